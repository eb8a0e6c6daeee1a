/*
 * Implements Translator with a table that maps text keys to Traditional Chinese strings. The
 * tables live in static fields shared by every instance, and each construction rebuilds them and
 * selects table 0. translate returns the current table's entry, or null for an unknown key. After
 * clearAll, translate throws NullPointerException until a new instance is built, and store adds or
 * replaces an entry in table 0.
 */
import java.util.Hashtable;

public class TextResources implements Translator {
	/**
	 * Sets the size of the tables array; loadStrings fills only table 0.
	 */
	private static int tableCount=1;
	private static Hashtable[] tables;
	private static int currentTable;
	public TextResources(){
		// Replaces the shared tables, so any entries added through store before this point are
		// lost.
		loadStrings();
		currentTable=0;
	}
	public String translate(String s){
		return (String)tables[currentTable].get(s);
	}
	public void clearAll(){
		Hashtable q;
		// Clears each table before setting its slot to null, so any code that still holds one of
		// these tables sees it empty.
		for(int i=0;i<tableCount;i++){
			q=tables[i];
			if(q!=null){
				q.clear();
				tables[i]=null;
			}
		}
	}
	private void loadStrings(){
		tables=new Hashtable[tableCount];
		tables[0]=new Hashtable();
		tables[0].put("loading game","初始化中.....");
		tables[0].put("menu1","繼續遊戲");
		tables[0].put("menu2","開始遊戲");
		tables[0].put("menu3","遊戲設置");
		tables[0].put("menu4","遊戲幫助");
		tables[0].put("menu5","排行榜");
		tables[0].put("command confirm","確定");
		tables[0].put("command exit","退出");
		tables[0].put("command return","返回");
		tables[0].put("shengyinshezhi","聲音設置");
		tables[0].put("kai","開");
		tables[0].put("guan","關");
		tables[0].put("command jump","跳過");
		tables[0].put("gongxinin","恭喜您");
		tables[0].put("shurumingzi","請輸入您的大名");
		tables[0].put("command menu","選單");
		tables[0].put("bulletspdup","子彈增速");
		tables[0].put("bulletpowup","威力增加");
		tables[0].put("bulletnumup","劍氣升級");
		tables[0].put("herohpup","生命增加");
		tables[0].put("herowudi","5秒無敵");
		tables[0].put("heroenergyfull","迅速集氣");
		tables[0].put("continue","按任意鍵繼續");
		tables[0].put("setupNotes","左右鍵選擇");
		tables[0].put("allClear","魔王被消滅，烏雲慢慢散去，大地也平靜了下來。李逍遙望著快要落下的夕陽心中一陣暖意。踩著劍，慢慢的往蜀山飛去。突然，一陣刺骨的寒風，讓他打了一陣冷顫，脊背發涼。猛然間回頭望去，太陽慢慢的消失在一片更加烏黑的雲中……");
		tables[0].put("helpstr","李逍遙身為蜀山掌門，常常利用禦劍術觀察世間是否有妖怪作亂。在一次飛行中，突然天空中妖氣籠罩，甚是恐怖。李逍遙見事態嚴重，又無法及時通知其門下弟子幫助，孤身一人前往降妖，欲以一人之力直搗龍潭，斬盡妖魔。\n\n按鍵說明：方向鍵：上下左右或2、4、6、8。確認鍵或5鍵:萬劍訣。\n");

	}
	public void store(String code,String words){tables[0].put(code,words);}
}

/*
 * Nokia full-screen canvas that keeps two soft key labels and moves them to the other side when
 * the label text belongs there. When a soft key is pressed, it undoes that move before calling the
 * listener's onSelect. setKeyHandler must come first, because it sets the listener and fills the
 * label table; until then setSoftKeys never swaps. The translator is a static field shared by
 * every instance.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class SoftKeyCanvas extends FullCanvas implements Layout {

    private Listener keyHandler;
    private String leftLabel;
    private String rightLabel;
    private Hashtable labelMap = new Hashtable();
    /**
     * When true the labels were swapped, and keyPressed swaps -6 and -7 back, so the listener gets
     * -6 for the label passed first and -7 for the second, wherever it is drawn.
     */
    private boolean leftIsConfirm = false;
    public static Translator translator;

    public final void setKeyHandler(Listener listener) {
        keyHandler = listener;
        initLabelMap();
    }

    /**
     * Example: ("返回", "确定") is swapped because the first is an R label, so "确定" is drawn on the
     * left; ("确定", "退出") keeps its order. Labels missing from the table never cause a swap.
     */
    public final void setSoftKeys(String text1, String text2) {
        // 标签的左右含义与位置相反时交换两个软键
        if ((labelKind(text1) == 2) || (labelKind(text2) == 1)) {
            leftIsConfirm = true;
        }
        else
            leftIsConfirm = false;
        if (leftIsConfirm) {
            leftLabel = text2;
            rightLabel = text1;
        } else {
            leftLabel = text1;
            rightLabel = text2;
        }
    }

    public final void setTranslator(Translator translator) { SoftKeyCanvas.translator = translator; }
    public static final String translate(String text) { return translator.translate(text); }

    /**
     * Key -5 passes through unchanged; every other key is ignored here.
     */
    public void keyPressed(int key) {
        switch (key) {
            case -7: // KEY_RSOFT
                if (leftIsConfirm) 
                    keyHandler.onSelect(-6);
                else
                    keyHandler.onSelect(-7);
                return;
            case -6: // KEY_LSOFT
                if (leftIsConfirm)
                    keyHandler.onSelect(-7);
                else
                    keyHandler.onSelect(-6);
                return;
            case -5: // KEY_ENTER
                keyHandler.onSelect(-5);
                return;
            default: return;
        }
    }

    public final void drawSoftKeys(Graphics g, ScreenPainter paint, int softKeyType, int textColor, int shadowColor) {
        g.setFont(Layout.SOFTKEY_FONT); 
        switch (softKeyType) {
            case 0:
                g.setColor(textColor);
                if (leftLabel != null)
                    g.drawString(leftLabel, 5, 205, Graphics.BOTTOM | Graphics.LEFT);
                if (rightLabel != null)
                    g.drawString(rightLabel, 171, 205, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 1:
                g.setColor(textColor);
                if (leftLabel != null)
                    g.drawString(leftLabel, 5, 205, Graphics.BOTTOM | Graphics.LEFT);
                if (rightLabel != null)
                    g.drawString(rightLabel, 171, 205, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 2:
                if (leftLabel != null)
                    paint.drawOutlinedText(leftLabel, 5, 205, shadowColor, textColor, Graphics.BOTTOM | Graphics.LEFT);
                if (rightLabel != null)
                    paint.drawOutlinedText(rightLabel, 171, 205, shadowColor, textColor, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 3:
                if (leftLabel != null)
                    paint.drawShadowText(leftLabel, 5, 205, shadowColor, textColor, Graphics.BOTTOM | Graphics.LEFT);
                if (rightLabel != null)
                    paint.drawShadowText(rightLabel, 171, 205, shadowColor, textColor, Graphics.BOTTOM | Graphics.RIGHT);
                return;
        }
    }

    /**
     * Empty; subclasses draw their own screens.
     */
    public void paint(Graphics g) {}

    /**
     * L marks a label that belongs on the left key, and R one that belongs on the right.
     */
    private void initLabelMap() {
        this.labelMap.put("确定", "L");
        this.labelMap.put("返回", "R");
        this.labelMap.put("是", "L");
        this.labelMap.put("否", "R");
        this.labelMap.put("菜单", "L");
        this.labelMap.put("退出", "R");
    }

    private int labelKind(String label) {
        if (label == null) {
            return 0;
        }
        if (this.labelMap.containsKey(label)) {
            if (this.labelMap.get(label).equals("L")) {
                return 1;
            }
            return 2;
        }
        return 0;
    }


}

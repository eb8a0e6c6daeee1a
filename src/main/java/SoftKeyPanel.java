/*
 * Same soft key handling as SoftKeyCanvas, built on BufferedCanvas. Labels whose text belongs on
 * the other side are swapped, presses are mapped back before onSelect, and labels are drawn in one
 * of four styles. Its static translator is separate from SoftKeyCanvas's, so each class needs its
 * own setTranslator call. setKeyHandler must run before any key press, and before setSoftKeys for
 * swapping to work.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class SoftKeyPanel extends BufferedCanvas implements Layout {

    private Listener keyHandler;
    private String leftLabel;
    private String rightLabel;
    private Hashtable labelMap = new Hashtable();
    /**
     * Set by setSoftKeys; keyPressed uses it to hand the listener -6 for the first label passed
     * and -7 for the second.
     */
    private boolean leftIsConfirm = false;
    public static Translator translator;

    public SoftKeyPanel() {
        super(false);
    }

    public final void setTranslator(Translator translator) { SoftKeyPanel.translator = translator; }
    public static final String translate(String text) { return translator.translate(text); }

    public final void setKeyHandler(Listener listener) {
        keyHandler = listener;
        initLabelMap();
    }

    public void keyPressed(int key) {
        // BufferedCanvas sees every key first, including the soft keys routed below.
        super.keyPressed(key);
        switch (key) {
            case -7: // KEY_RSOFT
                if (this.leftIsConfirm) 
                    keyHandler.onSelect(-6);
                else
                    keyHandler.onSelect(-7);
                return;
            case -6: // KEY_LSOFT
                if (this.leftIsConfirm)
                    keyHandler.onSelect(-7);
                else
                    keyHandler.onSelect(-6);
                return;
            case -5: // KEY_ENTER
                keyHandler.onSelect(-5);
                return;
            // Key -5 goes to the listener unchanged; other keys stop after the superclass call.
            default: return;
        }
    }

    public final void setSoftKeys(String leftLabel, String rightLabel) {
        // 标签的左右含义与位置相反时交换两个软键
        if ((labelKind(leftLabel) == 2) || (labelKind(rightLabel) == 1)) {
            this.leftIsConfirm = true;
        }
        else
            this.leftIsConfirm = false;
        if (this.leftIsConfirm) {
            this.leftLabel = rightLabel;
            this.rightLabel = leftLabel;
        } else {
            this.leftLabel = leftLabel;
            this.rightLabel = rightLabel;
        }
    }

    /**
     * Styles 0 and 1 are the same plain text in textColor; 2 and 3 pass shadowColor and textColor
     * to the painter; other values draw nothing. Text is anchored at x 5 and 171, y 205.
     */
    public final void drawSoftKeys(Graphics g, ScreenPainter paint, int softKeyType, int textColor, int shadowColor) {
        g.setFont(Layout.SOFTKEY_FONT); 
        switch (softKeyType) {
            case 0:
                g.setColor(textColor);
                if (this.leftLabel != null)
                    g.drawString(this.leftLabel, 5, 205, Graphics.BOTTOM | Graphics.LEFT);
                if (this.rightLabel != null)
                    g.drawString(this.rightLabel, 171, 205, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 1:
                g.setColor(textColor);
                if (this.leftLabel != null)
                    g.drawString(this.leftLabel, 5, 205, Graphics.BOTTOM | Graphics.LEFT);
                if (this.rightLabel != null)
                    g.drawString(this.rightLabel, 171, 205, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 2:
                if (this.leftLabel != null)
                    paint.drawOutlinedText(this.leftLabel, 5, 205, shadowColor, textColor, Graphics.BOTTOM | Graphics.LEFT);
                if (this.rightLabel != null)
                    paint.drawOutlinedText(this.rightLabel, 171, 205, shadowColor, textColor, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 3:
                if (this.leftLabel != null)
                    paint.drawShadowText(this.leftLabel, 5, 205, shadowColor, textColor, Graphics.BOTTOM | Graphics.LEFT);
                if (this.rightLabel != null)
                    paint.drawShadowText(this.rightLabel, 171, 205, shadowColor, textColor, Graphics.BOTTOM | Graphics.RIGHT);
                return;
        }
    }

    /**
     * Filled on each setKeyHandler call; labels outside this table never trigger a swap.
     */
    private void initLabelMap() {
        this.labelMap.put("确定", "L");
        this.labelMap.put("返回", "R");
        this.labelMap.put("是", "L");
        this.labelMap.put("否", "R");
        this.labelMap.put("菜单", "L");
        this.labelMap.put("退出", "R");
    }

    /**
     * 1 means left, 2 right, 0 unknown or null.
     */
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

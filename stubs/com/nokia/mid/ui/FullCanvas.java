/*
 * Gives a full-screen Canvas but, unlike Nokia's FullCanvas, defines no KEY_SOFTKEY constants.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the phone's Nokia UI API FullCanvas, which no registry serves: a Canvas that puts
 * itself in full-screen mode, so the soft keys reach keyPressed as -6 and -7.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}

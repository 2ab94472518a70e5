/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: only what GameCanvas
 * uses. A Canvas that puts itself in full-screen mode, so paint gets the whole display and the
 * soft keys reach keyPressed as key codes.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}

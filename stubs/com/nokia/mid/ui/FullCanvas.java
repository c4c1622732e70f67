/*
 * Only enters full-screen mode; unlike Nokia's FullCanvas, whose addCommand throws, this stub lets
 * commands be added.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the phone's Nokia UI API class, which no registry serves. It only switches the
 * canvas to full-screen mode, so the whole screen is the game's and the soft keys (-6, -7) reach
 * keyPressed.
 */
public abstract class FullCanvas extends Canvas
{
  protected FullCanvas()
  {
    setFullScreenMode( true );
  }
}

/*
 * The constructor creates a DordeTorCanvas bound to this MIDlet and makes it the current screen,
 * and the lifecycle callbacks are empty.
 */
package com.dordetor.darkchess.midp;

import com.dordetor.darkchess.ui.DordeTorCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * 暗棋王 MIDlet 喚醒暗棋遊戲主體
 */
public class DarkChessMIDlet extends MIDlet
{
  /**
   * 初始化SoftStarCanvas類別，以此作為遊戲的顯示畫面
   */
  public DarkChessMIDlet()
  {
    Display disp = Display.getDisplay( this ); // 遊戲 MIDlet 的顯示
    DordeTorCanvas mainCanvas = new DordeTorCanvas( this ); // 初始化顯示類別
    disp.setCurrent( mainCanvas ); // 顯示
  }

  /**
   * No work here, since the constructor has already shown the screen.
   */
  protected void startApp() throws MIDletStateChangeException
  {
  }
  protected void pauseApp()
  {
  }
  protected void destroyApp( boolean u ) throws MIDletStateChangeException
  {
  }
}

/*
 * Second splash screen: paints a centred image on white and hands over to a new TitleCanvas after
 * three seconds or on FIRE, whichever happens first, with m_bSwitched letting only the first of
 * those two paths act.
 */
package com.dordetor.darkchess.ui;

import com.nokia.mid.ui.FullCanvas;
import com.dordetor.darkchess.midp.DarkChessMIDlet;
import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCoolCanvas extends FullCanvas implements Runnable {
	private boolean m_bSwitched = false;

	private DarkChessMIDlet m_DarkChessMIDlet;
	
	public GameCoolCanvas(DarkChessMIDlet darkChessMIDlet) {
		m_DarkChessMIDlet = darkChessMIDlet;
		(new Thread(this)).start();
	}
	
	public void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		showTitleCanvas();
	}
	
	private void showTitleCanvas() {
		// Whichever comes first, the timer or FIRE, switches screens; the other does nothing.
		synchronized (this) {
			if (m_bSwitched)
				return;
			m_bSwitched = true;
		}
		// The one-argument TitleCanvas constructor is the one that creates the shared DarkChess
		// game state that later screens read.
		Display.getDisplay(m_DarkChessMIDlet).setCurrent(new TitleCanvas(m_DarkChessMIDlet));
	}

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == FIRE) {
			showTitleCanvas();
		}
	}
	
	protected void paint(Graphics g) {
		g.setColor(255,255,255);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		Image image = ImageUtil.createImage("/imgs/gamecool.png");
		int x = (getWidth()-image.getWidth())/2;
		int y = (getHeight()-image.getHeight())/2;
		g.drawImage(image, x, y, Graphics.TOP|Graphics.LEFT);
	}
}

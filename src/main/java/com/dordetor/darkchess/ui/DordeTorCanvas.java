/*
 * Shows a centred splash image on a white screen, then replaces itself with GameCoolCanvas after a
 * three-second timer thread wakes or when the user presses FIRE, whichever comes first;
 * m_bSwitched lets only one of the two paths perform the switch.
 */
package com.dordetor.darkchess.ui;

import com.nokia.mid.ui.FullCanvas;
import com.dordetor.darkchess.midp.DarkChessMIDlet;
import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DordeTorCanvas extends FullCanvas implements Runnable {
	private boolean m_bSwitched = false;

	private DarkChessMIDlet m_DarkChessMIDlet;
	
	public DordeTorCanvas(DarkChessMIDlet darkChessMIDlet) {
		m_DarkChessMIDlet = darkChessMIDlet;
		(new Thread(this)).start();
	}
	
	public void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		showGameCoolCanvas();
	}
	
	private void showGameCoolCanvas() {
		// Whichever comes first, the timer or FIRE, switches screens; the other does nothing.
		synchronized (this) {
			if (m_bSwitched)
				return;
			m_bSwitched = true;
		}
		Display.getDisplay(m_DarkChessMIDlet).setCurrent(new GameCoolCanvas(m_DarkChessMIDlet));
	}

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == FIRE) {
			showGameCoolCanvas();
		}
	}
	
	protected void paint(Graphics g) {
		g.setColor(255,255,255);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		Image image = ImageUtil.createImage("/imgs/dordetor.png");
		// On a 176-pixel-wide screen with a 100-pixel-wide image, x = (176-100)/2 = 38.
		int x = (getWidth()-image.getWidth())/2;
		int y = (getHeight()-image.getHeight())/2;
		g.drawImage(image, x, y, Graphics.TOP|Graphics.LEFT);
	}
}

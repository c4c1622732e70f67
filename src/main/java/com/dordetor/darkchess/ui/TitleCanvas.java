/*
 * Title screen whose prompt image blinks through a chain of short-lived threads: each run sleeps,
 * toggles m_bShow, repaints, and starts the next thread unless m_bStop is set. Leaving for the
 * options or play-mode screen sets m_bStop, and showNotify revives the chain on return. Soft keys
 * and the joystick are matched on raw key codes rather than game actions.
 */
package com.dordetor.darkchess.ui;

import com.dordetor.darkchess.DarkChess;
import com.dordetor.darkchess.db.DarkChessRMS;
import com.dordetor.darkchess.midp.DarkChessMIDlet;
import com.dordetor.util.midp.ImageUtil;
import com.dordetor.util.midp.Nokia7650;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleCanvas extends FrameCanvas implements Runnable {
	private boolean m_bShow = false;
	private volatile boolean m_bStop = false;
	private boolean m_bRunning = true;
	private Image m_iPressJoystick = ImageUtil.createImage("/imgs/PressJoystick.png");
	private TitleScore m_TitleScore;
	
	/**
	 * Only this constructor creates the shared DarkChess and sets the MIDlet, so the no-argument
	 * constructor must run after it.
	 */
	public TitleCanvas(DarkChessMIDlet darkChessMIDlet) {
		m_DarkChessMIDlet = darkChessMIDlet;
		m_DarkChess = new DarkChess(new DarkChessRMS());
		m_TitleScore = new TitleScore(m_DarkChess);
		(new Thread(this)).start();
	}
	
	public TitleCanvas() {
		m_TitleScore = new TitleScore(m_DarkChess);
		(new Thread(this)).start();
	}

	/**
	 * Restarts the blink chain when this screen is shown again after it was stopped. A chain whose
	 * last thread is still sleeping just carries on.
	 */
	protected synchronized void showNotify() {
		if (m_bStop) {
			m_bStop = false;
			if (!m_bRunning) {
				m_bRunning = true;
				(new Thread(this)).start();
			}
		}
	}
	
	public void run() {
		try {
			// The prompt stays visible for 2500 ms and hidden for 350 ms before each toggle.
			Thread.sleep(m_bShow ? 2500 : 350);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		m_bShow = !m_bShow;
		repaint();
		
		synchronized (this) {
			// Records, under the same lock as showNotify, whether a successor was started, so
			// showNotify starts a new thread only once the previous chain has ended.
			m_bRunning = !m_bStop;
			if (m_bRunning)
				(new Thread(this)).start();
		}
	}
	
	public void keyPressed(int keyCode) {
		if (keyCode == Nokia7650.SKC_RIGHT) {
			m_DarkChessMIDlet.notifyDestroyed();
		} else if (keyCode == Nokia7650.SKC_LEFT) {
			m_bStop = true;
			Display.getDisplay(m_DarkChessMIDlet).setCurrent(new OptionsCanvas(true, this));
		} else if (keyCode == Nokia7650.JC_FIRE) {
			m_bStop = true;
			Display.getDisplay(m_DarkChessMIDlet).setCurrent(new PlayModeCanvas(this, m_TitleScore));
		}
	}
	
	protected void paint(Graphics g) {
		super.paint(g);
		
		m_TitleScore.drawTitleScore(g);
		
		if (m_bShow)
			g.drawImage(m_iPressJoystick, 29, 77, Graphics.TOP|Graphics.LEFT);		
	}
}

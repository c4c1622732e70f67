/*
 * Picks which player moves first with a flashing animation. Each pass of run sleeps, advances
 * m_btFlash, sets the first mover from its parity, repaints, and starts a new thread for the next
 * pass. After a random stop, paint dims the board and shows the result, and a key press opens
 * BattleCanvas.
 */
package com.dordetor.darkchess.ui;

import com.dordetor.util.midp.ImageUtil;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 決定先後手
 */
public class WhoFirstCanvas extends FrameCanvas implements Runnable {

	/**
	 * Sleep times in milliseconds, indexed by m_btFlash before it is incremented, so the flashes
	 * speed up and then slow down.
	 */
	public static final int[] INTERVAL = new int[]{1000, 800, 600, 500, 400, 300, 200, 200, 200, 200, 200, 300, 400, 500, 600, 700, 800};
	
	private boolean m_bStop = false;
	private boolean m_bKey = false;
	private byte m_btFlash = 0;

	private BoardChessTurn m_BoardChessTurn = new BoardChessTurn(m_DarkChess);

	public WhoFirstCanvas() {
		new Thread(this).start();
	}

	/**
	 * m_btFlash=0 --> whose=true  --> 1P first
	 * m_btFlash=1 --> whose=false --> 2P first
	 * m_btFlash=2 --> whose=true
	 * m_btFlash=3 --> whose=false
	 * ...
	 */
	public void run() {
	
		try {
			//sleep
			Thread.sleep(INTERVAL[m_btFlash]);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		m_btFlash++;
		m_DarkChess.whoFirst(m_btFlash % 2 == 0);
		this.repaint();

		//決定時間: 停在 INTERVAL.length 或 INTERVAL.length - 1
		if (m_btFlash < (INTERVAL.length - (Math.abs(new Random().nextInt()) % 2))) {
			new Thread(this).start();
		} else {
			// Reached when m_btFlash hits 16 or 17, picked by a random 0 or 1. An even final count
			// leaves whoFirst(true).
			m_bStop = true;
			this.repaint();
			m_bKey = true;
		}
	}

	public void keyPressed(int keyCode) {
		if (m_bKey) {
			// Cleared first so further presses cannot open a second BattleCanvas.
			m_bKey = false;
			Display.getDisplay(m_DarkChessMIDlet).setCurrent(new BattleCanvas()); 
		}
	}

	protected void paint(Graphics g) {
		super.paint(g);

		m_BoardChessTurn.drawBoardChessTurn(g);

		if (m_bStop) {			
			Image image = ImageUtil.createImage("/imgs/darken.png");
			// 42 strips 4 pixels apart, starting at y = 12 and ending at y = 176.
			for (byte i = 0; i < 42; i++) {
				g.drawImage(image, 26, 12 + i * 4, Graphics.TOP | Graphics.LEFT);
			}

			image = ImageUtil.createImage("/imgs/" + (m_DarkChess.whoseTurn() ? "First" : "Last") + "Move.png");
			g.drawImage(image, 56, 66, Graphics.TOP | Graphics.LEFT);
		}
	}
}

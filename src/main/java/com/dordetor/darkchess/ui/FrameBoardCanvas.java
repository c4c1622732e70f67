/*
 * Paints the inherited frame and then an empty 4-by-8 board, with corner and edge tiles around it
 * and a background tile for each of the 32 cells but no pieces. The coordinates match
 * BoardChessTurn.drawBoardChessTurn, so pieces drawn over it at the same offsets line up.
 */
package com.dordetor.darkchess.ui;

import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 影格繪圖框加小暗棋棋盤
 */
public class FrameBoardCanvas extends FrameCanvas
{
  // 小棋盤棋子左上 Image 
  private static final Image B_TOP_LEFT      = ImageUtil.createImage( "/imgs/BoardTopLeft.png" );
  // 小棋盤棋子上 Image
  private static final Image B_TOP           = ImageUtil.createImage( "/imgs/BoardTop.png" );
  // 小棋盤棋子右上 Image 
  private static final Image B_TOP_RIGHT     = ImageUtil.createImage( "/imgs/BoardTopRight.png" );
  // 小棋盤棋子左 Image 
  private static final Image B_LEFT          = ImageUtil.createImage( "/imgs/BoardLeft.png" );
  // 小棋盤棋子中心 Image
  private static final Image B_CENTER        = ImageUtil.createImage( "/imgs/BoardCenter.png" );
  // 小棋盤棋子右 Image 
  private static final Image B_RIGHT         = ImageUtil.createImage( "/imgs/BoardRight.png" );
  // 小棋盤棋子左下 Image 
  private static final Image B_BOTTOM_LEFT   = ImageUtil.createImage( "/imgs/BoardBottomLeft.png" );
  // 小棋盤棋子下 Image 
  private static final Image B_BOTTOM        = ImageUtil.createImage( "/imgs/BoardBottom.png" );
  // 小棋盤棋子右下 Image 
  private static final Image B_BOTTOM_RIGHT  = ImageUtil.createImage( "/imgs/BoardBottomRight.png" );

  /**
   * 畫出影格和小棋盤
   * @param g 遊戲繪圖
   */
  protected void paint( Graphics g )
  {
    // The frame goes first so that the board is painted on top of it.
    super.paint( g );
    // 棋盤邊框
    g.drawImage( B_TOP_LEFT , 26 , 12 , Graphics.LEFT|Graphics.TOP );
    g.drawImage( B_BOTTOM_LEFT , 26 , 157 , Graphics.LEFT|Graphics.TOP );
    // The top and bottom edges are tiled one pixel at a time from x 38 to 138, with 101 draws
    // each.
    for ( byte i = 0 ; i < 101 ; i++ )
    {
      g.drawImage( B_TOP , i+38 , 12 , Graphics.LEFT|Graphics.TOP );
      g.drawImage( B_BOTTOM , i+38 , 177 , Graphics.LEFT|Graphics.TOP );
    }
    g.drawImage( B_TOP_RIGHT , 138 , 12 , Graphics.LEFT|Graphics.TOP );
    g.drawImage( B_BOTTOM_RIGHT , 138 , 157 , Graphics.LEFT|Graphics.TOP );
    for ( byte i = 0 ; i < 6 ; i++ )
    {
      g.drawImage( B_LEFT , 26 , i*20+37 , Graphics.LEFT|Graphics.TOP );
      g.drawImage( B_RIGHT , 138 , i*20+37 , Graphics.LEFT|Graphics.TOP );
    }
    for ( byte i = 0 ; i < 32 ; i++ )
    {
      // Cell i sits in column i%4 and row i/4; e.g. cell 5 is column 1, row 1, drawn at x 63, y
      // 37.
      g.drawImage( B_CENTER , i%4*25+38 , i/4*20+17 , Graphics.LEFT|Graphics.TOP );
    }
  }
}

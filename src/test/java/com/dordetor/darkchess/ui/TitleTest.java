/*
 * Paints the title off screen to check the blinking prompt and the score area, and checks that the
 * right soft key ends the MIDlet.
 */
package com.dordetor.darkchess.ui;

import static org.junit.Assert.*;

import com.dordetor.darkchess.midp.DarkChessMIDlet;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Title
public class TitleTest extends MidletTest
{
  // true when the canvas paints anything but black in the rectangle
  static boolean drawsIn( TitleCanvas canvas , int x , int y , int width , int height )
  {
    // 176 by 220 is the screen size the canvas is painted at. The mask drops alpha, so only colour
    // decides.
    Image image = Image.createImage( 176 , 220 );
    canvas.paint( image.getGraphics() );
    int[] pixels = new int[width * height];
    image.getRGB( pixels , 0 , width , x , y , width , height );
    for ( int pixel : pixels )
      if ( ( pixel & 0xffffff ) != 0 )
        return true;
    return false;
  }

  @Test
  public void promptBlinksScoreFollowsTheSettingAndRightSoftKeyEnds() throws Exception
  {
    TitleCanvas title = startToTitle();
    boolean bShown = false, bHidden = false;
    // Up to 40 samples, 100 ms apart (about 4 s), stop once the prompt has been seen both drawn
    // and not drawn.
    for ( int i = 0 ; i < 40 && !( bShown && bHidden ) ; i++ )
    {
      if ( drawsIn( title , 30 , 78 , 4 , 4 ) )
        bShown = true;
      else
        bHidden = true;
      Thread.sleep( 100 );
    }
    assertTrue( "prompt shown" , bShown );
    assertTrue( "prompt hidden" , bHidden );

    assertTrue( drawsIn( title , 40 , 184 , 96 , 12 ) );
    game().setShowScore( false );
    // setShowScore(false) leaves the score area at 40, 184 black on the next paint.
    assertFalse( drawsIn( title , 40 , 184 , 96 , 12 ) );

    press( SOFT_RIGHT );
    // After the right soft key, the current MIDlet is no longer DarkChessMIDlet.
    assertFalse( MIDletBridge.getCurrentMIDlet() instanceof DarkChessMIDlet );
  }
}

/*
 * Checks the splash timing and the record defaults written on a first start.
 */
package com.dordetor.darkchess.ui;

import static org.junit.Assert.*;

import org.junit.Test;

// Start and splash
public class StartTest extends MidletTest
{
  @Test
  public void splashScreensLeadToTheTitleWhichCreatesTheGame() throws Exception
  {
    start();
    await( DordeTorCanvas.class , 2000 );
    long shown = System.currentTimeMillis();
    await( GameCoolCanvas.class , 5000 );
    // 2.5 s rather than 3 s allows for how late polling first saw the first splash.
    assertTrue( "3 s splash" , System.currentTimeMillis() - shown >= 2500 );
    press( FIRE );
    await( TitleCanvas.class , 500 );
    // a first start writes the record's defaults
    assertTrue( game().showScore() );
    assertEquals( 0 , game().getWinCount() );
    assertEquals( 0 , game().getLostCount() );
  }
}

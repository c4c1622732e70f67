/*
 * Opens the exit menu from a two-player battle with the right soft key and checks its three rows.
 */
package com.dordetor.darkchess.ui;

import static com.dordetor.darkchess.DarkChess.*;
import static org.junit.Assert.*;

import org.junit.Test;

// The exit menu
public class ExitMenuTest extends MidletTest
{
  @Test
  public void cancelRestartAndEnd() throws Exception
  {
    startToTitle();
    BattleCanvas battle = (BattleCanvas) chooseMode( 1 );
    press( FIRE );
    press( SOFT_RIGHT );
    await( ExitCanvas.class , 500 );
    // The third row returns to the same battle object, and the flip of 18 made before the menu
    // opened survives.
    press( DOWN , DOWN , FIRE );
    assertSame( battle , await( BattleCanvas.class , 500 ) );
    assertEquals( S_FACEUP , at( 18 , I_STATE ) );

    // The second row builds a new battle in the same mode with all 32 squares covered.
    press( SOFT_RIGHT , DOWN , FIRE );
    assertNotSame( battle , await( BattleCanvas.class , 500 ) );
    assertEquals( M_DOUBLE , game().getPlayMode() );
    for ( int i = 0 ; i < 32 ; i++ )
      assertEquals( S_COVER , at( i , I_STATE ) );

    // The first row goes back to the title.
    press( SOFT_RIGHT , FIRE );
    await( TitleCanvas.class , 500 );
  }
}

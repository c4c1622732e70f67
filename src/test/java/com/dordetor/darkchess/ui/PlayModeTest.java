/*
 * Checks the play-mode screen's back row and its two-player row.
 */
package com.dordetor.darkchess.ui;

import static org.junit.Assert.*;

import com.dordetor.darkchess.DarkChess;

import org.junit.Test;

// Play mode (single player goes on in WhoFirstTest)
public class PlayModeTest extends MidletTest
{
  @Test
  public void backReturnsToTitleAndTwoPlayersOpensTheBattle() throws Exception
  {
    TitleCanvas title = startToTitle();
    // The third row goes back, returning the same title object.
    assertSame( title , chooseMode( 2 ) );

    // The second row starts a two-player battle with 1P to move and every square covered.
    assertTrue( chooseMode( 1 ) instanceof BattleCanvas );
    assertEquals( DarkChess.M_DOUBLE , game().getPlayMode() );
    assertTrue( game().whoseTurn() );
    for ( int i = 0 ; i < 32 ; i++ )
      assertEquals( DarkChess.S_COVER , at( i , DarkChess.I_STATE ) );
  }
}

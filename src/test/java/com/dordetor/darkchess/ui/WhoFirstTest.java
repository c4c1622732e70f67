/*
 * Checks the single-player who-moves-first roulette, its timing, and the first flip made by
 * whichever side it picks.
 */
package com.dordetor.darkchess.ui;

import static org.junit.Assert.*;

import com.dordetor.darkchess.DarkChess;

import org.junit.Test;

// Who moves first
public class WhoFirstTest extends MidletTest
{
  static int faceUp()
  {
    int nCount = 0;
    for ( int i = 0 ; i < 32 ; i++ )
      if ( at( i , DarkChess.I_STATE ) == DarkChess.S_FACEUP )
        nCount++;
    return nCount;
  }

  @Test
  public void rouletteStopsOnOneSideThenAnyKeyOpensTheBattle() throws Exception
  {
    startToTitle();
    WhoFirstCanvas who = (WhoFirstCanvas) chooseMode( 0 );
    assertEquals( DarkChess.M_SINGLE , game().getPlayMode() );
    long start = System.currentTimeMillis();
    press( FIRE );
    // FIRE stops the roulette, but its screen stays on show.
    assertSame( who , current() );
    while ( current() == who && System.currentTimeMillis() - start < 12000 )
    {
      Thread.sleep( 100 );
      // LEFT serves as the any key that opens the battle once the roulette has stopped.
      press( LEFT );
    }
    await( BattleCanvas.class , 0 );
    // 16 or 17 flashes
    assertTrue( System.currentTimeMillis() - start >= 7000 );

    // When the player moves first, the turn stays and nothing is flipped for 2.5 s; otherwise the
    // computer's first flip leaves exactly one piece face up.
    if ( game().whoseTurn() )
    {
      Thread.sleep( 2500 );
      assertTrue( game().whoseTurn() );
      assertEquals( 0 , faceUp() );
    } else
    {
      awaitTurn( true , 5000 );
      assertEquals( 1 , faceUp() );
    }
  }
}

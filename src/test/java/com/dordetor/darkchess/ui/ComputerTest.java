/*
 * In single-player mode, the player's Ma steps from 18 to 17 next to the computer's Ju on 21, and
 * the computer takes it after a pause, then returns the turn.
 */
package com.dordetor.darkchess.ui;

import static com.dordetor.darkchess.DarkChess.*;
import static org.junit.Assert.*;

import org.junit.Test;

// The computer opponent
public class ComputerTest extends MidletTest
{
  @Test
  public void computerCapturesAfterAPauseAndHandsTheTurnBack() throws Exception
  {
    byte me = singleBattle(), cpu = (byte) ( 1 - me );
    clearBoard();
    put( 18 , me , P_MA , S_FACEUP );
    put( 21 , cpu , P_JU , S_FACEUP );
    fireAt( 18 );
    fireAt( 17 );
    assertFalse( game().whoseTurn() );
    // A second after the move the Ma still stands, so the computer does not answer at once.
    Thread.sleep( 1000 );
    assertEquals( P_MA , at( 17 , I_PRIORITY ) );

    awaitTurn( true , 4000 );
    assertEquals( cpu , at( 17 , I_COLOR ) );
    assertEquals( P_JU , at( 17 , I_PRIORITY ) );
    assertEquals( S_KILLED , at( 21 , I_STATE ) );
    assertTrue( current() instanceof BattleCanvas );
  }
}

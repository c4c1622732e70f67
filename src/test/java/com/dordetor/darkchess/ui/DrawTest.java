/*
 * Plays a single-player battle to a draw and checks that the counts stay unchanged and that a new
 * game starts without the draw condition.
 */
package com.dordetor.darkchess.ui;

import static com.dordetor.darkchess.DarkChess.*;
import static org.junit.Assert.*;

import org.junit.Test;

// A draw after 30 non-capture moves once every piece is face up, also when the computer made
// the last capture and the player's moves see only odd counts
public class DrawTest extends MidletTest
{
  @Test
  public void drawAfterTheComputersCaptureAndTheNextGameCountsAfresh() throws Exception
  {
    byte me = singleBattle(), cpu = (byte) ( 1 - me );
    clearBoard();
    put( 9 , me , P_MA , S_FACEUP );
    put( 10 , cpu , P_JU , S_FACEUP );
    put( 31 , me , P_ZU , S_FACEUP );
    // The covered Zu on 18 is the last covered piece, so flipping it leaves every piece face up.
    put( 18 , me , P_ZU , S_COVER );
    // the last flip starts the count; the computer takes the Ma
    fireAt( 18 );
    awaitTurn( true , 4000 );
    assertEquals( cpu , at( 9 , I_COLOR ) );

    // 28 moves, laid; the player's move makes 29, the computer's 30, the player's next 31
    for ( int i = 0 ; i < 14 ; i++ )
    {
      assertEquals( A_MOVE , game().act( (byte) 27 , (byte) 31 ) );
      assertEquals( A_MOVE , game().act( (byte) 31 , (byte) 27 ) );
    }
    fireAt( 31 );
    fireAt( 27 );
    assertFalse( game().whoseTurn() );
    awaitTurn( true , 4000 );
    fireAt( 27 );
    fireAt( 31 );
    // DarkCanvas is the end screen reached by the draw; neither the win count nor the lost count
    // changes.
    await( DarkCanvas.class , 500 );
    assertEquals( 0 , game().getWinCount() );
    assertEquals( 0 , game().getLostCount() );

    // yes: a new shuffled game through who-moves-first
    press( FIRE );
    await( WhoFirstCanvas.class , 500 );
    assertFalse( game().reachDrawCondition() );
  }
}

/*
 * Checks wins and losses: the side taking the other side's last piece wins, including when the
 * computer does it, and a computer with nothing to play concedes.
 */
package com.dordetor.darkchess.ui;

import static com.dordetor.darkchess.DarkChess.*;
import static org.junit.Assert.*;

import org.junit.Test;

// Game end (the draw is in DrawTest)
public class GameEndTest extends MidletTest
{
  // the side on turn takes 15 of the other side's pieces, laid one by one
  static void takeFifteen( byte a_btTaker )
  {
    // Each round lays a fresh Ju on 0 and an opposing Zu on 1 and captures with act (target 1,
    // selected 0). Fifteen captures leave the losing side one piece short of losing.
    for ( int i = 0 ; i < 15 ; i++ )
    {
      put( 0 , a_btTaker , P_JU , S_FACEUP );
      put( 1 , 1 - a_btTaker , P_ZU , S_FACEUP );
      assertEquals( A_ATTACK , game().act( (byte) 1 , (byte) 0 ) );
    }
    clearBoard();
  }

  @Test
  public void takingTheLastPieceWinsAndNoReturnsToTitle() throws Exception
  {
    startToTitle();
    chooseMode( 1 );
    fireAt( 18 );
    byte one = at( 18 , I_COLOR );
    // After the flip of 18, this gives 1P the turn again for the captures and the final move.
    game().whoFirst( true );
    takeFifteen( one );
    put( 18 , one , P_JU , S_FACEUP );
    // The Ma on 22, below 18, is 2P's sixteenth piece, so taking it wins.
    put( 22 , 1 - one , P_MA , S_FACEUP );
    fireAt( 18 );
    fireAt( 22 );
    await( DarkCanvas.class , 500 );
    assertEquals( 1 , game().getWinCount() );
    assertEquals( 0 , game().getLostCount() );

    press( RIGHT , FIRE );
    await( TitleCanvas.class , 500 );
  }

  @Test
  public void computerTakingTheLastPieceLoses() throws Exception
  {
    byte me = singleBattle(), cpu = (byte) ( 1 - me );
    // The computer's side is given the turn for its fifteen captures, and then the player gets it
    // back.
    game().whoFirst( false );
    takeFifteen( cpu );
    game().whoFirst( true );
    put( 18 , me , P_MA , S_FACEUP );
    put( 21 , cpu , P_JU , S_FACEUP );
    fireAt( 18 );
    // The Ma moves from 18 next to the Ju on 21. Taking it is the computer's sixteenth capture,
    // which counts as the player's loss.
    fireAt( 17 );
    await( DarkCanvas.class , 4000 );
    assertEquals( 1 , game().getLostCount() );
    assertEquals( 0 , game().getWinCount() );
  }

  @Test
  public void computerWithNothingToPlayConcedes() throws Exception
  {
    byte me = singleBattle(), cpu = (byte) ( 1 - me );
    // the computer's Zu is walled in by Ma that it cannot take
    for ( int i = 1 ; i < 32 ; i++ )
      put( i , me , P_MA , S_FACEUP );
    put( 0 , cpu , P_ZU , S_FACEUP );
    put( 18 , me , P_MA , S_COVER );
    fireAt( 18 );
    await( DarkCanvas.class , 4000 );
    assertEquals( 1 , game().getWinCount() );
    assertEquals( 0 , game().getLostCount() );
  }
}

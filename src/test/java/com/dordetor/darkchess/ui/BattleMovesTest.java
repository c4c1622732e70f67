/*
 * Plays a two-player battle with key presses only. Through fireAt it checks edge stops,
 * deselecting, refused moves onto covered squares, moves, captures and the passing of the turn.
 */
package com.dordetor.darkchess.ui;

import static com.dordetor.darkchess.DarkChess.*;
import static org.junit.Assert.*;

import org.junit.Test;

// Battle moves, in two-player mode
public class BattleMovesTest extends MidletTest
{
  @Test
  public void handFlipsSelectsMovesCapturesAndPassesTheTurn() throws Exception
  {
    startToTitle();
    chooseMode( 1 );
    // from 18 the hand stops at the top and the left edge
    press( UP , UP , UP , UP , UP , LEFT , LEFT , LEFT , FIRE );
    // press does not track the hand, so the helper's hand position is reset by hand here.
    m_nHand = 0;
    assertEquals( S_FACEUP , at( 0 , I_STATE ) );
    assertEquals( S_COVER , at( 18 , I_STATE ) );
    assertFalse( "2P's turn" , game().whoseTurn() );
    byte one = at( 0 , I_COLOR ), two = (byte) ( 1 - one );

    clearBoard();
    put( 0 , two , P_JU , S_COVER );
    put( 1 , one , P_JU , S_FACEUP );
    put( 4 , two , P_MA , S_FACEUP );
    put( 31 , two , P_ZU , S_COVER );

    // select, select the same piece again, then an empty square: nothing moves
    fireAt( 4 );
    press( FIRE );
    fireAt( 5 );
    // select, then a covered square: neither a move nor a flip
    fireAt( 4 );
    fireAt( 0 );
    assertEquals( P_MA , at( 4 , I_PRIORITY ) );
    assertEquals( S_KILLED , at( 5 , I_STATE ) );
    assertEquals( S_COVER , at( 0 , I_STATE ) );
    assertFalse( game().whoseTurn() );

    // Only a real move passes the turn to 1P.
    fireAt( 4 );
    fireAt( 5 );
    assertEquals( P_MA , at( 5 , I_PRIORITY ) );
    assertEquals( S_KILLED , at( 4 , I_STATE ) );
    assertTrue( "1P's turn" , game().whoseTurn() );

    // Ju takes Ma
    fireAt( 1 );
    fireAt( 5 );
    assertEquals( one , at( 5 , I_COLOR ) );
    assertEquals( P_JU , at( 5 , I_PRIORITY ) );
    assertEquals( S_KILLED , at( 1 , I_STATE ) );
    assertFalse( game().whoseTurn() );

    // the hand stops at the bottom and the right edge
    press( DOWN , DOWN , DOWN , DOWN , DOWN , DOWN , DOWN , DOWN , RIGHT , RIGHT , RIGHT , RIGHT , FIRE );
    assertEquals( S_FACEUP , at( 31 , I_STATE ) );
    assertTrue( game().whoseTurn() );
  }
}

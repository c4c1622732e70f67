/*
 * Drives DarkChess directly, without a screen. Each test starts from a single-player game in which
 * 1P flipped square 0, after which every square is marked killed. The test then lays only the
 * pieces it needs through setChessInfoAt and checks act's result code and the squares' attributes
 * afterwards. The last two tests give the computer the turn with whoFirst(false) and call run() on
 * the test thread to see what it chooses.
 */
package com.dordetor.darkchess;

import static com.dordetor.darkchess.DarkChess.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// The rules that the battle rests on, on a single-player game whose first flip gave 1P colour m_btMe
public class DarkChessTest
{
  private DarkChess m_DarkChess = new DarkChess( null );
  /**
   * Colours are 0 and 1: 1P's colour comes from the piece flipped on square 0, and the computer's
   * is the other one.
   */
  private byte m_btMe, m_btCpu;

  @Before
  public void firstFlipThenEmptyBoard()
  {
    m_DarkChess.setPlayMode( M_SINGLE );
    // The callbacks do nothing, so act and run can report results without any screen.
    m_DarkChess.setUI( new DarkChessUI()
    {
      public void youWin() {}
      public void youLost() {}
      public void updateUI() {}
    } );
    m_DarkChess.whoFirst( true );
    // A selected square of -1 means nothing is selected, so act on the covered square 0 flips it.
    assertEquals( A_TURN_OVER , m_DarkChess.act( (byte) 0 , (byte) -1 ) );
    m_btMe = m_DarkChess.getChessInfoAt( (byte) 0 , I_COLOR );
    m_btCpu = (byte) ( 1 - m_btMe );
    // The board is emptied after the flip, so the colours fixed by that flip stay while the tests
    // lay their own pieces.
    for ( byte i = 0 ; i < 32 ; i++ )
      m_DarkChess.setChessInfoAt( i , I_STATE , S_KILLED );
  }

  /**
   * The piece type is stored in the I_PRIORITY attribute.
   */
  private void put( int square , int colour , int type , int state )
  {
    m_DarkChess.setChessInfoAt( (byte) square , I_COLOR , (byte) colour );
    m_DarkChess.setChessInfoAt( (byte) square , I_PRIORITY , (byte) type );
    m_DarkChess.setChessInfoAt( (byte) square , I_STATE , (byte) state );
  }

  // the selected piece on a_nFrom, then the target a_nTo
  private byte act( int a_nFrom , int a_nTo )
  {
    // DarkChess.act takes the target first and the selected piece second; this helper takes them
    // the other way round.
    return m_DarkChess.act( (byte) a_nTo , (byte) a_nFrom );
  }

  private byte at( int square , byte attribute )
  {
    return m_DarkChess.getChessInfoAt( (byte) square , attribute );
  }

  // a mine next to b the computer's: can a take b?
  private boolean takes( int a , int b )
  {
    // Squares are numbered row by row, four to a row, so 5 and 6 are neighbours in row 1. Every
    // call overwrites both squares, so earlier captures do not carry over.
    put( 5 , m_btMe , a , S_FACEUP );
    put( 6 , m_btCpu , b , S_FACEUP );
    return act( 5 , 6 ) == A_ATTACK;
  }

  @Test
  public void rankTableAndItsExceptions()
  {
    assertTrue( "Zu takes Jiang" , takes( P_ZU , P_JIANG ) );
    assertFalse( "Jiang never takes Zu" , takes( P_JIANG , P_ZU ) );
    assertFalse( "Bao takes nothing adjacent" , takes( P_BAO , P_ZU ) );
    assertTrue( "equal ranks" , takes( P_MA , P_MA ) );
    assertFalse( "lower rank" , takes( P_MA , P_JU ) );
    assertTrue( "higher rank" , takes( P_SHI , P_JU ) );
    // The capture moved the attacker from 5 onto 6 and left 5 empty.
    assertEquals( m_btMe , at( 6 , I_COLOR ) );
    assertEquals( S_KILLED , at( 5 , I_STATE ) );
  }

  @Test
  public void baoCapturesOverExactlyOnePiece()
  {
    // column, over one covered piece
    put( 0 , m_btMe , P_BAO , S_FACEUP );
    // 0, 4, 8 and 12 form column 0. The Bao on 0 jumps the covered Zu on 4 over the empty 8 onto
    // 12, so a covered piece counts as the one piece jumped.
    put( 4 , m_btCpu , P_ZU , S_COVER );
    put( 12 , m_btCpu , P_JIANG , S_FACEUP );
    assertEquals( A_ATTACK , act( 0 , 12 ) );
    assertEquals( P_BAO , at( 12 , I_PRIORITY ) );

    // row: none between, then two between
    put( 28 , m_btMe , P_BAO , S_FACEUP );
    put( 30 , m_btCpu , P_MA , S_FACEUP );
    // Square 29 is empty, so nothing lies between 28 and 30.
    assertEquals( A_UNAVAILABLE , act( 28 , 30 ) );
    put( 29 , m_btMe , P_ZU , S_FACEUP );
    put( 31 , m_btCpu , P_MA , S_FACEUP );
    // Both 29 and 30 lie between 28 and 31.
    assertEquals( A_UNAVAILABLE , act( 28 , 31 ) );
    // over one, onto an own piece
    put( 30 , m_btMe , P_MA , S_FACEUP );
    assertEquals( A_UNAVAILABLE , act( 28 , 30 ) );
    assertEquals( P_BAO , at( 28 , I_PRIORITY ) );
  }

  @Test
  public void movesGoOneSquareOntoAnEmptyOneInRowOrColumn()
  {
    // The Ju on 7 is at row 1, column 3. Square 11 is below it, 6 to its left, 2 diagonal, 8 the
    // next index but row 2 column 0, 15 two rows down, and 3 the empty square above.
    put( 7 , m_btMe , P_JU , S_FACEUP );
    put( 11 , m_btCpu , P_ZU , S_COVER );
    put( 6 , m_btMe , P_ZU , S_FACEUP );
    assertEquals( "covered" , A_UNAVAILABLE , act( 7 , 11 ) );
    assertEquals( "own" , A_UNAVAILABLE , act( 7 , 6 ) );
    assertEquals( "diagonal" , A_UNAVAILABLE , act( 7 , 2 ) );
    assertEquals( "across the row's end" , A_UNAVAILABLE , act( 7 , 8 ) );
    assertEquals( "two squares" , A_UNAVAILABLE , act( 7 , 15 ) );
    assertEquals( S_COVER , at( 11 , I_STATE ) );
    assertEquals( A_MOVE , act( 7 , 3 ) );
    assertEquals( P_JU , at( 3 , I_PRIORITY ) );
  }

  @Test
  public void firstFlipFixesBothColours()
  {
    put( 1 , m_btMe , P_MA , S_FACEUP );
    put( 2 , m_btCpu , P_MA , S_FACEUP );
    // 1P may select only pieces of its own colour.
    assertEquals( A_SELECT , m_DarkChess.act( (byte) 1 , (byte) -1 ) );
    assertEquals( A_UNAVAILABLE , m_DarkChess.act( (byte) 2 , (byte) -1 ) );
    // the other side flips a piece of 1P's colour: the colours stay
    m_DarkChess.whoFirst( false );
    put( 3 , m_btMe , P_ZU , S_COVER );
    // The other side flips a piece of 1P's colour, yet afterwards it still selects only m_btCpu.
    // The first flip fixed both colours, so this flip does not reassign them.
    assertEquals( A_TURN_OVER , m_DarkChess.act( (byte) 3 , (byte) -1 ) );
    assertEquals( A_SELECT , m_DarkChess.act( (byte) 2 , (byte) -1 ) );
    assertEquals( A_UNAVAILABLE , m_DarkChess.act( (byte) 1 , (byte) -1 ) );
  }

  @Test
  public void computerCapturesOnlyWhereItIsSafe()
  {
    // The Ju on 10 neighbours the Ma on 9 and the Zu on 11. Taking the Ma would expose the Ju to
    // the Shi on 5, which outranks it. Nothing of 1P's next to 11 can take a Ju, so 11 is the safe
    // capture.
    put( 10 , m_btCpu , P_JU , S_FACEUP );
    put( 9 , m_btMe , P_MA , S_FACEUP );
    // Shi guards the Ma's square
    put( 5 , m_btMe , P_SHI , S_FACEUP );
    put( 11 , m_btMe , P_ZU , S_FACEUP );
    m_DarkChess.whoFirst( false );
    m_DarkChess.run();
    assertEquals( m_btCpu , at( 11 , I_COLOR ) );
    assertEquals( P_JU , at( 11 , I_PRIORITY ) );
    assertEquals( m_btMe , at( 9 , I_COLOR ) );
    assertTrue( m_DarkChess.whoseTurn() );
  }

  @Test
  public void computerFleesAThreatBeforeFlipping()
  {
    // The Ju on 9 outranks the computer's Ma on 10 next to it. The computer moves the Ma up to the
    // empty 6 and leaves its covered Zu on 31 unflipped.
    put( 10 , m_btCpu , P_MA , S_FACEUP );
    put( 9 , m_btMe , P_JU , S_FACEUP );
    put( 31 , m_btCpu , P_ZU , S_COVER );
    m_DarkChess.whoFirst( false );
    m_DarkChess.run();
    assertEquals( S_KILLED , at( 10 , I_STATE ) );
    assertEquals( m_btCpu , at( 6 , I_COLOR ) );
    assertEquals( P_MA , at( 6 , I_PRIORITY ) );
    assertEquals( S_COVER , at( 31 , I_STATE ) );
  }
}

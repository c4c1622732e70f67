/*
 * Base class for the UI tests. start runs the MIDlet in MicroEmulator's Headless host. current
 * reads the screen on show from the MIDlet's Display, press delivers keys by reflection to that
 * screen's keyPressed, and game reaches the model through the static FrameCanvas.m_DarkChess to
 * lay pieces and read squares. Tests chain startToTitle, chooseMode or singleBattle, and then
 * fireAt. m_nHand is right only while every hand move goes through fireAt, so a test that moves
 * the hand otherwise resets it.
 */
package com.dordetor.darkchess.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dordetor.darkchess.DarkChess;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts DarkChessMIDlet in MicroEmulator's Headless host and presses keys on the screen on show.
 * Surefire gives each test class its own JVM, so no thread of one class's MIDlet outlives it.
 */
public abstract class MidletTest
{
  /**
   * These are the negative key codes the canvases receive; the soft keys are -6 and -7.
   */
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

  // where the hand stands in the battle on show
  int m_nHand = 18;

  static Displayable current()
  {
    return Display.getDisplay( MIDletBridge.getCurrentMIDlet() ).getCurrent();
  }

  static DarkChess game()
  {
    return FrameCanvas.m_DarkChess;
  }

  // waits until a screen of the type is on show
  static <T> T await( Class<T> type , long ms ) throws InterruptedException
  {
    long end = System.currentTimeMillis() + ms;
    while ( !type.isInstance( current() ) )
    {
      // fail throws, which ends the wait. With ms 0 this fails after one 20 ms pause unless the
      // screen is already on show.
      if ( System.currentTimeMillis() > end )
        fail( "expected " + type.getSimpleName() + " but " + current() + " is on show" );
      Thread.sleep( 20 );
    }
    return type.cast( current() );
  }

  // each key goes to the screen on show once the screen change of the key before it is done
  static void press( int... keys ) throws Exception
  {
    for ( int key : keys )
    {
      Displayable screen = current();
      // getMethod finds only public methods, so press works only on screens whose keyPressed is
      // public; a Form on show makes it throw NoSuchMethodException.
      screen.getClass().getMethod( "keyPressed" , int.class ).invoke( screen , key );
      CountDownLatch shown = new CountDownLatch( 1 );
      // callSerially runs the countdown after the display events queued before it, so waiting on
      // the latch lets a screen change caused by the key finish. The result of the 2 s wait is
      // ignored.
      Display.getDisplay( MIDletBridge.getCurrentMIDlet() ).callSerially( shown::countDown );
      shown.await( 2 , TimeUnit.SECONDS );
    }
  }

  static void start()
  {
    // Loading the MIDlet through the system class loader gives it the same classes as the tests,
    // so game() sees the MIDlet's own FrameCanvas.m_DarkChess.
    Headless.main( new String[]{ "--appclassloader" , "system" , "com.dordetor.darkchess.midp.DarkChessMIDlet" } );
  }

  // select skips each splash screen
  static TitleCanvas startToTitle() throws Exception
  {
    start();
    await( DordeTorCanvas.class , 2000 );
    press( FIRE );
    await( GameCoolCanvas.class , 1000 );
    press( FIRE );
    return await( TitleCanvas.class , 1000 );
  }

  // from the title: select, the mode in that row, select
  static Displayable chooseMode( int row ) throws Exception
  {
    press( FIRE );
    await( PlayModeCanvas.class , 1000 );
    for ( int i = 0 ; i < row ; i++ )
      press( DOWN );
    press( FIRE );
    return current();
  }

  // Waits out the who-moves-first roulette and the first flip of each side. Returns the player's
  // colour; the hand stays on 18.
  static byte singleBattle() throws Exception
  {
    startToTitle();
    chooseMode( 0 );
    // For up to 12 s, FIRE is pressed every 100 ms to stop the roulette and pass its screen.
    long end = System.currentTimeMillis() + 12000;
    while ( !( current() instanceof BattleCanvas ) && System.currentTimeMillis() < end )
    {
      press( FIRE );
      Thread.sleep( 100 );
    }
    // With ms 0 this asserts that the battle is already on show.
    await( BattleCanvas.class , 0 );
    awaitTurn( true , 5000 );
    // A face-up piece means the computer flipped first, so the player's colour is the other one.
    for ( int i = 0 ; i < 32 ; i++ )
      if ( at( i , DarkChess.I_STATE ) == DarkChess.S_FACEUP )
        return (byte) ( 1 - at( i , DarkChess.I_COLOR ) );
    // No flip has happened yet, so the player flips 18, where the hand stands, and that piece's
    // colour becomes the player's.
    press( FIRE );
    awaitTurn( true , 5000 );
    return at( 18 , DarkChess.I_COLOR );
  }

  static void awaitTurn( boolean a_bTurn , long ms ) throws InterruptedException
  {
    long end = System.currentTimeMillis() + ms;
    while ( game().whoseTurn() != a_bTurn && System.currentTimeMillis() < end )
      Thread.sleep( 20 );
    assertTrue( "turn" , game().whoseTurn() == a_bTurn );
  }

  // moves the hand with the arrow keys to the square, then presses select
  void fireAt( int square ) throws Exception
  {
    // Row is square / 4 and column is square % 4. For example, from 18 to 5: three UPs take the
    // hand to 6, one LEFT to 5, then FIRE.
    while ( m_nHand / 4 > square / 4 ) { press( UP ); m_nHand -= 4; }
    while ( m_nHand / 4 < square / 4 ) { press( DOWN ); m_nHand += 4; }
    while ( m_nHand % 4 > square % 4 ) { press( LEFT ); m_nHand--; }
    while ( m_nHand % 4 < square % 4 ) { press( RIGHT ); m_nHand++; }
    press( FIRE );
  }

  // every square empty
  static void clearBoard()
  {
    // A killed state is how an empty square is marked.
    for ( byte i = 0 ; i < 32 ; i++ )
      game().setChessInfoAt( i , DarkChess.I_STATE , DarkChess.S_KILLED );
  }

  /**
   * These writes skip act, so no turn or rule check applies.
   */
  static void put( int square , int colour , int type , int state )
  {
    game().setChessInfoAt( (byte) square , DarkChess.I_COLOR , (byte) colour );
    game().setChessInfoAt( (byte) square , DarkChess.I_PRIORITY , (byte) type );
    game().setChessInfoAt( (byte) square , DarkChess.I_STATE , (byte) state );
  }

  static byte at( int square , byte attribute )
  {
    return game().getChessInfoAt( (byte) square , attribute );
  }
}

/*
 * Sets the score option and the counts, then reads them back through a fresh DarkChessRMS, as a
 * restart would.
 */
package com.dordetor.darkchess.ui;

import static org.junit.Assert.*;

import com.dordetor.darkchess.db.DarkChessRMS;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

// The saved record, read back as the next start of the MIDlet reads it
public class SavedRecordTest extends MidletTest
{
  @Test
  public void countsAndScoreSettingAreReadBackFromTheRecordStore() throws Exception
  {
    startToTitle();
    // Options: RIGHT turns score display off, UP wraps to the last row, and FIRE goes back.
    press( SOFT_LEFT , RIGHT , UP , FIRE );
    game().setWinCount( 12 );
    game().setLostCount( 3 );

    // The MIDlet's only record store is named DarkChess.
    assertEquals( "DarkChess" , RecordStore.listRecordStores()[0] );
    DarkChessRMS again = new DarkChessRMS();
    assertFalse( again.showScore() );
    assertEquals( 12 , again.getWinCount() );
    assertEquals( 3 , again.getLostCount() );
  }
}

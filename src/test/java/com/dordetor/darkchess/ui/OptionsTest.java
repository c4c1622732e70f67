/*
 * Walks the options screen from the title and from a battle, reading each saved setting back
 * through a fresh DarkChessRMS.
 */
package com.dordetor.darkchess.ui;

import static org.junit.Assert.*;

import com.dordetor.darkchess.db.DarkChessRMS;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

// Options
public class OptionsTest extends MidletTest
{
  // presses the device's right soft key, which a Form gives to its OK command
  static void pressRightSoftButton()
  {
    // The button named SOFT2 is pressed through the J2SE input method, because a Form has no
    // keyPressed that press could call.
    for ( Object button : ( (DeviceImpl) DeviceFactory.getDevice() ).getSoftButtons() )
      if ( "SOFT2".equals( ( (J2SEButton) button ).getName() ) )
        ( (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod() ).buttonPressed( (J2SEButton) button , '\0' );
  }

  @Test
  public void rowsToggleScoreClearRecordShowRulesAndGoBack() throws Exception
  {
    TitleCanvas title = startToTitle();
    game().setWinCount( 4 );
    game().setLostCount( 2 );
    press( SOFT_LEFT );
    await( OptionsCanvas.class , 500 );

    // In the first row, RIGHT turns score display off and LEFT turns it on. A fresh DarkChessRMS
    // sees each change, so it is saved at once.
    press( RIGHT );
    assertFalse( new DarkChessRMS().showScore() );
    press( LEFT );
    assertTrue( new DarkChessRMS().showScore() );

    // The second row clears the counts of 4 and 2 in the record.
    press( DOWN , FIRE );
    assertEquals( 0 , new DarkChessRMS().getWinCount() );
    assertEquals( 0 , new DarkChessRMS().getLostCount() );

    // From the second row, two DOWNs reach the last row, which returns to the same title.
    press( DOWN , DOWN , FIRE );
    assertSame( title , await( TitleCanvas.class , 500 ) );

    // the rules' OK returns to the screen that opened the options
    press( SOFT_LEFT , DOWN , DOWN , FIRE );
    await( Form.class , 500 );
    pressRightSoftButton();
    assertSame( title , await( TitleCanvas.class , 1000 ) );

    // in a battle: up wraps to the last row, which goes back to the same battle
    BattleCanvas battle = (BattleCanvas) chooseMode( 1 );
    press( SOFT_LEFT );
    await( OptionsCanvas.class , 500 );
    // UP on the first row wraps to the last row, which returns to the battle that opened the
    // options.
    press( UP , FIRE );
    assertSame( battle , await( BattleCanvas.class , 500 ) );
  }
}

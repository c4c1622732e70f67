/*
 * Stores the chip win and loss counts and the show-score flag as text in the RichRMS store named
 * DarkChess. The constructor seeds each missing key, so the getters can expect a value, and every
 * setter writes and saves at once.
 */
package com.dordetor.darkchess.db;

import com.dordetor.darkchess.DarkChessDB;
import com.dordetor.util.midp.RichRMS;

/**
 * 儲存暗棋遊戲結果和設定
 */
public class DarkChessRMS implements DarkChessDB
{
  // 儲存資源名稱
  public static final String RS_NAME = "DarkChess";
  // 是否要顯示得分
  public static final String SHOW_SCORE = "ShowScore";
  // 儲存贏的籌碼數的資源名稱
  public static final String WIN_COUNT  = "WinCount";
  // 儲存輸的籌碼數的資源名稱
  public static final String LOST_COUNT = "LostCount";

  private RichRMS m_RichRMS;

  // 建構子取得 資料庫
  public DarkChessRMS()
  {
    m_RichRMS = RichRMS.openRichRMS( RS_NAME );

    // 是否還沒有放 要顯示得分 紀錄
    if ( m_RichRMS.get( SHOW_SCORE ) == null )
    {
      // Only a missing key is seeded and saved; a key already present keeps its stored value.
      m_RichRMS.put( SHOW_SCORE , "true" );
      m_RichRMS.save();
    }

    // 是否還沒有放 贏的籌碼數 紀錄
    if ( m_RichRMS.get( WIN_COUNT ) == null )
    {
      m_RichRMS.put( WIN_COUNT , "0" );
      m_RichRMS.save();
    }

    // 是否還沒有放 輸的籌碼數 紀錄
    if ( m_RichRMS.get( LOST_COUNT ) == null )
    {
      m_RichRMS.put( LOST_COUNT, "0" );
      m_RichRMS.save();
    }
  }

  // 設定 贏的分數
  public void setWinCount( int num )
  {
    m_RichRMS.put( WIN_COUNT , num+"" );
    m_RichRMS.save();
  }

  // 設定 輸的分數
  public void setLostCount( int num )
  {
    m_RichRMS.put( LOST_COUNT , num+"" );
    m_RichRMS.save();
  }

  // 設定 是否要顯示分數
  public void setShowScore( boolean b )
  {
    m_RichRMS.put( SHOW_SCORE , b+"" );
    m_RichRMS.save();
  }

  // 取得 是否要顯示分數
  public boolean showScore()
  {
    // Any value other than exactly "true" reads as false; setShowScore stores b+"", which is
    // "true" or "false".
    return m_RichRMS.get( SHOW_SCORE ).equals( "true" );
  }

  // 取得 贏的籌碼數
  public int getWinCount()
  {
    // Counts round-trip as decimal text: 12 is saved as "12" and parsed back here.
    return Integer.parseInt( m_RichRMS.get( WIN_COUNT ) );
  }

  // 取得 輸的籌碼數
  public int getLostCount()
  {
    return Integer.parseInt( m_RichRMS.get( LOST_COUNT ) );
  }
}

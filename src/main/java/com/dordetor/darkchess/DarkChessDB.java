package com.dordetor.darkchess;

/**
 * 實體資料庫，儲存暗棋遊戲結果和設定
 */
public interface DarkChessDB
{
  // 取得 贏的籌碼數
  public int getWinCount();
  // 取得 輸的籌碼數
  public int getLostCount();
  // 取得 是否要顯示分數
  public boolean showScore();
  // 設定 是否要顯示分數
  public void setShowScore( boolean b );
  // 設定 贏的分數
  public void setWinCount( int num );
  // 設定 輸的分數
  public void setLostCount( int num );
}

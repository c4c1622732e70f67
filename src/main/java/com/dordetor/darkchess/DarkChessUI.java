package com.dordetor.darkchess;

/**
 * 使用者介面
 */
public interface DarkChessUI
{
  // 當玩家贏
  public void youWin();
  // 當玩家輸
  public void youLost();
  // 更新畫面
  public void updateUI();
}

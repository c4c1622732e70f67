/*
 * Holds the rules and state of a 32-square hidden-piece game and plays one side of it in single
 * mode. Square index 0-31 is read as row index/4 and column index%4, and each square owns a
 * {colour, type, state} entry. Moves and captures swap these entries, so a killed entry is what
 * marks an empty square. The UI sends taps to act and then calls nextPlayer, which in single mode
 * starts a thread running run. run ranks and plays one computer move, flips m_bTurn back and asks
 * the UI to redraw.
 */
package com.dordetor.darkchess;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * Runnable so that nextPlayer can hand the computer's turn to a new thread; readyFight instead
 * calls run directly on the caller's thread.
 */
public class DarkChess implements Runnable
{
	/**
	 * Play modes stored in m_btPlayMode; only M_SINGLE makes the computer move, through readyFight
	 * and nextPlayer.
	 */
	public static final byte M_SINGLE							=	0x00;
	public static final byte M_DOUBLE							=	0x01;

	/**
	 * Piece types, which are also the I_PRIORITY values and the second index of CHESS_COUNT,
	 * ATTACK, DANGER and the live counts; slot 0 (P_TOTAL) is the per-colour total, not a piece.
	 */
	public static final byte P_JIANG							=	7;
	public static final byte P_SHI								=	6;
	public static final byte P_XIANG							=	5;
	public static final byte P_JU								=	4;
	public static final byte P_MA								=	3;
	public static final byte P_BAO								=	2;
	public static final byte P_ZU								=	1;
	public static final byte P_TOTAL							=	0;

	/**
	 * Piece states; moves, Bao screens and getMiddleCount treat an S_KILLED entry left on the
	 * board as an empty square.
	 */
	public static final byte S_COVER							=	0;
	public static final byte S_FACEUP							=	1;
	public static final byte S_KILLED							=	2;

	/**
	 * Colour codes; C_UNDECIDED marks m_abtColors before the first turn-over, and setColor derives
	 * the other side's colour as 1 minus the chosen one.
	 */
	public static final byte C_BLACK							=	0;
	public static final byte C_RED								=	1;
	public static final byte C_UNDECIDED						=	-1;

	/**
	 * Column indexes into each 3-byte board entry.
	 */
	public static final byte I_COLOR							=	0;
	public static final byte I_PRIORITY							=	1;
	public static final byte I_STATE							=	2;

	/**
	 * Results returned by act for the UI.
	 */
	public static final byte A_TURN_OVER						=	0;
	public static final byte A_SELECT							=	1;
	public static final byte A_UNAVAILABLE						=	2;
	public static final byte A_UNSELECT							=	3;
	public static final byte A_ATTACK							=	4;
	public static final byte A_MOVE								=	5;

	/**
	 * Candidate kinds built by run; sortByNextType puts higher values first and run tries rows in
	 * that order, so turn-overs (0) always come last.
	 */
	public static final byte N_TURN_OVER						=	0;
	public static final byte N_MOVE								=	1;
	public static final byte N_ATTACK							=	2;
	public static final byte N_DANGER							=	3;

	public static final boolean T_1P							=	true;
	public static final boolean T_2P							=	false;
	public static final boolean T_CPU							=	false;

	// Pieces per [color][type], type 0 holds the total
	public static final byte[][] CHESS_COUNT	= {	 {16,	5,	2,	2,	2,	2,	2,	1}
												,{16,	5,	2,	2,	2,	2,	2,	1} };

	// [coverType][faceupType]
	public static final boolean[][] DANGER		= {	 { false, false, false, false, false, false, false, false }		// "total" won't appear at this time
												,{ false, true, false, true, true, true, true, false }			// Zu
												,{ false, false, false, true, true, true, true, true }			// Bao
												,{ false, false, false, true, true, true, true, true }			// Ma
												,{ false, false, false, false, true, true, true, true }			// Ju
												,{ false, false, false, false, false, true, true, true }			// Xiang
												,{ false, false, false, false, false, false, true, true }			// Shi
												,{ false, true, false, false, false, false, false, true } };	// Jiang

	// [coverType][selectType]
	public static final boolean[][] ATTACK		= {	 { false, false, false, false, false, false, false, false }		// "total" won't appear at this time
												,{ false, true, false, false, false, false, false, true }		// Zu
												,{ false, false, false, false, false, false, false, false }		// Bao
												,{ false, true, true, true, false, false, false, false }			// Ma
												,{ false, true, true, true, true, false, false, false }			// Ju
												,{ false, true, true, true, true, true, false, false }			// Xiang
												,{ false, true, true, true, true, true, true, false }			// Shi
												,{ false, false, true, true, true, true, true, true } };		// Jiang
// current game state
	private boolean m_bTurn;
	/**
	 * Becomes true once checkCountDown finds no covered piece; only then do move and act add to
	 * m_btCountDown, and only shuffle clears it again.
	 */
	private boolean m_bCountDown		=	false;
	/**
	 * Non-capture moves made since the board became fully face up; attack resets it to 0 and
	 * reachDrawCondition compares it with 30.
	 */
	private byte m_btCountDown			=	0;
	private byte m_btPlayMode;
	/**
	 * Colour per turn slot: slot 0 belongs to the side for which m_bTurn is true, slot 1 to the
	 * other side, which is the computer in single mode.
	 */
	private byte[] m_abtColors			=	{ C_UNDECIDED, C_UNDECIDED };
	/**
	 * Board by square; swap exchanges the entry arrays themselves, so a piece's data travels with
	 * its array.
	 */
	private byte[][] m_abtChesses		=	new byte[32][3];
	/**
	 * Live counts per [colour][type], copied from CHESS_COUNT by initCount and decremented by
	 * attack; noChessLeft reads the P_TOTAL column.
	 */
	private byte[][] m_abtChessCount;
	/**
	 * Candidate list for one computer turn, each row {kind, from, to, score}; turn-over rows hold
	 * only {kind, square}, and move rows have no score.
	 */
	private short[][] m_astNext;
	/**
	 * Maps a computer square to a player square it can capture adjacently, filled by moveOrBattle;
	 * a later put for the same key replaces the earlier value.
	 */
	private Hashtable m_hAttack			=	new Hashtable();
	/**
	 * Reverse of m_hAttack: maps a player square to a computer square that can capture it, again
	 * keeping only the last one recorded.
	 */
	private Hashtable m_hBeAttacked		=	new Hashtable();
	/**
	 * Squares an enemy Bao could capture on, gathered in run and read by isSafe.
	 */
	private Vector m_vBaoRange			=	new Vector();

// Object
	private DarkChessDB m_DarkChessDB;
	/**
	 * Set by setUI; run calls youWin, youLost and updateUI on it, so it must be set before any
	 * computer turn.
	 */
	private DarkChessUI m_DarkChessUI;
	 	
	/**
	 * Lays out the 32 entries, colour 0 first and then colour 1, types Zu to Jiang, all covered;
	 * the board is only dealt by shuffle, which setPlayMode calls.
	 */
	public DarkChess(DarkChessDB a_DarkChessDB)
	{
		byte btCount	=	0;
	// Initialize Data Base
		m_DarkChessDB	=	a_DarkChessDB;
	// Initialize Chess Count for Computing-Alive-Chess(In one CPU turn)
		m_abtChessCount	=	initCount();
	// Initialize all Chess
		for( byte btColor = 0; btColor < CHESS_COUNT.length; btColor++ )
			for( byte btType = P_TOTAL + 1; btType < CHESS_COUNT[btColor].length; btType++ )
				for( byte btEach = 0; btEach < CHESS_COUNT[btColor][btType]; btEach++ )
				{
					// Type 0 is skipped because that CHESS_COUNT column is the total; the seven
					// counts sum to 16 per colour, which fills exactly 32 entries.
					m_abtChesses[btCount]	=	new byte[]	{ btColor, btType, S_COVER };
					btCount++;
				}
	}

	/**
	 * Deep copy of CHESS_COUNT, so attack can decrement counts without touching the constant
	 * table.
	 */
	private byte[][] initCount()
	{
		byte[][] abtCount	=	new byte[CHESS_COUNT.length][CHESS_COUNT[0].length];
		for( byte btColor = 0; btColor < abtCount.length; btColor++ )
			for( byte btType = 0; btType < abtCount[btColor].length; btType++ )
				abtCount[btColor][btType]	=	CHESS_COUNT[btColor][btType];
		return abtCount;
	}

	/**
	 * Starts the computer only when it moves first; because run is called on this thread, the
	 * caller waits through its 2-second pause.
	 */
	public void readyFight()
	{
	// For single play, if computer won't ready to fight in the beginning
		if( m_btPlayMode == M_SINGLE && !m_bTurn )
			run();
	}

	/**
	 * For a tap (a_btSelect == -1) a_btIndex is the tapped square. Otherwise a_btSelect holds the
	 * selected piece and a_btIndex the target square: attack(a_btIndex, a_btSelect) kills the piece
	 * at a_btIndex and swaps the selected piece into it, and a move needs a_btIndex to be empty
	 * (S_KILLED). Returns an A_ value, A_UNAVAILABLE when no rule matches.
	 */
	public byte act( byte a_btIndex, byte a_btSelect )
	{
		// Stays A_UNAVAILABLE for taps on empty squares or on the other side's pieces, for covered
		// targets, and for moves that break the step or screen rules.
		byte btReturn	=	A_UNAVAILABLE;
	// if user want to turn over a chess
		if( a_btSelect == -1 )
		{
			// Tapping a covered piece turns it over; the first such tap also fixes both colours
			// through setColor.
			if( m_abtChesses[a_btIndex][I_STATE] == S_COVER )
				btReturn	=	turnOver( a_btIndex );
			else if( m_abtChesses[a_btIndex][I_STATE] == S_FACEUP )
			{
				// Only the mover's own face-up piece can be selected: slot 0 while m_bTurn is
				// true, slot 1 otherwise.
				if( m_abtChesses[a_btIndex][I_COLOR] == m_abtColors[( m_bTurn ? 0 : 1 )] )
					btReturn	=	A_SELECT;
			}
		}
	// if user want to cancel selecting status
		else if( a_btIndex == a_btSelect )
			btReturn	=	A_UNSELECT;
		else if( m_abtChesses[a_btIndex][I_STATE] != S_COVER )
		{
			// Same column: the two squares differ by a multiple of 4.
			if( ( a_btIndex % 4 ) == ( a_btSelect % 4 ) )
			{
				// One row apart: either a capture by rank or a step onto an empty square.
				if( Math.abs( a_btIndex - a_btSelect ) == 4 )
				{
					if( m_abtChesses[a_btIndex][I_STATE] == S_FACEUP )
					{
						// An adjacent capture needs the target to have the other side's colour and
						// ATTACK[attacker type][target type] to be true; the Bao row of ATTACK is
						// all false, so a Bao never captures adjacently.
						if( ( m_abtChesses[a_btIndex][I_COLOR] == m_abtColors[( m_bTurn ? 1 : 0 )] )
						&& ( ATTACK[m_abtChesses[a_btSelect][I_PRIORITY]][m_abtChesses[a_btIndex][I_PRIORITY]] ) )
							btReturn	=	attack( a_btIndex, a_btSelect );
					}
					else
					{		
// Selected a movable chess
						btReturn	=	A_MOVE;
						// move swaps the two entries and counts toward the draw once all pieces
						// are face up.
						move( a_btIndex, a_btSelect );
					}
				}
	// if BaoChess attacked another chess on perpendicular...
				else if( m_abtChesses[a_btSelect][I_PRIORITY] == P_BAO )
				{
					// Counts the covered and face-up entries strictly between the two squares, and
					// a Bao capture needs exactly one. E.g. select 1, target 13: squares 5 and 9
					// are checked, and if only 9 holds a piece the count is 1.
					byte btCount		=	0;
					byte btBetween	=	(byte)( a_btSelect + ( a_btSelect > a_btIndex ? -4 : 4 ) );
					// The do-while checks at least one square, which holds here because adjacent
					// targets took the branch above.
					do
					{
						if( m_abtChesses[btBetween][I_STATE] != S_KILLED )
							btCount++;
						btBetween		+=	( a_btSelect > a_btIndex ? -4 : 4 );
					} while ( ( a_btSelect > a_btIndex ? btBetween > a_btIndex : btBetween < a_btIndex ) );
					// A Bao may capture any type, so ATTACK is not consulted; the target only has
					// to be face up and not the mover's colour.
					if( btCount == 1 )
					{
						if( ( m_abtChesses[a_btIndex][I_STATE] == S_FACEUP )
						&& ( m_abtChesses[a_btIndex][I_COLOR] != m_abtColors[( m_bTurn ? 0 : 1 )] ) )
							btReturn	=	attack( a_btIndex, a_btSelect );
					}
				}
			}
			else if( ( a_btIndex / 4 ) == ( a_btSelect / 4 ) )
			{
				// Same row, where squares one apart differ by 1.
				if( Math.abs( a_btIndex - a_btSelect ) == 1 )
				{
					if( m_abtChesses[a_btIndex][I_STATE] == S_FACEUP )
					{
						if( ( m_abtChesses[a_btIndex][I_COLOR] == m_abtColors[( m_bTurn ? 1 : 0 )] )
						&& ( ATTACK[m_abtChesses[a_btSelect][I_PRIORITY]][m_abtChesses[a_btIndex][I_PRIORITY]] ) )
							btReturn	=	attack( a_btIndex, a_btSelect );
					}
					else
					{		
// Selected a movable chess
						btReturn	=	A_MOVE;
						// Same effect as calling move: a step onto an empty square counts toward
						// the draw.
						if( m_bCountDown )
							m_btCountDown++;
						swap( a_btIndex, a_btSelect );
					}
				}
	// if BaoChess attacked another chess on parallel...
				else if( m_abtChesses[a_btSelect][I_PRIORITY] == P_BAO )
				{
					// The same screen count along the row, stepping by 1; e.g. select 8 with
					// target 11 checks squares 9 and 10.
					byte btCount		=	0;
					byte btBetween	=	(byte)( a_btSelect + ( a_btSelect > a_btIndex ? -1 : 1 ) );
					do
					{
						if( m_abtChesses[btBetween][I_STATE] != S_KILLED )
							btCount++;
						btBetween		+=	( a_btSelect > a_btIndex ? -1 : 1 );
					} while ( ( a_btSelect > a_btIndex ? btBetween > a_btIndex : btBetween < a_btIndex ) );
					if( btCount == 1 )
					{
						if( ( m_abtChesses[a_btIndex][I_STATE] == S_FACEUP )
						&& ( m_abtChesses[a_btIndex][I_COLOR] != m_abtColors[( m_bTurn ? 0 : 1 )] ) )
							btReturn	=	attack( a_btIndex, a_btSelect );
					}
				}
			}
		}
		return btReturn;
	}
	
	/**
	 * Leaves m_bCountDown true only if no entry is S_COVER, and the loop stops at the first
	 * covered one. turnOver calls it after each reveal, since only a reveal can remove the last
	 * covered piece.
	 */
	private void checkCountDown()
	{
	// all chesses turn over?
		m_bCountDown	=	true;
		for( byte btIndex = 0; btIndex < m_abtChesses.length && m_bCountDown; btIndex++ )
			m_bCountDown	=	( m_abtChesses[btIndex][I_STATE] != S_COVER );
	}

	/**
	 * a_btTarget is the victim. Its counts are decremented before the swap, because after the swap
	 * that index holds the attacker. The killed entry lands on the attacker's old square, which
	 * becomes empty. Any capture restarts the draw count.
	 */
	private byte attack( byte a_btTarget, byte a_btAttacker)
	{
		m_btCountDown	=	0;
		m_abtChesses[a_btTarget][I_STATE]							=	S_KILLED;
		// Both the type count and the P_TOTAL column drop, so noChessLeft and the computer's
		// scores see the loss at once.
		m_abtChessCount[m_abtChesses[a_btTarget][I_COLOR]][m_abtChesses[a_btTarget][I_PRIORITY]]--;
		m_abtChessCount[m_abtChesses[a_btTarget][I_COLOR]][P_TOTAL]--;

		swap( a_btTarget, a_btAttacker );
		return A_ATTACK;
	}

	/**
	 * Checks the side not to move: slot 1 while m_bTurn is true, slot 0 while it is false. Colours
	 * must already be set, because the slot value is used as the count row.
	 */
	public boolean noChessLeft()
	{
		return ( m_abtChessCount[m_abtColors[( m_bTurn ? 1 : 0 )]][P_TOTAL] == 0 );
	}

	/**
	 * Holds once 30 or more non-capture moves have been made since all pieces were face up. It is
	 * checked after the player's moves only, and the computer's moves count too, so the count may
	 * pass 30 between two checks.
	 */
	public boolean reachDrawCondition()
	{
		return ( m_btCountDown >= 30 );
	}

	/**
	 * Exchanges the array references held by two squares; moves and captures both rely on this,
	 * and the killed entry left behind is the empty square.
	 */
	private void swap( byte a_btStart, byte a_btEnd )
	{			
	// Position Change Arrangement
		byte[] abtExchange	= m_abtChesses[a_btStart];
		m_abtChesses[a_btStart]	=	m_abtChesses[a_btEnd];
		m_abtChesses[a_btEnd]	=	abtExchange;
	}

	/**
	 * In single mode every call starts run on a new thread, which plays for the computer and flips
	 * the turn back, so m_bTurn is false while the computer thinks.
	 */
	public void nextPlayer()
	{
		m_bTurn	=	( !m_bTurn );
		if( m_btPlayMode==M_SINGLE )
		{
		//computer
			new Thread(this).start();
		}
	}

	/**
	 * Only the first call has an effect: the side to move takes a_btColor and the other slot gets
	 * 1 minus it, e.g. revealing a colour-1 piece while m_bTurn is true gives slots {1, 0}.
	 */
	private void setColor( byte a_btColor )
	{
		if( m_abtColors[0] == C_UNDECIDED )
		{
			m_abtColors[( m_bTurn ? 0 : 1 )]	=	a_btColor;
			m_abtColors[( m_bTurn ? 1 : 0 )]	=	(byte)( 1 - a_btColor );
		}
	}

	// Computer's turn: pick and play one move, then pass the turn.
	public void run()
	{
		
		// The candidate list, both capture maps and the Bao range are rebuilt from the board on
		// every computer turn.
		m_astNext = new short[0][];
		m_hAttack.clear();
		m_hBeAttacked.clear();
		m_vBaoRange.removeAllElements();

	//Compute the possible move	
		try {
		// Pauses 2000 ms before thinking; an interrupt only cuts the pause short.
		Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		
		// Scans every square once: covered ones become turn-over candidates, slot-1 pieces add
		// moves, captures and threats, and an enemy Bao marks the squares it could capture on.
		for( byte btIndex = 0; btIndex < m_abtChesses.length; btIndex++ )
					{
						if( m_abtChesses[btIndex][I_STATE] == S_COVER )
						{
							System.out.println("Checking Chess "+btIndex+" condition!");
							System.out.println("Chess "+btIndex+" is S_COVER");
							// Turn-over rows hold just {N_TURN_OVER, square}.
							m_astNext	=	arrayGrowing( m_astNext, new short[] { N_TURN_OVER, btIndex } );
						}
					
						else if( m_abtChesses[btIndex][I_STATE] == S_FACEUP )
						if( m_abtChesses[btIndex][I_COLOR] == m_abtColors[1])//Find the game piece of computer
						{	
							
							System.out.println("Checking Chess "+btIndex+" condition!");
							System.out.println("Chess "+btIndex+" is S_FACEUP");
							System.out.println("Chess "+btIndex+" is Mine!!");
							
							//ckeck top position
							if( btIndex > 3 )
							{
								// A neighbour is passed to moveOrBattle only if it exists: the row
								// above needs index > 3, left needs column > 0, the row below
								// needs index < 28, and right needs column < 3.
								System.out.println("Top of Chess "+btIndex);
								moveOrBattle( btIndex, (byte)( btIndex - 4 ) );
							}		
							
							// check left position
							if( btIndex % 4 != 0 )
							{
								System.out.println("Left of Chess "+btIndex);
								moveOrBattle( btIndex, (byte)( btIndex - 1 ) );
							}	
							
							// check bottom position
							if( btIndex < 28 ) 
							{
								System.out.println("Bottom of Chess "+btIndex);
								moveOrBattle( btIndex, (byte)( btIndex + 4 ) );
							}	
							
							// check right position
							if( btIndex % 4 != 3 )
							{
								System.out.println("Right of Chess "+btIndex);
								moveOrBattle( btIndex, (byte)( btIndex + 1 ) );
							}	
							
						// check BaoChess for all directions
							if( m_abtChesses[btIndex][I_PRIORITY] == P_BAO )
							{
								// Bao jumps start two squares away, and each direction needs room
								// for a screen and a target, hence the tests index > 7, column >
								// 1, index < 24 and column < 2.
								System.out.println("Chess "+btIndex+" is P_BAO");
								// check top...
								if( btIndex > 7 )
								{
									System.out.println("Top of Chess "+btIndex+" (P_BAO)");
									byte btCheckIndex	=	2;
									// Walks up the same column down to row 0, where btIndex % 4 is
									// that column's top square; e.g. a Bao at 21 checks 13, 9, 5
									// and 1.
									while( ( btIndex - btCheckIndex * 4 ) >= ( btIndex % 4 ) )
									{
										if( m_abtChesses[btIndex - btCheckIndex * 4][I_STATE] == S_FACEUP
										&& m_abtChesses[btIndex - btCheckIndex * 4][I_COLOR] == m_abtColors[0]
										&& getMiddleCount( (byte)( btIndex - ( btCheckIndex ) * 4 ), btIndex, (byte)4 ) == 1 )
										{
											System.out.println("Attack!! Chess "+(btIndex - ( btCheckIndex ) * 4));
											// Attack rows carry calDanger of the target's type as
											// their score.
											m_astNext	=	arrayGrowing( m_astNext, new short[] { N_ATTACK, btIndex, (short)( btIndex - ( btCheckIndex ) * 4 ), calDanger( m_abtChesses[btIndex - ( btCheckIndex ) * 4][I_PRIORITY] ) } );
										}
										btCheckIndex++;
									}
								}
							// check left...
								if( btIndex % 4 > 1)
								{
									System.out.println("Left of Chess "+btIndex+" (P_BAO)");
									byte btCheckIndex	=	2;
									// Stays inside the row, where btIndex / 4 * 4 is its first
									// square; e.g. 11 checks 9 and then 8.
									while( ( btIndex - btCheckIndex ) >= ( btIndex / 4 * 4 ) )
									{
										if( m_abtChesses[btIndex - btCheckIndex][I_STATE] == S_FACEUP
										&& m_abtChesses[btIndex - btCheckIndex][I_COLOR] == m_abtColors[0]
										&& getMiddleCount( (byte)( btIndex - btCheckIndex ), btIndex, (byte)1 ) == 1 )
										{
											System.out.println("Attack!! Chess "+(btIndex - btCheckIndex));
											m_astNext	=	arrayGrowing( m_astNext, new short[] { N_ATTACK, btIndex, (short)( btIndex - btCheckIndex ), calDanger( m_abtChesses[btIndex - btCheckIndex][I_PRIORITY] ) } );
										}
										btCheckIndex++;
									}
								}
							// check bottom...
								if( btIndex < 24 )
								{
									System.out.println("Bottom of Chess "+btIndex+" (P_BAO)");
									byte btCheckIndex	=	2;
									// The last square of a column is column + 28; e.g. a Bao at 2
									// checks 10, 14 and on up to 30.
									while( ( btIndex + btCheckIndex * 4 ) <= ( btIndex % 4 + 28 ) )
									{
										if( m_abtChesses[btIndex + btCheckIndex * 4][I_STATE] ==  S_FACEUP
										&& m_abtChesses[btIndex + btCheckIndex * 4][I_COLOR] == m_abtColors[0]
										&& getMiddleCount( btIndex, (byte)( btIndex + ( btCheckIndex ) * 4 ), (byte)4 ) == 1 )
										{
											System.out.println("Attack!! Chess "+(btIndex + ( btCheckIndex ) * 4));
											m_astNext	=	arrayGrowing( m_astNext, new short[] { N_ATTACK, btIndex, (short)( btIndex + ( btCheckIndex ) * 4 ), calDanger( m_abtChesses[btIndex + ( btCheckIndex ) * 4][I_PRIORITY] ) } );
										}
										btCheckIndex++;
									}
								}
							// check right...
								if( btIndex % 4 < 2 )
								{
									System.out.println("Right of Chess "+btIndex+" (P_BAO)");
									byte btCheckIndex	=	2;
									// The last square of a row is the row start + 3.
									while( ( btIndex + btCheckIndex ) <= ( btIndex / 4 * 4 + 3 ) )
									{
										if( m_abtChesses[btIndex + btCheckIndex][I_STATE] == S_FACEUP
										&& m_abtChesses[btIndex + btCheckIndex][I_COLOR] == m_abtColors[0]
										&& getMiddleCount( btIndex, (byte)( btIndex + btCheckIndex ), (byte)1 ) == 1 )
										{
											System.out.println("Attack!! Chess "+(btIndex + btCheckIndex));
											m_astNext	=	arrayGrowing( m_astNext, new short[] { N_ATTACK, btIndex, (short)( btIndex + btCheckIndex ), calDanger( m_abtChesses[btIndex + btCheckIndex][I_PRIORITY] ) } );
										}
										btCheckIndex++;
									}
								}
							}
						}
		
						else if( m_abtChesses[btIndex][I_PRIORITY] == P_BAO )
						{
							// Reached for a face-up piece not of the computer's colour that is a
							// Bao, because this else-if belongs to the colour test above.
							System.out.println("Chess "+btIndex+" is Enemy's P_BAO");
							byte btCheckIndex;
						// check top...
							if( btIndex > 7 )
							{
								System.out.println("Direction up of Chess "+btIndex+"!!");
								btCheckIndex	=	2;
								while( ( btIndex - btCheckIndex * 4 ) >= ( btIndex % 4 ) )
				{
									// Any uncovered square with exactly one piece between it and
									// this Bao is in its reach, empty squares included, so isSafe
									// keeps computer pieces off them.
									if( getMiddleCount( (byte)( btIndex - btCheckIndex * 4 ), btIndex, (byte)4 ) == 1
									&& m_abtChesses[btIndex - btCheckIndex * 4][I_STATE] != S_COVER )
									{
										System.out.println("Position "+(btIndex - btCheckIndex * 4)+" is under attack!!");
										m_vBaoRange.addElement(new Byte((byte)(btIndex - btCheckIndex * 4)));
										if( m_abtChesses[btIndex - btCheckIndex * 4][I_STATE] == S_FACEUP
										&& m_abtChesses[btIndex - btCheckIndex * 4][I_COLOR] == m_abtColors[1])
					{
											// A computer piece in reach becomes an N_DANGER row
											// {square, Bao square, calAttack score}.
											m_astNext	=	arrayGrowing( m_astNext, new short[] { N_DANGER, (short)(btIndex - btCheckIndex * 4), btIndex, calAttack( m_abtChesses[btIndex - btCheckIndex * 4][I_PRIORITY] ) } );
						}
					}
									btCheckIndex++;
						}
					}
						// check left
							if( btIndex % 4 > 1)
						{
							System.out.println("Direction left of Chess "+btIndex+"!!");
							btCheckIndex	=	2;
								while( ( btIndex - btCheckIndex ) >= ( btIndex / 4 * 4 ) )
				{
									if( getMiddleCount( (byte)( btIndex - btCheckIndex ), btIndex, (byte)1 ) == 1
									&& m_abtChesses[btIndex - btCheckIndex][I_STATE] != S_COVER )
					{
										System.out.println("Position "+(btIndex - btCheckIndex)+" is under attack!!");
										m_vBaoRange.addElement(new Byte((byte)(btIndex - btCheckIndex)));
										if( m_abtChesses[btIndex - btCheckIndex][I_STATE] == S_FACEUP
										&& m_abtChesses[btIndex - btCheckIndex][I_COLOR] == m_abtColors[1])
						{
											m_astNext	=	arrayGrowing( m_astNext, new short[] { N_DANGER, (short)(btIndex - btCheckIndex), btIndex, calAttack( m_abtChesses[btIndex - btCheckIndex][I_PRIORITY] ) } );
										}
									}
									btCheckIndex++;
								}
							}
						// check bottom
							if( btIndex < 24 )
							{
								System.out.println("Direction bottom of Chess "+btIndex+"!!");
								btCheckIndex	=	2;
								while( ( btIndex + btCheckIndex * 4 ) <= ( btIndex % 4 + 28 ) )
								{
									if( getMiddleCount( btIndex, (byte)( btIndex + btCheckIndex * 4 ), (byte)4 ) == 1
									&& m_abtChesses[btIndex + btCheckIndex * 4][I_STATE] != S_COVER )
								{
										System.out.println("Position "+(btIndex + btCheckIndex * 4)+" is under attack!!");
										m_vBaoRange.addElement(new Byte((byte)(btIndex + btCheckIndex * 4)));
										if( m_abtChesses[btIndex + btCheckIndex * 4][I_STATE] == S_FACEUP
										&& m_abtChesses[btIndex + btCheckIndex * 4][I_COLOR] == m_abtColors[1])
											{
											m_astNext	=	arrayGrowing( m_astNext, new short[] { N_DANGER, (short)(btIndex + btCheckIndex * 4), btIndex, calAttack( m_abtChesses[btIndex + btCheckIndex * 4][I_PRIORITY] ) } );
												}
										}
									btCheckIndex++;
								}
							}
						// check right
							if( btIndex % 4 < 2 )
							{
								System.out.println("Direction right of Chess "+btIndex+"!!");
								btCheckIndex	=	2;
								while( ( btIndex + btCheckIndex ) <= ( btIndex / 4 * 4 + 3 ) )
								{
									if( getMiddleCount( btIndex, (byte)( btIndex + btCheckIndex ), (byte)1 ) == 1
									&& m_abtChesses[btIndex + btCheckIndex][I_STATE] != S_COVER )
								{
										System.out.println("Position "+(btIndex + btCheckIndex)+" is under attack!!");
										m_vBaoRange.addElement(new Byte((byte)(btIndex + btCheckIndex)));
										if( m_abtChesses[btIndex + btCheckIndex][I_STATE] == S_FACEUP
										&& m_abtChesses[btIndex + btCheckIndex][I_COLOR] == m_abtColors[1])
										{
											m_astNext	=	arrayGrowing( m_astNext, new short[] { N_DANGER, (short)(btIndex + btCheckIndex), btIndex, calAttack( m_abtChesses[btIndex + btCheckIndex][I_PRIORITY] ) } );
						}
					}
									btCheckIndex++;
								}
							}
						}
					}
		
		// With no candidates at all, the player's side is declared the winner.
		if( m_astNext.length == 0 )
		{// End Game win
			m_DarkChessUI.youWin();
		}
		else if( m_astNext.length == 1 )
		{
			// A single candidate is played without any exposure check; if that candidate is a
			// threat, youWin is called instead of fleeing.
			if( m_astNext[0][0] == N_DANGER )
			{// End Game win
				m_DarkChessUI.youWin();
			}
			else if( m_astNext[0][0] == N_ATTACK )
				attack( (byte)m_astNext[0][2], (byte)m_astNext[0][1] );
			else if( m_astNext[0][0] == N_MOVE )
				move( (byte)m_astNext[0][1], (byte)m_astNext[0][2] );
			else
				turnOver( (byte)m_astNext[0][1] );
		}
		else
		{// several candidates: sort them and try each in order
					// After sorting come threats by falling calAttack, then captures by rising
					// calDanger, then moves, then turn-overs.
					sortByNextType();

				// Debug dump of every candidate row to standard output.
				for( byte i = 0; i < m_astNext.length; i++ )
						for( byte j = 0; j < m_astNext[i].length; j++ )
							System.out.println( "Next "+i+" - "+( j==0 ? "Type" : ( j==1 ? "Index" : ( j==2 ? "Next" : "Point" ) ) )+" : "+( j==0 ? ( m_astNext[i][0] == N_TURN_OVER ? "N_TURN_OVER" : ( m_astNext[i][0] == N_MOVE ? "N_MOVE" : ( m_astNext[i][0] == N_ATTACK ? "N_ATTACK" : "N_DANGER" ) ) ) : m_astNext[i][j]+"" ) );

		// Tries candidates in sorted order until one is played; a row whose conditions fail is
		// skipped.
		boolean bComplete = false;
		byte nNext = 0;
		while (( nNext < m_astNext.length )&&(!bComplete)) {
				
				if (m_astNext[nNext][0] == N_DANGER) 
				{
					System.out.println("Chess "+m_astNext[nNext][1]+" is N_DANGER");
					// The first answer to a threat is to capture the threatening piece with
					// whichever computer piece m_hBeAttacked recorded for it.
					Byte oResult= (Byte)m_hBeAttacked.get(new Byte((byte) m_astNext[nNext][2]));
					if (oResult != null)
					 {
  					 	attack((byte) m_astNext[nNext][2], oResult.byteValue());
  					 	bComplete = true;
					 }
					if (!bComplete)
					{
					 // Next, the threatened piece itself captures whatever m_hAttack recorded for
					 // it.
					 oResult= (Byte)m_hAttack.get(new Byte((byte) m_astNext[nNext][1]));
  					 if (oResult != null)
  					 {
  					 	attack(oResult.byteValue(), (byte) m_astNext[nNext][1]);
  					 	bComplete = true;
  					 }
					}
					
					// try to move the chess away if the chess is threatened
					if (!bComplete)
					{
						// Otherwise the piece flees to an empty neighbour that isSafe, and the
						// square difference shows where the threat sits; e.g. 14 threatened by 10
						// gives 4, a threat from above, so left, down and right are tried in that
						// order.
						if( m_astNext[nNext][1] - m_astNext[nNext][2] == 4)
						{// threatened from above
							if (m_astNext[nNext][1] % 4 > 0 && m_abtChesses[m_astNext[nNext][1] - 1][I_STATE] == S_KILLED && isSafe((byte)m_astNext[nNext][1],(byte)(m_astNext[nNext][1] - 1)))
							{	//try to move left
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] - 1));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] < 28 && m_abtChesses[m_astNext[nNext][1] + 4][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)( m_astNext[nNext][1] + 4 )))
							{	//try to move down
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] + 4));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] % 4 < 3 && m_abtChesses[m_astNext[nNext][1] + 1][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)( m_astNext[nNext][1] + 1 )))
							{ //try to move right
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] + 1));
								bComplete = true;
								}
						}
						if ((!bComplete)&&( m_astNext[nNext][1] - m_astNext[nNext][2] == 1))
						{// threatened from the left
							if (m_astNext[nNext][1] > 3 && m_abtChesses[m_astNext[nNext][1] - 4][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)(m_astNext[nNext][1] - 4)))
							{// try to move up
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] - 4));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] < 28 && m_abtChesses[m_astNext[nNext][1] + 4][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)( m_astNext[nNext][1] + 4 )))
							{// try to move down
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] + 4));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] % 4 < 3 && m_abtChesses[m_astNext[nNext][1] + 1][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)( m_astNext[nNext][1] + 1 )))
							{// try to move right	
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] + 1));
								bComplete = true;
								}
						}
						if ((!bComplete)&&( m_astNext[nNext][1] - m_astNext[nNext][2] == -1))
						{// threatened from the right
							if (m_astNext[nNext][1] > 3 && m_abtChesses[m_astNext[nNext][1] - 4][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)(m_astNext[nNext][1] - 4)))
							{// try to move up	
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] - 4));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] % 4 > 0 && m_abtChesses[m_astNext[nNext][1] - 1][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)(m_astNext[nNext][1] - 1)))
							{// try to move left	
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] - 1));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] < 28 && m_abtChesses[m_astNext[nNext][1] + 4][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)( m_astNext[nNext][1] + 4 )))
							{// try to move down	
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] + 4));
								bComplete = true;
								}
						}
						if ((!bComplete)&&( m_astNext[nNext][1] - m_astNext[nNext][2] == -4))
						{// threatened from below
							if (m_astNext[nNext][1] > 3 && m_abtChesses[m_astNext[nNext][1] - 4][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)(m_astNext[nNext][1] - 4)))
							{// try to move up
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] - 4));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] % 4 > 0 && m_abtChesses[m_astNext[nNext][1] - 1][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)(m_astNext[nNext][1] - 1)))
							{// try to move left
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] - 1));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] % 4 < 3 && m_abtChesses[m_astNext[nNext][1] + 1][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)( m_astNext[nNext][1] + 1 )))
							{// try to move right	
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] + 1));
								bComplete = true;
								}
						}
						// Threats from a Bao further along the same column or row reach here, and
						// a sideways step out of that line is tried.
						if ((!bComplete)&&( m_astNext[nNext][1] % 4 == m_astNext[nNext][2] % 4 ))
						{// try to move left or right
							if (m_astNext[nNext][1] % 4 > 0 && m_abtChesses[m_astNext[nNext][1] - 1][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)(m_astNext[nNext][1] - 1)))
							{// try to move left	
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] - 1));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] % 4 < 3 && m_abtChesses[m_astNext[nNext][1] + 1][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)( m_astNext[nNext][1] + 1 )))
							{// try to move right	
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] + 1));
								bComplete = true;
								}
						}
						if ((!bComplete)&&( m_astNext[nNext][1] / 4 == m_astNext[nNext][2] / 4 ))
						{// try to move up or down
							if (m_astNext[nNext][1] > 3 && m_abtChesses[m_astNext[nNext][1] - 4][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)(m_astNext[nNext][1] - 4)))
							{// try to move up	
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] - 4));
								bComplete = true;
								}
							if (!bComplete && m_astNext[nNext][1] < 28 && m_abtChesses[m_astNext[nNext][1] + 4][I_STATE] == S_KILLED&& isSafe((byte)m_astNext[nNext][1],(byte)( m_astNext[nNext][1] + 4 )))
							{// try to move down	
								move((byte) m_astNext[nNext][1], (byte)(m_astNext[nNext][1] + 4));
								bComplete = true;
								}
						}
					}
					
				}
				else if (m_astNext[nNext][0] == N_ATTACK)
				{
					// A capture is played when the target square is not exposed afterwards, or
					// when both pieces have the same type, so the worst case is an even trade.
					System.out.println("Chess "+m_astNext[nNext][1]+" is N_ATTACK");
					//Check if the chess is safe
					if (isSafe((byte)m_astNext[nNext][1],(byte)m_astNext[nNext][2]))
					{
					attack((byte) m_astNext[nNext][2],(byte) m_astNext[nNext][1]);
					bComplete = true;
					}
					else if( m_abtChesses[m_astNext[nNext][1]][I_PRIORITY] == m_abtChesses[m_astNext[nNext][2]][I_PRIORITY] )
					{
					attack((byte) m_astNext[nNext][2],(byte) m_astNext[nNext][1]);
					bComplete = true;
					}					
				}
				else
				{
					if (m_astNext[nNext][0] == N_MOVE)
					{
						// A step is played only if the new square is not exposed and offers a
						// capture next turn; since the Bao row of ATTACK is all false,
						// isAttackable never passes for a Bao.
						System.out.println("Chess "+m_astNext[nNext][1]+" is N_MOVE");
						//Check if the chess is safe and can attack from there
							if (isSafe((byte)m_astNext[nNext][1],(byte)m_astNext[nNext][2]))
								if (isAttackable((byte)m_astNext[nNext][1],(byte)m_astNext[nNext][2]))
								{
									move((byte)m_astNext[nNext][1],(byte)m_astNext[nNext][2]);
									bComplete = true;
								}
					}
					else
					{
						// Turn-overs sort last, so every row from nNext on is a turn-over and one
						// is picked at random; e.g. with 40 rows and nNext at 30, one of rows 30
						// to 39 is turned.
						System.out.println("Chess "+m_astNext[nNext][1]+" is N_TURN_OVER");
						//pick one of the remaining turn-over entries at random
						byte btChoose	=	(byte)m_astNext[nNext][1];
						byte btRemain	=	(byte)( m_astNext.length - nNext );
						if( btRemain != 1 ) 
							btChoose		=	(byte)m_astNext[nNext+Math.abs( new Random().nextInt() )%btRemain][1];
						turnOver(btChoose);
						bComplete = true;
					}
				}
				
				nNext++;
			}
		
		//for any imcomplete moves , just make a random move
		if (!bComplete)
		{
		 	// Reached only when no turn-over exists, since one would have ended the loop; the rows
		 	// from the first N_MOVE onward are then all moves, and one is played at random without
		 	// exposure checks.
		 	int nFound = 0;
			while( ( nFound < m_astNext.length )&&(!bComplete)) 
			{
				if (m_astNext[nFound][0] == N_MOVE) 
				{	
					int nPick = nFound + Math.abs( new Random().nextInt() )%(m_astNext.length - nFound);
					move((byte)m_astNext[nPick][1],(byte)m_astNext[nPick][2]);
					bComplete = true;
				} 
				nFound++;
			}
			// If no capture, escape, move or turn-over was played, the player's side wins.
			if(!bComplete)
				m_DarkChessUI.youWin();
		}
		
		}
		
		// m_bTurn is still false at this point, so noChessLeft checks slot 0, the player's pieces.
		if( noChessLeft() )
		{// player has no chess left
			m_DarkChessUI.youLost();
		}
		// Hands the turn back to the player and asks the UI to redraw.
		m_bTurn	=	( !m_bTurn );
		m_DarkChessUI.updateUI();
}
	
	//Check if the computer's chess a_btCurrent could attack a player's chess
	//after moving to a_btIndex
	//return true if it is attackble , otherwise return false
	private boolean isAttackable(byte a_btCurrent,byte a_btIndex)
	{
		// Looks at the four neighbours of a_btIndex, skipping a_btCurrent's own square, and stops
		// at the first face-up slot-0 piece that ATTACK lets a_btCurrent's type take.
		boolean bAttackable = false;
		

			// check up position
		if (!bAttackable)
			if( a_btIndex > 3 )
			{
				if(( a_btIndex-4 != a_btCurrent )&&(m_abtChesses[a_btIndex-4][I_STATE] == S_FACEUP)&&( m_abtChesses[a_btIndex-4][I_COLOR] == m_abtColors[0] ))
					bAttackable=ATTACK[ m_abtChesses[a_btCurrent][I_PRIORITY]][ m_abtChesses[a_btIndex-4][I_PRIORITY]];
			}		
		
		// check left position
		if (!bAttackable)
			if( a_btIndex % 4 > 0 )
			{
				if(( a_btIndex-1 != a_btCurrent )&&(m_abtChesses[a_btIndex-1][I_STATE] == S_FACEUP)&&( m_abtChesses[a_btIndex-1][I_COLOR] == m_abtColors[0] ))
				bAttackable=ATTACK[ m_abtChesses[a_btCurrent][I_PRIORITY]][ m_abtChesses[a_btIndex-1][I_PRIORITY]];
			}	
		
		// check bottom position
		if (!bAttackable)
			if( a_btIndex < 28 )
			{
				if(( a_btIndex+4 != a_btCurrent )&&(m_abtChesses[a_btIndex+4][I_STATE] == S_FACEUP)&&( m_abtChesses[a_btIndex+4][I_COLOR] == m_abtColors[0] ))
				bAttackable=ATTACK[ m_abtChesses[a_btCurrent][I_PRIORITY]][ m_abtChesses[a_btIndex+4][I_PRIORITY]];
			}	
		
		// check right position
		if (!bAttackable)
			if( a_btIndex % 4 < 3 )
			{
				if(( a_btIndex+1 != a_btCurrent )&&(m_abtChesses[a_btIndex+1][I_STATE] == S_FACEUP)&&( m_abtChesses[a_btIndex+1][I_COLOR] == m_abtColors[0] ))
				bAttackable=ATTACK[ m_abtChesses[a_btCurrent][I_PRIORITY]][ m_abtChesses[a_btIndex+1][I_PRIORITY]];
			}
 
		return bAttackable;
	}

	/**
	 * Reveals the piece, fixes the colours on the first reveal and rechecks whether draw counting
	 * starts; returns A_TURN_OVER for act.
	 */
	private byte turnOver( byte a_btIndex)
	{
		m_abtChesses[a_btIndex][I_STATE]	=	S_FACEUP;
		setColor( m_abtChesses[a_btIndex][I_COLOR] );
		checkCountDown();
		return A_TURN_OVER;
	}

	/**
	 * a_btEnd must be empty: the killed entry there is swapped back to a_btStart.
	 */
	private void move( byte a_btStart, byte a_btEnd )
	{
		swap( a_btStart, a_btEnd );
		if( m_bCountDown )
			m_btCountDown++;
	}
	
	/**
	 * The mover on a_btEnd is exposed if an adjacent face-up piece of another colour (not the
	 * start square) has DANGER[mover type][neighbour type], or if a_btEnd is in m_vBaoRange.
	 * DANGER is ATTACK transposed, so the entry means the neighbour can capture the mover; e.g. a
	 * Ju is exposed next to an enemy Xiang but not next to an enemy Ma.
	 */
	private boolean isSafe( byte a_btStart, byte a_btEnd)
	{
		boolean bSafe	=	true;
		
		System.out.println("New Index = "+a_btEnd);

				// check top position
				if(( a_btEnd > 3 )&&( a_btEnd-4 != a_btStart ))
				{
					System.out.println("Up of new index : "+a_btEnd+" => "+(a_btEnd-4));
					System.out.println();						
					if((m_abtChesses[a_btEnd-4][I_STATE] == S_FACEUP)&&( m_abtChesses[a_btEnd-4][I_COLOR] != m_abtChesses[a_btStart][I_COLOR] ))
						bSafe&=!DANGER[ m_abtChesses[a_btStart][I_PRIORITY]][ m_abtChesses[a_btEnd-4][I_PRIORITY]];
				}		
				
				// check left position
				if(( bSafe )&&(a_btEnd % 4 > 0 )&&( a_btEnd-1 != a_btStart ))
				{
					// The later checks run only while bSafe still holds, so the first danger found
					// decides the result.
					System.out.println("Left of new index : "+a_btEnd+" => "+(a_btEnd-1));
					if((m_abtChesses[a_btEnd-1][I_STATE] == S_FACEUP)&&( m_abtChesses[a_btEnd-1][I_COLOR] != m_abtChesses[a_btStart][I_COLOR] ))
					bSafe&=!DANGER[ m_abtChesses[a_btStart][I_PRIORITY]][ m_abtChesses[a_btEnd-1][I_PRIORITY]];
				}	
				
				// check bottom position
				if(( bSafe )&&(a_btEnd < 28 ))
				{
					if(( a_btEnd+4 != a_btStart )&&(m_abtChesses[a_btEnd+4][I_STATE] == S_FACEUP)&&( m_abtChesses[a_btEnd+4][I_COLOR] != m_abtChesses[a_btStart][I_COLOR] ))
					bSafe&=!DANGER[ m_abtChesses[a_btStart][I_PRIORITY]][ m_abtChesses[a_btEnd+4][I_PRIORITY]];
				}	
				
				// check right position
				if(( bSafe )&&(a_btEnd % 4 < 3 ))
				{
					if(( a_btEnd+1 != a_btStart )&&(m_abtChesses[a_btEnd+1][I_STATE] == S_FACEUP)&&( m_abtChesses[a_btEnd+1][I_COLOR] != m_abtChesses[a_btStart][I_COLOR] ))
					bSafe&=!DANGER[ m_abtChesses[a_btStart][I_PRIORITY]][ m_abtChesses[a_btEnd+1][I_PRIORITY]];
				}
				
		// chesses won't move to this position
		if (bSafe)
			bSafe = (! m_vBaoRange.contains(new Byte(a_btEnd)));
		
		return bSafe;
	}

	/**
	 * Two exchange passes. The first orders rows by kind, highest first. The second compares only
	 * rows of the same kind, which are now contiguous, and orders N_DANGER rows by falling score
	 * and N_ATTACK rows by rising score; moves and turn-overs keep the order from pass one.
	 */
	private void sortByNextType()
	{
		for( byte btIndex = 0; btIndex < m_astNext.length - 1; btIndex++ )
			for( byte btIndex1 = (byte)( btIndex + 1 ); btIndex1 < m_astNext.length; btIndex1++ )
				if( m_astNext[btIndex][0] < m_astNext[btIndex1][0] )
				{
					short[] astExchange	=	m_astNext[btIndex];
					m_astNext[btIndex]	=	m_astNext[btIndex1];
					m_astNext[btIndex1]	=	astExchange;
				}
		for( byte btIndex = 0; btIndex < m_astNext.length - 1; btIndex++ )
			for( byte btIndex1 = (byte)( btIndex + 1 ); btIndex1 < m_astNext.length; btIndex1++ )
				if( m_astNext[btIndex][0] == m_astNext[btIndex1][0] && m_astNext[btIndex][0] == N_DANGER )
				{
					if( m_astNext[btIndex][3] < m_astNext[btIndex1][3] )
					{
						short[] astExchange	=	m_astNext[btIndex];
						m_astNext[btIndex]	=	m_astNext[btIndex1];
						m_astNext[btIndex1]	=	astExchange;
					}
				}
				else if( m_astNext[btIndex][0] == m_astNext[btIndex1][0] && m_astNext[btIndex][0] == N_ATTACK )
				{
					if(m_astNext[btIndex][3] > m_astNext[btIndex1][3])
					{
						short[] astExchange	=	m_astNext[btIndex];
						m_astNext[btIndex]	=	m_astNext[btIndex1];
						m_astNext[btIndex1]	=	astExchange;
					}
				}
	}

	/**
	 * Counts the non-killed entries strictly between a_btStart and a_btEnd, stepping by a_btStep;
	 * a_btStart must be the smaller index or the loop never runs. E.g. (3, 15, 4) checks 7 and 11.
	 */
	private byte getMiddleCount( byte a_btStart, byte a_btEnd, byte a_btStep )
	{
		byte btReturn	=	0;
		for( byte btIndex = (byte)( a_btStart + a_btStep ); btIndex < a_btEnd; btIndex += a_btStep )
			if( m_abtChesses[btIndex][I_STATE] != S_KILLED )
				btReturn++;
		return btReturn;
	}

	/**
	 * Classifies one adjacent square for a computer piece: empty gives N_MOVE, a capturable player
	 * piece gives N_ATTACK and fills both maps, and a player piece that could capture it gives
	 * N_DANGER. When both hold, as with equal types, only the capture is recorded; covered squares
	 * and own pieces add nothing.
	 */
	private void moveOrBattle( byte a_btStart, byte a_btEnd)
	{
		if( m_abtChesses[a_btEnd][I_STATE] == S_KILLED )
		{
			System.out.println("Empty!!");
			m_astNext =arrayGrowing( m_astNext, new short[] { N_MOVE, a_btStart, a_btEnd } );
		}
		else if( m_abtChesses[a_btEnd][I_STATE] == S_FACEUP )
		{
				if( m_abtChesses[a_btEnd][I_COLOR] != m_abtColors[1])
				{
					if( ATTACK[ m_abtChesses[a_btStart][I_PRIORITY]][ m_abtChesses[a_btEnd][I_PRIORITY]] )
					{
						System.out.println("Attack!!");
						m_astNext =arrayGrowing( m_astNext, new short[] { N_ATTACK, a_btStart, a_btEnd, calDanger( m_abtChesses[a_btEnd][I_PRIORITY] ) } );
						m_hAttack.put(new Byte( a_btStart), new Byte(a_btEnd));
						m_hBeAttacked.put(new Byte( a_btEnd), new Byte(a_btStart));
					}
					else if( DANGER[m_abtChesses[a_btStart][I_PRIORITY]][ m_abtChesses[a_btEnd][I_PRIORITY]] )
					{
						System.out.println("Danger!!");
						m_astNext =arrayGrowing( m_astNext, new short[] { N_DANGER, a_btStart, a_btEnd, calAttack( m_abtChesses[a_btStart][I_PRIORITY] ) } );
					}
				}
		}
	}
	
	/**
	 * Sums, over every live computer piece except one of a_btType, the type-weighted count of
	 * player pieces that ATTACK lets it take. E.g. with a computer Zu and Ju against five player
	 * Zu and a Jiang, calAttack(Zu) counts only the Ju, 1*5 = 5, while calAttack(Ju) counts only
	 * the Zu, 1*5 + 7*1 = 12.
	 */
	private short calAttack(byte a_btType)
	{
		short	sScore	=	0;
		for(byte btSelectType = P_ZU; btSelectType < CHESS_COUNT[0].length; btSelectType++ )
			for(byte btSelectCount = 0; btSelectCount < ( m_abtChessCount[m_abtColors[1]][btSelectType] - ( btSelectType == a_btType ? 1 : 0) ); btSelectCount++ )
				for(byte btCoverType = P_ZU; btCoverType < CHESS_COUNT[0].length; btCoverType++ )
					if( ATTACK[btSelectType][btCoverType] )
						sScore	+=	(( btCoverType ) * ( m_abtChessCount[m_abtColors[0]][btCoverType] ));
		return sScore;
	}

	/**
	 * Sums, over every live computer piece, the type-weighted count of player pieces that DANGER
	 * says can capture it, with one player piece of a_btType removed. E.g. with one computer Jiang
	 * against five player Zu and a Jiang, calDanger(Zu) = 1*4 + 7*1 = 11 and calDanger(Jiang) =
	 * 1*5 + 7*0 = 5, so taking the Jiang sorts first.
	 */
	private short calDanger(byte a_btType)
	{
		short	sScore	=	0;
		for(byte btOpType = P_ZU; btOpType < CHESS_COUNT[0].length; btOpType++ )
			for(byte btOpCount = 0; btOpCount < ( m_abtChessCount[m_abtColors[1]][btOpType] ); btOpCount++ )
				for(byte btMyType = P_ZU; btMyType < CHESS_COUNT[0].length; btMyType++ )
					if( DANGER[btOpType][btMyType] )
						sScore	+=	(( btMyType ) * ( m_abtChessCount[m_abtColors[0]][btMyType] - ( btMyType == a_btType ? 1 : 0) ));
		return sScore;
	}

	/**
	 * Returns a new array one longer that holds the same row references plus the new row, so every
	 * candidate added in run copies the list.
	 */
	private short[][] arrayGrowing( short[][] a_OriginalArray, short[] a_AdditionalArray )
	{
		short[][] astNewArray	=	new short[ a_OriginalArray.length + 1 ][];
		for( byte btIndex = 0; btIndex < a_OriginalArray.length; btIndex++ )
			astNewArray[btIndex]	=	a_OriginalArray[btIndex];
		astNewArray[a_OriginalArray.length]	=	a_AdditionalArray;
		return astNewArray;
	}

	// Attributes
	public boolean whoseTurn()
	{
		return m_bTurn;
	}

	/**
	 * Only sets the turn flag; readyFight must still be called for the computer to start.
	 */
	public void whoFirst( boolean a_bTurn )
	{
		m_bTurn								=	a_bTurn;
	}

	/**
	 * a_btAttribute is one of I_COLOR, I_PRIORITY or I_STATE.
	 */
	public byte getChessInfoAt( byte a_btIndex, byte a_btAttribute )
	{
		return m_abtChesses[a_btIndex][a_btAttribute];
	}

	/**
	 * Writes the board directly; piece counts, colours and the draw flag are left as they are.
	 */
	public void setChessInfoAt( byte a_btIndex, byte a_btAttribute, byte a_btValue)
	{
		m_abtChesses[a_btIndex][a_btAttribute]					=	a_btValue;
	}

	/**
	 * Resets counts, the draw count and colours and turns every piece face down. Each square swaps
	 * with a random one of the 32.
	 */
	public void shuffle()
	{
		m_abtChessCount	=	initCount();
		m_bCountDown	=	false;
		m_btCountDown	=	0;
		Random oRandom	=	new Random();
		for( byte btIndex = 0; btIndex < m_abtChesses.length; btIndex++ )
		{
			byte btTarget	=	(byte)( Math.abs( oRandom.nextInt() ) % 32 );
			// Both squares are marked covered before the swap, so every entry, killed ones
			// included, ends face down whichever square it lands on.
			m_abtChesses[btIndex][I_STATE]	=	S_COVER;
			m_abtChesses[btTarget][I_STATE]	=	S_COVER;
			swap( btIndex , btTarget );
		}
		// Colours are reset last, so the next turnOver assigns them again.
		m_abtColors[0] = C_UNDECIDED;
		m_abtColors[1] = C_UNDECIDED;
	}

	/**
	 * Changing the mode always deals a new board through shuffle.
	 */
	public void setPlayMode( byte a_btPlayMode )
	{
		m_btPlayMode	=	a_btPlayMode;
		shuffle();
	}

	public byte getPlayMode()
	{
		return m_btPlayMode;
	}

	/**
	 * The score accessors pass through to the database object given to the constructor.
	 */
	public int getWinCount()
	{
		return m_DarkChessDB.getWinCount();
	}

	public int getLostCount()
	{
		return m_DarkChessDB.getLostCount();
	}

	public boolean showScore()
	{
		return m_DarkChessDB.showScore();
	}
	
	public void setShowScore(boolean bShowScore)
	{
		m_DarkChessDB.setShowScore(bShowScore);
	}

	public void setWinCount(int a_nWinCount)
	{
		m_DarkChessDB.setWinCount(a_nWinCount);
	}

	public void setLostCount(int a_nLostCount)
	{
		m_DarkChessDB.setLostCount(a_nLostCount);
	}
	
	/**
	 * run calls youWin, youLost and updateUI on this object.
	 */
	public void setUI(DarkChessUI a_oUI)
	{
		m_DarkChessUI=a_oUI;
	}
}

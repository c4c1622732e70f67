/*
 * Negative byte key codes grouped by the JC_, SKC_ and KC_ prefixes. No constant is -9, and KC_ABC
 * is -50.
 */
package com.dordetor.util.midp;

public class Nokia7650 {
	public static final byte JC_UP = 		-1;
	public static final byte JC_DOWN = 		-2;
	public static final byte JC_LEFT = 		-3;
	public static final byte JC_RIGHT = 	-4;
	public static final byte JC_FIRE = 		-5;
	public static final byte SKC_LEFT = 	-6;
	public static final byte SKC_RIGHT = 	-7;	
	public static final byte KC_C = 		-8;
	public static final byte KC_DIAL =      -10;
	public static final byte KC_ABC = 		-50;
}

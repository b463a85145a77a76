package com.eltator.game.sdk;

public class TWConstants {
	/**
	 * Set while an account update waits for the next login, which clears it.
	 */
	public static boolean ISUPDATA_ACCOUNT = false;
}

/* Stand-in for the Umeng auto-update SDK's UpdateConfig. */
package com.umeng.update;

public class UpdateConfig {
	/**
	 * Ignored here; Umeng's turns on update debug logging.
	 */
	public static void setDebug(boolean debug) {
	}
}

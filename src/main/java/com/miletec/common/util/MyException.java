package com.miletec.common.util;

/**
 * An API call that failed: the server's (or the connection's) message and its code.
 */
public class MyException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Set once by the thrower. Callers read it through getStatusCode.
	 */
	private final int statusCode;

	public MyException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}

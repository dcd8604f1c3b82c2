/*
 * Unchecked exception that carries only a detail message.
 */
package com.syralio.crossapp.exception;

public class AppException extends RuntimeException {
	public AppException(String detailMessage) {
		super(detailMessage);
	}
}

package com.ixnodex.service;

/**
 * Thrown by the data service; unchecked, as no caller catches it.
 */
public class BusinessException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}

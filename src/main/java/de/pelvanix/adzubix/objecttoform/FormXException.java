/*
 * Checked FormX exception, created either from a message or by wrapping another throwable as its
 * cause.
 */
package de.pelvanix.adzubix.objecttoform;

/**
 * Checked Exception fuer FormX
 *
 */
public class FormXException extends Exception{

	private static final long serialVersionUID = -4180113907604911269L;

	
	public FormXException(String message) {
		super(message);
	}
	
	public FormXException(Throwable cause) {
		super(cause);
	}
}

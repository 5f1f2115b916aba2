/*
 * Unchecked FormX exception, thrown for instance when ComponentSafe gets no interaction
 * components; built from a message or a cause.
 */
package de.pelvanix.adzubix.objecttoform;

/**
 * Runtime-Exception fuer FormX
 */
public class FormXRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 7077223445441755455L;

	public FormXRuntimeException(String message) {
		super(message);
	}
	
	public FormXRuntimeException(Throwable cause) {
		super(cause);
	}
}

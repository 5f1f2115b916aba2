/*
 * Field-only annotation carrying one string that reflection can read while the program runs.
 */
package de.pelvanix.adzubix.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime annotation for fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD})
public @interface FindMe {
	
	// No default, so every use must supply this string.
	public String value();
	
	
}

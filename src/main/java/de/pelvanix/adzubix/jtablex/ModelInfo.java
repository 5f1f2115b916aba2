/*
 * A runtime type annotation, inherited by subclasses, that holds a table's column names, its
 * column classes and whether cells are editable. Both arrays default to empty, and editing
 * defaults to off.
 */
package de.pelvanix.adzubix.jtablex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface ModelInfo {

	/**
	 * Die Namen der Spalten.
	 */
	String[] tableHeadlines() default {};
	
	/**
	 * Die Klassen der Spalten.
	 */
	Class<?>[] columnClasses() default {};

	boolean cellEditable() default false;
	
}

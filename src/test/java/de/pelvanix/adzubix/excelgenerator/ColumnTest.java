/*
 * An empty test class with no test methods, so it runs nothing.
 */
package de.pelvanix.adzubix.excelgenerator;

public class ColumnTest {
}

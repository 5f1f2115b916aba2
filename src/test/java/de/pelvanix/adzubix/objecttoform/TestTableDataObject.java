/*
 * Empty row type; rows carry no data of their own.
 */
package de.pelvanix.adzubix.objecttoform;

public class TestTableDataObject {
}

/*
 * Subclass adding nothing; inherits every annotated member of TestObject.
 */
package de.pelvanix.adzubix.objecttoform;

public class TestObjectSub extends TestObject{
}

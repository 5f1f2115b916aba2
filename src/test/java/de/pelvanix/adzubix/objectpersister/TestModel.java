/*
 * A test model for the persister round trip. It mixes public, private and package fields of every
 * primitive type, a String and a TestModel2 that points back to it. The public no-argument
 * constructor lets loading instantiate it.
 */
package de.pelvanix.adzubix.objectpersister;

import java.beans.ConstructorProperties;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class TestModel extends TestModelSuperklasse {

	// keine Eigenschaft
	public void testMethode() {

	}
	
	public String foo;

	private int bar;
	
	short a;
	long b;
	byte c;
	/**
	 * 'A' is saved as its code 65 and parsed back with a char cast, so the test can check that a
	 * non-default value survives.
	 */
	char d = 'A';
	double e;
	float f;
	boolean g;

	private TestModel2 model2;

	@ConstructorProperties({"foo", "bar", "a", "b", "c", "d", "e", "f", "g", "model2"})
	public TestModel(String foo, int bar, short a, long b, byte c, char d, double e, float f, boolean g, TestModel2 model2) {
		super();
		this.foo = foo;
		this.bar = bar;
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.e = e;
		this.f = f;
		this.g = g;
		this.model2 = model2;
	}

}

/*
 * TestModel's superclass; @Data makes two fresh instances equal.
 */
package de.pelvanix.adzubix.objectpersister;

import lombok.Data;

@Data
public class TestModelSuperklasse {

	private String abc;
	public int intPublicValue1234;
	
}

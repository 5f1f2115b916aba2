/*
 * The partner object: an int plus a back-reference to TestModel, which closes the cycle the
 * persister must rebuild through references.
 */
package de.pelvanix.adzubix.objectpersister;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class TestModel2 {
	
	private int zahl;
	
	private TestModel t;

	@Override
	public int hashCode() {
		return zahl;
	}

	@Override
	public String toString() {
		return zahl + " und ein TestModel mit bar=" + t.getBar();
	}

}

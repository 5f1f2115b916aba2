/*
 * Checks ReflectionUtil's choice of constructor, its getter and setter lookup by field, and field
 * collection across a class hierarchy, using small classes whose members exist only for these
 * lookups.
 */
package de.pelvanix.adzubix.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class ReflectionUtilTest {

	/**
	 * genutzt records which constructor ran: the private no-argument one must be skipped, and
	 * among the public ones the single-parameter constructor wins, called with the double default
	 * 0.0.
	 */
	public static class Konstruktoren {
		final String genutzt;

		private Konstruktoren() {
			genutzt = "privat";
		}

		public Konstruktoren(int zahl, String text) {
			genutzt = "zwei";
		}

		public Konstruktoren(boolean flag, int zahl) {
			genutzt = "zwei";
		}

		public Konstruktoren(double wert) {
			genutzt = "einer " + wert;
		}
	}

	public static class Basis {
		private int geerbt;
	}

	public static class Bohne extends Basis {
		private boolean aktiv;
		private String name;

		/**
		 * A boolean getter uses the is prefix; aktiv has no setter, so its setter lookup must give
		 * null.
		 */
		public boolean isAktiv() {
			return aktiv;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@Test
	public void instantiateObjectUsesThePublicConstructorWithFewestParameters() throws Exception {
		Assert.assertEquals("einer 0.0", ReflectionUtil.instantiateObject(Konstruktoren.class).genutzt);
	}

	@Test
	public void getterAndSetterLookup() throws Exception {
		Field aktiv = Bohne.class.getDeclaredField("aktiv"), name = Bohne.class.getDeclaredField("name");
		Assert.assertEquals("isAktiv", ReflectionUtil.getGetterBelongingToField(aktiv).getName());
		Assert.assertEquals("getName", ReflectionUtil.getGetterBelongingToField(name).getName());
		Assert.assertEquals("setName", ReflectionUtil.getSetterBelongingToField(name).getName());
		Assert.assertNull(ReflectionUtil.getSetterBelongingToField(aktiv));
	}

	@Test
	public void getAllFieldsIncludesInheritedPrivateFields() {
		List<String> names = new ArrayList<>();
		for (Field field : ReflectionUtil.getAllFields(Bohne.class))
			names.add(field.getName());
		// The expected order is the class's own fields first, then those of the superclass,
		// including the private inherited geerbt.
		Assert.assertEquals(List.of("aktiv", "name", "geerbt"), names);
	}
}

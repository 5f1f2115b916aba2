/*
 * Round-trip tests for ObjectPersister. Each test saves objects to XML, loads them with a fresh
 * persister and checks values, shared references, static fields, nulls, identity and surrounding
 * blanks.
 */
package de.pelvanix.adzubix.objectpersister;

import java.io.File;
import java.io.IOException;
import java.lang.instrument.IllegalClassFormatException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.jdom2.JDOMException;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestObjectPersister {

	/**
	 * A relative path in the working directory, used only by the first test; the others write into
	 * the temporary folder.
	 */
	private static final File file = new File("test.xml");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The test changes zaehler after saving and expects loading to leave it alone.
	 */
	public static class MitStatic {
		private static final long serialVersionUID = 1L;
		public static int zaehler = 1;
		private String name;
	}

	/**
	 * Null fields get no field element, and the test expects null back after loading.
	 */
	public static class MitNull {
		private String text;
		private Integer zahl;
	}

	/**
	 * Static objects take no ID on either side, so the reference written for rechts points to the
	 * ID that links gets when loading.
	 */
	public static class MitStaticObjekten {
		public static Object STANDARD = new Object();
		private static final List<String> ARTEN = List.of("a", "b");
		private Object links;
		private Object rechts;
	}
	
	@Test
	public void test() throws IllegalArgumentException, IllegalAccessException, IOException,
	ClassNotFoundException, InstantiationException, InvocationTargetException,
	SecurityException, JDOMException, IllegalClassFormatException {
        
        // The char 'T' widens to the int 84, which is later compared against 'T' again.
        TestModel2 x = new TestModel2('T',null);
        TestModel m = new TestModel();
        m.setModel2(x);
        // Closes the cycle m -> x -> m, so saving must emit a reference to stop the recursion.
        x.setT(m);
        
        m.setBar(64);
        
        ObjectPersister op = new ObjectPersister();

        // Default
        op.setSaveSubObjects(true);
        op.setSaveType(false);
        
        // Only non-primitive objects get IDs: m gets 0 and its model2 x gets 1 while m is saved.
        // The top-level x is therefore written as a reference to 1.
        op.saveObjects(file, 'u', m, "Ha<\u00e4llo J", 42, x, 'Z');

        List<Object> loaded = op.loadObjects(file);
        System.out.println(loaded);

        Assert.assertEquals(6, loaded.size());
        // 'u' is stored as its code 117 and parsed back to a Character.
        Assert.assertEquals('u', loaded.get(0));
        Assert.assertEquals("Ha<\u00e4llo J", loaded.get(2));
        Assert.assertEquals(42, loaded.get(3));
        Assert.assertEquals('Z', loaded.get(5));

        TestModel lm = (TestModel) loaded.get(1);
        Assert.assertEquals(64, lm.getBar());
        Assert.assertEquals('A', lm.getD());
        // foo is null, so it is never written and stays null after loading.
        Assert.assertNull(lm.getFoo());
        Assert.assertEquals('T', lm.getModel2().getZahl());
        // Identity, not equality: the top-level reference resolves to the very instance loaded
        // inside m.
        Assert.assertSame(lm.getModel2(), loaded.get(4));
        Assert.assertSame(lm, lm.getModel2().getT());
    }

	@Test
	public void loadingLeavesStaticFieldsAlone() throws Exception {
		File f = folder.newFile("static.xml");
		MitStatic saved = new MitStatic();
		saved.name = "gespeichert";
		new ObjectPersister().saveObjects(f, saved);
		// Changed after saving; if loading wrote static fields, this would go back to 1.
		MitStatic.zaehler = 2;

		MitStatic loaded = (MitStatic) new ObjectPersister().loadObjects(f).get(0);
		Assert.assertEquals("gespeichert", loaded.name);
		Assert.assertEquals(2, MitStatic.zaehler);
	}

	@Test
	public void nullValuesLoadAsNull() throws Exception {
		File f = folder.newFile("null.xml");
		new ObjectPersister().saveObjects(f, new MitNull());

		MitNull loaded = (MitNull) new ObjectPersister().loadObjects(f).get(0);
		Assert.assertNull(loaded.text);
		Assert.assertNull(loaded.zahl);
	}

	@Test
	public void savingLeavesStaticFieldsOutSoReferencesStayRight() throws Exception {
		File f = folder.newFile("staticObjekte.xml");
		MitStaticObjekten saved = new MitStaticObjekten();
		// One MitNull in both fields, so the second field is saved only as a reference.
		saved.links = saved.rechts = new MitNull();
		new ObjectPersister().saveObjects(f, saved);

		MitStaticObjekten loaded = (MitStaticObjekten) new ObjectPersister().loadObjects(f).get(0);
		Assert.assertTrue(loaded.links instanceof MitNull);
		Assert.assertSame(loaded.links, loaded.rechts);
	}

	@Test
	public void twoEqualObjectsStayTwoObjects() throws Exception {
		File f = folder.newFile("gleich.xml");
		TestModelSuperklasse a = new TestModelSuperklasse(), b = new TestModelSuperklasse();
		// These are equal, but the identity map gives each its own ID, so two objects come back.
		Assert.assertEquals(a, b);
		new ObjectPersister().saveObjects(f, a, b);

		List<Object> loaded = new ObjectPersister().loadObjects(f);
		Assert.assertNotSame(loaded.get(0), loaded.get(1));
	}

	@Test
	public void blanksAtTheEndsOfAStringAreKept() throws Exception {
		File f = folder.newFile("blanks.xml");
		// Loading keeps these blanks because the output uses TextMode.PRESERVE.
		String text = "  zwei Blanks vorn, eins hinten ";
		MitNull saved = new MitNull();
		saved.text = text;
		new ObjectPersister().saveObjects(f, text, saved);

		List<Object> loaded = new ObjectPersister().loadObjects(f);
		Assert.assertEquals(text, loaded.get(0));
		Assert.assertEquals(text, ((MitNull) loaded.get(1)).text);
	}

}

package de.pelvanix.adzubix.objectpersister;

import java.io.File;
import java.io.IOException;
import java.lang.instrument.IllegalClassFormatException;
import java.lang.reflect.InvocationTargetException;

import org.jdom2.JDOMException;
import org.junit.Test;

public class TestObjectPersister {

	private static final File file = new File("test.xml");
	
	@Test
	public void test() throws IllegalArgumentException, IllegalAccessException, IOException,
	ClassNotFoundException, InstantiationException, InvocationTargetException,
	SecurityException, JDOMException, IllegalClassFormatException {
        
        TestModel2 x = new TestModel2('T',null);
        TestModel m = new TestModel();
        m.setModel2(x);
        x.setT(m);
        
        m.setBar(64);
        
        ObjectPersister op = new ObjectPersister();

        // Default
        op.setSaveSubObjects(true);
        op.setSaveType(false);
        
        op.saveObjects(file, 'u', m, "Ha<\u00e4llo J", 42, x, 'Z');

        System.out.println(op.loadObjects(file));
    }

}

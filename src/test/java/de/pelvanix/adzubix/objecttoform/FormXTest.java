/*
 * JUnit tests for FormX that build a nested TestObject with a TestObject2 and a table model and
 * load it into a form. The tests check which model objects are accepted, how components are found
 * by numeric id paths or field-name paths, and how getFilledModel and hasChanged behave. The
 * hasChanged test edits each text component and color chooser and then restores it. The main
 * method is a manual demo that builds a form for TestObjectSub, times it and shows it in a dialog.
 */
package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.util.FunctionsX;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.sql.Date;
import java.util.Iterator;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.JTextComponent;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class FormXTest {
	
	private final String name="jknsakdnlg", vorname="uksandffklnsdf", adresse="l.ojdrjitsdj";
	
	private final Date date= new Date(System.currentTimeMillis()+1064);
	private final Color c = new Color(123, 64, 72);
	private final Color c2 = Color.cyan;
	
	private TestObject2 t2;
	private TestObject t;
	private FormX<TestObject> form;
	
	@Before
	public void init() throws FormXException{
		t2 = new TestObject2(adresse,c,c2);
		// Every test gets a fresh t, t2 and form from this method, so changes made to t2 in one
		// test do not carry over to the next.
		t= new TestObject(name,vorname,"",7,9.8,2,true,true,date,t2,new TestTableModel(FunctionsX.asList(new TestTableDataObject())), new JLabel("Hallo Welt"));
		form = new FormX<>(false);
	}
	
	@Test
	public void test() throws FormXException {
		// Passes as long as setting a default TestObject throws no FormXException.
		new FormX<>().setFormModelObject(new TestObject());
	}
	
	
	@Test (expected = FormXException.class)
	public void testWrongObject() throws FormXException{
		// A plain Object is expected to be rejected with a FormXException.
		new FormX<>().setFormModelObject(new Object());
	}
	
	@Test
	public void testFormXModelAtSuperclass() throws FormXException{
		new FormX<>().setFormModelObject(new TestObjectSub());
	}
	
	@Test
	public void testGetComponentInfoById() throws FormXException {
		String testAdresse = "kdsjhfiuzsgejrmvtbg7ues5tks";
		t2.setAdresse(testAdresse);
		form.setFormModelObject(t);
		// The id path (10, 1) is expected to reach the adresse field inside testObject2, as the
		// value check against testAdresse shows; paths that are too deep, too long or unknown must
		// give null, not throw.
		ComponentInfo compInfo = (ComponentInfo) form.getComponentInfoById(10,1);
		Assert.assertNotNull(compInfo);
		Assert.assertEquals(compInfo.getValue(),testAdresse);
		
		Assert.assertNull(form.getComponentInfoById(10,2));
		Assert.assertNull(form.getComponentInfoById(7243));
		Assert.assertNull(form.getComponentInfoById(10,1,1));
		Assert.assertNull(form.getComponentInfoById(10,10,10,10));
		
		// A single id also works: 1 resolves directly to the top-level name field.
		compInfo = (ComponentInfo) form.getComponentInfoById(1);
		Assert.assertNotNull(compInfo);
		Assert.assertEquals(compInfo.getValue(), name);
		
	}
	
	@Test
	public void testGetComponentInfoByFieldName() throws FormXException {
		String testAdresse = "dtgdsfzrturdtiu";
		t2.setAdresse(testAdresse);
		form.setFormModelObject(t);
		ComponentInfo compInfo = (ComponentInfo) form.getComponentInfoByFieldName("testObject2","adresse");
		Assert.assertNotNull(compInfo);
		Assert.assertEquals(compInfo.getValue(),testAdresse);
		Assert.assertNull(form.getComponentInfoByFieldName("testObject2","sgdsfgsdkg"));
		Assert.assertNull(form.getComponentInfoByFieldName("dsgfkhdsudskgsf"));
		Assert.assertNull(form.getComponentInfoByFieldName("testObject2","adresse","fhgiuzdsgikszs"));
		Assert.assertNull(form.getComponentInfoByFieldName("ilsayrzi8e","ilsayrzi8e","ilsayrzi8e","ilsayrzi8e"));
		
		compInfo = (ComponentInfo) form.getComponentInfoByFieldName("name");
		Assert.assertNotNull(compInfo);
		Assert.assertEquals(compInfo.getValue(), name);
		
		// Methods are looked up by their name followed by the fully qualified parameter types in
		// parentheses, here "actionP(java.awt.event.ActionEvent)".
		Assert.assertNotNull(form.getComponentInfoByFieldName("actionP(" + ActionEvent.class.getName() + ")"));
	}
		
	
	@Test
	public void testFillObjectAndHasChanged() throws FormXException {
		form.setFormModelObject(t);
		
			
			// A freshly loaded form must report no change, and calling getFilledModel must not
			// change that either.
			Assert.assertFalse(form.hasChanged());
			
			TestObject filled = form.getFilledModel(); 
			
			Assert.assertEquals(t.getName(), filled.getName());
			Assert.assertEquals(t.getVorname(), filled.getVorname());
			Assert.assertEquals(t.getDate(), filled.getDate());
			Assert.assertEquals(t2.getAdresse(), filled.getTestObject2().getAdresse());
			Assert.assertEquals(t2.getColor(), filled.getTestObject2().getColor());
			Assert.assertEquals(t2.getColor2(), filled.getTestObject2().getColor2());
			
			Assert.assertFalse(form.hasChanged());
			boolean textCompGetestet = false; 
			boolean colorChooserGetestet = false;
			// For each interactive component the value is changed and then set back, so hasChanged
			// must compare the current values with the loaded ones and not just record that an
			// edit happened.
			for (Iterator<ComponentSafe> iterator = form.getFieldComponents().values().iterator(); iterator.hasNext();) {
					ComponentSafe componentInfo =  iterator.next();
					for (JComponent comp : componentInfo.getComponentsForInteraction()) {
							if(comp instanceof JTextComponent){
								JTextComponent textField = (JTextComponent) comp;
								String s = textField.getText();
								textField.setText(s+"abcd");
								Assert.assertTrue(form.hasChanged());
								textField.setText(s);
								Assert.assertFalse(form.hasChanged());
								
								textCompGetestet = true;
							}
							if(comp instanceof JColorChooser){
								JColorChooser colorchooser = (JColorChooser) comp;
								Color color = colorchooser.getColor();
								// Raising red by one needs a red value below 255, or the Color
								// constructor throws IllegalArgumentException; the test colors
								// have red 123 and 0.
								colorchooser.setColor(new Color(color.getRed()+1, color.getGreen(), color.getBlue()));
								Assert.assertTrue(form.hasChanged());
								colorchooser.setColor(color);
								Assert.assertFalse(form.hasChanged());
								
								colorChooserGetestet = true;
							}
					}
			}
			// The test fails unless at least one text component and at least one color chooser
			// were found and checked.
			if(!textCompGetestet || !colorChooserGetestet){
				Assert.fail();
			}
		
	}

	public static void main(String[] args)  {
		
		try {
			// If the system look and feel can't be set, the stack trace is printed and the demo
			// goes on with the default look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | UnsupportedLookAndFeelException e1) {
			e1.printStackTrace();
		}
		
		long timeStart = System.currentTimeMillis();
		 FormX<TestObjectSub> form = new FormX<>(false);
		
		try {
			form.setFormModelClass(TestObjectSub.class);
			
			JComponent view = form.getView();
			
			// Elapsed milliseconds divided by 1000.0 give seconds, e.g. 1530 ms prints 1.53.
			System.out.println("Dauer zum Erstellen: " + ((System.currentTimeMillis()-timeStart)/1000.0) + " Sekunden");
			JOptionPane.showMessageDialog(null, view);
			
			// Runs after the modal dialog is closed, so hasChanged then shows whether the user's
			// edits differ from the initial state.
			form.getFilledModel();
			
			System.out.println("Geändert: " + form.hasChanged());
			
		} catch (FormXException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Declares a nested form model used as a field of TestObject, with a text-area address and two
 * color fields, and borrows TestObject's named styles.
 */
package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.objecttoform.annotations.FormXField;
import de.pelvanix.adzubix.objecttoform.annotations.FormXId;
import de.pelvanix.adzubix.objecttoform.annotations.FormXLayout;
import de.pelvanix.adzubix.objecttoform.annotations.FormXModel;
import de.pelvanix.adzubix.objecttoform.annotations.FormXStyle;

import java.awt.Color;

import javax.swing.JTextArea;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * importStylesFrom lets fields here use "readOnly", which is declared only on TestObject.
 */
@FormXModel(borderlabel = "inneres Forumlar",
orderLinear = true,
importStylesFrom = TestObject.class)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TestObject2 {
	
	@FormXId(1)
	@FormXField(component = JTextArea.class)
	@FormXLayout("Adresse")
	private String adresse = "dsgdsgzhdh" +
			"\n" +
			"sdgdfh";
	
	@FormXField
	@FormXLayout("Farbe:")
	@FormXStyle(name = "readOnly")
	private Color color = Color.blue;
	
	@FormXField
	@FormXLayout("Farbe2:")
	private Color color2 = Color.green;
	

}

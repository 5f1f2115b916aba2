/*
 * Declares a test form model whose fields, methods and component members carry FormX annotations
 * for label text, grid position, component type and named styles, and Lombok generates its
 * accessors and both constructors. The two styles declared on the class are picked by name on
 * fields. TestObject2 nests a second model and reuses those styles. getBorderBezeichnung supplies
 * the border label that the model points to.
 */
package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.objecttoform.annotations.FormXAction;
import de.pelvanix.adzubix.objecttoform.annotations.FormXComponent;
import de.pelvanix.adzubix.objecttoform.annotations.FormXField;
import de.pelvanix.adzubix.objecttoform.annotations.FormXId;
import de.pelvanix.adzubix.objecttoform.annotations.FormXLayout;
import de.pelvanix.adzubix.objecttoform.annotations.FormXModel;
import de.pelvanix.adzubix.objecttoform.annotations.FormXStyle;
import de.pelvanix.adzubix.util.FunctionsX;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.table.TableModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Styles are declared once here and referenced by name: "a" puts the caption above the field, and
 * "readOnly" sets read-only with an info text.
 */
@FormXModel(
borderlabel = "#getBorderBezeichnung",
asTaskPane=false,
columns = 4,
orderLinear = true,
styles = {
	@FormXStyle(
			name="a",
			captionType = FormX.Captions.LabelOnTop
	),
	@FormXStyle(
			name="readOnly",
			readOnly = FormX.FXBool.TRUE,
			infoText = "Ein Infotext"
	)
}

)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TestObject {

	@FormXId(1)
	@FormXField
	@FormXLayout(
			value = "Name:",
			orderIndex = 4,
			xPos=0,
			yPos = 0)
	@FormXStyle(name="a")
	private String name = "Mein Name";

	// Uses the "readOnly" style, so this value carries that style's info text.
	@FormXField
	@FormXLayout(value="Vorname:",xPos=1,yPos=0,weightX=100)
	@FormXStyle(name="readOnly")

	private String vorname = "Max";
	
	@FormXField(component = JPasswordField.class
	)
	@FormXLayout(value="Passwort:",xPos=0,yPos = 2)

	private String passwort = "";
	// No label text is given, unlike most fields here.
	@FormXField
	@FormXLayout(
			xPos=0,yPos = 3)
	int abc;

	@FormXField
	@FormXLayout(value="Test cdef",xPos=0,yPos = 4)
	@FormXStyle(name="readOnly")
	double cdef;

	@FormXField(
			component = JSlider.class)
	@FormXLayout(
			xPos=0,yPos = 5)
	int slideInt;

	@FormXField
	@FormXLayout(value="Boolean A",xPos=0,yPos = 6)
	boolean boolA = true;

	@FormXField(component = JRadioButton.class,
			captions={"Ja","Nein"})
	@FormXLayout(value="Boolean B",xPos=1,yPos = 6)
	boolean boolB = true;

	// An empty style name with an inline captionType sets this field's caption as a border without
	// using a named style.
	@FormXField
	@FormXLayout(value = "Zeit",
			xPos = 2,
			yPos = 6)
	@FormXStyle(captionType = FormX.Captions.Border,name="")
	private Date date;

	// Has no initializer, so the nested model stays null until it is set through a constructor or
	// setter.
	@FormXId(10)
	@FormXField
	@FormXLayout(xPos = 0,yPos = 9,gridWidth = 3)
	private TestObject2 testObject2;

	// Built with two empty row objects, so the table shows two rows.
	@FormXComponent
	private TableModel tableModel = new TestTableModel(FunctionsX.asList(
			new TestTableDataObject(),
			new TestTableDataObject()));

	// Bound as a button action; clicking only prints to standard output.
	@FormXAction(value = "Test Button")
	@FormXLayout(
			value = "Test Button Label",
			xPos = 0,
			yPos=10,
			gridWidth = 3)
	public void actionP(ActionEvent e){
		System.out.println("Button geklickt");
	}

	// Each call builds a new JLabel.
	@FormXComponent
	@FormXLayout(orderIndex = 3)
	public JComponent abcd(){
		return new JLabel("Das ist ein Label einfach so hier drauf gemacht");
	}

	@FormXComponent
	@FormXLayout
	JComponent button = new JButton("Ein sehr schöner Button");

	// Referenced by the model's borderlabel "#getBorderBezeichnung"
	public String getBorderBezeichnung(){
		// With the default values this yields "Daten von Mein Name, Max".
		return "Daten von "+name+", "+vorname;
	}
	
}

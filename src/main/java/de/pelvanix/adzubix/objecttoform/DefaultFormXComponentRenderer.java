/*
 * Turns a field's class and a requested Swing component class into a ComponentInfo whose anonymous
 * getValue and setValue convert between the field value and the widget. generateComponentInfo
 * picks a branch by field class (String, Number, Boolean, Date or Color) and then by requested
 * class, and returns null for any other field class. Table models and renderers become read-only
 * tables wrapped in scroll panes, and action annotations become buttons. The get…Classes methods
 * report which field, component and object classes these branches handle.
 */
package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.jtablex.JTableX;
import de.pelvanix.adzubix.jtablex.TableModelAndRendererX;
import de.pelvanix.adzubix.objecttoform.annotations.FormXAction;
import de.pelvanix.adzubix.objecttoform.annotations.FormXComponent;
import de.pelvanix.adzubix.objecttoform.annotations.FormXField;
import de.pelvanix.adzubix.objecttoform.annotations.FormXStyle;
import de.pelvanix.adzubix.timepicker.TimePicker;
import de.pelvanix.adzubix.util.FunctionsX;
import de.pelvanix.adzubix.util.ReflectionUtil;
import de.pelvanix.adzubix.util.TwoObjects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * Standard-Implementierung von {@link FormXComponentRenderer}, die verwendet wird, solange
 * keine eigene Implementation gesetzt ist.
 */
public class DefaultFormXComponentRenderer implements FormXComponentRenderer {

	/**
	 * Used only by the read-only label of Date fields, with the pattern day.month.year
	 * hours:minutes.
	 */
	private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	/**
	 * Sets the width of text and password fields and of the spinner's inner text field. Text areas
	 * and editor panes get no column count.
	 */
	private static final int textfieldColumnCount = 20;

	@Override
	public ComponentInfo generateComponentInfo(final Class<?> fieldClass,
			Class<? extends JComponent> requestedClass, FormXField fieldAnnotation,
			FormXStyle styleAnnotation, final ChangeHistory<?> changeHistory) {

		// The placeholders are used when the annotation gives fewer than one or two captions.
		// caption0 labels the checkbox or the first radio button, and caption1 labels the second
		// radio button.
		final String caption0 = fieldAnnotation.captions().length>=1?fieldAnnotation.captions()[0]:"Caption 0";
		final String caption1 = fieldAnnotation.captions().length>=2?fieldAnnotation.captions()[1]:"Caption 1";

		if (String.class == fieldClass) { //einfach Text

			final JTextComponent textfield;

			// Any requested class not matched here, including null, gets a single-line JTextField.
			if (requestedClass==JPasswordField.class ) {//PasswordTextfield
				textfield = new JPasswordField();
				((JPasswordField)textfield).setColumns(textfieldColumnCount);
			}else if (requestedClass==JTextArea.class) {//Mehrzeliger Text
				textfield = new JTextArea();
			}else if (requestedClass==JEditorPane.class) {//HTML-Text
				textfield = new JEditorPane();
			} else {//kurzer Text
				textfield = new JTextField();
				((JTextField)textfield).setColumns(textfieldColumnCount);
			}

			return new ComponentInfo(textfield,textfield) {

				@Override
				public Object getValue() {
					return textfield.getText();
				}

				@Override
				public void setValue(Object value) {
					textfield.setText((String)value);
				}

			};


		}else if (ReflectionUtil.isSameOrSubclass(Number.class, fieldClass)) { //eine Zahl

			// Only whole-number fields get a slider. A decimal field that asks for JSlider gets
			// the spinner below. The casts cut off any fraction in the style range.
			if (requestedClass==JSlider.class && isIntegerType(fieldClass)) {
				final int min = (int)styleAnnotation.rangeStart();
				final int max = (int)styleAnnotation.rangeEnd();
				final JSlider slider = new JSlider(min,max);
				final JPanel panel = new JPanel(new BorderLayout());
				final JLabel label = new JLabel();
				Font defaultFont = new JLabel().getFont();
				label.setFont(new Font("monospaced",defaultFont.getStyle(),defaultFont.getSize()));
				panel.add(label,BorderLayout.EAST);
				panel.add(slider,BorderLayout.WEST);

				// The label shows the value padded to the width of the longer bound. For example,
				// with range -50..100 both bounds have 3 characters, so the value 7 becomes "  7"
				// and the label reads "   7". The monospaced font keeps the label the same width
				// while the slider moves.
				ChangeListener changeListener = new ChangeListener() {

					@Override
					public void stateChanged(ChangeEvent e) {
						String s = String.valueOf(slider.getValue());
						//auf die Laenge des laengsten Grenzwertes auffuellen
						int maxLength = ((String.valueOf(min).length()>String.valueOf(max).length())?String.valueOf(min):String.valueOf(max)).length();
						
						while(s.length()<maxLength) s = " "+s;
						
						label.setText(" "+s);
					}
				};
				slider.addChangeListener(changeListener);
				// Called once with a null event, which the listener ignores, so the label shows
				// the start value before the user moves the slider.
				changeListener.stateChanged(null); //initial setzen

				// The panel holding the slider and label goes on the form, but only the slider is
				// registered for interaction.
				return new ComponentInfo(panel,slider) {
					@Override
					public void setValue(Object value) {
						// Takes any whole number: Byte, Short, Integer or Long.
						slider.setValue(((Number)value).intValue());
					}

					@Override
					public Object getValue() {
						// Returns the field's own number type, so a Long, Short or Byte field can take it.
						int value = slider.getValue();
						if (fieldClass == Long.class) return (long)value;
						if (fieldClass == Short.class) return (short)value;
						if (fieldClass == Byte.class) return (byte)value;
						return value;
					}
				};

			}else {

				final JSpinner spinner;
				SpinnerModel spinnerModel;

				// Worked example for the start value: range 5..10 gives min(max(0,5),10)=5, and
				// range -10..-3 gives min(0,-3)=-3.
				if(isIntegerType(fieldClass)){
					// The start value must lie within the range, or SpinnerNumberModel throws
					// IllegalArgumentException, so it is 0 moved into the range. Integers step by 1.
					spinnerModel = new SpinnerNumberModel(Math.min(Math.max(0, (int)styleAnnotation.rangeStart()), (int)styleAnnotation.rangeEnd()),
							(int)styleAnnotation.rangeStart(), (int)styleAnnotation.rangeEnd(), 1);
				}else {
					// Non-integer numbers use a Double model with step 0.01, so getValue returns a
					// Double. The start value is 0 moved into the range, as above.
					spinnerModel = new SpinnerNumberModel(Math.min(Math.max(0d, styleAnnotation.rangeStart()), styleAnnotation.rangeEnd()),
							styleAnnotation.rangeStart(),styleAnnotation.rangeEnd(),0.01);
				}
				spinner = new JSpinner(spinnerModel);
				
				// A JSpinner built on a SpinnerNumberModel gets a NumberEditor, which extends
				// DefaultEditor, so this cast holds.
				JFormattedTextField innerTextfield = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
				
				innerTextfield.setColumns(textfieldColumnCount);
				

				return new ComponentInfo(spinner,spinner) {
					@Override
					public void setValue(Object value) {
						// SpinnerNumberModel accepts any Number. A null or non-Number value throws
						// IllegalArgumentException.
						spinner.setValue(value);
					}

					@Override
					public Object getValue() {
						return spinner.getValue();
					}
				};


			}

		}
		//Boolean
		else if (Boolean.class == fieldClass) { //ist es eine boolean

			//Radio-Buttons
			if (JRadioButton.class==requestedClass) {

				// The ButtonGroup makes the two buttons exclusive. Button A stands for true and
				// button B for false.
				ButtonGroup buttonGroup = new ButtonGroup();
				final JRadioButton radioButtonA = new JRadioButton(caption0);
				buttonGroup.add(radioButtonA);
				final JRadioButton radioButtonB = new JRadioButton(caption1);
				buttonGroup.add(radioButtonB);
				JPanel panel = new JPanel(new BorderLayout());
				panel.add(radioButtonA,BorderLayout.NORTH);
				panel.add(radioButtonB,BorderLayout.SOUTH);


				// Both radio buttons are passed for interaction, so a listener sees clicks on
				// either one.
				return new ComponentInfo(panel,radioButtonA,radioButtonB) {

					@Override
					public void setValue(Object value) {
						// The value must be a non-null Boolean, because unboxing null throws
						// NullPointerException.
						boolean selected = (Boolean)value;
						radioButtonA.setSelected(selected);
						radioButtonB.setSelected(!selected);
					}

					@Override
					public Object getValue() {
						// Gives false when button B is selected and also when neither button has
						// been selected yet.
						return radioButtonA.isSelected();
					}
				};
			}else{
				//CheckBox
				//default is JCheckBox.class
				final JCheckBox checkBox = new JCheckBox(caption0);


				return new ComponentInfo(checkBox,checkBox) {
					@Override
					public void setValue(Object value) {
						checkBox.setSelected((Boolean)value);
					}

					@Override
					public Object getValue() {
						return checkBox.isSelected();
					}
				};
			}

		}
		//DateTime
		else if (Date.class == fieldClass) { //ist es ein Datum
			//Timpicker
			final TimePicker timepicker = new TimePicker(null,null,null);

			return new ComponentInfo(timepicker,timepicker) {

				@Override
				public void setValue(Object value) {
					timepicker.setTime((Date)value);
				}

				@Override
				public Object getValue() {
					return timepicker.getTime();
				}

				@Override
				public JComponent generateReadOnlyComponent() {
					// This label is rebuilt on every switch to the read-only view, so it shows the
					// time at that moment.
					return new JLabel(simpleDateFormat.format((Date)this.getValue()));
				}
			};


		}
		//Color
		else if (Color.class == fieldClass) { //ist es eine Farbe
			//ColorChooser
			final JColorChooser colorchooser= new JColorChooser();

			return new ComponentInfo(colorchooser,colorchooser) {

				@Override
				public void setValue(Object value) {
					colorchooser.setColor((Color)value);
				}

				@Override
				public Object getValue() {
					return colorchooser.getColor();
				}

				//In der readonly-Version wird nur ein Farbfeld angezeigt.
				@Override
				public JComponent generateReadOnlyComponent() {
					// The four spaces give the swatch its width. setOpaque(true) is needed because
					// a JLabel does not paint its background otherwise.
					JLabel label = new JLabel("    ");
					label.setBackground((Color)getValue());
					label.setOpaque(true);
					return label;
				}

			};


		}else {//unknown Type
			// Null tells the caller that this renderer cannot handle the field class.
			return null;
		}
	}

	@Override
	public ComponentSafe generateComponentForUneditableObject(Object object,
			FormXComponent componentAnnotation, FormXStyle styleAnnotation) {

		// This branch comes first, so such objects get a JTableX instead of falling into the plain
		// TableModel or TableCellRenderer branch. The scroll pane goes on the form, and the table
		// is the interaction component.
		if (object instanceof TableModelAndRendererX) {
			JTableX<?> table = new JTableX((TableModelAndRendererX)object);
			return new ComponentSafe(new JScrollPane(table),table);
		}else if (object instanceof TableModel || object instanceof TableCellRenderer) {
			JTable table = new JTable();
			// The two checks are independent, so an object that is both a model and a renderer
			// fills both roles. The renderer becomes the default for Object-typed columns.
			if(object instanceof TableModel) table.setModel((TableModel)object);
			if(object instanceof TableCellRenderer) table.setDefaultRenderer(Object.class,(TableCellRenderer)object);
			return new ComponentSafe(new JScrollPane(table),table);
		}else {
			// Returns null for objects this renderer cannot show, as the interface specifies.
			return null;
		}
	}

	/**
	 * Liefert true zurück, wenn es sich um eine byte,short,int oder long handelt (Primitive oder Wrapper).
	 * Für alle anderen false.
	 */
	private boolean isIntegerType(Class<?> clazz) {
		// Compares the Class objects exactly. All eight listed classes are primitives or final
		// wrappers, so subclasses do not matter.
		return FunctionsX.arrayContains(new Class[]{byte.class,short.class,int.class,long.class,Byte.class,Short.class,Integer.class,Long.class}, clazz);
	}

	@Override
	public Class<? extends JComponent>[] getSupportedComponentClasses() {
		// These are the component classes that the branches of generateComponentInfo test for. Any
		// other requested class falls back to the default widget for its field class.
		return new Class[] {JTextField.class,JPasswordField.class,JTextArea.class,JEditorPane.class,JSlider.class,
				JSpinner.class,JCheckBox.class,JRadioButton.class,TimePicker.class,JColorChooser.class};
	}

	@Override
	public Class<?>[] getSupportedFieldClasses() {
		// Number is listed in place of its concrete types.
		// getFieldClassesWhoseSubclassesAreSupported marks it as also covering its subclasses.
		return new Class[] {String.class,Number.class,Boolean.class, Date.class,Color.class};
	}

	@Override
	public Class<?>[] getFieldClassesWhoseSubclassesAreSupported(){
		return new Class[] {Number.class};
	}

	@Override
	public TwoObjects<JComponent, AbstractButton> generateActionButton(
			FormXAction actionAnnotation) {

		AbstractButton button = new JButton(actionAnnotation.value());

		if (!actionAnnotation.imageName().isEmpty()) {
			// zuerst als Ressource im Klassenpfad, sonst als Dateipfad
			URL resource = getClass().getClassLoader().getResource(actionAnnotation.imageName());
			// The image name is first looked up as a classpath resource. If it is not found there,
			// it is treated as a file path.
			button.setIcon(resource != null ? new ImageIcon(resource) : new ImageIcon(actionAnnotation.imageName()));
		}

		// The same button is both the component placed on the form and the button that triggers
		// the action.
		return new TwoObjects<JComponent, AbstractButton>(button, button);
	}

	@Override
	public Class<?>[] getClassesThatCouldBeRenderedByFormXComponentAnnotation() {
		// These match the instanceof checks in generateComponentForUneditableObject.
		return new Class[] {TableModelAndRendererX.class,TableModel.class,TableCellRenderer.class};
	}



}

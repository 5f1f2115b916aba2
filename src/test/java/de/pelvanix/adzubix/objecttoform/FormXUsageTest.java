/*
 * Builds Swing forms with FormX from annotated model classes and objects, then walks the resulting
 * component tree to check titles, values, enabled state, read-only cards, action buttons and grid
 * positions. Each small static model class carries just the annotations one test needs, and the
 * helpers all, titleOfForm, rootMessage and readOnlyShown read results out of a built form. One
 * test hooks a DefaultFormXComponentRenderer subclass to capture the ChangeHistory handed to each
 * component and fires key listeners directly to trigger change tracking. Refusals are checked
 * through the innermost message of the exception's cause chain.
 */
package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.objecttoform.annotations.FormXAction;
import de.pelvanix.adzubix.objecttoform.annotations.FormXField;
import de.pelvanix.adzubix.objecttoform.annotations.FormXId;
import de.pelvanix.adzubix.objecttoform.annotations.FormXLayout;
import de.pelvanix.adzubix.objecttoform.annotations.FormXModel;
import de.pelvanix.adzubix.objecttoform.annotations.FormXStyle;
import de.pelvanix.adzubix.util.FunctionsX;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXTaskPane;
import org.junit.Assert;
import org.junit.Test;

/**
 * Builds forms through FormX as a caller does, and checks what they show, return and refuse.
 */
public class FormXUsageTest {

	/**
	 * Shown as a collapsible task pane; the test expects the border label as the title of the
	 * first JXTaskPane found.
	 */
	@FormXModel(borderlabel = "Aufgabe", asTaskPane = true, orderLinear = true)
	public static class TaskPaneModel {
		@FormXField
		@FormXLayout("Titel")
		private String titel = "a";
	}

	@FormXModel(orderLinear = true)
	public static class Aktionen {
		/**
		 * Set by los when the button fires, so the test can check the event's source.
		 */
		ActionEvent empfangen;

		/**
		 * Id 5 is the path segment idPathPastAnActionGivesNull uses; asking for child id 1 below
		 * this action must give null.
		 */
		@FormXId(5)
		@FormXAction(value = "Los", imageName = "org/jdesktop/swingx/color/mag.png")
		public void los(ActionEvent e) {
			empfangen = e;
		}
	}

	/**
	 * An Object field has no matching input, so building this model must fail with a message
	 * containing "ist nicht unterstützt".
	 */
	@FormXModel(orderLinear = true)
	public static class FalscherTyp {
		@FormXField
		private Object objekt;
	}

	/**
	 * A JButton is not accepted as input for a String field; refused the same way as FalscherTyp.
	 */
	@FormXModel(orderLinear = true)
	public static class FalscheComponent {
		@FormXField(component = JButton.class)
		private String text;
	}

	/**
	 * A text field and a colour field are both disabled by style, so the test can check that every
	 * nested part of each input ends up disabled, not just the outer component.
	 */
	@FormXModel(orderLinear = true)
	public static class Gesperrt {
		@FormXField
		@FormXStyle(name = "", enabled = FormX.FXBool.FALSE)
		private String text = "a";

		@FormXField
		@FormXStyle(name = "", enabled = FormX.FXBool.FALSE)
		private Color farbe = Color.red;
	}

	/**
	 * Without linear ordering each field needs both xPos and yPos; only xPos is given, so
	 * construction must fail.
	 */
	@FormXModel(orderLinear = false)
	public static class NurXPos {
		@FormXField
		@FormXLayout(xPos = 1)
		private String feld;
	}

	/**
	 * Two columns; the first field puts its caption above the input, and the second field's label
	 * is expected to stay in grid row 0 beside it.
	 */
	@FormXModel(orderLinear = true, columns = 2)
	public static class BeschriftungOben {
		@FormXField
		@FormXLayout(value = "Oben", orderIndex = 1)
		@FormXStyle(name = "", captionType = FormX.Captions.LabelOnTop)
		private String oben;

		@FormXField
		@FormXLayout(value = "Daneben", orderIndex = 2)
		private String daneben;
	}

	/**
	 * The range 1 to 10 excludes zero, the int default, and the long is shown in a JSlider;
	 * getFilledModel must return the starting values 5 and 42 unchanged.
	 */
	@FormXModel(orderLinear = true)
	public static class Zahlen {
		@FormXField
		@FormXStyle(name = "", rangeStart = 1, rangeEnd = 10)
		private int abEins = 5;

		@FormXField(component = JSlider.class)
		private long lang = 42;
	}

	/**
	 * Collects root and every descendant of the type depth first in component order, so get(0) is
	 * the first such component in the tree.
	 */
	private static <C> List<C> all(Component root, Class<C> type) {
		List<C> found = new ArrayList<>();
		FunctionsX.doWithAllSubcomponents(root, true, c -> {
			if (type.isInstance(c))
				found.add(type.cast(c));
		});
		return found;
	}

	/**
	 * Relies on the first child of the form view carrying the TitledBorder that holds the form
	 * title.
	 */
	private static String titleOfForm(FormX<?> form) {
		return ((TitledBorder) ((JComponent) form.getView().getComponent(0)).getBorder()).getTitle();
	}

	/**
	 * Follows getCause to the innermost exception, since FormX may wrap the original error; that
	 * message can be null.
	 */
	private static String rootMessage(Throwable t) {
		while (t.getCause() != null)
			t = t.getCause();
		return t.getMessage();
	}

	/** The card panel of a ComponentInfo: the writable card first, the read-only card second. */
	private static boolean readOnlyShown(ComponentSafe componentInfo) {
		// Both conditions are required, so a state with both cards visible does not count as
		// read-only.
		JComponent cards = componentInfo.getComponentToAddOnForm();
		return cards.getComponent(1).isVisible() && !cards.getComponent(0).isVisible();
	}

	@Test
	public void formFromObjectAndFromClassWithNestedModelBorderAndTaskPane() throws FormXException {
		TestObject t = new TestObject();
		t.setName("Erika");
		t.setTestObject2(new TestObject2("Hauptstr. 1", null, null));
		FormX<TestObject> fromObject = new FormX<>(t);
		// Only the name is set here; the rest of the title comes from the TestObject instance
		// itself.
		Assert.assertEquals("Daten von Erika, Max", titleOfForm(fromObject));
		// A field of a nested model is found by the path of field names, outer field first.
		Assert.assertEquals("Hauptstr. 1",
				((ComponentInfo) fromObject.getComponentInfoByFieldName("testObject2", "adresse")).getValue());
		Assert.assertTrue(all(fromObject.getView(), JComponent.class).stream().anyMatch(c -> c.getBorder() instanceof TitledBorder
				&& "inneres Forumlar".equals(((TitledBorder) c.getBorder()).getTitle())));

		// Built from the class alone, so values come from a freshly created instance and the
		// address must equal a new TestObject2's.
		FormX<TestObject> fromClass = new FormX<>(TestObject.class);
		Assert.assertEquals("Daten von Mein Name, Max", titleOfForm(fromClass));
		Assert.assertEquals(new TestObject2().getAdresse(),
				((ComponentInfo) fromClass.getComponentInfoByFieldName("testObject2", "adresse")).getValue());

		FormX<TaskPaneModel> taskPane = new FormX<>(TaskPaneModel.class);
		Assert.assertEquals("Aufgabe", all(taskPane.getView(), JXTaskPane.class).get(0).getTitle());
		Assert.assertEquals("a", ((ComponentInfo) taskPane.getComponentInfoByFieldName("titel")).getValue());
	}

	@Test
	public void setEnabledFalseDisablesEveryInputComponent() throws FormXException {
		FormX<TestObject> form = new FormX<>(new TestObject());
		List<Component> inputs = new ArrayList<>();
		// Every kind of component a user could type into, click or pick from counts as input here.
		for (Class<? extends Component> type : FunctionsX.asList(JTextComponent.class, AbstractButton.class,
				JComboBox.class, JSlider.class, JSpinner.class, JTable.class))
			inputs.addAll(all(form.getView(), type));
		// Guards against an empty or already disabled list, which would let the later assertFalse
		// pass trivially.
		Assert.assertTrue(inputs.stream().anyMatch(Component::isEnabled));

		form.setEnabled(false);
		Assert.assertFalse(inputs.stream().anyMatch(Component::isEnabled));
	}

	@Test
	public void readOnlyFieldAndReadOnlyFormShowTheReadOnlyCard() throws FormXException {
		FormX<TestObject> form = new FormX<>(new TestObject());
		// vorname is expected to be read-only on its own, while name stays editable until the
		// whole form is made read-only.
		Assert.assertTrue(readOnlyShown(form.getComponentInfoByFieldName("vorname")));
		Assert.assertFalse(readOnlyShown(form.getComponentInfoByFieldName("name")));

		FormX<TestObject> readOnlyForm = new FormX<>(new TestObject(), true);
		ComponentSafe name = readOnlyForm.getComponentInfoByFieldName("name");
		Assert.assertTrue(readOnlyShown(name));
		// In read-only mode the value is shown as label text.
		Assert.assertEquals("Mein Name", all(name.getComponentToAddOnForm(), JLabel.class).get(0).getText());
	}

	@Test
	public void actionButtonCallsItsMethodWithTheEventAndShowsItsImage() throws FormXException {
		Aktionen aktionen = new Aktionen();
		FormX<Aktionen> form = new FormX<>(aktionen);
		JButton button = all(form.getView(), JButton.class).get(0);
		Assert.assertEquals("Los", button.getText());

		// doClick fires the action listeners on the calling thread, so empfangen is set once it
		// returns.
		button.doClick();
		Assert.assertSame(button, aktionen.empfangen.getSource());
		// A positive width shows the image resource was found and loaded.
		Assert.assertTrue(button.getIcon().getIconWidth() > 0);
	}

	@Test
	public void unsupportedFieldTypeOrComponentIsRefused() {
		for (Class<?> model : FunctionsX.asList(FalscherTyp.class, FalscheComponent.class)) {
			try {
				// The unchecked cast lets one loop try both classes; setFormModelClass itself must
				// throw, before any object is set.
				new FormX<>().setFormModelClass((Class<Object>) model);
				Assert.fail(model.getName());
			} catch (FormXException e) {
				Assert.assertTrue(rootMessage(e), rootMessage(e).contains("ist nicht unterstützt"));
			}
		}
	}

	@Test
	public void inheritedMembersAreShownOnce() throws FormXException {
		FormX<TestObjectSub> form = new FormX<>(TestObjectSub.class);
		// A button and a label declared higher in the class hierarchy must each appear exactly
		// once, not once per level.
		Assert.assertEquals(1, all(form.getView(), JButton.class).stream()
				.filter(b -> "Test Button".equals(b.getText())).count());
		Assert.assertEquals(1, all(form.getView(), JLabel.class).stream()
				.filter(l -> "Das ist ein Label einfach so hier drauf gemacht".equals(l.getText())).count());
	}

	@Test
	public void positionedLayoutNeedsXPosAndYPos() {
		try {
			new FormX<>(NurXPos.class);
			Assert.fail();
		} catch (FormXException e) {
			Assert.assertTrue(rootMessage(e), rootMessage(e).startsWith("Für das Attribut feld ist xPos oder yPos nicht definiert"));
		}
	}

	/**
	 * Passes a null event to each listener, which works only while the listeners ignore the event
	 * object.
	 */
	private static void keyReleased(Component component) {
		for (KeyListener listener : component.getKeyListeners())
			listener.keyReleased(null);
	}

	@Test
	public void changeHistoryStoresOnlyChangedStates() throws FormXException {
		List<ChangeHistory<?>> histories = new ArrayList<>();
		FormX<TestObject> form = new FormX<>();
		// The renderer must be in place before setFormModelObject builds the components, or the
		// capture would never run.
		form.setComponentRenderer(new DefaultFormXComponentRenderer() {
			@Override
			public ComponentInfo generateComponentInfo(Class<?> fieldClass, Class<? extends JComponent> requestedClass,
					FormXField fieldAnnotation, FormXStyle styleAnnotation, ChangeHistory<?> changeHistory) {
				histories.add(changeHistory);
				return super.generateComponentInfo(fieldClass, requestedClass, fieldAnnotation, styleAnnotation, changeHistory);
			}
		});
		form.setFormModelObject(new TestObject());
		// The first captured history; the test relies on it belonging to the name field.
		ChangeHistory<?> history = histories.get(0);
		JTextComponent name = (JTextComponent) ((ComponentInfo) form.getComponentInfoByFieldName("name"))
				.getComponentsForInteraction().get(0);

		// Two key releases without a text change leave a single entry, so an unchanged state is
		// not stored again.
		keyReleased(name);
		keyReleased(name);
		Assert.assertEquals(1, history.size());

		name.setText("Neu");
		keyReleased(name);
		// The changed text adds a second entry, and the current state carries the new name.
		Assert.assertEquals(2, history.size());
		Assert.assertEquals("Neu", ((TestObject) history.getCurrent()).getName());
	}

	@Test
	public void untouchedFormIsUnchangedAndANestedEditIsAChange() throws FormXException {
		TestObject t = new TestObject();
		// With name null, the form must still report no change right after building, so a null
		// value shown as an empty field is not a change.
		t.setName(null);
		FormX<TestObject> form = new FormX<>(t);
		Assert.assertFalse(form.hasChanged());

		JTextComponent adresse = (JTextComponent) form.getComponentInfoByFieldName("testObject2", "adresse")
				.getComponentsForInteraction().get(0);
		// setText alone, without any key event, must count as a change inside a nested model.
		adresse.setText("Neue Adresse");
		Assert.assertTrue(form.hasChanged());
	}

	@Test
	public void disabledStyleDisablesTheFieldsInputs() throws FormXException {
		FormX<Gesperrt> form = new FormX<>(Gesperrt.class);
		// all includes the input itself, so every component at and below each interaction
		// component must be disabled.
		for (String feld : FunctionsX.asList("text", "farbe"))
			for (JComponent input : form.getComponentInfoByFieldName(feld).getComponentsForInteraction())
				Assert.assertFalse(feld, all(input, Component.class).stream().anyMatch(Component::isEnabled));
	}

	@Test
	public void idPathPastAnActionGivesNull() throws FormXException {
		Assert.assertNull(new FormX<>(new Aktionen()).getComponentInfoById(5, 1));
	}

	@Test
	public void labelOnTopLeavesTheNextFieldInTheSameRow() throws FormXException {
		FormX<BeschriftungOben> form = new FormX<>(BeschriftungOben.class);
		JLabel daneben = all(form.getView(), JLabel.class).stream().filter(l -> "Daneben".equals(l.getText())).findFirst().get();
		// gridy 0 means the same grid row as the field whose caption sits on top.
		Assert.assertEquals(0, ((GridBagLayout) daneben.getParent().getLayout()).getConstraints(daneben).gridy);
	}

	@Test
	public void spinnerRangeWithoutZeroAndLongSliderWork() throws FormXException {
		Zahlen filled = new FormX<>(new Zahlen()).getFilledModel();
		Assert.assertEquals(5, filled.abEins);
		Assert.assertEquals(42L, filled.lang);
	}

}

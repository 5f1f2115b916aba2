package de.pelvanix.adzubix.objecttoform;

import java.awt.CardLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Jedes ComponentInfo hat eine writable-Component, die im Formular zum Bearbeiten verwendet wird, kann bei Bedarf aber auch
 * durch eine nur lesende Darstellung ersetzt werden. <br/> Dann wird eine andere Component verwendet, die
 * von {@link ComponentInfo#generateReadOnlyComponent()} generiert wird und per default bloß
 * ein Label mit dem Text des Wertes ist. Kann aber frei ersetzt werden.
 */

public abstract class ComponentInfo extends ComponentSafe{

	private final JPanel panel; //panel.getLayout() = CardLayout

	private static final String READ_ONLY_COMPONENT = "r";
	private static final String WRITABLE_COMPONENT = "w";
	private final JComponent writableComponentToAddOnForm;

	/** componentsForInteraction darf nicht null sein, meistens ist es dasselbe wie componentToAddOnForm */
	public ComponentInfo(JComponent componentToAddOnForm,JComponent ... componentsForInteraction) {

		// The panel does not exist yet, so null is passed here and replaced at the end of the
		// constructor. The superclass rejects an empty componentsForInteraction.
		super(null,componentsForInteraction);
		writableComponentToAddOnForm = componentToAddOnForm;

		/*
		 * panel ist ein JPanel mit LayoutManager CardLayout.
		 * In panel liegen die beiden GUI-Components, einmal eine readOnlyComponent und
		 * einmal die writableComponent. Ueber switchVisibleComponent
		 * wird die jeweils andere Component angezeigt.
		 */
		panel = new JPanel(new CardLayout());
		// Runs generateReadOnlyComponent during construction, so getValue() must already work
		// here. The default label throws if it returns null.
		updateComponents();

		this.setComponentToAddOnForm(panel);
	}

	/**
	 * Trägt die writableComponent und eine neu generierte readonly-Component ins panel. 
	 */
	private void updateComponents() {
		// Clearing first keeps repeated switches from piling up old read-only cards. The writable
		// component is added again under the same name.
		panel.removeAll();
		panel.add(writableComponentToAddOnForm,WRITABLE_COMPONENT);
		// The FlowLayout wrapper keeps the read-only component at its preferred size and
		// left-aligned instead of stretched to fill the card.
		JPanel readOnlyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		readOnlyPanel.add(generateReadOnlyComponent());
		
		panel.add(readOnlyPanel,READ_ONLY_COMPONENT);
	}

	/**
	 * liesst den Wert aus der jeweiligen componente und gibt ihn
	 * mit entsprechenden Typ zurueck
	 */
	public abstract Object getValue();

	/**
	 * setzt den uebergebenen Wert in die jeweilige componente
	 */
	public abstract void setValue(Object value);

	/**
	 * Beispiel: Wenn mit zwei Spinnern bloß ein Bereich ausgewählt werden kann, so kann hier nur ein Label erstellt werden, das
	 * die Werte anzeigt. Darf nicht null zurückgeben.
	 */
	public JComponent generateReadOnlyComponent() {
		// Throws if getValue() returns null. Types whose value can be null need their own
		// override.
		return new JLabel(getValue().toString());
	}

	/**
	 * Man kann sich entscheiden ob die readOnlyComponent oder die writableComponent angezeigt wird.
	 * Die readOnlyComponent wird dabei vorher neu generiert.
	 */
	public void switchVisibleComponent(boolean switchToReadOnlyComponent) {
		// The read-only card is rebuilt on every switch so it shows the current value, not the one
		// from construction.
		updateComponents();
		CardLayout cl = (CardLayout) (panel.getLayout());
		cl.show(panel, switchToReadOnlyComponent?READ_ONLY_COMPONENT:WRITABLE_COMPONENT);
	}

}

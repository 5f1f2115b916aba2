package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.util.FunctionsX;

import java.util.List;

import javax.swing.JComponent;

/**
 * Beschreibt eine Component die im Formular hinzugefügt wird, sowie alle
 * Components die damit interagieren.
 * Oft ist componentToAddOnForm = componentsForInteraction[0], aber nicht immer. Es kann
 * auch mehrere Components für die Interaktion geben.
 *
 */
public class ComponentSafe {

	/** Diese Component wird zum Form hinzugefügt. 
	 */
	private JComponent componentToAddOnForm;


	/** Components, mit denen der Anwender interagiert. Enthält immer mindestens ein Element.
	 */
	private List<JComponent> componentsForInteraction;
	
	/**
	 * @param componentsForInteraction MUSS mindestens ein Element haben. Meistens ist es dasselbe wie componentToAddOnForm
	 */
	public ComponentSafe(JComponent componentToAddOnForm, JComponent... componentsForInteraction) {
		// May be null for now. ComponentInfo passes null and sets its card panel later.
		this.componentToAddOnForm = componentToAddOnForm;
		
		if(componentsForInteraction==null || componentsForInteraction.length==0){
			
			throw new FormXRuntimeException("componentsForInteraction darf nicht "+
						"null und nicht leer sein. Meistens ist es gleich componentToAddOnForm");
		}
		
		// The getter returns this list directly.
		this.componentsForInteraction = FunctionsX.asList(componentsForInteraction);
	}


	
	public JComponent getComponentToAddOnForm() {
		return componentToAddOnForm;
	}
	/**
	 * Protected so a subclass can swap in a wrapper, as ComponentInfo does with its card panel.
	 */
	protected void setComponentToAddOnForm(JComponent componentToAddOnForm) {
		this.componentToAddOnForm = componentToAddOnForm;
	}
	
	public List<JComponent> getComponentsForInteraction() {
		return componentsForInteraction;
	}
}

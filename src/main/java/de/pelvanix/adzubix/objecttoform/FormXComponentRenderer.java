package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.objecttoform.annotations.FormXAction;
import de.pelvanix.adzubix.objecttoform.annotations.FormXComponent;
import de.pelvanix.adzubix.objecttoform.annotations.FormXField;
import de.pelvanix.adzubix.objecttoform.annotations.FormXStyle;
import de.pelvanix.adzubix.util.TwoObjects;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Interface um dem Anwender eine Möglichkeit zu bieten, selbst Komponenten für die FormXField-Annotation zu erzeugen.
 */
public interface FormXComponentRenderer {

	/**
	 * Erzeugt die ComponentInfo zu einer Feldklasse und der gewuenschten Component.
	 * Fuer nicht unterstuetzte Klassen wird null zurückgegeben.
	 *
	 * @param changeHistory Achtung: Kann diese nur lesend benutzen.
	 */
	ComponentInfo generateComponentInfo(Class<?> clazzField, Class<? extends JComponent> clazzComponent,FormXField formXField,FormXStyle formXStyle, ChangeHistory<?> changeHistory);

	/**
	 * Erzeugt eine nicht editierbare Component fuer ein Objekt, das ueber die {@link FormXComponent}-Annotation
	 * dargestellt wird.
	 *
	 * @return null, wenn das uebergebene Objekt nicht dargestellt werden kann
	 */
	ComponentSafe generateComponentForUneditableObject(Object value,FormXComponent formXComponent, FormXStyle formXStyle);

	/**
	 * Erstellt einen Button der angedrueckt werden kann. 
	 */
	TwoObjects<JComponent, AbstractButton> generateActionButton(FormXAction formXAction);

	/**
	 * Gibt alle Component-Klassen zurueck, die dieser Renderer erzeugen kann.
	 */
	Class<? extends JComponent>[] getSupportedComponentClasses();


	/**
	 * Gibt alle Feldklassen zurueck, die dieser Renderer darstellen kann.
	 */
	Class<?>[] getSupportedFieldClasses();
	
	/**
	 * Hier kommen diejenigen Klassen die innerhalb von {@link #getSupportedFieldClasses()} vorkommen
	 * und deren Unterklassen auch gehen.
	 */
	Class<?>[] getFieldClassesWhoseSubclassesAreSupported();
	
	/**
	 * Gibt die Klassen der Objekte zurueck, die dieser Renderer mit der {@link FormXComponent} rendern kann.
	 * Das sind Objekte, die nicht editierbar sind. 
	 */
	Class<?>[] getClassesThatCouldBeRenderedByFormXComponentAnnotation();
}

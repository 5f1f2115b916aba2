package de.pelvanix.adzubix.objecttoform.annotations;

import de.pelvanix.adzubix.objecttoform.FormX;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.swing.JComponent;

/**
 * Marks fields to be rendered in the form.
 * Any Java POJO can be used as a formular field.
 *
 * If a field is not of one of the following Java
 * primitives or combinations, you need to specify
 * a custom {@link javax.swing.JComponent JComponent}
 * for this field. These are: String,
 * int or Integer, double or Double, Date
 * and all arrays of these.
 * Here is a color field being specified:
 *
 * <pre>
 * @FormXField(component = JXColorSelectionButton.class)
 * private Color backgroundColor;
 * </pre>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FormXField {
    /**
     * Will be rendered as the input fields captions;
     * one caption describes multiple input fields
     * named <code>captions[0]</code>,
     * <code>captions[1]</code> and so on.
     * If <code>this.captions=new String[0]</code>,
     * the getter method is not used.
     * This means the default caption
     * can be overriden by .setText() in a getter.
     * Default: no caption parameters
     */
    String[] captions() default {};

    /**
     * A unique identifier used to sort the fields neatly.
     * Fields with tags are sorted, untagged fields go last.
     */
    int tag() default -1;

    /**
     * Specifies the swing component to be used
     * for this field.
     * If not set, {@link FormX.DefaultComponent}
     * is used.
     * A custom component will not override the
     * {@link FormXField#captions() captions} and their behaviour.
     */
    Class<? extends JComponent> component()
        default FormX.DefaultComponent.class;
}

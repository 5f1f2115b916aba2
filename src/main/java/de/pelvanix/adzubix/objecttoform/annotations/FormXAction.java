package de.pelvanix.adzubix.objecttoform.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks methods to be invoked in case of button press.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FormXAction {
    /**
     * The text label of the button.
     */
    String value() default "";

    /**
     * Name or path of image for the button.
     * All rules from the Java Classloader
     * and {@link javax.swing.ImageIcon ImageIcon} apply.
     */
    String imageName() default "";
}

package de.pelvanix.adzubix.objecttoform.annotations;

import de.pelvanix.adzubix.objecttoform.FormX;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates the class that shall be rendered in the form.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FormXModel {

    /**
     * Title of the
     * {@link javax.swing.border.TitledBorder TitledBorder}
     * or {@link javax.swing.JLabel JLabel}.
     */
    String borderlabel() default "";

    /**
     * If {@code true}, the form is rendered
     * in a {@link org.jdesktop.swingx.JXTaskPane JXTaskPane}.
     * Default: false
     */
    boolean asTaskPane() default false;

    /**
     * The name and order of the methods that shall be
     * used as the object's {@code toString()},
     * separated by '&'.
     * Case insensitive.
     * Default: method starting with '#'
     */
    String prefixForMethod() default "#";

    /**
     * Whether the components are rendered
     * into three columns or in a 3xn grid
     * where each column has a fixed width so that
     * their sum fills the width of the form.
     * Setting is ignored if
     * {@link #columns()} is set to {@code -1}.
     */
    boolean orderLinear();

    /**
     * The number of columns to render the form into.
     * Overrides {@link FormXLayout#gridWidth()}.
     * If set to -1, all components will be rendered
     * with their specified layout.
     * Default: {@code -1}
     */
    int columns() default -1;

    /**
     * The default styling rules for the form.
     * Must be specified if styling or layout options
     * are to be used at
     * {@link #styles()}.
     */
    FormXStyle defaultStyle() default @FormXStyle(name = FormX.undefinierterString,
            readOnly = FormX.FXBool.FALSE, editButton = FormX.FXBool.FALSE,
            switchEditableReadOnly = FormX.FXBool.FALSE, showCurrentValue = FormX.FXBool.TRUE,
            trimStrings = FormX.FXBool.FALSE, enabled = FormX.FXBool.TRUE,
            asStringMethod = "", infoText = "", rangeStart = -100.0, rangeEnd = 100.0,
            captionType = FormX.Captions.Label)
    ;

    /**
     * The styling rules for the form,
     * must be specified here unless imported
     * via {@link #importStylesFrom()}.
     */
    FormXStyle[] styles() default {};

    /**
     * Imports all styles from the classes specified here
     * into this class during runtime.
     * If a defined {@code FormXStyle} is also specified
     * in this class with {@link #styles()}, the setting is
     * overriden by the one defined in this class.
     * The {@link #defaultStyle} however is <em>not</em>imported.
     * If a class without a valid {@code FormXStyle} is specified,
     * an {@link IllegalArgumentException} is thrown at runtime.
     */
    Class<?>[] importStylesFrom() default {};
}

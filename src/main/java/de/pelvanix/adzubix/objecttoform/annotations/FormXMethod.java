package de.pelvanix.adzubix.objecttoform.annotations;

import de.pelvanix.adzubix.objecttoform.FormX;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method for triggering depending on
 * changes of the given fields.
 *
 * Convenient for hiding or enabling
 * events of some field depending on some other
 * field's event.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FormXMethod
{

    /**
     * The fields that trigger this method
     * when their event {@link #methodType()}
     * occurs.
     *
     * Field IDs can be specified at {@link FormXId}.
     * These are {@code int} values.
     */
    int[] fieldIds() default {};

    /**
     * Which event of the field with the specified {@link #fieldIds()}
     * triggers the method.
     */
    FormX.MethodTypes methodType() default FormX.MethodTypes.ToString;
}

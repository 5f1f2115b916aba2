package de.pelvanix.adzubix.objecttoform.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field or getter as a {@link FormXField} or a
 * {@link FormXMethod} for serving as a parameter in a
 * {@code @FormXMethod} or for manipulating a component or value
 * at runtime.
 *
 * Usage:
 * <pre>
 *     &#64;FormXField
 *     &#64;FormXId(2)
 *     private int i;
 *
 *     &#64;FormXMethod(fieldIds={2},
 *                     methodType = FormX.MethodTypes.ValueChanged)
 *     public void print(int i)
 *     {
 *         System.out.println(i);
 *     }
 * </pre>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface FormXId {

    /**
     * A unique ID for the field.
     */
    int value();
}

package de.pelvanix.adzubix.objecttoform.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Style specification of
 * a whole class, a single field or method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface FormXStyles
{
    /**
     * The styles for the given thing
     * (field, method or other type).
     */
    FormXStyle[] value();
}

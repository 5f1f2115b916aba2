package de.pelvanix.adzubix.objecttoform.annotations;

import de.pelvanix.adzubix.objecttoform.FormX;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allows for specifying a precise layout.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface FormXLayout
{

    /**
     * An identifier for the exact grid position
     * (ie. a manual cast of the field on the grid).
     * Fields will be rendered in ascending order of the
     * identifier, gaps between them are removed.
     * If position is not specified completely or at all,
     * this value is not used.
     *
     * This is the easiest way to specify a layout.
     * To place a field at a specific position in the layout
     * only that value needs to be specified.
     * Fields will then automatically be ordered so that there
     * are no empty spaces.
     */
    String value() default "";

    /**
     * The location of the field in the grid.
     * Ignored unless both are set properly.
     */
    int xPos() default FormX.undefiniertePosition;
    // The default undefiniertePosition marks a coordinate as unset; an explicit grid position takes
    // effect only when xPos and yPos are both set.
    int yPos() default FormX.undefiniertePosition;

    /**
     * Sets the size of the {@link javax.swing.JComponent component}
     * in the field:
     * {@code this.gridWidth} cells wide, {@code gridHeight} cells high.
     * Overwritten by {@link FormXModel#columns()}
     */
    int gridWidth() default 1; 
    // Both sizes count grid cells, so gridWidth 2 with gridHeight 3 makes the component cover six
    // cells.
    int gridHeight() default 1;
      
    /**
     * The relative horizontal size of the
     * {@link javax.swing.JComponent component} in the field
     * (only compares with other components).
     * Can be negative to let components become shorter
     * instead of wider.
     */
    int weightX() default 1;
        
    /**
     * The relative vertical size of the
     * {@link javax.swing.JComponent component} in the field
     * (only compares with other components).
     * Can be negative to let components become shorter
     * instead of wider.
     */
    int weightY() default 1;

    /**
     * Ordering index for fields.
     */
    int orderIndex() default 0;
}

package de.pelvanix.adzubix.objecttoform.annotations;

import de.pelvanix.adzubix.objecttoform.FormX;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes the style of a field.
 * If more than one field is given for a style
 * to be applied to it, they have to be specified
 * in the exact order as they are to be rendered into
 * the form.
 *
 * Field-specific can be set at {@link FormXField#captions()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface FormXStyle
{

    /**
     * Default setting for style.
     * Component will not be edited.
     */
    FormX.FXBool readOnly() default FormX.FXBool.NoChange;

    /**
     * Whether a button is shown that allows for
     * switching between the {@code readOnly} or
     * editable version of the form when clicked.
     * Is disabled by, and visible after,
     * clicking the button.
     * Event: pressing the button on the form.
     */
    FormX.FXBool editButton() default FormX.FXBool.NoChange;

    /**
     * If {@code this.readonly} is set, this setting
     * is ignored.
     * If {@code true}, a different layout is rendered
     * if the button is pressed.
     * If {@code false}, all fields are disabled on button press.
     *
     * <p>
     * Use this if there is a lot of
     * standard-layout information and you want to be able to
     * display it differently if the object's data
     * is to be presented.
     * Can be used to display the object entirely differently
     * in read-only or editable-mode.
     * </p>
     *
     * To enable this setting, {@link #editButton()} has to be {@code true}
     */
    FormX.FXBool switchEditableReadOnly() default FormX.FXBool.NoChange;

    /**
     * Show current value instead of {@code asStringMethod}-method.
     * If this option is hidden,
     * the current value is visible upon clicking the
     * value button or in the tooltip.
     */
    FormX.FXBool showCurrentValue() default FormX.FXBool.NoChange;

    /**
     * Field is trimmed using {@link String#trim()}
     * if class is a String or
     * {@link StringBuilder} or {@link StringBuffer}.
     */
    FormX.FXBool trimStrings() default FormX.FXBool.NoChange;
    
    /**
     * Field is disabled and not editable.
     * If the FormX is set to readonly,
     * settings for enabled and readonly
     * are mutually exclusive.
     * If the FormX is editable however,
     * the field can be toggled from enabled to disabled.
     */
    FormX.FXBool enabled() default FormX.FXBool.NoChange;

    /**
     * Used only if {@link #showCurrentValue} is {@code false}.
     * <br><br>
     * If this option is set,
     * the object is transformed by the given a static
     * method in the format {@code asStringMethod(INPUT_arg)}
     * into a String
     * and this method's value is used (first) to render
     * into the field.
     * Can be a method created through an AOP transformation
     * for example. The method is always case-sensitive.
     * <br><br>
     * <b>Note:</b>If the method returns {@code null},
     * or is invalid etc., the {@code toString()}
     * value is used instead.
     */
    String asStringMethod() 
            default FormX.undefinierterString;

    /**
     * Adds an information button at which
     * the given text is displayed when clicked.
     * Button is only visible if this parameter is set.
     */
    String infoText() default FormX.undefinierterString;

    /**
     * The icon for the info button in either two ways:
     * text&space;the icon is drawn with or image icon only.
     * Requires {@link #infoText} to be set. Default: normal button
     * <ul>
     * <li>one-word string (possibility marked by '.', ' ', '_', '-'%):
     * path of the image that has to be inside {@code /src}
     * for eclipse</li>
     * <li>multiple words: name of image
     * which must have been loaded through {@link #imageName}</li>
     * </ul>
     * If the parameter is not set, a normal button is created.
     */
    String infoIcon() default FormX.undefinierterString;

    /**
     * If set,
     * this font is used for the field instead of the FormX
     * default font.
     */
    String fontName() default FormX.undefinierterString;

    /**
     * The font style for the specified font {@link #fontName}.
     * If not set, but the font name is, the font style is unchanged.
     * If the font name is not set, this setting is ignored.
     */
    int fontStyle() default FormX.undefinierterInt;

    /**
     * Size of the font at
     * {@link #fontName()}.
     * If not set, but the font name is, the font style is unchanged.
     * If the font name is not set, this setting is ignored.
     */
    int fontSize() default FormX.undefinierterInt;

    /**
     * Besides standard caption type,
     * allows for setting the caption
     * {@link javax.swing.JButton JButton}.
     * Overrides default standard,
     * but style can be still overriden in
     * {@link FormXField#captions()}.
     */
    FormX.Captions captionType() default FormX.Captions.NoChange;

    /**
     * Allows for loading and specifying an image
     * with the given name
     * at {@link javax.swing.ImageIcon}.
     * After loading, it is available in the
     * application or form globally.
     * Every rule from {@link javax.swing.ImageIcon},
     * ClassLoaders etc. is in use.
     * <br>Note: The image-loading is not case-sensitive.
     *
     * @see javax.swing.ImageIcon
     */
    String imageName() default FormX.undefinierterString;

    /**
     * If the image is not located in {@code /src},
     * this variable is used.
     * Example: {@code de/pelvanix/adzubix/images/bullet.png}
     */
    String pathToImageInsideJar()
            default FormX.undefinierterString;

    /**
     * Sets the range for int and double values.
     * Ignored unless {@link #rangeEnd()} is also set.
     */
    double rangeStart() default FormX.undefinierteDouble;
    
    /**
     * Sets the range for int and double values.
     * Ignored unless {@link #rangeStart()} is also set.
     */
    double rangeEnd() default FormX.undefinierteDouble;

     /**
     * The unique style name for this field.
     * All styles are managed in {@link FormXModel#styles()},
     * the settings for the name are read from there.
     *
     * Several styles per field are possible.
     * All settings are handled independantly and will never be overridden,
     * but may be reset to unknown.
     */
    String[] name();
}

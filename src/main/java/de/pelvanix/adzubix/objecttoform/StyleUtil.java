/*
 * Merges several FormXStyle annotations into one effective style, where an earlier style in the
 * list takes priority over later ones. generateDefaultStyle and
 * getNamedModelStylesAndImportedStylesOfAllSuperclasses build such lists from FormXModel
 * annotations on a class, its superclasses and its imported classes. generateStyle then picks each
 * option separately through getFirstRelevantOption, which skips values equal to the option type's
 * "undefined" marker. The chosen values are captured in a new anonymous FormXStyle instance, so
 * the result no longer depends on the source list.
 */
package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.objecttoform.FormX.Captions;
import de.pelvanix.adzubix.objecttoform.FormX.FXBool;
import de.pelvanix.adzubix.objecttoform.annotations.FormXModel;
import de.pelvanix.adzubix.objecttoform.annotations.FormXStyle;
import de.pelvanix.adzubix.util.FunctionsX;
import de.pelvanix.adzubix.util.ObjectDoInterface;

import java.lang.annotation.Annotation;
import java.util.LinkedList;
import java.util.List;

public class StyleUtil {

	/**
	 * The walk starts at modelClass and moves upward, so a subclass's default style comes before
	 * its superclass's and wins for every option it defines; unannotated classes are skipped, and
	 * the merged result gets an empty name array.
	 */
	public static FormXStyle generateDefaultStyle(Class<?> modelClass) {
		List<FormXStyle> defaultStyles = new LinkedList<>();
		Class<?> currentC = modelClass;
		do{
			if(currentC.isAnnotationPresent(FormXModel.class))
				defaultStyles.add(currentC.getAnnotation(FormXModel.class).defaultStyle());
		} while((currentC = currentC.getSuperclass()) != null);
		return generateStyle(defaultStyles, new String[0]);
	}
	
	public static List<FormXStyle> getNamedModelStylesAndImportedStylesOfAllSuperclasses(Class<?> modelClass) {
		// A null class ends the recursion, which happens after Object, whose superclass is null;
		// it also yields an empty list for a null import.
		if (modelClass == null)
			return new LinkedList<>();
		else {
			// Order decides priority: the class's own named styles, then everything gathered from
			// each imported class (including that class's superclasses), then the own superclass
			// chain. For example, A with styles s1, importing B with s2 and extending C with s3,
			// gives [s1, s2, styles of B's superclasses, s3]; the same style can appear more than
			// once.
			List<FormXStyle> result = new LinkedList<>();
			if (modelClass.isAnnotationPresent(FormXModel.class)) {
				FormXModel formXModel = modelClass.getAnnotation(FormXModel.class);
				result.addAll(FunctionsX.asList(formXModel.styles()));
				for (Class<?> importClass : formXModel.importStylesFrom()) {
					result.addAll(getNamedModelStylesAndImportedStylesOfAllSuperclasses(importClass));
				}
			}
			result.addAll(getNamedModelStylesAndImportedStylesOfAllSuperclasses(modelClass.getSuperclass()));
			return result;
		}
	}
	
	/**
	 * Each option is resolved on its own, so the result can mix values from different styles in
	 * the list, each option taken from the first style that defines it; name is not merged but
	 * used as given, and name() returns this same array reference.
	 */
	public static FormXStyle generateStyle(final List<FormXStyle> listStyles, final String[] name) {
		
		final FXBool trimStrings = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, FXBool>() {
			@Override
			public FXBool doSomething(FormXStyle style) {
				return style.trimStrings();
	        }
		});
		final FXBool showCurrentValue = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, FXBool>() {
			@Override
			public FXBool doSomething(FormXStyle style) {
				return style.showCurrentValue();
	        }
		});
		final FXBool readOnly = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, FXBool>() {
			@Override
			public FXBool doSomething(FormXStyle style) {
				return style.readOnly();
	        }
		});
		
		// rangeStart() returns a primitive double, which is autoboxed to Double here, so
		// getFirstRelevantOption compares it against FormX.undefinierteDouble; fontStyle and
		// fontSize are boxed to Integer the same way.
		final Double rangeStart = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, Double>() {
			@Override
			public Double doSomething(FormXStyle style) {
				return style.rangeStart();
	        }
		});
		final Double rangeEnd = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, Double>() {
			@Override
			public Double doSomething(FormXStyle style) {
				return style.rangeEnd();
	        }
		});

		final String pathToImageInsideJar = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, String>() {
			@Override
			public String doSomething(FormXStyle style) {
				return style.pathToImageInsideJar();
	        }
		});
		final String imageName = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, String>() {
			@Override
			public String doSomething(FormXStyle style) {
				return style.imageName();
	        }
		});
		final FXBool enabled = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, FXBool>() {
			@Override
			public FXBool doSomething(FormXStyle style) {
				return style.enabled();
	        }
		});
		final Captions captionType = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, Captions>() {
			@Override
			public Captions doSomething(FormXStyle style) {
				return style.captionType();
	        }
		});
		final String asStringMethod = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, String>() {
			@Override
			public String doSomething(FormXStyle style) {
				return style.asStringMethod();
	        }
		});
		final FXBool editButton= getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, FXBool>() {
			@Override
			public FXBool doSomething(FormXStyle style) {
				return style.editButton();
	        }
		});
		final FXBool switchEditableReadOnly= getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, FXBool>() {
			@Override
			public FXBool doSomething(FormXStyle style) {
				return style.switchEditableReadOnly();
	        }
		});
		
		final String infoText = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, String>() {
			@Override
			public String doSomething(FormXStyle style) {
				return style.infoText();
	        }
		});
		final String fontName = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, String>() {
			@Override
			public String doSomething(FormXStyle style) {
				return style.fontName();
	        }
		});
		final Integer fontStyle = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, Integer>() {
			@Override
			public Integer doSomething(FormXStyle style) {
				return style.fontStyle();
	        }
		});
		
		final Integer fontSize = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, Integer>() {
			@Override
			public Integer doSomething(FormXStyle style) {
				return style.fontSize();
	        }
		});
		
		final String infoIcon = getFirstRelevantOption(listStyles, new ObjectDoInterface<FormXStyle, String>() {
			@Override
			public String doSomething(FormXStyle style) {
				return style.infoIcon();
	        }
		});
		
		
		// All resolved values were read into final locals before this point, so the returned
		// annotation is a fixed snapshot and later changes to listStyles do not affect it.
		return new FormXStyle() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return FormXStyle.class;
			}

			@Override
			public String[] name() {
				return name;
			}

			@Override
			public FXBool trimStrings() {
				return trimStrings;
			}
			
			@Override
			public FXBool showCurrentValue() {
				return showCurrentValue;
			}
			
			@Override
			public FXBool readOnly() {
				return readOnly;
			}
			
			// The stored Double is unboxed to double on each call.
			@Override
			public double rangeStart() {
				return rangeStart;
			}
			
			@Override
			public double rangeEnd() {
				return rangeEnd;
			}
			@Override
			public String pathToImageInsideJar() {
				return pathToImageInsideJar;
			}
			
			@Override
			public String imageName() {
				return imageName;
			}
			
			@Override
			public FXBool enabled(){
				return enabled;
			}
			
			@Override
			public Captions captionType(){
				return captionType;
			}
			
			@Override
			public String asStringMethod() {
				return asStringMethod;
			}
			
			@Override
			public FXBool editButton() {
				return editButton;
			}
			
			@Override
			public FXBool switchEditableReadOnly() {
				return switchEditableReadOnly;
			}
			
			@Override
			public String infoText() {
				return infoText;
			}
			
			@Override
			public String fontName() {
				return fontName;
			}
			
			@Override
			public int fontStyle() {
				return fontStyle;
			}
			
			@Override
			public int fontSize() {
				return fontSize;
			}
			
			@Override
			public String infoIcon() {
				return infoIcon;
			}
		};
	}
	
	/*
	 * Liefert den ersten Wert aus der Style-Liste, der nicht dem jeweiligen
	 * "undefiniert"-Marker entspricht (bzw. den zuletzt gelesenen Wert).
	 */
	private static <T> T getFirstRelevantOption (List<FormXStyle> listFormXStyles, ObjectDoInterface<FormXStyle, T> getTheValue){
		// An empty list skips the loop and returns null. For infoText values [undefinierterString,
		// "Hilfe", "X"] the loop stops at "Hilfe"; if every entry equals the marker, the last
		// marker value is returned.
		T result = null;
		for(FormXStyle style : listFormXStyles){
			result = getTheValue.doSomething(style);
			// The marker to compare against is chosen from the runtime class of the value, not
			// from T; a value whose class matches none of the branches never breaks the loop, so
			// the last style's value is returned.
			Class<?> clazz = result.getClass();
			if(clazz == String.class){
				if(!result.equals(FormX.undefinierterString)){
					break;
				}
			} 
			
			else if(clazz == Double.TYPE || clazz == Double.class){
				if(!result.equals(FormX.undefinierteDouble)){
					break;
				}
			} 
			
			else if(clazz == Integer.TYPE || clazz == Integer.class){
				if(!result.equals(FormX.undefinierterInt)){
					break;
				}
			} 
			
			else if(clazz == FXBool.class){
				if(!result.equals(FXBool.NoChange)){
					break;
				}
			}
			
			else if(clazz == Captions.class){
				if(!result.equals(Captions.NoChange)){
					break;
				}
			}
			
		}
		
		return result;
	}

}

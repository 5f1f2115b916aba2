package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.objecttoform.annotations.FormXAction;
import de.pelvanix.adzubix.objecttoform.annotations.FormXComponent;
import de.pelvanix.adzubix.objecttoform.annotations.FormXField;
import de.pelvanix.adzubix.objecttoform.annotations.FormXId;
import de.pelvanix.adzubix.objecttoform.annotations.FormXLayout;
import de.pelvanix.adzubix.objecttoform.annotations.FormXStyle;
import de.pelvanix.adzubix.util.FunctionsX;
import de.pelvanix.adzubix.util.ReflectionUtil;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Klammert ein Feld oder eine Methode mit den zugehoerigen FormX-Annotationen zusammen.
 *
 */
public class FieldMethodInfo implements Comparable<FieldMethodInfo> {
	
	private final AccessibleObject fieldOrMethod;

	//Annotationen
	private final FormXField formXField;
	private final FormXAction formXAction;
	private final FormXComponent formXComponent;
	private final FormXId formXId;
	private final FormXStyle formXStyle;
	private final FormXLayout formXLayout;

	//Traeger der Default-Annotationen, wird per Reflection ueber seinen Namen gelesen
	@SuppressWarnings("unused")
	@FormXId(-1) @FormXLayout private static final Object defaultAnnotationObject = null;
	
	/**
	 * Liest die Annotationen des Feldes oder der Methode und setzt den Style aus der Annotation,
	 * den passenden benannten Styles und dem Default-Style zusammen.
	 */
		public FieldMethodInfo(AccessibleObject fieldOrMethod,List<FormXStyle> possibleNamedStyles, FormXStyle defaultStyle) throws FormXException {
		
		this.fieldOrMethod = fieldOrMethod;
		AccessibleObject defaultAnnotations;
		
		try {
			// Looked up before the type check, so a missing carrier field fails even for valid
			// members.
			defaultAnnotations = getClass().getDeclaredField("defaultAnnotationObject");
		} catch (Exception e) {
			throw new FormXRuntimeException("Falscher String");
		}
		
		
		//Methoden-und Feld
		if (!(fieldOrMethod instanceof Field)  && !(fieldOrMethod instanceof Method) ){
			throw new FormXRuntimeException("Nur Field und Method sind zugelassen");
		}
		
		formXField = fieldOrMethod.getAnnotation(FormXField.class);
		formXAction = fieldOrMethod.getAnnotation(FormXAction.class);
		formXComponent= fieldOrMethod.getAnnotation(FormXComponent.class); 
		// Layout and Id are never null because they fall back to the defaults. Field, Action and
		// Component stay null when absent.
		formXLayout = fieldOrMethod.isAnnotationPresent(FormXLayout.class)?
				fieldOrMethod.getAnnotation(FormXLayout.class):defaultAnnotations.getAnnotation(FormXLayout.class); 
		formXId = fieldOrMethod.isAnnotationPresent(FormXId.class)?
				fieldOrMethod.getAnnotation(FormXId.class):defaultAnnotations.getAnnotation(FormXId.class); 
		
		
		//Style aus Annotation, benannten Styles und Default-Style zusammensuchen
		FormXStyle annotiertesStyle = fieldOrMethod.getAnnotation(FormXStyle.class);
		
		List<FormXStyle> listStyles = new ArrayList<FormXStyle>();
		
		//annotierten Style und die darin genannten benannten Styles zuerst, damit hinten aufgefuellt werden kann
		if (annotiertesStyle!=null) {
			listStyles.add(annotiertesStyle);
			
			for (String name : annotiertesStyle.name()) {
				for (FormXStyle s : possibleNamedStyles) {
					
					if (FunctionsX.arrayContains(s.name(),name)) {
						listStyles.add(s);
					}
				}
			}
			
		}
		listStyles.add(defaultStyle);
		// With no style annotation, only the default style is passed and the name list is empty.
		this.formXStyle = StyleUtil.generateStyle(listStyles,annotiertesStyle==null?new String[] {}:annotiertesStyle.name());
		
		
		
	}
	
	/**
	 * Gibt an ob es sich bei diesem Objekt um ein Feld handelt
	 * @return true, wenn es sich um ein Feld handelt; false, wenn es sich um eine Methode handelt
	 */
	public boolean isField(){
		return fieldOrMethod instanceof Field;
	}
	
	
	public Field getField(){
		if (isField()){
			return (Field)fieldOrMethod;
		}else{
			throw new FormXRuntimeException("Kein Field "+ReflectionUtil.memberToString((Member)fieldOrMethod));
		}
	}
	
	
	public Method getMethod(){
		if (!isField()){
			return (Method)fieldOrMethod;
		}else{
			throw new FormXRuntimeException("Kein Methode "+ReflectionUtil.memberToString((Member)fieldOrMethod));
		}
	}
	
	public Member getMember(){
		return (Member)fieldOrMethod;
	}
	
	
	/**
	 * If several annotations are present, FormXField wins over FormXComponent, which wins over
	 * FormXAction.
	 */
	public RenderTypes getRenderType(){
		
		if (formXField!=null){
			return RenderTypes.FieldToComponent;
		}else if(formXComponent!=null){
			return RenderTypes.ComponentDirectly;
		}else if(formXAction!=null){
			return RenderTypes.MethodToActionButton;
		}else{
			throw new FormXRuntimeException("Keine passende Annotation vergeben bei "+ReflectionUtil.memberToString((Member)fieldOrMethod));
		}
	}

	@Override
	public int compareTo(FieldMethodInfo o) {
		//Wir nutzen compareTo von Integer
		return new Integer(this.getFormXLayout().orderIndex()).compareTo(o.getFormXLayout().orderIndex());
	}
	
	public AccessibleObject getFieldOrMethod() {
		return fieldOrMethod;
	}
	
	public FormXField getFormXField() {
		return formXField;
	}
	public FormXAction getFormXAction() {
		return formXAction;
	}
	public FormXComponent getFormXComponent() {
		return formXComponent;
	}
	public FormXId getFormXId() {
		return formXId;
	}
	public FormXStyle getFormXStyle() {
		return formXStyle;
	}
	
	public FormXLayout getFormXLayout() {
		return formXLayout;
	}
	
	protected enum RenderTypes {FieldToComponent,ComponentDirectly, MethodToActionButton};
}

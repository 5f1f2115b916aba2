package de.pelvanix.adzubix.objectpersister;

import de.pelvanix.adzubix.util.FunctionsX;
import de.pelvanix.adzubix.util.ReflectionUtil;
import de.pelvanix.adzubix.util.TwoObjects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.instrument.IllegalClassFormatException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Ermöglicht das Speichern von Objekten in XML Dateien. Durch Reflections werden die Eigenschaften des/der Objekte(s)
 * in XML konvertiert und gespeichert.<br>
 * Falls es sich beim Objekt um einen String, ein primitives Objekt oder ein Wrapper-Objekt handelt, wird
 * nur dessen Wert in das XML geschrieben.
 */
public class ObjectPersister {

	/**
	 * Hilfsmap, die beim Speichern benutzt wird, um zu testen, ob ein Objekt schon einmal
	 * gespeichert wurde, sowie zur Ermittlung der Objekt-ID. Sie vergleicht nach Identität, damit
	 * zwei gleiche, aber verschiedene Objekte nicht zu einem werden.
	 */
	private Map<Object, Integer> savedObjects;
	
	/**
	 * Hilfsmap, die beim Laden benutzt wird, um Objekte über ihre ID wiederzufinden.
	 */
	private Map<Integer, Object> loadedObjects;
	
	/**
	 * Zähler, um die IDs der Objekte zu vergeben, fängt bei jedem Speichern und Laden bei 0 an.
	 */
	private int currentId;
	
	/**
	 * Ob Subobjekte gespeichert werden sollen.
	 */
	private boolean saveSubObjects = true;
	
	/**
	 * Ob der Objekttyp gespeichert werden soll.
	 */
	private boolean saveType = false;

	private static final String XML_ROOT_ELEMENT = "javaobjects";
	private static final String XML_OBJECT = "object";
	private static final String XML_OBJECT_ID = "id";
	private static final String XML_OBJECT_REFERENCE = "reference";
	private static final String XML_FIELD = "field";
	private static final String XML_CLASS = "class";
	private static final String XML_NAME = "name";
	private static final String XML_TYPE = "type";

	private Element saveToElement(Object obj) throws IllegalArgumentException, IllegalAccessException {
		if(!savedObjects.containsKey(obj)) {
			Element elemObject = new Element(XML_OBJECT);
			elemObject.setAttribute(XML_CLASS, obj.getClass().getName());
			
			// Auf einen trivialen String herunterkonvertieren
			if(FunctionsX.isPrimitiveOrString(obj.getClass())) {
				elemObject.addContent(primitiveOrStringToEscapedString(obj));
			} else {
				// ID zuweisen
				elemObject.setAttribute(XML_OBJECT_ID, String.valueOf(currentId));
				savedObjects.put(obj, currentId);
				currentId++;
				
				// Felder verarbeiten
				for (TwoObjects<Field, Object> fieldAndValue : ReflectionUtil.getAllFieldsAndValues(obj)) {
					Field field = fieldAndValue.getObjectA();
					// Statische Felder gehören zu keinem Objekt und werden, wie beim Laden, übergangen
					if(Modifier.isStatic(field.getModifiers())) continue;
					Object value = fieldAndValue.getObjectB();
					
					Element fieldElement = new Element(XML_FIELD);
					fieldElement.setAttribute(XML_NAME, field.getName());
					if(saveType) fieldElement.setAttribute(XML_TYPE, field.getType().getName());
					// Mit Subobjekt verarbeiten; für null wird kein Feld-Element geschrieben, beim Laden gilt dann der Default
					if(value != null) {
						// Überprüfen, ob trivial
						if(FunctionsX.isPrimitiveOrString(field)) {
							fieldElement.addContent(primitiveOrStringToEscapedString(value));
						} else if(isSaveSubObjects()) {
							// Annehmen, dass es sich um ein Objekt handelt - sonst muss diese Klasse erweitert
							// werden
							fieldElement.addContent(saveToElement(value));
						}
						
						elemObject.addContent(fieldElement);
					}
				}
				
				return elemObject;
			}
			
			return elemObject;
		}
		
		// Wenn das Objekt schon gespeichert wurde, wird nur eine Referenz auf seine ID geschrieben
		return new Element(XML_OBJECT_REFERENCE).addContent(String.valueOf(savedObjects.get(obj)));
	}
	
	public void saveObjects(File f, Object... objects) throws IllegalArgumentException, IllegalAccessException, IOException {
		savedObjects = new IdentityHashMap<Object,Integer>();
		currentId = 0;
		
		Element rootElement = new Element(XML_ROOT_ELEMENT);
		
		Document doc = new Document(rootElement);
		
		for (Object obj : objects) {
			rootElement.addContent(saveToElement(obj));
		}
		
		// Schreiben
		XMLOutputter outputter = new XMLOutputter ();
		Format format = Format.getPrettyFormat();
		format.setEncoding("ISO-8859-1");
		// Texte unverändert schreiben, sonst gehen Leerzeichen am Anfang und Ende eines Strings verloren
		format.setTextMode(Format.TextMode.PRESERVE);
		outputter.setFormat(format);
		Writer writer = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.ISO_8859_1);
		outputter.output (doc, writer);
		outputter.output (doc, System.out);
		writer.close();
	}
	
	private Object generateObject(Element elem) throws ClassNotFoundException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, SecurityException, IllegalClassFormatException {
		// Check ob Referenz
		if(elem.getName().equals(XML_OBJECT_REFERENCE))  return loadedObjects.get(Integer.parseInt(elem.getValue()));
		
		// Klasse ermitteln und damit instanziieren
		Class<?> c = Class.forName(elem.getAttributeValue(XML_CLASS));
		// Check ob primitiver String-Wrapper
		if(FunctionsX.isPrimitiveOrString(c)) {
			return parsePrimitiveOrString(c, elem.getValue());
		}
		
		if(c.getConstructors().length < 1) throw new IllegalClassFormatException("Keine public Konstruktoren. Objekt vom Typ " + c.getName() + " kann nicht instanziiert werden.");
		Object result = ReflectionUtil.instantiateObject(c);
		loadedObjects.put(currentId, result);
		currentId++;
		
		// FieldElemente auslesen
		Map<String,Element> data = new HashMap<String, Element>();
		for (Element e : elem.getChildren(XML_FIELD)) {
			data.put(e.getAttributeValue(XML_NAME), e);
		}
		
		// Eigenschaften durchgehen
		for (Field field : ReflectionUtil.getAllFields(c)) {
			// Statische Felder gehören zu keinem Objekt und bleiben unberührt
			if(Modifier.isStatic(field.getModifiers())) continue;
			field.setAccessible(true);
			
			Element e = data.get(field.getName());
			Object value = null;
			if(e != null) {
				String s = e.getValue();
				if(FunctionsX.isPrimitiveOrString(field)) {
					value = parsePrimitiveOrString(field, s);
				} else {
					Element objectElement = e.getChild(XML_OBJECT);
					if(objectElement == null) objectElement = e.getChild(XML_OBJECT_REFERENCE);
					if(objectElement != null) {
						value = generateObject(objectElement);
					}
				}
			} else {
				value = FunctionsX.getDefaultValue(field.getType());
			}
			
			field.set(result, value);
		}

		return result;
	}
	
	private static String primitiveOrStringToEscapedString(Object primitiveOrString) {
		if(primitiveOrString instanceof String) {
			return primitiveOrString.toString();
		} else if(primitiveOrString.getClass().equals(char.class) || primitiveOrString.getClass().equals(Character.class)) {
			return String.valueOf((int) ((Character) primitiveOrString));
		} else {
			return primitiveOrString.toString();
		}
	}
	
	private static Object parsePrimitiveOrString(Field field, String s) {
		return parsePrimitiveOrString(field.getType(), s);
	}
	public static Object parsePrimitiveOrString(Class<?> fieldClass, String s) {

		Object value;
		if(fieldClass.equals(String.class)) {
			value = s;
		} else if(fieldClass.equals(boolean.class) || fieldClass.equals(Boolean.class)) {
			value = Boolean.parseBoolean(s);
		} else if(fieldClass.equals(int.class) || fieldClass.equals(Integer.class)) {
			value = Integer.parseInt(s);
		} else if(fieldClass.equals(byte.class) || fieldClass.equals(Byte.class)) {
			value = Byte.parseByte(s);
		} else if(fieldClass.equals(long.class) || fieldClass.equals(Long.class)) {
			value = Long.parseLong(s);
		} else if(fieldClass.equals(short.class) || fieldClass.equals(Short.class)) {
			value = Short.parseShort(s);
		} else if(fieldClass.equals(double.class) || fieldClass.equals(Double.class)) {
			value = Double.parseDouble(s);
		} else if(fieldClass.equals(float.class) || fieldClass.equals(Float.class)) {
			value = Float.parseFloat(s);
		} else if(fieldClass.equals(char.class) || fieldClass.equals(Character.class)) {
			value = (char) Integer.parseInt(s);
		} else {
			throw new IllegalStateException(fieldClass.getName() + " ist kein Primitive oder String");
		}
		return value;
	}
	
	public List<Object> loadObjects(File f) throws JDOMException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, SecurityException, IllegalClassFormatException {
		loadedObjects = new HashMap<Integer, Object>();
		currentId = 0;
		
		// Lesen
		SAXBuilder builder = new SAXBuilder();
		// Keine DOCTYPE-Deklarationen und damit keine externen Entities zulassen
		builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element rootElement = builder.build(f).getRootElement();
		
		ArrayList<Object> result = new ArrayList<Object>();
		
		for (Element element : rootElement.getChildren()) {
			result.add(generateObject(element));
		}
		
		return result;
	}

	public boolean isSaveSubObjects() {
		return saveSubObjects;
	}

	public boolean isSaveType() {
		return saveType;
	}

	public void setSaveSubObjects(boolean saveSubObjects) {
		this.saveSubObjects = saveSubObjects;
	}

	public void setSaveType(boolean saveType) {
		this.saveType = saveType;
	}
	
	

}

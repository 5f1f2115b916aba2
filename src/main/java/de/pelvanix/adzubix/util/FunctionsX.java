package de.pelvanix.adzubix.util;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Statische Hilfsfunktionen.
 */
public class FunctionsX {

	private static final AtomicInteger uniqueNumber = new AtomicInteger();

	private static final Map<Class<?>, Class<?>> wrapperClasses = Map.of(boolean.class, Boolean.class,
			byte.class, Byte.class, char.class, Character.class, short.class, Short.class, int.class, Integer.class,
			long.class, Long.class, float.class, Float.class, double.class, Double.class);

	/**
	 * liefert eine veränderbare Liste mit den übergebenen Elementen
	 */
	@SafeVarargs
	public static <T> List<T> asList(T... elements) {
		return new ArrayList<T>(Arrays.asList(elements));
	}

	/**
	 * entfernt suffix vom Ende von s, falls s damit endet
	 */
	public static String removeSuffix(String s, String suffix) {
		return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
	}

	/**
	 * liefert zurück, ob das Array das Element enthält (equals)
	 */
	public static <T> boolean arrayContains(T[] array, T element) {
		for (T t : array) {
			if (Objects.equals(t, element))
				return true;
		}
		return false;
	}

	/**
	 * liefert bei jedem Aufruf eine neue Zahl, auch über Threads hinweg
	 */
	public static int getUniqueNumber() {
		return uniqueNumber.incrementAndGet();
	}

	/**
	 * liefert zu einem primitiven Typ die Wrapper-Klasse, alle anderen Klassen unverändert
	 */
	public static Class<?> primitiveToWrapperClass(Class<?> clazz) {
		return wrapperClasses.getOrDefault(clazz, clazz);
	}

	public static List<Class<?>> primitivesToWrapperClasses(Class<?>[] classes) {
		List<Class<?>> result = new ArrayList<Class<?>>();
		for (Class<?> clazz : classes) {
			result.add(primitiveToWrapperClass(clazz));
		}
		return result;
	}

	/**
	 * liefert den Java-Defaultwert eines primitiven Typs (0, false, '\0' ...), für alle anderen null
	 */
	public static Object getDefaultValue(Class<?> clazz) {
		return clazz.isPrimitive() ? Array.get(Array.newInstance(clazz, 1), 0) : null;
	}

	/**
	 * true für primitive Typen, ihre Wrapper-Klassen und String
	 */
	public static boolean isPrimitiveOrString(Class<?> clazz) {
		return clazz.isPrimitive() || clazz == String.class || wrapperClasses.containsValue(clazz);
	}

	public static boolean isPrimitiveOrString(Field field) {
		return isPrimitiveOrString(field.getType());
	}

	/**
	 * führt die Aktion für alle Components unterhalb von component in jeder Tiefe aus, für component selbst nur, wenn
	 * includeComponent true ist
	 */
	public static void doWithAllSubcomponents(Component component, boolean includeComponent, ComponentDoInterface action) {
		if (includeComponent)
			action.doAction(component);
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				doWithAllSubcomponents(child, true, action);
			}
		}
	}
}

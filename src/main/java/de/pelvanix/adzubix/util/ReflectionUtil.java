package de.pelvanix.adzubix.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectionUtil {

    /**
     * Walks the superclass chain up to Object, so inherited private fields are included. Subclass
     * fields come first. A shadowed field appears once per declaring class.
     */
    public static List<Field> getAllFields(Class<?> subject) {
        List<Field> fieldList = new ArrayList<Field>();
        while (subject != null) {
            fieldList.addAll(Arrays.asList(subject.getDeclaredFields()));
            subject = subject.getSuperclass();
        }
        return fieldList;
    }

    /**
     * getMethods already holds the inherited public methods, so each one is listed once.
     */
    public static List<Method> getAllPublicMethods(Class<?> subject) {
        return new ArrayList<Method>(Arrays.asList(subject.getMethods()));
    }

    /**
     * Reads every declared field, including private, inherited and static ones. Access is forced
     * on only for the read and then reset to its previous flag.
     */
    public static List<TwoObjects<Field, Object>> getAllFieldsAndValues(final Object object) throws IllegalArgumentException, IllegalAccessException {
        final List<TwoObjects<Field, Object>> result = new ArrayList<TwoObjects<Field, Object>>();
        for(Field field : getAllFields(object.getClass())){
            final boolean accessible = field.isAccessible();
            field.setAccessible(true);
            result.add(new TwoObjects(field, field.get(object)));
            field.setAccessible(accessible);
        }
        return result;
    }

    /**
     * erzeugt ein Objekt über den öffentlichen Konstruktor mit den wenigsten Parametern,
     * die Parameter werden mit Default-Werten belegt.
     * @param c
     * @return
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    @SuppressWarnings("unchecked")
    public static <T> T instantiateObject(final Class<T> c) throws InstantiationException, IllegalAccessException,
    IllegalArgumentException, InvocationTargetException {
        Constructor<T> constructor = null;
        // Konstruktor mit der kürzesten Parameterliste suchen.
        for (final Constructor<T> constr : (Constructor<T>[]) c.getConstructors()) {
            // The strict < keeps the first constructor found among those of equal length.
            // getConstructors has no defined order, so ties can be resolved either way. Only
            // public constructors are considered.
            if (constructor == null || constr.getParameterTypes().length < constructor.getParameterTypes().length)
                constructor = constr;
        }

        final Class<?>[] parameterTypes = constructor.getParameterTypes();
        final Object[] constructorParameter = new Object[parameterTypes.length];
        for (int i = 0; i < constructorParameter.length; i++) {
            // Arguments come from FunctionsX.getDefaultValue for each parameter type, in
            // declaration order.
            constructorParameter[i] = FunctionsX.getDefaultValue(parameterTypes[i]);
        }
        return constructor.newInstance(constructorParameter);
    }

    /**
     * überprüdt ob superclass gleich der subclass ist bzw. wenn subclass von superclass erbt
     * @param superclass
     * @param subclass
     * @return
     */
    public static boolean isSameOrSubclass(Class<?> superclass,Class<?> subclass){

        // Only the superclass chain is followed, so interfaces never match:
        // isSameOrSubclass(Runnable.class, Thread.class) is false. A null subclass gives false.
        while (subclass != null) {
            if(superclass.equals(subclass))
                return true;
            subclass = subclass.getSuperclass();
        }

        return false;
    }

    /**
     * gibt den wert einer Property/Methode einer Annotation mit dessen namen zurück
     * @param annotation
     * @param valueName
     * @param returnClass
     * @return
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws SecurityException
     */
    @SuppressWarnings("unchecked")
    public static <T>T getAnnotationValueByName(Annotation annotation,String valueName,Class<T> returnClass) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        // The cast is unchecked, so a wrong returnClass shows up as a ClassCastException at the
        // caller's assignment, not here.
        return (T) getAnnotationValueByName(annotation, valueName);
    }

    /**
     * gibt den wert einer Property/Methode einer Annotation mit dessen namen zurück
     * @param annotation
     * @param valueName
     * @return
     * @throws NoSuchMethodException
     * @throws SecurityException
     * @throws InvocationTargetException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static Object getAnnotationValueByName(Annotation annotation,String valueName) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        // Annotation elements are no-argument methods on the annotation instance, so the value is
        // obtained by invoking the method of that name. An unknown name throws
        // NoSuchMethodException.
        return annotation.getClass().getMethod(valueName).invoke(annotation);
    }

    /**
     * gibt den default wert einer Property/Methode einer Annotation zurück
     * @param annotationClass
     * @param valueName
     * @return
     * @throws NoSuchMethodException
     * @throws SecurityException
     */
    public static Object getDefaultValueOfAnnotationValue(Class<?> annotationClass ,String valueName) throws NoSuchMethodException, SecurityException {
        // Returns null if the element declares no default.
        return annotationClass.getMethod(valueName).getDefaultValue();
    }

    /**
     * gibt den default wert einer Property/Methode einer Annotation zurück
     * @param annotationClass
     * @param valueName
     * @return
     * @throws NoSuchMethodException
     * @throws SecurityException
     */
    @SuppressWarnings("unchecked")
    public static <T>T getDefaultValueOfAnnotationValue(Class<?> annotationClass ,String valueName,Class<T> returnClass) throws NoSuchMethodException, SecurityException {
        return (T) getDefaultValueOfAnnotationValue(annotationClass, valueName);
    }

    public static String getSignatureAsString(Method method, boolean addClassName) {
        // Example with addClassName: "java.lang.String.substring(int, int)".
        return (addClassName ? method.getDeclaringClass().getName()+"." : "" ) + getSignatureAsString(method);
    }


    public static String getSignatureAsString(Method method) {
        String paramTypes = "";
        String paramSeparator = ", ";
        for (Class<?> paramClass : method.getParameterTypes()) {
            // Every type name is followed by ", " and the trailing separator is stripped
            // afterwards, so no parameters gives "name()". getName writes arrays in JVM form, such
            // as "[Ljava.lang.String;".
            paramTypes += paramClass.getName() + paramSeparator;
        }
        return method.getName()+"("+FunctionsX.removeSuffix(paramTypes, paramSeparator)+")";
    }


    public static String memberToString(Member member){
        // Concatenating the Class object uses Class.toString, so the text starts with "class " or
        // "interface ".
        return member.getDeclaringClass()+"."+((member instanceof Method) ? getSignatureAsString((Method)member, false) : member.getName());
    }


    /**
     * geht die Liste mit den übergebenen Annotations durch und liefert die erste Annotation im angebenen Element zurück oder null wenn keine vorhanden ist.
     * @param annotatedElement
     * @param possibleAnnotationClasses
     * @return
     */
    public static Annotation getOneOfTheseAnnotations(final AnnotatedElement annotatedElement,Class<? extends Annotation> ... possibleAnnotationClasses){
        // The order of possibleAnnotationClasses decides which annotation wins when several are
        // present. With no classes given, the result is null.
        for (Class<? extends Annotation> annotationClass : possibleAnnotationClasses) {
            if(annotatedElement.isAnnotationPresent(annotationClass))
                return annotatedElement.getAnnotation(annotationClass);
        }
        return null;
    }


    /**
     * bildet aus dem Feldnamen den Namen des Getters (is/get) bzw. Setters (set)
     * und sucht diese öffentliche Methode in der Declaring Klasse des Feldes.
     * der vom Feld gelesene Wert wird nicht verwendet/benötigt.
     * @param field
     * @return null falls keine Methode gefunden wurde
     */
    private static Method getGetterOrSetterBelongingToField(final Field field,final boolean getTheGetter) {
        String fieldName = field.getName();
        // setzt den ersten Buchstaben des Feldnamens in einen Großbuchstaben um,
        // setzt das Präfix davor, lässt aber die restlichen Buchstaben unberührt.
        fieldName = (getTheGetter ? ((FunctionsX.primitiveToWrapperClass(field.getType()) == Boolean.class) ? "is" : "get") : "set")
                + String.valueOf(fieldName.charAt(0)).toUpperCase() + fieldName.substring(1) ;
        // A missing method and a denied lookup both lead to null.
        try {
            // getMethod only finds public methods, inherited ones included. A setter must take
            // exactly the field's type.
            return field.getDeclaringClass().getMethod(fieldName,  (getTheGetter ? new Class<?>[0] : new Class<?>[] {field.getType()} ));
        } catch (NoSuchMethodException e) {
        } catch (SecurityException e) {
        }
        return null;
    }


    public static Method getGetterBelongingToField(Field field){
        return getGetterOrSetterBelongingToField(field, true);
    }

    public static Method getSetterBelongingToField(Field field){
        return getGetterOrSetterBelongingToField(field, false);
    }


}

/*
 * Builds a Swing form by reflection from a class annotated with FormXModel, and reads the entered
 * values back into objects of that class. Setting a model resets the component map and change
 * history, creates the model object if none is given, builds the view, and keeps a filled copy as
 * the baseline for hasChanged. generateForm walks the annotated fields and public methods in
 * sorted order and places each one in one GridBagLayout panel through handleField. A field whose
 * type itself carries FormXModel becomes a nested sub-form. Each component is stored under a
 * dot-joined path of names, and getFilledModel, hasChanged and the lookup methods rely on that
 * same path.
 */
package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.objecttoform.annotations.FormXAction;
import de.pelvanix.adzubix.objecttoform.annotations.FormXComponent;
import de.pelvanix.adzubix.objecttoform.annotations.FormXField;
import de.pelvanix.adzubix.objecttoform.annotations.FormXLayout;
import de.pelvanix.adzubix.objecttoform.annotations.FormXModel;
import de.pelvanix.adzubix.objecttoform.annotations.FormXStyle;
import de.pelvanix.adzubix.util.ComponentDoInterface;
import de.pelvanix.adzubix.util.FunctionsX;
import de.pelvanix.adzubix.util.ReflectionUtil;
import de.pelvanix.adzubix.util.TwoObjects;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.ConstructorProperties;
import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * T is the model type. One instance holds one form at a time, and each setFormModelObject or
 * setFormModelClass call rebuilds the view, the component map and the history from scratch.
 */
public class FormX<T>
{
    /**
     * Captions for a field. Label puts a label in its own cell to the left, LabelOnTop puts it in
     * a row above, and Border gives the component a titled border. NoChange matches none of the
     * branches in handleField, so the field gets no caption.
     */
    public enum Captions
    {
        Label, Border, LabelOnTop, NoChange;
    }

    /**
     * NoChange is rejected by toBoolean, so any style value read through it must be TRUE or FALSE
     * by the time the form is built.
     */
    public enum FXBool
    {
        TRUE, FALSE, NoChange;
    }

    public enum MethodTypes
    {
        ToString, ComponentRenderer;
    }

    /**
     * Joins nested field names into a path. A field street inside a sub-form field address is
     * keyed as address.street.
     */
    private static final String fieldNameSeparator = ".";

    private JPanel view;

    /**
     * handleField rejects -1 as xPos or yPos when the model is not laid out linearly.
     */
    public static final int undefiniertePosition = -1;
    public static final double undefinierteDouble = Double.NaN;
    public static final int undefinierterInt = Integer.MIN_VALUE;
    public static final String undefinierterString = "UNDEFINED_STRING_c8wsrntar3uzcw3taw93rz3w48t74";

    /**
     * Read once, when the class is loaded, from the font of a freshly made JLabel.
     */
    public static final String defaultFontName = new JLabel().getFont().getName();

    /**
     * A member carrying any one of these annotations is taken into the form.
     * getOrderedListOfAnnotatedFieldsAndMethods adds it only once, even if it carries several.
     */
    final Class<Annotation>[] fieldAndMethodAnnotations =
        new Class[] { FormXField.class, FormXAction.class, FormXComponent.class };

    private boolean readOnly = false;

    /**
     * Maps the complete path of a field or method to its component. It is refilled on each
     * setFormModel, written by handleField, and read by createFilledModel and the getComponentInfo
     * methods.
     */
    private Map<String, ComponentSafe> fieldComponents;

    private FormXComponentRenderer componentRenderer;

    private T formModelObject = null;
    private Class<T> formModelClass = null;

    /**
     * The form's own filled model at the moment the model was set; hasChanged compares against it.
     */
    private T filledModelAtSetup = null;

    /**
     * Created anew by each setFormModel. It is given to the renderer and to every
     * AnyChangeListener of that build.
     */
    private ChangeHistory<T> changeHistory;

    /**
     * The object is created when it is null because field values and label methods (getString) are
     * read from it. Each member is added to the same panel, and the single gbc is passed through
     * so that handleField can move it on from one field to the next. Any failure, even a
     * FormXException, comes out wrapped in a new FormXException.
     */
    private JComponent generateForm(Class<?> clazz, Object object, String fieldNameParentFormXClass) throws FormXException
    {
        try
        {
            if (object == null)
                object = ReflectionUtil.instantiateObject(clazz);

            // The annotation may come from a superclass, so a subclass without FormXModel still
            // uses the settings of its nearest annotated ancestor.
            FormXModel classAnnotation = findFormXModelAnnotation(clazz);
            List<FieldMethodInfo> fieldList = getOrderedListOfAnnotatedFieldsAndMethods(clazz, false);

            JPanel panel = new JPanel(new GridBagLayout());
            JComponent resultComponent = generateResultComponent(object, classAnnotation, panel);

            // Start values are cell 0,0, size 1x1, weight 100 in both directions, anchored to the
            // top left, no fill, and a 4-pixel inset at the top and left. handleField overwrites
            // the size and weights for each field.
            GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 100, 100, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0);

            for (FieldMethodInfo field : fieldList)
            {
                handleField(object, classAnnotation, panel, gbc, field, fieldNameParentFormXClass);
            }

            return resultComponent;
        }
        catch (Exception e)
        {
            throw new FormXException(e);
        }
    }

    /**
     * In task-pane mode the panel is wrapped in a collapsible pane whose title is borderlabel
     * taken literally. Otherwise the panel itself is returned, and a non-empty borderlabel is
     * passed through getString first, so there it may name a method.
     */
    private JComponent generateResultComponent(Object object, FormXModel classAnnotation, JPanel panel) throws FormXException
    {
        JComponent resultComponent;

        if (classAnnotation.asTaskPane())
        {
            resultComponent = new JXTaskPaneContainer();
            JXTaskPane taskpane = new JXTaskPane(classAnnotation.borderlabel());
            taskpane.add(panel);

            JPanel taskpanePanel = new JPanel(new BorderLayout());
            taskpanePanel.add(taskpane, BorderLayout.CENTER);
            ((JXTaskPaneContainer) resultComponent).add(taskpanePanel);
        }
        else
        {
            resultComponent = panel;

            if (!classAnnotation.borderlabel().isEmpty())
                panel.setBorder(BorderFactory.createTitledBorder(getString(classAnnotation.borderlabel(),
                    object, classAnnotation)));
        }

        return resultComponent;
    }

    /**
     * Fields come first, then public methods. With onlyFormXField set, only FormXField members
     * count, which is what the model-filling and comparison code needs, because actions and direct
     * components hold no values. The styles are computed once per class and shared by every
     * FieldMethodInfo.
     */
    private List<FieldMethodInfo> getOrderedListOfAnnotatedFieldsAndMethods(Class<?> clazz, boolean onlyFormXField)
        throws FormXException
    {
        List<AccessibleObject> fieldAndMethodList = new ArrayList<AccessibleObject>(ReflectionUtil.getAllFields(clazz));
        fieldAndMethodList.addAll(ReflectionUtil.getAllPublicMethods(clazz));

        Class<Annotation>[] annotationsToCheckFor = onlyFormXField ? new Class[] { FormXField.class } : fieldAndMethodAnnotations;

        List<FieldMethodInfo> result = new ArrayList<FieldMethodInfo>();

        List<FormXStyle> listStyles = StyleUtil.getNamedModelStylesAndImportedStylesOfAllSuperclasses(clazz);
        FormXStyle defaultStyle = StyleUtil.generateDefaultStyle(clazz);

        for (AccessibleObject fieldOrMethod : fieldAndMethodList)
        {
            for (Class<Annotation> annotationClass : annotationsToCheckFor)
            {
                if (fieldOrMethod.isAnnotationPresent(annotationClass))
                {
                    result.add(new FieldMethodInfo(fieldOrMethod, listStyles, defaultStyle));
                    // Stops at the first matching annotation, so a member with several of them is
                    // still listed only once.
                    break;
                }
            }
        }

        // Relies on FieldMethodInfo's own ordering. This order decides the placement when
        // orderLinear is true.
        Collections.sort(result);

        return result;
    }

    /**
     * Runs per member in three steps: build the component according to the render type, register
     * it under its path, then place it, along with an optional caption, and move gbc on for the
     * next member.
     */
    private void handleField(Object object, FormXModel classAnnotation, JPanel panel, GridBagConstraints gbc,
        FieldMethodInfo fieldOrMethodInfo, String fieldNameParentFormXClass) throws FormXException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException
    {
        // Needed so that private fields can be read and written, both here and later in
        // createFilledModel.
        fieldOrMethodInfo.getFieldOrMethod().setAccessible(true);

        ComponentSafe compSafe;
        switch (fieldOrMethodInfo.getRenderType())
        {
            case FieldToComponent:
                compSafe = generateComponent(object, classAnnotation, fieldOrMethodInfo, fieldNameParentFormXClass);
                break;
            case ComponentDirectly:
                compSafe = getComponentDirectly(object, fieldOrMethodInfo.getFieldOrMethod());
                break;
            case MethodToActionButton:
                compSafe = generateButton(object, fieldOrMethodInfo);
                break;
            default:
                throw new FormXException("Keine passende Annotation");
        }

        // Registered before placement so that getFilledModel and the lookups can find the
        // component under the same path that createFilledModel later builds.
        fieldComponents.put(getCompleteFieldName(fieldOrMethodInfo.getFieldOrMethod(), fieldNameParentFormXClass), compSafe);

        JComponent comp = compSafe.getComponentToAddOnForm();

        FormXStyle style = fieldOrMethodInfo.getFormXStyle();
        FormXLayout layout = fieldOrMethodInfo.getFormXLayout();

        // Throws FormXRuntimeException if the style still says NoChange.
        final boolean enabled = toBoolean(style.enabled());
        comp.setEnabled(enabled);
        // Swing does not pass enabled on to children, so the interaction components and all their
        // subcomponents are set, as setEnabled does for the whole form.
        for (JComponent interactionComponent : compSafe.getComponentsForInteraction())
            FunctionsX.doWithAllSubcomponents(interactionComponent, true, c -> c.setEnabled(enabled));

        boolean linearAnordnen = classAnnotation.orderLinear();
        // gridx und gridy müssen immer mindestens 1 Abstand haben, auch wenn
        // man in orderLinear labels innerhalb der zelle anzeigt,
        // Sonst wird in der Mitte das Cell leer gelassen beim anordnen der
        // cell, da eine größte cell abgefragt wird.
        if (linearAnordnen)
        {
            // In linear mode each field takes a 2x2 block at the current gridx and gridy. Those
            // were left there by the previous field's advance, or by the start values for the
            // first field.
            gbc.gridwidth = 2;
            gbc.gridheight = 2;
            gbc.weightx = 1;
            gbc.weighty = 1;
        }
        else
        {
            // Both xPos and yPos are needed; leaving either at undefiniertePosition fails.
            if (layout.xPos() == undefiniertePosition || layout.yPos() == undefiniertePosition)
            {
                throw new FormXException("Für das Attribut " + fieldOrMethodInfo.getMember().getName()
                    + " ist xPos oder yPos nicht definiert. Fügen Sie die entsprechenden Informationen in die "
                    + FormXField.class.getSimpleName() + " Annotation ein, oder ändern Sie den Parameter orderLinear von "
                    + FormXModel.class.getSimpleName() + " auf true");
            }

            // UNBEDINGT *2, grid machen Probleme, wenn die Zwischenräume
            // leer bleiben
            gbc.gridx = layout.xPos() * 2;
            // Example: xPos 1, yPos 3, gridWidth 2, gridHeight 1 give gridx 2, gridy 6, gridwidth
            // 4 and gridheight 2.
            gbc.gridy = layout.yPos() * 2;
            gbc.gridwidth = layout.gridWidth() * 2;
            gbc.gridheight = layout.gridHeight() * 2;

            gbc.weightx = layout.weightX();
            gbc.weighty = layout.weightY();
        }

        // A LabelOnTop caption moves gridy down for the field; the next field starts on the row
        // this field started on.
        int gridyVorher = gbc.gridy;

        // Nur wenn vor Feld eine Beschriftungszelle stehen soll
        if (!layout.value().equals(""))
        {
            if (style.captionType() == Captions.Label)
            {
                // The label takes one cell with a hundredth of the weight, and the field takes the
                // rest of the width, starting one cell to the right. Example, linear mode: gridx
                // 0, gridwidth 2, weightx 1 give a label at 0 with width 1 and weightx 0.01, and a
                // field at 1 with width 1 and weightx 1.
                double weightxVorher = gbc.weightx;
                gbc.weightx /= 100.0;
                int breiteVorher = gbc.gridwidth;
                gbc.gridwidth = 1;

                panel.add(new JLabel(getString(layout.value(), object, classAnnotation)), gbc);

                gbc.weightx = weightxVorher;
                gbc.gridx += gbc.gridwidth;
                gbc.gridwidth = breiteVorher - gbc.gridwidth;

            }
            else if (style.captionType() == Captions.LabelOnTop)
            {
                // The same split done vertically. The label takes the first row with a hundredth
                // of weighty, and the field starts one row lower with one row less of height.
                double weightyVorher = gbc.weighty;
                gbc.weighty /= 100.0;
                int hoeheVorher = gbc.gridheight;
                gbc.gridheight = 1;

                panel.add(new JLabel(getString(layout.value(), object, classAnnotation)), gbc);

                gbc.weighty = weightyVorher;
                gbc.gridy += gbc.gridheight;
                gbc.gridheight = hoeheVorher - gbc.gridheight;
            }
            else if (style.captionType() == Captions.Border)
            {
                // No extra cell is used. The title goes straight onto the component that is added
                // to the form.
                comp.setBorder(BorderFactory.createTitledBorder(getString(layout.value(), object,
                    classAnnotation)));
            }
        }

        panel.add(comp, gbc);
        // Undoes the LabelOnTop shift so that the next field starts on the original row. gridx is
        // not reset. After a Label caption it already stands one cell to the right, and the width
        // was reduced by one, so the advance below still ends at the start gridx plus the original
        // width.
        gbc.gridy = gridyVorher;

        // Example: a field at gridx 0 with width 2 moves gbc to gridx 2, with or without a Label
        // caption.
        gbc.gridx += gbc.gridwidth;

        // Nach n Feldern in n Spalten springt, der GridBagLayout in die
        // nächste Zeile
        if (linearAnordnen && gbc.gridx / 2 >= classAnnotation.columns())
        {
            // Reached only in linear mode. With columns 2, the second field leaves gridx at 4, and
            // 4 / 2 >= 2 starts a new double row at gridx 0. In positioned mode gridx and gridy
            // are overwritten for each field anyway.
            gbc.gridx = 0;
            gbc.gridy += 2;
        }
    }

    /**
     * The renderer returns a pair. The first object is the component placed on the form, and the
     * second is the button that receives the listener. The annotated method runs on the model
     * object of this (sub-)form each time the button fires.
     */
    private ComponentSafe generateButton(final Object object, final FieldMethodInfo methodInfo)
    {
        TwoObjects<JComponent, AbstractButton> twoObjects =
            componentRenderer.generateActionButton(methodInfo.getFormXAction());

        twoObjects.getObjectB().addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // The method is called with the ActionEvent as its only argument. An exception
                    // of the method itself is rethrown unchecked with it as the cause; any other
                    // failure with the signature message.
                    methodInfo.getMethod().invoke(object, e);
                }
                catch (InvocationTargetException ex)
                {
                    throw new FormXRuntimeException(ex.getCause());
                }
                catch (Exception ex)
                {
                    throw new FormXRuntimeException("Mit " + FormXAction.class.getName()
                        + " annotierte Methoden dürfen als Parameter nur ein ActionEvent haben. Das Problem ist bei "
                        + methodInfo.getMember().getDeclaringClass().getName() + "."
                        + ReflectionUtil.getSignatureAsString(methodInfo.getMethod()));
                }
            }
        });

        return new ComponentSafe(twoObjects.getObjectA(), twoObjects.getObjectB());
    }

    /**
     * The value is read from the field, or the method is called with no arguments. The renderer
     * gets the first chance to show it as a non-editable value. Only if the renderer returns null
     * is a JComponent value used directly, as both the placed and the interaction component. Read
     * failures and unsupported values all end in the same message.
     */
    private ComponentSafe getComponentDirectly(Object object, AccessibleObject fieldOrMethod) throws FormXException
    {
        Member member = (Member) fieldOrMethod;
        String errorString = (fieldOrMethod instanceof Field)
                ? "Das Attribut " + member.getName() + " aus der Klasse " + member.getDeclaringClass().getName()
                    + " muss vom Typ JComponent sein."
                : "Die Methode " + ReflectionUtil.getSignatureAsString((Method) fieldOrMethod, true)
                    + " muss ein JComponent zurückgeben und parameterlos sein.";

        Object resultObject;
        if (fieldOrMethod instanceof Field)
        {
            try
            {
                resultObject = ((Field) fieldOrMethod).get(object);
            }
            catch (Exception e)
            {
                throw new FormXException(errorString);
            }
        }
        else
        {
            try
            {
                resultObject = ((Method) fieldOrMethod).invoke(object);
            }
            catch (Exception e)
            {
                throw new FormXException(errorString);
            }
        }

        ComponentSafe cSafe = componentRenderer.generateComponentForUneditableObject(resultObject, null, null);

        if (cSafe != null)
            return cSafe;

        if (resultObject instanceof JComponent)
        {
            return new ComponentSafe((JComponent) resultObject, (JComponent) resultObject);
        }

        throw new FormXException(errorString);
    }

    /**
     * Example: parent path address and field street give address.street, and an empty parent gives
     * street. A method is keyed by its signature string, with spaces removed like field names.
     */
    private String getCompleteFieldName(AccessibleObject fieldOrMethod, String fieldNameParentFormXClass)
    {
        String name;
        if (fieldOrMethod instanceof Field)
        {
            name = ((Field) fieldOrMethod).getName();
        }
        else if (fieldOrMethod instanceof Method)
        {
            name = ReflectionUtil.getSignatureAsString((Method) fieldOrMethod);
        }
        else
        {
            throw new FormXRuntimeException(fieldOrMethod.getClass().getName() + " wird nicht unterstützt");
        }

        return fieldNameParentFormXClass
            + (fieldNameParentFormXClass.isEmpty() ? "" : fieldNameSeparator) + removeSpaces(name);
    }

    /**
     * Turns the exception from the lookup into false. It is used to decide whether a field becomes
     * a nested sub-form.
     */
    private static boolean classOrSuperClassHasFormXModelAnnotation(Class<?> clazz)
    {
        try
        {
            findFormXModelAnnotation(clazz);
        }
        catch (FormXException e)
        {
            return false;
        }

        return true;
    }

    protected static FormXModel findFormXModelAnnotation(Class<?> clazz) throws FormXException
    {
        return findClassWithFormXModelAnnotation(clazz).getAnnotation(FormXModel.class);
    }

    /**
     * The class itself is checked first, then each superclass up to Object. An interface has no
     * superclass, so only the interface itself is checked.
     */
    protected static Class<?> findClassWithFormXModelAnnotation(Class<?> clazz) throws FormXException
    {
        Class<?> startClass = clazz;

        do
        {
            if (clazz.isAnnotationPresent(FormXModel.class))
                return clazz;
        }
        while ((clazz = clazz.getSuperclass()) != null);

        throw new FormXException("Die Klasse " + startClass.getName() + " und keine ihrer Oberklassen ist mit "
            + FormXModel.class.getName() + " annotiert.");
    }

    private ComponentSafe generateComponent(Object object, FormXModel classAnnotation, FieldMethodInfo fieldInfo,
        String fieldNameParentFormXClass) throws IllegalAccessException, FormXException
    {
        // A primitive type is widened to its wrapper, so an int field is checked and rendered like
        // Integer.
        Class<?> typeClass =
            FunctionsX.primitiveToWrapperClass(fieldInfo.getField().getType());
        Object value = object != null ? fieldInfo.getField().get(object) : null;

        // The nested form is built from the current sub-object, or from a new one if the field is
        // null. Its members are keyed under this field's path.
        if (classOrSuperClassHasFormXModelAnnotation(typeClass))
        {
            JComponent compSubForm = generateForm(typeClass, value,
                getCompleteFieldName(fieldInfo.getField(), fieldNameParentFormXClass));

            return new ComponentSafe(compSubForm, compSubForm);
        }

        FormXField fieldAnnotation = fieldInfo.getFormXField();

        checkSupportedClasses(fieldAnnotation, typeClass, fieldInfo.getField());

        ComponentInfo compInfo =
            componentRenderer.generateComponentInfo(typeClass, fieldAnnotation.component(),
                fieldAnnotation, fieldInfo.getFormXStyle(), changeHistory);

        // One listener per field is hooked to every interaction component. Each key event and each
        // mouse press, release, click or wheel move saves a state, whether or not the value really
        // changed. Entering and leaving with the mouse saves nothing.
        AnyChangeListener anyChangeListener = new AnyChangeListener(changeHistory);
        for (JComponent comp : compInfo.getComponentsForInteraction())
        {
            comp.addKeyListener(anyChangeListener);
            comp.addMouseListener(anyChangeListener);
            comp.addMouseWheelListener(anyChangeListener);
        }

        // A null value leaves the component as the renderer made it. showCurrentValue must be TRUE
        // or FALSE here, or toBoolean throws.
        if (value != null && toBoolean(fieldInfo.getFormXStyle().showCurrentValue()))
            compInfo.setValue(value);

        // The form-wide readOnly flag is read only here, while the form is built.
        if (renderReadOnly(fieldInfo.getFormXStyle()))
            compInfo.switchVisibleComponent(true);

        return compInfo;
    }

    /**
     * Runs two checks. An explicitly chosen component class must be one the renderer supports,
     * with DefaultComponent meaning none was chosen. The field class must either fall under one of
     * the renderer's superclasses or appear, after widening primitives to wrappers on both sides,
     * in its list of supported field classes.
     */
    private void checkSupportedClasses(FormXField fieldAnnotation, Class<?> fieldClass, Field field)
        throws FormXException
    {
        String suffix =
            " zu unterstützen, müssen Sie einen eigenen " + FormXComponentRenderer.class.getName()
                + " schreiben, oder " + DefaultFormXComponentRenderer.class.getName() + " erweitern.";

        if (fieldAnnotation.component() != DefaultComponent.class
                && !FunctionsX.arrayContains(componentRenderer.getSupportedComponentClasses(),
                    fieldAnnotation.component()))
        {
            throw new FormXException("Die JComponent " + fieldAnnotation.component().getName()
                + " ist nicht unterstützt. Folgende JComponents werden unterstützt "
                + Arrays.toString(componentRenderer.getSupportedComponentClasses()) + ". Um "
                + fieldAnnotation.component().getName() + suffix);
        }

        boolean fieldClassIsSupportedBySuperclass = false;
        for (Class<?> supportedSuperClass : componentRenderer.getFieldClassesWhoseSubclassesAreSupported())
        {
            if (ReflectionUtil.isSameOrSubclass(supportedSuperClass, fieldClass))
            {
                fieldClassIsSupportedBySuperclass = true;
            }
        }

        // Because both sides are widened, an int field matches a supported int.class as well as
        // Integer.class.
        if (!fieldClassIsSupportedBySuperclass
                && !FunctionsX.primitivesToWrapperClasses(componentRenderer.getSupportedFieldClasses())
                    .contains(FunctionsX.primitiveToWrapperClass(fieldClass)))
            throw new FormXException("Die Klasse " + fieldClass.getName()
                + " des Attributes " + field.getDeclaringClass().getName() + "." + field.getName()
                + " ist nicht unterstützt. Folgende Klassen werden unterstützt "
                + Arrays.toString(componentRenderer.getSupportedFieldClasses())
                + ". Außerdem werden alle Unterklassen folgender Klassen unterstützt: "
                + Arrays.toString(componentRenderer.getFieldClassesWhoseSubclassesAreSupported()) + ". Um "
                + fieldClass.getName() + suffix);
    }

    /**
     * Builds nothing. getView returns null until a model object or class is set.
     */
    public FormX()
    {
        this(false);
    }

    public FormX(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    /**
     * Builds the form at once with readOnly false and whatever renderer is set at that point,
     * which is the default one.
     */
    public FormX(T object) throws FormXException
    {
        setFormModelObject(object);
    }

    public FormX(Class<T> clazz) throws FormXException
    {
        setFormModelClass(clazz);
    }

    public FormX(T object, boolean readOnly) throws FormXException
    {
        // readOnly is set before the model so that renderReadOnly sees it while the components are
        // built.
        this(readOnly);
        setFormModelObject(object);
    }

    public FormX(Class<T> clazz, boolean readOnly) throws FormXException
    {
        this(readOnly);
        setFormModelClass(clazz);
    }

    public void setFormModelObject(T object) throws FormXException
    {
        // Uses the runtime class, so a subclass instance gets its subclass's form. A null object
        // fails with a NullPointerException, which is not wrapped.
        setFormModel((Class<T>) object.getClass(), object);
    }

    public void setFormModelClass(Class<T> clazz) throws FormXException
    {
        setFormModel(clazz, null);
    }

    /**
     * The order matters. The map and the history must exist before generateForm, because
     * handleField writes the map and generateComponent hands the history out. The baseline is
     * taken last, because it reads the finished components. A renderer set earlier is kept;
     * otherwise the default is used.
     */
    private void setFormModel(Class<T> clazz, T object) throws FormXException
    {
        try
        {
            fieldComponents = new HashMap<String, ComponentSafe>();

            changeHistory = new ChangeHistory<T>(this);

            formModelObject = (object != null) ? object : ReflectionUtil.<T> instantiateObject(clazz);
            formModelClass = clazz;

            if (componentRenderer == null)
                componentRenderer = new DefaultFormXComponentRenderer();

            view = new JPanel(new BorderLayout());
            view.add(generateForm(clazz, object, ""), BorderLayout.CENTER);

            // The baseline is read back from the components, not taken from the given object, so
            // values a component shows differently do not count as changes.
            filledModelAtSetup = getFilledModel(true);
        }
        catch (Exception e)
        {
            throw new FormXException(e);
        }
    }

    public T getFilledModel() throws FormXException
    {
        return getFilledModel(true);
    }

    /**
     * With true, a fresh instance is filled. With false, the stored model object is written in
     * place, which is the object given to setFormModelObject. Only FormXField fields are written
     * in either case.
     */
    public T getFilledModel(boolean createNewModelObject) throws FormXException
    {
        try
        {
            T result =
                (formModelObject == null || createNewModelObject) ? ReflectionUtil
                    .<T> instantiateObject(formModelClass) : formModelObject;

            createFilledModel(result, "");

            return result;
        }
        catch (Exception e)
        {
            throw new FormXException(e);
        }
    }

    /**
     * Recurses into nested model fields. A null sub-object is created and stored, so a filled
     * model never holds a null nested model. Other fields take the value of the component
     * registered under their path. Field.set fails on a primitive field when the component yields
     * null, and that error comes out wrapped in FormXException.
     */
    private void createFilledModel(Object object, String fieldNameParentFormXClass)
        throws FormXException
    {
        try
        {
            // Uses the runtime class of the object, the same class that was used when the form was
            // built.
            for (FieldMethodInfo fieldInfo : getOrderedListOfAnnotatedFieldsAndMethods(object.getClass(), true))
            {
                if (fieldInfo.isField())
                {
                    if (fieldInfo.getRenderType() == FieldMethodInfo.RenderTypes.FieldToComponent)
                    {
                        Field field = fieldInfo.getField();
                        field.setAccessible(true);

                        if (classOrSuperClassHasFormXModelAnnotation(field.getType()))
                        {
                            Object subObject = field.get(object);
                            subObject = subObject == null ? ReflectionUtil.instantiateObject(field.getType()) : subObject;

                            createFilledModel(subObject,
                                getCompleteFieldName(field, fieldNameParentFormXClass));

                            field.set(object, subObject);
                        }
                        else
                        {
                            ComponentSafe fieldComponent = fieldComponents
                                .get(getCompleteFieldName(field, fieldNameParentFormXClass));

                            field.set(object, ((ComponentInfo) fieldComponent).getValue());
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new FormXException(e);
        }
    }

    public boolean hasChanged() throws FormXException
    {
        // This compares the form's filled model from the moment the model was set against a newly
        // filled copy, so an untouched form is unchanged even where the model held null. Only
        // FormXField fields take part in the comparison.
        return hasChangedRek(filledModelAtSetup, getFilledModel(true));
    }

    /**
     * Walks the FormXField fields of the old object's class and returns true at the first
     * difference, descending into nested models.
     */
    protected boolean hasChangedRek(Object objectAlt, Object objectNeu) throws FormXException
    {
        try
        {
            // Filled models hold no null nested model; a null object on either side is reported as
            // unchanged.
            if (objectAlt == null || objectNeu == null)
                return false;

            for (FieldMethodInfo fieldInfo : getOrderedListOfAnnotatedFieldsAndMethods(objectAlt.getClass(), true))
            {
                if (fieldInfo.isField())
                {
                    Field field = fieldInfo.getField();
                    field.setAccessible(true);

                    if (classOrSuperClassHasFormXModelAnnotation(field.getType()))
                    {
                        if (hasChangedRek(field.get(objectAlt), field.get(objectNeu)))
                            return true;
                    }
                    else
                    {
                        Object valueAlt = field.get(objectAlt);
                        Object valueNeu = field.get(objectNeu);
                        // Two nulls count as equal, and one null against a value counts as
                        // changed. Otherwise equals decides, so null against an empty string
                        // counts as changed.
                        if (valueAlt == null != (valueNeu == null) || (valueAlt != null && !valueAlt.equals(valueNeu)))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new FormXException(e);
        }

        return false;
    }

    /**
     * Sets every subcomponent of the view, so setEnabled(true) also enables fields whose style set
     * them disabled.
     */
    public void setEnabled(final boolean enabled)
    {
        FunctionsX.doWithAllSubcomponents(view, false, new ComponentDoInterface()
        {
            public void doAction(Component c)
            {
                c.setEnabled(enabled);
            }
        });
    }

    /**
     * If text begins with the model's prefixForMethod, the remainder is taken as the name of a
     * public method with no parameters, which is called on the object. Its result must be a
     * String, or the cast fails and the error is wrapped. Any other text is returned unchanged.
     */
    private String getString(String text, Object object, FormXModel classAnnotation) throws FormXException
    {
        if (!text.startsWith(classAnnotation.prefixForMethod()))
            return text;

        try
        {
            return (String) object.getClass()
                .getMethod(text.substring(classAnnotation.prefixForMethod().length()))
                .invoke(object);
        }
        catch (Exception e)
        {
            throw new FormXException(e);
        }
    }

    private boolean renderReadOnly(FormXStyle styleAnnotation)
    {
        if (readOnly || toBoolean(styleAnnotation.readOnly()))
            return true;
        else
            return false;
    }

    /**
     * Returns the live map, not a copy.
     */
    Map<String, ComponentSafe> getFieldComponents()
    {
        return fieldComponents;
    }

    /**
     * Each id selects the member with that id at the current nesting level. Every id except the
     * last must belong to a field whose type carries FormXModel; otherwise the method returns
     * null. It also returns null as soon as one level has no matching id.
     */
    public ComponentSafe getComponentInfoById(int... idPath) throws FormXException
    {
        // Grows into the same path format that handleField used as the key. Example: ids {2, 5},
        // where 2 is the field address and 5 its field street, give address.street.
        String idString = "";
        Class<?> currentModelClass = this.formModelClass;
        for (int i = 0; i < idPath.length; i++)
        {
            boolean found = false;
            for (FieldMethodInfo fieldOrMethod : getOrderedListOfAnnotatedFieldsAndMethods(currentModelClass, false))
            {
                if (fieldOrMethod.getFormXId().value() == idPath[i])
                {
                    idString = getCompleteFieldName(fieldOrMethod.getFieldOrMethod(), idString);

                    if (i < idPath.length - 1)
                    {
                        if (!fieldOrMethod.isField())
                            return null;
                        // The next level looks up ids in the declared type of this field.
                        currentModelClass = fieldOrMethod.getField().getType();
                        if (!classOrSuperClassHasFormXModelAnnotation(currentModelClass))
                            return null;
                    }

                    found = true;
                    break;
                }
            }

            // Keine passende Id auf dieser Ebene
            if (!found)
                return null;
        }

        return fieldComponents.get(idString);
    }

    /**
     * Names are stripped of spaces, joined with the separator, and the trailing separator is
     * removed. Example: ("address", "street") gives address.street. A method component is found
     * only through its signature string.
     */
    public ComponentSafe getComponentInfoByFieldName(String... fieldNamePath)
    {
        String fieldPathAsString = "";

        for (String name : fieldNamePath)
            fieldPathAsString += removeSpaces(name) + fieldNameSeparator;

        return fieldComponents.get(FunctionsX.removeSuffix(fieldPathAsString, fieldNameSeparator));
    }

    private static String removeSpaces(String s)
    {
        return s.replaceAll(" ", "");
    }

    // Entweder true oder false wird übernommen, tritt aber NoChange auf erfolgt
    // ein Fehler
    private boolean toBoolean(FXBool fxb)
    {
        if (fxb != FXBool.NoChange)
        {
            if (fxb == FXBool.TRUE)
                return true;
            else
                return false;
        }
        else
            throw new FormXRuntimeException("Das " + FXBool.class.getSimpleName() + " hat den Wert "
                + FXBool.NoChange.toString());
    }

    public JPanel getView()
    {
        return view;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    /**
     * Affects only forms built afterwards. Components that already exist keep the state they were
     * built with.
     */
    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    /**
     * Takes effect only at the next setFormModelObject or setFormModelClass. The constructors that
     * take an object or a class have already built the form with the default renderer.
     */
    public void setComponentRenderer(FormXComponentRenderer componentRenderer)
    {
        this.componentRenderer = componentRenderer;
    }

    /**
     * Each event that counts as possible input saves the current state to the history this
     * listener was created with.
     */
    private class AnyChangeListener implements DocumentListener, MouseListener, MouseWheelListener,
            KeyListener
    {
        /**
         * Kept per build. Components from an earlier build still report to the history they were
         * made with, not to the one a later setFormModel creates.
         */
        private final ChangeHistory<?> changeHistory;

        @Override
        public void insertUpdate(DocumentEvent e)
        {
            changeHistory.saveState();
        }

        @Override
        public void removeUpdate(DocumentEvent e)
        {
            changeHistory.saveState();
        }

        @Override
        public void changedUpdate(DocumentEvent e)
        {
            changeHistory.saveState();
        }

        @Override
        public void keyTyped(KeyEvent e)
        {
            changeHistory.saveState();
        }

        @Override
        public void keyPressed(KeyEvent e)
        {
            changeHistory.saveState();
        }

        @Override
        public void keyReleased(KeyEvent e)
        {
            changeHistory.saveState();
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            changeHistory.saveState();
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            changeHistory.saveState();
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            changeHistory.saveState();
        }

        @Override
        public void mouseEntered(MouseEvent e)
        {
        }

        @Override
        public void mouseExited(MouseEvent e)
        {
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e)
        {
            changeHistory.saveState();
        }

        @ConstructorProperties("changeHistory")
        public AnyChangeListener(ChangeHistory<?> changeHistory)
        {
            this.changeHistory = changeHistory;
        }
    }

    /**
     * Stands for "no explicit component" in FormXField.component. checkSupportedClasses skips the
     * renderer check for this class.
     */
    public class DefaultComponent extends JComponent
    {
        private static final long serialVersionUID = 8706294628146360251L;
    }
}

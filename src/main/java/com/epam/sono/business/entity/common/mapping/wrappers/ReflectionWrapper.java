/*
 * Captures an object's instance field values by name, together with its class name, in a form JAXB
 * can write, and later rebuilds an object of that class from them. The constructor reads every
 * non-static field declared on the object's runtime class into the fields map. createObject loads
 * the class by name, creates it with its no-argument constructor and passes it to setObjectValues.
 * setObjectValues writes each map entry back onto the field of the same name. Inherited fields are
 * neither captured nor restored, because only getDeclaredFields and getDeclaredField are used.
 */
package com.epam.sono.business.entity.common.mapping.wrappers;

import com.epam.sono.business.entity.common.mapping.adapters.MapAdapter;
import com.epam.sono.business.util.logging.Logger;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Wrapper for objects having hierarchy structure (extension of classes)
 */
@XmlType(name = "reflectionWrapperType", namespace = "http://sono.example/kaz-pnk/sono/entity/wrapper")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reflectionWrapper")
public class ReflectionWrapper implements Serializable {

    private static final long serialVersionUID = -6674699669611018510L;
    private static final Logger LOG = Logger.getLogger(ReflectionWrapper.class);
    /**
     * Fully qualified name that createObject passes to Class.forName; it is a required attribute
     * in the XML.
     */
    @XmlAttribute(name = "class-name", required = true)
    private String className;

    /**
     * Maps field name to value and is written and read through MapAdapter. Being a HashMap, it
     * restores fields in no set order.
     */
    @XmlJavaTypeAdapter(MapAdapter.class)
    private Map<String, Object> fields = new HashMap<String, Object>();

    /*
     * Helper to convert Object if necessary to satisfy property-setter
     * compatibility
     */
    private Object convertObject(Object obj) {
        if (obj == null) {
            return null;
        }
        // An XMLGregorianCalendar becomes a java.util.Date so that Field.set accepts it for a
        // Date-typed field. Other values pass through unchanged.
        if (obj instanceof XMLGregorianCalendar) {
            return ((XMLGregorianCalendar) obj).toGregorianCalendar().getTime();
        }
        return obj;
    }

    public ReflectionWrapper() {
    }

    /**
     * A null obj fails at getClass with NullPointerException.
     */
    public ReflectionWrapper(Object obj) {
        this.className = obj.getClass().getName();
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                // Lets Field.get read private fields.
                field.setAccessible(true);
                this.addField(field, obj);
            }
        }
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public void setFields(Map<String, Object> fields) {
        this.fields = fields;
    }

    private void addField(Field field, Object obj) {
        if (field == null) {
            LOG.warn(
                    "NULL: ReflectionWrapper.addField(Field param = null) called",
                    new Object[0]);
            throw new NullPointerException(
                    "NULL: ReflectionWrapper.addField(Field param = null) called");
        }

        if (obj == null) {
            LOG.warn(
                    "NULL: ReflectionWrapper.addField(Object param = null) called",
                    new Object[0]);
            throw new NullPointerException(
                    "NULL: ReflectionWrapper.addField(Object param = null) called");
        }
        // An IllegalAccessException is only logged and leaves the field out of the map, while an
        // object of the wrong type is rethrown.
        try {
            this.fields.put(field.getName(), field.get(obj));
        } catch (IllegalArgumentException iae) {
            LOG.warn(
                    "Specified object is not an instance of the class or interface declaring the underlying field {}",
                    new Object[] { field });
            throw iae;
        } catch (IllegalAccessException iae) {
            LOG.warn("underlying field ({}) is inaccessible",
                    new Object[] { field });
        }
    }

    public void setObjectValues(Object obj) {
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            Field field = null;
            try {
                // Looks up the name on the target's exact class, so a key naming a superclass
                // field lands in the NoSuchFieldException branch.
                field = obj.getClass().getDeclaredField(entry.getKey());
            } catch (SecurityException e) {
                LOG.warn(
                        "Cant get {} property due to security restriction",
                        new Object[] { entry.getKey() });
                throw e;
            } catch (NoSuchFieldException nsfe) {
                LOG.warn("Class {} doesnt have such field {}",
                        new Object[] { obj.getClass().getName(), entry.getKey() });
                // Unknown names are skipped so the remaining fields can still be restored.
                continue;
            }
            field.setAccessible(true);
            try {
                // An incompatible value or an inaccessible field is only logged. The loop goes on,
                // and that field keeps whatever value the constructor gave it.
                field.set(obj, convertObject(entry.getValue()));
            } catch (IllegalArgumentException e) {
                LOG.warn(
                        "Specified object is not an instance of the class or interface declaring the underlying field {}",
                        new Object[] { field });
            } catch (IllegalAccessException e) {
                LOG.warn("underlying field ({}) is inaccessible",
                        new Object[] { field });
            }
        }
    }

    /**
     * T is whatever the caller expects, so a mismatch with the stored class shows up as a
     * ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T createObject() {
        Class<T> clazz = null;
        try {
            clazz = (Class<T>) Class.forName(className);
            // Needs an accessible no-argument constructor. Without one, a catch below logs the
            // failure and the method returns null.
            T obj = clazz.newInstance();
            setObjectValues(obj);
            return obj;
        } catch (InstantiationException e) {
            LOG.warn("Error instantiating class {}",
                    new Object[] { clazz.getName() });
        } catch (IllegalAccessException e) {
            LOG.warn("Illegal Access to class {}",
                    new Object[] { clazz.getName() });
        } catch (ClassNotFoundException e) {
            // Here clazz is still null, which is why className is logged instead of
            // clazz.getName().
            LOG.warn("Specified class {} not found",
                    new Object[] { className });
        }
        return null;
    }
}

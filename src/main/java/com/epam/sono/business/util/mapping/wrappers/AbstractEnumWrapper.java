package com.epam.sono.business.util.mapping.wrappers;

import com.epam.sono.business.util.AbstractEnum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class provides wrapping for objects of class which extending {@link AbstractEnum}.
 *
 */
@XmlType(name = "abstractEnumWrapperType", namespace = "http://schemas.example/business/utility")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "abstractEnumWrapper")
public class AbstractEnumWrapper {

    /**
     * With nillable false, a null field is left out of the XML instead of being written as nil.
     * The public no-argument constructor lets JAXB create instances while unmarshalling.
     */
    @XmlElement(name = "name", nillable = false)
    private String name;

    @XmlElement(name = "classname", nillable = false)
    private String classFullName;

    /**
     * Default constructor
     */
    public AbstractEnumWrapper() {}

    /**
     * Creates {@link AbstractEnumWrapper} instance with {@link AbstractEnum} object which was passed by parameter.
     * @param instance object to wrapp
     */
    public <T extends AbstractEnum> AbstractEnumWrapper(T instance) {
        // A null instance leaves both fields null, and AbstractEnumAdapter.unmarshal turns that
        // back into null.
        if (instance != null) {
            name = instance.name();
            // This stores the runtime class name, which the adapter later loads with
            // Class.forName.
            classFullName = instance.getClass().getName();
        }
    }

    /**
     * Returns the name of wrapped {@link Enum}
     * @return the name of wrapped {@link Enum}
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of wrapped {@link Enum} instance
     * @param name the name of wrapped {@link Enum} instance
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns full class name (with package name) of wrapped {@link Enum} instance
     * @return full class name (with package name) of wrapped {@link Enum} instance
     */
    public String getClassFullName() {
        return classFullName;
    }

    /**
     * Sets full class name (with package name) of wrapped {@link Enum} instance
     * @param classFullName full class name (with package name) of wrapped {@link Enum} instance
     */
    public void setClassFullName(String classFullName) {
        this.classFullName = classFullName;
    }
}

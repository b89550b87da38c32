/*
 * JAXB bean carrying one Class reference, bound on its field.
 */
package com.epam.sono.business.entity.common.mapping.wrappers;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for class instance
 */
@XmlType(name = "classWrapperType", namespace = "http://sono.example/kaz-pnk/sono/business/entity/wrappers")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "classWrapper")
public class ClassWrapper<T> implements Serializable {

    /**
     * With nillable false, a null reference is left out of the XML instead of being written as a
     * nil element.
     */
    @XmlElement(name = "clazz", nillable = false)
    private Class<T> classInstance;

    private static final long serialVersionUID = -4092598315462103708L;

    public Class<T> getClassInstance() {
        return classInstance;
    }

    public void setClassInstance(Class<T> clazz) {
        this.classInstance = clazz;
    }

    /**
     * JAXB needs this no-argument constructor to create the object before filling its field.
     */
    public ClassWrapper() {

    }

    /**
     * Wraps a known class in one step.
     */
    public ClassWrapper(Class<T> clazz) {
        this.classInstance = clazz;
    }

}

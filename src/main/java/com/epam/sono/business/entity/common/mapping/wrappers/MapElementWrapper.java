/*
 * JAXB type for one key-value entry. It uses field access, so the read-only getters are enough for
 * both reading and writing XML.
 */
package com.epam.sono.business.entity.common.mapping.wrappers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One key-value pair of a MapWrapper.
 */
@XmlType(name = "mapElementWrapperType", namespace = "http://sono.example/kaz-pnk/sono/entity/wrapper")
@XmlAccessorType(XmlAccessType.FIELD)
public class MapElementWrapper {

    /**
     * With nillable=true, a null key or value is written as an element marked xsi:nil rather than
     * left out, so every entry keeps both elements.
     */
    @XmlElement(name = "key", nillable = true)
    private Object key;
    @XmlElement(name = "value", nillable = true)
    private Object value;

    public MapElementWrapper() {
    }

    public MapElementWrapper(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}

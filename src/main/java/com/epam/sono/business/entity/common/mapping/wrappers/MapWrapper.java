/*
 * JAXB form of a map, held as a list of entry wrappers bound on the field.
 */
package com.epam.sono.business.entity.common.mapping.wrappers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper class for objects of Map types
 */
@XmlType(name = "mapWrapperType", namespace = "http://sono.example/kaz-pnk/sono/entity/wrapper")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "mapWrapper")
public class MapWrapper {

    /**
     * Starts as an empty list so callers can add entries without a null check. Each entry is
     * written as its own valueList element. setList replaces the whole list and may also set it to
     * null.
     */
    @XmlElement(name = "valueList", nillable = true)
    private List<MapElementWrapper> list = new ArrayList<MapElementWrapper>();

    public List<MapElementWrapper> getList() {
        return list;
    }

    public void setList(List<MapElementWrapper> list) {
        this.list = list;
    }

}

package com.epam.sono.business.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The "NameData" class. Entity class for the "NameData" XML Schema Type.
 */
@XmlType(name = "nameDataType", namespace = "http://repo.example/sono/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "nameData")
public class NameData implements Serializable {
    /**
     * Serial ID.
     */
    private static final long serialVersionUID = -3659273459831779959L;

    /**
     * Attribute "name"
     */
    @XmlElement(name = "name", nillable = false)
    private String name;
    /**
     * Attribute "data"
     */
    @XmlElement(name = "data", nillable = true)
    private String data;

    /**
     * The constructor.
     *
     * @param name the name
     * @param data the data
     */
    public NameData(String name, String data) {
        // No check is made here. The name is declared non-nillable for XML, while a null data is
        // written as a nil element.
        this.name = name;
        this.data = data;
    }

    /**
     * The no-argument constructor used by the XML binding runtime.
     */
    private NameData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Starts with a newline and Object's class-name@hash form, e.g.
        // "\ncom...NameData@1b6d3586{\nname=a\ndata=null\n}".
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nname=")
                .append(this.name).append("\ndata=").append(this.data).append("\n}");
        return sb.toString();
    }
}

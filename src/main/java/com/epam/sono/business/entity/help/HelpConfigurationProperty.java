/*
 * Holds one "map" element of the help configuration: its name, url and relative attributes are
 * bound through the getter and setter pairs, and the name is turned into a HelpMapKey on the way
 * in.
 */
package com.epam.sono.business.entity.help;

import com.epam.sono.business.util.help.HelpMapKey;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "map")
@XmlType(name = "mapType")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class HelpConfigurationProperty implements Serializable {

    private static final long serialVersionUID = -5179615686462007230L;

    /**
     * Value of the "url" attribute.
     */
    private String value;

    /**
     * Help key resolved from the "name" attribute.
     */
    private HelpMapKey parameter;

    private boolean relative;
    
    /**
     * Excluded from XML so the key is bound only once, through the name accessors.
     */
    @XmlTransient
    public HelpMapKey getParameter() {
        return parameter;
    }
   
    @XmlAttribute(name = "name")
    public String getName() {
        return parameter != null ? parameter.toString() : null;
    }

    /**
     * Resolves the key immediately; getName later returns the key's toString, or null when the key
     * is null.
     */
    public void setName(String name) {
        this.parameter = HelpMapKey.getValueByHelpKeyName(name);
    }

    @XmlAttribute(name = "url")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    
    /**
     * A primitive, so it reads false when the attribute is absent.
     */
    @XmlAttribute(name = "relative")
    public boolean getRelative() {
        return relative;
    }

    public void setRelative(boolean relative) {
        this.relative = relative;
    }
}

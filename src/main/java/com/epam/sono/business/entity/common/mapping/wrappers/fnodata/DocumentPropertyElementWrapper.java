/*
 * Pairs a string key with a DocumentProperty value as one JAXB-bound entry. The key is written as
 * an attribute and the value as a child element. DocumentPropertyWrapper collects these entries in
 * its items list.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.fnodata;

import com.epam.sono.business.entity.fnodata.DocumentProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "documentPropertyElementWrapper")
@XmlType(name = "documentPropertyElementWrapperType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/wrappers")
@XmlAccessorType(XmlAccessType.FIELD)
public class DocumentPropertyElementWrapper {

    /**
     * Optional attribute: a null key is simply left out of the XML.
     */
    @XmlAttribute(name = "key", required = false)
    private String key;

    @XmlElement(name = "value", nillable = true)
    private DocumentProperty value;

    /**
     * JAXB needs this no-argument constructor to create the object before it fills the fields
     * during unmarshalling.
     */
    public DocumentPropertyElementWrapper() {
    }

    public DocumentPropertyElementWrapper(String key, DocumentProperty value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public DocumentProperty getValue() {
        return value;
    }

    public void setValue(DocumentProperty value) {
        this.value = value;
    }

}

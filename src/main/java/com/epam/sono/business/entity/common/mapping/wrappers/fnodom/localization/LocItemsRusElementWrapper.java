/*
 * Pairs a Long key with a LocalizationItemRUS value as one JAXB entry, with the key as an optional
 * attribute and the value as a nillable child element. LocItemsRusWrapper collects these entries
 * into its list.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.fnodom.localization;

import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "locItemsRusElementWrapper")
@XmlType(name = "locItemsRusElementWrapperType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/wrappers")
@XmlAccessorType(XmlAccessType.FIELD)
public class LocItemsRusElementWrapper {

    /**
     * Boxed Long, so an absent key attribute stays null after unmarshalling instead of becoming
     * zero.
     */
    @XmlAttribute(name = "key", required = false)
    private Long key;

    @XmlElement(name = "value", nillable = true)
    private LocalizationItemRUS value;

    /**
     * JAXB needs this no-argument constructor to create the entry before it fills the key and
     * value.
     */
    public LocItemsRusElementWrapper() {

    }

    public LocItemsRusElementWrapper(Long key, LocalizationItemRUS value) {
        this.key = key;
        this.value = value;
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public LocalizationItemRUS getValue() {
        return value;
    }

    public void setValue(LocalizationItemRUS value) {
        this.value = value;
    }

}

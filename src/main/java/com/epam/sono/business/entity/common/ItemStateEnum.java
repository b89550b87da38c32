/*
 * Defines a fixed set of four item states as singleton instances of a class built on AbstractEnum,
 * mapped to XML through JAXB and AbstractEnumAdapter. The private constructor keeps the set
 * closed. Lookup by name and the list of all constants come from inherited helpers, and lookup by
 * index scans that list.
 */
package com.epam.sono.business.entity.common;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * State of an item: new, modified, modified plain or saved.
 */
@XmlType(name = "changeEnum", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "changeEnumType")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public final class ItemStateEnum extends AbstractEnum {
    public static final String ENUM_CLASS = ItemStateEnum.class.getName();

    private static final long serialVersionUID = 286778238367886041L;

    public static final ItemStateEnum NEW = new ItemStateEnum("NEW");

    public static final ItemStateEnum MODIFIED = new ItemStateEnum("MODIFIED");

    public static final ItemStateEnum MODIFIED_PLAIN = new ItemStateEnum("MODIFIED_PLAIN");
    
    public static final ItemStateEnum SAVED = new ItemStateEnum("SAVED");

    
    /**
     * Private, so only the four constants declared here can exist; the name is handed to the base
     * class.
     */
    private ItemStateEnum(String name) {
        super(name);
    }

    public static ItemStateEnum[] values() {
        return values(ItemStateEnum.class);
    }

    public static ItemStateEnum valueOf(String name) {
        return valueOf(ItemStateEnum.class, name);
    }
    
    /**
     * A null index gives null. Otherwise the method returns the first constant in values() whose
     * ordinal equals the index, and throws IllegalArgumentException if none matches.
     */
    public static ItemStateEnum valueOf(final Integer index) {
    	if (index == null) {
    		return null;
    	}    	

    	for (ItemStateEnum i : values()) {
    		if (i.ordinal() == index) {
    			return i;
    		}
    	}
    	
    	throw new IllegalArgumentException("There is no ChangeEnum with such index.");
    }

}

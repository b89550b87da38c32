/*
 * Holds one search property value of any type in a serializable JAXB object. The class-level
 * XmlJavaTypeAdapter tells JAXB to map every use of this class through SearchPropertyValueAdapter
 * instead of binding it directly. SearchPropertyValueWrapper converts to and from this holder with
 * createFrom and toValue.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.list;

import com.epam.sono.business.entity.common.mapping.adapters.SearchPropertyValueAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Property value holder for property value described by <code>Object</code> and could also be described by <code>SearchPropertyValueWrapper</code>
 *
 */

@XmlType(name = "searchPropertyValueHolderType", namespace = "http://xmlns.example/business/entity/wrappers")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "searchPropertyValueHolder")
@XmlJavaTypeAdapter(value = SearchPropertyValueAdapter.class)
public class SearchPropertyValueHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Untyped and may be null. SearchPropertyValueWrapper.createFrom returns null for a holder
	 * whose value is null.
	 */
	private Object value;

	public SearchPropertyValueHolder() {

	}

	/**
	 * Stores the reference as given, null included.
	 */
	public SearchPropertyValueHolder(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}

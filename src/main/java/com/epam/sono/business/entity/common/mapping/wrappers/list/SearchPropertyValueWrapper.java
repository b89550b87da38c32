/*
 * Splits an untyped search property value into typed JAXB fields, so that enum, date and
 * string-array values each marshal under their own element name, and rebuilds the holder from
 * those fields. createFrom fills exactly one field, chosen by the holder's runtime type. toValue
 * reads the fields back in a fixed priority order and falls back to the generic value field.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.list;

import com.epam.sono.business.util.AbstractEnum;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Property value wrapper for property value described by <code>Object</code>
 *
 */


@XmlType(name = "searchPropertyValueWrapperType", namespace = "http://xmlns.example/business/entity/wrappers")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "searchPropertyValueWrapperType")
public class SearchPropertyValueWrapper implements Serializable {

	private static final long serialVersionUID = 1L;
	@XmlElement(name = "dates", nillable = false)
	private Date[] dates;
	@XmlElement(name = "aEnum", nillable = false)
	private AbstractEnum abstractEnum;
	@XmlElement(name = "strings", nillable = false)
	private String[] strings;
	@XmlElement(name = "date", nillable = false)
	private Date date;
	@XmlElement(name = "value", nillable = false)
	private Object value;

	public SearchPropertyValueWrapper() {

	}

	/**
	 * Checks abstractEnum, dates, strings and date in that order and wraps the first one that is
	 * non-null. If all four are null, the holder gets value, which may itself be null. A wrapper
	 * built by createFrom has only one field set, so the order only decides the result when
	 * several fields are filled by setters of an unmarshaller.
	 */
	public SearchPropertyValueHolder toValue() {

		if (this.abstractEnum != null) {
			return new SearchPropertyValueHolder(this.abstractEnum);
		}
		if (this.dates != null) {
			return new SearchPropertyValueHolder(this.dates);
		}
		if (this.strings != null) {
			return new SearchPropertyValueHolder(this.strings);
		}
		if (this.date != null) {
			return new SearchPropertyValueHolder(this.date);
		}

		return new SearchPropertyValueHolder(this.value);
	}

	/**
	 * Returns null for a null holder or a null value. Otherwise it returns a new wrapper with one
	 * field set by the instanceof chain. For example, a String[] goes to strings, while a single
	 * String matches none of the branches and lands in value.
	 */
	public static SearchPropertyValueWrapper createFrom(SearchPropertyValueHolder value) {
		if (value != null && value.getValue() != null) {
			Object obj = value.getValue();
			SearchPropertyValueWrapper result = new SearchPropertyValueWrapper();
			if (obj instanceof AbstractEnum) {
				result.abstractEnum = (AbstractEnum) obj;
			} else if (obj instanceof Date[]) {
				result.dates = (Date[]) obj;
			} else if (obj instanceof String[]) {
				result.strings = (String[]) obj;
			} else if (obj instanceof Date) {
				result.date = (Date) obj;
			} else
				result.value = obj;
			return result;
		} else
			return null;
	}

}

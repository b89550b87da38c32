/*
 * A single filter condition made of a property name, a value and a search type. Empty names and
 * empty string values are stored as null. The value is wrapped in a SearchPropertyValueHolder for
 * XML mapping. The type is stored as the enum constant's name and converted back on every read.
 */
package com.epam.sono.business.entity.common.list;

import com.epam.sono.business.entity.common.mapping.wrappers.list.SearchPropertyValueHolder;
import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "searchPropertyType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "searchProperty")
public class SearchProperty  implements Serializable {

    private static final long serialVersionUID = 7058280973851468013L;
    @XmlAttribute(name = "name", required = true)
	private String name;

	@XmlElement(name = "value", nillable = true)
	private SearchPropertyValueHolder value;

	@XmlAttribute(name = "searchType", required = true)
	private String searchPropertyType;

	public SearchProperty() {
	}

	public SearchProperty(final String name, final Object value) {
		// Defaults to STRING_EQUAL.
		this(name, value, SearchPropertyType.STRING_EQUAL);
	}

	public SearchProperty(final String name, final Object value,
			final SearchPropertyType searchPropertyType) {
		setName(name);
		setValue(value);
		setSearchPropertyType(searchPropertyType);
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		// A name that StringUtil.isEmptyString reports as empty is stored as null.
		if (StringUtil.isEmptyString(name)) {
			this.name = null;
		} else {
			this.name = name;
		}
	}

	public Object getValue() {
		return value != null ? value.getValue() : null;
	}

	public void setValue(final Object value) {
		// Only String values go through the emptiness check. A null value fails the instanceof
		// test and is still wrapped in a holder.
		if (value instanceof String
				&& StringUtil.isEmptyString((String) value)) {
			this.value = null;
		} else {
			this.value = new SearchPropertyValueHolder(value);
		}
	}

	public SearchPropertyType getSearchPropertyType() {
		// Converts the stored name back to the constant. A null name, as left by the no-arg
		// constructor, makes Enum.valueOf throw NullPointerException.
		return SearchPropertyType.valueOf(searchPropertyType);
	}

	public void setSearchPropertyType(
			final SearchPropertyType searchPropertyType) {
		// Stores the constant's name, for example "DATE_BETWEEN". A null argument throws
		// NullPointerException.
		this.searchPropertyType = searchPropertyType.toString();
	}

	public boolean isDate() {
		// Decides by category, so it is true for every DATE_* constant, for example DATE_BETWEEN.
		return SearchPropertyType.valueOf(searchPropertyType).getType()
				.equals(CommonPropertyType.DATE);
	}

	public boolean isNumeric() {
		return SearchPropertyType.valueOf(searchPropertyType).getType()
				.equals(CommonPropertyType.NUMBER);
	}

	@Override
	public String toString() {
		// The type part is printed only when a type is set.
		return "propertyName : " + name
        + (searchPropertyType == null ? "" : ", type : " + searchPropertyType)
        + ", search value : " + (value != null ? value.getValue() : null);
	}
}

/*
 * Declares the one step each field builder supplies: turning a page element into a Field.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.fields.Field;

import org.dom4j.Element;

/**
 * The field building strategy
 */
public interface FieldBuilder {
	public Field buildField(Element pageElement);
}

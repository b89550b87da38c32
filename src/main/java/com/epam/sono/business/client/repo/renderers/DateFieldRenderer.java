/*
 * Renders a date field by delegating entirely to the base field renderer, with no date-specific
 * handling.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;

import java.util.Set;

import org.dom4j.Element;

public class DateFieldRenderer extends FieldRenderer {

	DateFieldRenderer(Element fieldPrototype, Set<Script> fnoScripts){
		super(fieldPrototype, fnoScripts);
	}
	
	@Override
	Element renderField(Field field, FieldParameters fieldParameters) {
		return super.renderField(field, fieldParameters);
	}
}

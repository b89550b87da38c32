/*
 * Renders a barcode field by delegating entirely to the base field renderer, so a barcode element
 * is a clone of its prototype filled with the common field properties, scripts and name.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;

import java.util.Set;

import org.dom4j.Element;

public class BarCodeRenderer extends FieldRenderer {

	BarCodeRenderer(Element fieldPrototype, Set<Script> fnoScripts){
		super(fieldPrototype, fnoScripts);
	}

	@Override
	Element renderField(Field field, FieldParameters fieldParameters) {
		return super.renderField(field, fieldParameters);
	}

}

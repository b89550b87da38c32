/*
 * Builds a checkbox element with the base field renderer, then copies the field's default value
 * into the value/integer child so the box starts in that state.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;

import java.util.Set;

import org.dom4j.Element;

public class CheckBoxRenderer extends FieldRenderer {

	CheckBoxRenderer(Element fieldPrototype, Set<Script> fnoScripts){
		super(fieldPrototype, fnoScripts);
	}

	@Override
	Element renderField(Field field, FieldParameters fieldParameters) {
		Element checkBoxElement = super.renderField(field, fieldParameters);
		// The prototype must hold a value element with an integer child, because element() returns
		// null when a child is absent.
		Element value = checkBoxElement.element("value").element("integer");
		
		// When there is no default value, the text already in the prototype's integer element
		// stays as it is.
		if(field.getDefaultValue() != null){
			value.setText(field.getDefaultValue());
		}
				
		return checkBoxElement;
	}

}

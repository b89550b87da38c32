/*
 * Turns a page element into a checkbox field: the factory creates the CheckBox, then the inherited
 * parseChildTags fills its common attributes.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.CheckBox;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;

import org.dom4j.Element;

public class CheckboxBuilder extends CommonFieldBuilder {

	public CheckboxBuilder(FNO fno) {
		super(fno);
	}

	@Override
	public Field buildField(Element pageElement) {
		// The cast throws ClassCastException if the factory returns anything other than a CheckBox
		// for this type.
		CheckBox field = (CheckBox) FnoDOMFactory.createField(FieldType.CHECKBOX);
		parseChildTags(pageElement, field);
		return field;
	}

}

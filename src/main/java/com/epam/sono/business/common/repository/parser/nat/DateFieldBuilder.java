/*
 * Turns a page element into a date field: the factory creates the DateField, then the inherited
 * parseChildTags fills its common attributes.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.DateField;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;

import org.dom4j.Element;

public class DateFieldBuilder extends CommonFieldBuilder {

	public DateFieldBuilder(FNO fno) {
		super(fno);
	}

	@Override
	public Field buildField(Element pageElement) {
		// The cast throws ClassCastException if the factory returns anything other than a
		// DateField for this type.
		DateField field = (DateField) FnoDOMFactory.createField(FieldType.DATE);
		parseChildTags(pageElement, field);
		return field;
	}

}

/*
 * Turns a structure.xml element of type radio into a RadioButton field, grouped by its ind
 * attribute, and fills in the rest through its base class's child-tag parsing.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.RadioButton;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class RadioFieldBuilder extends CommonFieldBuilder {

	public RadioFieldBuilder(FNO fno) {
		super(fno);
	}

	public Field buildField(Element pageElement) {
		RadioButton field = (RadioButton) FnoDOMFactory.createField(FieldType.RADIO);
		// ind must be a whole number that fits in a long, or parseLong throws
		// NumberFormatException; buttons without it all share group 0.
		Attribute indAttr = pageElement.attribute(ParserConstants.IND);
		if (indAttr != null) {
			field.setGroupId(Long.parseLong(indAttr.getValue()));
		} else {
			field.setGroupId(ParserConstants.DEFAULT_RADIO_GROUP_ID);
		}
		this.parseChildTags(pageElement, field);

		return field;
	}
}

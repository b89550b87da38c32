/*
 * Builds a checkbox field from a page element: a TCHECKBOX field is created by the DOM factory and
 * filled from the element's child tags.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.TCheckBox;

import org.dom4j.Element;

public class TCheckboxBuilder extends CommonFieldBuilder{
    public TCheckboxBuilder(FNO fno) {
        super(fno);
    }

    @Override
    public Field buildField(Element page) {
        // The cast holds only while the factory returns a TCheckBox for this type.
        TCheckBox checkBox = (TCheckBox)FnoDOMFactory.createField(FieldType.TCHECKBOX);
        parseChildTags(page,checkBox);
        return checkBox;
    }
}

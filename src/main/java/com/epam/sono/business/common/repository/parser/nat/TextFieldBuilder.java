/*
 * Builds a text field from a page element: a TEXT field is created by the DOM factory, then filled
 * with input constraints and child tags.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.TextField;

import org.dom4j.Element;

public class TextFieldBuilder extends InputFieldBuilder {
    public TextFieldBuilder(FNO fno) {
        super(fno);
    }

    @Override
    public Field buildField(Element page) {
        TextField field = (TextField)FnoDOMFactory.createField(FieldType.TEXT);
        // Input constraints are read before the shared child-tag parsing fills the rest.
        parseInputConstrains(page,field);
        parseChildTags(page,field);
        return field;
    }
}

/*
 * Builds a TCheckBox field from an XDP element using only the properties shared by all fields,
 * with the constructor flag deciding whether the element's id is skipped.
 */
package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.TCheckBox;

import org.dom4j.Element;

public class TCheckBoxBuilder extends FieldBuilder {

    public TCheckBoxBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    @Override
    public TCheckBox buildField(final Element tcheckBoxElement) {
        TCheckBox field = FnoDOMFactory.tcheckbox();
        setCommonFieldProperties(field, tcheckBoxElement);
        return field;
    }

}

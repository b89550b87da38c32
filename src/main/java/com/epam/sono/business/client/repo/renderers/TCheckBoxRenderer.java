/*
 * Renders a checkbox field through the shared field renderer, then writes the field's default
 * value, if there is one, into the integer child of its value element.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;

import java.util.Set;

import org.dom4j.Element;

/**
 * Renders the Checkbox to accept the user input.
 */
public class TCheckBoxRenderer extends FieldRenderer {
    TCheckBoxRenderer(Element fieldPrototype, Set<Script> fnoScripts) {
        super(fieldPrototype, fnoScripts);
    }

    @Override
    Element renderField(Field field, FieldParameters fieldParameters) {
        Element tcheckBoxElement = super.renderField(field, fieldParameters);
        // The rendered element must contain value/integer, otherwise this chain throws a
        // NullPointerException. Without a default value, the prototype's existing text is kept.
        Element value = tcheckBoxElement.element(XdpAttr.VALUE).element("integer");
        if (field.getDefaultValue() != null) {
            value.setText(field.getDefaultValue());
        }
        return tcheckBoxElement;
    }
}

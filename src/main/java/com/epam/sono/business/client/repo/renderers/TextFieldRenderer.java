/*
 * Renders text fields through the common input-field rendering, adds comb settings for the
 * textEdit UI, and stores values as text-typed value elements.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.ElementsCreator;
import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.TextField;

import java.util.Set;

import org.dom4j.Element;

/**
 * Renders the Text Field to accept the user input.
 */
public class TextFieldRenderer extends InputFieldRenderer {
    TextFieldRenderer(Element fieldPrototype, Set<Script> fnoScripts) {
        super(fieldPrototype, fnoScripts);
    }

    @Override
    Element renderField(Field field, FieldParameters fieldParameters) {
        // Any field passed here must be a TextField, otherwise the cast throws ClassCastException.
        TextField tField = (TextField) field;
        Element textField = super.renderField(field, fieldParameters);
        addComb(tField, XdpAttr.TEXT_EDIT, textField);
        return textField;
    }

    /**
     * Overrides the inherited hook so that values are added as text-typed value elements built by
     * ElementsCreator.
     */
    @Override
    void setValue(Element fieldElement, String value) {
        fieldElement.add(ElementsCreator.createValue("text", value));
    }
}

/*
 * Renders numeric fields by reusing input field rendering, font included. It then adds a comb
 * under the numericEdit UI child and writes field values as decimal value elements.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.ElementsCreator;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.NumericField;

import java.util.Set;

import org.dom4j.Element;

/**
 * Provides rendering support for numeric fields and corresponding UI elements.
 *
 */
public class NumericFieldRenderer extends InputFieldRenderer {

    NumericFieldRenderer(Element fieldPrototype, Set<Script> fnoScripts) {
        super(fieldPrototype, fnoScripts);
    }

    @Override
    Element renderField(Field field, FieldParameters fieldParameters) {

        NumericField nField = (NumericField) field;

        Element numericField = super.renderField(field, fieldParameters);

        // The comb goes under ui/numericEdit, so the numeric prototype must contain that child.
        addComb(nField, "numericEdit", numericField);

        return numericField;
    }

    /**
     * Overrides value creation so the value is appended to the field element as a decimal value
     * element.
     */
    @Override
    void setValue(Element fieldElement, String value) {
        fieldElement.add(ElementsCreator.createValue("decimal", value));
    }
}

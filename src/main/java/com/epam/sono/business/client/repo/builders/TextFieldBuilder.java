/*
 * Builds a TextField from an XDP element with the shared field properties plus its font and comb
 * settings.
 */
package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.TextField;

import org.dom4j.Element;

public class TextFieldBuilder extends FieldBuilder {

    public TextFieldBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    @Override
    public TextField buildField(final Element textFieldElement) {
        TextField field = FnoDOMFactory.text();
        setCommonFieldProperties(field, textFieldElement);
        field.setFont(getFont(textFieldElement));

        Integer numberOfCells = getComb(textFieldElement);
        // A comb count such as 9 turns comb on with a length of 9. With no count, both stay as the
        // factory set them.
        if(numberOfCells != null) {
            field.setComb(true);
            field.setLength(numberOfCells);
        }
        return field;
    }

}

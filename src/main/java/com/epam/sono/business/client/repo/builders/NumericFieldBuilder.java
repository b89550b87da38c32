package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.NumericField;

import org.dom4j.Element;

/**
 * The NumericFieldBuilder class
 */
public class NumericFieldBuilder extends FieldBuilder {

    public NumericFieldBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    /**
     * Builder for build NumericField from numericFieldElement
     *
     * @param numericFieldElement the element that was taken from xdp file
     * @return NumericField FNODOM element
     */
    @Override
    public NumericField buildField(Element numericFieldElement) {
        NumericField field = FnoDOMFactory.numeric();
        setCommonFieldProperties(field, numericFieldElement);
        field.setFont(getFont(numericFieldElement));
        // A comb makes the field a comb and fixes its length to the cell count. Without one, both
        // keep their defaults.
        Integer numberOfCells = getComb(numericFieldElement);
        if (numberOfCells != null) {
            field.setComb(true);
            field.setLength(numberOfCells);
        }
        return field;
    }
}

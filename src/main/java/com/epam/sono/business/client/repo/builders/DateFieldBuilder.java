package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.DateField;

import org.dom4j.Element;

/**
 * The dateFieldBuilder class
 */
public class DateFieldBuilder extends FieldBuilder {

    public DateFieldBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    /**
     * Builder for build DateField from dateFieldElement
     *
     * @param dateFieldElement the element that was taken from file
     * @return dateField FNODOM element
     */
    @Override
    public DateField buildField(Element dateFieldElement) {
        // A date field carries only the common field properties: size, position, visibility and
        // name.
        DateField field = FnoDOMFactory.date();
        setCommonFieldProperties(field, dateFieldElement);
        return field;
    }
}

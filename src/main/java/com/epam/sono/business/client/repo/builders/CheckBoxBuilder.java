package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.CheckBox;

import org.dom4j.Element;

/**
 * The CheckBoxBuilder class
 */
public class CheckBoxBuilder extends FieldBuilder {

    public CheckBoxBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    /**
     * Builder for build CheckBox from checkBoxElement
     *
     * @param checkBoxElement the element that was taken from xdp file
     * @return CheckBox FNODOM element
     */
    @Override
    public CheckBox buildField(Element checkBoxElement) {
        // A checkbox carries only the common field properties: size, position, visibility and
        // name.
        CheckBox field = FnoDOMFactory.checkbox();
        setCommonFieldProperties(field, checkBoxElement);
        return field;
    }
}

/*
 * Adds the input-specific settings to an InputField: a Font built from the show color with a fixed
 * name and size, the comb flag from isspaces, and, from the optional check child, the length and
 * whether it is fixed. The class is abstract and leaves buildField to subclasses;
 * parseInputConstrains returns the same field it was given.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.design.Font;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.validation.ValidatorType;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * Abstract FieldBuilder for InputField{ InputText, InputDate }.
 */
public abstract class InputFieldBuilder extends CommonFieldBuilder {

    public InputFieldBuilder(FNO fno) {
        super(fno);
    }

    /**
     * Put specific properties for InputFields.
     *
     * @param pageElement
     * @param field
     *            the field to fill
     * @return filled InputField object
     */
    public Field parseInputConstrains(Element pageElement, InputField field) {

        Font font = FnoDOMFactory.createFont();

        if (null != pageElement.element("show") && null != pageElement.element("show").attribute("color")) {
            // reformat reads a nine-character value as # and four hex pairs in reverse order with
            // inverted alpha: #00FF0000 gives red 0, green 0, blue 255 and alpha 255; clWhite
            // gives white, and other lengths black.
            font.setFontColor(Utils.getIntegerValueOfColor(
                    ColorTransformator.reformat(pageElement.element("show").attribute("color").getValue())));
        }

        font.setFontName("KZ Times New Roman");
        font.setFontSize(ParserConstants.DEFAULT_FONT_SIZE);
        // retrieve cells property (isspaces)
        Attribute s = pageElement.attribute("isspaces");
        // Only the value 1 turns comb on; an absent attribute or any other value sets it off.
        if (s != null && s.getValue().equals("1"))
            field.setComb(true);
        else
            field.setComb(false);

        // get field length
        Element check = pageElement.element("check");
        // Without a check child, length and lengthFixed are left as they were.
        if (null != check) {
            Attribute lengthAttr = check.attribute("length");
            String length = lengthAttr != null ? lengthAttr.getValue() : null;
            if (length != null) {
                try {
                    // A decimal length keeps its integer part: 12.5 gives 12, while .5 leaves an
                    // empty string that fails parsing and leaves the length unchanged, as does any
                    // non-numeric value.
                    if (length.contains(".")) {
                        field.setLength(Integer.valueOf(length.substring(0, length.indexOf("."))));
                    } else {
                        field.setLength(Integer.valueOf(length));
                    }
                } catch (NumberFormatException e) {
                }
            }

            // fixed length property
            Attribute lengthFixed = check.attribute("is-length-fixed");
            if (lengthFixed != null) {
                if (lengthFixed.getValue().equals("true")) {
                    field.setLengthFixed(true);
                    // The message embeds getLength, so the length parsed above must be set first;
                    // for length 12 it reads the first message, 12, then the second message.
                    field.setValidationDescriptorMessage(ValidatorType.FIXLENGTH,
                            CommonBundleHolder.getMessage(AppKeyHolder.INPUT_FIELD_BUILDER_ENTERED_VALUE_MUST_CONTAIN)
                                    + " " + field.getLength() + " "
                                    + CommonBundleHolder.getMessage(AppKeyHolder.INPUT_FIELD_BUILDER_SINGS));
                } else {
                    field.setLengthFixed(false);
                }

            } else {
                field.setLengthFixed(false);
            }

        }

        return field;
    }

}// end of InputFieldBuilder class

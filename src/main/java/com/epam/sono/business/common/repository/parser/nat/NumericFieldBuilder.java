/*
 * Builds a numeric input field from a page element, reading optional min and max bounds and a
 * fractional digit count from its check child. It then hands the same field to the parent
 * builder's shared parsing of input constraints and child tags.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.validation.ValidatorType;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class NumericFieldBuilder extends InputFieldBuilder {

    public NumericFieldBuilder(FNO fno) {
        super(fno);
    }

    @Override
    public Field buildField(Element pageElement) {
        Attribute temp;
         NumericField field = (NumericField) FnoDOMFactory.createField(FieldType.NUMERIC);
        Element check = pageElement.element("check");
        if (check != null) {
            try {
                temp = check.attribute("min");
                // A missing or non-numeric min attribute leaves the bound unset rather than
                // failing the import; max is handled the same way below.
                field.setMin(temp == null ? null : Double.valueOf(temp.getValue()));
            } catch (NumberFormatException e) {
                field.setMin(null);
            }
            try {
                temp = check.attribute("max");
                field.setMax(temp == null ? null : Double.valueOf(temp.getValue()));
            } catch (NumberFormatException e) {
                field.setMax(null);
            }
            // A max of 0 means no upper bound, and then a min of 0 is dropped too. For example
            // min="0" max="0" gives an unbounded field, min="5" max="0" keeps only min 5, and
            // min="0" max="10" keeps both.
            if (field.hasMax() && 0 == Double.compare(field.getMax(), 0.0)) {
                field.setMax(null);
                if (field.hasMin() && 0 == Double.compare(field.getMin(), 0.0)) {
                    field.setMin(null);
                }
            }
            // A validation message is attached only for a bound that is still set, built from the
            // bundle text followed by the bound value.
            if (field.hasMax()) {
                field.setValidationDescriptorMessage(ValidatorType.MAXVALUE, CommonBundleHolder
                        .getMessage(AppKeyHolder.NUMERIC_FIELD_BUILDER_VALUE_MUST_BE_NO_MORE_THAN) + " " + field
                        .getMax());
            }
            if (field.hasMin()) {
                field.setValidationDescriptorMessage(ValidatorType.MINVALUE, CommonBundleHolder
                        .getMessage(AppKeyHolder.NUMERIC_FIELD_BUILDER_VALUE_MUST_BE_LESS_THAN) + " " + field
                        .getMin());
            }
            temp = check.attribute("length");
            // Only the part after the dot counts: length "15.2" sets a fractional part of 2, and a
            // length without a dot leaves it unchanged.
            if (temp != null && temp.getValue().contains(".")) {
                field.setFractionalPart(Long.valueOf(temp.getValue().substring(temp.getValue().indexOf(".") + 1)));
            }
        }
        parseInputConstrains(pageElement, field);
        parseChildTags(pageElement, field);
        return field;
    }
}

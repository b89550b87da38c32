/*
 * Holds the attribute parsing shared by the field builders, whose buildField methods create a
 * typed field and pass it with its page element to parseChildTags. That method reads the optional
 * show child for size, the help child for the hint, the tag, name, work and kbk attributes, and
 * check/@is-null for the mandatory flag. Each property is set only when its source is present,
 * except the hint, which falls back to an empty string.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.validation.ValidatorType;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * Class containing common operations for all FNO field types
 */
public abstract class CommonFieldBuilder implements FieldBuilder {
    private static final Logger LOGGER = Logger.getLogger(CommonFieldBuilder.class);
    private FNO fno;

    public CommonFieldBuilder(FNO fno) {
        this.fno = fno;
    }

    /**
     * Getting common elements with widget or set style or default Hint
     */
    protected Field parseChildTags(Element pageElement, Field field) {
        Element show = pageElement.element("show");
        if (show != null) {
            // setSize returns a Field that replaces the local reference, so the following setters
            // and the returned value act on that object.
            field = (Field) Utils.setSize(show, field);
        }
        //set hint label
        field.setHint(
                pageElement.element("help") != null ?
                pageElement.element("help").getText() :
                "");
        //nat tag name which is also assigned for key value
        Attribute tagAttr = pageElement.attribute("tag");
        if (tagAttr != null) {
            String natTagName = tagAttr.getValue();
            field.setOriginalFieldName(natTagName);
        }
        //field name for label
        Attribute nameAttr = pageElement.attribute("name");
        if (nameAttr != null) {
            field.setLabel(nameAttr.getValue());
        }
        Attribute workAttr = pageElement.attribute("work");
        if (workAttr != null) {
            // Only work=1 hides the field; other values leave visibility as it was.
            if (workAttr.getValue().equals("1"))
                field.setVisible(false);
        }

        // The check child is optional; without it mandatory is left unchanged.
        Attribute isNull = pageElement.element("check") != null ?
                pageElement.element("check").attribute("is-null") : null;
        if (isNull != null) {
            // Exactly true makes the field mandatory with the required-field message; any other
            // value, such as false or TRUE, clears the flag.
            if (isNull.getValue().equals("true")) {
                field.setMandatory(true);
                field.setValidationDescriptorMessage(ValidatorType.MANDATORY, CommonBundleHolder.getMessage(AppKeyHolder.COMMON_FIELD_BUILDER_FIELD_IS_REQUIRED));
            } else {
                field.setMandatory(false);
            }
        }
        //Attribute for KBK options
        Attribute kbk = pageElement.attribute("kbk");
        if (null != kbk) {
            try {
                // A non-numeric or out-of-range value is only logged at debug level and leaves the
                // KBK unchanged.
                field.setKBK(Long.parseLong(kbk.getValue()));
            } catch (NumberFormatException e) {
                LOGGER.debug(">>>>> Can't parse KBK value " + kbk.getValue());
            }
        }
        return field;
    }


}

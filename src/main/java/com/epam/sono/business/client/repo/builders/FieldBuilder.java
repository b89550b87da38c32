package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.entity.fnodom.fields.Field;

import org.dom4j.Element;

/**
 * The FieldBuilder class
 */
public abstract class FieldBuilder extends WidgetBuilder {

    public FieldBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    /**
     * Builder for build Field from fieldElement
     *
     * @param fieldElement the element that was taken from xdp file
     * @return Field FNODOM element
     */
    public abstract Field buildField(Element fieldElement);

    /**
     * Gets name from element and set to field
     *
     * @param field   the FNODOM field
     * @param fieldElement the element that was taken from xdp file
     */
    void setName(Field field, Element fieldElement) {
        String name = XdpAttr.getAttributeValue(fieldElement, "name");
        // Both names start out equal, so a later rename can still be compared against the name
        // read from the file.
        field.setFieldName(name);
        field.setOriginalFieldName(name);
    }

    /**
     * Set common properties for field like size position and name
     *
     * @param field   the FNODOM field
     * @param fieldElement the element that was taken from xdp file
     */
    void setCommonFieldProperties(Field field, Element fieldElement) {
        setCommonFieldPropertiesWithoutName(field, fieldElement);
        setName(field, fieldElement);
    }

    /**
     * Set common properties for field like size and position
     *
     * @param field        the FNODOM field
     * @param fieldElement the element that was taken from xdp file
     */
    void setCommonFieldPropertiesWithoutName(Field field, Element fieldElement) {
        setCommonWidgetProperties(field, fieldElement);
        setVisability(field, fieldElement);
    }

    void setVisability(Field field, Element fieldElement) {
        // Only "hidden" changes visibility. Any other value or a missing attribute leaves the
        // field's default untouched.
        String attrHiddenStr = XdpAttr.getAttributeValue(fieldElement, "presence");
        if (attrHiddenStr != null && attrHiddenStr.equals("hidden")) {
            field.setVisible(false);
        }
    }

    /**
     * "comb" - alignment where cell width / heights are calculating automatically from widget size.
     * Definition of 'comb" element
     * <ui><textField><comb numberOfCells="5"/></textField> ...  </ui>
     *
     * @param fieldElement the element that was taken from xdp file
     */
    Integer getComb(Element fieldElement) {
        Integer comb = null;
        Element uiElement = fieldElement.element("ui");
        if (uiElement != null) {
            // The first child of "ui" is taken as the field type element, so "ui" must have at
            // least one child.
            Element fieldTypeElement = (Element) uiElement.elements().get(0);
            Element combElement = fieldTypeElement.element("comb");
            if (combElement != null) {
                // The cell count must be an integer string, e.g. numberOfCells="5" gives 5, or
                // Integer.valueOf throws NumberFormatException.
                comb = Integer.valueOf(XdpAttr.getAttributeValue(combElement, "numberOfCells"));
            }
        }
        return comb;
    }

    /**
     * Gets field type. Examples: textField, numericField, etc.
     *
     * @param fieldElement the element that was taken from xdp file
     * @return the name of the first element inside "ui", or null if there is no "ui" element
     */
    protected String getFieldType(Element fieldElement) {
        Element uiElement = fieldElement.element("ui");
        if (uiElement == null) {
            return null;
        }
        // Same rule as getComb: the field type is the name of the first child of "ui", and an
        // empty "ui" is not allowed.
        return ((Element) uiElement.elements().get(0)).getName();
    }
}

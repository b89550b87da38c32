/*
 * Turns XDP field elements into RadioButton entities, one at a time or as a whole group. For a
 * group, each radio child gets the shared field properties, is shifted by the group's x and y, is
 * labelled with the group name, is added to the given sheet, and has its scripts gathered into the
 * caller's formScripts set. Non-radio children are only logged. All buttons of one group get the
 * same group id.
 */
package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.client.repo.xdp.XdpConst;
import com.epam.sono.business.client.repo.xdp.util.DOMParserUtil;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.RadioButton;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.dom4j.Element;

public class RadioButtonBuilder extends FieldBuilder {

    public RadioButtonBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    @Override
    public RadioButton buildField(final Element radioButtonElement) {
        // The factory result for FieldType.RADIO is cast to RadioButton, and
        // setCommonFieldProperties then fills the properties shared by all fields.
        RadioButton field = (RadioButton) FnoDOMFactory.createField(FieldType.RADIO);
        setCommonFieldProperties(field, radioButtonElement);
        return field;
    }

    public Set<RadioButton> buildRadioButtonGroup(final Element radioButtonGroupElement, final ScriptBuilder scriptBuilder, final Sheet sheet, final Set<Script> formScripts) {
        Set<RadioButton> result = new LinkedHashSet<RadioButton>();

        String groupName = XdpAttr.getAttributeValue(radioButtonGroupElement, "name");
        Long groupId = null;
        // This is drawn once, before the loop, so that when the name carries no number every
        // button of this group falls back to the same id.
        Long randomGroupId = UUID.randomUUID().getLeastSignificantBits();

        List<Element> childFieldElements = radioButtonGroupElement.elements("field");
        for (Element childFieldElement : childFieldElements) {
            String fieldType = getFieldType(childFieldElement);
            if (FieldType.RADIO.equals(FieldType.valueByXdpName(fieldType, Boolean.TRUE))) {
                RadioButton field = buildField(childFieldElement);
                // Child coordinates are offset by the group's own x and y. For example, a child at
                // x 5 inside a group at x 20 ends at x 25.
                final Double x = XdpConst.getValueInMM(XdpAttr.getAttributeValue(radioButtonGroupElement, "x"));
                final Double y = XdpConst.getValueInMM(XdpAttr.getAttributeValue(radioButtonGroupElement, "y"));
                field.setX(field.getX() + x);
                field.setY(field.getY() + y);
                field.setLabel(groupName);
                sheet.addField(field);
                formScripts.addAll(DOMParserUtil.getScriptsFromFieldElement(childFieldElement, field, scriptBuilder));

                try {
                    // A name of "RadioButtonList_42" gives 42. Any other name fails to parse and
                    // takes the random id, including a null name, which String.valueOf turns into
                    // "null".
                    groupId = Long.valueOf(String.valueOf(groupName).replace("RadioButtonList_", ""));
                } catch (NumberFormatException e) {
                    logger.warn("Radiobutton group name doesn't start with RadioButtonList_ prefix, using generated random id: {}",
                            randomGroupId);
                    groupId = randomGroupId;
                }
                field.setGroupId(groupId);

                result.add(field);
            } else {
                logger.warn("Got wrong type: {} to init Radiobutton", fieldType);
            }
        }

        return result;
    }
}

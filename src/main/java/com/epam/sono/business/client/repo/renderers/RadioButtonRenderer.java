/*
 * Renders a radio group as one cloned group element holding one rendered element per RadioButton.
 * The group size and origin come from RendererUtil.setGroupSize. Each button's shift parameters
 * are offset by that origin before the inherited field rendering runs, so buttons are placed
 * relative to the group. Buttons get integer item values 1, 2, 3 in list order.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.RadioButton;

import java.util.List;
import java.util.Set;

import org.dom4j.Element;

/**
 * Provides rendering support for radio group.
 *
 */
public class RadioButtonRenderer extends FieldRenderer {

    /**
     * Template cloned once per rendered group; the field prototype handed to the parent is used
     * for each button.
     */
    private Element groupPrototype;

    RadioButtonRenderer(Element fieldPrototype, Element groupPrototype, Set<Script> fnoScripts) {
        super(fieldPrototype, fnoScripts);
        this.groupPrototype = groupPrototype;
    }

    /**
     * Renders element of pdf format. Builds a radio group element containing one rendered
     * element per {@link RadioButton}, each positioned relative to the group and numbered from 1.
     */
    Element renderField(List<RadioButton> buttons, FieldParametersKeeper fieldParametersKeeper) {

        Element groupElement = (Element) groupPrototype.clone();

        Double[] xy = RendererUtil.setGroupSize(groupElement, buttons);

        // The group is named after the first button's group id, so all buttons are expected to
        // share one group; next() throws on an empty list.
        RadioButton firstRadioButton = buttons.iterator().next();
        groupElement.addAttribute("name", "RadioButtonList_" + firstRadioButton.getGroupId());

        Integer radioValue = 1;
        for (RadioButton radioButton : buttons) {

            FieldParameters fieldParameters = fieldParametersKeeper.getFieldParameters(radioButton);
            if (fieldParameters == null) {
                fieldParameters = new FieldParameters();
                fieldParametersKeeper.addFieldParameters(radioButton, fieldParameters);
            }
            // The group origin is passed negated into the keeper's stored parameters, which the
            // parent rendering reads in the next step. Parameters created above are registered
            // first, so this shift is not lost.
            fieldParameters.incrementShiftCoordinateX(-xy[0]);
            fieldParameters.incrementShiftCoordinateY(-xy[1]);

            Element buttonElement = super.renderField(radioButton, fieldParametersKeeper.getFieldParameters(radioButton));

            // The prototype must provide items/integer. Its text is the button's 1-based position,
            // so the second button in the list gets value 2.
            Element value = buttonElement.element("items").element("integer");
            value.addText(radioValue.toString());
            radioValue++;
            groupElement.add(buttonElement);
        }

        return groupElement;
    }

}

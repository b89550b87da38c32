/*
 * Renders input fields by extending the generic field rendering with the field's own font and,
 * when asked, a comb of cells. renderField lets the parent build the element first and then
 * refills its font child. addComb is a separate helper that callers run after renderField, naming
 * the UI child that should receive the comb.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.ElementsCreator;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.design.Font;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;

import java.util.Set;

import org.dom4j.Element;

/**
 * Provides basic implementation of input fields rendering.
 *
 */
public class InputFieldRenderer extends FieldRenderer {

    InputFieldRenderer(Element fieldPrototype, Set<Script> fnoScripts) {
        super(fieldPrototype, fnoScripts);
    }

    @Override
    Element renderField(Field field, FieldParameters fieldParameters) {

        // The cast throws ClassCastException for any field that is not an InputField, so this
        // renderer must only be given input fields.
        InputField inputField = (InputField) field;

        Element fieldElement = super.renderField(field, fieldParameters);

        Element textFont = fieldElement.element("font");
        Font fieldFont = inputField.getFont();
        // Without a font on the field, the element keeps whatever font the prototype and parent
        // rendering left in it.
        if (fieldFont != null) {
            ElementsCreator.fillFontElement(textFont, fieldFont);
        }


        return fieldElement;
    }

    void addComb(InputField inputField, String inputFieldUiName, Element fieldElement) {
        // A comb is added only when the flag is set and a length is known; for example, length 9
        // gives numberOfCells="9".
        if (inputField.isComb() && inputField.getLength() != null) {
            Integer comb = inputField.getLength();
            Element numEdit = fieldElement.element("ui").element(inputFieldUiName);
            Element combChild = numEdit.addElement("comb");
            combChild.addAttribute("numberOfCells", comb.toString());
        }
    }

}

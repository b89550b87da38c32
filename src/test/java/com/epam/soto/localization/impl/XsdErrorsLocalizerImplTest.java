/*
 * Passes a validator's raw cvc-elt.5.2.2.1 message with a Russian locale and the flag false, and
 * expects a Russian sentence naming the element in guillemets.
 */
package com.epam.soto.localization.impl;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** Schema errors in the words of the form's user. */
public class XsdErrorsLocalizerImplTest {

    @Test
    public void elementWithChildrenIsNamed() {
        assertEquals("Элемент «id_seller» не может содержать вложенные элементы", new XsdErrorsLocalizerImpl().localizeXsdError(
                "cvc-elt.5.2.2.1: Element 'id_seller' must have no element [children].", new Locale("ru"), false).getLocalizedError());
    }
}

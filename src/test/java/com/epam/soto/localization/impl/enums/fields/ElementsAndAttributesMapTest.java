package com.epam.soto.localization.impl.enums.fields;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The names in schema errors lead to the keys of their localized texts. */
public class ElementsAndAttributesMapTest {

    @Test
    public void exciseBaseSumTypeLeadsToItsOwnKey() {
        assertSame(ElementsAndAttributesKeyHolder.TYPE_EXCISE_BASE_SUM,
                ElementsAndAttributesMap.getElementsAndAttributesMapInstance().get("EXCISEBASESUMTYPE"));
    }
}

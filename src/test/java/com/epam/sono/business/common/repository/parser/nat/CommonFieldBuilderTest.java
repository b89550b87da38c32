/*
 * Builds a field from a NAT element of type check with CheckboxBuilder and checks that the
 * element's tag attribute becomes the original field name.
 */
package com.epam.sono.business.common.repository.parser.nat;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;

import org.dom4j.DocumentHelper;
import org.junit.Test;

/** The common tags of a field element in a NAT page structure. */
public class CommonFieldBuilderTest {

    @Test
    public void fieldWithoutCheckIsBuilt() throws Exception {
        // Besides its attributes, the element has only a show child giving position and size.
        Field field = new CheckboxBuilder(new FNO()).buildField(DocumentHelper.parseText(
                "<element tag='F01' type='check' name='1000003'><show left='1' top='1' width='10' height='10'/></element>")
                .getRootElement());
        assertEquals("F01", field.getOriginalFieldName());
    }
}

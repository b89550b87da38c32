/*
 * Feeds a hand-written common_declaration-notification element to the JiBX input binding. It then
 * runs the unmarshaller mapped to CommonDeclarationNotification onto an
 * IncomingDeclarationNotAcceptedNotification created beforehand. The test expects that same
 * instance to come back, filled with the element's name and the attachment's mark number.
 */
package com.epam.soto.business.entity.notifications.received;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IUnmarshallingContext;
import org.junit.Test;

/** The common declaration notification mapping of the declaration-operation input binding. */
public class CommonDeclarationNotificationBindingTest {

    /** The element as the output binding's common declaration notification mapping writes it. */
    private static final String COMMON = "<common_declaration-notification><name>not accepted</name>"
            + "<declaration_info-attachment><mark-number>M-1</mark-number></declaration_info-attachment>"
            + "</common_declaration-notification>";

    @Test
    public void existingInstanceIsFilledFromTheCommonElement() throws Exception {
        IBindingFactory input = BindingDirectory.getFactory("ts_declaration_operation_binding_input",
                CommonDeclarationNotification.class);
        IUnmarshallingContext reader = input.createUnmarshallingContext();
        reader.setDocument(new StringReader(COMMON));
        // setDocument leaves the reader before the root; isAt with a null namespace confirms the
        // start tag is the one the mapping's unmarshaller expects to begin at.
        assertTrue(reader.isAt(null, "common_declaration-notification"));

        IncomingDeclarationNotAcceptedNotification target = new IncomingDeclarationNotAcceptedNotification();
        // getTypeIndex turns the class name into the mapping's index; assertSame fails if
        // unmarshal returns a new object instead of filling target.
        assertSame(target, reader.getUnmarshaller(input.getTypeIndex(CommonDeclarationNotification.class.getName()))
                .unmarshal(target, reader));
        assertEquals("not accepted", target.getName());
        assertEquals("M-1", target.getNotificationAttachment().getMarkNum());
    }
}

/*
 * Builds an operation notification with one processing-history element and marshals it to UTF-8
 * bytes with the JiBX output binding. It then unmarshals those bytes with the input binding and
 * checks that the name and the history element's system survive. The round trip works only while
 * both bindings use the same element names.
 */
package com.epam.soto.business.entity.notifications.common.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.jibx.runtime.BindingDirectory;
import org.junit.Test;

/** An operation notification written and read back through the declaration-operation bindings. */
public class TSOperationNotificationBindingTest {

    @Test
    public void processingHistoryIsWrittenAndReadBack() throws Exception {
        TSOperationNotification notification = TSOperationNotification.factoryMethod();
        notification.setName("operation");
        FnoHistoryElement history = new FnoHistoryElement();
        history.setSystem("SONO");
        notification.getFnoHistory().add(history);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getFactory finds the compiled binding by its name and class; the null passed to
        // marshalDocument is the standalone flag, so no standalone attribute is written.
        BindingDirectory.getFactory("ts_declaration_operation_binding_output", TSOperationNotification.class)
                .createMarshallingContext().marshalDocument(notification, "UTF-8", null, out);
        // The null encoding lets the parser take it from the XML declaration that marshalDocument
        // wrote.
        TSOperationNotification read = (TSOperationNotification) BindingDirectory
                .getFactory("ts_declaration_operation_binding_input", TSOperationNotification.class)
                .createUnmarshallingContext().unmarshalDocument(new ByteArrayInputStream(out.toByteArray()), null);

        assertEquals("operation", read.getName());
        // The written XML is the failure message, so a lost history list shows what the output
        // binding produced.
        assertNotNull(out.toString("UTF-8"), read.getFnoHistory());
        assertEquals(1, read.getFnoHistory().size());
        assertEquals("SONO", read.getFnoHistory().iterator().next().getSystem());
    }
}

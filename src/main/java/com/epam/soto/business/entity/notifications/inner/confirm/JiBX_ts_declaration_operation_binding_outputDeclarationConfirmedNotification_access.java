/*
 * Writes a DeclarationConfirmedNotification as a declaration-confirmed-notification element that
 * wraps its content.
 */
package com.epam.soto.business.entity.notifications.inner.confirm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputDeclarationConfirmedNotification_access implements IMarshaller {


    public final boolean isExtension(int index) {
        // Accepts 13, the index the notification's JiBX_getIndex returns, and also 11 and 12.
        return index - 13 == 0 || index - 12 == 0 || index - 11 == 0;
    }


    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        DeclarationConfirmedNotification notification;

        notification = (DeclarationConfirmedNotification)obj;
        ((MarshallingContext)ctx).startTag(0, "declaration-confirmed-notification");
        // Content, including the nested attachment, is written between the start and end tags.
        notification.JiBX_ts_declaration_operation_binding_output_marshal_4_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(0, "declaration-confirmed-notification");
    }
}

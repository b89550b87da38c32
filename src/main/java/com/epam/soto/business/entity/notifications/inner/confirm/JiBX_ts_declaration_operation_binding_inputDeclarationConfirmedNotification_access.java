/*
 * Reads a declaration-confirmed-notification element into a DeclarationConfirmedNotification,
 * refilling the given object or creating one when it is null.
 */
package com.epam.soto.business.entity.notifications.inner.confirm;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_ts_declaration_operation_binding_inputDeclarationConfirmedNotification_access implements IUnmarshaller {


    /**
     * Returns true only when the parser is positioned at a declaration-confirmed-notification
     * start tag.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ((UnmarshallingContext)ctx).isAt(null, "declaration-confirmed-notification");
    }


    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        DeclarationConfirmedNotification notification;

        notification = (DeclarationConfirmedNotification)obj;
        // When the caller passes null, the object comes from the notification's static factory.
        if (notification == null) {
            notification = DeclarationConfirmedNotification.JiBX_ts_declaration_operation_binding_input_newinstance_4_0((UnmarshallingContext)ctx);
        }
        ((UnmarshallingContext)ctx).parsePastStartTag(null, "declaration-confirmed-notification");
        // The nested confirmed-attachment is read inside this call, so it must be complete before
        // the closing tag is passed.
        notification = notification.JiBX_ts_declaration_operation_binding_input_unmarshal_4_0(
            (UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "declaration-confirmed-notification");
        return notification;
    }
}

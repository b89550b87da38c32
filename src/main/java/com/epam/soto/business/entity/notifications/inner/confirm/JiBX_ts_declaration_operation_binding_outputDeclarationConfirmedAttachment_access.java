/*
 * Writes a DeclarationConfirmedAttachment as a confirmed-attachment element, with its fields in
 * between.
 */
package com.epam.soto.business.entity.notifications.inner.confirm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputDeclarationConfirmedAttachment_access implements IMarshaller {


    /**
     * True only for index 7, which is the value the attachment's JiBX_getIndex returns.
     */
    public final boolean isExtension(int index) {
        return index - 7 == 0;
    }


    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        DeclarationConfirmedAttachment attachment;

        attachment = (DeclarationConfirmedAttachment)obj;
        ((MarshallingContext)ctx).startTag(0, "confirmed-attachment");
        // The tags are opened and closed outside this call, which writes only the content.
        attachment.JiBX_ts_declaration_operation_binding_output_marshal_3_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(0, "confirmed-attachment");
    }
}

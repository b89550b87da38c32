/*
 * Reads a confirmed-attachment element into a DeclarationConfirmedAttachment, reusing the object
 * it is given or creating one when that object is null.
 */
package com.epam.soto.business.entity.notifications.inner.confirm;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_ts_declaration_operation_binding_inputDeclarationConfirmedAttachment_access implements IUnmarshaller {


    /**
     * Lets callers check for the optional element before they call unmarshal.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ((UnmarshallingContext)ctx).isAt(null, "confirmed-attachment");
    }


    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        DeclarationConfirmedAttachment attachment;

        attachment = (DeclarationConfirmedAttachment)obj;
        if (attachment == null) {
            attachment = DeclarationConfirmedAttachment.JiBX_ts_declaration_operation_binding_input_newinstance_3_0((UnmarshallingContext)ctx);
        }
        ((UnmarshallingContext)ctx).parsePastStartTag(null, "confirmed-attachment");
        // This call consumes the child elements and leaves the parser at the closing tag, which
        // the next line then passes.
        attachment = attachment.JiBX_ts_declaration_operation_binding_input_unmarshal_3_0(
            (UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "confirmed-attachment");
        return attachment;
    }
}

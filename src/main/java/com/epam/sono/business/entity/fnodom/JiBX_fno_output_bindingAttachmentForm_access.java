/*
 * Writes an AttachmentForm to the output as an attachmentForm XML element through the JiBX
 * marshalling context, letting the object itself emit its attributes and then its content.
 */
package com.epam.sono.business.entity.fnodom;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingAttachmentForm_access implements IMarshaller {
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        AttachmentForm target = (AttachmentForm) obj;
        ((MarshallingContext) ctx).startTagAttributes(0, "attachmentForm");
        // Attributes must be written while the start tag is still open, so this call comes before
        // closeStartContent.
        target.JiBX_fno_output_binding_marshalAttr_2_0((MarshallingContext) ctx);
        ((MarshallingContext) ctx).closeStartContent();
        target.JiBX_fno_output_binding_marshal_2_0((MarshallingContext) ctx);
        ((MarshallingContext) ctx).endTag(0, "attachmentForm");
    }

    public final boolean isExtension(int ver) {
        if (ver - 65 != 0) {
            return false;
        }
        return true;
    }
}

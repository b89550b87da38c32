/*
 * Writes an EEParticipantUnregistrationSonoInfo as a "document" XML element through the JiBX
 * runtime. The object writes its own attributes first and its child content second.
 */
package com.epam.sono.business.entity.integration.outgoing.exchange;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesEEParticipantUnregistrationSonoInfo_access implements IMarshaller {
    public final boolean isExtension( int uid ) {
        return uid == 115;
    }

    public final void marshal( Object ob, IMarshallingContext mctx ) throws JiBXException {
        EEParticipantUnregistrationSonoInfo obj = (EEParticipantUnregistrationSonoInfo)ob;
        MarshallingContext ctx = (MarshallingContext)mctx;
        ctx.startTagAttributes(0,"document");
        obj.JiBX_sono_outgoing_messages_marshalAttr_2_0( ctx );
        // All attributes must be written before the start tag is closed, because child content can
        // only follow the closed tag.
        ctx.closeStartContent();
        obj.JiBX_sono_outgoing_messages_marshal_2_0( ctx );
        ctx.endTag(0,"document");
    }
}

/*
 * Writes an F328Status as a "request" element whose children come from the entity's own marshal
 * method.
 */
package com.epam.sono.business.entity.integration.outgoing.ibd;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesF328Status_access implements IMarshaller {
    /**
     * Returns true only for 144, the value that F328Status.JiBX_getIndex returns.
     */
    public final boolean isExtension( int uid ) {
        return uid == 144;
    }

    public final void marshal( Object ob, IMarshallingContext mctx ) throws JiBXException {
        F328Status obj = (F328Status)ob;
        MarshallingContext ctx = (MarshallingContext)mctx;
        ctx.startTag(0,"request");
        obj.JiBX_sono_outgoing_messages_marshal_1_0( ctx );
        ctx.endTag(0,"request");
    }
}

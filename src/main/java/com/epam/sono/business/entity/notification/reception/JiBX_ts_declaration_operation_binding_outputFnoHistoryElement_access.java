/*
 * Marshals an FnoHistoryElement as an fno-history-element element, writing the start and end tags
 * here and letting the object write its own content between them.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputFnoHistoryElement_access implements IMarshaller
{
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#marshal(java.lang.Object, org.jibx.runtime.IMarshallingContext)
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        FnoHistoryElement                               newobj = (FnoHistoryElement)obj;
        MarshallingContext                              ctx = (MarshallingContext)ictx;

        ctx.startTag(0, "fno-history-element");
        // The content must be written between the two tags, so the order startTag, object marshal,
        // endTag has to stay as it is for well-formed output.
        newobj.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "fno-history-element");
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#isExtension(int)
     */
    public final boolean isExtension(int type) {
        return type == 3;
    }
    

}

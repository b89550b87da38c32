/*
 * Writes a FnoHistoryElement as a fno-history-element XML element. marshal opens the tag, lets the
 * object write its own content, and then closes the tag.
 */
package com.epam.sono.business.entity.notification.reception;

/**
 * JiBX marshalling class (interface implementation) for type FnoHistoryElement.
 */
public class JiBX_fno_reception_notification_binding_outputFnoHistoryElement_access
    implements org.jibx.runtime.IMarshaller
{


    public JiBX_fno_reception_notification_binding_outputFnoHistoryElement_access() {
    }



    public final boolean isExtension(int type) {

        // Returns true only for type index 3, so this mapping reports itself as an extension of
        // that single index.
        return (type == 3);
    }


    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {

        // main mapping class mapping for element
        FnoHistoryElement obj2 = (FnoHistoryElement)obj;
        ((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-history-element");
        // The object writes its content between startTag and endTag, so these three calls must
        // stay in this order for the element to nest correctly.
        obj2.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0
            ((org.jibx.runtime.impl.MarshallingContext)ictx);
        ((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-history-element");
    }
}

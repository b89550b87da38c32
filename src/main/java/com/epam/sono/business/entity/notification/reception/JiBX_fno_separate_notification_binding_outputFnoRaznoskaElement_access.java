/*
 * Writes a FnoRaznoskaElement as a fno-raznoska-element XML element within the separate
 * notification binding. marshal opens the tag, lets the object write its content, and then closes
 * it.
 */
package com.epam.sono.business.entity.notification.reception;

/**
 * JiBX marshalling class (interface implementation) for type FnoRaznoskaElement.
 */
public class JiBX_fno_separate_notification_binding_outputFnoRaznoskaElement_access
    implements org.jibx.runtime.IMarshaller
{


    public JiBX_fno_separate_notification_binding_outputFnoRaznoskaElement_access() {
    }



    public final boolean isExtension(int type) {

        // Returns true only for index 22; no other index counts as extended.
        return (type == 22);
    }


    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {

        // main mapping class mapping for element
        FnoRaznoskaElement obj2 = (FnoRaznoskaElement)obj;
        ((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-raznoska-element");
        // The object's content goes between the start and end tags, which share the same name.
        obj2.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0
            ((org.jibx.runtime.impl.MarshallingContext)ictx);
        ((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-raznoska-element");
    }
}

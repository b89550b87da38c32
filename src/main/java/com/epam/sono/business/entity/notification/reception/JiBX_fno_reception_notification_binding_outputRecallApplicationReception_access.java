/*
 * Writes a RecallApplicationReception as a fno-recall-application-reception element. Its
 * isExtension lets the FnoReceptionNotification dispatch in this binding hand objects to this
 * class, and marshal then brackets the object's own content with the element's tags.
 */
package com.epam.sono.business.entity.notification.reception;

/**
 * JiBX marshalling class (interface implementation) for type RecallApplicationReception.
 */
public class JiBX_fno_reception_notification_binding_outputRecallApplicationReception_access
    implements org.jibx.runtime.IMarshaller
{


    public JiBX_fno_reception_notification_binding_outputRecallApplicationReception_access() {
    }



    public final boolean isExtension(int type) {

        // True for index 52 and for 23, the index that the FnoReceptionNotification baseMarshal in
        // this binding checks, so this mapping passes that check.
        return (type == 52 || type == 23);
    }


    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {

        // main mapping class mapping for element
        RecallApplicationReception obj2 = (RecallApplicationReception)obj;
        ((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-recall-application-reception");
        // The object's marshal_3_0 method writes the content between the start and end tags, which
        // use the same name.
        obj2.JiBX_fno_reception_notification_binding_output_marshal_3_0
            ((org.jibx.runtime.impl.MarshallingContext)ictx);
        ((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-recall-application-reception");
    }
}

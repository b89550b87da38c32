/*
 * Writes a FnoSeparateNotification as a fno-separate-notifacation element. marshal opens the tag,
 * lets the object write its own content through marshal_3_0, and then closes the tag.
 */
package com.epam.sono.business.entity.notification.reception;

/**
 * JiBX marshalling class (interface implementation) for type FnoSeparateNotification.
 */
public class JiBX_fno_separate_notification_binding_outputFnoSeparateNotification_access
    implements org.jibx.runtime.IMarshaller
{


    public JiBX_fno_separate_notification_binding_outputFnoSeparateNotification_access() {
    }



    public final boolean isExtension(int type) {

        // Returns true only for index 145, the single index this mapping reports itself as
        // extending.
        return (type == 145);
    }


    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {

        // main mapping class mapping for element
        FnoSeparateNotification obj2 = (FnoSeparateNotification)obj;
        ((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-separate-notifacation");
        // The object writes its content only while the element is open, between startTag and
        // endTag.
        obj2.JiBX_fno_separate_notification_binding_output_marshal_3_0
            ((org.jibx.runtime.impl.MarshallingContext)ictx);
        ((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-separate-notifacation");
    }
}

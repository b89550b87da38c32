/*
 * Writes a FnoReceptionNotification as a fno-reception-notifacation element, and also acts as the
 * dispatch point for objects whose mapping extends this one. marshal opens the tag, lets the
 * object fill it, and closes the tag. baseMarshal looks up the marshaller registered for the
 * object's actual class and hands the object to it, so a subclass is written with its own element
 * and content.
 */
package com.epam.sono.business.entity.notification.reception;

/**
 * JiBX marshalling class (interface implementation) for type FnoReceptionNotification.
 */
public class JiBX_fno_reception_notification_binding_outputFnoReceptionNotification_access
    implements org.jibx.runtime.IMarshaller, org.jibx.runtime.IAbstractMarshaller
{


    public JiBX_fno_reception_notification_binding_outputFnoReceptionNotification_access() {
    }



    public final boolean isExtension(int type) {

        // Index 23 is the same value baseMarshal checks, so this mapping passes its own dispatch
        // test.
        return (type == 23);
    }


    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {

        // main mapping class mapping for element
        FnoReceptionNotification obj2 = (FnoReceptionNotification)obj;
        ((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-reception-notifacation");
        // The object's marshal_2_0 method writes the content between the matching start and end
        // tags.
        obj2.JiBX_fno_reception_notification_binding_output_marshal_2_0
            ((org.jibx.runtime.impl.MarshallingContext)ictx);
        ((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-reception-notifacation");
    }


    public final void baseMarshal(Object obj, org.jibx.runtime.IMarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {

        // dispatch handling to mapping for actual object class
        int typ = ((org.jibx.runtime.IMarshallable)obj).JiBX_getIndex();
        // The object's JiBX index and its class name select the marshaller. The cast means obj
        // must implement IMarshallable, or a ClassCastException is thrown before any lookup.
        org.jibx.runtime.IMarshaller mar = ictx.getMarshaller(typ, obj.getClass().getName());
        // This accepts any marshaller that reports index 23 as extended, including this class; for
        // example, a marshaller whose isExtension returns true for 26 or 23 passes.
        if (mar.isExtension(23)) {
            mar.marshal(obj, ictx);
        } else {
            // A mapping that does not extend index 23 stops marshalling with an error that names
            // the object's class.
            throw new org.jibx.runtime.JiBXException("Mapping for type " + obj.getClass().getName() +
                " must extend abstract mapping for type com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
        }
    }
}

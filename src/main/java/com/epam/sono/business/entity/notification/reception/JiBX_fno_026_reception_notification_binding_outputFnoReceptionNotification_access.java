/*
 * Writes FnoReceptionNotification objects as fno-reception-notifacation elements and also acts as
 * the dispatcher for the abstract FnoReceptionNotification mapping. marshal handles the direct
 * case by writing the tags around the instance's own output. baseMarshal looks up the marshaller
 * registered for the object's mapping index and runtime class. It forwards to that marshaller only
 * if it declares itself an extension of mapping 23, which this class does too.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * JiBX marshaller class.
 */
public class JiBX_fno_026_reception_notification_binding_outputFnoReceptionNotification_access implements IMarshaller,
  IAbstractMarshaller {
  public final boolean isExtension(int mapping) {
    return mapping==23;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    MarshallingContext ctx = (MarshallingContext)ictx;
    FnoReceptionNotification inst = (FnoReceptionNotification)obj;
    ctx.startTag(0,"fno-reception-notifacation");
    inst.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(ctx);
    ctx.endTag(0,"fno-reception-notifacation");
  }
  
  // marshals an object using an abstract mapping
  public final void baseMarshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    // The cast requires obj to implement IMarshallable; its JiBX_getIndex value, together with the
    // class name, selects the marshaller.
    IMarshaller bobj = ictx.getMarshaller(((IMarshallable)obj).JiBX_getIndex(), obj.getClass().getName());
    // A marshaller that does not extend mapping 23 is rejected with a JiBXException rather than
    // being used to write the object.
    if (bobj.isExtension(23)) {
      bobj.marshal(obj, ictx);
    } else {
      throw new JiBXException("Mapping for type " + obj.getClass().getName() + " must extend abstract mapping for type com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
    }
  }
}

/*
 * Writes a VatConfirmationFno027Recall as a vat_confirmation_fno027_recall_notification element
 * and also serves as the abstract marshaller for that type. baseMarshal looks up the marshaller
 * registered for the object's JiBX index and class name, and forwards to it only if that
 * marshaller claims extension of index 33, the index this class claims itself. A plain Recall is
 * written by marshal here, while an object whose marshaller also claims 33, such as the
 * RejectionRecall marshaller in this binding, is written by that marshaller.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_confirmation_fno027_rejection_recall_binding_outputVatConfirmationFno027Recall_access implements IMarshaller,IAbstractMarshaller {
  public final boolean isExtension(int mapping) {
    return mapping == 33;
  }
  
  public final void baseMarshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    // look up the concrete mapping and make sure it extends this abstract one
    IMarshaller mm = ictx.getMarshaller(((IMarshallable)obj).JiBX_getIndex(), obj.getClass().getName());
    // For example, the RejectionRecall marshaller returns true for 33 and passes, but a marshaller
    // claiming only 32 would end in this exception.
    if (!mm.isExtension(33)) {
      throw new JiBXException("Mapping for type " + obj.getClass().getName() + " must extend abstract mapping for type com.epam.sono.business.entity.notification.VatConfirmationFno027Recall");
    } else {
      // Forwarding lets the concrete marshaller write its own element name and content instead of
      // the recall element.
      mm.marshal(obj, ictx);
    }
  }
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027Recall inst;
    inst = (VatConfirmationFno027Recall)obj;
    ((MarshallingContext)ictx).startTag(0, "vat_confirmation_fno027_recall_notification");
    inst.JiBX_vat_confirmation_fno027_recall_binding_output_marshal_2_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "vat_confirmation_fno027_recall_notification");
  }
}

/*
 * Writes a VatConfirmationFno027RejectionRecall as a
 * vat_confirmation_fno027_rejection_recall_notification element at namespace index 0, with the
 * entity's rejection recall binding writer filling the content.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_confirmation_fno027_rejection_recall_binding_outputVatConfirmationFno027RejectionRecall_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    // Claims both 40 and 33. Index 33 is the one the abstract Recall marshaller tests in
    // baseMarshal, so RejectionRecall objects pass that check and are forwarded here.
    return mapping == 40 || mapping == 33;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027RejectionRecall inst;
    inst = (VatConfirmationFno027RejectionRecall)obj;
    ((MarshallingContext)ictx).startTag(0, "vat_confirmation_fno027_rejection_recall_notification");
    // Only the content between the tags comes from the entity, and the element name is fixed by
    // this class.
    inst.JiBX_vat_confirmation_fno027_rejection_recall_binding_output_marshal_3_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "vat_confirmation_fno027_rejection_recall_notification");
  }
}

/*
 * Writes a VatConfirmationFno027Recall as a vat_confirmation_fno027_recall_notification element at
 * namespace index 0, with the entity filling in the content between the start and end tags.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_confirmation_fno027_recall_binding_outputVatConfirmationFno027Recall_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    // Returns true only for mapping index 33, and any other index gives false.
    return mapping == 33;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027Recall inst;
    inst = (VatConfirmationFno027Recall)obj;
    ((MarshallingContext)ictx).startTag(0, "vat_confirmation_fno027_recall_notification");
    // Nothing is written for the element beyond what the entity's marshal method emits between the
    // two tags.
    inst.JiBX_vat_confirmation_fno027_recall_binding_output_marshal_2_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "vat_confirmation_fno027_recall_notification");
  }
}

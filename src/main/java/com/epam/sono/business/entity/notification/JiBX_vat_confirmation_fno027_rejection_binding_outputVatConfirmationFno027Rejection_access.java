/*
 * Writes a VatConfirmationFno027Rejection as a vat_confirmation_fno027_rejection_notification
 * element at namespace index 0. marshal opens the element, lets the entity write its content
 * through its rejection-binding method and then closes it.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_confirmation_fno027_rejection_binding_outputVatConfirmationFno027Rejection_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    // Only mapping index 57 makes this return true.
    return mapping == 57;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027Rejection inst;
    inst = (VatConfirmationFno027Rejection)obj;
    ((MarshallingContext)ictx).startTag(0, "vat_confirmation_fno027_rejection_notification");
    // The entity writes its own children, so this class controls only the surrounding element
    // name.
    inst.JiBX_vat_confirmation_fno027_rejection_binding_output_marshal_2_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "vat_confirmation_fno027_rejection_notification");
  }
}

/*
 * Writes a VatConfirmationFno027Confirm as a vat_confirmation_fno027_reception_notification
 * element at namespace index 0. marshal casts the object, opens the element, lets the entity write
 * its content and closes the element.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_confirmation_fno027_reception_binding_outputVatConfirmationFno027Confirm_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    // Matches mapping index 25 alone, and every other index returns false.
    return mapping == 25;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027Confirm inst;
    // A non-VatConfirmationFno027Confirm object fails here with ClassCastException before any tag
    // is written.
    inst = (VatConfirmationFno027Confirm)obj;
    ((MarshallingContext)ictx).startTag(0, "vat_confirmation_fno027_reception_notification");
    inst.JiBX_vat_confirmation_fno027_reception_binding_output_marshal_2_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "vat_confirmation_fno027_reception_notification");
  }
}

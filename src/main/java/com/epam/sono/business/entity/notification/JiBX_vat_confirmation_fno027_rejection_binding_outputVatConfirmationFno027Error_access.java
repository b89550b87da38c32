/*
 * Writes a VatConfirmationFno027Error as an error-set element at namespace index 0, with the
 * entity's rejection-binding writer producing the children between the tags.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_confirmation_fno027_rejection_binding_outputVatConfirmationFno027Error_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    // Reports extension of mapping index 56 only.
    return mapping == 56;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027Error inst;
    inst = (VatConfirmationFno027Error)obj;
    ((MarshallingContext)ictx).startTag(0, "error-set");
    // The tag order matters: content goes after startTag and before endTag, or the output nesting
    // breaks.
    inst.JiBX_vat_confirmation_fno027_rejection_binding_output_marshal_1_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "error-set");
  }
}

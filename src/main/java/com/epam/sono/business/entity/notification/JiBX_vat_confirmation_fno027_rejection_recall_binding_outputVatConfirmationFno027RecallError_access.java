/*
 * Writes a VatConfirmationFno027RecallError as an error-set element at namespace index 0, using
 * the recall binding's content writer between the tags.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_confirmation_fno027_rejection_recall_binding_outputVatConfirmationFno027RecallError_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    // Claims mapping index 32 only, the same index the recall binding's error marshaller claims.
    return mapping == 32;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027RecallError inst;
    inst = (VatConfirmationFno027RecallError)obj;
    ((MarshallingContext)ictx).startTag(0, "error-set");
    // The endTag call must follow or the error-set element is left unclosed in the output.
    inst.JiBX_vat_confirmation_fno027_recall_binding_output_marshal_1_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "error-set");
  }
}

/*
 * Reads a vat_confirmation_fno027_rejection_recall_notification element into a
 * VatConfirmationFno027RejectionRecall for the JiBX runtime. isPresent tests for that element, and
 * unmarshal creates or reuses the entity, then consumes the start tag, the content and the end
 * tag, in that order.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_confirmation_fno027_rejection_recall_binding_inputVatConfirmationFno027RejectionRecall_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    return ctx.isAt(null, "vat_confirmation_fno027_rejection_recall_notification");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027RejectionRecall inst;
    // With a null obj the rejection recall binding's factory hook supplies the instance, and
    // otherwise the caller's object is cast and populated.
    inst = (obj == null ? (VatConfirmationFno027RejectionRecall)VatConfirmationFno027RejectionRecall.JiBX_vat_confirmation_fno027_rejection_recall_binding_input_newinstance_3_0((UnmarshallingContext)ictx) : (VatConfirmationFno027RejectionRecall)obj);
    ((UnmarshallingContext)ictx).parsePastStartTag(null, "vat_confirmation_fno027_rejection_recall_notification");
    // The content reader is called after the start tag, and whatever instance it returns is the
    // one passed back.
    inst = inst.JiBX_vat_confirmation_fno027_rejection_recall_binding_input_unmarshal_3_0((UnmarshallingContext)ictx);
    ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "vat_confirmation_fno027_rejection_recall_notification");
    return inst;
  }
}

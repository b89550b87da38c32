/*
 * Writes a recall notification: it opens the element, lets the entity write its content, then
 * closes the same element.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_repayment_fno300_rejection_recall_binding_outputVatRepaymentFno300RejectionRecall_access implements IMarshaller {
  /**
   * Answers true only for mapping 42, the number both recall factories give
   * VatRepaymentFno300RejectionRecall.
   */
  public final boolean isExtension(int mapping) {
    return mapping == 42;
  }

  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    VatRepaymentFno300RejectionRecall inst = (VatRepaymentFno300RejectionRecall)obj;
    ((MarshallingContext)ictx).startTag(0, "vat_repayment_fno300_rejection_recall_notification");
    // This call must run between startTag and endTag so that the content lands inside the element.
    inst.JiBX_vat_repayment_fno300_rejection_recall_binding_output_marshal_3_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "vat_repayment_fno300_rejection_recall_notification");
  }
}

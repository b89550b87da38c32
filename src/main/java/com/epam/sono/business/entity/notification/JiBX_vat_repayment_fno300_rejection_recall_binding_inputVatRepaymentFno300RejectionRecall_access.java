/*
 * Reads one recall notification element into an entity. It checks for the element, builds or
 * reuses the object, steps past the start tag, lets the entity read its content, then steps past
 * the end tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_repayment_fno300_rejection_recall_binding_inputVatRepaymentFno300RejectionRecall_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    return ctx.isAt(null, "vat_repayment_fno300_rejection_recall_notification");
  }

  /**
   * Both arguments are cast, so obj must be a VatRepaymentFno300RejectionRecall or null, and ictx
   * must be the concrete UnmarshallingContext.
   */
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    VatRepaymentFno300RejectionRecall inst;
    // A caller-supplied object is filled in place; when obj is null, the entity's own static
    // method creates one from the context.
    inst = (obj == null ? VatRepaymentFno300RejectionRecall.JiBX_vat_repayment_fno300_rejection_recall_binding_input_newinstance_3_0((UnmarshallingContext)ictx) : (VatRepaymentFno300RejectionRecall)obj);
    ((UnmarshallingContext)ictx).parsePastStartTag(null, "vat_repayment_fno300_rejection_recall_notification");
    // The object the entity returns, not the original reference, is what unmarshal hands back.
    inst = inst.JiBX_vat_repayment_fno300_rejection_recall_binding_input_unmarshal_3_0((UnmarshallingContext)ictx);
    ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "vat_repayment_fno300_rejection_recall_notification");
    return inst;
  }
}

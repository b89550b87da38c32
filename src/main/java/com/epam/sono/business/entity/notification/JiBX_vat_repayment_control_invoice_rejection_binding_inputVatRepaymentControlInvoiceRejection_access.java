/*
 * Reads a vat_repayment_control_invoice_rejection_notification element into a
 * VatRepaymentControlInvoiceRejection for the JiBX runtime. isPresent reports whether the parser
 * is at that element, and unmarshal creates or reuses the entity, steps past the start tag, reads
 * the content through the entity and steps past the end tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_repayment_control_invoice_rejection_binding_inputVatRepaymentControlInvoiceRejection_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    return ctx.isAt(null, "vat_repayment_control_invoice_rejection_notification");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    VatRepaymentControlInvoiceRejection inst;
    // A null obj yields a fresh instance from the factory hook, and any other value must be a
    // VatRepaymentControlInvoiceRejection or the cast throws.
    inst = (obj == null ? (VatRepaymentControlInvoiceRejection)VatRepaymentControlInvoiceRejection.JiBX_vat_repayment_control_invoice_rejection_binding_input_newinstance_2_0((UnmarshallingContext)ictx) : (VatRepaymentControlInvoiceRejection)obj);
    ((UnmarshallingContext)ictx).parsePastStartTag(null, "vat_repayment_control_invoice_rejection_notification");
    // Runs between the two tag moves so the entity sees only the element's children, and its
    // returned instance replaces inst.
    inst = inst.JiBX_vat_repayment_control_invoice_rejection_binding_input_unmarshal_2_0((UnmarshallingContext)ictx);
    ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "vat_repayment_control_invoice_rejection_notification");
    return inst;
  }
}

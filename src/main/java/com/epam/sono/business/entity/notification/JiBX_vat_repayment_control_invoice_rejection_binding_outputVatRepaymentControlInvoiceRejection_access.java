/*
 * Writes a VatRepaymentControlInvoiceRejection as a
 * vat_repayment_control_invoice_rejection_notification element at namespace index 0, wrapping the
 * entity's content writer in start and end tags.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_repayment_control_invoice_rejection_binding_outputVatRepaymentControlInvoiceRejection_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    // Returns true for mapping index 108 and false for every other index.
    return mapping == 108;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    VatRepaymentControlInvoiceRejection inst;
    inst = (VatRepaymentControlInvoiceRejection)obj;
    ((MarshallingContext)ictx).startTag(0, "vat_repayment_control_invoice_rejection_notification");
    // The entity emits the children, so the startTag and endTag around this call must stay paired.
    inst.JiBX_vat_repayment_control_invoice_rejection_binding_output_marshal_2_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "vat_repayment_control_invoice_rejection_notification");
  }
}

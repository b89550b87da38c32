/*
 * Writes a ReductiveVatRepaymentRejection as a reductive_vat_repayment_rejection_notification
 * element for JiBX, with the object writing its own content between the tags.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_reductive_vat_repayment_rejection_binding_outputReductiveVatRepaymentRejection_access
        implements IMarshaller {
    @Override
    public final boolean isExtension(int index) {
        // Answers true for index 110 alone.
        return index == 110;
    }

    @Override
    public final void marshal(Object obj, IMarshallingContext ctx)
            throws JiBXException {
        ReductiveVatRepaymentRejection inst = (ReductiveVatRepaymentRejection) obj;
        ((MarshallingContext) ctx).startTag(0, "reductive_vat_repayment_rejection_notification");
        // Content is written after the start tag is opened and before endTag closes it; moving
        // this call would place the content outside the element.
        inst.JiBX_reductive_vat_repayment_rejection_binding_output_marshal_2_0(
                (MarshallingContext) ctx);
        ((MarshallingContext) ctx).endTag(0, "reductive_vat_repayment_rejection_notification");
    }
}

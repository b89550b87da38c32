/*
 * Reads a reductive_vat_repayment_rejection_notification element into a
 * ReductiveVatRepaymentRejection through JiBX. The runtime calls isPresent to test for that start
 * tag. unmarshal then steps past the start tag, hands the element body to the object, and steps
 * past the matching end tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_reductive_vat_repayment_rejection_binding_inputReductiveVatRepaymentRejection_access
        implements IUnmarshaller {
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
            throws JiBXException {
        return ictx.isAt(null, "reductive_vat_repayment_rejection_notification");
    }

    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException {

        // When no object is supplied, the static factory makes one from the context; a supplied
        // object must already be a ReductiveVatRepaymentRejection.
        if (obj == null) {
            obj = ReductiveVatRepaymentRejection.
                    JiBX_reductive_vat_repayment_rejection_binding_input_newinstance_2_0(
                            (UnmarshallingContext) ictx);
        }
        ReductiveVatRepaymentRejection inst = (ReductiveVatRepaymentRejection) obj;
        ((UnmarshallingContext) ictx).parsePastStartTag(
                null, "reductive_vat_repayment_rejection_notification");
        // Keeps the returned object, so the caller gets whatever this method hands back rather
        // than the original reference.
        inst = inst.
                JiBX_reductive_vat_repayment_rejection_binding_input_unmarshal_2_0(
                        (UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag(
                null, "reductive_vat_repayment_rejection_notification");
        return inst;
    }
}

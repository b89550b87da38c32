/*
 * Turns an error-set element into a ReductiveVatRepaymentError for JiBX. The runtime first checks
 * with isPresent whether the parser is at that element, then unmarshal reads the start tag, the
 * content and the end tag in that order.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_reductive_vat_repayment_rejection_binding_inputReductiveVatRepaymentError_access
        implements IUnmarshaller {
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
            throws JiBXException {
        return ictx.isAt(null, "error-set");
    }

    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException {

        // Without a target object, a new one comes from the static factory; the context must be
        // JiBX's UnmarshallingContext, or the casts fail.
        if (obj == null) {
            obj = ReductiveVatRepaymentError.
                    JiBX_reductive_vat_repayment_rejection_binding_input_newinstance_1_0(
                            (UnmarshallingContext) ictx);
        }
        ReductiveVatRepaymentError inst = (ReductiveVatRepaymentError) obj;
        ((UnmarshallingContext) ictx).parsePastStartTag(null, "error-set");
        // The object returned here replaces inst and is what unmarshal returns.
        inst = inst.
                JiBX_reductive_vat_repayment_rejection_binding_input_unmarshal_1_0(
                        (UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "error-set");
        return inst;
    }
}

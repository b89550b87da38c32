/*
 * Writes a ReductiveVatRepaymentError as an error-set element for JiBX, wrapping the object's own
 * content output in the opening and closing tags.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_reductive_vat_repayment_rejection_binding_outputReductiveVatRepaymentError_access
        implements IMarshaller {
    @Override
    public final boolean isExtension(int index) {
        // True only when asked about index 109.
        return index == 109;
    }

    @Override
    public final void marshal(Object obj, IMarshallingContext ctx)
            throws JiBXException {
        ReductiveVatRepaymentError inst = (ReductiveVatRepaymentError) obj;
        ((MarshallingContext) ctx).startTag(0, "error-set");
        // The passed object must be a ReductiveVatRepaymentError and the context a
        // MarshallingContext, or the casts above and here fail.
        inst.JiBX_reductive_vat_repayment_rejection_binding_output_marshal_1_0(
                (MarshallingContext) ctx);
        ((MarshallingContext) ctx).endTag(0, "error-set");
    }
}

/*
 * Reads a tax-account-tsrecall-notification element into a TaxAccountTSRecallNotification for
 * JiBX. isPresent reports whether the parser is on that start tag. unmarshal then consumes the
 * start tag, lets the object parse the body, and consumes the end tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_tax_account_tsrecall_notification_binding_inputTaxAccountTSRecallNotification_access
        implements IUnmarshaller {
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
            throws JiBXException {
        return ictx.isAt(null, "tax-account-tsrecall-notification");
    }

    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException {
        // A new TaxAccountTSRecallNotification is built through its static factory only when no
        // target is given.
        if (obj == null) {
            obj = TaxAccountTSRecallNotification.JiBX_tax_account_tsrecall_notification_binding_input_newinstance_3_0((UnmarshallingContext) ictx);
        }

        TaxAccountTSRecallNotification inst = (TaxAccountTSRecallNotification) obj;
        ((UnmarshallingContext) ictx).parsePastStartTag(null,
                "tax-account-tsrecall-notification");
        // Returning the result of this call lets it substitute another instance for the one passed
        // in.
        inst = inst.JiBX_tax_account_tsrecall_notification_binding_input_unmarshal_3_0((UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag(null,
                "tax-account-tsrecall-notification");
        return inst;
    }
}

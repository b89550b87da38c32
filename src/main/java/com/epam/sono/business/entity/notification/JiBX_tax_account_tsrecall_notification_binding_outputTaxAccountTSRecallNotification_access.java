/*
 * Writes a TaxAccountTSRecallNotification as a tax-account-tsrecall-notification element for JiBX:
 * it opens the tag, lets the object write its body, then closes the tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_tax_account_tsrecall_notification_binding_outputTaxAccountTSRecallNotification_access
        implements IMarshaller {
    @Override
    public final boolean isExtension(int index) {
        // Reports an extension for index 36 and for no other index.
        return index == 36;
    }

    @Override
    public final void marshal(Object obj, IMarshallingContext ctx)
            throws JiBXException {
        // The cast fails for any object that is not a TaxAccountTSRecallNotification.
        TaxAccountTSRecallNotification inst = (TaxAccountTSRecallNotification) obj;
        ((MarshallingContext) ctx).startTag(0, "tax-account-tsrecall-notification");
        inst.JiBX_tax_account_tsrecall_notification_binding_output_marshal_3_0((MarshallingContext) ctx);
        ((MarshallingContext) ctx).endTag(0, "tax-account-tsrecall-notification");
    }
}

/*
 * Writes a TaxAccountRecallNotification as a tax-account-recall-notification element for JiBX,
 * using the same tag and content method as the recall binding's output class.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_tax_account_tsrecall_notification_binding_outputTaxAccountRecallNotification_access
        implements IMarshaller {
    @Override
    public final boolean isExtension(int index) {
        // True for index 35 only.
        return index == 35;
    }

    @Override
    public final void marshal(Object obj, IMarshallingContext ctx)
            throws JiBXException {
        TaxAccountRecallNotification inst = (TaxAccountRecallNotification) obj;
        ((MarshallingContext) ctx).startTag(0, "tax-account-recall-notification");
        // Runs after the start tag is written and before it is closed, so the content nests inside
        // the element.
        inst.JiBX_tax_account_recall_notification_binding_output_marshal_2_0((MarshallingContext) ctx);
        ((MarshallingContext) ctx).endTag(0, "tax-account-recall-notification");
    }
}

/*
 * Keeps one shared factory whose two entries match the nds return input factory.
 */
package com.epam.sono.business.entity.notification.ndsreturn;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of nds_return_notification_binding_output.
public class JiBX_nds_return_notification_binding_outputFactory extends JiBX_BindingFactory {

    /**
     * Eagerly built, so class initialization makes it visible to every thread.
     */
    private static final IBindingFactory INSTANCE = new JiBX_nds_return_notification_binding_outputFactory();

    private JiBX_nds_return_notification_binding_outputFactory() {
        // The error entry comes first because it has the lower number.
        super(null,
            "163 com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError error-protocol",
            "164 com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotification nds-return-notification");
    }

    /**
     * Returns the same instance on each call.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}

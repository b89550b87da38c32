/*
 * Holds the single JiBX binding factory object for the separate notification output binding. It
 * registers four entries: the three shared notification elements and FnoSeparateNotification. It
 * does not include the stm patent entry that the reception input factory adds.
 */
package com.epam.sono.business.entity.notification.reception;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of fno_separate_notification_binding_output.
public class JiBX_fno_separate_notification_binding_outputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_fno_separate_notification_binding_outputFactory();

    private JiBX_fno_separate_notification_binding_outputFactory() {
        super(null,
            "3 com.epam.sono.business.entity.notification.reception.FnoHistoryElement fno-history-element",
            "22 com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement fno-raznoska-element",
            "23 com.epam.sono.business.entity.notification.reception.FnoReceptionNotification fno-reception-notifacation",
            "145 com.epam.sono.business.entity.notification.reception.FnoSeparateNotification fno-separate-notifacation");
    }

    /**
     * Always returns the same instance, which was built during class initialisation.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}

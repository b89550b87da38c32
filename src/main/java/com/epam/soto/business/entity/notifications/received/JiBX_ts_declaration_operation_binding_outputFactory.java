/*
 * Provides the single binding factory for the declaration-operation output binding, which maps
 * notification classes to XML element names through the JiBX_BindingFactory superclass. The
 * mapping is fixed when the one instance is built, and callers reach it only through getInstance.
 * The list matches the input factory entry for entry, so reading and writing cover the same
 * classes and element names.
 */
package com.epam.soto.business.entity.notifications.received;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of ts_declaration_operation_binding_output.
public class JiBX_ts_declaration_operation_binding_outputFactory extends JiBX_BindingFactory {

    /**
     * Built during class initialization, so getInstance hands out this one object and never
     * creates another.
     */
    private static final IBindingFactory INSTANCE = new JiBX_ts_declaration_operation_binding_outputFactory();

    /**
     * Private, so no code outside this class can make a second factory.
     */
    private JiBX_ts_declaration_operation_binding_outputFactory() {
        // Passes null followed by the mapping strings, each made of a number, a fully qualified
        // class name and an element name separated by spaces. For example, entry 14 binds
        // MotivatedRefusalNotification to motiv-ref-formed-notification. The numbers skip values,
        // so an entry's number does not follow from its place in the list; when an entry changes,
        // its number must stay with its class and match the same entry in the input factory.
        super(null,
            "3 com.epam.sono.business.entity.notification.reception.FnoHistoryElement fno-history-element",
            "4 com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement declaration-tax-element",
            "7 com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedAttachment confirmed-attachment",
            "8 com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachment refusal-attachment",
            "9 com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachmentReason reason",
            "10 com.epam.soto.business.entity.notifications.received.IncomingDeclReceivedAttachment incoming_declaration-attachment",
            "11 com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification declaration-base-notification",
            "12 com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification declaration-operation-notification",
            "13 com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedNotification declaration-confirmed-notification",
            "14 com.epam.soto.business.entity.notifications.inner.motivated.MotivatedRefusalNotification motiv-ref-formed-notification",
            "15 com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment declaration_info-attachment",
            "16 com.epam.soto.business.entity.notifications.received.CommonDeclarationNotification common_declaration-notification",
            "17 com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotification incoming-declaration-received-notification",
            "18 com.epam.soto.business.entity.notifications.received.IncomingDeclarationRevokedNotification incoming-declaration-revoked-notification",
            "19 com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotAcceptedNotification incoming_declaration_not_accepted-notification",
            "20 com.epam.soto.business.entity.notifications.received.OutgoingDeclarationExcludedByErrorsNotification outgoing_declaration_with_errors-notification",
            "21 com.epam.soto.business.entity.notifications.received.OutgoingDeclarationNotAcceptedNotification outgoing_declaration_not_accepted-notification");
    }

    /**
     * Exposes the shared factory only as the JiBX runtime IBindingFactory interface.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}

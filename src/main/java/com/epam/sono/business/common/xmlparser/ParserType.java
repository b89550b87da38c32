/*
 * Ties each parsed entity class to a pair of strings, an input binding name and an output binding
 * name. Callers that hold an entity class call forClass to get its constant, then read the two
 * names and the class through the three getters. Because many constants repeat the same names, the
 * class is the only key the enum looks up by. forClass compares it exactly and walks the constants
 * in the order they are listed.
 */
package com.epam.sono.business.common.xmlparser;

import com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.fnodata.application.PostponementNotification;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.transfer.PackageInfo;
import com.epam.sono.business.entity.fnodom.transfer.RulesDocKinds;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.entity.notification.ReductiveVatRepaymentRejection;
import com.epam.sono.business.entity.notification.TaxAccountRecallNotification;
import com.epam.sono.business.entity.notification.TaxAccountTSRecallNotification;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Confirm;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Recall;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Rejection;
import com.epam.sono.business.entity.notification.VatConfirmationFno027RejectionRecall;
import com.epam.sono.business.entity.notification.VatRepaymentControlInvoiceRejection;
import com.epam.sono.business.entity.notification.VatRepaymentFno300Rejection;
import com.epam.sono.business.entity.notification.VatRepaymentFno300RejectionRecall;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Confirm;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Rejection;
import com.epam.sono.business.entity.notification.VatRepaymentPilotConfirm;
import com.epam.sono.business.entity.notification.VatRepaymentPilotRejection;
import com.epam.sono.business.entity.notification.VatRepaymentSimpleConfirm;
import com.epam.sono.business.entity.notification.VatUnregDecision;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotification;
import com.epam.sono.business.entity.notification.reception.F024IncomeStatementDecision;
import com.epam.sono.business.entity.notification.reception.F024IncomeStatementNotification;
import com.epam.sono.business.entity.notification.reception.Fno017ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.Fno019ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.Fno023ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.Fno026ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.FnoSeparateNotification;
import com.epam.sono.business.entity.notification.reception.Fno_000_24_ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.Fno_000_25_ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.RecallApplicationReception;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.entity.notification.reception.ts.Fno018ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ts.TSFno328ReceptionNotification;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedNotification;
import com.epam.soto.business.entity.notifications.inner.motivated.MotivatedRefusalNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotAcceptedNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationRevokedNotification;
import com.epam.soto.business.entity.notifications.received.OutgoingDeclarationExcludedByErrorsNotification;
import com.epam.soto.business.entity.notifications.received.OutgoingDeclarationNotAcceptedNotification;

/**
 * Maps each bound entity class to its input and output binding names. Several constants share the
 * same binding names and differ only by class, so the class is what tells them apart.
 */
public enum ParserType {
    /**
     * Binding names are plain strings, so a typo shows up only when the binding is looked up by
     * name.
     */
    SONO_DATA("input_binding", "output_binding", FnoData.class),
    /**
     * The other constants that reuse this input and output name pair are declared further down.
     * forClass never looks at binding names, so their position in the list does not change which
     * constant a class resolves to.
     */
    FNO_RECEPTION_NOTIFICATION("fno_reception_notification_binding_input", "fno_reception_notification_binding_output", FnoReceptionNotification.class),
    FNO_017_RECEPTION_NOTIFICATION("fno_017_reception_notification_binding_input", "fno_017_reception_notification_binding_output", Fno017ReceptionNotification.class),
    FNO_019_RECEPTION_NOTIFICATION("fno_019_reception_notification_binding_input", "fno_019_reception_notification_binding_output", Fno019ReceptionNotification.class),
    FNO_026_RECEPTION_NOTIFICATION("fno_026_reception_notification_binding_input", "fno_026_reception_notification_binding_output", Fno026ReceptionNotification.class),
    /**
     * The class names for the 000_24 and 000_25 forms use underscores, but their binding names
     * follow the same lower-case pattern as their neighbours.
     */
    FNO_000_24_RECEPTION_NOTIFICATION("fno_000_24_reception_notification_binding_input", "fno_000_24_reception_notification_binding_output", Fno_000_24_ReceptionNotification.class),
    FNO_000_25_RECEPTION_NOTIFICATION("fno_000_25_reception_notification_binding_input", "fno_000_25_reception_notification_binding_output", Fno_000_25_ReceptionNotification.class),
    /**
     * Notification and decision use the same binding names. Parsing with them alone cannot tell
     * which class was meant; the class has to be given as well.
     */
    FNO_024_00_NOTIFICATION("fno_024_00_reception_notification_binding_input", "fno_024_00_reception_notification_binding_output", F024IncomeStatementNotification.class),
    /**
     * Example: forClass(F024IncomeStatementDecision.class) checks FNO_024_00_NOTIFICATION first
     * and finds a different class there. It then matches this constant, whose getInputBinding
     * returns exactly the same string as the notification's.
     */
    FNO_024_00_DECISION("fno_024_00_reception_notification_binding_input", "fno_024_00_reception_notification_binding_output", F024IncomeStatementDecision.class),
    FNO_328_TS_RECEPTION_NOTIFICATION("fno_ts_328_reception_notification_binding_input", "fno_ts_328_reception_notification_binding_output", TSFno328ReceptionNotification.class),
    FNO_016_TS_RECEPTION_NOTIFICATION("fno_ts_016_reception_notification_binding_input", "fno_ts_016_reception_notification_binding_output", TSFno016ReceptionNotification.class),
	FNO_018_RECEPTION_NOTIFICATION("fno_018_reception_notification_binding_input", "fno_018_reception_notification_binding_output", Fno018ReceptionNotification.class),
    FNO_023_RECEPTION_NOTIFICATION("fno_023_reception_notification_binding_input", "fno_023_reception_notification_binding_output", Fno023ReceptionNotification.class),
    /**
     * These constants and POSTPONEMENT_NOTIFICATION reuse the generic reception binding names of
     * FNO_RECEPTION_NOTIFICATION with different classes. Changing those names affects all of them
     * together.
     */
    FNO_SUSPENSION_RECEPTION("fno_reception_notification_binding_input", "fno_reception_notification_binding_output", SuspensionReception.class),
    FNO_SUSPENSION_DECISION("fno_reception_notification_binding_input", "fno_reception_notification_binding_output", SuspensionDecision.class),
    FNO_POSTPONEMENT_DECISION("fno_reception_notification_binding_input", "fno_reception_notification_binding_output", PostponementDecision.class),
    FNO_RECALL_APPLICATION_RECEPTION("fno_reception_notification_binding_input", "fno_reception_notification_binding_output", RecallApplicationReception.class),
    /**
     * Only the input name here is the shared generic one. The output name is its own, so renaming
     * the generic output binding leaves this constant's output side unchanged.
     */
    FNO_SEPARATE_NOTIFICATION("fno_reception_notification_binding_input", "fno_separate_notification_binding_output", FnoSeparateNotification.class),
    /**
     * Uses the same generic pair as FNO_POSTPONEMENT_DECISION above, although it is not placed
     * beside it. Only the class distinguishes the two.
     */
    POSTPONEMENT_NOTIFICATION("fno_reception_notification_binding_input", "fno_reception_notification_binding_output", PostponementNotification.class),
    /**
     * From here on most constants follow the pattern prefix_binding_input and
     * prefix_binding_output, each with its own prefix.
     */
    DOCUMENT_LITE_FOR_SYNC_ID("document_lite_for_sync_id_binding_input", "document_lite_for_sync_id_binding_output", DocumentLiteForSyncId.class),
    NDS_RETURN_NOTIFICATION("nds_return_notification_binding_input", "nds_return_notification_binding_output", NdsReturnNotification.class),
    NDS_REGISTRATION_NEGATIVE_DECISION("nds_registration_negative_decision_binding_input", "nds_registration_negative_decision_binding_output", NdsRegistrationNegativeDecision.class),
    TAX_ACCOUNT_RECALL_NOTIFICATION("tax_account_recall_notification_binding_input", "tax_account_recall_notification_binding_output", TaxAccountRecallNotification.class),
    /**
     * The tsrecall prefix is written as one word in the binding names, matching the constant name
     * rather than the class name.
     */
    TAX_ACCOUNT_TSRECALL_NOTIFICATION("tax_account_tsrecall_notification_binding_input", "tax_account_tsrecall_notification_binding_output", TaxAccountTSRecallNotification.class),
    /**
     * The three SONO_DOM constants share one pair of binding names and map the form DOM, its
     * localisation items and its rules.
     */
    SONO_DOM("fno_input_binding", "fno_output_binding", FNO.class),
    SONO_DOM_LOC("fno_input_binding", "fno_output_binding", LocalisationItems.class),
    SONO_DOM_RULE("fno_input_binding", "fno_output_binding", RulesDocKinds.class),
    /**
     * Uses the prefix_input_binding word order and its own prefix, so it shares names with no
     * other constant.
     */
    ARCHIVE_PACK_INFO("archive_pack_input_binding", "archive_pack_output_binding", PackageInfo.class),
    CONSIDERATION_PROTOCOL("consideration_protocol_binding_input", "consideration_protocol_binding_output", Protocol.class),
    VAT_REPAYMENT_FNO300_REJECTION("vat_repayment_fno300_rejection_binding_input", "vat_repayment_fno300_rejection_binding_output", VatRepaymentFno300Rejection.class),
    VAT_REPAYMENT_FNO300_REJECTION_RECALL("vat_repayment_fno300_rejection_recall_binding_input", "vat_repayment_fno300_rejection_recall_binding_output", VatRepaymentFno300RejectionRecall.class),
    VAT_REPAYMENT_CONTROL_INVOICE_REJECTION("vat_repayment_control_invoice_rejection_binding_input", "vat_repayment_control_invoice_rejection_binding_output", VatRepaymentControlInvoiceRejection.class),
    VAT_REPAYMENT_PILOT_REJECTION("vat_repayment_pilot_rejection_binding_input", "vat_repayment_pilot_rejection_binding_output", VatRepaymentPilotRejection.class),
    VAT_REPAYMENT_PILOT_CONFIRM("vat_repayment_pilot_confirm_binding_input", "vat_repayment_pilot_confirm_binding_output", VatRepaymentPilotConfirm.class),
    VAT_REPAYMENT_FNO332_CONFIRM("vat_repayment_fno332_confirm_binding_input", "vat_repayment_fno332_confirm_binding_output", VatRepaymentFno332Confirm.class),
    VAT_REPAYMENT_FNO332_REJECTION("vat_repayment_fno332_rejection_binding_input", "vat_repayment_fno332_rejection_binding_output", VatRepaymentFno332Rejection.class),
    VAT_CONFIRMATION_FNO027_RECALL("vat_confirmation_fno027_recall_binding_input", "vat_confirmation_fno027_recall_binding_output", VatConfirmationFno027Recall.class),
    VAT_CONFIRMATION_FNO027_REJECTION_RECALL("vat_confirmation_fno027_rejection_recall_binding_input", "vat_confirmation_fno027_rejection_recall_binding_output", VatConfirmationFno027RejectionRecall.class),
    /**
     * The two names here are not symmetric: the input has no reception part while the output does.
     * The class is the confirm class, not a reception class.
     */
    VAT_CONFIRMATION_FNO027_RECEPTION("vat_confirmation_fno027_binding_input", "vat_confirmation_fno027_reception_binding_output", VatConfirmationFno027Confirm.class),
    VAT_CONFIRMATION_FNO027_REJECTION("vat_confirmation_fno027_rejection_binding_input", "vat_confirmation_fno027_rejection_binding_output", VatConfirmationFno027Rejection.class),
    REDUCTIVE_VAT_REPAYMENT_REJECTION("reductive_vat_repayment_rejection_binding_input", "reductive_vat_repayment_rejection_binding_output", ReductiveVatRepaymentRejection.class),
    /**
     * The constant name writes SIMPLECONFIRM as one word, while the binding names split it as
     * simple_confirm.
     */
    VAT_REPAYMENT_SIMPLECONFIRM("vat_repayment_simple_confirm_binding_input", "vat_repayment_simple_confirm_binding_output", VatRepaymentSimpleConfirm.class),
    /**
     * All TS declaration constants share one binding pair, and their classes come from a separate
     * entity package. forClass still separates them because each class appears only once.
     */
    TS_DECL_328_PROCESSED("ts_declaration_operation_binding_input", "ts_declaration_operation_binding_output", DeclarationConfirmedNotification.class),
    TS_INCOMING_DECL_RECEIVED("ts_declaration_operation_binding_input", "ts_declaration_operation_binding_output", IncomingDeclarationNotification.class),
    TS_INCOMING_DECL_REVOKED("ts_declaration_operation_binding_input", "ts_declaration_operation_binding_output", IncomingDeclarationRevokedNotification.class),
    /**
     * The trailing underscore is part of the constant name. Enum.valueOf and any stored name()
     * string must include it exactly.
     */
    TS_MOTIVATED_REFUSAL_("ts_declaration_operation_binding_input", "ts_declaration_operation_binding_output", MotivatedRefusalNotification.class),
    TS_OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS("ts_declaration_operation_binding_input", "ts_declaration_operation_binding_output", OutgoingDeclarationExcludedByErrorsNotification.class),
    TS_INCOMING_DECLARATION_NOT_ACCEPTED("ts_declaration_operation_binding_input", "ts_declaration_operation_binding_output", IncomingDeclarationNotAcceptedNotification.class),
    TS_OUTGOING_DECLARATION_NOT_ACCEPTED("ts_declaration_operation_binding_input", "ts_declaration_operation_binding_output", OutgoingDeclarationNotAcceptedNotification.class),
    /**
     * It is the only constant whose input binding is an empty string, and its output name drops
     * the _binding part. getInputBinding returns that empty string, not null.
     */
    VAT_CERTIFICATE("", "vat_certificate_output", VatCertificate.class),
    /**
     * The semicolon after the last constant ends the list. A constant added after this one needs
     * this semicolon changed to a comma.
     */
    VAT_UNREG_DECISION("vat_unreg_decision_binding_input", "vat_unreg_decision_binding_output", VatUnregDecision.class);

    /**
     * These fields are set only in the constructor, and every constant passes a class literal, so
     * getBindingClass never returns null.
     */
    private String inputBinding;
    private String outputBinding;
    /**
     * Held as a raw Class, so getBindingClass gives no type parameter. A caller that wants a typed
     * Class must cast the result itself.
     */
    private Class bindingClass;

    /**
     * Enum constructors are private, so the set of mappings is fixed by the list above.
     */
    ParserType(String inputBinding, String outputBinding, Class bindingClass) {
        // The three values are stored as given, without checks. A constant listed with a null
        // class would make forClass throw NullPointerException when it reaches that constant.
        this.inputBinding = inputBinding;
        this.outputBinding = outputBinding;
        this.bindingClass = bindingClass;
    }

    /**
     * For most constants this is a shared name rather than a unique one, so it cannot be used to
     * find the constant again.
     */
    public String getInputBinding() {
        return inputBinding;
    }

    /**
     * Several constants return equal strings here. For example SONO_DOM, SONO_DOM_LOC and
     * SONO_DOM_RULE all return fno_output_binding.
     */
    public String getOutputBinding() {
        return outputBinding;
    }

    /**
     * This is the value forClass compares against. It is the one getter whose result differs
     * between every pair of constants.
     */
    public Class getBindingClass() {
        return bindingClass;
    }

    /**
     * Finds the constant whose binding class equals the given class exactly. A subclass or
     * interface of a listed class does not match.
     */
    public static ParserType forClass(Class cl) {
        // Scans in declaration order and returns the first match. If a class were ever listed
        // twice, the earlier constant would win and the later one could never be found through
        // this method.
        for (ParserType parserType : ParserType.values()) {
            // Class.equals is identity. The same class loaded through a different class loader
            // will not match, even though it has the same name. Each call also scans a fresh copy
            // of the array from values(), so the cost grows with the number of constants.
            if (parserType.getBindingClass().equals(cl)) {
                // Example: forClass(SuspensionDecision.class) skips FNO_SUSPENSION_RECEPTION,
                // whose binding names are identical, and returns FNO_SUSPENSION_DECISION on the
                // next comparison.
                return parserType;
            }
        }
        // Reached for an unlisted class and also for null, since equals(null) is false for every
        // constant.
        throw new IllegalArgumentException("Unknown binding class : " + cl + ", check for type");
    }
}

/*
 * Maps each constant to the resource key under which the GUI bundle stores its localized text, and
 * getKey hands that key out; the journal model passes these constants to
 * GuiBundleHolder.getMessage. The string, not the constant name, must match the bundle entry, so
 * renaming a constant only affects code, but editing a string needs a matching bundle change. Keys
 * with the sna. and sn. prefixes share this one enum.
 */
package com.epam.sono.desktop2.modules.sna;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public enum SnaKeyHolder implements ResourceKeyHolder {

    /**
     * The $NON-NLS-1$ markers tell Eclipse's externalization check that the literal is a resource
     * key and not text to translate.
     */
    DATE("sna.date"), // $NON-NLS-1$
    ACCEPT_REJECT_DATE("sna.accept.date"), // $NON-NLS-1$
    ACCEPT_REJECT_DATE_COLUMN("sna.accept.date.column"), // $NON-NLS-1$
    SUPPLIER_RNN("sna.supplier.rnn"), // $NON-NLS-1$
    RECIPIENT_RNN("sna.recipient.rnn"), // $NON-NLS-1$
    SUPPLIER_IIN("sna.supplier.iin"), // $NON-NLS-1$
    RECIPIENT_IIN("sna.recipient.iin"), // $NON-NLS-1$
    SNA_NUMBER("sna.snaNumber"), // $NON-NLS-1$
    STATUS("sna.status"), // $NON-NLS-1$
    STATUS_COLUMN("sna.status.column"), // $NON-NLS-1$
    STATUS_REVOKED("sna.status.revoked"), // $NON-NLS-1$
    STATUS_SENT("sna.status.sent"), // $NON-NLS-1$
    STATUS_ACCEPTED("sna.status.accepted"), // $NON-NLS-1$
    STATUS_REJECTED("sna.status.rejected"), // $NON-NLS-1$
    NOTIFICATION_EXISTS_FILTER("sna.notification.existsFilter"), // $NON-NLS-1$
    NOTIFICATION_STATUS("sna.notification.exists"), // $NON-NLS-1$
    NOTIFICATION_VIEW_DATE("sna.notification.viewDate"), // $NON-NLS-1$
    /**
     * NOTIFICATION_EMPTY, NOTIFICATION_VIEWED and NOTIFICATION_NOT_VIEWED supply the three texts
     * that SnaJournalTableModel chooses between for its notification column.
     */
    NOTIFICATION_EMPTY("sna.notification.empty"), // $NON-NLS-1$
    PROCESSING_DATE("sna.processing.date"), // $NON-NLS-1$

    VIEW("sna.view"), // $NON-NLS-1$

    CODE_NO("sna.code_no"), // $NON-NLS-1$
    CODE_NO_SUPPLIER("sna.code_no.supplier"), // $NON-NLS-1$
    CODE_NO_RECIPIENT("sna.code_no.recipient"), // $NON-NLS-1$
    CODE_NO_FOR_RECIPIENT("sna.code_no.for.recipient"), // $NON-NLS-1$
    CODE_NO_FOR_SUPPLIER("sna.code_no.for.supplier"), // $NON-NLS-1$
    CODE_NO_HIERARCHICAL("sna.code_no.hierarchical"), // $NON-NLS-1$

    // Pagination
    RECORDS_PER_PAGE("sna.pagination.recordsPerPage"), // $NON-NLS-1$
    TOTAL_RECORDS("sna.pagination.totalRecords"), // $NON-NLS-1$
    PREV("sna.pagination.prev"), // $NON-NLS-1$
    NEXT("sna.pagination.next"), // $NON-NLS-1$
    TOTAL_PAGES("sna.pagination.totalPages"), // $NON-NLS-1$
    /**
     * NOTHING_FOUND sits with the pagination keys but lives under sna.search.
     */
    NOTHING_FOUND("sna.search.nothingFound"), //$NON-NLS-1$

    PROTOCOL_NUMBER("sna.protocol.number"),

    PROCESSING_STATUS("sna.processing.status"), // $NON-NLS-1$
    PROCESSED("sna.processing.status.processed"), // $NON-NLS-1$
    NOT_PROCESSED("sna.processing.status.notProcessed"), // $NON-NLS-1$
    /**
     * The DIALOG_ keys use the sna.processing. prefix, grouping the process prompt and its header
     * with the processed and not-processed status texts.
     */
    DIALOG_NEED_PROCESS("sna.processing.toProcess"), // $NON-NLS-1$
    DIALOG_NEED_PROCESS_HEADER("sna.processing.toProcessHeader"), // $NON-NLS-1$
    DIALOG_CONTINUE("sna.processing.continue"), // $NON-NLS-1$

    PROTOCOL("sna.protocol"), // $NON-NLS-1$
    ISSUE_PROTOCOL("sna.protocol.issue"), // $NON-NLS-1$
    ISSUE_PROTOCOL_INPUT_MESSAGE("sna.protocol.issue.input.message"), // $NON-NLS-1$
    PROTOCOL_NUMBER_TITLE("sna.protocol.number.title"), // $NON-NLS-1$
    PROTOCOL_NUMBER_EMPTY("sna.protocol.number.empty"), // $NON-NLS-1$
    PROTOCOL_ISSUED("sna.protocol.issued"), // $NON-NLS-1$
    PROTOCOL_NOT_ISSUED("sna.protocol.notIssued"), // $NON-NLS-1$
    NOTIFICATION_VIEWED("sna.notification.viewed"), // $NON-NLS-1$
    NOTIFICATION_NOT_VIEWED("sna.notification.notViewed"), //$NON-NLS-1$ 
    EXPORT_TO_HTML("sna.export.html"), // $NON-NLS-1$
    OPERATION_JOURNAL("sna.operation.journal"), //$NON-NLS-1$
    OPERATION_TYPE("sna.operation.type"), // $NON-NLS-1$
    OPERATION_DATE("sna.operation.date"), // $NON-NLS-1$
    OPERATION_INSPECTOR("sna.operation.inspector"), // $NON-NLS-1$
    OPERATION_COMMENT("sna.operation.comment"), // $NON-NLS-1$
    /**
     * OPERATION_ keys from SENT to VIEWED_BY_INSPECTOR share the sna.operation. prefix with the
     * journal keys OPERATION_TYPE to OPERATION_COMMENT; the code keys below add a further .code
     * segment.
     */
    OPERATION_SENT("sna.operation.sent"), // $NON-NLS-1$
    OPERATION_REVOKED("sna.operation.revoked"), // $NON-NLS-1$
    OPERATION_CONFIRMED("sna.operation.confirmed"), // $NON-NLS-1$
    OPERATION_REJECTED("sna.operation.rejected"), // $NON-NLS-1$
    OPERATION_NOTIFICATION_CREATED("sna.operation.notificationCreated"), // $NON-NLS-1$
    OPERATION_PROCESSED("sna.operation.processed"), // $NON-NLS-1$
    OPERATION_PROTOCOL_ISSUED("sna.operation.protocolIssued"), // $NON-NLS-1$
    OPERATION_PRINTED("sna.operation.printed"), // $NON-NLS-1$
    OPERATION_VIEWED_BY_INSPECTOR("sna.operation.viewed_by_inspector"), // $NON-NLS-1$
    DELETE("sna.delete"), // $NON-NLS-1$
    /**
     * Each operation code key is sna.operation.code. plus the constant's suffix in lower case, so
     * a new code needs both a constant and a bundle entry of that form.
     */
    OPERATION_CODE_MANUFACTURE("sna.operation.code.manufacture"), // $NON-NLS-1$
    OPERATION_CODE_MEDICINE("sna.operation.code.medicine"), // $NON-NLS-1$
    OPERATION_CODE_NONE("sna.operation.code.none"), // $NON-NLS-1$
    OPERATION_CODE_PRODUCER_TO_WHOLESALER("sna.operation.code.producer_to_wholesaler"), // $NON-NLS-1$
    OPERATION_CODE_RETAIL_TO_WHOLESALER("sna.operation.code.retail_to_wholesaler"), // $NON-NLS-1$
    OPERATION_CODE_TECNIQUE("sna.operation.code.tecnique"), // $NON-NLS-1$
    OPERATION_CODE_VINE("sna.operation.code.vine"), // $NON-NLS-1$
    OPERATION_CODE_WHOLESALER_TO_PRODUCER("sna.operation.code.wholesaler_to_producer"), // $NON-NLS-1$
    OPERATION_CODE_WHOLESALER_TO_RETAIL("sna.operation.code.wholesaler_to_retail"), // $NON-NLS-1$
    OPERATION_CODE_WHOLESALER_TO_WHOLESALER("sna.operation.code.wholesaler_to_wholesaler"), // $NON-NLS-1$
    OPERATION_CODE_PRODUCER_TO_RETAIL("sna.operation.code.producer_to_retail"), // $NON-NLS-1$
    OPERATION_CODE_RETAIL_TO_PRODUCER("sna.operation.code.retail_to_producer"), // $NON-NLS-1$
    OPERATION_CODE_EXPORT("sna.operation.code.export"), // $NON-NLS-1$
    /**
     * Transporter constants keep mixed-case suffixes that match the camel-case tail of their keys,
     * for example TRANSPORTER_TYPE_byAero maps to sna.transporter.byAero.
     */
    TRANSPORTER_TYPE_byAero("sna.transporter.byAero"), // $NON-NLS-1$
    TRANSPORTER_TYPE_byAuto("sna.transporter.byAuto"), // $NON-NLS-1$
    TRANSPORTER_TYPE_byRailRoad("sna.transporter.byRailRoad"), // $NON-NLS-1$
    TRANSPORTER_TYPE_bySea("sna.transporter.bySea"), // $NON-NLS-1$
    TRANSPORTER_TYPE_byOther("sna.transporter.byOther"), // $NON-NLS-1$

    /**
     * Supplier type keys follow the operation code pattern, with the constant's suffix lower-cased
     * after sna.supplier., as in alcohol_manufacturer.
     */
    SUPPLIER_TYPE_ALCOHOL_MANUFACTURER("sna.supplier.alcohol_manufacturer"), // $NON-NLS-1$
    SUPPLIER_TYPE_ETHANOL_MANUFACTURER("sna.supplier.ethanol_manufacturer"), // $NON-NLS-1$
    SUPPLIER_TYPE_KIRU("sna.supplier.kiru"), // $NON-NLS-1$
    SUPPLIER_TYPE_NONE("sna.supplier.none"), // $NON-NLS-1$
    SUPPLIER_TYPE_WHOLESALER("sna.supplier.wholesaler"), // $NON-NLS-1$
    SUPPLIER_TYPE_RETAIL("sna.supplier.retail"), // $NON-NLS-1$

    FILE_HTML_DESCRIPTION("sna.export.file.html.description"), // $NON-NLS-1$
    FILE_EXPORT_ERROR("sna.export.file.error"), // $NON-NLS-1$
    FILE_EXPORT_MESSAGE("sna.export.file.message"), // $NON-NLS-1$
    FILE_EXPORT_IN_PROGRESS("sna.export.file.progress"), // $NON-NLS-1$
    FILE_EXPORT_PLEASE_WAIT("sna.export.file.wait"), // $NON-NLS-1$
    FILE_SUCCESSFULLY_EXPORTED("sna.export.file.success"), //$NON-NLS-1$

    /**
     * From here on the keys use the sn. prefix instead of sna.; the three SN_TYPE_ values are
     * sub-keys of sn.type.
     */
    SN_TYPE("sn.type"),
    SN_TYPE_SNA("sn.type.sna"),
    SN_TYPE_SNN("sn.type.snn"),
    SN_TYPE_SNTI("sn.type.snti"),
    REGISTRATION_DATE("sn.registrationDate"),
    CONFIRM_DATE("sn.confirmDate"),

    DATE_FROM("sn.date.from"),
    DATE_TO("sn.date.to");

    /**
     * Set once in the constructor and returned unchanged by getKey; no lookup or prefixing happens
     * here.
     */
    private String key;

    /**
     * Enum constructors are implicitly private; each constant passes its bundle key literal here.
     */
    private SnaKeyHolder(String k) {
        key = k;
    }

    @Override
    public String getKey() {
        return key;
    }
}

/*
 * A persistent record of an incoming decision document, filled from XML and then stored through
 * JPA. The binding runtime first creates an empty instance with the static factory, then calls the
 * unmarshal method, which reads every child element in a fixed order and parses date and number
 * text into typed fields. Property access applies because the JPA annotations sit on the getters,
 * so the persistence provider reads and writes through these accessors. The linked confirmation is
 * never filled from XML; callers attach it before the entity is persisted.
 */
package com.epam.sono.business.entity.integration.ingoing.patent;

import com.epam.sono.business.util.DateFormat;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = StmDecision.TABLE_NAME)
public class StmDecision {

    /**
     * Used for the table name and also to build the generator and sequence names, so changing it
     * changes all three.
     */
    static final String TABLE_NAME = "STM_DECISION";

    private Long id;

    private Date documentGave;

    private String staffName;

    private String sendedDocument;

    private Date recipientDate;

    private String recipientName;

    private String directorName;

    private String description;

    private String incomeNumber;

    private Date acceptanceDate;

    private String tpName;

    private String bin;

    private String rnn;

    private String taxOrgName;

    private Long condemnNum;

    private Date printDate;

    private Date dateTo;

    private Date dateFrom;

    private String taxModeName;

    private Integer declined;

    private Date taxModeDate;

    private String errorsList;

    /**
     * Stays null after unmarshalling, yet its join column is non-null, so a caller must set it
     * before persisting.
     */
    private StmConfirm confirm;

    /**
     * With TABLE_NAME "STM_DECISION", the generator is "STM_DECISION_GEN" and draws from sequence
     * "SEQ$STM_DECISION". allocationSize 1 makes each insert fetch one sequence value, so ids
     * follow the database sequence with no block kept in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = TABLE_NAME + "_GEN", sequenceName = "SEQ$" + TABLE_NAME, allocationSize = 1)
    @GeneratedValue(generator = TABLE_NAME + "_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Columns marked nullable = false match elements that the unmarshaller reads as required, and
     * nullable = true columns match optional ones.
     */
    @Column(name = "DOCUMENT_GAVE", nullable = false)
    public Date getDocumentGave() {
        return documentGave;
    }

    public void setDocumentGave(Date documentGave) {
        this.documentGave = documentGave;
    }

    @Column(name = "STAFF_NAME", nullable = false)
    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    @Column(name = "SENDED_DOCUMENT", nullable = true)
    public String getSendedDocument() {
        return sendedDocument;
    }

    public void setSendedDocument(String sendedDocument) {
        this.sendedDocument = sendedDocument;
    }

    @Column(name = "RECIPIENT_DATE", nullable = true)
    public Date getRecipientDate() {
        return recipientDate;
    }

    public void setRecipientDate(Date recipientDate) {
        this.recipientDate = recipientDate;
    }

    @Column(name = "RECIPIENT_NAME", nullable = true)
    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    @Column(name = "DIRECTOR_NAME", nullable = false)
    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }

    @Column(name = "DESCRIPTION", nullable = true)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "INCOME_NUMBER", nullable = false)
    public String getIncomeNumber() {
        return incomeNumber;
    }

    public void setIncomeNumber(String incomeNumber) {
        this.incomeNumber = incomeNumber;
    }

    @Column(name = "ACCEPTANCE_DATE", nullable = false)
    public Date getAcceptanceDate() {
        return acceptanceDate;
    }

    public void setAcceptanceDate(Date acceptanceDate) {
        this.acceptanceDate = acceptanceDate;
    }

    @Column(name = "TP_NAME", nullable = false)
    public String getTpName() {
        return tpName;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    /**
     * Filled from the XML element "CodeBI", not from an element named after the field.
     */
    @Column(name = "PAYER_IIN_BIN", nullable = true)
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    @Column(name = "PAYER_RNN", nullable = true)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @Column(name = "TAX_ORG_NAME", nullable = false)
    public String getTaxOrgName() {
        return taxOrgName;
    }

    public void setTaxOrgName(String taxOrgName) {
        this.taxOrgName = taxOrgName;
    }

    /**
     * Parsed with new Long, so the element text must be a plain decimal integer.
     */
    @Column(name = "CONDEMN_NUM", nullable = false)
    public Long getCondemnNum() {
        return condemnNum;
    }

    public void setCondemnNum(Long condemnNum) {
        this.condemnNum = condemnNum;
    }

    @Column(name = "PRINT_DATE", nullable = false)
    public Date getPrintDate() {
        return printDate;
    }

    public void setPrintDate(Date printDate) {
        this.printDate = printDate;
    }

    @Column(name = "DATE_TO", nullable = true)
    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    @Column(name = "DATE_FROM", nullable = true)
    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    @Column(name = "TAX_MODE_NAME", nullable = true)
    public String getTaxModeName() {
        return taxModeName;
    }

    public void setTaxModeName(String taxModeName) {
        this.taxModeName = taxModeName;
    }

    @Column(name = "DECLINED", nullable = true)
    public Integer getDeclined() {
        return declined;
    }

    public void setDeclined(Integer declined) {
        this.declined = declined;
    }

    @Column(name = "TAX_MODE_DATE", nullable = true)
    public Date getTaxModeDate() {
        return taxModeDate;
    }

    public void setTaxModeDate(Date taxModeDate) {
        this.taxModeDate = taxModeDate;
    }

    @Column(name = "ERROR_LIST", nullable = true)
    public String getErrorsList() {
        return errorsList;
    }

    public void setErrorsList(String errorsList) {
        this.errorsList = errorsList;
    }

    /**
     * PERSIST and REFRESH cascade, so persisting a decision also persists a new confirm, but merge
     * and remove do not reach it. EAGER loads the confirm in the same fetch as the decision.
     */
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    @JoinColumn(name = "CONFIRM_ID", nullable = false)
    public StmConfirm getConfirm() {
        return confirm;
    }

    public void setConfirm(StmConfirm confirm) {
        this.confirm = confirm;
    }


    /* Automatically generated code for binding
     * Methods for unmarshalling StmDecision from its XML representation.   */


    public static StmDecision JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws  JiBXException {
        // Gives the binding runtime an empty instance with every field null; the context argument
        // is not used.
        return new StmDecision();
    }

    public final StmDecision JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws  JiBXException {

        // Registers this object on the context's object stack while its children are read; the
        // popObject call at the end must stay paired with this push.
        ctx.pushTrackedObject(this);

        String text;
        // The two-argument form requires the element to be present, so a missing "DocumentGave"
        // makes the context throw JiBXException.
        text = ctx.parseElementText(null, "DocumentGave");
        // Only non-null text reaches DateFormat.parse, so a null result leaves the field null.
        documentGave = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "StaffName");
        staffName = text == null ? null : text;
        // The three-argument form takes a default of null, so an absent "SendedDocument" sets the
        // field to null instead of failing.
        text = ctx.parseElementText(null, "SendedDocument",  null );
        sendedDocument = text == null ? null : text;
        text = ctx.parseElementText(null, "RecipientDate",  null );
        recipientDate = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "RecipientName",  null );
        recipientName = text == null ? null : text;
        text = ctx.parseElementText(null, "DirectorName");
        directorName = text == null ? null : text;
        text = ctx.parseElementText(null, "Description",  null );
        description = text == null ? null : text;
        // Reads happen in document order, so the elements must arrive in the same sequence as
        // these calls or the read fails.
        text = ctx.parseElementText(null, "IncomeNumber");
        incomeNumber = text == null ? null : text;
        text = ctx.parseElementText(null, "AcceptanceDate");
        acceptanceDate = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "TPName");
        tpName = text == null ? null : text;
        // The "CodeBI" text is stored in the bin field, which maps to column PAYER_IIN_BIN.
        text = ctx.parseElementText(null, "CodeBI",  null );
        bin = text == null ? null : text;
        text = ctx.parseElementText(null, "RNN",  null );
        rnn = text == null ? null : text;
        text = ctx.parseElementText(null, "TaxOrgName");
        taxOrgName = text == null ? null : text;
        text = ctx.parseElementText(null, "CondemnNum");
        // Text "42" gives 42L, while non-numeric text such as "4a" throws NumberFormatException,
        // which is not a JiBXException.
        condemnNum = text == null ? null : new Long(text);
        text = ctx.parseElementText(null, "PrintDate");
        printDate = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "TaxModeName",  null );
        taxModeName = text == null ? null : text;
        text = ctx.parseElementText(null, "Declined",  null );
        // Optional, so an absent "Declined" gives null, and text such as "1" gives Integer 1.
        declined = text == null ? null : new Integer(text);
        text = ctx.parseElementText(null, "TaxModeDate",  null );
        taxModeDate =  text == null ? null : DateFormat.parse(text);
        // "DateTo" is read before "DateFrom", the reverse of the field declarations, because the
        // reads follow the XML order and not the order in the class.
        text = ctx.parseElementText(null, "DateTo",  null );
        dateTo =  text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "DateFrom",  null );
        dateFrom = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "ErrorsList",  null );
        errorsList = text == null ? null : text;

        // Removes this object from the context stack once all children are read, so the caller's
        // object is current again.
        ctx.popObject();
        // Returns the same instance that the factory created, now filled.
        return this;
    }


}

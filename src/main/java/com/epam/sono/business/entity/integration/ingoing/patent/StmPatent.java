/*
 * A persistent patent record for a taxpayer, filled from XML and then stored through JPA, with
 * Kazakh-language variants kept in separate nullable "Kz" columns. The binding runtime creates an
 * empty instance with the static factory, and the unmarshal method then reads child elements in a
 * fixed order and converts date and number text. Two named queries select patents by the range of
 * their end date, or by start date together with RNN. Unmarshalling does not set the linked
 * confirmation, so callers must attach it before persisting.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * These JPQL queries run against the mapped properties dateFrom, dateTo and rnn, not against the
 * column names PATENT_DATE_FROM, PATENT_DATE_TO and PAYER_RNN.
 */
@NamedQueries({
        // Both bounds are inclusive, so a patent whose dateTo equals :endDate is returned. A
        // patent ending after :endDate is left out, as is one ending before :beginDate.
        @NamedQuery(name = "SpecialTaxMode.findPatentEndAfterDate",
                query = "SELECT stm FROM StmPatent stm WHERE stm.dateTo >= :beginDate AND stm.dateTo <= :endDate"),
        @NamedQuery(name = "SpecialTaxMode.findPatentStartAfterDate",
                query = "SELECT stm FROM StmPatent stm WHERE stm.dateFrom >= :beginDate AND stm.rnn = :rnn")
})
@Entity
@Table(name = StmPatent.TABLE_NAME)
public class StmPatent {

    // Used for the table name and also to build the generator name "STM_PATENT_GEN" and the
    // sequence name "SEQ$STM_PATENT".
    static final String TABLE_NAME = "STM_PATENT";

    private Long id;

    private String taxOrgName;

    private String taxOrgNameKz;

    private String tpName;

    private String tpNameKz;

    private String bin;

    private String rnn;

    private String tpByPlaceLive;

    private String tpByPlaceLiveKz;

    private Date dateFrom;

    private Date dateTo;

    private String businessType;

    private String businessTypeKz;

    private String tpBusinessAddress;

    private String tpBusinessAddressKz;

    private String tpCertSeries;

    private String tpCertNumber;

    private Date tpCertIssueDate;

    private String incomeSum;

    private String incomeSumKz;

    private String directorName;

    private String directorNameKz;

    private Date documentGave;

    private String patentSeries;

    private Integer patentNumber;

    private Date confirmMoment;

    // Stays null after unmarshalling, yet its join column PATENT_CONF_ID is non-null, so a caller
    // must set it before persisting.
    private StmConfirm confirm;

    // allocationSize 1 makes every insert take exactly one value from SEQ$STM_PATENT, so ids
    // follow the database sequence directly.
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

    @Column(name = "TAX_ORG_NAME", nullable = false)
    public String getTaxOrgName() {
        return taxOrgName;
    }

    public void setTaxOrgName(String taxOrgName) {
        this.taxOrgName = taxOrgName;
    }

    @Column(name = "TAX_ORG_NAME_KZ", nullable = true)
    public String getTaxOrgNameKz() {
        return taxOrgNameKz;
    }

    public void setTaxOrgNameKz(String taxOrgNameKz) {
        this.taxOrgNameKz = taxOrgNameKz;
    }

    @Column(name = "TP_NAME", nullable = false)
    public String getTpName() {
        return tpName;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    @Column(name = "TP_NAME_KZ", nullable = true)
    public String getTpNameKz() {
        return tpNameKz;
    }

    public void setTpNameKz(String tpNameKz) {
        this.tpNameKz = tpNameKz;
    }

    // Filled from the XML element "CodeBI" and stored in column PAYER_IIN_BIN.
    @Column(name = "PAYER_IIN_BIN", nullable = true)
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    // Nullable, and the start-date query compares it with "=", so rows whose rnn is null never
    // match that query under SQL null rules.
    @Column(name = "PAYER_RNN", nullable = true)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @Column(name = "TP_BY_PLACE_LIVE", nullable = false)
    public String getTpByPlaceLive() {
        return tpByPlaceLive;
    }

    public void setTpByPlaceLive(String tpByPlaceLive) {
        this.tpByPlaceLive = tpByPlaceLive;
    }

    @Column(name = "TP_BY_PLACE_LIVE_KZ", nullable = true)
    public String getTpByPlaceLiveKz() {
        return tpByPlaceLiveKz;
    }

    public void setTpByPlaceLiveKz(String tpByPlaceLiveKz) {
        this.tpByPlaceLiveKz = tpByPlaceLiveKz;
    }

    // The column name carries a PATENT_ prefix that the property name lacks, and the XML element
    // is "PatentDateFrom".
    @Column(name = "PATENT_DATE_FROM", nullable = false)
    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    @Column(name = "PATENT_DATE_TO", nullable = false)
    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    @Column(name = "BUSINESS_TYPE", nullable = false)
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    @Column(name = "BUSINESS_TYPE_KZ", nullable = true)
    public String getBusinessTypeKz() {
        return businessTypeKz;
    }

    public void setBusinessTypeKz(String businessTypeKz) {
        this.businessTypeKz = businessTypeKz;
    }

    @Column(name = "TP_BUSINESS_ADDRESS", nullable = false)
    public String getTpBusinessAddress() {
        return tpBusinessAddress;
    }

    public void setTpBusinessAddress(String tpBusinessAddress) {
        this.tpBusinessAddress = tpBusinessAddress;
    }

    @Column(name = "TP_BUSINESS_ADDRESS_KZ", nullable = true)
    public String getTpBusinessAddressKz() {
        return tpBusinessAddressKz;
    }

    public void setTpBusinessAddressKz(String tpBusinessAddressKz) {
        this.tpBusinessAddressKz = tpBusinessAddressKz;
    }

    @Column(name = "TP_CERT_SERIES", nullable = true)
    public String getTpCertSeries() {
        return tpCertSeries;
    }

    public void setTpCertSeries(String tpCertSeries) {
        this.tpCertSeries = tpCertSeries;
    }

    @Column(name = "TP_CERT_NUMBER", nullable = true)
    public String getTpCertNumber() {
        return tpCertNumber;
    }

    public void setTpCertNumber(String tpCertNumber) {
        this.tpCertNumber = tpCertNumber;
    }

    @Column(name = "TP_CERT_ISSUE_DATE", nullable = true)
    public Date getTpCertIssueDate() {
        return tpCertIssueDate;
    }

    public void setTpCertIssueDate(Date tpCertIssueDate) {
        this.tpCertIssueDate = tpCertIssueDate;
    }

    // Kept as text, not parsed into a number, so whatever the XML holds is stored unchanged.
    @Column(name = "INCOME_SUM", nullable = false)
    public String getIncomeSum() {
        return incomeSum;
    }

    public void setIncomeSum(String incomeSum) {
        this.incomeSum = incomeSum;
    }

    @Column(name = "INCOME_SUM_KZ", nullable = true)
    public String getIncomeSumKz() {
        return incomeSumKz;
    }

    public void setIncomeSumKz(String incomeSumKz) {
        this.incomeSumKz = incomeSumKz;
    }

    @Column(name = "DIRECTOR_NAME", nullable = false)
    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }

    @Column(name = "DIRECTOR_NAME_KZ", nullable = true)
    public String getDirectorNameKz() {
        return directorNameKz;
    }

    public void setDirectorNameKz(String directorNameKz) {
        this.directorNameKz = directorNameKz;
    }

    @Column(name = "DOCUMENT_GAVE", nullable = false)
    public Date getDocumentGave() {
        return documentGave;
    }

    public void setDocumentGave(Date documentGave) {
        this.documentGave = documentGave;
    }

    @Column(name = "PATENT_SERIES", nullable = false)
    public String getPatentSeries() {
        return patentSeries;
    }

    public void setPatentSeries(String patentSeries) {
        this.patentSeries = patentSeries;
    }

    // Required and parsed with new Integer, so text "7" gives 7, and text outside the int range or
    // with letters throws NumberFormatException.
    @Column(name = "PATENT_NUMBER", nullable = false)
    public Integer getPatentNumber() {
        return patentNumber;
    }

    public void setPatentNumber(Integer patentNumber) {
        this.patentNumber = patentNumber;
    }

    // Required, and filled through DateFormat.fullParse instead of the DateFormat.parse used for
    // the other dates.
    @Column(name = "CONFIRM_MOMENT", nullable = false)
    public Date getConfirmMoment() {
        return confirmMoment;
    }

    public void setConfirmMoment(Date confirmMoment) {
        this.confirmMoment = confirmMoment;
    }

    // PERSIST and REFRESH cascade to the confirm, so persisting a new patent also persists a new
    // confirm, while merge and remove are not cascaded. EAGER loads the confirm with the patent.
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    @JoinColumn(name = "PATENT_CONF_ID", nullable = false)
    public StmConfirm getConfirm() {
        return confirm;
    }

    public void setConfirm(StmConfirm confirm) {
        this.confirm = confirm;
    }

    /* Automatically generated code for binding
     * Methods for unmarshalling StmPatent from its XML representation.   */

    public static StmPatent JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws  JiBXException {
        // Gives the binding runtime an empty instance with all fields null; the context argument
        // is not used.
        return new StmPatent();
    }

    public final StmPatent JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws  JiBXException {

        // Puts this object on the context's object stack for the child reads; the popObject at the
        // end must stay paired with this push.
        ctx.pushTrackedObject(this);

        String text;
        // The two-argument form makes "TaxOrgName" required: if it is absent, the context throws
        // JiBXException.
        text = ctx.parseElementText(null, "TaxOrgName");
        taxOrgName = text == null ? null : text;
        // The three-argument form with a null default makes "TaxOrgNameKz" optional, so absence
        // leaves the field null. Each "Kz" element follows its base element in this sequence.
        text = ctx.parseElementText(null, "TaxOrgNameKz",  null );
        taxOrgNameKz = text == null ? null : text;
        // The context reads elements in document order, so these calls fix the element order the
        // input must have, and swapping two reads would reject XML that now parses.
        text = ctx.parseElementText(null, "TPName");
        tpName = text == null ? null : text;
        text = ctx.parseElementText(null, "TPNameKz",  null );
        tpNameKz = text == null ? null : text;
        // The "CodeBI" text goes into the bin field.
        text = ctx.parseElementText(null, "CodeBI",  null );
        bin = text == null ? null : text;
        text = ctx.parseElementText(null, "RNN",  null );
        rnn = text == null ? null : text;
        text = ctx.parseElementText(null, "TPByPlaceLive");
        tpByPlaceLive = text == null ? null : text;
        text = ctx.parseElementText(null, "TPByPlaceLiveKz",  null );
        tpByPlaceLiveKz = text == null ? null : text;
        // "PatentDateFrom" and "PatentDateTo" are both required, and their text is converted by
        // DateFormat.parse.
        text = ctx.parseElementText(null, "PatentDateFrom");
        dateFrom = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "PatentDateTo");
        dateTo = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "BusinessType");
        businessType = text == null ? null : text;
        text = ctx.parseElementText(null, "BusinessTypeKz",  null );
        businessTypeKz = text == null ? null : text;
        text = ctx.parseElementText(null, "TPBusinessAddress");
        tpBusinessAddress = text == null ? null : text;
        text = ctx.parseElementText(null, "TPBusinessAddressKz",  null );
        tpBusinessAddressKz = text == null ? null : text;
        text = ctx.parseElementText(null, "TPCertSeries",  null );
        tpCertSeries = text == null ? null : text;
        text = ctx.parseElementText(null, "TPCertNumber",  null );
        tpCertNumber = text == null ? null : text;
        // Optional, so DateFormat.parse runs only when "TPCertIssueDate" is present, and absence
        // gives null.
        text = ctx.parseElementText(null, "TPCertIssueDate",  null );
        tpCertIssueDate = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "IncomeSum");
        incomeSum = text == null ? null : text;
        text = ctx.parseElementText(null, "IncomeSumKz",  null );
        incomeSumKz = text == null ? null : text;
        text = ctx.parseElementText(null, "DirectorName");
        directorName= text == null ? null : text;
        text = ctx.parseElementText(null, "DirectorNameKz",  null );
        directorNameKz = text == null ? null : text;
        text = ctx.parseElementText(null, "DocumentGave");
        documentGave = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "PatentSeries");
        patentSeries = text == null ? null : text;
        text = ctx.parseElementText(null, "PatentNumber");
        // Text "7" gives Integer 7, while non-numeric text throws NumberFormatException from this
        // line rather than a JiBXException.
        patentNumber = text == null ? null : new Integer(text);
        text = ctx.parseElementText(null, "ConfirmMoment");
        // The last element read. It uses fullParse where the other date fields use parse, so it
        // expects whatever format that method accepts.
        confirmMoment = text == null ? null : DateFormat.fullParse(text);

        // Takes this object off the context stack after the last child, so the enclosing object
        // becomes current again.
        ctx.popObject();
        return this;
    }

}

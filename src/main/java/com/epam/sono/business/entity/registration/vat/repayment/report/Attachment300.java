/*
 * Maps rows of the ATTACHMENT300 table to invoice lines that are both JPA entities and JAXB XML
 * elements, and ties each line lazily to the document it was filed in. The named queries and
 * native SQL strings read lines for one payer and one date range, and build Invoice2009 or
 * ExtendedInvoice2009 objects directly instead of loading entities. Lines are matched either by
 * their rnn or bin value, or by having both empty. One named query bulk-deletes all lines of a
 * document. Persistence reads through the annotated getters and XML binding reads through the
 * fields, so a column change goes on a getter and an XML name change goes on a field.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Each select query keeps a line only when its document period lies inside the requested range.
 * Each period bound string is joined with the report year and parsed as dd.mm.yyyy, so a start of
 * '01.04' in 2010 becomes 01.04.2010, which must fall on or after :startDate; the end must fall on
 * or before :endDate. Periods crossing either bound are therefore dropped. A missing start becomes
 * '31.12' and a missing end becomes '01.01'. NVL turns a null rnn or bin into '0', so such a line
 * matches only a '0' argument. The delete runs as a bulk statement and does not update lines
 * already loaded in the persistence context.
 */
@XmlType(name = "attachment300", namespace = "http://namespace.example/business/entity/registration")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "attachment300")
@Entity
@Table(name = "ATTACHMENT300")
@NamedQueries(value = {
        @NamedQuery(name = "Attachment300.selecetInvoice2009",
                query = "SELECT new com.epam.sono.business.entity.registration.vat.repayment.report.Invoice2009(" +
                        "e.lineNumber, e.rnn, e.invoiceNumber ,e.issueDate, e.totalCostWithoutVat , e.vatSum , " +
                        "e.vatSumReckoned,(period.periodDesc || ' ' || TO_CHAR(doc.reportYear)), doc.declarationType, " +
                        "e.status, e.invoiceKind1, e.invoiceKind2, e.bin) " +
                        "  FROM Attachment300 e left join e.documentLight doc left join doc.docPeriod period" +
                        " where (nvl(e.rnn, '0')=:rnn or nvl(e.bin, '0')=:bin) and e.formCode = :formCode " +
                        " and e.documentLight.id in (select distinct(doc2.id) "+
                        " FROM FnoData fnoData " +
                        " JOIN fnoData.document doc2 "+
                        " left join doc2.docPeriod docPeriod2 where doc2.payerRnn = :initRnn and doc2.docTechStatus.id IN (:statuses) and fnoData.code ='300.00' " +
                        " AND (doc2.docPeriod IS NOT NULL AND doc2.reportYear IS NOT NULL " +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod2.startDate, '31.12'), '.'), NVL(doc2.reportYear, 1900)), " +
                        "'dd.mm.yyyy') >= :startDate " +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod2.endDate, '01.01'), '.'), NVL(doc2.reportYear, 1900)), " +
                        "'dd.mm.yyyy') <= :endDate))"
        ),
        @NamedQuery(name = "Attachment300.selecetInvoiceWithoutRnnAndBin",
                query = "SELECT new com.epam.sono.business.entity.registration.vat.repayment.report.Invoice2009(" +
                        "e.lineNumber, e.rnn, e.invoiceNumber ,e.issueDate, e.totalCostWithoutVat , e.vatSum , " +
                        "e.vatSumReckoned,(period.periodDesc || ' ' || TO_CHAR(doc.reportYear)), doc.declarationType, " +
                        "e.status, e.invoiceKind1, e.invoiceKind2, e.bin) " +
                        "  FROM Attachment300 e left join e.documentLight doc left join doc.docPeriod period" +
                        " where (e.rnn is null and e.bin is null) and e.formCode = :formCode " +
                        " and e.documentLight.id in (select distinct(doc2.id) "+
                        " FROM FnoData fnoData " +
                        " JOIN fnoData.document doc2 "+
                        " left join doc2.docPeriod docPeriod2 where doc2.payerRnn = :initRnn and doc2.docTechStatus.id IN (:statuses) and fnoData.code ='300.00' " +
                        " AND (doc2.docPeriod IS NOT NULL AND doc2.reportYear IS NOT NULL " +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod2.startDate, '31.12'), '.'), NVL(doc2.reportYear, 1900)), " +
                        "'dd.mm.yyyy') >= :startDate " +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod2.endDate, '01.01'), '.'), NVL(doc2.reportYear, 1900)), " +
                        "'dd.mm.yyyy') <= :endDate))"
        ),
        @NamedQuery(name = "Attachment300.selectNotPresentedInvoices",
                query = "SELECT new com.epam.sono.business.entity.registration.vat.repayment.report.ExtendedInvoice2009( e.lineNumber, doc.payerRnn, e.invoiceNumber ,e.issueDate, e.totalCostWithoutVat , e.vatSum , " +
                        "e.vatSumReckoned, (docPeriod.periodDesc || ' ' || TO_CHAR(doc.reportYear)), doc.declarationType, " +
                        "e.status, e.invoiceKind1, e.invoiceKind2,  doc.registerNumber, inspector.secondName, " +
                        "inspector.lastName, inspector.firstName) " +
                        "   FROM Attachment300 e" +
                        " join e.documentLight doc " +
                        " left join doc.accountInspector inspector " +
                        " left join doc.docPeriod docPeriod " +
                        " join doc.docStatus docStatus " +
                        " where e.formCode = :formCode " +
                        " and  doc.payerRnn in (:rnns) " +
                        " and  doc.docStatus.id IN (:statuses)" +
                        " AND (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL)" +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy')" +
                        " >= :startDate " +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy')" +
                        " <= :endDate " +
                        " and (NVL(e.rnn, '0') = :rnn or NVL(e.bin, '0') = :bin) "
        ),
        @NamedQuery(name = "Attachment300.selectInvoice2009ByRnnOrBin",
                query = "SELECT new com.epam.sono.business.entity.registration.vat.repayment.report.ExtendedInvoice2009(" +
                        "e.lineNumber, e.rnn, e.invoiceNumber ,e.issueDate, e.totalCostWithoutVat , e.vatSum , " +
                        "e.vatSumReckoned,(period.periodDesc || ' ' || TO_CHAR(doc.reportYear)), doc.declarationType, " +
                        "e.status, e.invoiceKind1, e.invoiceKind2, e.bin, " +
                        " doc.registerNumber, inspector.secondName, inspector.lastName, inspector.firstName) " +
                        "  FROM Attachment300 e left join e.documentLight doc left join doc.docPeriod period left join doc.accountInspector inspector " +
                        " join doc.docVersion version join version.doc tabdoc" +
                        " where e.formCode = :formCode " +
                        " and (nvl(e.rnn, '0')in (:invoicesRnns) or nvl(e.bin, '0') in (:invoicesBins) )  " +
                        "  and doc.payerRnn = :initRnn " +
                        " and doc.docStatus.id IN (:statuses) and tabdoc.code = '300.00' " +
                        " AND (period IS NOT NULL AND doc.reportYear IS NOT NULL " +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(period.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy')" +
                        " >= :startDate " +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(period.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy')" +
                        " <= :endDate) "
        ),
        @NamedQuery(name = "Attachment300.selectInvoice2009WhitNoRnnAndBin",
                query = "SELECT new com.epam.sono.business.entity.registration.vat.repayment.report.ExtendedInvoice2009(" +
                        "e.lineNumber, e.rnn, e.invoiceNumber ,e.issueDate, e.totalCostWithoutVat , e.vatSum , " +
                        "e.vatSumReckoned,(period.periodDesc || ' ' || TO_CHAR(doc.reportYear)), doc.declarationType, " +
                        "e.status, e.invoiceKind1, e.invoiceKind2, e.bin, " +
                        " doc.registerNumber, inspector.secondName, inspector.lastName, inspector.firstName) " +
                        "  FROM Attachment300 e left join e.documentLight doc left join doc.docPeriod period left join doc.accountInspector inspector " +
                        " join doc.docVersion version join version.doc tabdoc" +
                        " where e.formCode = :formCode " +
                        " and (e.rnn is null and e.bin is null )  " +
                        "  and doc.payerRnn = :initRnn " +
                        " and doc.docStatus.id IN (:statuses) and tabdoc.code = '300.00' " +
                        " AND (period IS NOT NULL AND doc.reportYear IS NOT NULL " +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(period.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy')" +
                        " >= :startDate " +
                        " AND TO_DATE(CONCAT(CONCAT(NVL(period.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy')" +
                        " <= :endDate) "
        ),
        @NamedQuery(name = "Attachment300.deleteInvoiceWhithDocId",
                query =  "DELETE FROM Attachment300 a WHERE a.documentLight.id = :docId")
})
public class Attachment300 implements Identifiable, Serializable {

    // Native SQL counterparts of the named queries, reading periods from NEW_PYRAMID_MODE
    public static final String SELECT_INVOICE_2009_FROM_ATTACHMENT300_NEW =
            "SELECT e.N_A, e.N_B, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, " +
            "(SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, e.N_C " +
            "FROM ATTACHMENT300 e INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID " +
            "WHERE (nvl(e.N_B, '0') = :rnn OR nvl(e.N_C, '0') = :bin) AND e.FORM_CODE = :formCode " +
            "AND n.RNN = :initRnn AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1";
    // Uses the same 14 columns as the native rnn-or-bin query above but keeps only lines where
    // both N_B and N_C are null. Like that query, it takes period bounds ready-made from
    // NEW_PYRAMID_MODE and filters on n.RNN and IS_VALID = 1 rather than parsing dates. It returns
    // the period start and the report year as two separate columns where the JPQL form builds one
    // description string. Values come back by position in this column order.
    public static final String SELECT_INVOICE_WITHOUT_RNN_AND_BIN_FROM_ATTACHMENT300_NEW =
            "SELECT e.N_A, e.N_B, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, " +
            "(SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, e.N_C " +
            "FROM ATTACHMENT300 e INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID " +
            "WHERE (e.N_B IS NULL AND e.N_C IS NULL) AND e.FORM_CODE = :formCode " +
            "AND n.RNN = :initRnn AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1";
    // Native form of selectNotPresentedInvoices. The second column is the document payer n.RNN,
    // not the line's N_B, and payers come from the :rnns list. The inner join to DOCUMENT drops
    // lines with no document, while the left join to ACCOUNT keeps lines with no inspector, whose
    // name columns are then null. N_C is not selected, so each row has 17 columns.
    public static final String SELECT_NOT_PRESENTED_INVOICES_FROM_ATTACHMENT300_NEW =
            "SELECT e.N_A, n.RNN, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, " +
            "(SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, " +
            "doc.REGISTER_NUMBER, inspector.SECOND_NAME, inspector.LAST_NAME, inspector.FIRST_NAME " +
            "FROM ATTACHMENT300 e INNER JOIN DOCUMENT doc ON e.DOC_ID = doc.ID " +
            "LEFT JOIN ACCOUNT inspector ON inspector.ID = doc.USER_INSPECTOR_ID " +
            "INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID " +
            "WHERE (NVL(e.N_B, '0') = :rnn OR NVL(e.N_C, '0') = :bin) AND e.FORM_CODE = :formCode " +
            "AND n.RNN IN (:rnns) AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1";
    // Matches lines whose N_B or N_C, with null read as '0', appears in the given lists, filed by
    // the single payer :initRnn. Each row has the 14 base columns plus the register number and
    // three inspector names, 18 in all.
    public static final String SELECT_INVOICES_FROM_ATTACHMENT300_BY_RNN_OR_BIN_NEW =
            "SELECT e.N_A, e.N_B, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, " +
            "(SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, e.N_C, " +
            "doc.REGISTER_NUMBER, inspector.SECOND_NAME, inspector.LAST_NAME, inspector.FIRST_NAME " +
            "FROM ATTACHMENT300 e INNER JOIN DOCUMENT doc ON e.DOC_ID = doc.ID " +
            "LEFT JOIN ACCOUNT inspector ON inspector.ID = doc.USER_INSPECTOR_ID " +
            "INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID " +
            "WHERE (NVL(e.N_B, '0') IN (:invoicesRnns) OR NVL(e.N_C, '0') IN (:invoicesBins)) AND e.FORM_CODE = :formCode " +
            "AND n.RNN = :initRnn AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1";
    // Has the same 18 columns and joins as the list query above but keeps only lines where neither
    // N_B nor N_C is set. The list query can match those lines only if '0' is in one of its lists.
    public static final String SELECT_INVOICES_FROM_ATTACHMENT300_WITH_NO_RNN_AND_BIN_FILLED_NEW =
            "SELECT e.N_A, e.N_B, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, " +
            "(SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, e.N_C, " +
            "doc.REGISTER_NUMBER, inspector.SECOND_NAME, inspector.LAST_NAME, inspector.FIRST_NAME " +
            "FROM ATTACHMENT300 e INNER JOIN DOCUMENT doc ON e.DOC_ID = doc.ID " +
            "LEFT JOIN ACCOUNT inspector ON inspector.ID = doc.USER_INSPECTOR_ID " +
            "INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID " +
            "WHERE (e.N_B IS NULL AND e.N_C IS NULL) AND e.FORM_CODE = :formCode " +
            "AND n.RNN = :initRnn AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1";

    // Primary key in LINE_ID. No generator is declared, so the value must be set before the entity
    // is persisted. It is written to XML as the required entity-id attribute.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    // Line number within the attachment, stored as text in N_A. Like the dates and amounts below,
    // it is never parsed here.
    @XmlAttribute(name = "line-num", required = false)
    private String lineNumber;          //n_a
    // Counterparty identifier. The queries read a null here or in bin as '0' when matching.
    // Because the element is nillable, a null is written as an explicit nil element instead of
    // being left out.
    @XmlElement(name = "rnn", nillable = true)
    private String rnn;                 //n_b
    @XmlElement(name = "bin", nillable = true)
    private String bin;                 //n_c
    @XmlAttribute(name = "invoice-num", required = false)
    private String invoiceNumber;       //n_d
    @XmlAttribute(name = "issue-date", required = false)
    private String issueDate;           //n_e
    // Money values are stored and passed around as strings, so any sum or comparison must convert
    // them first.
    @XmlAttribute(name = "total-cost-without-vat", required = false)
    private String totalCostWithoutVat; //n_f
    @XmlAttribute(name = "vat-sum", required = false)
    private String vatSum;              //n_g
    @XmlAttribute(name = "vat-sum-reckoned", required = false)
    private String vatSumReckoned;      //n_h
    // XmlIDREF writes only the referenced document's XML ID into the doc-id attribute, not the
    // document itself. In the database this is the DOC_ID foreign key.
    @XmlAttribute(name = "doc-id", required = false)
    @XmlIDREF
    private DocumentLight documentLight;
    // Attachment form the line belongs to. Every select query filters on it through :formCode, and
    // the column may not be null.
    @XmlAttribute(name = "form-coded", required = true)
    private Attachment2009Type formCode;
    // A primitive, so a new line starts at 0, and a null LINE_ID2 value cannot be loaded into it.
    @XmlAttribute(name = "line-id-2", required = true)
    private long lineId2;
    // Mapped to N_B1. With field access, JAXB still writes this field and the two kinds below as
    // elements named after the fields, because no XML annotation renames them.
    private String status; //n_b1
    private String invoiceKind1;    //n_g_01
    private String invoiceKind2;     //n_g_02
    // Changing this value stops older serialized instances from being read back.
    private static final long serialVersionUID = 5591341532699529928L;

    // Putting @Id on a getter makes the provider read and write every column through the getters
    // and setters, so mapping annotations belong here and not on the fields.
    @Id @Column(name = "LINE_ID", nullable = false) public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "N_A")
    public String getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(final String lineNumber) {
        this.lineNumber = lineNumber;
    }

    // The native queries name N_B directly, so renaming this column means updating those strings
    // too.
    @Column(name = "N_B")
    public String getRnn() {
        return rnn;
    }

    public void setRnn(final String rnn) {
        this.rnn = rnn;
    }

    // N_C is also named directly in the native SQL above.
    @Column(name = "N_C")
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    @Column(name = "N_D")
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(final String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    // The issue date is kept as unparsed text, so the queries never compare it as a date.
    @Column(name = "N_E") public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(final String issueDate) {
        this.issueDate = issueDate;
    }

    @Column(name = "N_F")
    public String getTotalCostWithoutVat() {
        return totalCostWithoutVat;
    }

    public void setTotalCostWithoutVat(final String totalCostWithoutVat) {
        this.totalCostWithoutVat = totalCostWithoutVat;
    }

    @Column(name = "N_G")
    public String getVatSum() {
        return vatSum;
    }

    public void setVatSum(final String vatSum) {
        this.vatSum = vatSum;
    }

    @Column(name = "N_H")
    public String getVatSumReckoned() {
        return vatSumReckoned;
    }

    public void setVatSumReckoned(final String vatSumReckoned) {
        this.vatSumReckoned = vatSumReckoned;
    }

    // Loaded only when first accessed, which needs an open session. The JPQL queries reach the
    // document through this path and the native ones through DOC_ID.
    @ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "DOC_ID", referencedColumnName = "ID") public DocumentLight getDocumentLight() {
        return documentLight;
    }

    public void setDocumentLight(final DocumentLight documentLight) {
        this.documentLight = documentLight;
    }

    // Stored through the Hibernate type registered as enum_type, which is given the
    // Attachment2009Type class and the integer mapping type, so the column holds a number and not
    // the enum name.
    @Column(name = "FORM_CODE", nullable = false) @Type(type = "enum_type", parameters = {
            @Parameter(
                    name = "enumClass",
                    value = "com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type"),
            @Parameter(name = "mappingType", value = "integer") }) public Attachment2009Type getFormCode() {
        return formCode;
    }

    public void setFormCode(final Attachment2009Type formCode) {
        this.formCode = formCode;
    }

    // Maps LINE_ID2. A null in that column cannot be set into the primitive field.
    @Column(name = "LINE_ID2") public long getLineId2() {
        return lineId2;
    }

    public void setLineId2(long lineId2) {
        this.lineId2 = lineId2;
    }

    // N_B1 is passed as the status argument of every projection, both JPQL and native.
    @Column(name = "N_B1") public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // N_G_01 and N_G_02 fill the two invoice-kind arguments of the projections, in that order.
    @Column(name = "N_G_01") public String getInvoiceKind1() {
        return invoiceKind1;
    }

    public void setInvoiceKind1(final String invoiceKind1) {
        this.invoiceKind1 = invoiceKind1;
    }

    @Column(name = "N_G_02") public String getInvoiceKind2() {
        return invoiceKind2;
    }

    // Like the other setters, this only stores the value; the new value reaches the table when the
    // session flushes.
    public void setInvoiceKind2(final String invoiceKind2) {
        this.invoiceKind2 = invoiceKind2;
    }
}

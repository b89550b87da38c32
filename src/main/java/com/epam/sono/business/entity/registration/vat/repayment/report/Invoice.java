/*
 * Maps one row of the INVOICE table with JPA and also binds the same object to XML with JAXB. The
 * persistence annotations sit on the getters, so the provider reads and writes through the
 * accessors, while JAXB uses FIELD access and reads the fields directly; the two mappings are
 * separate, and changing one does not change the other. The supplier, customer and pyramidRecord
 * links are eagerly fetched many-to-one references that cascade only persist, so saving a new
 * invoice also inserts any new object it references, but merge and remove stop at the invoice. The
 * named query selects every invoice whose supplier has the given rnn.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.InvoiceTableType;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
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
 * The persistent class for the INVOICE database table.
 * 
 */

@NamedQuery(name = "Invoices.selectForTaxPayer", query = "SELECT e FROM Invoice e where e.supplier.rnn = :rnn")

@XmlType(name = "invoiceType", namespace = "http://repo.vendor.example/project/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "invoice")

@Entity
@Table(name = "INVOICE")
public class Invoice implements Serializable {
    
    private static final long serialVersionUID = 5999810939229845055L;

    /**
     * Equals the JPA property name derived from getPyramidRecord, so any lookup of the property by
     * this name stays correct only while the getter keeps that name.
     */
    public static final String PROPERTY_PYRAMID_RECORD = "pyramidRecord";
    
    /**
     * With XmlIDREF the record is written into the pyramid-record-id attribute as the referenced
     * record's XML ID, not as a nested element. When reading XML, the reference resolves only if a
     * record carrying that ID appears in the same document.
     */
    @XmlAttribute(name = "pyramid-record-id", required = false)
    @XmlIDREF
    private SupplierPyramidReportRecord pyramidRecord;
    
    /** The id. */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /** Line number in table */
    @XmlAttribute(name = "line-num", required = false)
    private Long lineNumber;

    /**
     * Written as a nested supplier element; because nillable is true, a null supplier is written
     * as an element marked nil rather than left out.
     */
    @XmlElement(name = "supplier", nillable = true)
    private TaxPayer supplier;

    @XmlAttribute(name = "invoice-num", required = false)
    private Long invoiceNumber;

    /**
     * This amount and the three that follow are held as text in both the entity and its column.
     * Any arithmetic needs the caller to parse them first, and sorting them as strings does not
     * follow numeric order.
     */
    @XmlAttribute(name = "no-vat-cost", required = false)
    private String noVatCost;

    @XmlAttribute(name = "taxable-turnover", required = false)
    private String taxableTurnover;

    @XmlAttribute(name = "vat-sum", required = false)
    private String vatSum;

    @XmlAttribute(name = "vat-sum-reckoned", required = false)
    private String vatSumReckoned;

    @XmlElement(name = "customer", nillable = true)
    private TaxPayer customer;

    /**
     * As an XML attribute, JAXB writes this java.util.Date in its standard date-time text form;
     * the time part survives in XML even though the column keeps only the date.
     */
    @XmlAttribute(name = "issue-date", required = false)
    private Date issueDate;

    /**
     * Written as a nested tableType element, and as nil when unset.
     */
    @XmlElement(name = "tableType", nillable = true)
    private InvoiceTableType tableType;

    /**
     * The customer and supplier certificate series and number columns are declared with lengths 5
     * and 7, so values for them must fit those sizes.
     */
    @XmlAttribute(name = "cust-cert-series", required = false)
    private String customerCertificateSeries;

    @XmlAttribute(name = "cust-cert-num", required = false)
    private String customerCertificateNumber;

    @XmlAttribute(name = "cust-cert-date", required = false)
    private Date customerCertificateDate;

    @XmlAttribute(name = "supp-cert-series", required = false)
    private String supplierCertificateSeries;

    @XmlAttribute(name = "supp-cert-num", required = false)
    private String supplierCertificateNumber;

    /**
     * These period columns set no nullable flag, and JPA columns are nullable by default, so any
     * of the three may be left null.
     */
    @XmlAttribute(name = "period-month", required = false)
    private Integer periodMonth;

    @XmlAttribute(name = "period-quarter", required = false)
    private Integer periodQuarter;

    @XmlAttribute(name = "period-year", required = false)
    private Integer periodYear;

    @XmlAttribute(name = "incom-doc-num", required = false)
    private String incomingDocNumber;

    /**
     * Unlike most scalar values here, which are attributes, this one is bound as an element, so it
     * can be written as nil when null.
     */
    @XmlElement(name = "receptorName", nillable = true)
    private String receptorName;
	
    /**
     * Instantiates a new invoice.
     */
    public Invoice() {
	super();
    }

    /**
     * Gets the id.
     * 
     * @return the id
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "INVOICE_GENERATOR", sequenceName = "SEQ$INVOICE", allocationSize = 1)
    @GeneratedValue(generator = "INVOICE_GENERATOR", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        // The id is drawn from the database sequence SEQ$INVOICE through INVOICE_GENERATOR. With
        // allocationSize 1, each insert takes exactly one fresh sequence value and no block of
        // values is reserved in advance. The id is null until the invoice is first persisted.
        return this.id;
    }

    /**
     * Sets the id.
     * 
     * @param id
     *            the new id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the lineNumber
     */
    @Column(name = "LINE_NUM", nullable = true)
    public Long getLineNumber() {
        return this.lineNumber;
    }

    /**
     * @param lineNumber
     *            the lineNumber to set
     */
    public void setLineNumber(Long lineNumber) {
        this.lineNumber = lineNumber;
    }

    /**
     * @return the supplier
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "PRODUCER_ID", referencedColumnName = "ID", nullable = true)
    public TaxPayer getSupplier() {
        // The eager fetch loads the supplier with every invoice, and the persist cascade inserts a
        // new, unsaved supplier together with the invoice. PRODUCER_ID is nullable, so an invoice
        // may have no supplier. Invoices.selectForTaxPayer filters through this link, so an
        // invoice without a supplier never matches that query.
        return this.supplier;
    }

    /**
     * @param supplier
     *            the supplier to set
     */
    public void setSupplier(TaxPayer supplier) {
        this.supplier = supplier;
    }

    /**
     * @return the invoiceNumber
     */
    @Column(name = "INVOICE_NUM", nullable = true)
    public Long getInvoiceNumber() {
        return this.invoiceNumber;
    }

    /**
     * @param invoiceNumber
     *            the invoiceNumber to set
     */
    public void setInvoiceNumber(Long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * @return the noVatCost
     */
    @Column(name = "NO_VAT_COST", nullable = true)
    public String getNoVatCost() {
        return this.noVatCost;
    }

    /**
     * @param noVatCost
     *            the noVatCost to set
     */
    public void setNoVatCost(String noVatCost) {
        this.noVatCost = noVatCost;
    }

    /**
     * @return the taxableTurnover
     */
    @Column(name = "TAXABLE_TURNOVER", nullable = true)
    public String getTaxableTurnover() {
        return this.taxableTurnover;
    }

    /**
     * @param taxableTurnover
     *            the taxableTurnover to set
     */
    public void setTaxableTurnover(String taxableTurnover) {
        this.taxableTurnover = taxableTurnover;
    }

    /**
     * @return the vatSum
     */
    @Column(name = "VAT_SUM", nullable = true)
    public String getVatSum() {
        return this.vatSum;
    }

    /**
     * @param vatSum
     *            the vatSum to set
     */
    public void setVatSum(String vatSum) {
        this.vatSum = vatSum;
    }

    /**
     * @return the vatSumReckoned
     */
    @Column(name = "VAT_SUM_RECKONED", nullable = true)
    public String getVatSumReckoned() {
        return this.vatSumReckoned;
    }

    /**
     * @param vatSumReckoned
     *            the vatSumReckoned to set
     */
    public void setVatSumReckoned(String vatSumReckoned) {
        this.vatSumReckoned = vatSumReckoned;
    }

    /**
     * @return the customer
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "CUSTOMER_ID", referencedColumnName = "ID", nullable = true)
    public TaxPayer getCustomer() {
        // Uses the same eager, persist-cascading, nullable mapping as the supplier, but on the
        // CUSTOMER_ID column.
        return this.customer;
    }

    /**
     * @param customer
     *            the customer to set
     */
    public void setCustomer(TaxPayer customer) {
        this.customer = customer;
    }

    /**
     * @return the issueDate
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "ISSUE_DATE")
    public Date getIssueDate() {
        // TemporalType.DATE keeps only the calendar date, so any time of day set on this value is
        // lost after a round trip through the database.
        return this.issueDate;
    }

    /**
     * @param issueDate
     *            the issueDate to set
     */
    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    /**
     * @return the tableType
     */
    @Column(name = "INV_TABLE_TYPE", nullable = false)
    @Type(type = "enum_type", parameters = {
	    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.registration.vat.repayment.report.enums.InvoiceTableType"),
	    @Parameter(name = "mappingType", value = "integer") })
    public InvoiceTableType getTableType() {
        // The enum_type custom type with mappingType integer stores a number in INV_TABLE_TYPE,
        // not the constant's name. The column is not nullable, so tableType must be set before the
        // invoice is flushed, or the insert fails.
        return tableType;
    }

    /**
     * @param tableType
     *            the tableType to set
     */
    public void setTableType(InvoiceTableType tableType) {
        this.tableType = tableType;
    }

    /**
     * @return the customerCertificateSeries
     */
    @Column(name = "CUSTOMER_CERT_SERIES", nullable = true, length = 5)
    public String getCustomerCertificateSeries() {
        return customerCertificateSeries;
    }

    /**
     * @param customerCertificateSeries
     *            the customerCertificateSeries to set
     */
    public void setCustomerCertificateSeries(String customerCertificateSeries) {
        this.customerCertificateSeries = customerCertificateSeries;
    }

    /**
     * @return the customerCertificateNumber
     */
    @Column(name = "CUSTOMER_CERT_NUMBER", nullable = true, length = 7)
    public String getCustomerCertificateNumber() {
        return customerCertificateNumber;
    }

    /**
     * @param customerCertificateNumber
     *            the customerCertificateNumber to set
     */
    public void setCustomerCertificateNumber(String customerCertificateNumber) {
        this.customerCertificateNumber = customerCertificateNumber;
    }

    /**
     * @return the customerCertificateDate
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "CUSTOMER_CERT_DATE")
    public Date getCustomerCertificateDate() {
        // Like the issue date, this value is mapped as a DATE, so its time of day is not stored.
        return this.customerCertificateDate;
    }

    /**
     * @param customerCertificateDate
     *            the customerCertificateDate to set
     */
    public void setCustomerCertificateDate(Date customerCertificateDate) {
        this.customerCertificateDate = customerCertificateDate;
    }

    /**
     * @return the supplierCertificateSeries
     */
    @Column(name = "PRODUCER_CERT_SERIES", nullable = true, length = 5)
    public String getSupplierCertificateSeries() {
        return supplierCertificateSeries;
    }

    /**
     * @param supplierCertificateSeries
     *            the supplierCertificateSeries to set
     */
    public void setSupplierCertificateSeries(String supplierCertificateSeries) {
        this.supplierCertificateSeries = supplierCertificateSeries;
    }

    /**
     * @return the supplierCertificateNumber
     */
    @Column(name = "PRODUCER_CERT_NUMBER", nullable = true, length = 7)
    public String getSupplierCertificateNumber() {
        return supplierCertificateNumber;
    }

    /**
     * @param supplierCertificateNumber
     *            the supplierCertificateNumber to set
     */
    public void setSupplierCertificateNumber(String supplierCertificateNumber) {
        this.supplierCertificateNumber = supplierCertificateNumber;
    }

    @Column(name = "PERIOD_MONTH")
    public Integer getPeriodMonth() {
        return this.periodMonth;
    }

    public void setPeriodMonth(Integer periodMonth) {
        this.periodMonth = periodMonth;
    }

    @Column(name = "PERIOD_QUARTER")
    public Integer getPeriodQuarter() {
        return this.periodQuarter;
    }

    public void setPeriodQuarter(Integer periodQuarter) {
        this.periodQuarter = periodQuarter;
    }

    @Column(name = "PERIOD_YEAR")
    public Integer getPeriodYear() {
        return this.periodYear;
    }

    public void setPeriodYear(Integer periodYear) {
        this.periodYear = periodYear;
    }

    @Column(name = "INCOMING_DOC_NUMBER")
    public String getIncomingDocNumber() {
        return this.incomingDocNumber;
    }

    public void setIncomingDocNumber(String incomingDocNumber) {
        this.incomingDocNumber = incomingDocNumber;
    }

    @Column(name = "RECEPTOR_NAME")
    public String getReceptorName() {
        return this.receptorName;
    }

    public void setReceptorName(String receptorName) {
        this.receptorName = receptorName;
    }

    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER, optional = true)
    @JoinColumn(name = "PYRAMID_RECORD_ID", referencedColumnName = "ID", nullable = true)
    public SupplierPyramidReportRecord getPyramidRecord() {
        // The link is optional and its column is nullable, so an invoice can exist without a
        // pyramid record. The persist cascade inserts a new record along with the invoice, and the
        // eager fetch loads the record whenever the invoice is loaded.
        return this.pyramidRecord;
    }

    public void setPyramidRecord(SupplierPyramidReportRecord pyramidRecord) {
        this.pyramidRecord = pyramidRecord;
    }
}

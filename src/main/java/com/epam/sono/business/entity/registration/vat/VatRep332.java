/*
 * Maps one row of VAT_REP_332 through JPA annotations on its getters, with JAXB element and
 * attribute annotations on the fields. Each row points to a taxpayer (joined on RNN rather than an
 * id), a document and a tax organization, and optionally to a VatRepayment. It also holds a
 * repayment sum, bank details, and copies of the document's register number, accept date and tax
 * period. The integer sign splits the lookups: the attribute search accepts only sign 0, the
 * lookup by repayment process accepts only sign 1, and the sum query totals every sign.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Named queries are addressed by the names given here, and their parameter names must be bound
 * exactly as written, for example :payerRnn and :taxOrgId.
 */
@NamedQueries({
    // Matches only rows with sign 0 whose payer RNN, register number, accept date and period dates
    // all equal the parameters, and whose tax org id is in the taxOrgId list. The date columns
    // hold date-only values.
    @NamedQuery(name  = "getVatRep332",
        query = "SELECT v FROM VatRep332 v WHERE v.sign = 0 AND v.taxPayer.rnn = :payerRnn AND v.taxOrg.id in (:taxOrgId) AND v.docRegNumber = :regNumber AND v.docAcceptDate = :acceptDate AND v.docTaxPeriodStartDate = :startDate AND v.docTaxPeriodEndDate = :endDate"),

    @NamedQuery(name  = "getVatRep332byDoc332Id",
        query = "SELECT v FROM VatRep332 v WHERE v.id = :id"),
    
    @NamedQuery(name = "getVatRep332ByProcessId",
    	query = "SELECT v FROM VatRep332 v WHERE v.vatRepayment.id = :processId AND v.sign = 1"),
    
    @NamedQuery(name = "getVatRep332ByDocId",
            query = "SELECT v FROM VatRep332 v WHERE v.document.id = :documentId"),

    @NamedQuery(name = "getSubmitedSum",
    	query = "SELECT SUM(v.repaymentSum) FROM VatRep332 v WHERE v.vatRepayment.id = :processId")   
})
@Entity
@Table(name = "VAT_REP_332")
public class VatRep332 implements Identifiable {

    private static final long serialVersionUID = 3297203407829250670L;

    // Each constant matches a property name exactly, so string-based lookups built from it resolve
    // to that property.
    public static final String FIELD_ID = "id";

    public static final String FIELD_TAX_PAYER = "taxPayer";

    public static final String FIELD_DOCUMENT = "document";

    public static final String FIELD_TAX_ORG = "taxOrg";

    public static final String FIELD_SIGN = "sign";
    
    public static final String FIELD_VAT_REPAYMENT = "vatRepayment";
    
    public static final String FIELD_BANK_RNN = "bankRnn";
    
    public static final String FIELD_BANK_NAME = "bankName";
    
    public static final String FIELD_BIC = "bic";
    
    public static final String FIELD_IIC = "iic";

    public static final String FIELD_REPAYMENT_SUM = "repaymentSum";

    public static final String FIELD_DOC_REG_NUMBER = "docRegNumber";
    
    public static final String FIELD_DOC_ACCEPT_DATE = "docAcceptDate";
    
    public static final String FIELD_DOC_TAX_PERIOD_START_DATE = "docTaxPeriodStartDate";
    
    public static final String FIELD_DOC_TAX_PERIOD_END_DATE = "docTaxPeriodEndDate";
    
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    
    // A primitive int defaults to 0, so a new row whose sign is never set falls within the sign =
    // 0 search in getVatRep332.
    @XmlAttribute(name = "sign", required = true)
    private int sign;
    
    @XmlElement(name = "tax-payer", nillable=false)
    private TaxPayer taxPayer;

    @XmlElement(name = "document", nillable=false)
    private Document document;

    @XmlElement(name = "tax-org", nillable=false)
    private TaxOrg taxOrg;

    @XmlElement(name = "vat-repayment", nillable=true)
    private VatRepayment vatRepayment;

    @XmlElement(name = "repayment-sum", nillable=true)
    private BigDecimal repaymentSum;
    
    @XmlElement(name = "bank-rnn", nillable=true)
    private String bankRnn;

    @XmlElement(name = "bic", nillable=true)
    private String bic;

    @XmlElement(name = "iic", nillable=true)
    private String iic;

    @XmlElement(name = "bank-name", nillable=true)
    private String bankName;
    
    @XmlElement(name = "doc-reg-number", nillable=true)
    private String docRegNumber;

    @XmlElement(name = "doc-accept-date", nillable=true)
    private Date docAcceptDate;
    
    @XmlElement(name = "doc-tax-period-start-date", nillable=true)
    private Date docTaxPeriodStartDate;
    
    @XmlElement(name = "doc-tax-period-end-date", nillable=true)
    private Date docTaxPeriodEndDate;

	// @Id on the getter makes the mapping property-based, so new getters become columns unless
	// marked @Transient. With allocationSize 1, each insert takes one value from SEQ$VAT_REP_332.
	@Id
    @Column(name = "ID", nullable = false)  
	@SequenceGenerator(name = "VATREP332_SEQ", sequenceName = "SEQ$VAT_REP_332", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "VATREP332_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

    @ManyToOne
    @JoinColumn(name = "RNN", referencedColumnName = "RNN", nullable = false)
	public TaxPayer getTaxPayer() {
		return taxPayer;
	}

	public void setTaxPayer(TaxPayer taxPayer) {
		this.taxPayer = taxPayer;
	}

    @ManyToOne
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

    @ManyToOne
    @JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
	public TaxOrg getTaxOrg() {
		return taxOrg;
	}

	public void setTaxOrg(TaxOrg taxOrg) {
		this.taxOrg = taxOrg;
	}

    @Column(name = "SIGN", nullable = false)  
	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

    // The only optional link; rows without a repayment never match getVatRep332ByProcessId or
    // getSubmitedSum.
    @ManyToOne
	@JoinColumn(name = "VAT_REPAYMENT_ID", referencedColumnName = "ID", nullable = true)
	public VatRepayment getVatRepayment() {
		return vatRepayment;
	}

	public void setVatRepayment(VatRepayment vatRepayment) {
		this.vatRepayment = vatRepayment;
	}

    @Column(name = "REPAYMENT_SUM")  
	public BigDecimal getRepaymentSum() {
		return repaymentSum;
	}

	public void setRepaymentSum(BigDecimal repaymentSum) {
		this.repaymentSum = repaymentSum;
	}

    // The declared lengths (12 here, 9, 9, 30 and 20 below) bound what the columns can hold, so
    // longer strings will not fit.
    @Column(name = "BANK_RNN", nullable = true, length = 12)  
	public String getBankRnn() {
		return bankRnn;
	}

	public void setBankRnn(String bankRnn) {
		this.bankRnn = bankRnn;
	}

    @Column(name = "BIC", nullable = true, length = 9)  
	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

    @Column(name = "IIC", nullable = true, length = 9)  
	public String getIic() {
		return iic;
	}

	public void setIic(String iic) {
		this.iic = iic;
	}

    @Column(name = "BANK_NAME", nullable = true, length = 30)  
	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

    @Column(name = "DOC_REG_NUMBER", nullable = true, length = 20)  
	public String getDocRegNumber() {
		return docRegNumber;
	}

	public void setDocRegNumber(String docRegNumber) {
		this.docRegNumber = docRegNumber;
	}

    // TemporalType.DATE stores only the calendar date, so any time of day in the Date is dropped
    // on write.
    @Temporal(TemporalType.DATE)
    @Column(name = "DOC_ACCEPT_DATE")  
	public Date getDocAcceptDate() {
		return docAcceptDate;
	}

	public void setDocAcceptDate(Date docAcceptDate) {
		this.docAcceptDate = docAcceptDate;
	}

    @Temporal(TemporalType.DATE)
    @Column(name = "DOC_TAX_PERIOD_START_DATE")  
	public Date getDocTaxPeriodStartDate() {
		return docTaxPeriodStartDate;
	}

	public void setDocTaxPeriodStartDate(Date docTaxPeriodStartDate) {
		this.docTaxPeriodStartDate = docTaxPeriodStartDate;
	}

    @Temporal(TemporalType.DATE)
    @Column(name = "DOC_TAX_PERIOD_END_DATE")  
	public Date getDocTaxPeriodEndDate() {
		return docTaxPeriodEndDate;
	}

	public void setDocTaxPeriodEndDate(Date docTaxPeriodEndDate) {
		this.docTaxPeriodEndDate = docTaxPeriodEndDate;
	}
	
	@Override
	public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        // With no superclass, this prints Object's class-name-and-hash form ahead of the field
        // list.
        sb.append(super.toString());
        sb.append("{");
        sb.append("\nid=");
        sb.append(id);
        sb.append("\ntaxPayer=");
        sb.append(taxPayer);
        sb.append("\ndocument=");
        sb.append(document);
        sb.append("\ntaxOrg=");
        sb.append(taxOrg);
        sb.append("\nsign=");
        sb.append(sign);
        sb.append("\nrepaymentSum=");
        sb.append(repaymentSum);
        sb.append("\nbankRnn=");
        sb.append(bankRnn);
        sb.append("\nbic=");
        sb.append(bic);
        sb.append("\niic=");
        sb.append(iic);
        sb.append("\nbankName=");
        sb.append(bankName);
        sb.append("\ndocRegNumber=");
        sb.append(docRegNumber);
        sb.append("\ndocAcceptDate=");
        sb.append(docAcceptDate);
        sb.append("\ndocTaxPeriodStartDate=");
        sb.append(docTaxPeriodStartDate);
        sb.append("\ndocTaxPeriodEndDate=");
        sb.append(docTaxPeriodEndDate);
        sb.append("\n}");
        return sb.toString();		
	}
    
}

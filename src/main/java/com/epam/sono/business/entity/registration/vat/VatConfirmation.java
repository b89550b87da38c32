/*
 * Maps one VAT confirmation to a row of VAT_CONFIRMATION through JPA annotations on its getters,
 * and binds the same object to XML through JAXB annotations on its fields, so one instance serves
 * both the database and XML exchange. It links to a VatRegistration, an audit record, a
 * DocumentLight and an Account. It also holds sums, tax-period dates, stop dates and recall
 * details, and embeds two value objects in its own row. The class-level named queries find rows by
 * document id, by id, or by taxpayer RNN together with a status list and the document's register
 * number. The result and descriptions properties exist only in memory and XML, and
 * getDescriptionText renders the descriptions as numbered HTML lines.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Confirmation entity represent information about vat-confirmation XML document.
 */

@NamedQueries({ @NamedQuery(name = "VatConfirmation.selectForDocId", query = "SELECT e FROM VatConfirmation e WHERE e.document.id = :docId"),
		@NamedQuery(name = "VatConfirmation.selectVatConfirmationTaxPayerRnn", query = "SELECT e.vatRegistration.taxPayer.rnn FROM VatConfirmation e WHERE e.id = :repaymentId"),
		@NamedQuery(name = "VatConfirmation.selectAuditRecord", query = "SELECT e.auditRecord FROM VatConfirmation e WHERE e.id = :repaymentId"),
		@NamedQuery(name = "VatConfirmation.FindByRnn", query = "SELECT e FROM VatConfirmation e WHERE e.vatRegistration.taxPayer.rnn = :rnn AND e.confirmationStatus IN (:statuses) AND e.document.registerNumber = :regNumber"),
		@NamedQuery(name = "VatConfirmation.GetVatConfirmationById", query = "SELECT e FROM VatConfirmation e WHERE e.id = :repaymentId") })

@XmlType(name = "vatConfirmationType", namespace = "http://schemas.example/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatConfirmation")
@Entity
@Table(name = "VAT_CONFIRMATION")
public class VatConfirmation implements Identifiable {

	private static final long serialVersionUID = 3297203407829250669L;

	// Each constant is spelled exactly like the property it names, so string-based lookups built
	// from them resolve to the same properties that the getters map.
	public static final String ID_FIELD = "id";
	public static final String CONFIRMATION_STATUS_FIELD = "confirmationStatus";
	public static final String VAT_REGISTRATION_FIELD = "vatRegistration";
	public static final String PYRAMID_REPORT_FIELD_ID = "pyramidReportId";
	public static final String CUSTOMER_PYRAMID_REPORT_FIELD_ID = "customerPyramidReportId";
	public static final String FNO_027_DOCUMENT_FIELD = "document";
	public static final String TAX_PERIOD_START_DATE = "taxPeriodStartDate";
	public static final String TAX_PERIOD_END_DATE = "taxPeriodEndDate";
	public static final String CONFIRMATION_ADDITIONAL_GAIN = "confirmationAdditionalGain";
	public static final String REPAYMENT_SUM = "repaymentSum";
	public static final String CONFIRMATION_SIMPLIFIED_INFO = "confirmationSimplifiedInfo";
	public static final String DEBIT_BALANCE = "debitBalance";
	public static final String ADDITIONAL_DATA_STATUS = "additionalDataStatus";
	public static final String AUDIT_RECORD = "auditRecord";
	public static final String RECALL_REASON = "recallReason";
	public static final String ACCOUNT_ID = "accountId";
	public static final String COMPLETION_TERM = "completionTerm";
	public static final String RECALL_DATE_STATEMENT = "recallDateStatement";
	public static final String SYSTEM_STOP_DATE = "systemStopDate";
	public static final String ACTUAL_STOP_DATE = "actualStopDate";


	// Written as the required XML attribute "entity-id"; it is null until the sequence assigns an
	// id on persist.
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	// JAXB reads this field directly (XmlAccessType.FIELD), while JPA works through the annotated
	// getter below, so each field carries only XML annotations.
	@XmlElement(name = "vatRegistration", nillable = true)
	private VatRegistration vatRegistration;

	// Non-nillable in XML and bound to a NOT NULL column, so a status must be set before the
	// entity is persisted.
	@XmlElement(name = "confirmationStatus", nillable = false)
	private VatConfirmationStatus confirmationStatus;

	@XmlElement(name = "auditRecord", nillable = true)
	private VatAuditRecord auditRecord;

	@XmlAttribute(name = "pyramid-report-id", required = false)
	private Long pyramidReportId;

	@XmlAttribute(name = "customer-pyramid-report-id", required = false)
	private Long customerPyramidReportId;

	@XmlElement(name = "document", required = false)
	private DocumentLight document;

	@XmlAttribute(name = "repayment-sum", required = false)
	private BigDecimal repaymentSum;

	@XmlAttribute(name = "tax-period-start-date", required = false)
	private Date taxPeriodStartDate;

	@XmlAttribute(name = "tax-period-end-date", required = false)
	private Date taxPeriodEndDate;

	// The XML element is nillable, and the JPA mapping embeds this object's columns in
	// VAT_CONFIRMATION rather than in a separate table.
	@XmlElement(name = "confirmation-additional-gain", nillable = true)
	private ConfirmationAdditionalGain confirmationAdditionalGain;
	
	@XmlAttribute(name = "debit-balance", required = false)
	private BigDecimal debitBalance;
	
	@XmlElement(name = "additional-data-status", nillable = true)
	private AdditionalDataEnum additionalDataStatus;
	
	@XmlElement(name = "confirmation-simplified-info", nillable = true)
	private ConfirmationSimplifiedInfo confirmationSimplifiedInfo;
	
	// XML-only outcome flag; its getter is @Transient, so it is never stored.
	@XmlElement(name = "result", nillable = true)
	private Boolean result;
	
	// Serialized inside a "descriptions" wrapper element, with each string as a child element
	// named after the field; the list is not persisted.
	@XmlElementWrapper(name = "descriptions", nillable = true)
	private List<String> descriptions;

    @XmlElement(name = "recall-recallReason", required = false)
    private String recallReason;

    // Holds an Account entity, not a numeric id; the ACCOUNT_ID column is the foreign key.
    @XmlElement(name = "accountId", nillable = false)
    private Account accountId;

    @XmlElement(name = "completion-term", nillable = true)
    private Integer completionTerm;

    @XmlElement(name = "actualStopDate", nillable = true)
    private Date actualStopDate;

    @XmlElement(name = "systemStopDate", nillable = true)
    private Date systemStopDate;

    @XmlElement(name = "recall-recallNumStatement", required = false)
    private String recallNumStatement;

    @XmlElement(name = "recall-recallDateStatement", required = false)
    private Date recallDateStatement;
	
	// Putting @Id on the getter switches the entity to property access, so every public getter is
	// mapped unless it is marked @Transient. With allocationSize 1, each insert takes its id from
	// one call to SEQ$VAT_CONFIRMATION.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "CONFIRMATION_GENERATOR", sequenceName = "SEQ$VAT_CONFIRMATION", allocationSize = 1)
	@GeneratedValue(generator = "CONFIRMATION_GENERATOR", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Reference to the corresponded {@link VatRegistration}
	 */
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE }, fetch = FetchType.EAGER)
	@JoinColumn(name = "VAT_REG_ID", referencedColumnName = "ID", nullable = true)
	public VatRegistration getVatRegistration() {
		return vatRegistration;
	}

	public void setVatRegistration(VatRegistration vatRegistration) {
		this.vatRegistration = vatRegistration;
	}

	/**
	 * Confirmation status, stored as an integer.
	 */
	@Column(name = "STATUS", nullable = false)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus"),
			@Parameter(name = "mappingType", value = "integer") })
	public VatConfirmationStatus getConfirmationStatus() {
		return confirmationStatus;
	}

	public void setConfirmationStatus(VatConfirmationStatus confirmationStatus) {
		this.confirmationStatus = confirmationStatus;
	}

	/**
	 * Reference to the corresponded audit record
	 */
	@OneToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE }, fetch = FetchType.EAGER)
	@JoinColumn(name = "AUDIT_RECORD_ID")
	public VatAuditRecord getAuditRecord() {
		return auditRecord;
	}

	public void setAuditRecord(VatAuditRecord auditRecord) {
		this.auditRecord = auditRecord;
	}

	@Column(name = "PYRAMID_REPORT_ID", nullable = true)
	public Long getPyramidReportId() {
		return this.pyramidReportId;
	}

	public void setPyramidReportId(final Long pyramidReportId) {
		this.pyramidReportId = pyramidReportId;
	}

	@Column(name = "CUST_PYRAMID_REPORT_ID", nullable = true)
	public Long getCustomerPyramidReportId() {
		return this.customerPyramidReportId;
	}

	public void setCustomerPyramidReportId(final Long customerPyramidReportId) {
		this.customerPyramidReportId = customerPyramidReportId;
	}

	// No cascade is declared, so the document must already be persistent when the confirmation is
	// saved. The selectForDocId and FindByRnn queries filter on this link's id and register
	// number.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "DOC_ID")
	public DocumentLight getDocument() {
		return this.document;
	}

	public void setDocument(DocumentLight document) {
		this.document = document;
	}

	@Column(name = "REPAYMENT_SUM")
	public BigDecimal getRepaymentSum() {
		return repaymentSum;
	}

	public void setRepaymentSum(BigDecimal repaymentSum) {
		this.repaymentSum = repaymentSum;
	}

	@Column(name = "START_DATE")
	public Date getTaxPeriodStartDate() {
		return taxPeriodStartDate;
	}

	public void setTaxPeriodStartDate(Date taxPeriodStartDate) {
		this.taxPeriodStartDate = taxPeriodStartDate;
	}

	@Column(name = "END_DATE")
	public Date getTaxPeriodEndDate() {
		return taxPeriodEndDate;
	}

	public void setTaxPeriodEndDate(Date taxPeriodEndDate) {
		this.taxPeriodEndDate = taxPeriodEndDate;
	}

	// Embedded columns sit in the confirmation's own row; when all of them are null, Hibernate
	// loads the property as null rather than as an empty object.
	@Embedded
	public ConfirmationAdditionalGain getConfirmationAdditionalGain() {
		return confirmationAdditionalGain;
	}

	public void setConfirmationAdditionalGain(ConfirmationAdditionalGain confirmationAdditionalGain) {
		this.confirmationAdditionalGain = confirmationAdditionalGain;
	}

	@Embedded
	public ConfirmationSimplifiedInfo getConfirmationSimplifiedInfo() {
		return confirmationSimplifiedInfo;
	}

	public void setConfirmationSimplifiedInfo(ConfirmationSimplifiedInfo confirmationSimplifiedInfo) {
		this.confirmationSimplifiedInfo = confirmationSimplifiedInfo;
	}

	@Column(name = "DEBIT_BALANCE", nullable = true)
	public BigDecimal getDebitBalance() {
		return debitBalance;
	}

	public void setDebitBalance(BigDecimal debitBalance) {
		this.debitBalance = debitBalance;
	}

	// Stored through the custom "enum_type" Hibernate type with integer mapping; enumClass is a
	// plain string, so renaming or moving AdditionalDataEnum requires updating it here.
	@Column(name = "ADDITIONAL_DATA_STATUS", nullable = true)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.registration.vat.AdditionalDataEnum"),
			@Parameter(name = "mappingType", value = "integer")})
	public AdditionalDataEnum getAdditionalDataStatus() {
		return additionalDataStatus;
	}

	public void setAdditionalDataStatus(AdditionalDataEnum additionalDataStatus) {
		this.additionalDataStatus = additionalDataStatus;
	}

	// Without @Transient, property access would treat this getter as a column.
	@Transient
	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	@Transient
	public List<String> getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(List<String> descriptions) {
		this.descriptions = descriptions;
	}

    @Column(name = "RECALL_REASON")
    public String getRecallReason() {
        return recallReason;
    }

    public void setRecallReason(String recallReason) {
        this.recallReason = recallReason;
    }

    // No fetch type is given, so the JPA default for many-to-one applies and the account loads
    // with the confirmation.
    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID", referencedColumnName = "ID")
    public Account getAccountId() {
        return accountId;
    }

    public void setAccountId(Account accountId) {
        this.accountId = accountId;
    }

    @Column(name = "COMPLETION_TERM")
    public Integer getCompletionTerm() {
        return completionTerm;
    }

    public void setCompletionTerm(Integer completionTerm) {
        this.completionTerm = completionTerm;
    }

    @Column(name = "ACTUAL_STOP_DATE")
    public Date getActualStopDate() {
        return actualStopDate;
    }

    public void setActualStopDate(Date actualStopDate) {
        this.actualStopDate = actualStopDate;
    }

    @Column(name = "SYSTEM_STOP_DATE")
    public Date getSystemStopDate() {
        return systemStopDate;
    }

    public void setSystemStopDate(Date systemStopDate) {
        this.systemStopDate = systemStopDate;
    }

    @Column(name = "RECALL_NUM_STATEMENT")
    public String getRecallNumStatement() {
        return recallNumStatement;
    }

    public void setRecallNumStatement(String recallNumStatement) {
        this.recallNumStatement = recallNumStatement;
    }

    @Column(name = "RECALL_DATE_STATEMENT")
    public Date getRecallDateStatement() {
        return recallDateStatement;
    }

    public void setRecallDateStatement(Date recallDateStatement) {
        this.recallDateStatement = recallDateStatement;
    }
	
	// @Transient keeps this derived text out of the mapping, since property access would otherwise
	// look for a DESCRIPTIONTEXT-style column.
	@Transient
	public String getDescriptionText() {
		// A null or empty list yields the empty string, with no line breaks at all.
		if(descriptions == null || descriptions.size() == 0) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		
		// The leading break separates the list from any text placed before it, so each item starts
		// on a fresh line. For ["a", "b"] the result is "<br><br>1) a<br>2) b".
		sb.append("<br>");
	
		// Numbering starts at 1, and the post-increment prints the current number before advancing
		// it.
		int i = 1;
		for(String description : descriptions) {
			sb.append("<br>");
			sb.append(i++);
			sb.append(") ");
			sb.append(description);
		}
		return sb.toString();
	}
	
	@Override
	public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        // The class has no superclass, so this is Object.toString: the class name followed by "@"
        // and the hex hash code.
        sb.append(super.toString());
        sb.append("{");
        sb.append("\nid=");
        sb.append(id);
        sb.append("\nvatRegistration=");
        // Appending related entities calls their own toString, so the output nests their text
        // inside this one.
        sb.append(vatRegistration);
        sb.append("\nconfirmationStatus=");
        sb.append(confirmationStatus);
        sb.append("\nauditRecord=");
        sb.append(auditRecord);
        sb.append("\nrepaymentSum=");
        sb.append(repaymentSum);
        sb.append("\ntaxPeriodStartDate=");
        sb.append(taxPeriodStartDate);
        sb.append("\ntaxPeriodEndDate=");
        sb.append(taxPeriodEndDate);
        sb.append("\nconfirmationAdditionalGain=");
        sb.append(confirmationAdditionalGain);
        sb.append("\nconfirmationSimplifiedInfo=");
        sb.append(confirmationSimplifiedInfo);
        sb.append("\ndebitBalance=");
        sb.append(debitBalance);
        sb.append("\nadditionalDataStatus=");
        sb.append(additionalDataStatus);
        sb.append("\nresult=");
        sb.append(result);
        sb.append("\ndescriptions=");
        sb.append(StringUtil.toStringTab(descriptions));
        sb.append("\n}");
        return sb.toString();
	}
	
}

/*
 * Maps one VAT repayment record to the VAT_REPAYMENT table through JPA annotations on its getters,
 * and to XML through JAXB annotations on its fields, so persistence goes through the accessors
 * while XML binding reads and writes the fields directly. The named queries select records by
 * document, status, id or taxpayer, and most of them narrow by the three boolean flags simplified,
 * control and pilot. Besides the persisted columns it carries transient check output (result,
 * descriptions, simpleError) that is bound to XML but never stored, and getDescriptionText turns
 * that description list into numbered HTML text.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentSimpleType;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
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
 * Class represents a VAT&nbsp;overpayment entity.
 *
 */
@NamedQueries(
        {
                // Each query is looked up by its exact name string. The flag tests compare the
                // boolean properties with 0 and 1, so "= 0" on simplified, control and pilot keeps
                // only ordinary repayments. selectForStatus also needs createDate at or before the
                // given date, and it drops rows whose createDate is null because that comparison
                // is never true. FindByRnn and selectVatRepaymentTaxPayerRnn reach the taxpayer
                // through the vatRegistration join.
                @NamedQuery(name = "VatRepayment.selectForDocId", query = "SELECT e FROM VatRepayment e WHERE e.document.id = :docId"),
                @NamedQuery(name = "VatRepayment.selectForDocIdAndType", query = "SELECT e FROM VatRepayment e WHERE e.document.id = :docId AND e.simplified = 0 AND e.control = 0 AND e.pilot = 0"),
                @NamedQuery(name = "VatRepayment.selectForStatus", query = "SELECT e FROM VatRepayment e WHERE e.repaymentStatus IN (:repaymentStatus) AND e.simplified = 0 AND e.control = 0 AND e.pilot = 0 AND e.createDate <= :createDate "),
                @NamedQuery(name = "VatRepayment.selectVatRepaymentTaxPayerRnn", query = "SELECT e.vatRegistration.taxPayer.rnn FROM VatRepayment e WHERE e.id = :repaymentId"),
                @NamedQuery(name = "VatRepayment.selectAuditRecord", query = "SELECT e.auditRecord FROM VatRepayment e WHERE e.id = :repaymentId"),
                @NamedQuery(name = "VatRepayment.FindByRnn", query = "SELECT e FROM VatRepayment e WHERE e.vatRegistration.taxPayer.rnn = :rnn AND e.repaymentStatus IN (:statuses) AND e.document.registerNumber = :regNumber"),
                @NamedQuery(name = "VatRepayment332.getData", query = "SELECT e.id FROM VatRepayment e"),
                @NamedQuery(name = "VatRepaymen.GetVatRepaymentById", query = "SELECT e FROM VatRepayment e WHERE e.id = :repaymentId"),
                @NamedQuery(name = "VatRepayment.GetSimplifiedVatRepaymentById", query = "SELECT e FROM VatRepayment e WHERE e.id = :repaymentId AND e.simplified = 1"),
                @NamedQuery(name = "VatRepayment.GetSimplifiedVatRepaymentByDocId", query = "SELECT e FROM VatRepayment e WHERE e.document.id = :docId AND e.simplified = 1 AND e.repaymentStatus IN (:statuses)"),
                @NamedQuery(name = "VatRepayment.GetRepaymentModeById", query = "SELECT e.repaymentMode FROM VatRepayment e WHERE e.id = :id")
        }
)
@XmlType(name = "vatRepaymentType", namespace = "http://repository.example/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepayment")
@Entity
@Table(name = "VAT_REPAYMENT")
public class VatRepayment implements Identifiable {

    /**
     * Name field for database mapping.
     */
    public static final String ID_FIELD = "id";
    // These constants repeat the JPA property names below as strings for queries and criteria
    // built elsewhere. Renaming a property without changing its constant breaks those lookups
    // without a compile error.
    public static final String REPAYMENT_STATUS_FIELD = "repaymentStatus";
    public static final String VAT_REGISTRATION_FIELD = "vatRegistration";
    public static final String PYRAMID_REPORT_FIELD_ID = "pyramidReportId";
    public static final String CUSTOMER_PYRAMID_REPORT_FIELD_ID = "customerPyramidReportId";
    public static final String FNO_300_DOCUMENT_FIELD = "document";
    public static final String FNO_332_DOCUMENT_FIELD = "document332";
    public static final String TAX_PERIOD_START_DATE = "taxPeriodStartDate";
    public static final String TAX_PERIOD_END_DATE = "taxPeriodEndDate";
    public static final String REPAYMENT_SUM = "repaymentSum";
    public static final String SIMPLIFIED_INFO = "simplifiedInfo";
    public static final String ADDITIONAL_GAIN = "additionalGain";
    public static final String DEBIT_BALANCE = "debitBalance";
    public static final String ADDITIONAL_DATA_STATUS = "additionalDataStatus";
    public static final String SIMPLIFIED = "simplified";
    public static final String SIMPLE_TYPE = "simpleType";
    public static final String CONTROL = "control";
    public static final String PILOT = "pilot";
    public static final String AUDIT_RECORD = "auditRecord";
    public static final String RECALL_REASON = "recallReason";
    public static final String ACCOUNT_ID = "accountId";
    public static final String COMPLETION_TERM = "completionTerm";
    public static final String RECALL_NUM_STATEMENT = "recallNumStatement";
    public static final String RECALL_DATE_STATEMENT = "recallDateStatement";
    public static final String SYSTEM_STOP_DATE = "systemStopDate";
    public static final String ACTUAL_STOP_DATE = "actualStopDate";
    public static final String SUBMITTED_SUM = "submittedSum";
    public static final String REPAYMENT_MODE = "repaymentMode";
    public static final String CREATE_DATE = "createDate";

    /**
     * Serial UID constant.
     */
    private static final long serialVersionUID = 3297203407829250669L;

    /**
     * Entity identifier.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // May be null in XML. Saving this record through JPA also persists or merges the registration,
    // because the getter cascades PERSIST and MERGE.
    @XmlElement(name = VAT_REGISTRATION_FIELD, nillable = true)
    private VatRegistration vatRegistration;

    // Marked non-nillable in XML, and its STATUS column is NOT NULL, so a status must be set
    // before insert.
    @XmlElement(name = "repaymentStatus", nillable = false)
    private VatRepaymentStatus repaymentStatus;

    // Joined one-to-one through AUDIT_RECORD_ID and loaded eagerly. Its PERSIST and MERGE cascade
    // means a new audit record is saved together with this repayment.
    @XmlElement(name = AUDIT_RECORD, nillable = true)
    private VatAuditRecord auditRecord;

    /**
     * PyramidReport Id.
     */
    @XmlAttribute(name = "pyramid-report-id", required = false)
    private Long pyramidReportId;

    /**
     * PyramidReport Id for Customer.
     */
    @XmlAttribute(name = "customer-pyramid-report-id", required = false)
    private Long customerPyramidReportId;

    /**
     * FNO-300 Entity.
     */
    @XmlElement(name = "document", required = false)
    private DocumentLight document;

    /**
     * FNO-332 Entity.
     */
    @XmlElement(name = "document-332", required = false)
    private DocumentLight document332;

    /**
     * Tax payer overpayment.
     */
    @XmlAttribute(name = "repayment-sum", required = false)
    private BigDecimal repaymentSum;

    /**
     * VAT start period date.
     */
    @XmlAttribute(name = "tax-period-start-date", required = false)
    private Date taxPeriodStartDate;

    /**
     * VAT end period date.
     */
    @XmlAttribute(name = "tax-period-end-date", required = false)
    private Date taxPeriodEndDate;

    // Embedded value, so its columns sit in VAT_REPAYMENT itself and not in a joined table; the
    // same holds for additionalGain below.
    @XmlElement(name = "simplified-info", nillable = true)
    private SimplifiedInfo simplifiedInfo;

    @XmlElement(name = "additional-gain", nillable = true)
    private AdditionalGain additionalGain;

    /**
     * Debit balance.
     */
    @XmlAttribute(name = "debit-balance", required = false)
    private BigDecimal debitBalance;

    @XmlElement(name = "additional-data-status", nillable = true)
    private AdditionalDataEnum additionalDataStatus;

    // The getter is @Transient, so this outcome flag goes only into XML and is lost on every
    // reload from the database. A reloaded entity has it null.
    @XmlElement(name = "result", nillable = true)
    private Boolean result;

    // Also transient. In XML the strings are wrapped in a descriptions element, and this list is
    // the only input of getDescriptionText.
    @XmlElementWrapper(name = "descriptions", nillable = true)
    private List<String> descriptions;

    // A primitive int that is transient, so it defaults to 0 on every new or reloaded instance;
    // nillable has no effect on a primitive.
    @XmlElement(name = "simpleError", nillable = true)
    private int simpleError;

    // The flag is stored in IS_SIMPLIFIED. Queries read it as 1 for simplified repayments and as 0
    // for the ordinary ones.
    @XmlElement(name = "simplified", nillable = false)
    private boolean simplified;

    // Both accessors are deprecated, but the flag is still mapped to IS_CONTROL and still tested
    // as 0 by three named queries, so its stored value still changes their results.
    @XmlElement(name = "control", nillable = false)
    private boolean control;

    @XmlElement(name = "pilot", nillable = false)
    private boolean pilot;

    @XmlElement(name = "simpleType", nillable = true)
    private VatRepaymentSimpleType simpleType;

    @XmlElement(name = "recall-recallReason", required = false)
    private String recallReason;

    // Holds an Account entity joined through ACCOUNT_ID, not a raw id, even though the field name
    // suggests one.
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
    
    @XmlElement(name = "submittedSum", required = false)
    private BigDecimal submittedSum;

    // It has no JAXB annotation, but under XmlAccessType.FIELD every non-static, non-transient
    // field is bound by default. So it still goes out as an element named repaymentMode.
    private Integer repaymentMode;

    @XmlElement(name = "createDate", required = false)
    private Date createDate;
  
    // Placing @Id on a getter makes JPA use property access for the whole entity. Ids come from
    // sequence SEQ$VAT_REPAYMENT, and allocationSize 1 means one sequence call per insert with no
    // preallocated block.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REPAYMENT_GENERATOR", sequenceName = "SEQ$VAT_REPAYMENT", allocationSize = 1)
    @GeneratedValue(generator = "REPAYMENT_GENERATOR", strategy = GenerationType.SEQUENCE)
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // The join column is nullable, so a repayment may exist without a registration. Loading is
    // eager, so the registration is fetched together with the repayment.
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.EAGER)
    @JoinColumn(name = "VAT_REG_ID", referencedColumnName = "ID", nullable = true)
    public VatRegistration getVatRegistration() {
        return vatRegistration;
    }

    public void setVatRegistration(VatRegistration vatRegistration) {
        this.vatRegistration = vatRegistration;
    }

    // Stored through the custom enum_type Hibernate type with integer mapping, so the column holds
    // a number that this type maps to and from the enum constant.
    @Column(name = "STATUS", nullable = false)
    @Type(type = "enum_type", parameters = {@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus"), @Parameter(name = "mappingType", value = "integer")})
    public VatRepaymentStatus getRepaymentStatus() {
        return repaymentStatus;
    }

    public void setRepaymentStatus(VatRepaymentStatus repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
    }

    /**
     * @return the auditRecord
     */
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.EAGER)
    @JoinColumn(name = "AUDIT_RECORD_ID")
    public VatAuditRecord getAuditRecord() {
        return auditRecord;
    }

    /**
     * @param auditRecord the auditRecord to set
     */
    public void setAuditRecord(VatAuditRecord auditRecord) {
        this.auditRecord = auditRecord;
    }

    /**
     * @return the pyramidReportId
     */
    @Column(name = "PYRAMID_REPORT_ID", nullable = true)
    public Long getPyramidReportId() {
        return pyramidReportId;
    }

    /**
     * @param pyramidReportId the pyramidReportId to set
     */
    public void setPyramidReportId(Long pyramidReportId) {
        this.pyramidReportId = pyramidReportId;
    }

    /**
     * @return the customerPyramidReportId
     */
    @Column(name = "CUST_PYRAMID_REPORT_ID", nullable = true)
    public Long getCustomerPyramidReportId() {
        return customerPyramidReportId;
    }

    /**
     * @param customerPyramidReportId the customerPyramidReportId to set
     */
    public void setCustomerPyramidReportId(Long customerPyramidReportId) {
        this.customerPyramidReportId = customerPyramidReportId;
    }

    // Eager with no cascade: the referenced document must already be persisted. Several named
    // queries filter on document.id and document.registerNumber through this join.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "DOC_ID")
    public DocumentLight getDocument() {
        return document;
    }

    public void setDocument(DocumentLight document) {
        this.document = document;
    }

    // No fetch type is given, and JPA defaults many-to-one to eager, so this second document is
    // loaded as well. It has no cascade either.
    @ManyToOne()
    @JoinColumn(name = "DOC332_ID", referencedColumnName = "ID")
    public DocumentLight getDocument332() {
        return document332;
    }

    public void setDocument332(DocumentLight document332) {
        this.document332 = document332;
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

    // Fields of SimplifiedInfo become columns of this table, so changes to its mapping alter the
    // VAT_REPAYMENT layout.
    @Embedded
    public SimplifiedInfo getSimplifiedInfo() {
        return simplifiedInfo;
    }

    public void setSimplifiedInfo(SimplifiedInfo simplifiedInfo) {
        this.simplifiedInfo = simplifiedInfo;
    }

    @Embedded
    public AdditionalGain getAdditionalGain() {
        return additionalGain;
    }

    public void setAdditionalGain(AdditionalGain additionalGain) {
        this.additionalGain = additionalGain;
    }

    @Column(name = "DEBIT_BALANCE", nullable = true)
    public BigDecimal getDebitBalance() {
        return debitBalance;
    }

    public void setDebitBalance(BigDecimal debitBalance) {
        this.debitBalance = debitBalance;
    }

    // Uses the same integer enum_type mapping as the status, here for a nullable column.
    @Column(name = "ADDITIONAL_DATA_STATUS", nullable = true)
    @Type(type = "enum_type", parameters = {@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.registration.vat.AdditionalDataEnum"), @Parameter(name = "mappingType", value = "integer")})
    public AdditionalDataEnum getAdditionalDataStatus() {
        return additionalDataStatus;
    }

    public void setAdditionalDataStatus(AdditionalDataEnum additionalDataStatus) {
        this.additionalDataStatus = additionalDataStatus;
    }

    // This and the next two getters are @Transient, so their setters change only in-memory and XML
    // state, never a database column.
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

    @Transient
    public int getSimpleError() {
        return simpleError;
    }

    public void setSimpleError(int simpleError) {
        this.simpleError = simpleError;
    }

    // The getter name uses get on a primitive boolean, and JPA property access relies on this
    // getter and setter pair to map IS_SIMPLIFIED.
    @Column(name = "IS_SIMPLIFIED", nullable = false)
    public boolean getSimplified() {
        return simplified;
    }

    public void setSimplified(boolean simplified) {
        this.simplified = simplified;
    }

    // The column is NOT NULL with a primitive boolean, so a new entity always stores false unless
    // it is set to true.
    @Column(name = "IS_CONTROL", nullable = false)
    @Deprecated
    public boolean getControl() {
        return control;
    }

    @Deprecated
    public void setControl(boolean control) {
        this.control = control;
    }

    @Column(name = "IS_PILOT", nullable = false)
    public boolean getPilot() {
        return pilot;
    }

    public void setPilot(boolean pilot) {
        this.pilot = pilot;
    }

    @Column(name = "SIMPLE_TYPE", nullable = true)
    @Type(type = "enum_type", parameters = {@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.registration.vat.enums.VatRepaymentSimpleType"), @Parameter(name = "mappingType", value = "integer")})
    public VatRepaymentSimpleType getSimpleType() {
        return simpleType;
    }

    public void setSimpleType(VatRepaymentSimpleType simpleType) {
        this.simpleType = simpleType;
    }

    @Column(name = "RECALL_REASON")
    public String getRecallReason() {
        return recallReason;
    }

    public void setRecallReason(String recallReason) {
        this.recallReason = recallReason;
    }

    // Lazy or eager is not given here, so the JPA many-to-one default, eager, applies.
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

    @Column(name = "SUBMITTED_SUM")
    public BigDecimal getSubmittedSum() {
        return submittedSum;
    }

    public void setSubmittedSum(BigDecimal submittedSum) {
        this.submittedSum = submittedSum;
    }

    // REPAYMENT_MODE is declared NOT NULL, but the Integer field starts as null, so callers must
    // set it before the record is inserted. GetRepaymentModeById reads only this column.
    @Column(name = "REPAYMENT_MODE", nullable = false)
    public Integer getRepaymentMode() {
        return repaymentMode;
    }

    public void setRepaymentMode(Integer repaymentMode) {
        this.repaymentMode = repaymentMode;
    }

    // This is the date that selectForStatus compares with its createDate parameter.
    @Column(name = "CREATE_DATE")
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    // Builds HTML text from the transient descriptions, one numbered line per entry, after a
    // leading break.
    @Transient
    public String getDescriptionText() {
        
        // Null and empty lists both give an empty string, so callers never receive null here.
        if (descriptions == null || descriptions.size() == 0) {
            return "";
        }
            
        // The extra leading <br> puts a blank line before the first item, because each item also
        // begins with its own <br>.
        StringBuffer sb = new StringBuffer().
                append("<br>");
        int i = 1;
        for (String description : descriptions) {
            // Numbers start at 1. For ["a", "b"] the result is "<br><br>1) a<br>2) b".
            sb.append("<br>").append(i++).append(") ").append(description);
        }

        return sb.toString();
    }

    // Prints Object's class-and-hash text, then a subset of fields. The pyramid ids, both
    // documents, the flags, the recall data, the dates after the tax period and repaymentMode are
    // left out. It calls toString on vatRegistration and auditRecord, and it hands descriptions to
    // StringUtil.toStringTab.
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer().
                append("\n").
                append(super.toString()).
                append("{").
                append("\nid=").append(id).
                append("\nvatRegistration=").append(vatRegistration).
                append("\nrepaymentStatus=").append(repaymentStatus).
                append("\nauditRecord=").append(auditRecord).
                append("\nrepaymentSum=").append(repaymentSum).
                append("\ntaxPeriodStartDate=").append(taxPeriodStartDate).
                append("\ntaxPeriodEndDate=").append(taxPeriodEndDate).
                append("\nsimplifiedInfo=").append(simplifiedInfo).
                append("\nadditionalGain=").append(additionalGain).
                append("\ndebitBalance=").append(debitBalance).
                append("\nadditionalDataStatus=").append(additionalDataStatus).
                append("\nresult=").append(result).
                append("\ndescriptions=").append(StringUtil.toStringTab(descriptions)).
                append("\n}");

        return sb.toString();
    }
}

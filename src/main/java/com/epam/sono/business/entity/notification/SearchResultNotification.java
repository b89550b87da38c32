/*
 * Read-only Hibernate entity over the NOTIFICATIONS table that also binds to XML through JAXB. It
 * describes a notification about a filed declaration: the declaration's identifiers, dates and
 * status, the taxpayer, the tax department code, recall details, and up to three attachments.
 * Mapping annotations sit on the getters, so Hibernate reads and writes through getters and
 * setters. JAXB annotations sit on the fields, so XML binding reads the fields directly. The named
 * queries on the class supply the lookup lists, such as RNNs, statuses, types and departments, for
 * a notification search screen.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotificationTypeEnum;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedAttachment;
import com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachment;
import com.epam.soto.business.entity.notifications.received.IncomingDeclReceivedAttachment;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Entity;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * With mutable set to false, Hibernate treats loaded instances as read-only, so changes made
 * through the setters are not flushed back to NOTIFICATIONS.
 */
@Entity(mutable = false)
@XmlRootElement(name = "searchResultNotification")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchResultNotificationType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/notifications")
@NamedQueries({
        // These queries return filter values, not notifications. findRnnList joins on npRnn, so it
        // lists only taxpayers that have at least one notification. findAllDocStatuses is limited
        // to a fixed set of status IDs. findFNODescriptionsByState needs a :state parameter and
        // builds one FNODescription per matching FNO through a constructor expression.
        // findTaxCommitteeNames returns code and departmentRusName pairs only for departments that
        // appear in some notification's codeNk.
        @NamedQuery(name = "findRnnList",
                query = "SELECT DISTINCT p.rnn FROM SearchResultNotification n,TaxPayerProfile p WHERE n.npRnn = p.rnn order by p.rnn"),
        @NamedQuery(name = "findAllDocStatuses",
                query = "SELECT s.statusDesc FROM TabDocStatus s WHERE s.id in(4,9,40,10) order by s.statusDesc"),
        @NamedQuery(name = "findAllDocTypes",
                query = "SELECT DISTINCT t.typeDesc FROM TabDocType t WHERE t.inactiveFlag = 0 order by t.typeDesc"),
        @NamedQuery(name = "findAllMediaTypes", query = "SELECT m FROM TabMediaType m order by m.mediaDesc"),
        @NamedQuery(name = "findFNODescriptionsByState",
                query = "select new com.epam.sono.business.entity.fnodom.description.FNODescription" +
                        "(f.id, f.docVersion.doc.code, f.mainForm.titleCode, f.docVersion.version) " +
                        "from FNO f where f.state = :state"),
        @NamedQuery(name = "findTaxCommitteeCodes",
                query = "SELECT d.departmentCode FROM TaxDepartment d order by d.departmentCode"),
        @NamedQuery(name = "findTaxCommitteeNames",
                query = "SELECT DISTINCT d.departmentCode, d.departmentRusName FROM SearchResultNotification n, TaxDepartment d" +
                        " WHERE d.departmentCode = n.codeNk  order by d.departmentRusName")
})
@javax.persistence.Entity
@Table(name = "NOTIFICATIONS")
public class SearchResultNotification implements Identifiable {

    // Property names for criteria or HQL restrictions. Each must match the JavaBean property
    // derived from a getter (getFnoRegNumber gives "fnoRegNumber"), so renaming a getter without
    // updating its constant breaks the queries that use the constant.
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_CREATE_DATE = "createDate";
    public static final String PROPERTY_FNO_REGNUM = "fnoRegNumber";
    public static final String PROPERTY_FNO_CODE = "fnoCode";
    public static final String PROPERTY_FNO_NAME = "fnoName";
    public static final String PROPERTY_FNO_SUBMITDATE = "fnoSubmitDate";
    public static final String PROPERTY_FNO_ACCEPTDATE = "fnoAcceptDate";
    public static final String PROPERTY_DOC = "fnoDoc";
    public static final String PROPERTY_NOTIF_TYPE = "notificationType";
    // Unlike its neighbours, this is the SQL column name in lower case, not a bean property, so it
    // is only meaningful in native SQL fragments.
    public static final String PROPERTY_NOTIF_TYPE_SQL = "notification_type";
    public static final String PROPERTY_RECALL_ID = "recallId";
    public static final String PROPERTY_TAXORG_CODE = "codeNk";
    public static final String PROPERTY_TAX_ORG = "taxOrg";
    public static final String PROPERTY_NP_RNN = "npRnn";
    public static final String PROPERTY_TAX_PAYER = "taxPayer";
    public static final String PROPERTY_FNO_STATUS = "fnoStatus";
    public static final String PROPERTY_FNO_MEDIA_TYPE = "fnoMediaType";
    public static final String PROPERTY_FNO_PERIOD = "fnoDocPeriod";
    public static final String PROPERTY_FNO_REPORT_YEAR = "fnoReportYear";
    public static final String PROPERTY_FNO_PERIOD_START_DATE = "periodStartDate";
    public static final String PROPERTY_FNO_PERIOD_END_DATE = "periodEndDate";
    public static final String PROPERTY_NDS_RETURN_START_DATE = "ndsReturnZeroPeriodStart";
    public static final String PROPERTY_NDS_RETURN_END_DATE = "ndsReturnZeroPeriodEnd";
    public static final String PROPERTY_FNO_RECEPTION_ERR_DESCR = "fnoReceptionErrDescr";
    public static final String PROPERTY_NP_RNN_STRUCT = "npRnnStruct";
    public static final String PROPERTY_NP_IIN_BIN_STRUCT = "npBinStruct";
    public static final String PROPERTY_RECALL_REG_NUMBER = "recallRegNumber";
    public static final String PROPERTY_RECALL_STATUS = "recallStatus";
    public static final String PROPERTY_RECALL_CREATE_DATE = "recallCreateDate";
    public static final String PROPERTY_RECALL_CAUSE = "recallCause";
    public static final String PROPERTY_RECALL_RESULT = "recallResult";
	
    // Bean property names for the declaration-type, legal-name, IIN/BIN, decision and
    // suspension/prolongation filters; PROPERTY_IIN_BIN resolves to the getter getNpInnBin, which
    // maps the NP_BIN column.
    public static final String PROPERTY_FNO_DECL_TYPE = "fnoType";
    public static final String PROPERTY_JUR_NAME = "npJurName";
    public static final String PROPERTY_IIN_BIN = "npInnBin";
    public static final String PROPERTY_STATUS = "decisionStatus";
    public static final String PROPERTY_PROLONGATION_START_DATE = "prolongationStartDate";
    public static final String PROPERTY_PROLONGATION_END_DATE = "prolongationEndDate";
    public static final String PROPERTY_RESUMPTION_START_DATE = "resumptionStartDate";
    public static final String PROPRETY_SUSPENSION_CLAUSE = "suspensionClause";
    public static final String PROPERTY_INSPECTOR_NAME = "inspectorName";
    // Refers to the Boolean completedPresent property, which is nullable in the table.
    public static final String PROPERTY_NOTIF_COMPLETED_PRESENT = "completedPresent";
    
    private static final long serialVersionUID = -2357590183011310895L;
    // JAXB binds these fields directly under FIELD access; required and nillable only shape the
    // XML schema and are not checked when the object is filled from the database.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlElement(name = "name", nillable = false)
    private String name;
    // Marshalling this element touches the lazily loaded DocumentLight, so it should happen while
    // the Hibernate session is open, or after the proxy has been initialised.
    @XmlElement(name = "fno", nillable = true)
    private DocumentLight fnoDoc;
    @XmlElement(name = "fnoName", nillable = true)
    private String fnoName;
    @XmlAttribute(name = "fno-code", required = true)
    private String fnoCode;
    @XmlAttribute(name = "create-date", required = true)
    private Date createDate;
    @XmlAttribute(name = "fno-submit-date", required = false)
    private Date fnoSubmitDate;
    // Persisted through its getter as a full timestamp but left out of the XML; the other
    // @XmlTransient recall fields below follow the same split.
    @XmlTransient
    private Date fnoAcceptDate;
    @XmlElement(name = "fnoType", nillable = true)
    private String fnoType;
    @XmlElement(name = "fnoRegNumber", nillable = false)
    private String fnoRegNumber;
    @XmlAttribute(name = "np-rnn", required = true)
    private String npRnn;
    @XmlElement(name = "fnoStatus", nillable = true)
    private String fnoStatus;
    @XmlAttribute(name = "fno-report-year", required = false)
    private Integer fnoReportYear;
    @XmlElement(name = "fnoDocPeriod", nillable = true)
    private TabDocPeriod fnoDocPeriod;
    @XmlAttribute(name = "period-start-date", required = false)
    private Date periodStartDate;
    @XmlAttribute(name = "period-end-date", required = false)
    private Date periodEndDate;
    @XmlElement(name = "fnoMediaType", nillable = true)
    private TabMediaType fnoMediaType;
    
    @XmlAttribute(name = "code-nk", required = false)
    private String codeNk;
    
    @XmlAttribute(name = "ret-zero-start-date", required = false)
    private Date ndsReturnZeroPeriodStart;
    
    @XmlAttribute(name = "ret-zero-end-date", required = false)
    private Date ndsReturnZeroPeriodEnd;
    @XmlAttribute(name = "fnoReceptionErrDescr", required = false)
    private String fnoReceptionErrDescr;
    @XmlAttribute(name = "np-Rnn-Struct", required = false)
    private String npRnnStruct;
    @XmlAttribute(name = "np-Bin-Struct", required = false)
    private String npBinStruct;
    @XmlAttribute(name = "np-Jur-Name-Struct", required = false)
    private String npJurNameStruct; // np jur name from notification tab (struct) 
    
    // Filled from the database only, because its column mapping is neither insertable nor
    // updatable.
    @XmlElement(name = "notificationType", nillable = false)
    private String notificationType;
    
    // Stored as the enum constant's name string through the custom enum_type mapping on the
    // getter.
    @XmlElement(name = "ndsReturnNotificationType", nillable = false)
    private NdsReturnNotificationTypeEnum ndsReturnNotificationType;
    
    
    // Holds the raw RECALL_ID value, not a mapped association, so loading it does not load the
    // recall itself.
    @XmlElement(name = "recallId", nillable = false)
    private Long recallId;

    // Owned by this side: the NP_TAX_PAYER_ID column in NOTIFICATIONS holds the join key.
    @XmlElement(name = "taxPayer", nillable = true)  
    private TaxPayerAdapter taxPayer;

    @XmlElement(name = "np-jur-name", nillable = true)
    private String npJurName;
    
    @XmlAttribute(name = "np-inn-bin", required = false)
    private String npInnBin;
    
    @XmlAttribute(name = "decision-status", required = false)
    private Boolean decisionStatus;
    
    @XmlAttribute(name = "prolongation-start-date", required = false)
    private Date prolongationStartDate;
    
    @XmlAttribute(name = "prolongation-end-date", required = false)
    private Date prolongationEndDate;
   
    @XmlAttribute(name = "resumption-start-date", required = false)
    private Date resumptionStartDate;
    
    @XmlAttribute(name = "suspension-clause", required = false)
    private String suspensionClause;
    
    @XmlElement(name = "accepted-by-fio", required = false)
    private String inspectorName;
    
    // Marked required in XML, yet the column is nullable, so a null value can still appear after
    // loading.
    @XmlElement(name = "completed-present", required = true)
    private Boolean completedPresent;
    
    // The recall fields are read from TAX_ACCOUNT_RECALL_* and RECALL_* columns but never written
    // to XML.
    @XmlTransient
    private String recallRegNumber;
    
    @XmlTransient
    private String recallStatus;
    
    @XmlTransient
    private Date recallCreateDate;
    
    @XmlTransient
    private String recallCause;
    
    @XmlTransient
    private String recallResult;
    
    // These fields have no JAXB annotation, so under FIELD access they are bound to XML by
    // default. Each is the inverse side of a one-to-one mapping declared on its getter.
    private DeclarationConfirmedAttachment notificationAttachment;
    
    private RefusalAttachment refusalAttachment;
    
    private IncomingDeclReceivedAttachment incomingAttachment;

    // No-argument constructor required by both Hibernate and JAXB to build instances by
    // reflection.
    public SearchResultNotification(){}

    // No generator is declared, so the ID value comes straight from the table row; Hibernate
    // infers property access from this annotation being on a getter.
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    @Column(name = "NAME", nullable = false, length = 512)
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    // Loaded lazily through FNO_DOCUMENT_ID; the getter returns a proxy until first use.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "FNO_DOCUMENT_ID")
    public DocumentLight getFnoDoc() { return fnoDoc; }
    public void setFnoDoc(DocumentLight fnoDoc) { this.fnoDoc = fnoDoc; }

    @Column(name = "FNO_NAME", nullable = true)
    public String getFnoName() { return fnoName; }
    
    @Column(name = "FNO_RECEPTION_ERR_DESCR", nullable = true)
    public String getFnoReceptionErrDescr() { return fnoReceptionErrDescr; }
    public void setFnoReceptionErrDescr(String fnoReceptionErrDescr) { 
        this.fnoReceptionErrDescr = fnoReceptionErrDescr; 
    }
        
    public void setFnoName(String fnoName) { this.fnoName = fnoName; }

    @Column(name = "FNO_CODE", nullable = false, length = 6)
    public String getFnoCode() { return fnoCode; }
    public void setFnoCode(String fnoCode) { this.fnoCode = fnoCode; }
    
    // Derived, not mapped. It returns the text of fnoName before the first space, so "700.00 Main
    // form" gives "700.00". With no space, or with a leading space (indexOf returns 0, which fails
    // the > 0 test), the whole name is returned unchanged. fnoName must be non-null, because
    // indexOf is called on it directly.
    @Transient    
    public String getFnoNumber() {
    	
    	// The > 0 test also rules out -1 (no space), so substring always gets a valid, non-empty
    	// range.
    	if (fnoName.indexOf(" ") > 0) {
    		return fnoName.substring(0, fnoName.indexOf(" "));
    	}
    	
    	return fnoName;
    }
    
    // The argument is discarded; the number is always recomputed from fnoName by getFnoNumber.
    public void setFnoNumber(String fnoNumber){
    	//transient property
    }

    @Column(name = "CREATE_DATE", nullable = false)
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }

    @Column(name = "NP_RNN_STRUCT", nullable = true, length = 12)
    public String getNpRnnStruct() { return npRnnStruct; }
    public void setNpRnnStruct(String npRnnStruct) { this.npRnnStruct = npRnnStruct; }

    // TIMESTAMP keeps the time of day, unlike the DATE-typed period and zero-return dates, which
    // keep only the calendar day.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "FNO_ACCEPT_DATE")
    public Date getFnoAcceptDate() { return fnoAcceptDate; }
    public void setFnoAcceptDate(Date fnoAcceptDate) {  this.fnoAcceptDate = fnoAcceptDate; }
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "FNO_SUBMIT_DATE")
    public Date getFnoSubmitDate() { return fnoSubmitDate;}
    public void setFnoSubmitDate(Date fnoSubmitDate) { this.fnoSubmitDate = fnoSubmitDate;}
    
    @Column(name = "FNO_TYPE", nullable = true, length = 32)
    public String getFnoType() { return fnoType; }
    public void setFnoType(String fnoType) { this.fnoType = fnoType; }

    @Column(name = "FNO_REG_NUMBER", nullable = false, length = 20)
    public String getFnoRegNumber() { return fnoRegNumber; }
    public void setFnoRegNumber(String fnoRegNumber) { this.fnoRegNumber = fnoRegNumber; }

    @Column(name = "NP_RNN", nullable = false, length = 12)
    public String getNpRnn() { return npRnn; }
    public void setNpRnn(String npRnn) { this.npRnn = npRnn; }

    @Column(name = "FNO_STATUS", nullable = true, length = 64)
    public String getFnoStatus() { return fnoStatus; }
    public void setFnoStatus(String fnoStatus) { this.fnoStatus = fnoStatus; }

    @ManyToOne
    @JoinColumn(name = "FNO_PERIOD_ID", referencedColumnName = "ID")
    public TabDocPeriod getFnoDocPeriod() { return fnoDocPeriod; }
    public void setFnoDocPeriod(TabDocPeriod fnoDocPeriod) { this.fnoDocPeriod = fnoDocPeriod; }


    @Column(name = "FNO_REPORT_YEAR", nullable = true, length = 4)
    public Integer getFnoReportYear() { return fnoReportYear; }
    public void setFnoReportYear(Integer fnoReportYear) { this.fnoReportYear = fnoReportYear; }

 
    // With TemporalType.DATE, any time-of-day part is dropped when the value is stored.
    @Column(name = "PERIOD_START_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodStartDate() { return periodStartDate; }
    public void setPeriodStartDate(Date periodStartDate) { this.periodStartDate = periodStartDate; }
    
    @Column(name = "PERIOD_END_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodEndDate() { return periodEndDate; }
    public void setPeriodEndDate(Date periodEndDate) { this.periodEndDate = periodEndDate; }

    @ManyToOne
    @JoinColumn(name = "FNO_MEDIA_TYPE_ID", referencedColumnName = "ID")
    public TabMediaType getFnoMediaType() { return fnoMediaType; }
    public void setFnoMediaType(TabMediaType fnoMediaType) { this.fnoMediaType = fnoMediaType; }

    @Column(name = "CODE_NK", nullable = false, length = 4)
    public String getCodeNk() { return codeNk; }
    public void setCodeNk(String codeNk) { this.codeNk = codeNk; }
    
    @Temporal(TemporalType.DATE)
    @Column(name = "NDS_RETURN_ZERO_PERIOD_START", nullable = true)
    public Date getNdsReturnZeroPeriodStart() { return ndsReturnZeroPeriodStart; }
    public void setNdsReturnZeroPeriodStart(Date ndsReturnZeroPeriodStart) { this.ndsReturnZeroPeriodStart = ndsReturnZeroPeriodStart; }
    
    @Temporal(TemporalType.DATE)
    @Column(name = "NDS_RETURN_ZERO_PERIOD_END", nullable = true)
    public Date getNdsReturnZeroPeriodEnd() { return ndsReturnZeroPeriodEnd; }
    public void setNdsReturnZeroPeriodEnd(Date ndsReturnZeroPeriodEnd) { this.ndsReturnZeroPeriodEnd = ndsReturnZeroPeriodEnd; }
        
    // insertable and updatable are false, so Hibernate never writes NOTIFICATION_TYPE from this
    // property; setNotificationType only changes the in-memory value.
    @Column(name = "NOTIFICATION_TYPE", nullable = false, insertable = false, updatable = false, length = 32)
    public String getNotificationType() { return notificationType; }
    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
    
    // The enumClass parameter must name the fully qualified enum, and mappingType string stores
    // the constant name. Renaming an enum constant therefore breaks reading of existing rows that
    // hold the old name.
    @Column(name = "NDS_RETURN_NOTIF_TYPE", length = 32, nullable = true)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotificationTypeEnum"),
            @Parameter(name = "mappingType", value = "string")})
    public NdsReturnNotificationTypeEnum getNdsReturnNotificationType() { return ndsReturnNotificationType; }
    public void setNdsReturnNotificationType(NdsReturnNotificationTypeEnum ndsReturnNotificationType) {
        this.ndsReturnNotificationType = ndsReturnNotificationType;
    }

    @Column(name = "RECALL_ID")
    public Long getRecallId() { return recallId; }
    public void setRecallId(Long recallId) { this.recallId = recallId; }  
    

    // These recall columns are plain values on the notification row, not fields of a joined recall
    // entity.
    @Column(name = "TAX_ACCOUNT_RECALL_STATUS")
    public String getRecallStatus() {
		return recallStatus;
	}
	public void setRecallStatus(String recallStatus) {
		this.recallStatus = recallStatus;
	}
	

	// Unlike fnoDoc, this association has no lazy fetch set, so the JPA default for one-to-one
	// (eager) applies and the taxpayer is loaded with the notification.
	@OneToOne
    @JoinColumn(name = "NP_TAX_PAYER_ID", referencedColumnName = "ID")
    public TaxPayerAdapter getTaxPayer() { return taxPayer; }
    public void setTaxPayer(TaxPayerAdapter taxPayer) { this.taxPayer = taxPayer; }
    
    @Column(name = "NP_JUR_NAME", nullable = true, length = 4000)
    public String getNpJurName() { return npJurName; }
    public void setNpJurName(String npJurName) { this.npJurName = npJurName; }
    
    @Column(name = "NP_BIN_STRUCT", nullable = true, length = 12)
    public String getNpBinStruct() { return npBinStruct; }
    public void setNpBinStruct(String npBinStruct) { this.npBinStruct = npBinStruct; }
    
    @Column(name = "NP_BIN", nullable = true, length = 12)
    public String getNpInnBin() { return npInnBin; }
    public void setNpInnBin(String npInnBin) { this.npInnBin = npInnBin; }
    
    @Column(name = "DECISION_STATUS")
    public Boolean getDecisionStatus() { return decisionStatus; }
    public void setDecisionStatus(Boolean decisionStatus) { this.decisionStatus = decisionStatus; }
       
    @Column(name = "PROLONG_START_DATE")
    public Date getProlongationStartDate() { return prolongationStartDate; }
    public void setProlongationStartDate(Date prolongationStartDate) { 
        this.prolongationStartDate = prolongationStartDate; 
    }
    
    @Column(name = "PROLONG_END_DATE")
    public Date getProlongationEndDate() { return prolongationEndDate; }
    public void setProlongationEndDate(Date prolongationEndDate) { 
        this.prolongationEndDate = prolongationEndDate; 
    }
    
    @Column(name = "RESUMPTION_START_DATE")
    public Date getResumptionStartDate() { return resumptionStartDate; }
    public void setResumptionStartDate(Date resumptionStartDate) { this.resumptionStartDate = resumptionStartDate; }

    
    @Column(name = "SUSPENSION_CLAUSE")
    public String getSuspensionClause() { return suspensionClause; }
    public void setSuspensionClause(String suspensionClause) { this.suspensionClause = suspensionClause; }
    
    @Column(name = "NP_JUR_NAME_STRUCT", nullable = true)
    public String getNpJurNameStruct() { return npJurNameStruct; }
    public void setNpJurNameStruct(String npJurNameStruct) { this.npJurNameStruct = npJurNameStruct; }
    
    @Column(name = "FNO_RECEPTION_ACEPTED_BY_FIO", nullable = true)
    public String getInspectorName() {
		return inspectorName;
	}
	public void setInspectorName(String inspectorName) {
		this.inspectorName = inspectorName;
	}
	
	@Column(name = "COMPLETED_PRESENT", nullable = true)
	public Boolean getCompletedPresent() {
		return completedPresent;
	}
	public void setCompletedPresent(Boolean completedPresent) {
		this.completedPresent = completedPresent;
	}
	
	@Column(name = "RECALL_APPLICATION_REG_NUMBER", nullable = true)
	public String getRecallRegNumber() {
		return recallRegNumber;
	}
	public void setRecallRegNumber(String recallRegNumber) {
		this.recallRegNumber = recallRegNumber;
	}
		
	@Column(name = "RECALL_CREATE_DATE")
	public Date getRecallCreateDate() {
		return recallCreateDate;
	}
	public void setRecallCreateDate(Date recallCreateDate) {
		this.recallCreateDate = recallCreateDate;
	}
	

    @Column(name = "TAX_ACCOUNT_RECALL_CAUSE", length = 2000)
	public String getRecallCause() {
		return recallCause;
	}
	public void setRecallCause(String recallCause) {
		this.recallCause = recallCause;
	}
	
	@Column(name = "TAX_ACCOUNT_RECALL_RESULT")
	public String getRecallResult() {
		return recallResult;
	}
	public void setRecallResult(String recallResult) {
		this.recallResult = recallResult;
	}
	
	// The attachment's declarationConfirmedNotification property owns the foreign key, so setting
	// the attachment here alone does not link the two rows. Cascade ALL with DELETE_ORPHAN ties
	// the attachment's lifecycle to this notification, and EAGER loads it in the same fetch.
	@Cascade(CascadeType.DELETE_ORPHAN)
	@OneToOne(mappedBy = "declarationConfirmedNotification", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
	public DeclarationConfirmedAttachment getNotificationAttachment() {
		return notificationAttachment;
	}
	public void setNotificationAttachment(DeclarationConfirmedAttachment notificationAttachment) {
		this.notificationAttachment = notificationAttachment;
	}
	
	// Same pattern as the confirmation attachment: the inverse side is mapped by
	// refusalNotification, cascaded fully, orphan-deleted and fetched eagerly.
	@Cascade(CascadeType.DELETE_ORPHAN)
	@OneToOne(mappedBy = "refusalNotification", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
	public RefusalAttachment getRefusalAttachment() {
		return refusalAttachment;
	}
	public void setRefusalAttachment(RefusalAttachment refusalAttachment) {
		this.refusalAttachment = refusalAttachment;
	}
	
	// Inverse side of the attachment's incomingDeclarationNotification property, with the same
	// cascade, orphan removal and eager loading as the other two attachments.
	@Cascade(CascadeType.DELETE_ORPHAN)
	@OneToOne(mappedBy = "incomingDeclarationNotification", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
	public IncomingDeclReceivedAttachment getIncomingAttachment() {
		return incomingAttachment;
	}
	// The parameter name differs from the field, but it still assigns incomingAttachment, the
	// field the getter returns.
	public void setIncomingAttachment(IncomingDeclReceivedAttachment incomingNotificationAttachment) {
		this.incomingAttachment = incomingNotificationAttachment;
	}
	
}

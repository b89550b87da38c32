/*
 * Entity for TAB_DOC_VERSION: one numbered version of a TabDoc, carrying descriptions, order
 * number and approval date, validity dates and control flags. Keys come from SEQ$TAB_DOC_VERSION
 * one value per insert, and Hibernate's dynamic insert and update build SQL from only the columns
 * that need writing. Each version must point to a TabDoc, and persist, merge and refresh cascade
 * to it. versionNAT is read-only: it is loaded from the database but never written by this entity.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tabDocVersionType", namespace = "http://svn.example/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = TabDocVersion.ENTITY_NAME)
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "TAB_DOC_VERSION")
public class TabDocVersion implements Identifiable {

	public static final String ENTITY_NAME = "tabDocVersion";

	/**
	 * These match the doc and version property names, for queries that address them by string.
	 */
	public static final String PROPERTY_TAB_DOC = "doc";

	public static final String PROPERTY_VERSION = "version";

	/**
	 * Also used as the ORDER_NUMBER column length, so callers can check input length against this
	 * before saving.
	 */
	public static final int ORDER_NUMBER_MAX_FIELD_LENGTH = 16;

	private static final long serialVersionUID = 2140224919952625769L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * The findDocTypeByCodeAndVersion query in TabDocType filters on this number together with the
	 * document code.
	 */
	@XmlAttribute(name = "version", required = true)
	private Integer version;

	@XmlElement(name = "versionDesc", nillable = true)
	private String versionDesc;

	@XmlElement(name = "versionNAT", nillable = true)
	private Integer versionNAT;

	@XmlElement(name = "versionDescCode", nillable = true)
	private Long versionDescCode;

	@XmlElement(name = "orderNumber", nillable = true)
	private String orderNumber;

	@XmlElement(name = "orderApprovalDate", nillable = true)
	private Date orderApprovalDate;

	/**
	 * Both dates are mapped with TemporalType.DATE, so any time of day in the Date is not kept in
	 * the database.
	 */
	@XmlElement(name = "startDate", nillable = true)
	private Date startDate;

	@XmlElement(name = "endDate", nillable = true)
	private Date endDate;

	/**
	 * Each flag starts as FALSE, so a new version satisfies the non-null flag columns without
	 * being set, and dynamic insert still writes these non-null values.
	 */
	@XmlAttribute(name = "inactive", required = true)
	private Boolean inactiveFlag = Boolean.FALSE;

	@XmlAttribute(name = "assurance", required = true)
	private Boolean assuranceFlag = Boolean.FALSE;

	@XmlAttribute(name = "verification", required = true)
	private Boolean verificationFlag = Boolean.FALSE;

	@XmlAttribute(name = "charge", required = true)
	private Boolean chargeFlag = Boolean.FALSE;

	/**
	 * The association is required (optional false, non-null join column), so set it before
	 * persisting; persisting or merging a version cascades to its TabDoc, but removal does not.
	 */
	@XmlElement(name = "doc", nillable = false)
	private TabDoc doc;

	/**
	 * With allocationSize 1 each insert takes the next sequence value, so keys match the sequence
	 * one for one.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "TAB_DOC_VERSION_SEQ", sequenceName = "SEQ$TAB_DOC_VERSION", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAB_DOC_VERSION_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Версия вида документа
	 */
	@Column(name = "VERSION", nullable = false)
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Описание вида документа
	 */
	@Column(name = "VERSION_DESC", length = 512)
	public String getVersionDesc() {
		return versionDesc;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	/**
	 * Код описания вида документа
	 */
	@Column(name = "VERSION_DESC_CODE", nullable = true)
	public Long getVersionDescCode() {
		return versionDescCode;
	}

	public void setVersionDescCode(Long versionDescCode) {
		this.versionDescCode = versionDescCode;
	}

	/**
	 * Признак неактивности
	 */
	@Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}

	/**
	 * Связь с уровнем документа
	 */
	@ManyToOne(cascade = { CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH }, optional = false)
	@JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false)
	public TabDoc getDoc() {
		return doc;
	}

	public void setDoc(TabDoc doc) {
		this.doc = doc;
	}

	/**
	 * Номер приказа
	 */
	@Column(name = "ORDER_NUMBER", length = ORDER_NUMBER_MAX_FIELD_LENGTH)
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * Дата утверждения приказа
	 */
	@Column(name = "ORDER_APPROVAL_DATE")
	@Temporal(TemporalType.DATE)
	public Date getOrderApprovalDate() {
		return orderApprovalDate;
	}

	public void setOrderApprovalDate(Date orderApprovalDate) {
		this.orderApprovalDate = orderApprovalDate;
	}

	/**
	 * Дата принятия документа
	 */
	@Column(name = "START_DATE")
	@Temporal(TemporalType.DATE)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Дата устаревания документа
	 */
	@Column(name = "END_DATE")
	@Temporal(TemporalType.DATE)
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Признак вида документа, подлежащего контролю на этапе Обеспечения
	 */
	@Column(name = "ASSURANCE_FLAG", nullable = false, length = 1)
	public Boolean getAssuranceFlag() {
		return assuranceFlag;
	}

	public void setAssuranceFlag(Boolean assuranceFlag) {
		this.assuranceFlag = assuranceFlag;
	}

	/**
	 * @return the verificationFlag
	 */
	@Column(name = "VERIFICATION_FLAG", nullable = false, length = 1)
	public Boolean getVerificationFlag() {
		return verificationFlag;
	}

	public void setVerificationFlag(Boolean verificationFlag) {
		this.verificationFlag = verificationFlag;
	}

	/**
	 * Признак вида документа, подлежащего контролю на этапе Начисления
	 */
	@Column(name = "CHARGE_FLAG", nullable = false, length = 1)
	public Boolean getChargeFlag() {
		return chargeFlag;
	}

	public void setChargeFlag(Boolean chargeFlag) {
		this.chargeFlag = chargeFlag;
	}

	/**
	 * Версия вида документа
	 */
	@Column(name = "VERSION_NAT", nullable = true, insertable = false, updatable = false)
	public Integer getVersionNAT() {
		return versionNAT;
	}

	public void setVersionNAT(final Integer version) {
		// Changes only the in-memory value: the column is mapped insertable and updatable false,
		// so this value never reaches the database.
		this.versionNAT = version;
	}

}

/*
 * Maps one certificate row of EE_CERT for both Hibernate and JAXB XML exchange. Persistence goes
 * through the annotated getters and setters, while XML binding reads the fields directly. Every
 * date property lives in an ImmutableDate holder: getters unwrap it with getDate and setters write
 * into it with setDate, so the holder objects themselves are never replaced. The public string
 * constants name entity properties and a join column for use in queries built elsewhere. updateMe
 * copies another certificate's changeable data onto this one.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.ImmutableDate;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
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
 * Because access is FIELD, JAXB binds the fields below by their own annotations and ignores the
 * getters, so renaming a getter does not change the XML.
 */
@XmlType(namespace = "http://schemas.example/sono/business/entity/tax/exchange", name = "eeKey2Type")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = EECert.ENTITY_NAME)
@Entity
@Table(name = "EE_CERT")
public class EECert implements Identifiable {

	private static final long serialVersionUID = 4723283913203167253L;
	/**
	 * Each value must equal the JavaBean property name derived from its getter, for example
	 * "status" from getStatus, or queries that use it will not resolve.
	 */
	public static final String PROPERTY_STATUS = "status";
	public static final String ENTITY_NAME = "eeCert";
	public static final String PROPERTY_KEY_ALGORITHM = "keyAlgorithm";
	public static final String PROPERTY_DELIVERY_DATE = "keyDeliveryDate";
	public static final String PROPERTY_ANNULMENT_DATE = "keyAnnulmentDate";
	/**
	 * Must match the property name, including its spelling "eeArgeement", or criteria built from
	 * it will not resolve.
	 */
	public static final String ASSOCIATION_EEAGREEMNT = "eeArgeement";
	/**
	 * Also used as the join column name below, so the two cannot drift apart.
	 */
	public static final String ASSOCIATION_EEAGREEMNT_ID = "EE_AGR_ID";
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	@XmlElement(name = "eeKeyStatus", nillable = false)
	private EEKeyStatusEnum status;
	/**
	 * With XmlIDREF the agreement is written as a reference to its XML ID rather than nested, so
	 * the referenced agreement must be bound elsewhere in the same document for unmarshalling to
	 * fill this field.
	 */
	@XmlAttribute(name = "eeAgreement-id", required = true)
	@XmlIDREF
	private EEAgreement eeArgeement;
	@XmlElement(name = "keyAlgorithm", nillable = true)
	private String keyAlgorithm;

	/**
	 * Each date wrapper is created up front so the setters can call setDate without a null check.
	 */
	@XmlElement(name = "keyDeliveryDate", nillable = true)
	private ImmutableDate keyDeliveryDate = new ImmutableDate();

	@XmlElement(name = "keyAnnulmentDate", nillable = true)
	private ImmutableDate keyAnnulmentDate = new ImmutableDate();

	@XmlElement(name = "validityStartDate", nillable = false)
	private ImmutableDate validityStartDate = new ImmutableDate();

	@XmlElement(name = "validityEndDate", nillable = false)
	private ImmutableDate validityEndDate = new ImmutableDate();

	@XmlElement(name = "serialNumber", nillable = false)
	private String serialNumber;

	@XmlElement(name = "recallDate", nillable = true)
	private ImmutableDate recallDate = new ImmutableDate();

	@XmlElement(name = "recallReason", nillable = true)
	private EEKeyRecallReasonEnum recallReason;

	/**
	 * JAXB writes a byte array as base64 text in the XML.
	 */
	@XmlElement(name = "certContent", nillable = false)
	private byte[] certContent;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(allocationSize = 1, name = "EE_CERT_ID_GEN",
			sequenceName = "SEQ$EE_CERT")
	@GeneratedValue(generator = "EE_CERT_ID_GEN",
			strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "ANNUL_DATE", nullable = true)
	public Date getKeyAnnulmentDate() {
		// Unwraps the holder; the stored Date is whatever was last passed to setKeyAnnulmentDate.
		return keyAnnulmentDate.getDate();
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "DELIVERY_DATE", nullable = true)
	public Date getKeyDeliveryDate() {
		return keyDeliveryDate.getDate();
	}

	/**
	 * Loaded eagerly with every certificate. Persist, merge and refresh cascade through to the
	 * agreement; remove does not.
	 */
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH },
			fetch = FetchType.EAGER)
	@JoinColumn(name = ASSOCIATION_EEAGREEMNT_ID, referencedColumnName = "ID",
			nullable = false)
	public EEAgreement getEeArgeement() {
		return eeArgeement;
	}

	@Column(name = "KEY_ALGORTHM", nullable = true, length = 255)
	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}

	/**
	 * The one-character column is written by the custom "enum_type" mapping. The enumClass string
	 * is not checked by the compiler, so a class rename must update it too.
	 */
	@Column(name = "STATUS", nullable = false, length = 1)
	@Type(type = "enum_type",
			parameters = {
					@Parameter(name = "enumClass",
							value = "com.epam.sono.business.entity.tax.payer.ee.EEKeyStatusEnum"),
					@Parameter(name = "mappingType", value = "string") })
	public EEKeyStatusEnum getStatus() {
		return status;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "RECALL_DATE", nullable = true)
	public Date getRecallDate() {
		return recallDate.getDate();
	}

	@Column(name = "RECALL_REASON", nullable = true, length = 1)
	@Type(type = "enum_type",
			parameters = {
					@Parameter(name = "enumClass",
							value = "com.epam.sono.business.entity.tax.payer.ee.EEKeyRecallReasonEnum"),
					@Parameter(name = "mappingType", value = "string") })
	public EEKeyRecallReasonEnum getRecallReason() {
		return recallReason;
	}

	@Column(name = "SERIAL_NUMBER", nullable = false, length = 255)
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Both validity dates map to non-null columns, so they must be set through their setters
	 * before the row is saved.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "VALIDITY_E_D", nullable = false)
	public Date getValidityEndDate() {
		return validityEndDate.getDate();
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "VALIDITY_S_D", nullable = false)
	public Date getValidityStartDate() {
		return validityStartDate.getDate();
	}

	/**
	 * Mapped as a LOB and required, so a certificate cannot be saved without content.
	 */
	@Lob
	@Column(nullable = false, name = "CERTIFICATE")
	public byte[] getCertContent() {
		return certContent;
	}

	public void setRecallDate(Date recallDate) {
		this.recallDate.setDate(recallDate);
	}

	public void setRecallReason(EEKeyRecallReasonEnum recallReason) {
		this.recallReason = recallReason;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setValidityEndDate(Date validityEndDate) {
		this.validityEndDate.setDate(validityEndDate);
	}

	public void setValidityStartDate(Date validityStartDate) {
		this.validityStartDate.setDate(validityStartDate);
	}

	public void setEeArgeement(EEAgreement eeArgeement) {
		this.eeArgeement = eeArgeement;
	}

	public void setKeyAlgorithm(String keyAlgorithm) {
		this.keyAlgorithm = keyAlgorithm;
	}

	public void setStatus(EEKeyStatusEnum status) {
		this.status = status;
	}

	public void setKeyAnnulmentDate(Date keyAnnulmentDate) {
		this.keyAnnulmentDate.setDate(keyAnnulmentDate);
	}

	public void setKeyDeliveryDate(Date keyDeliveryDate) {
		this.keyDeliveryDate.setDate(keyDeliveryDate);
	}

	public void setCertContent(byte[] certContent) {
		this.certContent = certContent;
	}

	/**
	 * Copies every mapped value from data except id, serialNumber and the agreement, so the row
	 * keeps its identity, serial number and owner. A null data argument throws
	 * NullPointerException on the first getter call, before any field changes. Because each step
	 * is a separate setter call, an exception partway through leaves this object partly updated.
	 */
	@Transient
	public void updateMe(EECert data) {
		setKeyAlgorithm(data.getKeyAlgorithm());
		// The dates are copied into this object's own wrappers rather than sharing data's
		// wrappers.
		setKeyAnnulmentDate(data.getKeyAnnulmentDate());
		setKeyDeliveryDate(data.getKeyDeliveryDate());
		// Status and recall values are copied as references to the shared constants, which is
		// enough because the constants are single instances.
		setStatus(data.getStatus());
		setRecallDate(data.getRecallDate());
		setRecallReason(data.getRecallReason());
		// The array reference is shared with data, not duplicated.
		setCertContent(data.getCertContent());
		// Validity dates are copied last, but nothing depends on that order; each setter touches
		// only its own field.
		setValidityEndDate(data.getValidityEndDate());
		setValidityStartDate(data.getValidityStartDate());
	}
}

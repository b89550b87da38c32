/*
 * Maps one registration certificate row of EE_CERTIFICATE and also binds it to XML. Two access
 * styles meet here: JAXB reads the annotated fields directly, while Hibernate uses the annotated
 * getters and their setters. Dates live in ImmutableDate wrappers created up front, and the date
 * accessors unwrap or write into those wrappers. updateMe copies one certificate's persistent
 * values onto another through the same accessors.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.ImmutableDate;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * @Description Class Certificate.
 *
 */

@XmlType(namespace = "http://schemas.example/sono/business/entity/tax/exchange",
		name = "eeRegCertificateType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeRegCertificate")
@Entity
@Table(name = "EE_CERTIFICATE")
public class EERegCertificate implements Identifiable {

	private static final long serialVersionUID = -1629563305967532487L;
	/**
	 * The PROPERTY_ strings repeat bean property names derived from the getters, e.g.
	 * getValidityStartDate gives "validityStartDate", so they must change together with those
	 * accessors.
	 */
	public static final String ENTITY_NAME = "eERegCertificate";
	public static final String PROPERTY_STATUS = "status";
	public static final String PROPERTY_VALIDITY_S_DATE = "validityStartDate";
	public static final String PROPERTY_VALIDITY_E_DATE = "validityEndDate";
	public static final String PROPERTY_SERIAL_NUMBER = "serialNumber";
	public static final String PROPERTY_KEY_ALGORITHM = "keyAlgorithm";
	public static final String PROPERTY_RECALL_DATE = "recallDate";
	public static final String PROPERTY_RECALL_REASON = "recallReason";
	/**
	 * Written as the entity-id attribute, while the other fields become child elements.
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "status", nillable = false)
	private EERegCertificateStatusEnum status;

	@XmlElement(name = "validityStartDate", nillable = false)
	private ImmutableDate validityStartDate;

	@XmlElement(name = "validityEndDate", nillable = false)
	private ImmutableDate validityEndDate;

	@XmlElement(name = "serialNumber", nillable = false)
	private String serialNumber;

	@XmlElement(name = "keyAlgorithm", nillable = false)
	private String keyAlgorithm;

	/**
	 * The raw key bytes; the getter and setter hand over the array reference itself, so changing
	 * that array changes this entity's state.
	 */
	@XmlElement(name = "content", nillable = false)
	private byte[] content;

	/**
	 * Created at declaration, like the validity wrappers in the constructor, so the recall date
	 * accessors can delegate to it without a null check.
	 */
	@XmlElement(name = "recallDate", nillable = true)
	private ImmutableDate recallDate = new ImmutableDate();

	@XmlElement(name = "recallReason", nillable = true)
	private EERegCertificateRecallReasonEnum recallReason;

	/**
	 * Ids come from SEQ$EE_CERTIFICATE with allocation size 1, one sequence call per insert.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(allocationSize = 1, name = "EE_CERT_ID_GEN",
			sequenceName = "SEQ$EE_CERTIFICATE")
	@GeneratedValue(generator = "EE_CERT_ID_GEN",
			strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "KEY_CONTENT", nullable = false)
	public byte[] getContent() {
		return content;
	}

	@Column(name = "KEY_ALGORTHM", nullable = false, length = 255)
	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "RECALL_DATE", nullable = true)
	public Date getRecallDate() {
		return recallDate.getDate();
	}

	/**
	 * Nullable; stored through enum_type with string mapping of EERegCertificateRecallReasonEnum.
	 */
	@Column(name = "RECALL_REASON", nullable = true, length = 1)
	@Type(type = "enum_type",
			parameters = {
					@Parameter(name = "enumClass",
							value = "com.epam.sono.business.entity.tax.payer.ee.EERegCertificateRecallReasonEnum"),
					@Parameter(name = "mappingType", value = "string") })
	public EERegCertificateRecallReasonEnum getRecallReason() {
		return recallReason;
	}

	@Column(name = "SERIAL_NUMBER", nullable = false, length = 255)
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Required; stored through enum_type with string mapping of EERegCertificateStatusEnum.
	 */
	@Column(name = "STATUS", nullable = false, length = 1)
	@Type(type = "enum_type",
			parameters = {
					@Parameter(name = "enumClass",
							value = "com.epam.sono.business.entity.tax.payer.ee.EERegCertificateStatusEnum"),
					@Parameter(name = "mappingType", value = "string") })
	public EERegCertificateStatusEnum getStatus() {
		return status;
	}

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
	 * Creates the validity wrappers that the date setters write into. Hibernate uses this no-arg
	 * constructor and then calls the setters, so a load depends on these wrappers already
	 * existing.
	 */
	public EERegCertificate() {
		super();
		validityEndDate = new ImmutableDate();
		validityStartDate = new ImmutableDate();
	}

	public void setKeyAlgorithm(String keyAlgorithm) {
		this.keyAlgorithm = keyAlgorithm;
	}

	/**
	 * Writes into the existing wrapper instead of replacing it, so this entity keeps its own
	 * ImmutableDate instance.
	 */
	public void setRecallDate(Date recallDate) {
		this.recallDate.setDate(recallDate);
	}

	public void setRecallReason(EERegCertificateRecallReasonEnum recallReason) {
		this.recallReason = recallReason;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(EERegCertificateStatusEnum status) {
		this.status = status;
	}

	public void setValidityEndDate(Date validityEndDate) {
		this.validityEndDate.setDate(validityEndDate);
	}

	public void setValidityStartDate(Date validityStartDate) {
		this.validityStartDate.setDate(validityStartDate);
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	@Transient
	public void updateMe(EERegCertificate data) {
		setContent(data.getContent());
		setKeyAlgorithm(data.getKeyAlgorithm());
		setRecallDate(data.getRecallDate());
		setRecallReason(data.getRecallReason());
		setSerialNumber(data.getSerialNumber());
		setStatus(data.getStatus());
		setValidityEndDate(data.getValidityEndDate());
		setValidityStartDate(data.getValidityStartDate());

	}

}

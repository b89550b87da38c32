/*
 * Stores one uploaded file for a report's basis form as a JPA entity in REASON_ATTACHMENT, holding
 * the raw bytes and the file extension, with a named lookup by id. JAXB reads and writes the
 * fields directly, while JPA works through the getters because @Id sits on a getter.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Класс PyramidReasonAttachment - прикрепленный файл для формы-основания
 *
 *
 */

@NamedQueries({
		// Returns at most one row, since id is the primary key.
		@NamedQuery(name = "ReasonAttachment.findById", query = "select e from PyramidReasonAttachment e where e.id=:id") })
@XmlType(name = "PyramidReasonAttachment", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "pyramidReasonAttachment")
@Entity
@Table(name = "REASON_ATTACHMENT")
public class PyramidReasonAttachment implements Identifiable {

	private static final long serialVersionUID = -6325541948638088608L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "attachment", nillable = false)
	private byte[] attachment;

	@XmlElement(name = "extension", nillable = false)
	private String extension;

	// allocationSize 1 makes each new row take the next sequence value directly instead of
	// reserving a block in memory.
	@Override
	@Id
	@Column(name = "ID", nullable = false, precision = 20, scale = 0)
	@SequenceGenerator(name = "PYRAMID_REASON_ATTACHMENT_SEQ", sequenceName = "SEQ$REASON_ATTACHMENT", allocationSize = 1)
	@GeneratedValue(generator = "PYRAMID_REASON_ATTACHMENT_SEQ", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	// Stored as a large object and required, so an attachment with null bytes is rejected on
	// insert.
	@Column(name = "ATTACHMENT", nullable = false)
	@Lob
	public byte[] getAttachment() {
		return attachment;
	}

	public void setAttachment(final byte[] attachment) {
		this.attachment = attachment;
	}

	// Also non-null, so the extension must be set before the entity is persisted.
	@Column(name = "EXTENSION", nullable = false)
	public String getExtension() {
		return extension;
	}

	public void setExtension(final String extension) {
		this.extension = extension;
	}

}

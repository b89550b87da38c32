/*
 * Maps a stub on a payer's document, certified by an authority, to the AUTHORITY_STUB table and to
 * XML. It has the same layout as Protocol, with a certifier name and certify date in place of the
 * decliner fields and no list of differences. JPA works through the getters, since @Id sits on
 * getId, while JAXB reads the fields directly. Both the authority and the document are required
 * foreign keys.
 */
package com.epam.sono.business.entity.fnodata.authority;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.guides.Depute;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
* Заглушка по документу НП, заверенная контролирующим органом.
*/
@XmlType (name = "stubType", namespace = "http://schemas.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement (name = "stub")
@Entity
@Table(name = "AUTHORITY_STUB")
public class Stub implements Identifiable {

	// Required in XML. The database assigns it from SEQ$AUTHORITY_STUB on insert, so a new stub
	// has a null id until it is persisted.
	@XmlAttribute (name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "authAuth", nillable = true)
	private Depute authAuthority;

	@XmlElement(name = "document", nillable = true)
	private Document document;

	@XmlElement(name = "certifierName", nillable = true)
	private String certifierName;

	// Optional in XML, so an absent attribute leaves the date null.
	@XmlAttribute (name = "certify-date", required = false)
	private Date certifyDate;

	private static final long serialVersionUID = -5777510583655280432L;

	// allocationSize 1 makes each insert take the next sequence value directly, with no block of
	// ids cached in memory.
	@Id
	@Column(name="ID", nullable=false)
	@SequenceGenerator(name = "STUB_ID_GEN", sequenceName = "SEQ$AUTHORITY_STUB", allocationSize = 1)
	@GeneratedValue(generator = "STUB_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	// Unlike Protocol.setId, this only stores the id, since Stub has no separate XML ID to keep in
	// step.
	public void setId(Long id) {
		this.id = id;
	}

	// Both join columns are non-nullable, so the authority and the document must be set before the
	// stub is inserted.
	@OneToOne
	@JoinColumn(name = "AUTH_ORG_ID", referencedColumnName="ID", nullable = false)
	public Depute getAuthAuthority() {
		return authAuthority;
	}

	public void setAuthAuthority(Depute authAuthority) {
		this.authAuthority = authAuthority;
	}

	@OneToOne
	@JoinColumn(name = "DOC_ID", referencedColumnName="ID", nullable = false)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@Column(name = "CERTIFIER_NAME")
	public String getCertifierName() {
		return certifierName;
	}

	public void setCertifierName(String certifierName) {
		this.certifierName = certifierName;
	}

	@Column(name = "CERTIFY_DATE")
	public Date getCertifyDate() {
		return certifyDate;
	}

	public void setCertifyDate(Date certifyDate) {
		this.certifyDate = certifyDate;
	}

}

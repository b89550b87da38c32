/*
 * Persists a certificate request as a row of CERT_NEW_REQ and also serves as a JAXB XML type. The
 * row holds the subject, the algorithm OID, the encoded request, its date, a numeric status, the
 * response and error details. The NR_ status constants drive the named queries, which select rows
 * by status and, for completed or open requests, by subject and algorithm OID. JPA reads its
 * mapping from the getters, while JAXB reads the fields directly. The raw request and response
 * bytes and the error message are stored in the database but left out of the XML.
 */
package com.epam.sono.business.entity.security.certex;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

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
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * A certificate request to Certex
 *
 */
@NamedQueries({
	// Status 0 or 1 means NR_PREPARED or NR_FAILED, so failed rows come back together with
	// prepared ones.
	@NamedQuery(name="CertNewRequest.findUnsended", query="select c from CertNewRequest c where c.status = 0 or c.status = 1"),
	@NamedQuery(name="CertNewRequest.findCompleted", query="select c from CertNewRequest c where c.subject = :subject and c.algOID = :algOID and c.status = 2"),
	@NamedQuery(name="CertNewRequest.findUnclosed", query="select c from CertNewRequest c where c.subject = :subject and c.algOID = :algOID and c.status != 3 and c.status != 4")
})
@XmlType(name = "certNewRequestType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "certNewRequest")
@Entity
@Table(name="CERT_NEW_REQ")
public class CertNewRequest implements Identifiable {
	private static final long serialVersionUID = 3921044331641047140L;
	
	// These values are written to STATUS, and the named queries hard-code the same numbers, so a
	// changed constant needs matching query edits.
	public static final Integer NR_PREPARED = 0;
	public static final Integer NR_FAILED = 1;
	public static final Integer NR_SUCCEEDED = 2;
	public static final Integer NR_CLOSED = 3;
	public static final Integer NR_CANCELLED = 4;
	
	// JAXB uses field access, so these annotations apply even though JPA is mapped on the getters.
	@XmlElement(name="entity-id", nillable=false)
	protected Long id;
	
	@XmlElement(name="subject", nillable=false)
	private String subject;
	
	@XmlElement(name="algOID", nillable=false)
	private String algOID;
		
	@XmlTransient
	private byte[] request;
	
	@XmlElement(name="requestDate",nillable=false)
	private Date requestDate;
	
	@XmlElement(name="status",nillable=false)
	private Integer status;
	
	@XmlTransient
	private byte[] response;
	
	@XmlElement(name="signed",nillable=false)
	private Boolean signed;
	
	@XmlTransient
	private String errorMessage;
	
	// Placing @Id on the getter makes JPA use property access for the whole entity, and
	// allocationSize 1 takes one sequence value per insert.
	@Id
	@Column(name="ID", nullable=false)
	@SequenceGenerator(name = "CERT_NEW_REQ_GEN", sequenceName = "SEQ$CERT_NEW_REQ", allocationSize = 1)
	@GeneratedValue(generator = "CERT_NEW_REQ_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	@Column(name="SUBJECT", nullable=false, length=255)
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	@Column(name="ALG_OID", nullable=false, length=32)
	public String getAlgOID() {
		return algOID;
	}
	public void setAlgOID(String algOID) {
		this.algOID = algOID;
	}
	
	@Lob
	@Column(name="REQUEST", nullable=false)
	public byte[] getRequest() {
		return request;
	}
	public void setRequest(byte[] request) {
		this.request = request;
	}

	@Column(name="REQUEST_DATE", nullable=false)
	public Date getRequestDate() {
		return requestDate;
	}
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	
	@Column(name="STATUS", nullable=false)
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	@Lob
	@Column(name="RESPONSE", nullable=true)
	public byte[] getResponse() {
		return response;
	}
	public void setResponse(byte[] response) {
		this.response = response;
	}

	// The column is nullable, so a row may hold no signed flag at all.
	@Column(name="IS_SIGNED", nullable=true)
	public Boolean isSigned() {
		return signed;
	}
	public void setSigned(Boolean signed) {
		this.signed = signed;
	}
	
	@Column(name="ERROR_MESSAGE", nullable=true)
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

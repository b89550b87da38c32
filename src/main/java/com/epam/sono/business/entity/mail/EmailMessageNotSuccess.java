/*
 * Persistent, JAXB-serializable record of an email in the E_MAIL table. It holds the message as
 * raw bytes, a numeric state, a send date and a retry count. The named query returns ids of
 * messages still in OUTCOME_STATE whose retry count is below a caller-supplied limit. JPA reads
 * properties through the getters, because @Id is on getId, while JAXB binds the fields.
 */
package com.epam.sono.business.entity.mail;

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
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * OUTCOME_STATE is concatenated in as a literal, giving "e.stateId = 0". If the caller binds
 * retriesCount to 3, messages tried 0, 1 or 2 times are selected.
 */
@NamedQueries({
        @NamedQuery(name = EmailMessageNotSuccess.MESSAGE_IDS_FOR_SENDING, query = "select e.id from EmailMessageNotSuccess e where e.stateId = "
                + EmailMessageNotSuccess.OUTCOME_STATE + " and e.retriesCount < :retriesCount") })
@Entity
@Table(name = "E_MAIL")
@XmlType(name = "emailMessageNotSuccess", namespace = "http://svn.vendor.example/tax-portal/sono/business/entity/mail")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "emailMessageNotSuccess")
public class EmailMessageNotSuccess implements Identifiable {

	private static final long serialVersionUID = -3792986557089705519L;

	public static final String MESSAGE_IDS_FOR_SENDING =
	        "com.epam.sono.business.entity.mail.EmailMessageNotSuccess.MessageIdsForSending";

	// State codes stored in STATE_ID. Only OUTCOME_STATE appears in the named query.
	public static final int OUTCOME_STATE = 0;
	public static final int SENT_STATE = 1;
	public static final int ERROR_STATE = 2;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "message", nillable = true)
	private byte[] message;

	// A new instance defaults to 0, which equals OUTCOME_STATE.
	@XmlElement(name = "stateId", nillable = true)
	private int stateId;

	@XmlElement(name = "sendDate", nillable = true)
	private Date sendDate;

	// Starts at 0 and is compared with the query's retriesCount parameter.
	@XmlElement(name = "retriesCount", nillable = true)
	private int retriesCount;

	// Values start at 1 and are fetched one per insert, because allocationSize is 1.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "E_MAIL_SEQ", sequenceName = "SEQ$E_MAIL", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "E_MAIL_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Lob
	@Column(name = "MESSAGE", nullable = true, updatable = true)
	public byte[] getMessage() {
		return message;
	}

	public void setMessage(byte[] message) {
		this.message = message;
	}

	@Column(name = "STATE_ID", nullable = false, updatable = true)
	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	// The column is mapped as non-null, so sendDate must be set before the entity is persisted.
	@Column(name = "SEND_DATE", nullable = false, updatable = true)
	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	@Column(name = "RETRIES_COUNT", nullable = false, updatable = true)
	public int getRetriesCount() {
		return retriesCount;
	}

	public void setRetriesCount(int retriesCount) {
		this.retriesCount = retriesCount;
	}
}

/*
 * Maps one LOCK_FNO_DATE row, which holds a lock date and the account linked to it, as a JPA
 * entity and a JAXB XML type.
 */
package com.epam.sono.business.entity.fnodata.simple;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lockFnoDate", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "lockFnoDate")
@Entity
@Table(name = "LOCK_FNO_DATE")
public class LockFnoDate implements Identifiable {

	private static final long serialVersionUID = 4723367474493124007L;

	/**
	 * Property names for building queries by name; they must stay equal to the lockDate and
	 * account properties, or lookups by these constants fail.
	 */
	public static final String PROPERTY_LOCK_DATE = "lockDate";
	public static final String PROPERTY_LOCKER_ACCOUNT = "account";
	
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	@XmlAttribute(name = "lock-date", required = true)
	private Date lockDate;
	@XmlElement(name = "account", nillable = false)
	private AccountLite account;
	
	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * No generator is declared, so the caller must set the id before a new row is persisted.
	 */
	@Id
	@Column(name = "id", nullable = false)
	public Long getId() {
		return id;
	}

	public void setLockDate(final Date period) {
		this.lockDate = period;
	}

	@Column(name = "lock_date", nullable = false)
	public Date getLockDate() {
		return this.lockDate;
	}
	
	public void setAccount(final AccountLite account) {
		this.account = account;
	}

	/**
	 * Returns account lite object.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_ID", nullable = false)
	public AccountLite getAccount() {
		// Because the fetch is lazy, this may return an uninitialised proxy that loads the account
		// on first use, which needs an open session.
		return this.account;
	}

}

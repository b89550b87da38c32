/*
 * JPA mapped superclass for coded guide records, so the entities that extend it inherit these
 * column mappings. Each record has a code, a Russian and a Kazakh name, start and expiry dates, an
 * inactive flag and a numeric change stamp. It implements the abstract accessors of ActualGuide,
 * and both the client code and the record code come from the one code field.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class AbstractTNVED extends ActualGuide {

	public static final String ENTITY_NAME = "tnved";
	
	/**
	 * These strings must equal the property names derived from the getters below, so renaming a
	 * getter means changing its constant too.
	 */
	public static final String PROPERTY_ID = "id";
	public static final String PROPERTY_CODE = "code";
	public static final String PROPERTY_NAME_RUS = "nameRus";
	public static final String PROPERTY_NAME_KAZ = "nameKaz";
	public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
	public static final String PROPERTY_START_DATE = "startDate";
	public static final String PROPERTY_EXPIRE_DATE = "expireDate";
	
	private static final long serialVersionUID = -5141224936003296956L;
	
	protected Long id;
	protected String code;
	protected String nameRus;
	protected String nameKaz;
	protected Date startDate;
	protected Date expireDate;
	protected Boolean inactiveFlag;
	protected Long sonoChangeDate;

	/**
	 * With allocationSize 1, each insert takes exactly one value from SEQ$TNVED, and no block of
	 * ids is cached.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "TNVED_SEQ", sequenceName = "SEQ$TNVED", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TNVED_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "CODE", length = 15, nullable = false)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "NAME_RUS", length = 512, nullable = false)
	public String getNameRus() {
		return nameRus;
	}

	public void setNameRus(String nameRus) {
		this.nameRus = nameRus;
	}

	@Column(name = "NAME_KAZ", length = 512, nullable = false)
	public String getNameKaz() {
		return nameKaz;
	}

	public void setNameKaz(String nameKaz) {
		this.nameKaz = nameKaz;
	}

	@Override
	@Column(name = "START_DATE", nullable = false)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Unlike the start date, the expiry column is nullable, so callers of getExpireDate must
	 * handle null.
	 */
	@Override
	@Column(name = "EXP_DATE", nullable = true)
	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	@Override
	@Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	@MarkRemovedMethod
	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}

	/**
	 * The change stamp is stored as a Long, not a Date, and it may be null.
	 */
	@Override
	@Column(name = "SONO_CHANGE_DT", nullable = true)
	public Long getSonoChangeDate() {
		return sonoChangeDate;
	}

	public void setSonoChangeDate(Long sonoChangeDate) {
		this.sonoChangeDate = sonoChangeDate;
	}

	@Override
	@Transient
	public String getClientCode() {
		return code;
	}

	/**
	 * Returns the same field as getClientCode, so the two values are always identical for this
	 * type.
	 */
	@Override
	@Transient
	public String getRecordCode() {
		return code;
	}

}

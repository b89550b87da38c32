/*
 * Maps USER_FNO_CODES rows, each holding one code for a user setting, for JPA through the getters
 * and JAXB through the fields. ENTITY_NAME repeats the XML root element name. PROPERTY_CODE serves
 * as both the code element name and the property name, so callers can share these strings.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * User personal FNO codes
 *
 */
@XmlType(namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userFnoCode")
@Entity
@Table(name = "USER_FNO_CODES")
public class UserFnoCode implements Identifiable { 
	public static final String ENTITY_NAME = "userFnoCode";

	private static final long serialVersionUID = -1945114991639200639L;
	public static final String PROPERTY_CODE = "code";

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = PROPERTY_CODE, nillable = false)
	private String code;
	
	/**
	 * A plain id value, not a JPA relation, so nothing here checks that the setting exists or
	 * loads it.
	 */
	@XmlElement(name = "userSettingId", nillable = false)
	private Long userSettingId;
	
	/**
	 * Ids come from SEQ$USER_FNO_CODES, and allocationSize 1 takes a fresh value from the sequence
	 * for each insert.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "CODES_SEQ", sequenceName = "SEQ$USER_FNO_CODES", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CODES_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Holds at most 6 characters and is never null in the column.
	 */
	@Column(name = "CODE", nullable = false, length = 6)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "USER_SETTING_ID", nullable = false)
	public Long getUserSettingId() {
		return userSettingId;
	}

	public void setUserSettingId(Long userSettingId) {
		this.userSettingId = userSettingId;
	}
	
}

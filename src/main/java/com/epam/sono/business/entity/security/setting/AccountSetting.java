/*
 * Stores one interface language per account in ACCOUNT_SETTING and can be written to and read from
 * XML. The annotated getters carry the JPA mapping, so JPA reads and writes through them and
 * loading a row goes through setId. JAXB reads the fields directly. New instances start with
 * Russian as the language.
 */
package com.epam.sono.business.entity.security.setting;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Account settings
 *
 */
@XmlType(namespace = "http://xmlns.example/kaz-pnk/sono/business/security/setting",
        name = "accountSettingType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "accountSetting")
@Entity
@Table(name = "ACCOUNT_SETTING")
public class AccountSetting implements Identifiable {
	
	/**
	 * Identifier for XML ID/IDREF links. It holds the instance's hash code in decimal until setId
	 * runs, and after that the class name and the id.
	 */
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(this.hashCode());
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}
	
	@XmlElement(name = "langType", nillable = false)
	private SettingLangTypeEnum langType = SettingLangTypeEnum.LANG_RUS;	//язык интерфейса для ЛК Аккаунта
	
	private static final long serialVersionUID = -5206989790817459259L;

	/**
	 * Keeps xmlId in step with the key: id 42 gives "AccountSetting.42". Because getClass() is
	 * used, a subclass would get its own simple name as the prefix.
	 */
	public void setId(Long id) {
		this.id = id;
		xmlId = this.getClass().getSimpleName() + "." + id;
	}

	/**
	 * Maps the language to a column of at most three characters through Hibernate's custom
	 * "enum_type" type. That type learns the enum class from the ENUM_CLASS constant and is told
	 * to map the value as a string.
	 */
	@Column(name = "LANG_TYPE", nullable = false, length = 3)
	@Type(
        type = "enum_type",
        parameters = {
            @Parameter(name = "enumClass", value = SettingLangTypeEnum.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "string")
        })
	public SettingLangTypeEnum getLangType() {
		return langType;
	}

	public void setLangType(SettingLangTypeEnum langType) {
		this.langType = langType;
	}
}

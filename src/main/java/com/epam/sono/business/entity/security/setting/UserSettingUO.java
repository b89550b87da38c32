/*
 * Holds a user's current interface language in USER_SETTING_UO, with the same layout as
 * AccountSetting. JPA maps the getters and JAXB the fields. The language defaults to Russian, and
 * setId rebuilds the XML identifier from the key.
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
 * User personal settings for UO module
 *
 */
@XmlType(namespace = "http://xmlns.example/kaz-pnk/sono/business/security/setting",
        name = "userSettingUOType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userSettingUO")
@Entity
@Table(name = "USER_SETTING_UO")
public class UserSettingUO implements Identifiable {
	
	/**
	 * XML ID used by JAXB for references. It holds the decimal hash code until setId assigns the
	 * class-and-id form.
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
	private SettingLangTypeEnum langType = SettingLangTypeEnum.LANG_RUS;	//текущий язык в интерфейсе пользователя
	
	private static final long serialVersionUID = -6370929972249253648L;

	/**
	 * Id 15 yields "UserSettingUO.15". Hibernate sets the id through this method on load, so
	 * loaded instances carry that form as well.
	 */
	public void setId(Long id) {
		this.id = id;
		xmlId = this.getClass().getSimpleName() + "." + id;
	}
	
	/**
	 * The column holds up to three characters, which fits the three-letter names "RUS" and "KAZ"
	 * of the language constants.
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

/*
 * Personal settings of a user, stored in USER_SETTING: the interface language, plus a list of
 * assigned codes kept in a child table. As in the other setting entities, JPA uses the annotated
 * getters, JAXB uses the fields, and setId keeps the XML identifier in step with the key. The code
 * list is loaded together with the setting, and every persistence operation on the setting is
 * passed on to its codes.
 */
package com.epam.sono.business.entity.security.setting;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.UserFnoCode;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Personal settings for user's account
 *
 */
@XmlType(namespace = "http://xmlns.example/kaz-pnk/sono/business/security/setting",
        name = "userSettingType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userSetting")
@Entity
@Table(name = "USER_SETTING")
public class UserSetting implements Identifiable {
	
	/**
	 * XML ID, holding the decimal hash code until setId is called.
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
	private SettingLangTypeEnum langType = SettingLangTypeEnum.LANG_RUS;	//язык интерфейса для ЛК Пользователя
	
	/**
	 * On output, the codes appear as repeated "code" elements inside a "userFnoCodes" wrapper. A
	 * null list may be written as a nil wrapper.
	 */
	@XmlElementWrapper(name = "userFnoCodes", nillable = true)
	@XmlElement(name = "code", nillable = false)
	private List<UserFnoCode> userFnoCodes;
	
	private static final long serialVersionUID = 6338901840432870005L;

	/**
	 * Id 7 gives xmlId "UserSetting.7". Hibernate also sets the id through this method, so loaded
	 * instances carry the same form.
	 */
	public void setId(Long id) {
		this.id = id;
		this.xmlId = this.getClass().getSimpleName() + "." + id;
	}
	
	/**
	 * Maps the language the same way as the other setting entities: a string of up to three
	 * characters through "enum_type".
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
	
	/**
	 * Get list of Fno codes assigned to user
     * @return list of codes
     */
    @OneToMany(mappedBy = "userSettingId", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public List<UserFnoCode> getUserFnoCodes() {
        return userFnoCodes;
    }

    /**
     * Replaces the whole list, which stays null until it is set or loaded. With mappedBy, each
     * UserFnoCode's own userSettingId property decides the link in the database. Cascade ALL
     * carries save, merge and delete of this setting on to every code in the list, and EAGER loads
     * the list along with the setting.
     */
    public void setUserFnoCodes(List<UserFnoCode> userFnoCodes) {
        this.userFnoCodes = userFnoCodes;
    }
}

package com.epam.sono.business.entity.notification;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Класс типов операций с уведомлениями
 */
@XmlType(name = "notificationActionType", 
		namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "notificationActionType")
@Entity
@Table(name = "NOTIFICATION_ACTION_TYPE")
public class NotificationActionType implements Serializable {

	/**
	 * Lookup entity. Both names are optional, may be null, and are carried as XML attributes.
	 */
	private static final long serialVersionUID = 8818477657247383046L;
	// id
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	// nameRus
	@XmlAttribute(name = "name-rus", required = false)
	private String nameRus;
	// nameKaz
	@XmlAttribute(name = "name-kaz", required = false)
	private String nameKaz;

	/**
	 * Метод возвращает id 
	 * @return id
	 */
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		// The id has no generator, so it must be set before the entity is persisted.
		return id;
	}

	/**
	 * Метод устанавливает id
	 * @param id id
	 */
	public void setId(Long id) {
		// Also the key that history entries reference through ACTION_ID.
		this.id = id;
	}

	/**
	 * Метод возвращает nameRus 
	 * @return nameRus
	 */
	@Column(name = "NAME_RUS", nullable = true)
	public String getNameRus() {
		return nameRus;
	}

	/**
	 * Метод устанавливает nameRus
	 * @param nameRus nameRus
	 */
	public void setNameRus(String nameRus) {
		this.nameRus = nameRus;
	}

	/**
	 * Метод возвращает nameKaz 
	 * @return nameKaz
	 */
	@Column(name = "NAME_KAZ", nullable = true)
	public String getNameKaz() {
		return nameKaz;
	}

	/**
	 * Метод устанавливает nameKaz
	 * @param nameKaz nameKaz
	 */
	public void setNameKaz(String nameKaz) {
		this.nameKaz = nameKaz;
	}

}

/*
 * Maps a TAB_REGISTRY_STATUS row, an id with a status description, for JPA through the annotated
 * getters and for JAXB through the fields.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * TAB_REGISTRY_STATUS статусы для Карты учета
 * 
 */
@XmlType(name = "tabRegistryStatusType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabRegistryStatus")
@Entity
@Table(name = "TAB_REGISTRY_STATUS")
public class TabRegistryStatus implements Identifiable {
	private static final long serialVersionUID = 5859732453154330905L;
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	/**
	 * Written as a child element rather than an attribute. Because nillable is false, a null value
	 * is left out of the XML instead of being written as xsi:nil.
	 */
	@XmlElement(name = "statusDesc", nillable = false)
	private String statusDesc;

	/**
	 * There is no generator, so the id must be assigned before the row is saved.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "STATUS_DESC", nullable = false, length = 64)
	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}

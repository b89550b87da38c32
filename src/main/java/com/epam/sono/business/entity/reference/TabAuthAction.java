/*
 * Maps TAB_AUTHORITY_ACTION rows, each an id with an action description. JAXB exposes them as a
 * tabAuthAction element, with the id as a required entity-id attribute and the description as a
 * child element.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tabAuthActionType", namespace = "http://svn.sono.example/sono/business/entity/reference")
@XmlRootElement(name = "tabAuthAction")
@Entity
@Table(name = "TAB_AUTHORITY_ACTION")
public class TabAuthAction implements Identifiable {

	private static final long serialVersionUID = -8367590230374896333L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * nillable lets a null description appear as an explicit nil element in XML. The column itself
	 * is non-null and limited to 128 characters.
	 */
	@XmlElement(name = "actionDesc", nillable = true)
	private String actionDesc;

	/**
	 * No generator is declared, so the id must be assigned before persisting.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "ACTION_DESC", nullable = false, length = 128)
	public String getActionDesc() {
		return actionDesc;
	}

	public void setActionDesc(String actionDesc) {
		this.actionDesc = actionDesc;
	}

}

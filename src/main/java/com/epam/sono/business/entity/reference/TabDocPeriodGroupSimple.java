/*
 * Lighter entity over the same TAB_PERIOD_GROUP table as TabDocPeriodGroup, extending Guide and
 * exposing key, description and inactive flag as XML attributes without the period collection.
 * Because both classes map the same rows, a row can be loaded as either type.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;
import com.epam.sono.business.entity.guides.Guide;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tabDocPeriodGroupSimpleType", namespace = "http://svn.example/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabDocPeriodGroupSimple")
@Entity
@Table(name = "TAB_PERIOD_GROUP")
public class TabDocPeriodGroupSimple extends Guide {

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * Here the description is an XML attribute, whereas TabDocPeriodGroup writes it as a groupDesc
	 * element, so the two XML forms differ for the same row.
	 */
	@XmlAttribute(name = "group-desc", required = true)
	private String groupDesc;

	/**
	 * XML marks this attribute optional while the column is declared non-nullable, so set it
	 * before persisting; there is no default, so a new instance holds null.
	 */
	@XmlAttribute(name = "inactive", required = false)
	private Boolean inactiveFlag;

	private static final long serialVersionUID = 4818496697749746003L;

	/**
	 * @return the id
	 */
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the groupDesc
	 */
	@Column(name = "GROUP_DESC", nullable = false)
	public String getGroupDesc() {
		return groupDesc;
	}

	/**
	 * @param groupDesc the groupDesc to set
	 */
	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	/**
	 * @return the inactiveFlag
	 */
	@Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	@MarkRemovedMethod
	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}

}

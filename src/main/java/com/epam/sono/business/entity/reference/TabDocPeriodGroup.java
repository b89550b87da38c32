/*
 * JPA entity and JAXB element for one row of TAB_PERIOD_GROUP, holding a required description and
 * the set of TabDocPeriod rows that point back to it through their docPeriodGroup property.
 * Persistence is mapped on the getters, while JAXB reads and writes the fields directly. The xmlId
 * field is the object's XML ID: it starts from the instance hash code and is rebuilt from the
 * class name and key each time setId runs.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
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

@XmlType(name = "tabDocPeriodGroupType", namespace = "http://svn.example/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = TabDocPeriodGroup.ENTITY_NAME)
@Entity
@Table(name = "TAB_PERIOD_GROUP")
public class TabDocPeriodGroup implements Identifiable {
	public static final String ENTITY_NAME = "tabDocPeriodGroup";

	private static final long serialVersionUID = 8425688637138008261L;

	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(this.hashCode());

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "groupDesc", nillable = false)
	private String groupDesc;

	@XmlElementWrapper(name = "docPeriods", nillable = true)
	private Set<TabDocPeriod> docPeriods;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	/**
	 * The XML ID is rebuilt from the runtime simple class name and the key, e.g. id 7 gives
	 * "TabDocPeriodGroup.7"; a null id gives "TabDocPeriodGroup.null".
	 */
	public void setId(Long id) {
		this.id = id;
		this.xmlId = getClass().getSimpleName() + "." + id;
	}

	@Column(name = "GROUP_DESC", nullable = false)
	public String getGroupDesc() {
		return groupDesc;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	/**
	 * mappedBy makes TabDocPeriod the owning side, so the link is written from each period's
	 * docPeriodGroup; editing only this set changes nothing in the database.
	 */
	@OneToMany(mappedBy = "docPeriodGroup")
	public Set<TabDocPeriod> getDocPeriods() {
		return docPeriods;
	}

	public void setDocPeriods(Set<TabDocPeriod> docPeriods) {
		this.docPeriods = docPeriods;
	}
}

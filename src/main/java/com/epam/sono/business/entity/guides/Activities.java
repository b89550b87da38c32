/*
 * JPA entity for rows of the ACTIVITIES table, each holding a code, Russian and Kazakh names, an
 * inactive flag and a nullable change stamp. Its named queries load every row, load rows changed
 * at or after a given stamp, or look up active rows by code. A second lookup also leaves out the
 * row with a given id, so an existing row can be checked against the others. equals and hashCode
 * compare all six mapped fields, including id.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "ACTIVITIES")
@NamedQueries({
		// findAll and findLater apply no inactiveFlag filter, so they return inactive rows as
		// well. findLater's >= keeps rows stamped exactly at the bound.
		@NamedQuery(name = "Activities.findAll", query = "SELECT e FROM Activities e"),
		@NamedQuery(name = "Activities.findLater", query = "SELECT e FROM Activities e "
				+ "WHERE e.sonoChangeDate >= :sonoChangeDate"),
		@NamedQuery(name = "Activities.findCode", query = "SELECT e FROM Activities e "
				+ "WHERE e.code = :code AND e.inactiveFlag = 0"),
		@NamedQuery(name = "Activities.findCodeUpdate", query = "SELECT e FROM Activities e "
				+ "WHERE e.code = :code AND e.id != :id AND e.inactiveFlag = 0") })
public class Activities extends Guide {

	private static final long serialVersionUID = -6799802570388429344L;
	// Must equal the property name of getInactiveFlag for queries built from it to resolve.
	public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
	
	private Long id;
	private String code;
	private String nameRus;
	private String nameKaz;
	private Boolean inactiveFlag;
	private Long sonoChangeDate;

	// allocationSize 1 means each insert draws one value from SEQ$ACTIVITIES.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "ACTIVITIES_SEQ", sequenceName = "SEQ$ACTIVITIES", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ACTIVITIES_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "CODE", nullable = false, length = 10)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "NAME_RU", nullable = false, length = 2048)
	public String getNameRus() {
		return nameRus;
	}

	public void setNameRus(String nameRus) {
		this.nameRus = nameRus;
	}

	@Column(name = "NAME_KZ", nullable = false, length = 2048)
	public String getNameKaz() {
		return nameKaz;
	}

	public void setNameKaz(String nameKaz) {
		this.nameKaz = nameKaz;
	}

	@Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}

	@Column(name = "SONO_CHANGE_DT", nullable = true)
	public Long getSonoChangeDate() {
		return sonoChangeDate;
	}

	public void setSonoChangeDate(Long sonoChangeDate) {
		this.sonoChangeDate = sonoChangeDate;
	}

	// The getClass comparison makes any object of another runtime class unequal, and that includes
	// subclasses.
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Activities activities = (Activities) o;

		// id takes part in the comparison, so two rows with identical data but ids 1 and 2 are not
		// equal. A new object with a null id never equals its saved counterpart.
		if (id != null ? !id.equals(activities.id) : activities.id != null)
			return false;
		if (code != null ? !code.equals(activities.code) : activities.code != null)
			return false;
		if (nameRus != null ? !nameRus.equals(activities.nameRus) : activities.nameRus != null)
			return false;
		if (nameKaz != null ? !nameKaz.equals(activities.nameKaz) : activities.nameKaz != null)
			return false;
		if (inactiveFlag != null ? !inactiveFlag.equals(activities.inactiveFlag) : activities.inactiveFlag != null)
			return false;
		return sonoChangeDate != null ? sonoChangeDate.equals(activities.sonoChangeDate) : activities.sonoChangeDate == null;
	}

	@Override
	public int hashCode() {
		// Built from the same six fields as equals, so equal objects hash alike, and a null field
		// adds 0. Every field is mutable, so changing one after the object is placed in a
		// hash-based collection will stop lookups from finding it.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (code != null ? code.hashCode() : 0);
		result = 31 * result + (nameRus != null ? nameRus.hashCode() : 0);
		result = 31 * result + (nameKaz != null ? nameKaz.hashCode() : 0);
		result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
		result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
		return result;
	}

}

/*
 * JPA entity for ADJUSTMENT_SGD rows. Each row holds a code and a form code, Russian and Kazakh
 * names and descriptions, an inactive flag and a nullable change stamp. The named queries either
 * load rows in bulk or look up rows by the pair of code and form code. equals and hashCode cover
 * all nine fields, so two instances are equal only when every column value matches, id included.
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

/**
 * The JPQL uses the property name form_code, which comes from getForm_code, so renaming that
 * getter breaks these queries. findCode matches on code plus form_code, and findCodeUpdate also
 * leaves out the row with the given id. Both queries only see rows with inactiveFlag = 0, and
 * findLater includes rows stamped exactly at the given bound.
 */
@Entity
@Table(name = "ADJUSTMENT_SGD")
@NamedQueries({
		// findAll and findLater apply no inactiveFlag filter, so inactive rows come back from them
		// too.
		@NamedQuery(name = "AdjustmentSGD.findAll", query = "SELECT e FROM AdjustmentSGD e"),
		@NamedQuery(name = "AdjustmentSGD.findLater", query = "SELECT e FROM AdjustmentSGD e "
				+ "WHERE e.sonoChangeDate >= :sonoChangeDate"),
		@NamedQuery(name = "AdjustmentSGD.findCode", query = "SELECT e FROM AdjustmentSGD e "
				+ "WHERE e.code = :code AND e.form_code = :form_code AND e.inactiveFlag = 0"),
		@NamedQuery(name = "AdjustmentSGD.findCodeUpdate", query = "SELECT e FROM AdjustmentSGD e "
				+ "WHERE e.code = :code AND e.form_code = :form_code AND e.id != :id AND e.inactiveFlag = 0")})
public class AdjustmentSGD extends Guide {

	private static final long serialVersionUID = 2357283605904869003L;
	// Must equal the property name of getInactiveFlag for queries that refer to it by name.
	public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
	
	private Long id;
	private String code;
	private String nameRus;
	private String descriptionRus;
	private String nameKaz;
	private String descriptionKaz;
	private Boolean inactiveFlag;
	private Long sonoChangeDate;
	private String form_code;

	// allocationSize 1 draws one value from SEQ$ADJUSTMENT_SGD for each insert.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "ADJUSTMENT_SGD_SEQ", sequenceName = "SEQ$ADJUSTMENT_SGD", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ADJUSTMENT_SGD_SEQ")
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

	// Both description columns are non-null and hold up to 2048 characters, so a row cannot be
	// saved with either description left null.
	@Column(name = "DESCRIPTION_RU", nullable = false, length = 2048)
	public String getDescriptionRus() {
		return descriptionRus;
	}

	public void setDescriptionRus(String descriptionRus) {
		this.descriptionRus = descriptionRus;
	}

	@Column(name = "NAME_KZ", nullable = false, length = 2048)
	public String getNameKaz() {
		return nameKaz;
	}

	public void setNameKaz(String nameKaz) {
		this.nameKaz = nameKaz;
	}

	@Column(name = "DESCRIPTION_KZ", nullable = false, length = 2048)
	public String getDescriptionKaz() {
		return descriptionKaz;
	}

	public void setDescriptionKaz(String descriptionKaz) {
		this.descriptionKaz = descriptionKaz;
	}

	@Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}
	
	// FORM_CODE is non-null and holds up to 15 characters, while CODE allows only 10, so a value
	// accepted for one column may be too long for the other.
	@Column(name = "FORM_CODE", nullable = false, length = 15)
	public String getForm_code() {
		return form_code;
	}

	public void setForm_code(String form_code) {
		this.form_code = form_code;
	}

	// Nullable, and a row with a null stamp never satisfies the >= comparison in findLater.
	@Column(name = "SONO_CHANGE_DT", nullable = true)
	public Long getSonoChangeDate() {
		return sonoChangeDate;
	}

	public void setSonoChangeDate(Long sonoChangeDate) {
		this.sonoChangeDate = sonoChangeDate;
	}

	// The getClass check means an object of any other runtime class, subclasses included, never
	// compares equal.
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		AdjustmentSGD adjustmentSGD = (AdjustmentSGD) o;

		// Every mapped field is compared, including id and both descriptions. A copy that differs
		// only in id, or in the text of a description, is therefore a different object.
		if (id != null ? !id.equals(adjustmentSGD.id) : adjustmentSGD.id != null)
			return false;
		if (code != null ? !code.equals(adjustmentSGD.code) : adjustmentSGD.code != null)
			return false;
		if (descriptionRus != null ? !descriptionRus.equals(adjustmentSGD.descriptionRus) : adjustmentSGD.descriptionRus != null)
			return false;
		if (nameRus != null ? !nameRus.equals(adjustmentSGD.nameRus) : adjustmentSGD.nameRus != null)
			return false;
		if (descriptionKaz != null ? !descriptionKaz.equals(adjustmentSGD.descriptionKaz) : adjustmentSGD.descriptionKaz != null)
			return false;
		if (nameKaz != null ? !nameKaz.equals(adjustmentSGD.nameKaz) : adjustmentSGD.nameKaz != null)
			return false;
		if (inactiveFlag != null ? !inactiveFlag.equals(adjustmentSGD.inactiveFlag) : adjustmentSGD.inactiveFlag != null)
			return false;
		if (form_code != null ? !form_code.equals(adjustmentSGD.form_code) : adjustmentSGD.form_code != null)
			return false;
		return sonoChangeDate != null ? sonoChangeDate.equals(adjustmentSGD.sonoChangeDate) : adjustmentSGD.sonoChangeDate == null;
	}

	@Override
	public int hashCode() {
		// Combines the same nine fields as equals, in a slightly different order, with a
		// multiplier of 31, and a null field adds 0. For example, with id 1 and every other field
		// null, the result is 1 times 31 eight times over. That exceeds the int range and wraps,
		// which Java int arithmetic allows.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (code != null ? code.hashCode() : 0);
		result = 31 * result + (descriptionRus != null ? descriptionRus.hashCode() : 0);
		result = 31 * result + (nameRus != null ? nameRus.hashCode() : 0);
		result = 31 * result + (descriptionKaz != null ? descriptionKaz.hashCode() : 0);
		result = 31 * result + (nameKaz != null ? nameKaz.hashCode() : 0);
		result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
		result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
		result = 31 * result + (form_code != null ? form_code.hashCode() : 0);
		return result;
	}

}

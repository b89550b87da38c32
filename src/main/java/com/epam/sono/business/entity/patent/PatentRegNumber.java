/*
 * Persists patent registration number records, each with a sequence-generated id, a number and a
 * tax organisation id. A query returns only the ids of the rows for a given :taxOrgId.
 */
package com.epam.sono.business.entity.patent;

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
 * The query selects p.id rather than the entity, so results are Long values. A tax organisation
 * with several rows yields several ids, and one with none yields an empty list.
 */
@NamedQueries({ @NamedQuery(name = PatentRegNumber.FIND_PATENT_REG_NUMBER_BY_TAX_ORG_ID, query = "SELECT p.id FROM PatentRegNumber p "
		+ " WHERE p.taxOrgId = :taxOrgId ") })
@Entity
@Table(name = "PATENT_REG_NUMBER")
public class PatentRegNumber {
	public static final String FIND_PATENT_REG_NUMBER_BY_TAX_ORG_ID = "findPatentRegNumberByTaxOrgId";

	private Long id;
	private Long number;
	private Long taxOrgId;

	// allocationSize 1 makes each new row take exactly one value from SEQ$PATENT_REG_NUMBER.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "PATENT_REG_NUMBER_SEQ", sequenceName = "SEQ$PATENT_REG_NUMBER", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PATENT_REG_NUMBER_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Both the number and the tax organisation id are non-null columns and must be set before
	// persisting.
	@Column(name = "PATENT_NUMBER", nullable = false)
	public Long getNumber() {
		return number;
	}

	public void setNumber(Long number) {
		this.number = number;
	}

	@Column(name = "TAX_ORG_ID", nullable = false)
	public Long getTaxOrgId() {
		return taxOrgId;
	}

	public void setTaxOrgId(Long taxOrgId) {
		this.taxOrgId = taxOrgId;
	}

}

/*
 * Maps a reduced, read-only view of the ELECTR_EXCH_AGRMNT table: the agreement id, its owning tax
 * payer, its status and the id of the last tax department. The mapping annotations sit on the
 * getters, so Hibernate reads and writes state through each getter/setter pair. The Hibernate
 * mutable=false flag exempts loaded instances from dirty checking, so setter calls on a managed
 * instance are not flushed. The named bulk UPDATE changes LAST_TD_ID directly in the database,
 * bypassing that check.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Lightweight read-only mapping of an electronic exchange agreement.
 */
@NamedQueries({
		// isEEAgrementPresent returns matching ids, so an empty result means no agreement with
		// that status exists for the rnn. The update touches every agreement row of one tax payer
		// and, being a bulk statement, does not refresh instances already loaded in a session.
		@NamedQuery(name = "isEEAgrementPresent", query = "select t.id from EEAgrementLight t where t.taxPayer.rnn = :rnn and t.status = :status"),
		@NamedQuery(name = "EEAgreement.updateEEAgreementLastTaxDepartmentByTaxPayerId",
			query = "UPDATE EEAgrementLight eea SET eea.lastTaxDepartmentId = :taxDepartmentId WHERE eea.taxPayer.id = :taxPayerId") })
@Entity
@org.hibernate.annotations.Entity(mutable = false)
@Table(name = "ELECTR_EXCH_AGRMNT")
public class EEAgrementLight implements Identifiable {

	private static final long serialVersionUID = 5212862591073955031L;
	private Long id;
	private TaxPayer taxPayer;
	private EEAgreementStatusEnum status;
	private Long lastTaxDepartmentId;

	// Ids come from SEQ$E_E_AGREEMENT with allocation size 1, so each new row takes one sequence
	// call.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(allocationSize = 1, name = "E_E_AGREEMENT_ID_GEN",
			sequenceName = "SEQ$E_E_AGREEMENT")
	@GeneratedValue(generator = "E_E_AGREEMENT_ID_GEN",
			strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Required lazy link through TP_ID, so the getter may return a proxy that needs an open
	// session when navigated. CascadeType.ALL carries persist, merge and remove on to the tax
	// payer.
	@ManyToOne(targetEntity = TaxPayer.class, cascade = CascadeType.ALL,
			fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
	public TaxPayer getTaxPayer() {
		return taxPayer;
	}

	public void setTaxPayer(TaxPayer taxPayer) {
		this.taxPayer = taxPayer;
	}

	// Nullable and stored through the enum_type type with string mapping of EEAgreementStatusEnum.
	@Column(name = "AGRMNT_STATUS", nullable = true, length = 255)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.ee.EEAgreementStatusEnum"),
			@Parameter(name = "mappingType", value = "string") })
	public EEAgreementStatusEnum getStatus() {
		return status;
	}

	public void setStatus(EEAgreementStatusEnum status) {
		this.status = status;
	}

	@Column(name = "LAST_TD_ID", nullable = true)
	public Long getLastTaxDepartmentId() {
		return lastTaxDepartmentId;
	}

	public void setLastTaxDepartmentId(Long lastTaxDepartmentId) {
		this.lastTaxDepartmentId = lastTaxDepartmentId;
	}

}

package com.epam.sono.app.model.registration.exchange;

import java.util.Date;

public class EEDeclarationSearchResultItem {

	/** Database ID of the E-E decl. */
	private long id;

	/** Payer's RNN. */
	private String rnn;

	/** Payer's IIN. */
	private String iin;

	/** Payer. */
	private String payer;

	/** Declaration date. */
	private Date declarationDate;

	/** Tax committee name - NIE list. */
	private String taxCommitteeCodeName;

	/** Employee of the declaration. */
	private String employee;

	/** FnoType - NIE list. */
	private String fnoType;

	/**
	 * Id, RNN, payer and declaration date have no setters and stay as built; IIN, committee,
	 * employee and FNO type can be replaced later. RNN, IIN and payer are all strings, so passing
	 * them in the wrong order still compiles.
	 */
	public EEDeclarationSearchResultItem(long id, String rnn, String iin, String payer, Date declarationDate,
			String taxCommitteeCodeName, String employee, String fnoType) {

		this.id = id;
		this.rnn = rnn;
		this.iin = iin;
		this.payer = payer;
		this.declarationDate = declarationDate;
		this.taxCommitteeCodeName = taxCommitteeCodeName;
		this.employee = employee;
		this.fnoType = fnoType;
	}

	/**
	 * @return the declarationDate
	 */
	public Date getDeclarationDate() {
		return declarationDate;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the payer
	 */
	public String getPayer() {
		return payer;
	}

	/**
	 * @return the rnn
	 */
	public String getRnn() {
		return rnn;
	}

	/**
	 * @return the iin
	 */
	public String getIin() {
		return iin;
	}

	/**
	 * @param iin the iin to set
	 */
	public void setIin(String iin) {
		this.iin = iin;
	}

	/**
	 * @return the taxCommitteeCodeName
	 */
	public String getTaxCommitteeCodeName() {
		return taxCommitteeCodeName;
	}

	/**
	 * @param taxCommitteeCodeName the taxCommitteeCodeName to set
	 */
	public void setTaxCommitteeCodeName(String taxCommitteeCodeName) {
		this.taxCommitteeCodeName = taxCommitteeCodeName;
	}

	/**
	 * @return the employee
	 */
	public String getEmployee() {
		return employee;
	}

	/**
	 * @param employee the employee to set
	 */
	public void setEmployee(String employee) {
		this.employee = employee;
	}

	/**
	 * @return the fnoType
	 */
	public String getFnoType() {
		return fnoType;
	}

	/**
	 * @param fnoType the fnoType to set
	 */
	public void setFnoType(String fnoType) {
		this.fnoType = fnoType;
	}

}// ------------------------------- End of EEDeclarationSearchResultItem class --------------------------

package com.epam.sono.app.model.registration.exchange;

import com.epam.sono.app.model.registration.SearchParameters;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.ERegKeyHolder;

import java.io.Serializable;
import java.util.Date;

/**
 * Base class for E-E search parameters.
 *
 */
public abstract class AbstractEESearchParameters implements Serializable, SearchParameters {

	/** Type of the payer to search for. */
	public static enum PayerType {
		/**
		 * ALL has no label in appendPayerType, so choosing it adds no payer type entry to a
		 * description.
		 */
		JURIDICAL, PHYSICAL, INDIVIDUAL, ALL
	}

	/** Serial version UID. */
	private static final long serialVersionUID = -4461239572940128793L;

	/** Value of payer type. */
	protected PayerType payerType;

	/** Payer's RNN. */
	protected String rnn;

	/** Payer's IIN. */
	protected String inn;

	/** Constraint on the juridical name. */
	protected NameConstraint juridicalNameConstraint;

	/** Juridical name of the payer. */
	protected String juridicalName;

	/** Constraint on the first name. */
	protected NameConstraint firstNameConstraint;

	/** Payer's first name. */
	protected String firstName;

	/** Constraint on the last name. */
	protected NameConstraint lastNameConstraint;

	/** Payer's last name. */
	protected String lastName;

	/** Constraint on the middle name. */
	protected NameConstraint middleNameConstraint;

	/** Payer's middle name. */
	protected String middleName;

	/** Maximum count of search results to be returned. */
	protected int resultRowCount;

	/** Page number */
	protected int pageNumber;

	/**
	 * @return the first name of the payer.
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName the first name of the payer
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the juridical name of the payer.
	 */
	public String getJuridicalName() {
		return juridicalName;
	}

	/**
	 * @param juridicalName the juridical name of the payer
	 */
	public void setJuridicalName(String juridicalName) {
		this.juridicalName = juridicalName;
	}

	/**
	 * @return the last name of the payer.
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName the last name of the payer
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the middle name of the payer.
	 */
	public String getMiddleName() {
		return middleName;
	}

	/**
	 * @param middleName the middle name of the payer
	 */
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	/**
	 * @return the firstNameConstraint
	 */
	public NameConstraint getFirstNameConstraint() {
		return firstNameConstraint;
	}

	/**
	 * @param firstNameConstraint the firstNameConstraint to set
	 */
	public void setFirstNameConstraint(NameConstraint firstNameConstraint) {
		this.firstNameConstraint = firstNameConstraint;
	}

	/**
	 * @return the juridicalNameConstraint
	 */
	public NameConstraint getJuridicalNameConstraint() {
		return juridicalNameConstraint;
	}

	/**
	 * @param juridicalNameConstraint the juridicalNameConstraint to set
	 */
	public void setJuridicalNameConstraint(NameConstraint juridicalNameConstraint) {
		this.juridicalNameConstraint = juridicalNameConstraint;
	}

	/**
	 * @return the lastNameConstraint
	 */
	public NameConstraint getLastNameConstraint() {
		return lastNameConstraint;
	}

	/**
	 * @param lastNameConstraint the lastNameConstraint to set
	 */
	public void setLastNameConstraint(NameConstraint lastNameConstraint) {
		this.lastNameConstraint = lastNameConstraint;
	}

	/**
	 * @return the middleNameConstraint
	 */
	public NameConstraint getMiddleNameConstraint() {
		return middleNameConstraint;
	}

	/**
	 * @param middleNameConstraint the middleNameConstraint to set
	 */
	public void setMiddleNameConstraint(NameConstraint middleNameConstraint) {
		this.middleNameConstraint = middleNameConstraint;
	}

	/**
	 * @return the payer type.
	 */
	public PayerType getPayerType() {
		return payerType;
	}

	/**
	 * @param payerType the payer type to set
	 */
	public void setPayerType(PayerType payerType) {
		this.payerType = payerType;
	}

	/**
	 * @return the max number of rows to be returned with the search
	 */
	public int getResultRowCount() {
		return resultRowCount;
	}

	/**
	 * @param resultRowCount the resultRowCount to set
	 */
	public void setResultRowCount(int resultRowCount) {
		// Not validated here; the declaration search leaves a count of zero out of its
		// description.
		this.resultRowCount = resultRowCount;
	}

	/**
	 * @return the rnn
	 */
	public String getRnn() {
		return rnn;
	}

	/**
	 * @param rnn the rnn to set
	 */
	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	/**
	 * @return the iin
	 */
	public String getInn() {
		return inn;
	}

	/**
	 * @param inn the iin to set
	 */
	public void setInn(String inn) {
		this.inn = inn;
	}

	/**
	 * @return the pageNumber
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * @param pageNumber the pageNumber to set
	 */
	public void setPageNumber(int pageNumber) {
		// Not validated here; the declaration search parameters start at 1.
		this.pageNumber = pageNumber;

	}

	/**
	 * Append "name = 'value', " to the description when the value is set.
	 * 
	 * @param buffer the buffer
	 * @param name parameter name
	 * @param value parameter value
	 */
	protected void appendSimpleParamDescription(StringBuffer buffer, String name, String value) {

		// Null values add nothing, but an empty string still adds an entry. Each entry ends in ",
		// ", e.g. name "RNN", value "123" gives "RNN = '123', ", so callers must strip the
		// trailing separator.
		if (value != null) {
			buffer.append(name).append(" = '").append(value).append("', ");
		}
	}

	/**
	 * Append description for a parameter than may define date range boundaries.
	 * 
	 * @param buffer the buffer
	 * @param name parameter name
	 * @param start start date
	 * @param end end date
	 */
	protected void appendDateParamDescription(StringBuffer buffer, String name, Date start, Date end) {

		// Written only when at least one boundary is set; either may be missing, giving an open
		// range. With only a start date the result is the name, the start label, the formatted
		// date and ", ".
		if ((start != null) || (end != null)) {
			buffer.append(name);
			if (start != null) {
				buffer.append(" ").append(CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_START_DATE))
					.append(" ").append(DateFormat.simpleFormat(start));
			}
			if (end != null) {
				buffer.append(" ").append(CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_END_DATE))
					.append(" ").append(DateFormat.simpleFormat(end));
			}
			buffer.append(", ");
		}
	}

	/**
	 * Append payer type to description
	 * 
	 * @param buffer the buffer
	 * @param payerType payer type
	 */
	protected void appendPayerType(StringBuffer buffer, PayerType payerType) {

		final String value;
		
		// Switching on an enum dereferences it, so a null payerType throws NullPointerException;
		// callers must pass a value.
		switch (payerType) {
			case JURIDICAL:
				value = CommonBundleHolder.getMessage(ERegKeyHolder.RADIO_BUTTON_PAYER_TYPE_JURIDICAL);
				break;
			case INDIVIDUAL:
				value = CommonBundleHolder.getMessage(ERegKeyHolder.RADIO_BUTTON_PAYER_TYPE_INDIVIDUAL);
				break;
			case PHYSICAL:
				value = CommonBundleHolder.getMessage(ERegKeyHolder.RADIO_BUTTON_PAYER_TYPE_PHYSICAL);
				break;
			// ALL falls through to here; the null value makes appendSimpleParamDescription skip
			// the payer type entry.
			default :
				value = null;
				break;
		}
		
		this.appendSimpleParamDescription(buffer, CommonBundleHolder.getMessage(ERegKeyHolder.GROUP_PAYER_TYPE), value);
	}

	/** Name constraint. */
	public static enum NameConstraint {
		CONTAIN, EQUAL, START
	}
}// -------------------- End of AbstractEESearchParameters class ------------------------

/*
 * Holds the filters for a search of electronic declarations, and renders them as text. The
 * constructor sets defaults so that a new object describes a search over all payers, committees
 * and employees, from January 1st of the current year until now, ten rows per page. getDescription
 * builds a localized summary of only the filters that are set, using the append helpers of the
 * base class, and drops the trailing separator. toString gives a plain dump of the payer fields
 * and the row count.
 */
package com.epam.sono.app.model.registration.exchange;

import com.epam.sono.app.helper.search.EmployeeLite;
import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.ERegKeyHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Defines parameters passed to electronical declaration search.
 *
 *
 */

public class EEDeclarationSearchParameters extends AbstractEESearchParameters {

	/** Serial version UID. */
	private static final long serialVersionUID = -6545819274746316486L;
	/** Start date of sending declaration. */
	private Date acceptStartDate;

	/** End date of sending declaration. */
	private Date acceptEndDate;

	/** Tax committee name. */
	private TaxDepartmentLite taxCommitteeName;

	/** Employee name of the declaration. */
	private EmployeeLite empFIO;

	/** Order column */
	private String orderColumn;

	/** dictionary of names of order columns**/
	private Map <String,String> orderColumnNames;

	/**
	 * Create default search parameters.
	 */
	public EEDeclarationSearchParameters() {
		// A payer type of ALL adds no payer-type entry to the description, because appendPayerType
		// maps ALL to a null value, which is skipped.
		this.setPayerType(PayerType.ALL);
		this.setJuridicalNameConstraint(NameConstraint.CONTAIN);
		this.setLastNameConstraint(NameConstraint.EQUAL);
		this.setFirstNameConstraint(NameConstraint.EQUAL);
		this.setMiddleNameConstraint(NameConstraint.EQUAL);

		// getDescription calls methods on the tax committee and the employee without a null check,
		// so these defaults keep both non-null on a fresh object.
		this.setTaxCommittee(TaxDepartmentLite.ALL);
		this.setEmpFIO(EmployeeLite.ALL);

		// Accept dates range from January 1st of the current year until now
		Calendar cal = Calendar.getInstance();
		// The end date is read before the calendar is changed, so it is the moment of creation.
		// Setting month 0 and day 1 then moves the same calendar to January 1st and keeps the time
		// of day. For example, 15 March 14:30 gives a start of 1 January 14:30 of the same year.
		this.setAcceptEndDate(cal.getTime());
		cal.set(Calendar.MONTH, 0);
		cal.set(Calendar.DATE, 1);
		this.setAcceptStartDate(cal.getTime());

		this.setResultRowCount(10);
		this.setPageNumber(1);
	}

	/**
	 * @return the taxCommitteeName
	 */
	public TaxDepartmentLite getTaxCommittee() {
		return taxCommitteeName;
	}

	/**
	 * @param taxCommitteeName the tax committee to set
	 */
	public void setTaxCommittee(TaxDepartmentLite taxCommitteeName) {
		this.taxCommitteeName = taxCommitteeName;
	}

	@Override
	public String toString() {
		// Leaves out the dates, the tax committee, the employee, the order column and the page
		// number.
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getName()).append("[payerType=").append(payerType).append(", rnn=").append(rnn)
			.append(", inn=").append(inn).append(", juridicalNameConstraint=").append(juridicalNameConstraint)
			.append(", juridicalName=").append(juridicalName).append(", lastNameConstraint=")
			.append(lastNameConstraint).append(", lastName=").append(lastName).append(", firstNameConstraint=")
			.append(firstNameConstraint).append(", firstName=").append(firstName).append(", middleNameConstraint=")
			.append(middleNameConstraint).append(", middleName=").append(middleName).append(", resultRowCount=")
			.append(resultRowCount).append("]");
		return sb.toString();
	}

	/**
	 * Provides the dictionary of names of order columns
	 */
	private void initOrderColumnNames(){
		// The map is rebuilt on each getDescription call. Its keys are order column values, and
		// its values are their localized labels.
		this.orderColumnNames=new HashMap<String, String>();
		orderColumnNames.put("payerRnn", CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_RNN));
		orderColumnNames.put("employee", CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_EMPLOYEE));
		orderColumnNames.put("acceptDate", CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_DECLARATION_ACCEPT_DATE));
		orderColumnNames.put("departmentCode", CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_TAX_DEPARTMENT));
		orderColumnNames.put("iinBin", CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_IIN));
	}

	/**
	 *
	 * @return a description of this search parameters
	 */
	public String getDescription() {
		StringBuffer res = new StringBuffer();

		this.appendPayerType(res, this.payerType);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_RNN), this.rnn);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_IIN), this.inn);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_JURIDICAL_NAME), this.juridicalName);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_LAST_NAME), this.lastName);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_FIRST_NAME), this.firstName);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_MIDDLE_NAME), this.middleName);
		// Shows the committee code when it is not empty, and falls back to the committee name when
		// the code is an empty string.
		if (!(taxCommitteeName.getCode().length() == 0)){
			appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_TAX_COMMITTEE), this.taxCommitteeName.getCode());
		} else {
			appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_TAX_COMMITTEE), this.taxCommitteeName.getName());
		}

		appendDateParamDescription(res,CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_DECLARATION_DATE), this.acceptStartDate, this.acceptEndDate);

        appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.DECL_RECEIPTOR_FIO), this.empFIO.getFullName());

		// The map must be filled before the lookup below. An order column that is null or is not
		// one of the five keys yields null, so no order entry is added.
		initOrderColumnNames();

		appendSimpleParamDescription(res,CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_ORDER_COLUMN),this.orderColumnNames.get(this.orderColumn));

		// A row count of zero is left out of the description.
		if (this.resultRowCount != 0) {
			appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_RESULT_ROW_COUNT), Integer.toString(this.resultRowCount));
		}

		// Each entry ends with ", ", so trim removes the last space and the substring removes the
		// last comma. For example, "RNN = '123', " becomes "RNN = '123'". An empty buffer yields
		// an empty string.
		String resStr = res.toString().trim();
		if(resStr.endsWith(",")) {
			resStr = resStr.substring(0, resStr.length() -1);
		}

		return resStr;
	}

	/**
	 * @return the acceptStartDate
	 */
	public Date getAcceptStartDate() {
		return acceptStartDate;
	}

	/**
	 * @param acceptStartDate the acceptStartDate to set
	 */
	public void setAcceptStartDate(Date acceptStartDate) {
		this.acceptStartDate = acceptStartDate;
	}

	/**
	 * @return the acceptEndDate
	 */
	public Date getAcceptEndDate() {
		return acceptEndDate;
	}

	/**
	 * @param acceptEndDate the acceptEndDate to set
	 */
	public void setAcceptEndDate(Date acceptEndDate) {
		this.acceptEndDate = acceptEndDate;
	}

    public EmployeeLite getEmpFIO() {
        return empFIO;
    }

    public void setEmpFIO(EmployeeLite empFIO) {
        this.empFIO = empFIO;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    /**
     * getDescription shows this value only when it is one of the keys in orderColumnNames, such as
     * "acceptDate".
     */
    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }
}// -------------------- End of EEDeclarationSearchParameters class ------------------------

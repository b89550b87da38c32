/*
 * Supplies the starting search settings for VAT repayment data. The constructor first fills fixed
 * defaults, then tries to resolve the tax department of the account held by the security context
 * and stores the result through setNk.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment;

import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.model.registration.vat.VatRepaymentData;
import com.epam.sono.app.model.registration.vat.VatRepaymentTypeControlEnum;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.exception.business.NoObjectException;

import org.apache.log4j.Logger;

public class DefaultVatRepaymentData extends VatRepaymentData {
    private static final long serialVersionUID = -1435923690549356310L;
    
    private static final Logger LOG = Logger.getLogger(DefaultVatRepaymentData.class);

    public DefaultVatRepaymentData() {
	setShowReregisteredPayerProcesses(true);
	setTaxPayerType(null);
	setNonResidentPerson(null);
	setNameConstraint(SearchNameConstraint.CONTAIN);
	setRepaymentStatus(VatRepaymentStatus.UNKNOWN);
	// Starts at 100 rows, the same value as MAX_RESULTS_COUNT.
	setResultRowCount(DEFAULT_RESULTS_COUNT);
	setSimplified(false);
	setVatRepaymentType(VatRepaymentTypeControlEnum.GENERALLY);

	// Stays null when there is no current account or when the lookup throws NoObjectException, so
	// setNk then receives null.
	TaxDepartment taxDep = null;
	AccountLite currentAccount = SecurityContext.getInstance().getCurrentAccount();
	if (currentAccount != null) {
	    Long id = currentAccount.getTaxDepartmentId();
	    try {
	    	taxDep = new RegistryDelegateImpl().findTaxDepartment(id);
	    } catch (NoObjectException e) {
	    	// A missing department is only logged at debug level; construction still completes.
	    	LOG.debug("WARNING: Tax department (id=" + id + ") not found");
	    }
	}

	setNk(taxDep);
    }

    /**
     * MIN_RESULTS_COUNT and MAX_RESULTS_COUNT span 1 to 100 rows, and the default sits at the
     * upper bound.
     */
    public static final int AMOUNT_ITEM_RESULTS_COUNT = 10;
    public static final int STEP_ITEM_RESULTS_COUNT = 10;
    public static final int START_ITEM_RESULTS_COUNT = 10;
    public static final int DEFAULT_RESULTS_COUNT = 100;
    public static final int MIN_RESULTS_COUNT = 1;
    public static final int MAX_RESULTS_COUNT = 100;
}

/*
 * Rejects a VAT form whose payer may not file VAT according to VatTaxPayerValidator. The payer is
 * looked up in the taxpayer registry by the document's RNN. A payer the registry cannot find is
 * logged and then gets the same check error as an ineligible one. Both cases go through one
 * helper, so the error key and text stay the same.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.vat.VatTaxPayerValidator;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.FnoCheckVatTaxPayer;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

public class FnoCheckVatTaxPayerImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements FnoCheckVatTaxPayer<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * This localized text is read once per instance, when the object is created, not on every
     * check.
     */
    private final String CHECK_ERROR = CommonBundleHolder.getMessage(AppKeyHolder.NEWVATDECLARATIONCONTROLLER_TP_CHECK_ERROR);
    private static final Logger LOGGER = Logger.getLogger(AbstractChainService.class);

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        try {
            // NoObjectException from this lookup is the not-found case handled below. Any other
            // exception propagates out of execute.
            TaxPayer tp = getService(TaxPayerRegistryService.class).findTaxPayerByRnn(income.getDocument().getPayerRnn());
            if (!VatTaxPayerValidator.isVatPossibleForTaxPayer(tp)) {
                addCheckErrorMessage(outcome);
            }
        } catch (NoObjectException e) {
            // The exception is logged and then treated like an ineligible payer instead of being
            // rethrown, so the chain gets a check error rather than an exception.
            LOGGER.error("Tax payer is not found", e);
            addCheckErrorMessage(outcome);
        }
    }

    /**
     * The error is attached to the IIN field key of the VAT request, whichever of the two failure
     * cases led here.
     */
    private void addCheckErrorMessage(CheckFnoOutcome outcome) {
        outcome.addCheckErrorMessage(VatFieldEnum.KEY_VAT_REQ_TP_IIN.getValue(), CHECK_ERROR);
    }
}

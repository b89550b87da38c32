/*
 * Suspension check that flags a payer with the localized gambling error. It runs only when the
 * document data reports isAFullyFilled and not isST_74_3YEARS. The payer is then looked up by the
 * document's payer IIN, and only individual businessmen and juridical persons go on to a named
 * query over FNO 710 tab declaration types for the payer's RNN. The error is added when that query
 * returns at least one entry and none of the entries is a liquidation one.
 */
package com.epam.sono.business.server.impl.fno.check.suspension;

import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckGamblers;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.SuspensionDocumentData;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.Fno001ValidateKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import javax.persistence.Query;

public class Fno001CheckGamblersImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno001CheckGamblers<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(Fno001CheckGamblersImpl.class);

    /**
     * Resolved from the common bundle once per instance, when the object is constructed.
     */
    private String ERROR_GAMBLING = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.ERROR_GAMBLING);

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        // Builds the document data view from the income together with the FnoDataService and
        // logger. The nested conditions below read their flags from it.
        SuspensionDocumentData documentData = new SuspensionDocumentData(income, getService(FnoDataService.class), LOGGER);

        if (documentData.isAFullyFilled()) {
            if (!documentData.isST_74_3YEARS()) {
                if (checkIsTaxPayerAsGambler(documentData)) {
                    outcome.addCheckErrorMessage(ERROR_GAMBLING);
                }
            }
        }
    }

    private boolean checkIsTaxPayerAsGambler(SuspensionDocumentData documentData) {
        TaxPayer tp = null;
        // A NoObjectException is only logged. tp stays null and the method returns false, so an
        // unknown payer is never flagged.
        try {
            tp = this.<TaxPayerRegistryService>getService(TaxPayerRegistryService.class)
                    .findTaxPayerByBin(documentData.getDocument().getPayerIin());
        } catch (NoObjectException e) {
            LOGGER.error("TaxPayer is not found by PayerIin = {}", e, documentData.getDocument().getPayerIin());
        }
        if (tp != null && (tp
                .getType()
                .equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) || tp
                        .getType()
                        .equals(TaxPayerTypeEnum.JURIDICAL_PERSON))) {
            // An empty result means there are no matching declarations, so no error is raised.
            List<TabDeclarationType> tabDeclTypes = getFNO710TabDeclTypes(documentData.getDocument().getPayerRnn());
            if (tabDeclTypes.isEmpty()) {
                return false;
            }
            // Any liquidation entry clears the flag, even when the other entries are not
            // liquidation ones.
            if (checkIsFNO710LiquidationType(tabDeclTypes)) {
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean checkIsFNO710LiquidationType(List<TabDeclarationType> tabDeclTypeIds) {
        for (TabDeclarationType declType : tabDeclTypeIds) {
            // Null entries in the query result are skipped rather than treated as liquidation.
            if (declType != null && declType.isLiquidation()) {
                return true;
            }
        }
        return false;
    }

    private List<TabDeclarationType> getFNO710TabDeclTypes(String rnn) {
        // The lower year bound is three less than DateUtil.getCurrentYear(). The RNN and this
        // bound are bound as positional parameters 1 and 2 of the named query.
        int startYear = DateUtil.getCurrentYear() - 3;
        Query query = getEntityManager()
                .createNamedQuery("Document.findFno710TabDeclTypesForGamblers")
                .setParameter(1, rnn)
                .setParameter(2, startYear);
        return query.getResultList();
    }
}

/*
 * Runs pre-acceptance checks on a declaration and adds their failures to the outcome. It first
 * loads the declaration's field data; if that fails, it logs the problem and returns without
 * checking anything. The string fields st_71 and st_72 act as flags, and each set flag adds a
 * "rating_auth_code" error when the document's tax organ has the department code held in
 * CENTRAL_NK. Independently of the flags, checkDegree finds the taxpayer and adds an error when
 * the payer has an active general mode today and a HIGH or HIGH_2 risk degree. Messages use the
 * current setting's locale except on a local server.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.integration.ingoing.risk.RiskDegreeEnum;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.Fno002BeforeAcceptCheck;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.integration.StmHelper;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;

public class Fno002BeforeAcceptCheckImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements Fno002BeforeAcceptCheck<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(Fno002BeforeAcceptCheckImpl.class);

    /**
     * Department code compared against the tax organ of the document in executeSt71 and
     * executeSt72.
     */
    private static final String CENTRAL_NK = "0101";
    private static final String FIELD_ST_71 = "st_71";
    private static final String FIELD_ST_72 = "st_72";

    @Override
    protected void execute(final CheckAcceptFnoIncome income, final CheckFnoOutcome outcome) throws ChainExecutionException {
        FnoData fnoData;
        try {
            fnoData = getService(FnoDataService.class).findFnoDataByDocIdForReview(income.getDocument().getId());
        } catch (BusinessException e) {
            LOGGER.debug("error while getting fnodata docid = {}", e, income.getDocument().getId());
            return;
        }

        // Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or
        // null field counts as unset.
        boolean st71Set = Boolean.parseBoolean(FnoDataHelper.getFieldValue(fnoData, FIELD_ST_71));
        boolean st72Set = Boolean.parseBoolean(FnoDataHelper.getFieldValue(fnoData, FIELD_ST_72));

        // executeSt72 runs before executeSt71; both add the same message under the same key, so a
        // document with both flags set gets two entries.
        if (st72Set) executeSt72(income, outcome, fnoData);
        if (st71Set) executeSt71(income, outcome, fnoData);

        // Runs whatever the flag values are.
        checkDegree(income, outcome);

    }

    private void executeSt72(final CheckAcceptFnoIncome income, final CheckFnoOutcome outcome, final FnoData docData) throws ChainExecutionException {
        // The locale stays null on a local server or when the setting or its language type is
        // missing.
        Locale loc = null;

        if (!ServerConfiguration.isLocal() && getCurrentSetting() != null && getCurrentSetting().getLangType() != null)
            loc = getCurrentSetting().getLangType().getLocale();

        String codeNO = income.getDocument().getTaxOrg().getDepartmentCode();
        if (codeNO != null && CENTRAL_NK.equals(codeNO)) {
            outcome.addCheckErrorMessage("rating_auth_code", CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_CENTRAL_NK, loc));
        }
    }

    /**
     * Adds only the first message of the first non-empty list, in the map's key iteration order;
     * lists that are empty are skipped, and an empty map adds nothing.
     */
    private void fillErrors(final Map<String, List<String>> resultMap, final CheckFnoOutcome outcome) {
        for (String field : resultMap.keySet()) {
            List<String> messageList = resultMap.get(field);
            for (String message : messageList) {
                outcome.addCheckErrorMessage(field, message);
                // show only 1 error
                return;
            }
        }
    }

    /**
     * Same department-code check and message as executeSt72, applied when st_71 is set.
     */
    private void executeSt71(final CheckAcceptFnoIncome income, final CheckFnoOutcome outcome, final FnoData docData) throws ChainExecutionException {
        Locale loc = null;

        if (!ServerConfiguration.isLocal() && getCurrentSetting() != null && getCurrentSetting().getLangType() != null)
            loc = getCurrentSetting().getLangType().getLocale();

        String codeNO = income.getDocument().getTaxOrg().getDepartmentCode();
        if (codeNO != null && CENTRAL_NK.equals(codeNO)) {
            outcome.addCheckErrorMessage("rating_auth_code", CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_CENTRAL_NK, loc));
        }
    }

    @SuppressWarnings("unchecked")
    private void checkDegree(final CheckAcceptFnoIncome income, final CheckFnoOutcome outcome) {
        Locale loc = null;

        if (!ServerConfiguration.isLocal() && getCurrentSetting() != null && getCurrentSetting().getLangType() != null)
            loc = getCurrentSetting().getLangType().getLocale();

        // find by payer_iin, then by payer_rnn
        final TaxPayer taxPayer = findTaxPayer(income.getDocument());
        // If no taxpayer is found by either identifier, the risk check is skipped.
        if (taxPayer == null) return;

        // Loads the payer's special tax modes; StmHelper then judges which ones are active on the
        // current date.
        final List<SpecialTaxModeImported> stms = getEntityManager().createNamedQuery("SpecialTaxMode.findTaxModesByTaxPayer")
                .setParameter("taxPayerId", taxPayer.getId()).getResultList();
        final StmHelper stmHelper = new StmHelper(stms, new Date());

        if (stmHelper.hasActiveGeneralMode()) {
            // setMaxResults(1) keeps getSingleResult to one row; if there are no rows it throws
            // NoResultException, which is handled below.
            final Query query = getEntityManager().createNamedQuery("findLastRiskDegree")
                    .setParameter("iin", taxPayer.getIinBin()).setParameter("acceptDate", new Date()).setMaxResults(1);
            try {
                RiskDegreeEnum degree = (RiskDegreeEnum) query.getSingleResult();

                // show error if taxpayer with this degree exist
                if (RiskDegreeEnum.HIGH == degree || RiskDegreeEnum.HIGH_2 == degree) {
                    // This overload takes no field key, unlike the other errors in this class.
                    outcome.addCheckErrorMessage(CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_INVALID_DEGREE, loc));
                }
            } catch (NoResultException e) {
                // A payer with no risk degree gets only a log entry and no check error.
                LOGGER.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Looks the payer up by BIN using the document's IIN first and falls back to the RNN only when
     * that throws NoObjectException; it returns null when both lookups fail.
     */
    private TaxPayer findTaxPayer(final Document document) {
        try {
            return getService(TaxPayerRegistryService.class).findTaxPayerByBin(document.getPayerIin());
        } catch (NoObjectException e) {
            LOGGER.error("TaxPayer is not found by Iin = {} because {}", document.getPayerIin(), e);
            try {
                return getService(TaxPayerRegistryService.class).findTaxPayerByRnn(document.getPayerRnn());
            } catch (NoObjectException e1) {
                LOGGER.error("TaxPayer is not found by Rnn = {} because {}", document.getPayerRnn(), e1);
            }
        }
        return null;
    }

}

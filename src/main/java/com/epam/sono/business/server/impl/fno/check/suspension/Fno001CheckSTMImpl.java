/*
 * Validates a suspension document against the payer's special tax modes and risk degree, adding
 * localized error messages to the outcome rather than throwing. The payer is resolved by the
 * document's IIN, and the check ends quietly when none is found. Otherwise all of the payer's
 * special tax modes are loaded and wrapped in a StmHelper evaluated at the current date. Three
 * independent rules then run off flags read through SuspensionDocumentData, so one document can
 * collect several errors.
 */
package com.epam.sono.business.server.impl.fno.check.suspension;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.integration.ingoing.risk.RiskDegreeEnum;
import com.epam.sono.business.entity.stm.SnrModeEnum;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckSTM;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.integration.StmHelper;
import com.epam.sono.business.server.util.SuspensionDocumentData;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.Fno001ValidateKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

public class Fno001CheckSTMImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
        Fno001CheckSTM<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(Fno001CheckSTMImpl.class);
    /**
     * Resolved once when the class is initialised and reused as the error text for every document.
     */
    private static final String INVALID_SNR = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.INVALID_SNR);

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document document = income.getDocument();

        SuspensionDocumentData documentData = new SuspensionDocumentData(income, getService(FnoDataService.class),
                LOGGER);

        TaxPayer tp = getTaxPayer(document.getPayerIin());
        // A missing payer adds no error, so this link leaves the outcome unchanged for such
        // documents.
        if (tp == null) {
            LOGGER.error("Taxpayer not found for payerIin = {}", document.getPayerIin());
            return;
        }

        List<SpecialTaxModeImported> stms = getEntityManager()
                .createNamedQuery("SpecialTaxMode.findTaxModesByTaxPayer")
                .setParameter("taxPayerId", tp.getId())
                .getResultList();

        // Activity is judged at today's date, not the document's accept date.
        StmHelper stmHelper = new StmHelper(stms, new Date());

        // The error is added when either condition fails: the payer is not an individual
        // businessman, or the helper reports no active MODE_1.
        if (documentData.isST_74_3YEARS()) {
            if (!TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(tp.getType())
                    || !stmHelper.hasActiveStmsIncludingGiven(SnrModeEnum.MODE_1)) {
                outcome.addCheckErrorMessage(CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.NP_PATENT_REQUIRED));
            }
        }

        // The risk rule needs all three: the 5-year flag, an active general mode and an empty
        // getFromC value.
        if (documentData.isST_73_5YEARS() && stmHelper.hasActiveGeneralMode() && StringUtil.isEmptyString(
                documentData.getFromC())) {
            // Only HIGH and HIGH_2 raise the error; a missing degree (null) or any other level
            // passes.
            RiskDegreeEnum degree = getDegree(tp.getIinBin(), new Date());
            if (degree != null && (degree == RiskDegreeEnum.HIGH
                    || degree == RiskDegreeEnum.HIGH_2)) {
                outcome.addCheckErrorMessage(
                        CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.NP_HIGH_RISK_DEGREE));
            }
        }

        if (documentData.getData() != null && documentData.isST_73_5YEARS() && documentData.isAFullyFilled()) {
            validateTaxPayerSTM(tp, outcome, stmHelper.getActiveModes());
        }
    }

    /**
     * Picks the mode codes that clash with the payer type: MODE_11 for a juridical person, and
     * MODE_1 and MODE_3 for an individual businessman. It reports INVALID_SNR under the field key
     * st_w when the first active mode's code is one of them. Other payer types, and payers with no
     * active modes, return without an error.
     */
    private void validateTaxPayerSTM(TaxPayer tp, CheckFnoOutcome outcome,
            List<SpecialTaxModeImported> payerSTMList) {

        List<Integer> stmModes = null;
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(tp.getType())) {
            stmModes = Arrays.asList(SnrModeEnum.MODE_11.getStatusId().intValue());
        } else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(tp.getType())) {
            stmModes = Arrays.asList(SnrModeEnum.MODE_1.getStatusId().intValue(),
                    SnrModeEnum.MODE_3.getStatusId().intValue());
        }

        if (stmModes == null) {
            return;
        }

        if (payerSTMList.isEmpty()) {
            LOGGER.debug("SNR is not found for payerBin = {}", tp.getIinBin());
            return;
        }

        // only the first active mode is checked
        if (stmModes.contains(payerSTMList.get(0).getCode())) {
            outcome.addCheckErrorMessage("st_w", INVALID_SNR);
            return;
        }
    }

    /**
     * Returns null instead of propagating NoObjectException, which execute treats as a missing
     * payer.
     */
    private TaxPayer getTaxPayer(String iin) {
        TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        TaxPayer taxPayer = null;
        try {
            taxPayer = service.findTaxPayerByBin(iin);
        } catch (NoObjectException e) {
            LOGGER.error("Taxpayer not found for payerIin = {}",
                    iin,
                    e);
        }
        return taxPayer;
    }

    /**
     * setMaxResults(1) keeps getSingleResult from failing when the named query yields several
     * rows, so the first row it returns wins; no row at all is logged and mapped to null.
     */
    private RiskDegreeEnum getDegree(String iin, Date documentAcceptDate) {
        Query query = getEntityManager().createNamedQuery("findLastRiskDegree")
                .setParameter("iin", iin)
                .setParameter("acceptDate", documentAcceptDate)
                .setMaxResults(1);
        try {
            return (RiskDegreeEnum) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }
}

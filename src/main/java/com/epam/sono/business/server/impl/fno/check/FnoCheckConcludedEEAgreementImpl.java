/*
 * Refreshes the taxpayer's electronic exchange agreement for documents whose sender type is
 * CLIENT_NP. It resolves the taxpayer id from the payer RNN, or from the IIN when the RNN is
 * empty. It then asks ElectronicExchangeService to update the agreement for that id. It never adds
 * a check error: any exception is logged and swallowed, so this step only has side effects and
 * cannot fail the chain.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.server.api.ElectronicExchangeService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.FnoCheckConcludedEEAgreement;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

/**
 * Реализация сервис-чекера заключённого соглашения об электронном обмене.
 */
public class FnoCheckConcludedEEAgreementImpl
        extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements FnoCheckConcludedEEAgreement<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(FnoCheckConcludedEEAgreementImpl.class);

    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        Document doc = income.getDocument();

        // A null sender type and any type other than CLIENT_NP both skip the step entirely.
        if (doc.getSenderType() == null ||
                !(TabSenderType.CLIENT_NP.getId().equals(doc.getSenderType().getId()))) {
            return;
        }

        String rnn = doc.getPayerRnn();
        String iin = doc.getPayerIin();

        boolean isRnnEmpty = StringUtil.isEmptyString(rnn);
        boolean isIinEmpty = StringUtil.isEmptyString(iin);

        // Zero is the "not found" value: it stays 0 when both identifiers are empty, which skips
        // the update below.
        Long tpId = 0L;

        try {
            // RNN takes priority; the IIN is used only when the RNN is empty, and it is searched
            // under the "iinBin" key.
            if (!isRnnEmpty) {
                tpId = getTaxPayerRegistryService().findTaxPayerIdByRnnOrIinBin("rnn", rnn);
            }
            else if (!isIinEmpty) {
                tpId = getTaxPayerRegistryService().findTaxPayerIdByRnnOrIinBin("iinBin", iin);
            }

            // Only a positive taxpayer id triggers the agreement update.
            if (tpId > 0L) {
                getService(ElectronicExchangeService.class).updateEEAgreementByTpId(tpId);
            }
        } catch (Exception e) {
            // If the lookup itself failed, the logged tpId is still 0.
            LOG.error(String.format("Error while update EEAgreement - tpId: %d", tpId), e);
        }
    }

}

/*
 * Checks that the payer's VAT registration agreement is not suspended. It looks up the certificate
 * status by the document's payer RNN through VatRegistrationService. The only error it can add is
 * the suspension message, with no field name, so every other status leaves the outcome unchanged.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.fno.check.FnoCheckAgreement;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.logging.Logger;

/**
 * Реализация сервис-чекера действующего статуса согласногшения по ПДВ
 */
public class FnoCheckAgreementImpl
        extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements FnoCheckAgreement<CheckAcceptFnoIncome, CheckFnoOutcome> {
    /**
     * Logger Object.
     */
    protected static final Logger LOG = Logger.getLogger(FnoCheckAgreementImpl.class);
    private static final String AGREEMENT_SUSPENDED_ERROR = "Действие соглашения о постановке на учёт по НДС приостановлено";

    /**
     * {@inheritDoc}
     */
    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document doc = income.getDocument();

        // The lookup is keyed only by the payer RNN taken from the accepted document.
        VatCertificateStatusEnum status = getService(VatRegistrationService.class).findVatCertificateStatus(doc.getPayerRnn());
        // A suspended status still counts as acceptable when the caller is one of the two system
        // logins in isAutoDesigion; otherwise it adds the error. A null status passes unlogged.
        if (status != null && (!status.equals(VatCertificateStatusEnum.SUSPENDED) || isAutoDesigion())) {
            LOG.debug("Vat registration status is good for rnn : {}", doc.getPayerRnn());
        } else if (status != null) {
            outcome.addCheckErrorMessage(AGREEMENT_SUSPENDED_ERROR);
        }
    }

    /**
     * Compares the chain context login with two fixed system logins; equals is called on the
     * constants, so a null login gives false instead of throwing.
     */
    private boolean isAutoDesigion()
    {
        return ("_SA_VAT_DEREG_300_TIMER".equals(getContext().getLogin()) || "_SA_VAT_DEREG_SYSTEM".equals(getContext().getLogin()));
    }
}

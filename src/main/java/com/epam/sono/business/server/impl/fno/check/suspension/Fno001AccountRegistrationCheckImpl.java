/*
 * Suspension check that looks up the payer's VAT registration by the document's payer IIN. When
 * that registration has a certificate whose status is IS_VALID, it adds the fixed REASON text to
 * the outcome as a check error. A NoObjectException from the lookup is only logged, so no error is
 * added and the chain goes on.
 */
package com.epam.sono.business.server.impl.fno.check.suspension;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001AccountRegistrationCheck;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

public class Fno001AccountRegistrationCheckImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno001AccountRegistrationCheck<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(Fno001AccountRegistrationCheckImpl.class);

    /**
     * Public constant holding the exact error text that execute adds to the outcome.
     */
    public static final String REASON = "наличие факта непредставления НП налогового заявления о регистрационном учете по НДС в случае, установленном п.п. 3 части второй п.1 статьи 213 Налогового кодекса";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document doc = income.getDocument();
        LOG.debug("Execute account registration checking... Doc: " + doc.getId());
        try {
            VatRegistration registration = this.<ComplexVatRegistrationService>getService(ComplexVatRegistrationService.class)
                    .findVatRegistrationByIinBin(doc.getPayerIin());
            // Both null guards short-circuit, so a payer without a VAT registration or without a
            // certificate passes this check.
            if (registration != null
                    && registration.getCertificate() != null
                    && registration.getCertificate().getStatus().equals(VatCertificateStatusEnum.IS_VALID)) {
                outcome.addCheckErrorMessage(REASON);
            }
        } catch (NoObjectException e) {
            LOG.error("Can't check vat certificate status... Doc: " + doc.getId() + ", payerRnn: " + doc.getPayerRnn());
        }
    }

}

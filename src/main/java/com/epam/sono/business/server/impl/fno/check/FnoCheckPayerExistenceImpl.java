/*
 * Reports an error when the payer's RNN is unknown to the taxpayer registry. Which identifier and
 * field the error names depends on the form code and on whether IIN/BIN is required. For
 * FNO_328_00 and FNO_323_00 the error goes on id_buyer. Other forms get it on iin or rnn.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.FnoCheckPayerExistence;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

import java.text.MessageFormat;

public class FnoCheckPayerExistenceImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
        FnoCheckPayerExistence<CheckAcceptFnoIncome, CheckFnoOutcome> {
    private static final String ERROR_PAYER_RNN = "РНН {0} отсутствует в БД";
    private static final String ERROR_PAYER_IIN = "ИИН/БИН {0} отсутствует в БД";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        Document document = income.getDocument();
        String payerRnn = document.getPayerRnn();
        String payerIin = document.getPayerIin();
        // Every error below is reached only after the RNN lookup fails, so a known RNN passes
        // regardless of the IIN.
        if (!service.isTaxPayerExist(payerRnn)) {
            // These two form codes report on the id_buyer field instead of the payer's own rnn or
            // iin field.
            if (document.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_328_00.getCode()) || document.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_323_00.getCode())) {
                // When IIN/BIN is not required the RNN error is added at once; otherwise the
                // IIN/BIN is looked up as a second chance.
                if (!service.isIinBinRequired()) {
                    // rnn required
                    outcome.addCheckErrorMessage("id_buyer", MessageFormat.format(ERROR_PAYER_RNN, payerRnn));
                } else {
                    // iin/bin required
                    if (!service.isTaxPayerExistForIinBin(payerIin)) {
                        // The error is added only when the IIN/BIN is also unknown, so a known
                        // IIN/BIN clears a missing RNN for these forms.
                        outcome.addCheckErrorMessage("id_buyer", MessageFormat.format(ERROR_PAYER_IIN, payerIin));
                    }
                }
            } else {
                // Here no IIN/BIN lookup is made, so the error is added in either branch. The IIN
                // wording is used only when both the service and this document require IIN/BIN.
                if (service.isIinBinRequired() && DocumentUtil.isIinBinRequiredForDocument(document)) {
                    // MessageFormat puts the value in place of {0}; a null IIN prints as "null".
                    outcome.addCheckErrorMessage("iin", MessageFormat.format(ERROR_PAYER_IIN, payerIin));
                } else {
                    outcome.addCheckErrorMessage("rnn", MessageFormat.format(ERROR_PAYER_RNN, payerRnn));
                }

            }

        }

    }

}

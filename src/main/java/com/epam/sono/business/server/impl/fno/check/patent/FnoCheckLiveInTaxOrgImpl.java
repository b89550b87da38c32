/*
 * Checks that the tax authority code given for the place of residence matches the payer's
 * residence, as a patent check chain step. Nothing runs in local configuration. Otherwise the
 * check runs only for stored data with a document or for a completion action. The rnn, iin and
 * rating_auth_code_struct values are read with inherited helpers, and PatentService decides the
 * match.
 */
package com.epam.sono.business.server.impl.fno.check.patent;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.check.patent.FnoCheckLiveInTaxOrg;
import com.epam.sono.business.server.api.fno.patent.PatentService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Locale;

/**
 * Сервис, проверяющий ОРГАН ГОС. ДОХОДОВ ПО МЕСТУ ПРОЖИВАНИЯ
 */
public class FnoCheckLiveInTaxOrgImpl extends BasePatentChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements FnoCheckLiveInTaxOrg<CheckPersistFnoIncome, CheckFnoOutcome> {

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        if (ServerConfiguration.isLocal()) {
            return;
        }

        FnoData fnoData = income.getFnoData();
        Locale loc = getLocale();
        String taxOrgCodeFieldName = "rating_auth_code_struct";
        String taxOrgCode = null;
        if ((income.getFnoData() != null && income.getFnoData().getDocument() != null)
                || CheckFnoActionTypeEnum.COMPLETION == income.getCheckFnoActionType()) {
            String rnn = getFieldValue(fnoData, "rnn");
            String iin = getFieldValue(fnoData, "iin");
            taxOrgCode = getFieldValue(fnoData, taxOrgCodeFieldName);
            // When the inherited filled-in check returns false, the method stops before the
            // residence match.
            if (!checkFieldIsFilledIn(taxOrgCode, taxOrgCodeFieldName, loc, income.getCheckFnoActionType(), outcome)) {
                return;
            }

            // A null code never reaches PatentService.
            if (taxOrgCode == null) {
                return;
            }

            // A mismatch adds an error on rating_auth_code_struct, with the message resolved in
            // the locale taken from getLocale.
            if (!getService(PatentService.class).isOgdMatchLivePlace(iin, rnn, taxOrgCode)) {
                outcome.addCheckErrorMessage(taxOrgCodeFieldName,
                        CommonBundleHolder.getMessageExtended(
                                AppKeyHolder.FNO_VALIDATE_911_OGD_NOT_EQUAL_LIVE_PLACE, loc));
            }
        }
    }
}

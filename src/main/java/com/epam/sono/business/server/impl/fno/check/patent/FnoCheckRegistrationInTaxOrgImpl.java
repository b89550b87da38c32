/*
 * Checks, as a chain step, that the tax authority code in rating_auth_code matches the
 * registration place of the taxpayer given by the rnn field. The step does nothing under local
 * server configuration. It also does nothing when the declaration or its document is missing,
 * unless the action is COMPLETION. Once the base class confirms the code is filled in, it asks
 * PatentService to compare the two values and adds a localized error on the tax authority field
 * when they do not match.
 */
package com.epam.sono.business.server.impl.fno.check.patent;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.check.patent.FnoCheckRegistrationInTaxOrg;
import com.epam.sono.business.server.api.fno.patent.PatentService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Locale;

/**
 * Проверка поля rating_auth_code на то, что указанный Орган государственных доходов (ОГД) соответствует месту регистрации ИП.
 */
public class FnoCheckRegistrationInTaxOrgImpl extends BasePatentChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements FnoCheckRegistrationInTaxOrg<CheckPersistFnoIncome, CheckFnoOutcome> {


    private static final String TAX_ORG_REGISTRED_FIELD_NAME = "rating_auth_code";
    
    private static final String ERROR_MESSAGE = "Указанный орган государственных доходов не соответствует месту регистрации ИП";

    /**
     * Each early return leaves the outcome untouched, so a skipped check never produces an error.
     */
    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        if (ServerConfiguration.isLocal()) {
            return;
        }
        final FnoData fnoData = income.getFnoData();

        Locale locale = getLocale();

        // skip unless the document is present or this is the completion step
        if (income.getFnoData() == null || income.getFnoData().getDocument() == null) {
            // With no document, only the completion action continues to the field checks below.
            if (!CheckFnoActionTypeEnum.COMPLETION.equals(income.getCheckFnoActionType())) {
                return;
            }
        }
       

        // Only the tax authority code goes through checkFieldIsFilledIn, whose false result ends
        // the step; rnn is passed to the service as read.
        final String rnn = getFieldValue(fnoData, "rnn");
        final String taxOrgCode = getFieldValue(fnoData, TAX_ORG_REGISTRED_FIELD_NAME);

        
        // check that field TaxOrgRegistration is not empty
        if (!checkFieldIsFilledIn(taxOrgCode, TAX_ORG_REGISTRED_FIELD_NAME, locale, income.getCheckFnoActionType(), outcome))
            return;
        
        // check that the tax organ matches the registration place
        if (!getService(PatentService.class).isOgdMatchRegistration(rnn, taxOrgCode)) {
            // The message comes from the resource bundle in the locale obtained at the start of
            // execute.
            outcome.addCheckErrorMessage(TAX_ORG_REGISTRED_FIELD_NAME,
                    CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_VALIDATE_911_OGD_NOT_EQUAL_REGISTRATION_PLACE, locale));
        }
    }

}

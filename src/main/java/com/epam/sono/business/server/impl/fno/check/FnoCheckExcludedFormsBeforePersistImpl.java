/*
 * When not running in local configuration, checks a form before it is persisted against the
 * excluded-forms guide. The form's code, version and report year are looked up with the named
 * query ExcludedForms.checkYear. Any match adds one localized error carrying the form code and the
 * block start year of the first match. The locale comes from the current setting's language type,
 * falling back to ru_RU. A failure to read the report year aborts the chain step as a
 * ChainExecutionException.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.guides.ExcludedForms;
import com.epam.sono.business.server.api.fno.check.FnoCheckExcludedFormsBeforePersist;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;
import java.util.Locale;

public class FnoCheckExcludedFormsBeforePersistImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements
        FnoCheckExcludedFormsBeforePersist<CheckPersistFnoIncome, CheckFnoOutcome> {
    private static final Logger LOGGER = Logger.getLogger(FnoCheckExcludedFormsBeforePersistImpl.class);

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        // In local configuration the whole check is skipped and nothing is added to the outcome.
        if (!ServerConfiguration.isLocal()) {
            LOGGER.debug("execute started");
            FnoData fnoData = income.getFnoData();
            Locale loc = null;
            // Both the setting and its language type must be present; if either is null the
            // message is built in ru_RU.
            if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
                loc = getCurrentSetting().getLangType().getLocale();
            } else {
                loc = new Locale("ru", "RU");
            }
            String fnoCode = fnoData.getCode();
            // The version is bound as text, so it is converted here; getVersion() must not return
            // null, or toString throws a NullPointerException.
            String fnoVersion = fnoData.getVersion().toString();
            Integer reportYear = null;
            try {
                // The year is derived from the form data, and a BusinessException from that lookup
                // is rethrown wrapped so the chain sees a ChainExecutionException.
                reportYear = FnoDataHelper.getFormYear(fnoData);
            } catch (BusinessException e) {
                throw new ChainExecutionException(e);
            }
            // Without a report year no query runs and no error is added.
            if (reportYear != null) {
                // The year is also bound as a string, e.g. 2009 becomes "2009", to match the other
                // text parameters of the query.
                @SuppressWarnings("unchecked")
                List<ExcludedForms> list = getEntityManager().createNamedQuery("ExcludedForms.checkYear")
                        .setParameter("fnoCode", fnoCode).setParameter("fnoVersion", fnoVersion)
                        .setParameter("reportYear", reportYear.toString()).getResultList();
                // Several matching rows still yield a single message, and only the first row's
                // block start year is reported.
                if (list != null && list.size() != 0) {
                    // The argument array fills the bundle message in order: form code first, block
                    // start year second.
                    outcome.addCheckErrorMessage(BundleHelper.getMessageExtended(
                            CommonBundleHolder.class,
                            AppKeyHolder.MESSAGE_FNO_EXCLUDED_DICT,
                            loc, false, new Object[] { fnoCode, list.get(0).getBlockStartYear() }));
                }
            }
            
            LOGGER.debug("execute finished");
        }
    }
}

/*
 * Checks an accepted document against the excluded-forms guide, using the same named query and
 * message as the before-persist check. Unlike that check, it always runs, whatever the server
 * configuration. The code and version come from the document and its document version. The report
 * year is read directly from the document instead of being derived from form data.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.guides.ExcludedForms;
import com.epam.sono.business.server.api.fno.check.FnoCheckExcludedForms;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;
import java.util.Locale;

public class FnoCheckExcludedFormsImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
        FnoCheckExcludedForms<CheckAcceptFnoIncome, CheckFnoOutcome> {
    private static final Logger LOGGER = Logger.getLogger(FnoCheckExcludedFormsImpl.class);

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        LOGGER.debug("execute started");
        Document fnoDocument = income.getDocument();
        Locale loc = null;
        // The locale comes from the current setting's language type when both are present;
        // otherwise ru_RU is used.
        if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
            loc = getCurrentSetting().getLangType().getLocale();
        } else {
            loc = new Locale("ru", "RU");
        }
        String fnoCode = fnoDocument.getCode();
        // The version is reached through the document version and converted to text for binding; a
        // null there raises a NullPointerException.
        String fnoVersion = fnoDocument.getDocVersion().getVersion().toString();
        

        // A null report year skips the lookup entirely, so such documents never get this error.
        Integer reportYear = fnoDocument.getReportYear();
        if (reportYear != null) {
            // All three parameters are bound as strings, e.g. a year of 2009 is passed as "2009".
            @SuppressWarnings("unchecked")
            List<ExcludedForms> list = getEntityManager().createNamedQuery("ExcludedForms.checkYear")
                    .setParameter("fnoCode", fnoCode).setParameter("fnoVersion", fnoVersion)
                    .setParameter("reportYear", reportYear.toString()).getResultList();
            // Any number of matches produces one error, using the first row's block start year as
            // the second message argument.
            if (list != null && list.size() != 0) {
                outcome.addCheckErrorMessage(BundleHelper.getMessageExtended(
                        CommonBundleHolder.class,
                        AppKeyHolder.MESSAGE_FNO_EXCLUDED_DICT, 
                        loc, false, new Object[] { fnoCode, list.get(0).getBlockStartYear() }));
            }
        }

        LOGGER.debug("execute finished");
    }
}

/*
 * Copies a form record and its localization items from the server into local storage, through
 * delegates that each public method creates on every call, so calls share no state but the logger.
 * transferFno fetches the form, clones it, clears the ids of its doc version, doc and revision,
 * clones the localizations and stores both together. transferFnoThrowLoad instead resolves a form
 * id by code and version, and by revision when one is given, then unloads that form's content and
 * loads it into the local database as a published pack.
 */
package com.epam.sono.app.helper.fno;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoTransferDelegate;
import com.epam.sono.app.delegate.FnoTransferDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegate;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

public class FnoSyncHelper {

    private static final Logger LOGGER = Logger.getLogger(FnoSyncHelper.class);

    /**
     * The localizations are looked up with the server form's id, not the prepared copy's, and the
     * copy is stored only after both reads succeed. A null form from the server throws at the
     * clone call before anything is stored.
     */
    public void transferFno(String code, Integer version) {
        FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
        LocalizationDelegate locDelegate = new LocalizationDelegateImpl();
        LOGGER.debug("Processing form with code {}...", code);
        LOGGER.debug("  Getting FNO...");
        FNO serverFno = fnoDOMDelegate.getFNOFromServer(code, version);
        FNO localFno = prepareFnoModel(serverFno);
        LOGGER.debug("  Getting FNO... OK");
        LOGGER.debug("  Getting Localizations...");
        LocalisationItems serverLocalizations = locDelegate.getLocalizationsForFNOFromServer(serverFno.getId());
        LocalisationItems localLocalizations = prepareLocalizations(serverLocalizations);
        LOGGER.debug("  Getting Localizations... OK");
        LOGGER.debug("  Saving...");
        fnoDOMDelegate.storeFNO(localFno, localLocalizations);
        LOGGER.debug("  Saving...OK");
        LOGGER.debug("Processing form with code {}... OK", code);
    }

    /**
     * Failures end in log lines only. Nothing is returned, and a missing id or missing content is
     * not treated as an error.
     */
    public void transferFnoThrowLoad(String code, Integer version, Integer revision) {
        LOGGER.debug(">>> Start loading in local DB FNO with code {}...", code);
        FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
        Long fnoId;
        // A null revision selects the lookup by code and version alone, and the not-found message
        // below follows the same choice.
        if (revision == null) {
            fnoId = fnoDOMDelegate.getFnoIdByCodeVersion(code, version);
        } else {
            fnoId = fnoDOMDelegate.getFnoIdByCodeVersionAndRevision(code, version, revision);
        }

        LOGGER.debug("--- fnoId: {}", fnoId);

        if (fnoId != null) {
            FnoTransferDelegate fnoTransferDelegate = new FnoTransferDelegateImpl();
            FnoContent fnoContent = null;
            try {
                fnoContent = fnoTransferDelegate.unloadFnoContent(fnoId);
                if (fnoContent != null) {
                    LOGGER.debug("--- FNO content was founded for fnoId {}...", fnoId);
                    // The content is flagged as a published pack and not a server pack before it
                    // is written locally.
                    fnoContent.setServerPack(false);
                    fnoContent.setPublishedPack(true);
                    fnoTransferDelegate.loadFnoContentToLocalDB(fnoContent);
                } else {
                    LOGGER.debug("--- FNO content was not founded for fnoId {}...", fnoId);
                }

            } catch (BusinessException e) {
                // Only BusinessException is caught, and it is logged without being rethrown, so
                // the end-of-load debug line still runs.
                LOGGER.error("  There was error in unloading fno content " + fnoId, e);
            }
        } else {
            if (revision == null) {
                LOGGER.debug("--- FNO was not founded for code: " + code + " version " + version);

            } else {
                LOGGER.debug("--- FNO was not founded for code: " + code + " version " + version + " revision " + revision);
            }
        }

        LOGGER.debug("<<< End loading in local DB FNO with code {}...", code);

    }

    /**
     * Revision and doc version are set again on the clone from the source.
     */
    private FNO prepareFnoModel(FNO sourceFno) {
        FNO targetFno = sourceFno.clone();
        targetFno.setRevision(sourceFno.getRevision());
        targetFno.setDocVersion(sourceFno.getDocVersion());
        // The doc is reached only through the doc version, so its id is cleared only when a doc
        // version exists.
        if (targetFno.getDocVersion() != null) {
            targetFno.getDocVersion().setId(null);
            if (targetFno.getDocVersion().getDoc() != null) {
                targetFno.getDocVersion().getDoc().setId(null);
            }
        }
        if (targetFno.getRevision() != null) {
            targetFno.getRevision().setId(null);
        }
        return targetFno;
    }

    private LocalisationItems prepareLocalizations(LocalisationItems localizations) {
        return (LocalisationItems) localizations.clone();
    }
}

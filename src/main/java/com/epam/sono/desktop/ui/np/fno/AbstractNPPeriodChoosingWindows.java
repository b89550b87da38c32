/*
 * Period-choosing window shared by the taxpayer declaration flows. Its performClientSpecificChecks
 * override checks either the BIN or the RNN, depending on a registry flag and the period year. On
 * success it loads the matching taxpayer profile, which subclasses read through
 * getTaxPayerProfile. The identifier inputs are filled from the client context profile and locked,
 * and the FNO form is fetched in Kazakh or Russian according to the current locale.
 */
package com.epam.sono.desktop.ui.np.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.PeriodChoosingWindow;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Frame;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class AbstractNPPeriodChoosingWindows extends PeriodChoosingWindow {

    private static final Logger LOGGER = Logger.getLogger(FillFnoNPPeriodChoosingWindow.class);

    /**
     * Set by the last successful check and null before any; a later failed check leaves the
     * previous value in place.
     */
    private TaxPayerProfile profile;

    public AbstractNPPeriodChoosingWindows(Frame frame, String fnoCode) {
        super(frame);
        setFnoCode(fnoCode);
    }

    @Override
    protected boolean performClientSpecificChecks(String rnn, String bin) {
        FnoDataDelegate fnoDelegate = new FnoDataDelegateImpl();
        RegistryDelegate registryDelegate = new RegistryDelegateImpl();
        int year = getYear();
        // The BIN path needs both the registry flag and a year from getYear at or after
        // FnoDataHelper.IIN_BIN_YEAR; any other case takes the RNN path.
        boolean isIinBinYear = year >= FnoDataHelper.IIN_BIN_YEAR;
        if (registryDelegate.isIinBinRequiredNP() && isIinBinYear) {
            // check iin bin
            try {
                fnoDelegate.checkBin(bin);

            } catch (FnoCheckException e) {
                // An invalid BIN shows a warning over this window and returns false without
                // looking up a profile.
                JOptionPane.showMessageDialog(getDialog(),
                        GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_INCORRECTBIN),
                        GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
            try {
                // The profile is looked up only after the format check passes; a failed lookup is
                // logged and also returns false.
                profile = new TaxPayerProfileDelegateImpl().findTaxPayerProfileByBin(bin);
                return true;
            } catch (NoObjectException ex) {
                LOGGER.error("No profile found for rnn {}. This simply can not be true" +
                        " since the bin has been retrieved from a profile", ex, bin);
                return false;
            }
        } else {
            // check rnn
            try {
                // The RNN path follows the same steps as the BIN path: format check with a
                // warning, then a profile lookup.
                fnoDelegate.checkRnn(rnn);
            } catch (FnoCheckException e) {
                JOptionPane.showMessageDialog(getDialog(),
                        GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_INCORRECTRNN),
                        GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
            try {
                profile = new TaxPayerProfileDelegateImpl().findTaxPayerProfileByRnn(rnn);
                return true;
            } catch (NoObjectException ex) {
                LOGGER.error("No profile found for rnn {}. This simply can not be true" +
                        " since the rnn has been retrieved from a profile", ex, rnn);
                return false;
            }
        }
    }

    @Override
    protected JComponent getIinRnnInputControl() {
        // The base control is built first, then its fields are disabled and filled from the
        // context profile; with no profile the fields stay disabled with whatever the base set.
        JComponent iinRnnComponent = super.getIinRnnInputControl();
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        super.setEnabledIinRnn(false);
        if (profile != null) {
            super.setIin(profile.getBin());
            super.setRnn(profile.getRnn());
        }
        return iinRnnComponent;
    }

    @Override
    protected FNO getFno(String fnoCode, final int versionNumber,
                         final int revisionNumber) {
        String locale;
        // Only a Kazakh locale gets KZT; every other locale uses RUS.
        if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
            locale = Localizations.KZT.name();
        } else {
            locale = Localizations.RUS.name();
        }
        // A revision of 0 means no particular revision, so the lookup uses only code and version.
        if (revisionNumber != 0) {
            return fnoDOMDelegate.getFnoByCodeVersionAndRevision(fnoCode, versionNumber, revisionNumber, locale);
        } else {
            return fnoDOMDelegate.getFNO(fnoCode, versionNumber, locale);
        }
    }

    protected TaxPayerProfile getTaxPayerProfile() {
        return profile;
    }
    
    @Override
    protected JPanel createFnoPanel() {
        return new JPanel();
    }

    /**
     * Takes the year from the period's year string first, then from its start date, then from
     * today's date. A non-numeric year string throws NumberFormatException.
     */
    private int getYear() {
        TaxPeriod taxPeriod = getTaxPeriod();
        String year = taxPeriod.getYear();
        if (year != null) {
            return Integer.parseInt(year);
        }
        Date startDate = taxPeriod.getFromDate();
        if (startDate != null) {
            return DateUtil.getYear(startDate);

        }
        return DateUtil.getYear(new Date());
    }

}

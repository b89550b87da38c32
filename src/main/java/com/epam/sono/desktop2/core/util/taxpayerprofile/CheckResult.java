/*
 * Holds the outcome of a key store check: whether a key file or password is still needed, an
 * optional error message key, and the identifiers read from the certificate and the profile. The
 * setters fill it in, and showMessage later reports the result to the user. showMessage does
 * nothing while message is null. When a message is set, it either shows a plain error dialog built
 * from the certificate RNN or passes the IIN/BIN values to ProfileHelper. payerType and
 * iinBinFromProfile have setters but no getters, and only showMessage reads them.
 */
package com.epam.sono.desktop2.core.util.taxpayerprofile;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.help.ProfileHelper;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.soto.common.utils.StringUtils;

import java.awt.Component;

import javax.swing.JOptionPane;

public class CheckResult {

    /**
     * True when the check still needs a key file from the user.
     */
    private boolean needFile;
    /**
     * True when the check still needs a key password from the user.
     */
    private boolean needPassword;
    /**
     * Message key to report; null means there is nothing to show.
     */
    private ResourceKeyHolder message;
    private String rnnFromCertificate;
    private String iinBinFromCertificate;
    private TaxPayerTypeEnum payerType;
    private String iinBinFromProfile;

    public CheckResult() {
        // nothing to do
    }

    public boolean isNeedFile() {
        return needFile;
    }

    public void setNeedFile(boolean needFile) {
        this.needFile = needFile;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }

    public void setNeedPassword(boolean needPassword) {
        this.needPassword = needPassword;
    }

    public ResourceKeyHolder getMessage() {
        return message;
    }

    public void setMessage(ResourceKeyHolder message) {
        this.message = message;
    }

    /**
     * @return the rnnFromCertificate
     */
    public String getRnnFromCertificate() {
        return rnnFromCertificate;
    }

    /**
     * @param rnnFromCertificate the rnnFromCertificate to set
     */
    public void setRnnFromCertificate(String rnnFromCertificate) {
        this.rnnFromCertificate = rnnFromCertificate;
    }

    /**
     * @return the iinBinFromCertificate
     */
    public String getIinBinFromCertificate() {
        return iinBinFromCertificate;
    }

    /**
     * @param iinBinFromCertificate the iinBinFromCertificate to set
     */
    public void setIinBinFromCertificate(String iinBinFromCertificate) {
        this.iinBinFromCertificate = iinBinFromCertificate;
    }

    public void setPayerType(TaxPayerTypeEnum payerType) {
        this.payerType = payerType;
    }

    public void setIinBinFromProfile(String iinBinFromProfile) {
        this.iinBinFromProfile = iinBinFromProfile;
    }

    /**
     * The dialog goes to parentComponent, and its title always comes from
     * ServiceKeyHolder.ABSTRACTSERVICE_TITLE.
     */
    public void showMessage(Component parentComponent) {
        if (message != null) {
            // When the RNN from the certificate is empty after trimming,
            // ProfileHelper.checkCertificateIinBin receives the message, the payer type and both
            // IIN/BIN values, and handles the report.
            if (StringUtils.isEmptyStringTrim(rnnFromCertificate)) {
                ProfileHelper.checkCertificateIinBin(payerType, iinBinFromCertificate, iinBinFromProfile,
                        message, ServiceKeyHolder.ABSTRACTSERVICE_TITLE, parentComponent);
            } else {
                // The RNN is passed as the formatting argument of the message key, so the dialog
                // text includes it.
                JOptionPane.showMessageDialog(parentComponent,
                        GuiBundleHolder.getMessage(message, rnnFromCertificate),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.ABSTRACTSERVICE_TITLE),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}

/*
 * Static helpers for the security wizard screens. They build header panels and radio-button groups
 * bound to a ZMultiPageWizard.Context, show error dialogs, and turn certificates or key store
 * entries into table rows. A radio button keeps the wizard context in step with the UI by writing
 * its option's action under the option's group name, both when the button is built and when the
 * user selects it, so later pages can read the choice from the context. The row builders compute a
 * validity flag against the current time and map key algorithms to short descriptions from
 * OptionsEnum. Key store entries are classified through one static ClientCertexAdapterDelegate.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.model.KeyStoreType;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.firstlinesoftware.crypto.util.KeyStoreUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WizardUtils {

    private static final Logger LOG = Logger.getLogger(WizardUtils.class);
    
    private static final String HTML_OPEN = "<html>";
    private static final String GOST_SIG_ALG_PART = "GOST";

    public static final String FILE_PATH_ATTRIB = "keyStoreFilePath";
    public static final String SGDS_FILE_PATH_ATTRIB = "sgdsStoreFilePath";
    public static final String PASSWORD_ATTRIB = "keyStorePassword";
    public static final String NEW_PASSWORD_ATTRIB = "newKeyStorePassword";
    public static final String PROFILE_ATTRIB = "taxPayerProfile";
    public static final String UPDATE_PROFILE_ATTRIB = "updateProfile";
    public static final String RNN_ATTRIB = "rnn";
    public static final String IIN_BIN_ATTRIB = "iinBin";
    public static final String CERTS_ATTRIB = "certificates";
    public static final String CERTEX_DELEGATE_ATTRIB = "clientCertexDelegate";
    public static final String PROFILE_DELEGATE_ATTRIB = "profileDelegate";
    public static final String NEED_LOAD_PERSONAL_CERTS_ATTRIB = "NEED_LOAD_PERSONAL_CERTS";
    public static final String NEED_LOAD_ROOT_CERTS_ATTRIB = "NEED_LOAD_ROOT_CERTS";
    public static final String PERSONAL_CERT_INFO_FILE_EXIST = "PERSONAL_CERT_INFO_FILE_EXIST";
    public static final String SIGN_CERT_PATH_ATTRIB = "SIGN_CERT_PATH_ATTRIB";
    public static final String EXCHANGE_CERT_PATH_ATTRIB = "EXCHANGE_CERT_PATH_ATTRIB";
    public static final String KEY_STORE_SECURITY_PROVIDER = "KEY_STORE_SECURITY_PROVIDER";
    public static final String IS_NCA_TOKEN = "IS_NCA_TOKEN";
    /**
     * Shared by every call of getKeyStoreEntryType; it decides whether a trusted certificate
     * counts as a server certificate.
     */
    private static ClientCertexAdapterDelegate delegate = new ClientCertexAdapterDelegateImpl();

    /**
     * Puts the title label above a nested box that holds the header text. A null key or null text
     * gives an empty label instead of failing.
     */
    public static ZwPanel createHeaderPanel(ResourceKeyHolder resourceKey, String headerText) {
        ZwBox superBox = ContainerFactory.box(true, false);
        ZwBox headerBox = ContainerFactory.box(false, false);
        ZwLabel titleLabel = resourceKey == null ? ComponentFactory.label("") : ComponentFactory.label(resourceKey);
        headerBox.add(titleLabel);
        ZwBox anotherBox = ContainerFactory.box(true, true);
        ZwLabel textLabel = ComponentFactory.label(headerText == null ? "" : headerText);
        anotherBox.add(textLabel);
        headerBox.add(anotherBox);
        superBox.add(headerBox);
        superBox.glue();
        return superBox;
    }

    /**
     * Variant whose guided control is enabled or disabled as this button's selection changes; see
     * the private overload.
     */
    public static ZwRadioButton createRadioButton(ZwPanel panel, ZwRadioGroup group, final RadioOption option, ZwAbstractComponent guidedControl, final ZMultiPageWizard.Context context){
        return createRadioButton(panel, group, option, guidedControl, context, true);
    }
    
    /**
     * Variant that places the option's detailed description, as an HTML label, after the button.
     * That label is not enabled or disabled with the selection.
     */
    public static ZwRadioButton createRadioButton(ZwPanel panel, ZwRadioGroup group, final RadioOption option, final ZMultiPageWizard.Context context){
        return createRadioButton(panel, group, option, labelHtml(option.getDetailedDescription()), context, false);
    }
    
    private static ZwRadioButton createRadioButton(ZwPanel panel, ZwRadioGroup group, final RadioOption option, final ZwAbstractComponent guidedControl, final ZMultiPageWizard.Context context, boolean manageGuided) {
        final ZwRadioButton rb = ComponentFactory.radioButton(option.getShortDescription());
        // The button starts selected when the context already holds this option's action for its
        // group, or when the group has no value yet and the option is the default. On a first
        // visit with nothing stored, only default options start selected; on a return visit the
        // stored choice wins over the default.
        boolean selected = isOptionSelected(option, context) || context.getAttrib(option.getGroupName())==null && option.selectedByDefault();
        rb.setSelected(selected);
        // Writing the initial choice back means the context holds a value for the group even if
        // the user never clicks a button.
        if(selected){
            context.setAttrib(option.getGroupName(), option.getAction());
        }
        rb.setActionCommand(option.getAction());
        rb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only a button that ends up selected writes, so the attribute follows the last
                // button the user selected in the group.
                if (rb.isSelected()){
                    context.setAttrib(option.getGroupName(), option.getAction());
                }
            }

        });
        group.add(rb);
        panel.add(rb);
        // The guided control is added right after its button, so the panel holds each button and
        // its control as a pair.
        panel.add(guidedControl);
        if (manageGuided){
            rb.addChangeListener(new ChangeListener(){
    
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Runs on every state change of the button, including deselection when another
                    // button is chosen, so the control is disabled again at that point.
                    guidedControl.setEnabled(rb.isSelected());
                }
                
            });
        }
        return rb;
    }

    /**
     * Reads the value stored under the option's group name and compares it with the option's
     * action. When the group has no stored value, the result is false.
     */
    public static boolean isOptionSelected(RadioOption option, ZMultiPageWizard.Context context) {
        Object selectedOption = context.getAttrib(option.getGroupName());
        return option.getAction()==selectedOption;
    }


    /**
     * The prefix is the marker Swing uses to render label text as HTML.
     */
    public static ZwLabel labelHtml(String title) {
        return ComponentFactory.label(HTML_OPEN + title);
    }

    /**
     * Logs the failure with its parameters first, then shows a modal error dialog over the parent
     * component that blocks until the user closes it.
     */
    public static void handleError(Logger logger, String loggerMessage, Exception e, Object [] params, ZwJComponentHolder parent, String errorText) {
        logger.error(loggerMessage, e, params);
        JOptionPane.showMessageDialog(parent.getJComponent(), errorText, GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ERROR), JOptionPane.ERROR_MESSAGE);        
    }

    
    /**
     * Builds one six-column row per certificate: subject, issuer, algorithm label, validity key,
     * start date and end date. A null list gives an empty list.
     */
    public static List<Object[]> getRows(List<X509Certificate> certs) {
        List<Object[]> rows = new ArrayList<>();
        if (certs != null) {
            Date now = new Date();
            String methodName = "getRows";
            LOG.debugMethodStarts(methodName, "Certs to display:", new Object[]{certs.size()});
            for (X509Certificate cert : certs) {
                // Valid only strictly between notBefore and notAfter, so a certificate whose
                // notAfter equals the current instant counts as not valid.
                Boolean valid = now.after(cert.getNotBefore()) && now.before(cert.getNotAfter());
                // Null for any algorithm other than GOST, EC GOST or RSA.
                String alg = determineCertAlg(cert);
                Object[] rowData = new Object[]{
                    cert.getSubjectDN().getName(),
                    cert.getIssuerDN().getName(),
                    alg,
                    valid ? CommonKeyHolder.YES_UC : CommonKeyHolder.NO_UC,
                    cert.getNotBefore(),
                    cert.getNotAfter()};
                LOG.debugDuringMethodFlow(methodName, "row data:\t{},\t{},\t{},\t{},\t{},\t{}", rowData);
                rows.add(rowData);
                LOG.debugMethodEnds(methodName);
            }
        }
        return rows;
    }
    
    /**
     * GOST and EC GOST keys get the NEW_GOST_KEY label, and RSA keys get NEW_RSA_KEY. Any other
     * algorithm is logged as a warning and yields null.
     */
    private static String determineCertAlg(X509Certificate cert) {
        String alg = cert.getPublicKey().getAlgorithm();
        String methodName = "determineCertAlg";
        if (KeyStoreUtil.isGOSTKeyAlgorithm(alg) || KeyStoreUtil.isECGOSTKeyAlgorithm(alg)) {
            return OptionsEnum.NEW_GOST_KEY.getShortDescription();
        } else if (KeyStoreUtil.isRSAKeyAlgorithm(alg)) {
            return OptionsEnum.NEW_RSA_KEY.getShortDescription();
        }
        LOG.warn("No matching algorithm found. cert alg: {}", new Object[] {alg});
        return null;
    }
    
    /**
     * Builds one seven-column row per key store entry: entry kind, algorithm label, validity key,
     * start date, end date, root flag and the raw validity Boolean. The last two are plain values,
     * not display keys. A null list gives an empty list, and a failure while classifying an entry
     * is thrown to the caller.
     */
    public static List<Object[]> getRowsFromKeyStoreEntries(List<KeyStoreEntry> keyStoreEntries) throws CertexSecurityException {
        List<Object[]> rows = new ArrayList<>();
        if (keyStoreEntries != null) {
            Date now = new Date();
            for (KeyStoreEntry entry : keyStoreEntries) {
                ResourceKeyHolder type = getKeyStoreEntryType(entry);
                Boolean valid = now.after(entry.getNotBefore()) && now.before(entry.getNotAfter());
                // Only an algorithm named GOST3410, in any letter case, gets the GOST label;
                // "gost3410" matches too. Every other name, including names that are not RSA, is
                // labelled RSA.
                String alg = entry.getAlgorithm().equalsIgnoreCase("GOST3410") ? OptionsEnum.NEW_GOST_KEY.getShortDescription() : OptionsEnum.NEW_RSA_KEY.getShortDescription();
                rows.add(new Object[]{
                    type, alg,
                    valid ? CommonKeyHolder.YES_UC : CommonKeyHolder.NO_UC,
                    entry.getNotBefore(),
                    entry.getNotAfter(),
                    entry.isRootCertificate(),
                    valid});
            }
        }
        return rows;
    }

    /**
     * Private-key entries show as key and certificate. Trusted certificates show as server or
     * ordinary certificates, depending on the delegate. Any other type shows as a secret key.
     */
    private static ResourceKeyHolder getKeyStoreEntryType(KeyStoreEntry entry) throws CertexSecurityException {
        if (KeyStoreType.PRIVATE_KEY.equals(entry.getType())) {
             return SecurityKeyHolder.KEY_STORE_EDITOR_SCREEN_TABLE_KEY_AND_CERT_ENTRY;
        }
        if (KeyStoreType.TRUST_CERTIFICATE.equals(entry.getType())) {
            if (delegate.isServerCertificate(entry.getCertificate())) {
                return SecurityKeyHolder.KEY_STORE_EDITOR_SCREEN_TABLE_SERVER_CERT_ENTRY;
            }
            return SecurityKeyHolder.KEY_STORE_EDITOR_SCREEN_TABLE_CERTIFICATE_ENTRY;
        }
        return SecurityKeyHolder.KEY_STORE_EDITOR_SCREEN_TABLE_SECRET_KEY_ENTRY;
    }
}

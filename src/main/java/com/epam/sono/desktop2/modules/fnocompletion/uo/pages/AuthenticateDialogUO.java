/*
 * Login page shown inside a JDialog, where the user picks a .p12 key container, types its password
 * and signs in with it. The constructor only creates the start panel. init must run before the
 * page is used: it creates the guides delegate and widgets first, then attaches the listeners to
 * those widgets. On OK, checkCertificate checks the path, loads the key and checks its extended
 * key usage and date. It then finds the holder's organisation by IIN, retrying once after a guide
 * sync, stores a tax-payer profile in the shared ClientContext and disposes the dialog. Cancel
 * asks for confirmation and then closes the main application frame.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.app.util.sync.guide.GuideSyncServiceImpl;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.KeyStoreInfo;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ProfileContextProcessor;
import com.epam.sono.desktop2.shell.ShellKeyHolder;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;
import com.epam.sono.desktop2.shell.uo.SonoClientUO;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

public class AuthenticateDialogUO extends ZAbstractModulePage {

    private static final Logger LOGGER = Logger.getLogger(AuthenticateDialogUO.class);
    private static final String ERROR = GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ERROR);
    private static final String XML_FOR_SIGN_CHECK = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
            "<fno code=\"861.00\" version=\"7\" documentId=\"1\">" +
            "<form name=\"form_861_00_01\"></form>" +
            "</fno>";
    private static final int SMALL_BUTTON_WIDTH = 30;
    private static final int LABEL_WIDTH = 400;
    private static final int TEXT_FIELD_WIDTH = 380;
    /**
     * Extended-key-usage OID that the login certificate must list; it is compared as a string
     * against the list from getExtendedKeyUsage().
     */
    private static final String CERT_SIGN_RIGHT_OID = "1.2.398.3.3.4.1.2.2";

    private ZwPanel mainPanel;
    private ZwBox mainBox;
    private ZwLabel pathLabel;
    private ZwTextField pathField;
    private ZwButton pathButton;
    private JFileChooser fileChooser;
    private ZwLabel passwordLabel;
    private ZwPasswordField passwordField;
    private ZwButton okButton, cancelButton;

    /**
     * Dialog that hosts this page; it is disposed only after a successful login.
     */
    private final JDialog auth;
    private GuidesDelegate guidesDelegate;

    public AuthenticateDialogUO(JDialog auth) {
        // The start panel is created here so that initStaticComponents can add mainBox to it.
        startPagePanel = ContainerFactory.panel();
        this.auth = auth;
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        // checkCertificate uses this delegate for the organisation lookup, so init must run before
        // any login attempt.
        guidesDelegate = new GuidesDelegateImpl();
        initStaticComponents();
        initListeners();
    }

    public void initStaticComponents() {
        mainBox = ContainerFactory.box(false, false);
        
        pathLabel = ComponentFactory.label(UOShellKeyHolder.AUTH_DIALOG_CHOOSE_FILE_LABEL);
        pathLabel.setFixWidth(LABEL_WIDTH);
        mainBox.addLine(-1, pathLabel);

        pathField = ComponentFactory.textField();
        pathField.setFixWidth(TEXT_FIELD_WIDTH);

        pathButton = ComponentFactory.button("", "/edit.gif");
        pathButton.setFixWidth(SMALL_BUTTON_WIDTH);

        ZwBox line = ContainerFactory.box(true, false);
        line.add(pathField);
        line.add(pathButton);
        mainBox.add(line);
        
        passwordLabel = ComponentFactory.label(UOShellKeyHolder.AUTH_DIALOG_PASSWORD_LABEL);
        passwordLabel.setFixWidth(LABEL_WIDTH);
        mainBox.addLine(-1, passwordLabel);

        passwordField = ComponentFactory.passwordField();
        passwordField.setFixWidth(TEXT_FIELD_WIDTH);

        line = ContainerFactory.box(true, false);
        line.add(passwordField);
        mainBox.add(line);
        
        okButton = ComponentFactory.button(CommonKeyHolder.YES_UC);
        cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        mainBox.addLine(-1000, okButton, cancelButton);
        
        mainPanel = ContainerFactory.panelFlowed();
        mainPanel.add(mainBox);

        // startPagePanel is the container this page displays, and it receives the whole form box.
        startPagePanel.add(mainBox);
    }

    public void initListeners() {
        FileListener fileListener = new FileListener();
        pathButton.addActionListener(fileListener);
        // Enter on the focused button runs the same listener as a mouse click; the OK and Cancel
        // buttons are wired the same way.
        pathButton.registerKeyboardAction(fileListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_FOCUSED);

        LoginListener loginListener = new LoginListener();
        okButton.addActionListener(loginListener);
        okButton.registerKeyboardAction(loginListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_FOCUSED);
        
        CancelListener cancelListener = new CancelListener();
        cancelButton.addActionListener(cancelListener);
        cancelButton.registerKeyboardAction(cancelListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_FOCUSED);
        
        // Pressing Enter in the password field submits the form just like OK.
        passwordField.addActionListener(loginListener);
    }

    private class LoginListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            checkCertificate();
        }
    }

    private class CancelListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // With null options and icon, the dialog shows the default Yes/No buttons and the
            // warning icon.
            int res = JOptionPane.showOptionDialog(getJComponent(), GuiBundleHolder.getMessage(ShellKeyHolder.ABSTRACTSONOCLIENT_QUESTION),
                    GuiBundleHolder.getMessage(UOShellKeyHolder.AUTH_DIALOG_TITLE), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
            if(res == JOptionPane.YES_OPTION){
                closeApplication();
            }
        }
    }
    
    private void closeApplication(){
        // A WINDOW_CLOSING event is posted instead of exiting directly, so the frame's own close
        // handling decides how the application shuts down.
        SonoClientUO.getApplicationFrame().dispatchEvent(new WindowEvent(SonoClientUO.getApplicationFrame(), WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Runs the login steps in order and stops at the first failure with an error message, leaving
     * the dialog open. Only a full pass reaches auth.dispose().
     */
    private void checkCertificate() {
        String dirPath = pathField.getText();
        // getPassword returns a char array, which is turned into a String because the delegate and
        // the profile take strings.
        String password = new String(passwordField.getPassword());
        
        KeyStoreEntry keyEntry;
        X509Certificate certificate;
        ClientCertexAdapterDelegate certexAdapterDelegate = new ClientCertexAdapterDelegateImpl();
        TaxPayerProfile profile = new TaxPayerProfile();

        // The path must be non-empty and exist before a key load is attempted.
        if (!isContainerFileOk(dirPath)) {
            return;
        }

        try {
            // A null entry means no usable key was found in the container, which is reported as
            // CERT_FOR_AUTH.
            keyEntry = certexAdapterDelegate.loadNcaUserKeyForSSL(dirPath, password);
            if(keyEntry == null){
                JOptionPane.showMessageDialog(getJComponent(), 
                        GuiBundleHolder.getMessage(UOShellKeyHolder.CERT_FOR_AUTH), ERROR, JOptionPane.ERROR_MESSAGE);
                return;
            }
            certificate = keyEntry.getCertificate();
        } catch (CertexSecurityException e) {
            LOGGER.error("Error opening container", e);
            JOptionPane.showMessageDialog(getJComponent(), GuiBundleHolder.getMessage(UOShellKeyHolder.KEY_CONTATINER_NOT_VALID_ERROR), ERROR, JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (keyEntry == null) {
            JOptionPane.showMessageDialog(getJComponent(), GuiBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_SEC_KEY_NOT_FOUND), ERROR, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // getExtendedKeyUsage returns null when the certificate has no such extension; the
        // resulting NullPointerException falls into the catch below and is reported as an invalid
        // container.
        try {
            // check certificate for auth. Should contain this sign rights and should be valid by date
            if(!certificate.getExtendedKeyUsage().contains(CERT_SIGN_RIGHT_OID)){
                JOptionPane.showMessageDialog(getJComponent(), 
                        GuiBundleHolder.getMessage(UOShellKeyHolder.CERT_SIGN_RIGHT_MISSING), ERROR, JOptionPane.ERROR_MESSAGE);
                return;
            }else if(!certexAdapterDelegate.isCertificateActual(certificate, new Date[]{new Date()})){
                JOptionPane.showMessageDialog(getJComponent(), GuiBundleHolder.getMessage(UOShellKeyHolder.KEY_CONTATINER_DATE_EXPIRED_ERROR), ERROR, JOptionPane.ERROR_MESSAGE);
                // An expired key does not stop the login: the flag is recorded and the flow
                // continues to the organisation lookup.
                UOSecurityContext.getInstance().setExpiredKey(true);
            }
        } catch (Exception ex) {
            LOGGER.error("Error opening container", ex);
            JOptionPane.showMessageDialog(getJComponent(), GuiBundleHolder.getMessage(UOShellKeyHolder.KEY_CONTATINER_NOT_VALID_ERROR), ERROR, JOptionPane.ERROR_MESSAGE);
            return;
        }

        String iin = "";
        Depute authOrg = null;
        try {
            // The IIN is read as a natural person's identifier, because the key belongs to an
            // employee.
            iin = CertificateUtil.getIinBinFromNcaCertificate(certificate, TaxPayerTypeEnum.NATURAL_PERSON);
            LOGGER.debug(">>>Login by iin");
            // If the lookup throws or returns null, authOrg.getId() fails too, and control moves
            // to the sync-and-retry branch.
            authOrg = guidesDelegate.getAuthOrgByEmployeeIin(iin);
            UOSecurityContext.getInstance().setAuthOrgId(authOrg.getId());
        } catch (Exception ex) {
            try {
                GuideSyncServiceImpl syncService = GuideSyncServiceImpl.getInstance();
                // The guides are refreshed so that an employee added since the last sync can be
                // found on the single retry below.
                syncService.sync(true);
                try {
                    LOGGER.debug(">>>Login by iin after sync");
                    authOrg = guidesDelegate.getAuthOrgByEmployeeIin(iin);
                    UOSecurityContext.getInstance().setAuthOrgId(authOrg.getId());
                } catch (Exception ex2) {
                    LOGGER.debug("Iin was not found in database: " + iin);
                    // If the IIN is still unknown after syncing, the login stops here with the
                    // dialog still open.
                    JOptionPane.showMessageDialog(getJComponent(), GuiBundleHolder.getMessage(UOShellKeyHolder.KEY_CONTATINER_DATA_NOT_FOUND_ERROR), ERROR, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } catch (Exception ex2) {
                // Failures of the sync itself are not shown to the user; they propagate out of
                // checkCertificate.
                throw ex2;
            }
        }
        
        // The profile always gets id 1 and is marked incomplete and juridical. It takes the
        // organisation's BIN, while the key path (its GOST sign key too) and password come straight
        // from the dialog.
        profile.setId(1L);
        profile.setIncomplete(true);
        profile.setTaxPayerType(TaxPayerTypeEnum.JURIDICAL_PERSON);
        profile.setPathToNcaRsaSslKey(dirPath);
        profile.setPathToNcaGostKey(dirPath);
        profile.setNcaGostKeyPassword(password);
        // authOrg is non-null here, since every path reaching this line called authOrg.getId()
        // without throwing.
        profile.setBin(authOrg.getBinDS());
 
        // The listener is registered before the profile is stored, so it is already in place when
        // setTaxPayerProfile runs.
        ClientContext.getInstance().setProfileContextListener(new ProfileContextProcessor());
        ClientContext.getInstance().setTaxPayerProfile(profile);

        TaxPayerProfile taxPayerProfile = ClientContext.getInstance().getTaxPayerProfile();
        // Key store details are built from the profile held by the context rather than from the
        // local object.
        KeyStoreInfo keyStoreInfo = KeyStoreInfo.newInstance(taxPayerProfile);
        
        // write key info to the status bar if the key store is valid
        if(certexAdapterDelegate.isClientKeyStoreValid(keyStoreInfo.getKeyStorePath(), 
                keyStoreInfo.getPassword(), keyStoreInfo.getProviderName())){
            // The status bar is updated only for a valid key store, but the dialog closes either
            // way.
            ClientCertificateChecker.updateStatusBar();
        }
        
        auth.dispose();
    }

    /**
     * Returns false for an empty or nonexistent path after showing the matching error. exists()
     * also accepts a directory, so the check does not ensure that the path is a file.
     */
    private boolean isContainerFileOk(String dirPath) throws HeadlessException {
        if (StringUtil.isEmptyString(dirPath)) {
            JOptionPane.showMessageDialog(getJComponent(), 
                    GuiBundleHolder.getMessage(UOShellKeyHolder.KEY_CONTATINER_PATH_NOT_SPEC_ERROR), ERROR, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (!(new File(dirPath)).exists()) {
            JOptionPane.showMessageDialog(getJComponent(), 
                    GuiBundleHolder.getMessage(UOShellKeyHolder.KEY_CONTATINER_PATH_NOT_VALID_ERROR), ERROR, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    private class FileListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (fileChooser == null) {
                // The chooser is created once and reused, but its filter and start directory are
                // set again on every open.
                fileChooser = new JFileChooser();
            }
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.setFileFilter(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    String fileName = f.getName().toLowerCase();
                    // Directories stay visible for navigation; files match .p12 in any letter case
                    // because the name is lower-cased first.
                    return f.isDirectory() || fileName.endsWith(".p12");
                }

                @Override
                public String getDescription() {
                    return GuiBundleHolder.getMessage(UOShellKeyHolder.KEY_CONTAINER_TITLE);
                }
            });
            fileChooser.setCurrentDirectory(new File("./"));
            fileChooser.addActionListener(new FileChooserListener());
            // The return value is ignored; the path field is filled by FileChooserListener when
            // the chooser fires its action event.
            fileChooser.showOpenDialog(getJComponent());
        }
    }

    private class FileChooserListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // A null check covers the case where the chooser fires with no file selected.
            if (fileChooser.getSelectedFile() != null) {
                pathField.setText(fileChooser.getSelectedFile().getAbsolutePath());
            }
        }
    }
}

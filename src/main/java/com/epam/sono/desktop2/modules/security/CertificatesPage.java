/*
 * Shows the installed root certificates in a single-selection table and lets the user import or
 * delete them. During construction, init fetches a map of certificate file paths from the
 * delegate. populateTable then loads one certificate per entry into two parallel lists and
 * rebuilds the table model, so table row i matches paths.get(i). Import opens a modal dialog whose
 * Result turns the chosen radio button into a CA, an algorithm and a server flag, passes them to
 * the delegate, merges the returned map into installedCertsPaths and repopulates. Delete removes
 * the selected row's file and map entry, then repopulates.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooserPanel;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class CertificatesPage extends ZAbstractModulePage {
    private static final Logger LOGGER = Logger.getLogger(CertificatesPage.class);

    /**
     * Headers are resolved once, when the class loads; each row added in populateTable is placed
     * under them by position.
     */
    private static final String[] COLUMN_NAMES = {
            GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATESPAGE_CERT_SUBJECT),
            GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATESPAGE_CERT_ISSUER),
            GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATESPAGE_ALGORITHM),
            GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATESPAGE_EFFECTIVE),
            GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATESPAGE_CERT_NOT_BEFORE),
            GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATESPAGE_CERT_NOT_AFTER)
    } ;

    /**
     * Keys are certificate file paths, and each value is passed along with its key to
     * loadCertificateFromFile. Import adds or overwrites entries, delete removes one by key, and
     * populateTable always rebuilds from the whole map.
     */
    private Map<String, String> installedCertsPaths;
    private ClientCertexAdapterDelegate delegate = new ClientCertexAdapterDelegateImpl();
    /**
     * certs and paths are replaced together, and only by a successful populateTable; the delete
     * handler relies on paths.get(row) naming the file shown in that table row.
     */
    private List<X509Certificate> certs;
    private List<String> paths;
    private ZwTable table;
    /**
     * Set on the first init so that a later call returns without rebuilding the panel or fetching
     * the map again; the constructor already makes that first call.
     */
    private boolean isStarted;

    public CertificatesPage() {
        init();
    }

    @Override
    public void init() {
        if (isStarted){
            return;
        }

        isStarted = true;
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.setPreferredSize(new Dimension(700, 400));
        ZwBox box = ContainerFactory.box(false, false);
        box.strut();
        box.add(ComponentFactory.label(ShellKeyHolder.ROOT_CERIFICATE_AUTHORITY));
        box.strut();

        // Must be fetched before populateTable, which iterates this map's keys.
        installedCertsPaths = delegate.getInstalledRootCertsPaths();

        table = ComponentFactory.table();
        // Single selection means the delete handler acts on exactly one row, read through
        // getSelectedRow.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        populateTable();
        box.add(ContainerFactory.scrollPane(table));
        box.add(createButtonBox());
        startPagePanel.add(box);
    }

    private void populateTable() {
        String methodName = "populateTable";
        ZAbstractTableModel<Object> model = new ZAbstractTableModel<>(COLUMN_NAMES);
        LOGGER.debugMethodStarts(methodName, "Table created. columns #:{}", model.getColumnCount());
        // The lists are built locally and assigned to the fields only after every certificate
        // loads. If, say, the third of five files throws, the fields and the table keep their
        // previous contents instead of holding a partial list.
        List<X509Certificate> certs = new ArrayList<>(installedCertsPaths.keySet().size());
        List<String> paths = new ArrayList<>(installedCertsPaths.keySet().size());

        try {
            for(String certFilePath: installedCertsPaths.keySet()){
                certs.add(delegate.loadCertificateFromFile(certFilePath, installedCertsPaths.get(certFilePath)));
                paths.add(certFilePath);
            }
        } catch (CertexSecurityException e) {
            // Any load failure shows the localized error text appended to the message, and the
            // return skips the model update.
            WizardUtils.handleError(LOGGER, "Failed to find installed root certs %s", e, null, startPagePanel, GuiBundleHolder.getMessage(ShellKeyHolder.CERTIFICATES_ERROR_FIND_INSTALLED_ROOT_CERTS)+e.getLocalizedMessage());
            return;
        }

        this.certs = certs;
        this.paths = paths;
        LOGGER.debugDuringMethodFlow(methodName, "installed certs #:{}, paths #:{}", certs.size(), paths.size());

        // Rows are built from certs, which was filled in the same iteration order as paths, so the
        // row index stays aligned with the path index.
        for (Object[] row : WizardUtils.getRows(certs)) {
            LOGGER.debugDuringMethodFlow(methodName, "row added: {}", Arrays.toString(row));
            model.addRow(row);
        }

        table.setModel(model);
        LOGGER.debugMethodEnds(methodName);
    }

    private ZwBox createButtonBox() {
        ZwBox buttonBox = ContainerFactory.box(true, false);

        ZwButton importButton = ComponentFactory.button(ShellKeyHolder.IMPORT);
        importButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is constructed as modal, so setVisible blocks until OK or Cancel
                // disposes it; only then is getResult read. A null result means OK was never
                // pressed.
                ImportTrustCertDialog dialog = new ImportTrustCertDialog();
                dialog.setVisible(true);
                ImportTrustCertDialog.Result result = dialog.getResult();

                if (result != null) {
                    LOGGER.debug("Imported cert path is {}", result.getCertFilePath());
                    LOGGER.debug("Imported cert issuer is {}", result.getCa());
                    LOGGER.debug("Imported cert algorithm is {}", result.getAlg());
                    try {
                        Map<String, String> importedCertPath = importTrustCert(result.getCertFilePath(), result.getCa(),
                                result.isServerCert(), result.getAlg());
                        // putAll merges the delegate's returned entries; a path that is already
                        // present is overwritten rather than duplicated before the table is
                        // rebuilt.
                        installedCertsPaths.putAll(importedCertPath);
                        populateTable();
                    } catch (CertexSecurityException e1) {
                        LOGGER.error("Failed to import certificate from file %s", e1, result.getCertFilePath());
                        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                                GuiBundleHolder.getMessage(ShellKeyHolder.CERTIFICATES_ERROR_ADD) + e1.getLocalizedMessage(),
                                GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ERROR),
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });

        ZwButton deleteButton = ComponentFactory.button(CommonKeyHolder.DELETE);
        deleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow returns -1 when no row is selected, so there is nothing to
                // delete.
                if (table.getSelectedRow() == -1) {
                    return;
                }

                int response = JOptionPane.showConfirmDialog(startPagePanel.getJComponent(),
                        GuiBundleHolder.getMessage(ShellKeyHolder.CERTIFICATES_DELETE_CONFIRM), GuiBundleHolder.getMessage(ShellKeyHolder.CERTIFICATES_DELETE_TITLE),
                        JOptionPane.YES_NO_OPTION);

                if (response != JOptionPane.YES_OPTION) {
                    return;
                }

                // The selected row index is used directly as an index into paths. The file is
                // deleted on disk, then the map entry is dropped, and the table is rebuilt from
                // the entries that remain.
                String path = paths.get(table.getSelectedRow());
                FileUtil.deleteFile(path);
                installedCertsPaths.remove(path);
                populateTable();
            }
        });

        // Glue pushes both buttons toward the right end; the final strut of 17 leaves a margin
        // after the delete button.
        buttonBox.glue();
        buttonBox.addAndJam2End(importButton);
        buttonBox.strut();
        buttonBox.addAndJam2End(deleteButton);
        buttonBox.strut(17);

        return buttonBox;
    }

    /**
     * Forwards the dialog's choices unchanged; the returned map holds the newly installed paths,
     * which the caller merges into installedCertsPaths.
     */
    private Map<String, String> importTrustCert(String certFilePath, CertificateAuthority ca, boolean serverCert,
                                         DigitalSignatureAlgorithm alg) throws CertexSecurityException {
        return delegate.importTrustCert(certFilePath, ca, serverCert, alg);
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(ShellKeyHolder.CERTIFICATES);
    }

    /**
     * Modal dialog for choosing one of three certificate kinds through a radio group and a cer,
     * p7b or p7c file. OK stores a Result built from the chosen kind and file; Cancel closes the
     * dialog and leaves result null.
     */
    public class ImportTrustCertDialog extends ZwDialog {

        private ZwBox content;
        private ZwBox rbBox;
        private ZwRadioGroup certsRadioGroup;
        private ZwRadioButton ncaGostCertBtn;
        private ZwRadioButton ncaRsaCertBtn;
        private ZwRadioButton ncaServerRsaCertBtn;
        private ZFileChooserPanel certFileChooser;
        private ZwButton okBtn;
        private Result result;
        private ZwButton cancelBtn;

        private final static int IMPORT_CERT_DIALOG_WIDTH = 360;
        private final static int IMPORT_CERT_DIALOG_HEIGHT = 270;

        /**
         * The layout must be built before the listeners are attached, because
         * initDynamicComponents registers listeners on okBtn and cancelBtn, which
         * initStaticComponents creates.
         */
        public ImportTrustCertDialog() {
            super(AbstractSonoClient.getApplicationFrame(),
                    GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATES_PAGE_IMPORT_DIALOG_HEADER),
                    true);
            initStaticComponents();
            initDynamicComponents();
        }

        private void initStaticComponents() {
            content = ContainerFactory.box(false, false);
            rbBox = ContainerFactory.box(false, false, GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATES_PAGE_IMPORT_DIALOG_RB_GROUP_TITTLE));
            ncaGostCertBtn = ComponentFactory.radioButton(GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATES_PAGE_IMPORT_DIALOG_RB_NCA_GOST));
            ncaRsaCertBtn = ComponentFactory.radioButton(GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATES_PAGE_IMPORT_DIALOG_RB_NCA_RSA));
            ncaServerRsaCertBtn = ComponentFactory.radioButton(
                    GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATES_PAGE_IMPORT_DIALOG_RB_SERVER_NCA_RSA));
            certsRadioGroup = new ZwRadioGroup();
            certsRadioGroup.add(ncaGostCertBtn);
            certsRadioGroup.add(ncaRsaCertBtn);
            certsRadioGroup.add(ncaServerRsaCertBtn);
            // The GOST button is preselected, so normally one of the three buttons is selected
            // when OK is pressed.
            ncaGostCertBtn.setSelected(true);
            rbBox.add(ncaGostCertBtn);
            rbBox.add(ncaRsaCertBtn);
            rbBox.add(ncaServerRsaCertBtn);

            ZFileChooserPanel.FileFilter filter = new ZFileChooserPanel.FileFilter(
                    new String[] { "cer", "p7b", "p7c" }, GuiBundleHolder.getMessage(SecurityKeyHolder.CERTIFICATES_PAGE_IMPORT_DIALOG_FILE_CHOOSER_TITTLE));
            certFileChooser = ZFactory.fileChooserPanel(SecurityKeyHolder.CERTIFICATES_PAGE_IMPORT_DIALOG_FILE_CHOOSER_TITTLE,
                    SecurityKeyHolder.CERTIFICATES_PAGE_IMPORT_DIALOG_FILE_CHOOSER_FILTER_EXTNS, "", true, null, filter);

            ZwBox buttonsBox = ContainerFactory.box(true, false);
            okBtn = ComponentFactory.button(CommonKeyHolder.OK);
            cancelBtn = ComponentFactory.button(CommonKeyHolder.ABOLITION);

            buttonsBox.glue();
            buttonsBox.add(okBtn);
            buttonsBox.strut();
            buttonsBox.add(cancelBtn);

            // The content box is centred, and makeSameWidth gives the radio box, file chooser and
            // buttons row one common width.
            content.setAlignmentX(0.5f);
            content.add(rbBox);
            content.add(certFileChooser);
            content.add(buttonsBox);
            GuiUtils.makeSameWidth(rbBox, certFileChooser, buttonsBox);

            this.add(content);
            this.setSize(IMPORT_CERT_DIALOG_WIDTH, IMPORT_CERT_DIALOG_HEIGHT);
            this.dialog.setLocationRelativeTo(AbstractSonoClient.getApplicationFrame());
        }

        private void close() {
            super.dispose();
        }

        private void initDynamicComponents() {
            okBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The index stays -1 only if no button is selected; Result then gets a null CA
                    // and a null algorithm and logs both. For example, the server RSA button gives
                    // index 2, which yields NATIONAL_CA, RSA and a server flag of true.
                    int selectedButtonInd = -1;
                    if (ncaGostCertBtn.isSelected()){
                        selectedButtonInd = NCA_GOST_CERT_IND;
                    } else if (ncaRsaCertBtn.isSelected()) {
                        selectedButtonInd = NCA_RSA_CERT_IND;
                    } else if (ncaServerRsaCertBtn.isSelected()) {
                        selectedButtonInd = NCA_SERVER_RSA_CERT_IND;
                    }
                    // The result is built from whatever path the chooser holds; no check is made
                    // here before the dialog closes.
                    result = new Result(certFileChooser.getFilePath(), selectedButtonInd);
                    close();
                }
            });

            cancelBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    close();
                }
            });
        }

        public Result getResult() {
            return result;
        }

        /**
         * Translates the button index into a CA, an algorithm and a server flag once, in the
         * constructor; the fields are not changed afterwards.
         */
        private class Result {
            private String certFilePath;
            private CertificateAuthority ca;
            private boolean isServerCert;
            private DigitalSignatureAlgorithm alg;

            Result(String certFilePath, int selectedCertIndex) {
                this.certFilePath = certFilePath;
                this.ca = determineCa(selectedCertIndex);
                this.isServerCert = isServerCertByIndex(selectedCertIndex);
                this.alg = determineCertAlg(selectedCertIndex);
            }

            /**
             * Index 0 maps to ECGOST3410, and 1 or 2 map to RSA; any other index is logged and
             * yields null.
             */
            private DigitalSignatureAlgorithm determineCertAlg(int selectedCertIndex) {
                if (NCA_GOST_CERT_IND == selectedCertIndex){
                    return DigitalSignatureAlgorithm.ECGOST3410;
                }
                else if ((NCA_RSA_CERT_IND == selectedCertIndex) || (NCA_SERVER_RSA_CERT_IND == selectedCertIndex)){
                    return DigitalSignatureAlgorithm.RSA;
                }
                LOGGER.error("Failed to determine certificate algorithm by selected button index = {}", selectedCertIndex);
                return null;
            }

            private boolean isServerCertByIndex(int selectedCertIndex) {
                // Only the server RSA option marks the certificate as a server certificate.
                return (NCA_SERVER_RSA_CERT_IND == selectedCertIndex);
            }

            private CertificateAuthority determineCa(int selectedCertIndex) {
                // All three known indices map to the same CA; only the algorithm and the server
                // flag tell them apart.
                if ((NCA_GOST_CERT_IND == selectedCertIndex) || (NCA_RSA_CERT_IND == selectedCertIndex)
                        || (NCA_SERVER_RSA_CERT_IND == selectedCertIndex)) {
                    return CertificateAuthority.NATIONAL_CA;
                }
                LOGGER.error("Failed to determine CA by selected button index = {}", selectedCertIndex);
                return null;
            }

            public String getCertFilePath() {
                return certFilePath;
            }

            public CertificateAuthority getCa() {
                return ca;
            }

            public boolean isServerCert() {
                return isServerCert;
            }

            public DigitalSignatureAlgorithm getAlg() {
                return alg;
            }
        }
    }

    /**
     * These indices are shared by the OK listener and Result, which compare them only for
     * equality, so they need only be distinct.
     */
    private static final int NCA_GOST_CERT_IND = 0;
    private static final int NCA_RSA_CERT_IND = 1;
    private static final int NCA_SERVER_RSA_CERT_IND = 2;
}

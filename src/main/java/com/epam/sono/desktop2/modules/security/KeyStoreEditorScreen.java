/*
 * Wizard page that shows the opened key store's entries in a table and lets the user choose
 * between changing the password and creating a new key. beforeDisplay takes the entry list from
 * the context attribute "certificates", sorts it in place and fills needUpdate with one flag per
 * algorithm. getLeftBox builds the table from that same list, and createContentPanel adds the two
 * radio options beside it. getNextScreen hands needUpdate to CreateNewKeyScreen, so the flags must
 * be computed before Next is pressed.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.model.KeyStoreType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.table.renderers.DateCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

/**
 * Wizard page that lists the opened key store's entries and offers changing the password or
 * requesting a new key of a type that needs renewal.
 */
public class KeyStoreEditorScreen extends AbstractWizardScreen {

    private static final Logger LOG = Logger.getLogger(KeyStoreEditorScreen.class);
    private static final String HEADER_TEXT = GuiBundleHolder.getMessage(SecurityKeyHolder.KEY_STORE_EDITOR_SCREEN_HEADER_TEXT);
    /**
     * Header format used when the "rnn" attribute is empty; getLeftBox fills it with the key store
     * path and then the IIN/BIN.
     */
    private static final String TABLE_COMMENT_TEXT_RNN = GuiBundleHolder.getMessage(SecurityKeyHolder.KEYSTOREEDITORSCREEN_TABLE_COMMENT_RNN);
    private static final String TABLE_COMMENT_TEXT_IIN_BIN = GuiBundleHolder.getMessage(SecurityKeyHolder.KEYSTOREEDITORSCREEN_TABLE_COMMENT_IIN_BIN);
    /**
     * Only five headers are named, but the renderer also reads model values at indexes 5 and 6 of
     * each row.
     */
    private static final ResourceKeyHolder[] COLUMN_NAMES = {SecurityKeyHolder.KEYSTOREEDITORSCREEN_ENTRY_TYPE,
            SecurityKeyHolder.KEYSTOREEDITORSCREEN_ALGORITHM,
            SecurityKeyHolder.KEYSTOREEDITORSCREEN_CERTIFICATE_VALIDITY,
            SecurityKeyHolder.KEYSTOREEDITORSCREEN_CERTIFICATE_NOT_BEFORE,
            SecurityKeyHolder.KEYSTOREEDITORSCREEN_CERTIFICATE_NOT_AFTER};

    /**
     * Model index of the Boolean root-certificate flag; rows where it is true are drawn gray.
     */
    private static final int isRootColumnInd = 5;
    /**
     * Model index of the Boolean validity flag; rows where it is false are drawn red.
     */
    private static final int isValidColumnInd = 6;

    public static final String CERT_ATTRIB = "certificate";

    private boolean containsValidGost;

    /**
     * Keys "GOST3410" and "RSA"; a value is true when no counted key of that algorithm is more
     * than 30 days from expiry.
     */
    private Map<String, Boolean> needUpdate = new HashMap<String, Boolean>(2);
    private ZwTable table;
    private ZwRadioButton changeKeyBtn;

    private List<KeyStoreEntry> keyStoreEntries;

    @Override
    protected void beforeDisplay() {
        // With a KALKAN provider on an NCA token, Next is disabled on this page.
        if (checkNcaProvider()) {
            wizard.disableButton(ZMultiPageWizard.ButtonType.NEXT);
        }
        // Collections.sort later reorders this same list object, so the context's list ends up
        // sorted too.
        keyStoreEntries = (List<KeyStoreEntry>) context.getAttrib("certificates");
        // A failure is only logged, so needUpdate can stay without entries and is passed on that
        // way.
        try {
            processCertificatesList();
        } catch (CertexSecurityException e) {
            LOG.error(e.getMessage(), e);
        }
    }

    private void processCertificatesList() throws CertexSecurityException {
        boolean haveOneActualGOSTKey = false;
        boolean haveOneActualRSAKey = false;
        // Key entries (private or secret) sort ahead of trusted certificates; the sort is stable,
        // so entries that compare equal keep their order.
        Collections.sort(keyStoreEntries, new Comparator<KeyStoreEntry>() {
            @Override
            public int compare(KeyStoreEntry entry1, KeyStoreEntry entry2) {
                System.out.println("comparing");
                if (entry1.getType().equals(entry2.getType())) {
                    return 0;
                } else {
                    if (KeyStoreType.PRIVATE_KEY.equals(entry1.getType()) ||
                            KeyStoreType.SECRET_KEY.equals(entry1.getType())) {
                        if (KeyStoreType.PRIVATE_KEY.equals(entry2.getType()) ||
                                KeyStoreType.SECRET_KEY.equals(entry2.getType())) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } else {
                        if (KeyStoreType.TRUST_CERTIFICATE.equals(entry2.getType())) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                }
            }
        });
        for (int i = 0; i < keyStoreEntries.size(); i++) {
            KeyStoreEntry entry = keyStoreEntries.get(i);
            String alg = entry.getAlgorithm();
            boolean isCA = entry.isRootCertificate();
            boolean isValid = isValid(entry.getCertificate());
            // True once today is past notAfter minus 30 days.
            boolean isNeedUpdate = isNeedUpdate(entry.getCertificate());
            boolean isGost = alg.equalsIgnoreCase("ECGOST34310");
            boolean isServerCert = isServerCertificate(entry.getCertificate());
            boolean isRsa = alg.equalsIgnoreCase("RSA");

            // Root and server certificates never count toward the flags. Example: one RSA key
            // expiring in 10 days and no GOST key gives RSA true and GOST3410 true.
            if (!isCA && !isServerCert) {
                if (isGost) {
                    containsValidGost = isValid || containsValidGost;
                    // One GOST key still more than 30 days from expiry is enough to clear the GOST
                    // update flag.
                    haveOneActualGOSTKey = !isNeedUpdate || haveOneActualGOSTKey;
                }
                if (isRsa) {
                    haveOneActualRSAKey = !isNeedUpdate || haveOneActualRSAKey;
                }
            }
        }
        needUpdate.put("GOST3410", !haveOneActualGOSTKey);
        needUpdate.put("RSA", !haveOneActualRSAKey);
    }

    /**
     * The delegate comes from the context attribute "clientCertexDelegate"; its exception aborts
     * the whole list scan.
     */
    private boolean isServerCertificate(X509Certificate certificate) throws CertexSecurityException {
        ClientCertexAdapterDelegate delegate = (ClientCertexAdapterDelegate) context.getAttrib("clientCertexDelegate");
        return delegate.isServerCertificate(certificate);
    }

    @Override
    protected ZwPanel createContentPanel() {
        ZwBox megabox = ContainerFactory.box(true, false);
        megabox.add(getLeftBox());
        megabox.strut();
        ZwBox radiobox = ContainerFactory.box(false, false);
        radiobox.strut();

        ZwRadioGroup group = new ZwRadioGroup();
        // Kept in a field so the change-password option can be disabled for a KALKAN NCA token.
        changeKeyBtn = WizardUtils.createRadioButton(radiobox, group, OptionsEnum.CHANGE_PASSWORD, context);
        if (checkNcaProvider()) {
            changeKeyBtn.setEnabled(false);
        }
        radiobox.strut();
        WizardUtils.createRadioButton(radiobox, group, OptionsEnum.CREATE_NEW_KEY, context);

        // table is assigned by getLeftBox above, so that call must come first; an empty table gets
        // no selection.
        if (table.getModel().getRowCount() > 0) {
            table.setSelectedRow(0);
        }
        megabox.add(radiobox);
        return megabox;
    }

    /**
     * Example: notAfter is 31 March, day 90, so the threshold is day 60, 1 March in a non-leap
     * year. For early-January dates the day goes to zero or below, and the default lenient
     * calendar moves into the previous year.
     */
    private boolean isNeedUpdate(X509Certificate cert) {
        Date notAfter = cert.getNotAfter();
        Date today = new Date();
        Calendar c = GregorianCalendar.getInstance();
        c.setTime(notAfter);
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 30);
        Date monthBefore = c.getTime();

        return today.after(monthBefore);
    }

    private ZwBox getLeftBox() {
        ZwBox leftbox = ContainerFactory.box(false, false);
        leftbox.strut();
        String tableHeader;
        // The "rnn" attribute must be non-null, since toString is called on it; empty selects the
        // IIN/BIN header text.
        if (StringUtil.isEmptyString(context.getAttrib("rnn").toString())) {
            String rnnOrBin = context.getAttrib("iinBin").toString();
            tableHeader = String.format(TABLE_COMMENT_TEXT_IIN_BIN, context.getAttrib("keyStoreFilePath"), rnnOrBin);
        } else {
            String rnnOrBin = context.getAttrib("rnn").toString();
            tableHeader = String.format(TABLE_COMMENT_TEXT_RNN, context.getAttrib("keyStoreFilePath"), rnnOrBin);
        }
        leftbox.add(WizardUtils.labelHtml(tableHeader));

        table = ComponentFactory.table();
        // Rows are appended straight to the inherited data list.
        ZAbstractTableModel<Object> model = new ZAbstractTableModel<Object>(COLUMN_NAMES) {
            @Override
            public void addRow(Object[] vals) {
                data.add(vals);
            }
        };
        // If building the rows fails, the error is logged and the table shows whatever rows were
        // added.
        try {
            for (Object[] row : WizardUtils.getRowsFromKeyStoreEntries(keyStoreEntries)) {
                model.addRow(row);
            }
        } catch (CertexSecurityException e) {
            LOG.error(e.getMessage(), e);
        }
        // Sorting stays off so the view row the renderer gets equals the model row it reads the
        // flags from.
        table.setEnableSorting(false);
        table.setModel(model);
        table.setTableRenderer(new KeyStoreContentTableCellRenderer());

        ZwScrollPane scrollPane = ContainerFactory.scrollPane(table);
        leftbox.add(scrollPane);
        return leftbox;
    }

    private boolean isValid(X509Certificate certificate) {
        ClientCertexAdapterDelegate delegate = (ClientCertexAdapterDelegate) context.getAttrib("clientCertexDelegate");
        // The period check is done by the delegate, with null as its second argument.
        return delegate.isCertificatePeriodValid(certificate, null);
    }

    @Override
    protected String getHeaderText() {
        return HEADER_TEXT;
    }

    /**
     * CHANGE_PASSWORD and CREATE_NEW_KEY are the options this page offers, so any other selection
     * is an invalid state.
     */
    @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {
        if (WizardUtils.isOptionSelected(OptionsEnum.CHANGE_PASSWORD, context)) {
            return new ChangePasswordScreen();
        }
        if (WizardUtils.isOptionSelected(OptionsEnum.CREATE_NEW_KEY, context)) {
            CreateNewKeyScreen screen = new CreateNewKeyScreen();
            // The next screen receives the per-algorithm flags computed in
            // processCertificatesList.
            screen.setNeedUpdate(needUpdate);
            return screen;
        }
        throw new IllegalStateException("None of the options is selected");
    }

    @Override
    protected boolean processNext() {
        table.getSelectedRow();
        // Next is accepted only for the two offered options; anything else throws rather than
        // returning false.
        if (WizardUtils.isOptionSelected(OptionsEnum.CHANGE_PASSWORD, context)
                || WizardUtils.isOptionSelected(OptionsEnum.CREATE_NEW_KEY, context)) {
            return true;
        }
        throw new IllegalStateException("None of the options is selected");
    }

    private class KeyStoreContentTableCellRenderer extends DateCellRenderer {

        private static final long serialVersionUID = -2908414662882683566L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // Gray marks root rows and black marks the others; the validity check below runs
            // afterwards, so an invalid root row ends up red.
            if ((Boolean)table.getModel().getValueAt(row, isRootColumnInd)) {
                setForeground(Color.GRAY);
            } else {
                setForeground(Color.BLACK);
            }
            if (! (Boolean)table.getModel().getValueAt(row, isValidColumnInd)) {
                setForeground(Color.RED);
            }

            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    private boolean checkNcaProvider() {
        // A missing provider becomes the text "null" and does not match.
        String provider = String.valueOf(context.getAttrib("KEY_STORE_SECURITY_PROVIDER"));
        Object val = context.getAttrib("IS_NCA_TOKEN");
        // A missing or non-"true" IS_NCA_TOKEN value gives false.
        boolean isToken = Boolean.valueOf(val != null ? val.toString() : null);
        return "KALKAN".equals(provider) && isToken;
    }

}

/*
 * Collects form pages from a barcode scanner that types into the page like a keyboard, checks each
 * page against the form being filled, and hands the collected pages to the declaration opener. The
 * start button attaches a key listener to the panel. Each typed character goes to scan, which
 * buffers it until a newline and then calls parseScannedBarcode to decode and validate the page
 * before adding its bytes and a table row. The stop button detaches the listener, builds one
 * FnoData from all collected byte arrays, and then either opens a new declaration or refreshes the
 * current one. The reference data that every page is compared with (form code field, formVersion,
 * rnn, taxOrgCode) comes either from an existing declaration in setDefaultRegData or from the
 * first accepted page in setRegData.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.barcode;

import com.epam.sono.app.delegate.BarcodeDelegate;
import com.epam.sono.app.delegate.BarcodeDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoCompletionInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

/**
 * Page for reading barcodes from input device
 */
public class BarcodeReadPage extends ZAbstractModulePage {

    private static final Logger LOG = Logger.getLogger(BarcodeReadPage.class);
    private static final int INDENT = 15;
    private ZwLabel fnoRegDataLabel;
    private ZwTable table;
    private BarcodeTableModel model;
    private ZwButton startButton;
    private ZwButton stopButton;
    private JFileChooser chooser;
    /**
     * Characters typed since the last newline. It is emptied after each decode, on start, and when
     * a template is rejected.
     */
    private StringBuffer currentBarcode = new StringBuffer();
    /**
     * Decoded bytes of the accepted pages in scan order. StopScanListener passes the whole list to
     * parseBarcodeByteArrays, and clearOldBarcodes empties it.
     */
    private List<byte[]> barcodes = new ArrayList<byte[]>();
    private KeyListener keyListener;
    private NIDeclarationOpener niOpener;
    private ZLabeledTextField fnoCodeField;
    /**
     * Reference data that isPageFromOtherFno compares each scanned page with. It is set from an
     * existing declaration or from the first accepted page.
     */
    private Integer formVersion;
    private String rnn;
    private String taxOrgCode;
    /**
     * Chosen on each show event. It is true when no FnoData came with the event, so stopping opens
     * a new declaration instead of refreshing one.
     */
    private boolean isNewDeclaration;

    /**
     * These messages are looked up once, when the class is initialized, not on each use.
     */
    private static final String DIALOG_TITLE = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODE_READ_PAGE_DIALOG_TITLE);
    private static final String ERROR_DUBLICATE_PAGE = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODEREADPAGE_ERROR_DUBLICATE_PAGE);
    private static final String ERROR_OTHERFNO_PAGE = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODEREADPAGE_ERROR_OTHERFNO_PAGE);
    protected static final String ERROR = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR);
    protected static final String INVALID_TEMPLATE = GuiBundleHolder.getMessage(DesktopKeyHolder.INVALID_TEMPLATE_ERROR_MESSAGE);

    public BarcodeReadPage(NIDeclarationOpener niOpener) {
        this.niOpener = niOpener;
    }

    /**
     * Lays out, top to bottom, the form code field, the registration label, the barcode table and
     * the start/stop buttons. Stop starts disabled, so a session must be started first.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        ZwBox fnoCodeBox = ContainerFactory.box(true, true);
        ZwBox mainBox = ContainerFactory.box(false, true);
        ZwBox buttonBox = ContainerFactory.box(true, true);

        fnoCodeField = ZFactory.labeledTextField(FnoCompletionKeyHolder.BARCODE_READ_PAGE_FNO_CODE);
        fnoCodeBox.addAndJam2Begin(fnoCodeField);
        fnoCodeBox.strut();

        table = ComponentFactory.table();
        table.setEnabled(Boolean.FALSE);
        model = new BarcodeTableModel();
        table.setModel(model);
        ZwScrollPane scroll = ComponentFactory.scrollTable(table);

        fnoRegDataLabel = ComponentFactory.label(FnoCompletionKeyHolder.BARCODE_READ_PAGE_FNO_REG_DATA);

        startButton = ComponentFactory.button(FnoCompletionKeyHolder.BARCODE_READ_PAGE_START_SCAN, null);
        stopButton = ComponentFactory.button(FnoCompletionKeyHolder.BARCODE_READ_PAGE_STOP_SCAN, null);
        stopButton.setEnabled(false);

        buttonBox.glue();
        buttonBox.addAndJam2End(startButton);
        buttonBox.strut();
        buttonBox.addAndJam2End(stopButton);

        mainBox.strut();
        mainBox.strut(INDENT);
        mainBox.add(fnoCodeBox);
        mainBox.strut(INDENT);
        mainBox.add(fnoRegDataLabel);
        mainBox.strut(INDENT);
        mainBox.add(scroll);
        mainBox.strut(INDENT);
        mainBox.add(buttonBox);
        mainBox.strut(INDENT);
        mainBox.makeSameSize();

        startPagePanel = ContainerFactory.panelOneCell();
        // Key events reach the listener only through the focused panel; StartScanListener requests
        // focus before attaching it.
        startPagePanel.getJComponent().setFocusable(true);
        startPagePanel.add(mainBox);

        initListeners();
    }

    /**
     * The key listener is built here but attached only by StartScanListener. A BusinessException
     * from a parse is only logged at debug level, so later keystrokes are still processed.
     */
    private void initListeners() {
        keyListener = new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                try {
                    scan(e.getKeyChar());
                } catch (BusinessException ex) {
                    LOG.debug(ex);
                }
            }
        };
        startButton.addActionListener(new StartScanListener());
        stopButton.addActionListener(new StopScanListener());
    }

    /**
     * A newline ends one barcode and triggers its parse; the newline itself is never stored.
     */
    private void scan(char c) throws BusinessException {
        if (c != '\n') {
            currentBarcode.append(c);
        } else {
            parseScannedBarcode();
        }
    }

    /**
     * Decodes the buffered text and, when it yields a page, validates it. A valid page is stored,
     * or it is rejected with a dialog. The final error row is reached only for an empty buffer,
     * text that does not decode, or a page that fails isCorrectPage.
     */
    private void parseScannedBarcode() throws BusinessException {
        LOG.debug("Current barcode length: " + currentBarcode.length());
        LOG.debug("Current barcode: " + currentBarcode);
        if (currentBarcode.length() > 0) {
            BarcodeDelegate delegate = new BarcodeDelegateImpl();
            byte[] barcode = delegate.decodeBarcode(currentBarcode.toString().getBytes());
            // The buffer is cleared right after decoding, so the next barcode starts empty
            // whatever happens below.
            currentBarcode.delete(0, currentBarcode.length());
            if (barcode != null) {
                String formCode = delegate.getFormCodeByBarcode(barcode);
                String rnn = delegate.getRnnByBarcode(barcode);
                String iin = delegate.getIinByBarcode(barcode);
                boolean isBranchPage = Boolean.FALSE;
                // With no taxpayer RNN in the barcode, the branch RNN is tried next, which marks
                // the page as a branch page. If that is also missing, the RNN is looked up by
                // IIN/BIN, and an RNN found that way counts as a main page.
                if (rnn == null) {
                    rnn = delegate.getRnnBranchByBarcode(barcode);
                    isBranchPage = rnn != null;
                    if (rnn == null) {
                        rnn = TaxPayerHelper.findTaxPayerRnnByIinBin(iin);
                        if (rnn != null) {
                            isBranchPage = Boolean.FALSE;
                        }
                    }
                }
                Integer sheetNumber = delegate.getSheetNumberByBarcode(barcode);
                Integer sheetGroupNumber = delegate.getSheetGroupNumberByBarcode(barcode);
                Integer formVersion = delegate.getFormVersion(barcode);
                String taxOrgCode = delegate.getTaxOrgCode(barcode);
                Integer currentPage = delegate.getCurrentPageByBarcode(barcode);
                String formName = delegate.getFormName(barcode);
                Integer formNumber = delegate.getFormNumber(barcode);
                FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

                FormRequisites formRequisites = new FormRequisites(formCode, formVersion);

                String periodQuarter = delegate.getPeriodQuarterByBarcode(barcode);
                String periodMonth = delegate.getPeriodMonthByBarcode(barcode);
                String periodYear = delegate.getPeriodYearByBarcode(barcode);
                String periodStart = delegate.getPeriodStartDateByBarcode(barcode);
                String periodEnd = delegate.getPeriodEndDateByBarcode(barcode);

                TabDelegateImpl tabDelegate = new TabDelegateImpl();
                // The period is looked up from the month or quarter; the half-year argument is
                // always null here.
                TabDocPeriod tabDocPeriod =
                        tabDelegate.findPeriodByMonthOrQuarterOrHalfYear
                                (periodMonth, periodQuarter, null);
                if (tabDocPeriod != null) {
                    formRequisites.setDocPeriodId(tabDocPeriod.getId());
                }
                // The year is set only when present. Text that is not a number makes parseInt
                // throw NumberFormatException.
                if (!StringUtil.isEmptyString(periodYear)) {
                    formRequisites.setReportYear(Integer.parseInt(periodYear));
                }
                formRequisites.setPeriodStartDate(DateUtil.parseDate(periodStart, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                formRequisites.setPeriodEndDate(DateUtil.parseDate(periodEnd, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                // The template counts as actual only when the delegate's answer for these
                // requisites equals this barcode's version as text. For example, version 7 passes
                // only if "7" is returned.
                Boolean isActual = formVersion.toString().equals(fnoDataDelegate.isActualTemplate(formRequisites));
                // An outdated template ends the whole session. Scanning stops, the listener is
                // removed, all collected pages are discarded, and the thrown exception is logged
                // by the key listener.
                if (!isActual) {
                    JOptionPane.showMessageDialog(getJComponent(), INVALID_TEMPLATE, ERROR, JOptionPane.ERROR_MESSAGE);
                    stopButton.setEnabled(false);
                    startButton.setEnabled(true);
                    currentBarcode.delete(0, currentBarcode.length());
                    startPagePanel.getJComponent().removeKeyListener(keyListener);
                    clearOldBarcodes();
                    throw new BusinessException(INVALID_TEMPLATE);
                }
                // Only barcodes that carry a sheet group number get the tax code comparison and
                // duplicate detection below.
                boolean isNewBarcode = sheetGroupNumber != null;
                if (isCorrectPage(rnn, taxOrgCode, formCode, formVersion, sheetNumber, sheetGroupNumber, isNewBarcode)) {
                    // setRegData runs before the comparison. The first accepted page therefore
                    // sets the reference data and then matches it.
                    setRegData(formCode, formVersion, rnn, iin, taxOrgCode, isBranchPage);
                    // A page from another form is only warned about: no row is added and nothing
                    // is stored.
                    if (isPageFromOtherFno(formVersion, formCode, rnn, taxOrgCode, isNewBarcode, isBranchPage)) {
                        JOptionPane.showMessageDialog(startPagePanel.getJComponent(), ERROR_OTHERFNO_PAGE, DIALOG_TITLE, JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    // The candidate is compared with the rows already in the model, so it must
                    // hold the same values in the same order as the row added below.
                    int dublicatePageInd =
                            findDublicatePage(new String[]{
                                    rnn,
                                    iin,
                                    formCode,
                                    String.valueOf(sheetNumber),
                                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODE_READ_PAGE_OK),
                                    String.valueOf(sheetGroupNumber),
                                    String.valueOf(currentPage),
                                    String.valueOf(formNumber),
                                    formName},
                                    isNewBarcode);
                    if (dublicatePageInd > -1) {
                        int replaceAlreadyScannedData =
                                JOptionPane.showConfirmDialog(startPagePanel.getJComponent(),
                                        ERROR_DUBLICATE_PAGE,
                                        DIALOG_TITLE,
                                        JOptionPane.YES_NO_OPTION);
                        // Option 0 is Yes. Only then are the stored bytes at that index replaced
                        // by the new scan; the table row stays as it is. No keeps the old page.
                        if (replaceAlreadyScannedData == 0) {
                            removeAlreadyScannedData(dublicatePageInd);
                            barcodes.add(dublicatePageInd, barcode);
                        }
                        return;
                    }
                    // Each accepted new page writes an entry to the FNO action journal for the
                    // current account before it is stored.
                    new FnoActionJournalDelegateImpl().saveFnoAction(null, 24L, SecurityContext.getInstance().getCurrentAccount().getId(), null, null);
                    barcodes.add(barcode);
                    // Row order: RNN, IIN, form code, sheet, status, sheet group, current page,
                    // form number, form name.
                    model.addRow(new String[]{
                            rnn,
                            iin,
                            formCode,
                            sheetNumber.toString(),
                            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODE_READ_PAGE_OK, new Object()),
                            String.valueOf(sheetGroupNumber),
                            String.valueOf(currentPage),
                            String.valueOf(formNumber),
                            formName
                    });
                    table.revalidate();
                    return;
                }
            }
        }
        // Error row: only the status message is filled in, and the bytes list is left unchanged.
        model.addRow(new String[]{null, null, null, GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODE_READ_PAGE_ERROR, new Object()), null, null, null, null});
        table.revalidate();
    }


    /**
     * Start is disabled while a session runs and is enabled again only where the listener is
     * removed, so the listener is never attached twice. Focus is requested so the scanner's
     * keystrokes reach the panel.
     */
    private class StartScanListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
            if (currentBarcode.length() != 0) {
                currentBarcode.delete(0, currentBarcode.length());
            }
            startPagePanel.getJComponent().requestFocus();
            startPagePanel.getJComponent().addKeyListener(keyListener);
        }
    }

    private class StopScanListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            startButton.setEnabled(true);
            stopButton.setEnabled(false);
            // The listener is detached first, so keystrokes while the declaration opens are
            // ignored. A failure while opening is logged and shown to the user, and the session is
            // cleared either way.
            startPagePanel.getJComponent().removeKeyListener(keyListener);
            try {
                // With no pages collected, createFnoDataByBarcodes returns null and
                // openDataInputPage does nothing.
                openDataInputPage(createFnoDataByBarcodes());
            } catch (Throwable t) {
                LOG.error(t.getMessage(), t);
                JOptionPane.showMessageDialog(startPagePanel.getJComponent(), t.getMessage(), ERROR, JOptionPane.ERROR_MESSAGE);
            }
            clearOldBarcodes();
        }
    }


    private class LoadImageListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
            if (chooser == null) {
                chooser = new JFileChooser();
                chooser.setCurrentDirectory(new File("."));
                chooser.setAcceptAllFileFilterUsed(false);
                chooser.setFileFilter(new FileFilter() {

                    @Override
                    public boolean accept(File f) {
                        return f.getName().toLowerCase().endsWith(".raw") || f.isDirectory();
                    }

                    @Override
                    public String getDescription() {
                        return GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODEREADPAGE_FILEBARCODE);
                    }
                });
            }
            if (chooser.showOpenDialog(startPagePanel.getJComponent()) == JFileChooser.APPROVE_OPTION) {
                File file = chooser.getSelectedFile();
                InputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    try {
                        int len;
                        while ((len = fis.read(buffer)) >= 0) {
                            char[] chars = new String(buffer).toCharArray();
                            for (int i = 0; i < len; i++) {
                                scan(chars[i]);
                            }
                        }
                    } catch (IOException ex) {
                        LOG.debug(ex.getMessage());
                    } catch (BusinessException ex) {
                        LOG.debug(ex.getMessage());
                    }
                } catch (FileNotFoundException ex) {
                    LOG.debug(ex.getMessage());
                } finally {
                    FileUtil.safeClose(fis, "fis");
                }
            }
        }
    }


    /**
     * Resets the session: table rows, collected bytes, the form code field and the label. The code
     * field is enabled again, which lets the next first page set formVersion and taxOrgCode
     * through setRegData. The rnn field keeps its value here.
     */
    private void clearOldBarcodes() {
        model.clear();
        table.revalidate();
        barcodes.clear();
        fnoCodeField.setText("");
        fnoCodeField.setEnabled(Boolean.TRUE);
        fnoRegDataLabel.setText(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODE_READ_PAGE_FNO_REG_DATA, new Object()));
    }

    /**
     * Returns null for an empty session instead of parsing an empty list.
     */
    private FnoData createFnoDataByBarcodes() {
        BarcodeDelegate delegate = new BarcodeDelegateImpl();
        if (barcodes.size() > 0) {
            return delegate.parseBarcodeByteArrays(barcodes);
        }
        return null;
    }

    /**
     * The same parsed data either opens a new declaration or fills the one already open, depending
     * on the last show event.
     */
    private void openDataInputPage(FnoData fnoData) {
        if (fnoData != null) {
            if (isNewDeclaration) {
                niOpener.openScannedDeclaration(fnoData);
            } else {
                niOpener.refreshDeclarationWithScannedData(fnoData);
            }
        }
    }

    /**
     * Takes reference data from an existing declaration. The RNN comes from the first "rnn" field
     * or, when that is empty, from a lookup by the first "iin" field; the tax org code comes from
     * "rating_auth_code". The FnoData must contain "iin" and "rating_auth_code" fields, since
     * index 0 is read without a size check. Locking the code field keeps setRegData from replacing
     * the version and tax code.
     */
    public void setDefaultRegData(FnoData fnoData) {
        formVersion = fnoData.getVersion();
        List<FieldData> dataList = FnoDataHelper.collectFieldsByName(fnoData, "rnn");
        String rnn = null;
        if (dataList.size() > 0) {
            rnn = dataList.get(0).getData();
        }
        String iin = FnoDataHelper.collectFieldsByName(fnoData, "iin").get(0).getData();
        if (StringUtil.isEmptyString(rnn)) {
            try {
                rnn = TaxPayerHelper.findTaxPayerRnnByIinBin(iin);
            } catch (FnoCheckException e) {
                LOG.error("IIN/BIN is not correct");
            }
        }
        this.rnn = rnn;
        this.taxOrgCode = FnoDataHelper.collectFieldsByName(fnoData, "rating_auth_code").get(0).getData();
        String message = getDescriprionMessage(rnn, iin);

        String taxCodeMessage = taxOrgCode != null ? " " + GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODE_READ_PAGE_TAX_CODE, new Object()) + ": " + taxOrgCode : "";

        fnoRegDataLabel.setText(message + taxCodeMessage);
        fnoCodeField.setText(fnoData.getCode());
        fnoCodeField.setEnabled(false);
    }

    /**
     * Each show starts a clean session. A FnoData sent with the event means refreshing that
     * declaration with its reference data. Anything else means a new declaration, whose RNN will
     * come from the first main page. The event must carry a FnoCompletionInteractionObject, or the
     * cast fails.
     */
    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        clearOldBarcodes();
        FnoCompletionInteractionObject interactionObject = (FnoCompletionInteractionObject) event.getSendObject();
        if (interactionObject.getSendObject() != null && (interactionObject.getSendObject() instanceof FnoData)) {
            FnoData doc = (FnoData) interactionObject.getSendObject();
            setDefaultRegData(doc);
            isNewDeclaration = Boolean.FALSE;
        } else {
            isNewDeclaration = Boolean.TRUE;
            rnn = null;
        }
    }

    /**
     * Removes only from the bytes list; the caller inserts the new bytes at the same index.
     */
    private void removeAlreadyScannedData(int rowToRemove) {
        barcodes.remove(rowToRemove);
    }

    /**
     * A page belongs to another form when its code differs from the field, when its version
     * differs, or, for a main page only, when its RNN differs. Barcodes with a sheet group must
     * also match the tax code. Example: with reference 200.00, version 7, RNN A, a branch page
     * with RNN B passes, but a main page with RNN B is rejected.
     */
    private boolean isPageFromOtherFno(Integer formVersion, String formCode, String rnn,
                                       String taxCode, boolean isNewBarcode, boolean isBranchPage) {
        boolean isDifferentCode = !formCode.equals(fnoCodeField.getText());
        boolean isDifferentVersion = !formVersion.equals(this.formVersion);
        boolean isDifferentTaxCode = isNewBarcode && !StringUtil.equalsNullSafe(taxCode, this.taxOrgCode);
        boolean isSameRnn = StringUtil.equalsNullSafe(rnn, this.rnn);
        return isDifferentCode || isDifferentVersion || (!isBranchPage && !isSameRnn) || isDifferentTaxCode;
    }

    /**
     * Form code, version and tax code are set only while the code field is enabled, which is only
     * for the first accepted page after a clear. The RNN is taken only from a main page and only
     * when none is set yet.
     */
    private void setRegData(String fnoCode, Integer formVersion, String rnn, String iin, String taxOrgCode, boolean isBranchPage) {
        if (fnoCodeField.isEnabled()) {
            this.formVersion = formVersion;
            fnoCodeField.setText(fnoCode);
            fnoCodeField.setEnabled(Boolean.FALSE);
            this.taxOrgCode = taxOrgCode;
        }

        if ((this.rnn == null) && !isBranchPage) {
            this.rnn = rnn;
            fnoRegDataLabel.setText(getDescriprionMessage(rnn, iin));
        }
    }

    /**
     * Appends RNN, IIN/BIN and the stored tax org code only when present. Because it reads
     * this.taxOrgCode, that field must be set before the call for the tax code to appear.
     */
    private String getDescriprionMessage(String rnn, String iin) {
        String message = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODE_READ_PAGE_FNO_REG_DATA, new Object());
        message += rnn != null ? ": " + GuiBundleHolder.getMessage(CommonKeyHolder.RNN, new Object()) + ": " + rnn : "";
        message += !StringUtil.isEmptyString(iin) ? " " + GuiBundleHolder.getMessage(CommonKeyHolder.IIN_BIN, new Object()) + ": " + iin : "";
        message += taxOrgCode != null ? " " + GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BARCODE_READ_PAGE_TAX_CODE, new Object()) + ": " + taxOrgCode : "";
        return message;
    }

    /**
     * A page needs an RNN, form code, version and sheet number. Pages without a sheet group then
     * pass. Pages with one also need a tax org code, unless they are form 200.00 version 7 or
     * 210.00 version 8.
     */
    private boolean isCorrectPage(String rnn, String taxOrgCode, String formCode,
                                  Integer formVersion, Integer sheetNumber, Integer sheetGroupNumber,
                                  boolean isNewBarcode) {
        return rnn != null
                && formCode != null
                && formVersion != null
                && sheetNumber != null
                && ((isForm200or210(formCode, formVersion))
                || !isNewBarcode
                || (sheetGroupNumber != null && taxOrgCode != null));
    }

    /**
     * Returns the index of the first stored row that is equal element by element to the candidate,
     * or -1. The isNewBarcode test makes every match fail for barcodes without a sheet group, so
     * those are never reported as duplicates.
     */
    private int findDublicatePage(String[] newBarcode, boolean isNewBarcode) {
        List<Object[]> scannedBarcodes = model.getData();
        for (int i = 0; i < scannedBarcodes.size(); i++) {
            String[] scannedBarcode = (String[]) scannedBarcodes.get(i);
            if (Arrays.equals(scannedBarcode, newBarcode) && isNewBarcode) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isForm200or210(String code, Integer version) {
        return ("200.00".equals(code) && new Integer(7).equals(version))
                || ("210.00".equals(code) && new Integer(8).equals(version));
    }
}

/*
 * Builds the taxpayer-side declaration editor: a toolbar of action buttons sits above a horizontal
 * split. The split holds the form tree on the left and, on the right, a vertical split of the
 * opened form over an information page that lists errors. Button handlers lead to save, send, send
 * to UO, export, search, Excel import and the per-form specification popups; sending and most
 * imports run on background threads behind progress dialogs. Permission checks enable, disable or
 * hide the buttons and set the shared editable flag, which the specification popups read and write
 * through callbacks. createButtonsPanel must have built every button before any permission check
 * runs, because those checks dereference the buttons without null checks.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.LargeFnoDelegate;
import com.epam.sono.app.delegate.LargeFnoDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.exception.ExcelCellFormatException;
import com.epam.sono.app.exception.ExcelValidationException;
import com.epam.sono.app.exception.ImportCancelledException;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.exception.TooLargeExcelFileException;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.MopHelper;
import com.epam.sono.app.helper.fno.importing.multiple.MultipleRowExcelDataHandler;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.model.fno.FormAddListener;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.app.util.PingServer;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncServiceEnum;
import com.epam.sono.app.util.taxpayerprofile.ResultSessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.app.validation.fnodata.api.error.IFnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.validator.FnoClientValidator;
import com.epam.sono.app.validation.fnodata.impl.Fno328GuideClientValidator;
import com.epam.sono.app.validation.fnodata.impl.Fno328KppClientValidator;
import com.epam.sono.app.validation.fnodata.impl.Fno328TransDocClientValidator;
import com.epam.sono.app.validation.fnodata.impl.Fno328XsdClientValidator;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.common.validation.RnnIinComplexChecker;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.relation.Fno003_01CheckFlkImpl;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.FnoValidateKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ExportDialog;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop.ui.common.dialogs.SearchDialog;
import com.epam.sono.desktop.ui.common.factory.ButtonComponentFactory;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.event.custom.Fno328SpecAction;
import com.epam.sono.desktop.ui.common.fno.event.custom.FnoIncomeSpecAction;
import com.epam.sono.desktop.ui.common.fno.information.InformationPageImpl;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleFnoTree;
import com.epam.sono.desktop.ui.common.fno.validation.gui.ErrorMessageDialogExt;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooser;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.np.SonoClientNP;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Inherits the opened form, the model, the information page and the shared buttons (save, clean,
 * validate, print) from SingleDeclaration. FormAddListener is implemented so formAdded can put the
 * refreshed tree component back into the left scroll pane.
 */
public class NPDeclaration extends SingleDeclaration implements FormAddListener {

    /**
     * Used both as the send button label and as the name of the background thread that performs
     * the send.
     */
    private final static String SEND = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_SEND);

    private final static String EXPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_EXPORT);

    private final static String EXCEL_IMPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT);

    /**
     * Label of the 328 specification popup; the 100, 220, 240 and 913 popups all use
     * WORK_INCOME_SPECIFICATIONS instead.
     */
    private final static String WORK_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_SPECIFICATIONS);

    private final static String WORK_05_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_05_SPECIFICATIONS);

    private final static String WORK_07_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_07_SPECIFICATIONS);

    private final static String WORK_3_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_3_SPECIFICATIONS);

    private final static String WORK_TRANS_DOCS = GuiBundleHolder
            .getMessage(TSKeyHolder.DECLARATION_COMMODITY_TRANS_DOCS_SHORT);

    private final static String WORK_INCOME_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_INCOME_SPECIFICATIONS_DIALOG);

    private final static String WORK_100_00_014_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_100_00_014_SPECIFICATIONS);

    private final static String WORK_100_00_016_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_100_00_016_SPECIFICATIONS);

    private final static String WORK_100_00_051_A_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_100_00_051_A_SPECIFICATIONS);

    private final static String WORK_100_00_052_A_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_100_00_052_A_SPECIFICATIONS);

    private final static String WORK_100_00_052_B_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_100_00_052_B_SPECIFICATIONS);

    private final static String WORK_100_00_059_A_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_100_00_059_A_SPECIFICATIONS);

    private final static String WORK_220_00_010_05_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_010_05_SPECIFICATIONS);

    private final static String WORK_220_00_012_02_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_012_02_SPECIFICATIONS);

    private final static String WORK_220_00_014_01_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_014_01_SPECIFICATIONS);

    private final static String WORK_220_00_032_2_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_032_2_SPECIFICATIONS);

    private final static String WORK_220_00_032_3_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_032_3_SPECIFICATIONS);

    /**
     * Labels for the common and other items in the version-37 220 menu, whose items carry the
     * commands 220_00_common and 220_00_other; the version-35 menu uses the _2 and _3 labels with
     * the commands 220_00_032_02 and 220_00_032_03.
     */
    private final static String WORK_220_00_032_COMMON_SPECIFICATION = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_032_3_SPECIFICATIONS);

    private final static String WORK_220_00_032_OTHER_SPECIFICATION = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_032_4_SPECIFICATIONS);

    private final static String WORK_220_00_045_A_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_045_A_SPECIFICATIONS);

    private final static String WORK_220_00_046_A_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_046_A_SPECIFICATIONS);

    private final static String WORK_220_00_046_B_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_220_00_046_B_SPECIFICATIONS);

    private final static String WORK_240_00_001_1_A_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_240_00_001_1_A_SPECIFICATIONS);

    private final static String WORK_240_00_001_1_B_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_240_00_001_1_B_SPECIFICATIONS);

    private final static String WORK_240_00_005_1_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_240_00_005_1_SPECIFICATIONS);

    private final static String WORK_240_00_005_2_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_240_00_005_2_SPECIFICATIONS);

    private final static String WORK_240_00_006_1_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_240_00_006_1_SPECIFICATIONS);

    private final static String WORK_240_00_006_2_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_240_00_006_2_SPECIFICATIONS);

    private final static String WORK_913_00_006_03_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_913_00_006_03_SPECIFICATIONS);

    private final static String WORK_913_00_008_03_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_913_00_008_03_SPECIFICATIONS);

    private final static String WORK_913_00_013_04_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_913_00_013_04_SPECIFICATIONS);

    private final static String WORK_913_00_014_03_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_913_00_014_03_SPECIFICATIONS);

    private final static String WORK_913_00_015_03_SPECIFICATIONS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_WORK_913_00_015_03_SPECIFICATIONS);

    private final static String CERTIFICATE_IN_UO = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_CERTIFICATE_IN_UO);

    private final static String EXCEL_IMPORT_CURRENT_SHEET_NP = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_CURRENT_SHEET_NP);

    private final static String EXCEL_IMPORT_CHOOSER_TITLE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_CHOOSER_TITLE);

    private final static String EXCEL_IMPORT_FILE_TITLE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_FILE_TITLE);

    /**
     * Form codes compared by exact string equality with the code of the loaded FNO in the
     * is...Form predicates; a code whose suffix differs does not match.
     */
    private final static String FNO_337_CODE = "337.00";

    private final static String FNO_328_CODE = "328.00";

    private final static String FNO_100_CODE = "100.00";

    private final static String FNO_220_CODE = "220.00";

    private final static String FNO_240_CODE = "240.00";

    private final static String FNO_913_CODE = "913.00";

    /**
     * Lowest 328 version that shows the 328 specification popup. is328FormV4 tests it with <=, so
     * version 4 and every later version qualify: version 5 gives true and version 3 gives false.
     */
    private static final Integer FNO_328_VERSION_4 = 4;

    private final static String SEND_FAILED_MESSAGE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_FNO_SEND_FAILED);

    /**
     * Field name under which IIN/BIN errors are recorded in the export check outcome; addFlkErrors
     * later ties those messages to this field on the information page.
     */
    private final static String IIN_BIN_FIELD_NAME = "iin";

    private final static String IIN_BIN_EMPTY = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_IIN_BIN_EMPTY);

    private final static String IIN_BIN_FORMAT_ERROR =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_INCORRECT_IIN);

    private final static String RNN_EMPTY = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_RNN_EMPTY);

    private final static String RNN_FORMAT_ERROR =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_INCORRECT_RNN);

    private final static String FNO_EXPORT_ERROR =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNO_SAVE_ERROR_VIEW_PROTOCOL);

    private final static String NO_PERIOD_SPECIFIED =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NO_PERIOD_SPECIFIED);


    public final static String PLEASE_WAITE =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_PLEASE_WAITE);

    /**
     * The action commands 05, 07, 3 and TRANS_DOC are set on the four 328 popup items so that the
     * shared Fno328SpecAction can tell the items apart.
     */
    private static final String CODE_05_SPECIFICATION = "05";

    private static final String CODE_07_SPECIFICATION = "07";

    private static final String CODE_3_SPECIFICATION = "3";

    private static final String DECL_COMMODITY_TRANS_DOC = "TRANS_DOC";

    private final static String CONFIRMATION_300_LIQUIDATION_MESSAGE =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_CONFIRM_300_LIQUIDATION);

    private final static String VALIDATION_STOP_MESSAGE =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_STOP);

    private final static String COMPLETE = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_COMPLETE);

    /**
     * Codes for which validateActionPerformed runs the four 328 client validators. Any other code
     * gets an empty validator list, so its client validation always passes.
     */
    private static final List<FnoCodeEnum> FNO_328_CODES = Arrays.asList(FnoCodeEnum.FNO_323_00, FnoCodeEnum.FNO_328_00);

    /**
     * The popup-button factory used by all six specification buttons.
     */
    private ButtonComponentFactory butFactory = ComponentFactory.getButtonComponentFactory();

    private JSplitPane middleSplitPane;

    private JPanel mainPanel2;

    private JPanel formPanel2;

    private JPanel leftPanel;

    private JScrollPane treeScrollPane;

    private JDialog searchDialog;

    protected JButton btnCertUO;

    private ZAbstractModulePage declarationPage;

    protected JButton btnRecalcAll;

    protected JButton btnSendDecl;

    protected JButton btnSearch;

    protected JButton btnExport;

    protected JButton btn328spec;

    protected JButton btn100Spec;

    protected JButton btn220V35Spec;

    protected JButton btn220V37Spec;

    protected JButton btn240Spec;

    protected JButton btn913Spec;

    protected JButton btnExcelSheetImport;

    /**
     * Form last picked in the tree, recorded by the form-chosen action registered in
     * setFormChooseListener. It drives the Excel import enablement and the choice between
     * large-form and multi-row import. While it is null, checkEnableExcelSheetImport returns
     * false, so the import button stays disabled.
     */
    protected Form lastSelectedForm;
    /**
     * Holds the dialog of the latest large-form import. ErrorShower.run closes whatever dialog
     * this field holds, which is why importLargeForm stores its dialog here and not in a local
     * variable.
     */
    protected ProgressDialog progressDialog;

    protected static final String RECALCULATE = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_RECALCULATE);

    protected static final String SEARCH = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_SEARCH);

    protected static final String VALIDATE_ERRORS =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_ERRORS);

    protected static final String VALIDATE_ERRORS_017 =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_ERRORS_017);

    protected static final String VALIDATE_ERRORS_019 =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_ERRORS_019);

    protected static final String VALIDATE_ERRORS_911 =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_ERRORS_911);

    protected static final String VALIDATE_ERRORS_024 =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_ERRORS_024);

    protected static final String VALIDATE_ERRORS_026 =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_ERRORS_026);

    protected static final String VALIDATE_ERRORS_027 =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_ERRORS_027);

    protected static final String VALIDATE_ERRORS_018 =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_ERRORS_018);

    protected static final String CONFIRM = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_CONFIRM);

    protected static final String CHANGE_MODE_SNR =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_CHANGE_MODE_SNR);

    protected static final String CHANGE_MODE_MOBI_SNR =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_CHANGE_MODE_MOBI_SNR);

    protected static final String EXCEL_IMPORT_FILE_PATH =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_FILE_PATH);


    /**
     * A Boolean shared with every specification popup callback. checkEditFnoPermission sets it
     * from the edit permission, and setButtonsVisible narrows it afterwards. It is null until the
     * first permission check, and the popup actions can replace it through setEditable.
     */
    protected Boolean editable;
    /**
     * A static flag, so one value serves all instances. Each send clears it first;
     * isAllCriticalFieldsValidForFno300Send sets it when the 300 declaration includes a
     * liquidation type. The send thread then reads it to decide whether to ask for confirmation
     * before sending.
     */
    private static boolean FNO300_LIQUIDATION = false;

    @Override
    public void initStaticComponents() {

        // The opened form must build its own components before its panel is fetched and placed
        // into formPanel2.
        this.getOpenedForm().initStaticComponents();
        Component fPanel = this.getOpenedForm().getPanel();

        // Built before any listener or permission code in this class runs, because those paths use
        // the buttons without checking them for null.
        JPanel manageButtonsPanel = this.createButtonsPanel();

        formPanel2 = new JPanel();
        formPanel2.setLayout(new BorderLayout());
        formPanel2.add(fPanel);

        // Starts with no view; setDynamicComponents and formAdded later put the tree component
        // into its viewport.
        treeScrollPane = ComponentFactory.getContainerFactory().createDefaultScrollPane();

        leftPanel = new JPanel();
        leftPanel.setLayout(new BorderLayout());

        leftPanel.add(treeScrollPane, BorderLayout.CENTER);

        // The information page is created here, before the vertical split, because the split needs
        // its component as the lower half.
        this.setInformationPage(new InformationPageImpl());
        this.getInformationPage().initStaticComponents();
        middleSplitPane = ComponentFactory.getContainerFactory().createVerticalSplitPane
                (formPanel2, this.getInformationPage().getComponent());
        // Initial pixel positions: the form area is 700 px tall above the information page, and
        // the tree is 200 px wide. A send that ends with errors moves the vertical divider to 75%
        // of the split height.
        middleSplitPane.setDividerLocation(700);

        JSplitPane mainPane = ComponentFactory.getContainerFactory()
                .createHorizontalSplitPane(leftPanel, middleSplitPane);

        mainPane.setDividerLocation(200);

        mainPanel2 = new JPanel();
        mainPanel2.setLayout(new BorderLayout());

        mainPanel2.add(mainPane, BorderLayout.CENTER);
        // The toolbar sits above both split panes, in the NORTH area of the border layout.
        mainPanel2.add(manageButtonsPanel, BorderLayout.NORTH);
        this.initListeners();
    }

    @Override
    protected void addBtnRecalcAll(JPanel buttonsPanel) {
        // Starts disabled; checkEditFnoPermission enables it only when the user has edit
        // permission and the form is a MOP form or a 337 form.
        btnRecalcAll = new JButton(RECALCULATE);
        btnRecalcAll.setEnabled(false);

        btnRecalcAll.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                recalcAll();
            }

        });

        buttonsPanel.add(btnRecalcAll);
    }

    /**
     * In the taxpayer client the edit permission is checked again first, which refreshes the
     * button states. If that leaves the recalc button disabled, the click does nothing, so a click
     * that arrives after permissions changed is dropped. Other client kinds recalculate without
     * the check. After autocalculation the opened form is set on the model again.
     */
    protected void recalcAll() {
        if (ClientContext.getInstance().isNP()) {
            checkEditFnoPermission();
            if (!btnRecalcAll.isEnabled()) {
                return;
            }
        }
        this.autocalculateAllFields();
        this.getFnoModel().setOpenedForm(this.getOpenedForm().getForm());
    }

    protected void addBtnSendDecl(JPanel buttonsPanel) {
        btnSendDecl = new JButton(SEND);

        btnSendDecl.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Created on the clicking thread and shown only after the worker starts. The
                // worker passes it to checkValidateErrorsBefore, which hands it to validateAll,
                // and later asks it whether the user stopped validation.
                final ProgressDialog progressDialog = new ProgressDialog(GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATION),
                        GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATION), GuiBundleHolder.getMessage(DesktopKeyHolder.VALID));
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before every send so that a liquidation flag left by an earlier
                        // 300 send cannot trigger the confirmation. checkCriticalErrors, called
                        // inside checkValidateErrorsBefore, may set it again.
                        FNO300_LIQUIDATION = false;
                        // The client-side validators run first. Their result is false when any
                        // validator reported an error, and checkValidateErrorsBefore treats false
                        // the same way as validation errors.
                        boolean validateActionPerformed =
                                validateActionPerformed("ACTION_SEND", getFnoCode());

                        if (NPDeclaration.this.checkValidateErrorsBefore(GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNOSEND), validateActionPerformed, progressDialog)) {

                            // For a recall, showRecallWarning may ask for confirmation; a No ends
                            // the send without saving anything.
                            if (FnoCodeEnum.RECALL_NP.equals(getFnoCode())) {
                                if (!showRecallWarning()) {
                                    return;
                                }
                            }
                            if (FnoCodeEnum.NOTICE_SNR.equals(getFnoCode())) {
                                // Each filling mode detected here shows its own warning, with the
                                // mobile one first. Both warnings can appear in turn, and a No on
                                // either one ends the send.
                                Fno003_01CheckFlkImpl flk_003_01 = new Fno003_01CheckFlkImpl();
                                if (flk_003_01.checkFillingMobiMode(getFnoModel().getFnoData())) {
                                    if (!showSNRNoticeWarning(GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNOSEND), true)) {
                                        return;
                                    }
                                }
                                if (flk_003_01.checkFillingСhangeMode(getFnoModel().getFnoData())) {
                                    if (!showSNRNoticeWarning(GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNOSEND), false)) {
                                        return;
                                    }
                                }
                            }
                            // For FNO 026, a user who stopped validation in the progress dialog
                            // gets an error and no send, even though the checks above let the send
                            // proceed.
                            if (FnoCodeEnum.FNO_026_00.equals(getFnoCode()) && progressDialog.isStopValidation()) {

                                JOptionPane.showMessageDialog(null, VALIDATION_STOP_MESSAGE, ERROR, JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                            // When the 300 declaration is a liquidation, sending needs an explicit
                            // Yes; a No or closing the dialog skips sendDecl without any message.
                            if (FNO300_LIQUIDATION) {
                                int res = JOptionPane.showConfirmDialog(getPanel(), CONFIRMATION_300_LIQUIDATION_MESSAGE, COMPLETE, JOptionPane.YES_NO_OPTION);
                                if (res == JOptionPane.YES_OPTION) {
                                    sendDecl();
                                }
                            } else {
                                sendDecl();
                            }

                            // After the send attempt, any FLK or validation error moves the
                            // divider to 75% of the split height, so the information page takes
                            // the lower quarter.
                            if (getInformationPage().getErrorPage().getFlkErrorCount() > 0 || getInformationPage().getErrorPage().getValidateErrorCount() > 0) {
                                middleSplitPane.setDividerLocation(0.75);
                            }
                        }
                    }
                }, SEND);
                // The worker is started before the progress dialog is shown, so validation can
                // begin while the dialog is being built.
                thread.start();
                progressDialog.initStaticComponents();
            }
        });

        buttonsPanel.add(btnSendDecl);
    }

    /**
     * Returns true, meaning the send may continue, when no declaration type is selected or when
     * any selected type has a false primary flag. Only when every selected type is primary does it
     * ask, and then only a Yes continues. For example, with one primary type and one non-primary
     * type it returns true without asking.
     */
    private boolean showRecallWarning() {
        Set<DeclarationTypeEnum> declarationTypes = FnoDataHelper.getSelectedDeclarationTypes(getFnoModel().getFnoData());
        if (declarationTypes.isEmpty()) {
            return true;
        }
        for (DeclarationTypeEnum declarationType : declarationTypes) {
            TabDelegateImpl tabDelegate = new TabDelegateImpl();
            if (!tabDelegate.findDeclarationType(declarationType).getPrimaryFlag()) {
                return true;
            }
        }
        int doSave = JOptionPane.showConfirmDialog(this.getPanel(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_APPLICATION_CONFIRM),
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        return doSave == JOptionPane.YES_OPTION;
    }

    protected void addBtnSearch(JPanel buttonsPanel) {
        btnSearch = new JButton(SEARCH);

        btnSearch.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                search();
            }

        });
        buttonsPanel.add(btnSearch);
    }

    /**
     * The dialog is built on first use and kept in searchDialog. Closing its window only hides it,
     * so later searches show the same SearchDialog instance with whatever state it holds.
     */
    protected void search() {
        if (searchDialog == null) {
            searchDialog = ComponentFactory.getContainerFactory().createBigJDialog(
                    JOptionPane.getFrameForComponent(getPanel()), true);
            searchDialog.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_SEARCHDIALOG_SETTITLE));
            SearchDialog sd = new SearchDialog(this, searchDialog);

            sd.initStaticComponents();

            searchDialog.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent e) {
                    searchDialog.setVisible(false);
                }

            });

            searchDialog.getContentPane().add(sd.getPanel());
            searchDialog.pack();
            searchDialog.setResizable(false);
        }
        GuiUtils.centerAndShow(searchDialog);
    }

    @Override
    protected void addBtnSaveDecl(JPanel buttonsPanel) {
        btnSaveDecl = new JButton(SAVE);

        btnSaveDecl.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Errors from the previous run are cleared and the information page is refreshed
                // before saving, so only errors produced by this save remain on it.
                NPDeclaration.this.getInformationPage().getErrorPage().clear();
                NPDeclaration.this.getInformationPage().initDynamicComponents();
                saveDecl();
            }

        });

        buttonsPanel.add(btnSaveDecl);
    }

    @Override
    protected void saveDecl() {
        // Refreshes the button states from the current permission; when the save button stays
        // enabled, a draft is saved. The return value of saveOrSendFno is not read here, and the
        // page is marked unchanged after the call either way.
        checkEditFnoPermission();
        if (btnSaveDecl.isEnabled()) {
            this.saveOrSendFno(FnoSaveCaseEnum.SAVE_DRAFT);

            this.setChanged(Boolean.FALSE);
        }
    }

    protected void addBtnExport(JPanel buttonsPanel) {
        btnExport = new JButton(EXPORT);

        btnExport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                exportDecl();
            }

        });

        buttonsPanel.add(btnExport);
    }

    /**
     * Four menu items share one Fno328SpecAction, and each item carries a distinct action command.
     * The callback gives the action the live model and the live editable field, so a permission
     * change made later is seen on the next click.
     */
    protected void addBtn328Spec(JPanel buttonsPanel) {
        JMenuItem item05spec = new JMenuItem(WORK_05_SPECIFICATIONS);
        JMenuItem item07spec = new JMenuItem(WORK_07_SPECIFICATIONS);
        JMenuItem item3spec = new JMenuItem(WORK_3_SPECIFICATIONS);
        JMenuItem itemTransDocData = new JMenuItem(WORK_TRANS_DOCS);
        item05spec.setActionCommand(CODE_05_SPECIFICATION);
        item07spec.setActionCommand(CODE_07_SPECIFICATION);
        item3spec.setActionCommand(CODE_3_SPECIFICATION);
        itemTransDocData.setActionCommand(DECL_COMMODITY_TRANS_DOC);
        btn328spec = butFactory.createPopupButton(WORK_SPECIFICATIONS,
                new JMenuItem[] {item05spec, item07spec, item3spec, itemTransDocData},
                new Fno328SpecAction(new Fno328SpecAction.Fno328SpecActionCallback() {
                    @Override
                    public FnoModel getModel() {
                        return getFnoModel();
                    }

                    @Override
                    public Boolean isEditable() {
                        return editable;
                    }

                    @Override
                    public void setEditable(Boolean value) {
                        editable = value;
                    }

                }));

        buttonsPanel.add(btn328spec);
    }

    /**
     * Six 100 income specification items share one FnoIncomeSpecAction. Each item's action command
     * is a plain string such as 100_00_014, and the callback exposes the model and the editable
     * field in the same way as the 328 popup.
     */
    protected void addBtn100Spec(JPanel buttonsPanel) {
        JMenuItem item014spec = new JMenuItem(WORK_100_00_014_SPECIFICATIONS);
        item014spec.setActionCommand("100_00_014");

        JMenuItem item016spec = new JMenuItem(WORK_100_00_016_SPECIFICATIONS);
        item016spec.setActionCommand("100_00_016");

        JMenuItem item051_Aspec = new JMenuItem(WORK_100_00_051_A_SPECIFICATIONS);
        item051_Aspec.setActionCommand("100_00_051_A");

        JMenuItem item052_Aspec = new JMenuItem(WORK_100_00_052_A_SPECIFICATIONS);
        item052_Aspec.setActionCommand("100_00_052_A");

        JMenuItem item052_Bspec = new JMenuItem(WORK_100_00_052_B_SPECIFICATIONS);
        item052_Bspec.setActionCommand("100_00_052_B");

        JMenuItem item059_Aspec = new JMenuItem(WORK_100_00_059_A_SPECIFICATIONS);
        item059_Aspec.setActionCommand("100_00_059_A");

        btn100Spec = butFactory.createPopupButton(WORK_INCOME_SPECIFICATIONS,
                new JMenuItem[] {item014spec, item016spec, item051_Aspec, item052_Aspec, item052_Bspec, item059_Aspec},
                new FnoIncomeSpecAction(new FnoIncomeSpecAction.FnoIncomeSpecActionCallback() {
                    @Override
                    public FnoModel getModel() {
                        return getFnoModel();
                    }

                    @Override
                    public Boolean isEditable() {
                        return editable;
                    }

                    @Override
                    public void setEditable(Boolean value) {
                        editable = value;
                    }

                }));

        buttonsPanel.add(btn100Spec);
    }

    /**
     * Menu for 220 version 35 only. Its first three and last three items match the version-37
     * menu, but its two middle items use the _2 and _3 labels with the commands 220_00_032_02 and
     * 220_00_032_03. Only one of the two 220 buttons can be visible at once, because the version
     * checks exclude each other.
     */
    protected void addBtn220V35Spec(JPanel buttonsPanel) {
        JMenuItem item010spec = new JMenuItem(WORK_220_00_010_05_SPECIFICATIONS);
        item010spec.setActionCommand("220_00_010_05");

        JMenuItem item012spec = new JMenuItem(WORK_220_00_012_02_SPECIFICATIONS);
        item012spec.setActionCommand("220_00_012_02");

        JMenuItem item014spec = new JMenuItem(WORK_220_00_014_01_SPECIFICATIONS);
        item014spec.setActionCommand("220_00_014_01");

        JMenuItem itemCommonSpec = new JMenuItem(WORK_220_00_032_2_SPECIFICATIONS);
        itemCommonSpec.setActionCommand("220_00_032_02");

        JMenuItem itemOtherSpec = new JMenuItem(WORK_220_00_032_3_SPECIFICATIONS);
        itemOtherSpec.setActionCommand("220_00_032_03");

        JMenuItem item045_Aspec = new JMenuItem(WORK_220_00_045_A_SPECIFICATIONS);
        item045_Aspec.setActionCommand("220_00_045_A");

        JMenuItem item046_Aspec = new JMenuItem(WORK_220_00_046_A_SPECIFICATIONS);
        item046_Aspec.setActionCommand("220_00_046_A");

        JMenuItem item046_Bspec = new JMenuItem(WORK_220_00_046_B_SPECIFICATIONS);
        item046_Bspec.setActionCommand("220_00_046_B");

        btn220V35Spec = butFactory.createPopupButton(WORK_INCOME_SPECIFICATIONS,
                new JMenuItem[] {item010spec, item012spec, item014spec, itemCommonSpec, itemOtherSpec, item045_Aspec, item046_Aspec, item046_Bspec},
                new FnoIncomeSpecAction(new FnoIncomeSpecAction.FnoIncomeSpecActionCallback() {
                    @Override
                    public FnoModel getModel() {
                        return getFnoModel();
                    }

                    @Override
                    public Boolean isEditable() {
                        return editable;
                    }

                    @Override
                    public void setEditable(Boolean value) {
                        editable = value;
                    }

                }));

        buttonsPanel.add(btn220V35Spec);
    }

    /**
     * Menu for 220 version 37 and later. The two middle items carry the commands 220_00_common and
     * 220_00_other, so the action receives different commands than it does from the version-35
     * menu for the same menu positions.
     */
    protected void addBtn220V37Spec(JPanel buttonsPanel) {
        JMenuItem item010spec = new JMenuItem(WORK_220_00_010_05_SPECIFICATIONS);
        item010spec.setActionCommand("220_00_010_05");

        JMenuItem item012spec = new JMenuItem(WORK_220_00_012_02_SPECIFICATIONS);
        item012spec.setActionCommand("220_00_012_02");

        JMenuItem item014spec = new JMenuItem(WORK_220_00_014_01_SPECIFICATIONS);
        item014spec.setActionCommand("220_00_014_01");

        JMenuItem itemCommonSpec = new JMenuItem(WORK_220_00_032_COMMON_SPECIFICATION);
        itemCommonSpec.setActionCommand("220_00_common");

        JMenuItem itemOtherSpec = new JMenuItem(WORK_220_00_032_OTHER_SPECIFICATION);
        itemOtherSpec.setActionCommand("220_00_other");

        JMenuItem item045_Aspec = new JMenuItem(WORK_220_00_045_A_SPECIFICATIONS);
        item045_Aspec.setActionCommand("220_00_045_A");

        JMenuItem item046_Aspec = new JMenuItem(WORK_220_00_046_A_SPECIFICATIONS);
        item046_Aspec.setActionCommand("220_00_046_A");

        JMenuItem item046_Bspec = new JMenuItem(WORK_220_00_046_B_SPECIFICATIONS);
        item046_Bspec.setActionCommand("220_00_046_B");

        btn220V37Spec = butFactory.createPopupButton(WORK_INCOME_SPECIFICATIONS,
                new JMenuItem[] {item010spec, item012spec, item014spec, itemCommonSpec, itemOtherSpec, item045_Aspec, item046_Aspec, item046_Bspec},
                new FnoIncomeSpecAction(new FnoIncomeSpecAction.FnoIncomeSpecActionCallback() {
                    @Override
                    public FnoModel getModel() {
                        return getFnoModel();
                    }

                    @Override
                    public Boolean isEditable() {
                        return editable;
                    }

                    @Override
                    public void setEditable(Boolean value) {
                        editable = value;
                    }

                }));

        buttonsPanel.add(btn220V37Spec);
    }

    /**
     * Six 240 specification items; the button is visible for version 17 and for version 19 and
     * later.
     */
    protected void addBtn240Spec(JPanel buttonsPanel) {
        JMenuItem item240_1_1Aspec = new JMenuItem(WORK_240_00_001_1_A_SPECIFICATIONS);
        item240_1_1Aspec.setActionCommand("240_00_001_1_A");

        JMenuItem item240_1_1Bspec = new JMenuItem(WORK_240_00_001_1_B_SPECIFICATIONS);
        item240_1_1Bspec.setActionCommand("240_00_001_1_B");

        JMenuItem item240_5_1spec = new JMenuItem(WORK_240_00_005_1_SPECIFICATIONS);
        item240_5_1spec.setActionCommand("240_00_005_1");

        JMenuItem item240_5_2spec = new JMenuItem(WORK_240_00_005_2_SPECIFICATIONS);
        item240_5_2spec.setActionCommand("240_00_005_2");

        JMenuItem item240_6_1spec = new JMenuItem(WORK_240_00_006_1_SPECIFICATIONS);
        item240_6_1spec.setActionCommand("240_00_006_1");

        JMenuItem item240_6_2spec = new JMenuItem(WORK_240_00_006_2_SPECIFICATIONS);
        item240_6_2spec.setActionCommand("240_00_006_2");

        btn240Spec = butFactory.createPopupButton(WORK_INCOME_SPECIFICATIONS,
                new JMenuItem[] {item240_1_1Aspec, item240_1_1Bspec, item240_5_1spec, item240_5_2spec, item240_6_1spec,
                        item240_6_2spec},
                new FnoIncomeSpecAction(new FnoIncomeSpecAction.FnoIncomeSpecActionCallback() {
                    @Override
                    public FnoModel getModel() {
                        return getFnoModel();
                    }

                    @Override
                    public Boolean isEditable() {
                        return editable;
                    }

                    @Override
                    public void setEditable(Boolean value) {
                        editable = value;
                    }

                }));

        buttonsPanel.add(btn240Spec);
    }

    /**
     * Five 913 specification items; the button is visible only for version 1.
     */
    protected void addBtn913Spec(JPanel buttonsPanel) {
        JMenuItem item913_006_03spec = new JMenuItem(WORK_913_00_006_03_SPECIFICATIONS);
        item913_006_03spec.setActionCommand("913_00_006_03");
        JMenuItem item913_008_03spec = new JMenuItem(WORK_913_00_008_03_SPECIFICATIONS);
        item913_008_03spec.setActionCommand("913_00_008_03");
        JMenuItem item913_013_04spec = new JMenuItem(WORK_913_00_013_04_SPECIFICATIONS);
        item913_013_04spec.setActionCommand("913_00_013_04");
        JMenuItem item913_014_03spec = new JMenuItem(WORK_913_00_014_03_SPECIFICATIONS);
        item913_014_03spec.setActionCommand("913_00_014_03");
        JMenuItem item913_015_03spec = new JMenuItem(WORK_913_00_015_03_SPECIFICATIONS);
        item913_015_03spec.setActionCommand("913_00_015_03");

        btn913Spec = butFactory.createPopupButton(WORK_INCOME_SPECIFICATIONS,
                new JMenuItem[] {item913_006_03spec, item913_008_03spec, item913_013_04spec,
                        item913_014_03spec, item913_015_03spec},
                new FnoIncomeSpecAction(new FnoIncomeSpecAction.FnoIncomeSpecActionCallback() {
                    @Override
                    public FnoModel getModel() {
                        return getFnoModel();
                    }

                    @Override
                    public Boolean isEditable() {
                        return editable;
                    }

                    @Override
                    public void setEditable(Boolean value) {
                        editable = value;
                    }

                }));

        buttonsPanel.add(btn913Spec);
    }

    protected void addBtnExcelSheetImport(JPanel buttonsPanel) {
        btnExcelSheetImport = new JButton(EXCEL_IMPORT_CURRENT_SHEET_NP);
        btnExcelSheetImport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                performSheetUpload();
            }

        });

        // Enabled at creation; the form-chosen action and checkEditFnoPermission later replace
        // this with the result of checkEnableExcelSheetImport.
        btnExcelSheetImport.setEnabled(true);

        buttonsPanel.add(btnExcelSheetImport);
    }

    protected void performSheetUpload() {
        // Any cell editing in the large-data tables is ended before the import starts.
        stopEditingInLargeDataTables();

        // Same pattern as recalcAll: the taxpayer client checks the edit permission again and
        // drops the click when the import button ends up disabled.
        if (ClientContext.getInstance().isNP()) {
            checkEditFnoPermission();
            if (!btnExcelSheetImport.isEnabled()) {
                return;
            }
        }
        // The chooser accepts only .xls and .xlsx. The import runs in its listener, after the user
        // picks a file, and not in this method.
        final ZFileChooser fileChooser = ZFactory.fileOpenChooser(EXCEL_IMPORT_FILE_TITLE, EXCEL_IMPORT_CHOOSER_TITLE,
                EXCEL_IMPORT_FILE_PATH, new String[] {".xls", ".xlsx"},
                GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_XLS));
        fileChooser.addListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final File file = fileChooser.getChoseFile();

                // The chooser is closed and disposed before any import work, so the progress
                // dialog or error dialog does not appear behind it.
                fileChooser.closeDialog();
                fileChooser.getDialog().dispose();

                // The paths are tried in order: large form first, then MOP form, then the
                // multi-row handler. A form that is both large and MOP takes the large path.
                if (FnoHelper.shouldProcessAsLargeForm(getFnoModel(), lastSelectedForm)) {
                    importLargeForm(file);
                } else if (isMopForm()) {
                    importMopForm(file);
                } else {
                    importMultipleForm(file);
                }
            }

            // The progress dialog goes into the field so that ErrorShower can close it. The
            // delegate reports progress to the dialog as an observer, and cancelling in the dialog
            // calls the delegate's interupt.
            private void importLargeForm(final File file) {
                final LargeFnoDelegate delegate = new LargeFnoDelegateImpl();
                progressDialog = new ProgressDialog(EXCEL_IMPORT, GuiBundleHolder.getMessage(
                        DesktopKeyHolder.NPDECLARATION_PROGRESSDIALOG) + " " + file.getName());
                delegate.addObserver(progressDialog);

                progressDialog.setCancelOperation(new Runnable() {
                    @Override
                    public void run() {
                        delegate.interupt();
                    }
                });

                Runnable worker = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Exactly one target is non-null. Without a large DB group the model
                            // itself is passed with a null DB. With a group, the model argument is
                            // null and the local DB is looked up by the current form's name with
                            // its multiplied number.
                            delegate.processLargeFNO(getFnoModel().getOpenedForm(), getLargeDBGroup() == null ? getFnoModel() : null,
                                    getLargeDBGroup() == null ? null : getLargeDBGroup().getLargeLocalDB(
                                            getCurrentForm().getNameWithMultipliedNumber()), file, getOpenedForm().getAutoEnumerator());

                        } catch (FnoLargeDataException e) {
                            // Each failure kind maps to its own message key through an
                            // ErrorShower. The specific catches must stay before the final catch
                            // of Exception, because Java rejects a catch clause that a broader
                            // earlier one has already covered.
                            Logger.getLogger(this.getClass()).error(e.getMessage());
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_ERRORCREATING,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR));
                        } catch (TooLargeExcelFileException ignored) {
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_EXCELNOTINSTALL,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR));
                        } catch (InvalidImportSourceException ignored) {
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_FILEINCORRECT,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR));
                        } catch (ImportCancelledException ignored) {
                            // A cancelled import is reported as information, not as an error; with
                            // a null title key the dialog title is the empty string.
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_LOADFAILED,
                                    null, JOptionPane.INFORMATION_MESSAGE));
                        } catch (ExcelCellFormatException shve) {
                            // The message pattern gets one of two suffixes, depending on whether
                            // the trace file exists. The invalid sheet list and the absolute trace
                            // file path are the two format arguments.
                            final String message = MessageFormat.format(GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_LOADERROR)
                                            + (shve.getTraceFile().exists() ?
                                            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_INFOINFILE)
                                            : GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FILENOTCREATED)),
                                    Arrays.toString(shve.getInvalidSheets()), shve.getTraceFile().getAbsolutePath());
                            ZSpecialFactory.invokeLater(new ErrorShower(message,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR));
                        } catch (ExcelValidationException ignored) {
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_INCORRECTFORMAT,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR));
                        } catch (Exception e) {
                            // This ErrorShower keeps the exception, so after the dialog is closed
                            // it rethrows the exception wrapped in RuntimeException on the thread
                            // that runs it.
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_ERRORINPROCESSING,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR, e));
                        } finally {
                            // The cleanup runs for every outcome, including failures. It closes
                            // the dialog (an ErrorShower may already have closed it), shows the
                            // large data again and rebuilds the field validator from the updated
                            // model.
                            ZSpecialFactory.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.die();
                                    setLargeDataVisible(true);
                                    initializeFieldValidator(getFnoModel());
                                }
                            });
                        }
                    }
                };
                // Large data is hidden for the whole import and shown again by the finally block.
                setLargeDataVisible(false);
                Thread t = new Thread(worker, "Excel Loader");
                t.start();
                progressDialog.initStaticComponents();
            }


            // Runs directly on the chooser listener's thread, with no progress dialog and no
            // worker thread. Every failure is reported with its exception, so the ErrorShower
            // rethrows it after the dialog closes.
            private void importMopForm(final File file) {
                try {
                    MopHelper.importFromExcel(getFnoModel(), file);
                } catch (Exception e) {
                    ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_ERRORINPROCESSING,
                            DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR, e));
                }
            }

            private void importMultipleForm(final File file) {
                // This local dialog shadows the progressDialog field. An ErrorShower run from this
                // import closes the field's dialog, which may be an older one or null, and this
                // dialog is closed in the finally block below.
                final ProgressDialog progressDialog = new ProgressDialog(null, EXCEL_IMPORT, GuiBundleHolder.getMessage(
                        DesktopKeyHolder.NPDECLARATION_PROGRESSDIALOG) + " " + file.getName(), PLEASE_WAITE, true);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MultipleRowExcelDataHandler handler = new MultipleRowExcelDataHandler();
                            handler.processImport(getFnoModel(), file);
                        } catch (InvalidImportSourceException ignored) {
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_FILEINCORRECT,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR));
                        } catch (ImportCancelledException ignored) {
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_LOADFAILED,
                                    null, JOptionPane.INFORMATION_MESSAGE));
                        } catch (ExcelCellFormatException shve) {
                            final String message = MessageFormat.format(GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_LOADERROR)
                                            + (shve.getTraceFile().exists() ?
                                            GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_INFOINFILE)
                                            : GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FILENOTCREATED)),
                                    Arrays.toString(shve.getInvalidSheets()), shve.getTraceFile().getAbsolutePath());
                            ZSpecialFactory.invokeLater(new ErrorShower(message,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR));
                        } catch (ExcelValidationException ignored) {
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_INCORRECTFORMAT,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR));
                        } catch (Exception e) {
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_ERRORINPROCESSING,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_ERROR, e));
                        } finally {
                            // The dialog is closed directly on the worker thread. The ADD_ROW
                            // update is then posted so that views refresh, even after a failed or
                            // partial import.
                            progressDialog.die();
                            ZSpecialFactory.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    getFnoModel().dataUpdated(FnoModel.ChangeState.ADD_ROW);
                                }
                            });
                        }
                    }
                });
                thread.start();
                progressDialog.initStaticComponents();
            }
        });
        fileChooser.init();
    }

    /**
     * A Runnable that shows one message dialog. The message is either resolved from a resource key
     * at construction or passed in already formatted; the title key is resolved only when the
     * dialog is shown, and a null title gives an empty title. Only the int constructor changes the
     * dialog type from ERROR_MESSAGE, and only the three-argument key constructor stores an
     * exception.
     */
    protected class ErrorShower implements Runnable {

        private String errorMessage;

        private ResourceKeyHolder errorTitle;

        private Exception exception;

        private int dialogType = JOptionPane.ERROR_MESSAGE;

        public ErrorShower(ResourceKeyHolder errorMessage, ResourceKeyHolder errorTitle, Exception exception) {
            this(errorMessage, errorTitle);
            this.exception = exception;
        }

        public ErrorShower(ResourceKeyHolder errorMessage, ResourceKeyHolder errorTitle) {
            this.errorMessage = GuiBundleHolder.getMessage(errorMessage);
            this.errorTitle = errorTitle;
        }

        public ErrorShower(String errorMessage, ResourceKeyHolder errorTitle) {
            this.errorMessage = errorMessage;
            this.errorTitle = errorTitle;
        }

        public ErrorShower(ResourceKeyHolder errorMessage, ResourceKeyHolder errorTitle, int dialogType) {
            this(errorMessage, errorTitle);
            this.dialogType = dialogType;
        }

        @Override
        public void run() {
            // Closes the progress dialog held in the field, so the message is not shown over a
            // running progress dialog.
            if (progressDialog != null) {
                progressDialog.die();
            }

            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), errorMessage,
                    errorTitle != null ? GuiBundleHolder.getMessage(errorTitle) : "", dialogType);

            // The stored exception is rethrown only after the user dismisses the dialog, wrapped
            // in RuntimeException, on whichever thread is running this shower.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
        }
    }

    private void addBtnCertUO(JPanel buttonsPanel) {
        btnCertUO = new JButton(CERTIFICATE_IN_UO);
        btnCertUO.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Errors from earlier runs are cleared before the UO send, which either succeeds
                // or adds fresh kuouvr errors.
                NPDeclaration.this.getInformationPage().getErrorPage().clear();
                sendToUO();
            }
        });
        buttonsPanel.add(btnCertUO);
    }

    /**
     * Runs only the IIN/RNN checks before opening the export dialog. The anonymous checker writes
     * each failure into outcome; pair validation is turned off because isValidRnnIinPair always
     * returns true and both invalidRnnIinPair and payerCheckFailure record nothing. As a result,
     * only empty or malformed IIN/RNN values and a missing period can block the export.
     */
    private void exportDecl() {
        final FnoData fnoData = getFnoModel().getFnoData();

        //// iin/rnn check START
        final CheckFnoOutcome outcome = new CheckFnoOutcome();
        // The RNN field name comes from the data itself and is used as the key for RNN errors, so
        // the error links to the right field.
        final String rnnFiledName = FnoDataHelper.getRnnFieldName(fnoData);
        RegistryDelegate registryDelegate = new RegistryDelegateImpl();
        // IIN/BIN is required only when the registry requires it for taxpayers and the data's year
        // qualifies; if either check is false, an empty IIN is not reported.
        final boolean isIinBinRequired = registryDelegate.isIinBinRequiredNP() &&
                FnoDataHelper.isIinBinYear(fnoData);

        RnnIinComplexChecker checker = new RnnIinComplexChecker() {
            @Override
            protected boolean isIinBinRequired() {
                return isIinBinRequired;
            }

            @Override
            protected void iinEmpty() {
                outcome.addCheckErrorMessage(IIN_BIN_FIELD_NAME, IIN_BIN_EMPTY);
            }

            @Override
            protected void iinFormatError(String iin) {
                outcome.addCheckErrorMessage(IIN_BIN_FIELD_NAME, IIN_BIN_FORMAT_ERROR);
            }

            @Override
            protected void rnnEmpty() {
                outcome.addCheckErrorMessage(rnnFiledName, RNN_EMPTY);
            }

            @Override
            protected void rnnFormatError(String rnn) {
                outcome.addCheckErrorMessage(rnnFiledName, RNN_FORMAT_ERROR);
            }

            @Override
            protected void invalidRnnIinPair(String rnn, String iin) {
            }

            @Override
            protected void payerCheckFailure(Exception e) {
            }

            @Override
            protected void noPeriodSpecified(BusinessException e) {
                // The exception message is passed in the field-name position, and
                // NO_PERIOD_SPECIFIED is passed as the message text.
                outcome.addCheckErrorMessage(e.getMessage(), NO_PERIOD_SPECIFIED);
            }

            @Override
            protected boolean isValidRnnIinPair(String rnn, String iin) throws Exception {
                return true;
            }
        };

        // Calls back into the overridden hooks above, and those hooks fill outcome.
        checker.checkIinRnn(fnoData);
        //// iin/rnn check END

        if (!outcome.isChainSuccess()) {
            // Old errors are cleared first, so the information page shows only the IIN/RNN
            // problems that blocked this export.
            super.clearErrors();
            this.addFlkErrors(outcome.getFieldNames(), outcome.getMessages());

            JOptionPane.showMessageDialog(this.getPanel(), FNO_EXPORT_ERROR, ERROR, JOptionPane.WARNING_MESSAGE);
        } else {

            // Receives the model, the large DB group (which may be null) and a save-process
            // listener, so exporting can go through the save flow.
            ExportDialog exportDialog = new ExportDialog(this.getFnoModel(),
                    this.getLargeDBGroup(), this.createSaveProccessListener());
            exportDialog.initStaticComponents();
        }
    }

    @Override
    protected JPanel createButtonsPanel() {
        // The toolbar is 70 px tall and as wide as the application frame at creation time.
        JPanel buttonsPanel = ComponentFactory.getContainerFactory().createHorizontalLeftAlignedToolbar();
        buttonsPanel.setPreferredSize(new Dimension(SonoClientNP.getApplicationFrame().getWidth(), 70));

        // Calls run in toolbar order, left to right. All six specification buttons are always
        // created and only hidden later, so the visibility code can call setVisible on each of
        // them without a null check.
        this.addBtnRecalcAll(buttonsPanel);
        this.addBtnCleanAll(buttonsPanel);
        this.addBtnValidateAll(buttonsPanel);
        this.addBtnSaveDecl(buttonsPanel);
        this.addBtnSendDecl(buttonsPanel);
        this.addBtnPrintDecl(buttonsPanel);
        this.addBtnSearch(buttonsPanel);
        this.addBtnExport(buttonsPanel);
        this.addBtnExcelSheetImport(buttonsPanel);
        this.addBtnCertUO(buttonsPanel);
        this.addBtn328Spec(buttonsPanel);
        this.addBtn100Spec(buttonsPanel);
        this.addBtn220V35Spec(buttonsPanel);
        this.addBtn220V37Spec(buttonsPanel);
        this.addBtn240Spec(buttonsPanel);
        this.addBtn913Spec(buttonsPanel);

        return buttonsPanel;
    }

    @Override
    protected void clear() {
        // Same pattern as recalcAll: in the taxpayer client the clean runs only if the clean
        // button is still enabled after the permission check.
        if (ClientContext.getInstance().isNP()) {
            checkEditFnoPermission();
            if (!btnClean.isEnabled()) {
                return;
            }
        }
        super.clear();
    }

    protected void sendDecl() {
        // The send permission is checked again; when it leaves the send button disabled, the send
        // is dropped without a message.
        checkSendFnoPermission();
        if (!btnSendDecl.isEnabled()) {
            return;
        }
        // A one-element array, because an anonymous class cannot assign a captured local; the
        // session callback stores whether the sync started.
        final boolean[] syncStarted = {false};
        boolean sent = (TaxPayerSession.executeInResultableSession(new ResultSessionable<Boolean>() {
            @Override
            public Boolean executeInSession(Object... objects) {
                // With an invalid certificate, checkCertificate may save a draft but returns
                // false, so nothing is sent and the result is false.
                if (NPDeclaration.this.checkCertificate()) {
                    boolean sent = NPDeclaration.this.saveOrSendFno(FnoSaveCaseEnum.SEND_FNO_TO_NK);
                    // The sync is tried whenever the certificate passed, whatever saveOrSendFno
                    // returned, but only when the server answers a ping and the sync manager can
                    // run. Only the FNO service is requested.
                    if ((PingServer.ping()) && (SyncManager.getInstance().isCanExec())) {
                        syncStarted[0] = SyncManager.getInstance().executeNow(new SyncServiceEnum[] {SyncServiceEnum.FNO}, false);
                    }
                    return sent;
                }
                return false;
            }
        }, new Object[0])).booleanValue();


        if (sent) {
            // A send whose sync did not start (server unreachable, or another sync running) is
            // reported to the user as not sent.
            if (!syncStarted[0]) {
                JOptionPane.showMessageDialog(this.getPanel(), GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNONOTSENDED)
                        , GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNOSEND), JOptionPane.ERROR_MESSAGE);
            }
            // Reached only when the send succeeded: the page is marked unchanged and the form is
            // rebuilt, so the form shows the document state after the send.
            this.setChanged(Boolean.FALSE);

            initDynamicComponents();
        }
    }

    private void sendToUO() {
        // Same pattern as sendDecl: the permission is checked again, and a disabled UO button
        // drops the request.
        checkSendFnoPermission();
        if (!btnCertUO.isEnabled()) {
            return;
        }
        // A valid UO code in the data decides between sending and reporting an error.
        boolean isContain = com.epam.sono.app.helper.fno.FnoDataHelper.isFnoDataContainValidUOCode(getFnoModel().getFnoData());
        if (isContain) {
            // Unlike sendDecl, this path starts no sync and does not rebuild the form after a
            // successful send.
            boolean sent = (TaxPayerSession.executeInResultableSession(new ResultSessionable<Boolean>() {
                @Override
                public Boolean executeInSession(Object... objects) {
                    if (NPDeclaration.this.checkCertificate()) {
                        return NPDeclaration.this.saveOrSendFno(FnoSaveCaseEnum.SEND_FNO_TO_UO);
                    }
                    return false;
                }
            }, new Object[0])).booleanValue();

            if (sent) {
                this.setChanged(false);
            }
        } else {
            // Each kuouvr field gets an FLK error, and the information page is refreshed after
            // each one. If no field has that name, no field is marked, but the error dialog below
            // still appears.
            for (Field field : getFnoModel().findFieldsByName("kuouvr")) {
                getInformationPage().getErrorPage().addFlkError
                        (field, GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_GETINFORMATIONPAGE));
                getInformationPage().initDynamicComponents();
            }

            JOptionPane.showMessageDialog(this.getPanel(), GuiBundleHolder.getMessage
                            (DesktopKeyHolder.NPDECLARATION_FNONOTSENDUO),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNOINUO),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private boolean checkCertificate() {
        // When the certificate is invalid, the user is offered a draft save. The question and
        // title depend on whether the code is an application code, and a null code (no FNO code)
        // is passed as null.
        boolean isValidCertificate = ClientCertificateChecker.checkCertificate(true);
        if (!isValidCertificate) {
            FnoCodeEnum fnoCodeEnum = this.getFnoCode();
            String code = fnoCodeEnum != null ? this.getFnoCode().getCode() : null;
            final String message;
            final String title;
            if (!PleaUtil.isApplicationsCode(code)) {
                message = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNO_NOT_SEND_SAVE_DRAFT_QUESTION);
                title = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_SEND_FNO_TITLE);
            } else {
                message = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_APPLICATION_NOT_SEND_SAVE_DRAFT_QUESTION);
                title = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_SEND_APPLICATION_TITLE);
            }

            // A Yes saves a draft through saveDecl, but the method still returns false, so the
            // send stops either way.
            int answer = JOptionPane.showConfirmDialog(this.getPanel(), message, title, JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION) {
                this.saveDecl();
            }
        }
        return isValidCertificate;
    }

    @Override
    public void initDynamicComponents() {
        // Every dynamic refresh goes through setDynamicComponents.
        this.setDynamicComponents();
    }

    @Override
    public JPanel getPanel() {
        return mainPanel2;
    }

    @Override
    public void setFormChooseListener(FormChooseListener formChooseListener) {
        super.setFormChooseListener(formChooseListener);
        // The action records the chosen form and re-evaluates whether import is allowed. The null
        // check covers a listener set before createButtonsPanel has created the import button.
        this.getFormChooseListener().addOnFormChoosedAction(new FormChooseListener.FormChosenAction() {
            @Override
            public boolean execute(Form form) {
                lastSelectedForm = form;
                if (btnExcelSheetImport != null) {
                    btnExcelSheetImport.setEnabled(checkEnableExcelSheetImport());
                }
                return true;
            }
        });
    }


    protected void setDynamicComponents() {

        // The old form panel is removed before the opened form is rebuilt for the current form, so
        // the panel never holds two form panels.
        formPanel2.removeAll();

        // The order is required: the form must be set before the static components are built from
        // it, its listener must be attached next, and the dynamic values must be loaded last.
        this.getOpenedForm().setForm(this.getCurrentForm());
        this.getOpenedForm().initStaticComponents();
        this.initOpenedFormListener();

        this.getOpenedForm().initDynamicComponents();

        formPanel2.add(this.getOpenedForm().getPanel(), BorderLayout.CENTER);

        // The tree may not exist yet; when it does, its component goes into the scroll pane, and
        // the scroll pane is placed back into the left panel.
        if (this.getFnoTree() != null) {
            treeScrollPane.setViewportView(this.getFnoTree().getComponent());

            leftPanel.add(treeScrollPane, BorderLayout.CENTER);
        }

        // Firing formChosen runs the action registered in setFormChooseListener, which updates
        // lastSelectedForm and the import button for the rebuilt form.
        if (this.getFormChooseListener() != null) {
            this.getFormChooseListener().formChosen(this.getCurrentForm());
        }

        // Lays out the panel again after its children were replaced.
        formPanel2.validate();
    }

    public void formAdded() {
        // Unlike setDynamicComponents, this assumes the tree exists.
        treeScrollPane.setViewportView(this.getFnoTree().getComponent());

        leftPanel.add(treeScrollPane, BorderLayout.CENTER);
    }

    @Override
    public void setButtonsVisible(boolean visible) {
        this.btnValidateAll.setVisible(visible);
        // Send stays visible for a certificated document even when the other editing buttons are
        // hidden, and the Excel import button is always visible.
        this.btnSendDecl.setVisible(visible || isCertificatedStatus());
        this.btnCertUO.setVisible(visible);
        this.btnClean.setVisible(visible);
        this.btnSaveDecl.setVisible(visible);
        this.btnRecalcAll.setVisible(visible);
        this.btnExcelSheetImport.setVisible(true);

        // Must run after the visibility changes above, because checkEditFnoPermission sets the
        // tree popup and the editor mode only while the clean button is visible. When visible is
        // false it skips that step, and the line that follows turns the popup off.
        checkPermissions();

        if (!visible) {
            ((SimpleFnoTree) this.getFnoTree()).setPopupMenuActive(false);
        }

        // Each specification button is visible only for its form code and version; the permission
        // check just above sets the same visibility.
        btn328spec.setVisible(this.is328FormV4());
        btn100Spec.setVisible(this.is100FormV31());
        btn220V35Spec.setVisible(this.is220FormV35());
        btn220V37Spec.setVisible(this.is220FormV37());
        btn240Spec.setVisible(this.is240FormV17());
        btn913Spec.setVisible(this.is913FormV1());

        // This runs after checkPermissions, so here editable requires both visibility and the
        // edit permission that checkEditFnoPermission just stored.
        editable = visible && Boolean.TRUE.equals(editable);
    }

    public void enableButtons() {
        checkPermissions();
    }

    /**
     * Edit permission is checked before send permission; the two set separate buttons and do not
     * depend on each other's result.
     */
    public void checkPermissions() {
        checkEditFnoPermission();
        checkSendFnoPermission();
    }

    private void checkEditFnoPermission() {
        // A client that is not a taxpayer always counts as having the permission; in the taxpayer
        // client the security context decides.
        boolean has = !ClientContext.getInstance().isNP() ||
                NPSecurityContext.getInstance().checkPermission(NPSecurityContext.FUNCTION_INPUT_AND_EDIT_FNO);
        this.btnExcelSheetImport.setEnabled(checkEnableExcelSheetImport());
        this.btnClean.setEnabled(has);
        this.btnSaveDecl.setEnabled(has);
        editable = has;
        // Example: a MOP form with permission enables recalc; a 100 form with permission leaves it
        // disabled; without permission it is always disabled.
        this.btnRecalcAll.setEnabled(has && (this.isMopForm() || this.is337Form()));
        if (btnClean.isVisible()) {
            ((SimpleFnoTree) this.getFnoTree()).setPopupMenuActive(has);
            // With permission the model opens in CLIENT_NP editor mode, and without it in REVIEW.
            getFnoModel().setEditable(has ? EditorMode.CLIENT_NP : EditorMode.REVIEW);
        }

        btn328spec.setVisible(this.is328FormV4());
        btn100Spec.setVisible(this.is100FormV31());
        btn220V35Spec.setVisible(this.is220FormV35());
        btn220V37Spec.setVisible(this.is220FormV37());
        btn240Spec.setVisible(this.is240FormV17());
        btn913Spec.setVisible(this.is913FormV1());
    }

    private void checkSendFnoPermission() {
        // Outcomes: without permission, both send and UO are disabled. For a form that goes to UO:
        // status CERTIFICATED enables only send, DRAFT enables only UO, any other status enables
        // neither, and a missing document or status enables UO. Any other form enables only send.
        boolean has = !ClientContext.getInstance().isNP() ||
                NPSecurityContext.getInstance().checkPermission(NPSecurityContext.FUNCTION_SEND_FNO_AND_MANAGE_KEYS);
        boolean enableCertUO = false;
        boolean enableSendDecl = false;
        if (has) {
            FnoData fnoData = getFnoModel().getFnoData();
            String fnoCode = fnoData.getCode();
            Integer fnoVersion = fnoData.getVersion();
            if (com.epam.sono.app.helper.fno.FnoDataHelper.isFnoForUO(fnoCode, fnoVersion)) {
                Document doc = fnoData.getDocument();
                if (doc != null && doc.getDocStatus() != null) {
                    Long statusId = doc.getDocStatus().getId();
                    if (DocStatusEnum.CERTIFICATED.getStatusId().equals(statusId)) {
                        enableSendDecl = true;
                    } else if (DocStatusEnum.DRAFT.getStatusId().equals(statusId)) {
                        enableCertUO = true;
                    }
                } else {
                    enableCertUO = true;
                }
            } else {
                enableSendDecl = true;
            }
        }
        this.btnCertUO.setEnabled(enableCertUO);
        this.btnSendDecl.setEnabled(enableSendDecl);
    }

    private boolean checkEnableExcelSheetImport() {
        // False until a form has been chosen.
        if (this.lastSelectedForm != null) {
            boolean has = !ClientContext.getInstance().isNP() ||
                    NPSecurityContext.getInstance().checkPermission(NPSecurityContext.FUNCTION_INPUT_AND_EDIT_FNO);
            if (has) {
                // When the save button has not been created yet, saving counts as allowed.
                boolean saveView = btnSaveDecl == null || btnSaveDecl.isEnabled();
                // && binds tighter than ||, so this reads as ((large or MOP or multi-row) and
                // saving allowed) or the form is form_328_01. For example, form_328_01 is enabled
                // even with save disabled, while a multi-row form with save disabled is not.
                // Without the permission the result is false whatever the form.
                return ((FnoHelper.shouldProcessAsLargeForm(this.getFnoModel(), lastSelectedForm) ||
                        isMopForm() || FnoHelper.hasMultipleRow(lastSelectedForm)) && saveView || "form_328_01".equals(lastSelectedForm.getFormName()));
            }
        }
        return false;
    }

    /**
     * Checks each step from the model to the status for null and returns false at the first null,
     * so it can be called before a document exists.
     */
    protected boolean isCertificatedStatus() {
        boolean isCertState = false;
        if (getFnoModel() != null) {
            FnoData data = getFnoModel().getFnoData();
            if (data != null) {
                Document doc = data.getDocument();
                if (doc != null) {
                    TabDocStatus status = doc.getDocStatus();
                    if (status != null && DocStatusEnum.CERTIFICATED.getStatusId().equals(status.getId())) {
                        // если документ находится в статусе "Сертифицирована"
                        isCertState = true;
                    }
                }
            }
        }
        return isCertState;
    }

    /**
     * The model, the FNO and its doc version are checked for null; then the doc's MOP flag decides
     * the result.
     */
    protected boolean isMopForm() {
        return this.getFnoModel() != null
                && this.getFnoModel().getFno() != null
                && this.getFnoModel().getFno().getDocVersion() != null
                && this.getFnoModel().getFno().getDocVersion().getDoc().getMopFlag();
    }

    protected boolean is337Form() {
        return this.getFnoModel() != null
                && this.getFnoModel().getFno() != null
                && FNO_337_CODE.equals(this.getFnoModel().getFno().getCode());
    }

    /**
     * Relies on is328Form short-circuiting for a null model or FNO; the version is unboxed for the
     * <= comparison.
     */
    protected boolean is328FormV4() {
        return this.is328Form() && FNO_328_VERSION_4 <= this.getFnoModel().getFnoData().getVersion();
    }

    /**
     * Only version 31 matches: equals compares with a boxed 31, so versions 30 and 32 give false.
     */
    protected boolean is100FormV31() {
        return this.getFnoModel() != null
                && this.getFnoModel().getFno() != null
                && FNO_100_CODE.equals(this.getFnoModel().getFno().getCode())
                && this.getFnoModel().getFnoData().getVersion().equals(31);
    }

    /**
     * Only version 35 matches, while is220FormV37 requires 37 or later. Version 36 matches neither
     * check, so no 220 specification button is shown for it.
     */
    protected boolean is220FormV35() {
        return this.getFnoModel() != null
                && this.getFnoModel().getFno() != null
                && FNO_220_CODE.equals(this.getFnoModel().getFno().getCode())
                && this.getFnoModel().getFnoData().getVersion().equals(35);
    }

    protected boolean is220FormV37() {
        return this.getFnoModel() != null
                && this.getFnoModel().getFno() != null
                && FNO_220_CODE.equals(this.getFnoModel().getFno().getCode())
                && this.getFnoModel().getFnoData().getVersion() >= 37;
    }

    /**
     * Version 17 matches, and so does any version from 19 on. Versions 16 and 18 give false.
     */
    protected boolean is240FormV17() {
        return this.getFnoModel() != null
                && this.getFnoModel().getFno() != null
                && FNO_240_CODE.equals(this.getFnoModel().getFno().getCode())
                && (this.getFnoModel().getFnoData().getVersion().equals(17)
                || this.getFnoModel().getFnoData().getVersion() >= 19);
    }

    /**
     * Only version 1 matches.
     */
    protected boolean is913FormV1() {
        return this.getFnoModel() != null
                && this.getFnoModel().getFno() != null
                && FNO_913_CODE.equals(this.getFnoModel().getFno().getCode())
                && this.getFnoModel().getFnoData().getVersion().equals(1);
    }

    /**
     * Checks only the 328 code. The validator list in FNO_328_CODES also includes the 323 code, so
     * a 323 form gets the 328 validators but not the 328 popup.
     */
    protected boolean is328Form() {
        return this.getFnoModel() != null
                && this.getFnoModel().getFno() != null
                && FNO_328_CODE.equals(this.getFnoModel().getFno().getCode());
    }

    /**
     * Stores the page that receives the changed flag; until this is called, setChanged does
     * nothing.
     */
    public void addModulePage(ZAbstractModulePage modulePage) {
        declarationPage = modulePage;
    }

    private void setChanged(boolean changed) {
        if (declarationPage != null) {
            declarationPage.setChanged(changed);
        }
    }

    /*
     * Validate fno. Return true if the operation may continue
     */
    protected boolean checkValidateErrorsBefore(String operationTitle, boolean validateActionPerformed, ProgressDialog progressDialog) {
        // Full validation runs first and refreshes the error counts that the checks below read.
        this.validateAll(progressDialog);

        // For FNO 911, any validation error, any FLK error or a failed client validation blocks
        // the operation without a prompt.
        if (FnoCodeEnum.FNO_911_00.equals(this.getFnoCode())
                && (getInformationPage().getErrorPage().getValidateErrorCount() > 0
                || getInformationPage().getErrorPage().getFlkErrorCount() > 0 || !validateActionPerformed)) {
            JOptionPane.showMessageDialog(getPanel(), VALIDATE_ERRORS_911, operationTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // For every other code, FLK errors alone do not block. Validation errors or a failed
        // client validation either block with a code-specific message (017, 018, 019, 026 and the
        // income inquiry) or, for any other code, ask whether to continue.
        if (getInformationPage().getErrorPage().getValidateErrorCount() > 0 || !validateActionPerformed) {

            if (FnoCodeEnum.FNO_017_00.equals(this.getFnoCode())) {
                JOptionPane.showMessageDialog(getPanel(), VALIDATE_ERRORS_017, operationTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            } else if (FnoCodeEnum.FNO_018_00.equals(this.getFnoCode())) {
                JOptionPane.showMessageDialog(getPanel(), VALIDATE_ERRORS_018, operationTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            } else if (FnoCodeEnum.FNO_019_00.equals(this.getFnoCode())) {
                JOptionPane.showMessageDialog(getPanel(), VALIDATE_ERRORS_019, operationTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            } else if (FnoCodeEnum.FNO_026_00.equals(this.getFnoCode())) {
                JOptionPane.showMessageDialog(getPanel(), VALIDATE_ERRORS_026, operationTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            } else if (FnoCodeEnum.INCOME_INQUIRY.equals(this.getFnoCode())) {
                JOptionPane.showMessageDialog(getPanel(), VALIDATE_ERRORS_024, operationTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            } else {
                int doSave = JOptionPane
                        .showConfirmDialog(getPanel(), VALIDATE_ERRORS + ". " + CONFIRM, operationTitle,
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                // Only an explicit No stops the operation; closing the dialog returns
                // CLOSED_OPTION, and the operation goes on to the critical checks.
                if (doSave == JOptionPane.NO_OPTION) {
                    return false;
                }
            }
        }

        return checkCriticalErrors(operationTitle);
    }

    /**
     * Only the 300 and 911 codes have critical checks. For 911 a FnoCheckException blocks the
     * operation without showing a message here, and every other code passes.
     */
    protected boolean checkCriticalErrors(String operationTitle) {
        // Critical errors
        if (FnoCodeEnum.VAT_DECLARATION_300.equals(this.getFnoCode())) {
            return isAllCriticalFieldsValidForFno300Send(operationTitle);
        } else if (FnoCodeEnum.FNO_911_00.equals(this.getFnoCode())) {
            FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
            try {
                fnoDataDelegate.checkFnoParameters(getFnoModel().getFnoData());
            } catch (FnoCheckException e) {
                return false;
            }
        }
        return true;
    }

    private boolean isAllCriticalFieldsValidForFno300Send(String operationTitle) {
        // Also sets FNO300_LIQUIDATION as a side effect, when any defined type has the same name
        // as LIQUIDATION. The send thread reads that flag after this check returns.
        List<DeclarationTypeEnum> declarationTypes = com.epam.sono.app.helper.fno.FnoDataHelper.defineFnoTypeList(getFnoModel().getFnoData());
        for (DeclarationTypeEnum typeEnum : declarationTypes) {
            if ((typeEnum.name()).equals(DeclarationTypeEnum.LIQUIDATION.name())) {
                FNO300_LIQUIDATION = true;
            }
        }
        // The report year comes from the start date of the tax period. The repayment-period check
        // applies only in the taxpayer client and only from the threshold year onward; earlier
        // years pass.
        Date taxPeriodStartDate = com.epam.sono.app.helper.fno.FnoDataHelper.getStartDateForPeriod(getFnoModel().getFnoData());
        Integer reportYear = DateUtil.getYear(taxPeriodStartDate);
        if (ClientContext.getInstance().isNP() && (reportYear >= 2015)) {
            List<String> vatRepaymentPeriod = Arrays.asList("field_300_00_033_2_1",
                    "field_300_00_033_2_2");
            // If either of the two listed fields is among the model's invalid fields, the user
            // sees an error and the operation is blocked. Invalid fields with other names do not
            // block.
            for (Field invalidField : getFnoModel().getInvalidFields()) {
                if (vatRepaymentPeriod.contains(invalidField.getFieldName())) {
                    JOptionPane.showMessageDialog(getPanel(), GuiBundleHolder.getMessage(DesktopKeyHolder.VSATREPAYMENTPAGE_VAT_REPAYMENT_PERIOD_DOES_NOT_FILLED_ERROR_MESSAGE), operationTitle, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * In mobile mode the mobile text is put before the common text in one message. Only an
     * explicit No returns false, so closing the dialog continues.
     */
    protected boolean showSNRNoticeWarning(String operationTitle, boolean isMobi) {
        int doSave = JOptionPane
                .showConfirmDialog(getPanel(), isMobi ? CHANGE_MODE_MOBI_SNR + CHANGE_MODE_SNR : CHANGE_MODE_SNR, operationTitle,
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (doSave == JOptionPane.NO_OPTION) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public boolean validateActionPerformed(String action, FnoCodeEnum fnoCode) {
        // All client validator errors are collected into one dialog, which is shown at most once
        // after every validator has run.
        ErrorMessageDialogExt errorMessageDialog =
                new ErrorMessageDialogExt(CommonBundleHolder.class,
                        FnoValidateKeyHolder.FNO_VALIDATE_CUSTOM_TITLE);

        Collection<FnoClientValidator> validators = new ArrayList<>();
        if (FNO_328_CODES.contains(fnoCode)) {
            // One guides delegate is shared by the KPP and guide validators, and the XSD validator
            // uses the current locale.
            GuidesDelegate guidesDelegate = new GuidesDelegateImpl();
            validators.add(new Fno328KppClientValidator(guidesDelegate));
            validators.add(new Fno328GuideClientValidator(guidesDelegate));
            validators.add(new Fno328TransDocClientValidator());
            validators.add(new Fno328XsdClientValidator(LocaleUtil.getLocale()));
        }

        for (FnoClientValidator validator : validators) {
            Collection<IFnoClientValidatorError> errors = validator.validate(getFnoModel().getFnoData());
            if (!errors.isEmpty()) {
                for (IFnoClientValidatorError error : errors) {
                    errorMessageDialog.addValidationError(error);
                }
            }
        }

        if (errorMessageDialog.hasErrors()) {
            errorMessageDialog.show();
        }
        // Returns true only when no validator reported an error. It is always true for codes
        // outside FNO_328_CODES, because no validators are added for them.
        return !errorMessageDialog.hasErrors();
    }

    @Override
    protected void onSaveOperationFailed(Exception e) {
        // The default message covers any other exception. SaveDocumentException is tested first,
        // so it takes its own branch even if it is also a BusinessException.
        String errorMessage = SEND_FAILED_MESSAGE;
        if (e instanceof SaveDocumentException) {
            errorMessage = e.getLocalizedMessage();
            // This key, when returned as the localized message, is replaced by its resource text;
            // any other localized message is shown as it is.
            if ("NPDeclaration.fnoSaveError".equals(errorMessage)) {
                errorMessage = GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNO_SAVE_ERROR);
            }
            this.processSaveDocumentException((SaveDocumentException) e);
        } else if (e instanceof BusinessException) {
            errorMessage = e.getMessage();
        }
        String title = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR);
        JOptionPane.showMessageDialog(this.getPanel(), errorMessage, title, JOptionPane.WARNING_MESSAGE);
    }

}

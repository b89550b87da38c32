/*
 * A Swing form page for creating or editing a taxpayer profile. The constructor's flag picks one
 * of two modes. Creational mode shows Previous/Next buttons and hands the profile on to a
 * key-choosing page. Edit mode shows Ok, a server-sync button and two key-storage choosers, and
 * saves through the profile delegate. performShowPageEvent stores the incoming profile and name in
 * shared fields and calls initData, which copies the profile into the widgets. Caret and change
 * listeners then recompute which fields are enabled, which validators are active and whether the
 * confirm button is allowed. On confirm, updateSavedValue builds a fresh TaxPayerProfile from the
 * widgets, which is either merged or sent to the next page.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.app.util.taxpayerprofile.ResultSessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.CurrencyTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.SetOffTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerEnterpriseTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZNamedRadio;
import com.epam.sono.desktop2.api.combined.ZTableDialog;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZOkedField;
import com.epam.sono.desktop2.api.combined.validated.ZOkedWeightField;
import com.epam.sono.desktop2.api.combined.validated.ZOkpoField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.combined.validated.ZVatNumberField;
import com.epam.sono.desktop2.api.combined.validated.ZVatSeriesField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.ServiceNPInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwTextComponent;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.api.validation.validator.DateValidator;
import com.epam.sono.desktop2.core.api.validation.validator.NotEmptyValidator;
import com.epam.sono.desktop2.modules.guides.Guides;
import com.epam.sono.desktop2.modules.guides.GuidesKeyHolder;
import com.epam.sono.desktop2.modules.security.KeyStorageChooser;
import com.epam.sono.desktop2.modules.service.np.AbstractTaxPayerProfileConst;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.ServiceNPModule;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The constructor builds and wires all widgets. init must run before any data is loaded, because
 * it creates the delegates that initData, the duplicate checks and saveChanges call.
 */
public class ProfileEditPage extends ZAbstractModulePage {
    /**
     * Lower and upper bounds given to the group-sum validator shared by the three OKED weight
     * fields.
     */
    public static final int PERCENT_50 = 50;
    public static final int PERCENT_100 = 100;
    /**
     * Length limit for the profile name field, applied only in edit mode, where that field is
     * shown.
     */
    public static final int PROFILE_NAME_LENGTH = 20;

    /**
     * Length limits passed to addLengthValidatorWithRestrictionsOnSpaces for the registration
     * number, the T1-T5 naming fields and the name and FIO fields.
     */
    private static final int REGISTRATION_NUMBER_LENGTH = 255;
    private static final int PRODUCT_NAMING_LENGTH = 255;
    private static final int FIO_LENGTH = 450;
    private static final int NAME_FOR_DISPLAY_MAX_LENGTH = 40;

    /**
     * Fixed widths, heights and struts used only for layout; changing them alters spacing, not
     * behaviour.
     */
    private static final int SMALL_TEXT_SIZE = 100;
    private static final int BIG_TEXT_SIZE = 200;
    private static final int BIG_TNAME_TEXT_SIZE = 322;
    private static final int VERY_BIG_TEXT_SIZE = 690;
    private static final int SMALL_BUTTON_SIZE = 30;
    private static final int BUTTON_SIZE = 120;
    private static final int BIG_GAP = 12;
    private static final int SMALL_GAP = 7;
    private static final int CERTIFICATE_PANEL_GAP = 96;
    private static final int BIN_LABEL_WIDTH = 66;
    private static final int RNN_LABEL_WIDTH = 36;
    private static final int REGISTRATION_DATE_AND_NUMBER_LABEL_WIDTH = 229;
    private static final int DATE_CHOOSER_AND_TEXT_FIELD_HEIGHT = 46;
    private static final int OKPO_FIELD_INDENT = 114;
    private static final int TOP_ROW_TNAME_SIZE = 360;
    private static final int BOTTOM_ROW_TNAME_SIZE = 558;
    private static final int NAME_OR_FIO_LABEL_SIZE = 150;

    private static final int KEY_CONTAINER_PATH_LENGTH = 300;

    /**
     * Option indices of typeTaxPayerGroup, in the order createCenterPanel adds its buttons.
     * T_AMOUNT sizes tNames: three fields go in the top row and two in the bottom row.
     */
    private static final int N_JURIDICAL_PERSON = 0;
    private static final int N_NATURAL_PERSON = 1;
    private static final int N_INDIVIDUAL_BUS = 2;
    private static final int T_AMOUNT = 5;

    private static final Logger LOG = Logger.getLogger(ProfileEditPage.class);

    /**
     * Chosen by the constructor. It decides which buttons exist, which listeners are attached,
     * whether RNN and BIN start editable, and how pageTitle and closePage behave.
     */
    private boolean isCreational = true;
    /**
     * Read once per page from the registry delegate. When true, BIN is the required identifier
     * (validator, asterisk, checkRequiredFields) and a stored BIN becomes read-only; when false,
     * RNN is required.
     */
    private final boolean iinBinRequiredNP = new RegistryDelegateImpl()
            .isIinBinRequiredNP();
    /**
     * The name the page was opened with. It is the lookup key in edit mode, part of the creational
     * title, and the base that saveChanges compares against to detect a rename.
     */
    private String initialProfileName;
    /**
     * The last loaded or built profile. updateSavedValue replaces it on save, Next and Previous,
     * and several listeners read T, VAT and OKED values back from it.
     */
    private TaxPayerProfile profile;
    /**
     * Copied from the loaded profile into every value built by updateSavedValue, so a merge
     * targets the same record; null for a profile that has not been stored yet.
     */
    private Long currentProfileId;
    /**
     * Static, so one guide model and one picker dialog are shared by every page instance and by
     * every OKED field's picker button.
     */
    private static ZAbstractTableModel<Object> okedTableModel
            = new ZAbstractTableModel<Object>(GuidesKeyHolder.OKED_CODE,
            GuidesKeyHolder.OKED_NAME_RUS);
    private static ZTableDialog guideChooser = new ZTableDialog(okedTableModel);
    /**
     * Label groups whose widths are equalised. refreshLocale justifies them again because label
     * text, and so width, changes with the locale.
     */
    private final List<List<ZwLabel>> labelsForJustify = new ArrayList<List<ZwLabel>>();

    /**
     * Both are created in init. The instance built with the true flag is used only by
     * SynchronizingAction; every other lookup and the merge go through profileService.
     */
    private TaxPayerProfileDelegate profileService;
    private TaxPayerProfileDelegate profileServiceOnline;
    private final ServiceNPModule serviceModule;
    private final ZwBorderedPanel mainPanel;
    /**
     * Which of these exist depends on the mode: synchBttn and okBttn only in edit mode,
     * previousBttn and nextBttn only in creational mode, cancelBttn in both. The others stay null.
     */
    private ZwButton synchBttn;
    private ZwButton okBttn;
    private ZwButton cancelBttn;
    private ZwButton previousBttn;
    private ZwButton nextBttn;

    private ZwTextField nameProfile;
    private ZRnnField rnnField;
    private ZIinField binField;
    private ZwTextField nameOrFioNP;
    private ZOkpoField okpoField;
    private ZOkedField okedA;
    private ZOkedField okedB;
    private ZOkedField okedC;
    private ZOkedWeightField unitWeightA;
    private ZOkedWeightField unitWeightB;
    private ZOkedWeightField unitWeightC;
    private ZwBox certificatePanel;
    private ZwBox namingTBox;
    private ZwPanel okedPanel;
    /**
     * Filled by createMonitoringBox; index 0-4 holds T1-T5.
     */
    private final ZLabeledTextField[] tNames = new ZLabeledTextField[T_AMOUNT];
    private ZwTextField fioManager;
    private ZwTextField fioAccountant;
    private ZwTextField fioCrucialPerson;
    private ZwDateChooser registrationDate;
    private ZwTextField registrationNumber;
    private ZVatSeriesField seriesCert;
    private ZVatNumberField numberCert;
    private ZLabeledDateChooser deliveryDate;
    private ZwComboBox listCurrency;

    /**
     * typeJuridicalGroup options map to OTHER, PARENT_ENTERPRISE and ORGANIZATION_DEPARTMENT as
     * indices 0-2. methodGroup index 0 is PROPORTIONAL and index 1 is SEPARABLE.
     */
    private ZNamedRadio typeTaxPayerGroup;
    private ZNamedRadio typeJuridicalGroup;
    private ZNamedRadio methodGroup;
    private ZwCheckbox monitoringBelong;

    /**
     * Created only in edit mode. Its null-ness also tells the key choosers whether to refresh
     * their display when a stored result is pushed in.
     */
    private ZwBox ncaSignKeysPanel;
    private KeyStorageChooser ncaSignKeyChooser;
    private KeyStorageChooser ncaSslKeyChooser;

    /**
     * The three panel builders create every field before initDynamicComponents attaches listeners
     * to them, so the listener wiring must stay last. createSouthPanel needs mainPanel already
     * assigned, because the key choosers are parented to it.
     */
    public ProfileEditPage(ServiceNPModule serviceModule, boolean creational) {
        this.serviceModule = serviceModule;
        isCreational = creational;
        mainPanel = ContainerFactory.panelBordered();
        mainPanel.addNorth(createTopPanel());
        mainPanel.addCenter(createCenterPanel());
        mainPanel.addSouth(createSouthPanel());

        GuiUtils.fixMinWidth(mainPanel);
        initDynamicComponents();
    }

    /**
     * startPagePanel is inherited; the form is wrapped in a scroll pane so the fixed-width layout
     * can be scrolled when the window is small.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        profileService = new TaxPayerProfileDelegateImpl();
        profileServiceOnline = new TaxPayerProfileDelegateImpl(true);
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(ContainerFactory.scrollPane(mainPanel));
    }

    @Override
    public MessageWraper pageTitle() {
        if (isCreational) {
            return new MessageWraper(ServiceKeyHolder.PROFILEEDIT_TABNAME,
                    initialProfileName);
        }
        return new MessageWraper(ServiceKeyHolder.PROFILEEDIT_EDIT);
    }

    @Override
    public void updateForm() {
        if (!changed) {
            initData(false);
        }
    }

    /**
     * Clears and refills the shared guide model with ten rows. Column 0 is the row number 0-9, and
     * column 1 depends only on whether the default locale is Kazakh. The OKED picker copies column
     * 0 of the chosen row into its field.
     */
    private static void fillOkedTableModel() {
        okedTableModel.clear();
        for (int i = 0; i < 10; i++) {
            String okedName;
            if (LocaleUtil.defaultLocaleIsKazakh()) {
                okedName = "kazakh";
            } else {
                okedName = "russian";
            }
            okedTableModel.addRow(new Object[]{i, okedName});
        }
    }

    /**
     * In edit mode the profile is looked up by initialProfileName, and a miss (null or
     * NoObjectException) returns early, leaving the widgets and the changed flag as they were. In
     * creational mode a profile already handed in is kept and a new one is built only when none
     * exists. Every widget is then overwritten from profile. updateNcaKeyControls is true only
     * when called from performShowPageEvent.
     */
    private void initData(boolean updateNcaKeyControls) {
        fillOkedTableModel();
        if (!isCreational) {
            try {
                profile = profileService.findTaxPayerProfileByName(initialProfileName);
                if (profile == null) {
                    LOG.debug("Tax payer profile not found: " + initialProfileName);
                    return;
                }

            } catch (NoObjectException ex) {
                LOG.debug(ex.getMessage());
                return;
            }
        } else if (profile == null) {
            profile = new TaxPayerProfile();
            profile.setName(initialProfileName);
        }
        currentProfileId = profile.getId();
        nameProfile.setText(profile.getName());
        rnnField.setText(profile.getRnn());
        binField.setText(profile.getBin());
        nameOrFioNP.setText(profile.getTaxPayerName());
        registrationDate.setDate(profile.getStateRegisrationDate());
        registrationNumber.setText(profile.getStateRegisrationNumber());
        okpoField.setText(profile.getOkpo());
        binField.setText(profile.getBin());
        updateOkedData(profile);
        // A profile without a currency falls back to KZT, the same default createMasterPanel sets.
        if (profile.getCurrencyType() != null) {
            listCurrency.setSelectedIndexedItem(profile.getCurrencyType());
        } else {
            listCurrency.setSelectedIndexedItem(CurrencyTypeEnum.KZT);
        }

        // Index 0 is selected first so that a null or unmatched type leaves JURIDICAL_PERSON
        // chosen; enum names are compared as strings.
        typeTaxPayerGroup.setSelected(N_JURIDICAL_PERSON, true);
        if (profile.getTaxPayerType() != null) {
            if (profile.getTaxPayerType().name().equals(TaxPayerTypeEnum.NATURAL_PERSON.name())) {
                typeTaxPayerGroup.setSelected(N_NATURAL_PERSON, true);
            } else if (profile.getTaxPayerType().name().equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.name())) {
                typeTaxPayerGroup.setSelected(N_INDIVIDUAL_BUS, true);
            }
        }

        // Same default-then-override pattern: a missing or unmatched enterprise type leaves index
        // 0 (OTHER) selected.
        typeJuridicalGroup.setSelected(0, true);
        if (profile.getTaxPayerEnterpriseType() != null) {
            if (profile.getTaxPayerEnterpriseType().name().equals(TaxPayerEnterpriseTypeEnum.PARENT_ENTERPRISE.name())) {
                typeJuridicalGroup.setSelected(1, true);
            } else if (profile.getTaxPayerEnterpriseType().name().equals(
                    TaxPayerEnterpriseTypeEnum.ORGANIZATION_DEPARTMENT.name())) {
                typeJuridicalGroup.setSelected(2, true);
            }
        }

        // Monitoring can only be checked for a juridical person; a natural person whose stored
        // flag is true still shows it unchecked.
        monitoringBelong.setChecked(profile.isMonitoring()
                && typeTaxPayerGroup.getSelectedIndex() == N_JURIDICAL_PERSON);
        // The enable states are recomputed before the T fields are filled, because the branch
        // below reads namingTBox.isEnabled().
        namingTBox.setEnabled(monitoringBelong.isSelected());
        updateNamingTFieldsEnabled();
        updateOkedFieldsEnabled();
        updateCertificateFieldsEnabled();
        // This may clear the VAT and OKED widgets when a natural person is selected. The VAT
        // fields are written again below from profile, so they show the stored values afterwards
        // whatever this call cleared.
        updateGroupsEnabled(false);

        if (namingTBox.isEnabled()) {
            tNames[0].setText(profile.getT1());
            tNames[1].setText(profile.getT2());
            tNames[2].setText(profile.getT3());
            tNames[3].setText(profile.getT4());
            tNames[4].setText(profile.getT5());
        } else {
            for (ZLabeledTextField t : tNames) {
                t.setText(null);
            }
        }

        // A null or unmatched set-off type leaves PROPORTIONAL (index 0) selected.
        methodGroup.setSelected(0, true);
        if (profile.getSetOffType() != null
                && profile.getSetOffType().name().equals(SetOffTypeEnum.SEPARABLE.name())) {
            methodGroup.setSelected(1, true);
        }

        seriesCert.setText(profile.getVatRegistrationSeries());
        numberCert.setText(profile.getVatRegistrationNumber());
        deliveryDate.dateChooser().setDate(profile.getVatRegistrationDate());

        fioManager.setText(profile.getDirectorFullName());
        fioAccountant.setText(profile.getChiefAccountantFullName());
        fioCrucialPerson.setText(profile.getResponsiblePersonFullName());
        if (updateNcaKeyControls) {
            updateNcaSignKeyControls(profile.getTaxPayerType());
            updateNcaSslKeyControls();
        }

        // When BIN is required, the field is editable exactly while it is empty. This overrides
        // the creational-only setting from createMasterPanel: a loaded BIN locks the field even in
        // creational mode, and an empty BIN stays editable in edit mode.
        if (iinBinRequiredNP) {
            binField.textField().setEditable(isEmpty(binField.textField()));
        }

        // changed is inherited. Clearing it marks the form as matching the store, so updateForm
        // and performShowPageEvent are allowed to reload it later.
        changed = false;
    }

    /**
     * Picks the stored GOST path and password for a juridical person, or the RSA sign path and
     * password for a natural person or individual businessman; any other type leaves both null.
     * The panel is retitled only when it exists, which is in edit mode. A result whose setKeyPath
     * returns false is dropped. The chooser is updated only when something was stored (a non-blank
     * path or password) and the path was accepted; the remember flag is then set on that same
     * result object.
     */
    private void updateNcaSignKeyControls(TaxPayerTypeEnum taxPayerType) {
        String pathToNcaSignKeyValue = null;
        String ncaSignKeyPassword = null;
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerType)) {
            pathToNcaSignKeyValue = profile.getPathToNcaGostKey();
            ncaSignKeyPassword = profile.getNcaGostKeyPassword();
            if (ncaSignKeysPanel != null) {
                ncaSignKeysPanel.setResKeyAndRefreshLocale(ServiceKeyHolder.PROFILEKEY_TITLE_NCA_GOST_SIGN);
            }
        } else if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayerType)
                || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerType)) {
            pathToNcaSignKeyValue = profile.getPathToNcaRsaSignKey();
            ncaSignKeyPassword = profile.getNcaRsaSignKeyPassword();
            if (ncaSignKeysPanel != null) {
                ncaSignKeysPanel.setResKeyAndRefreshLocale(ServiceKeyHolder.PROFILEKEY_TITLE_NCA_RSA_SIGN);
            }
        }
        KeyStorageResult ncaSignResult = new KeyStorageResult();
        ncaSignResult.setPassword(ncaSignKeyPassword);
        if (!ncaSignResult.setKeyPath(pathToNcaSignKeyValue)) {
            ncaSignResult = null;
        }
        final boolean isNcaSignPathSaved = !StringUtil.isEmptyStringTrim(pathToNcaSignKeyValue)
                || !StringUtil.isEmptyStringTrim(ncaSignKeyPassword);
        if (isNcaSignPathSaved && ncaSignResult != null) {
            final boolean updateKeyChooser = ncaSignKeysPanel != null;
            ncaSignKeyChooser.setResult(ncaSignResult, updateKeyChooser);
            ncaSignResult.setRememberPassword(true);
        }
        updateUI();
    }

    /**
     * Same scheme as the sign key, but the SSL slot does not depend on the taxpayer type. The
     * chooser refreshes its display only in edit mode, where ncaSignKeysPanel exists.
     */
    private void updateNcaSslKeyControls() {
        KeyStorageResult ncaSslResult = new KeyStorageResult();
        ncaSslResult.setPassword(profile.getNcaRsaSslKeyPassword());
        if (!ncaSslResult.setKeyPath(profile.getPathToNcaRsaSslKey())) {
            ncaSslResult = null;
        }
        final boolean isNcaSslPathSaved = !StringUtil.isEmptyStringTrim(profile.getPathToNcaRsaSslKey())
                || !StringUtil.isEmptyStringTrim(profile.getNcaRsaSslKeyPassword());
        if (isNcaSslPathSaved && ncaSslResult != null) {
            final boolean updateKeyChooser = ncaSignKeysPanel != null;
            ncaSslKeyChooser.setResult(ncaSslResult, updateKeyChooser);
            ncaSslResult.setRememberPassword(true);
        }
    }

    /**
     * Weights are stored as numbers and shown as text; a null weight becomes null text.
     * updateGroupsEnabled passes a new, empty TaxPayerProfile here to blank all six OKED fields.
     */
    private void updateOkedData(TaxPayerProfile profile) {
        okedA.setText(profile.getOkedA());
        okedB.setText(profile.getOkedB());
        okedC.setText(profile.getOkedC());
        unitWeightA.setText(objectToString(profile.getOkedWeightA()));
        unitWeightB.setText(objectToString(profile.getOkedWeightB()));
        unitWeightC.setText(objectToString(profile.getOkedWeightC()));
    }

    /**
     * Called from the constructor. Each call adds another set of listeners, so calling it again
     * would run every handler twice. The shared caret listener fires on each edit or caret move,
     * so enable states and button availability follow typing.
     */
    public void initDynamicComponents() {
        final CaretListener checkFieldsListener = new CheckFieldsListener();
        rnnField.textField().addCaretListener(checkFieldsListener);
        nameOrFioNP.addCaretListener(checkFieldsListener);
        nameProfile.addCaretListener(checkFieldsListener);
        okpoField.textField().addCaretListener(checkFieldsListener);
        binField.textField().addCaretListener(checkFieldsListener);
        seriesCert.textField().addCaretListener(checkFieldsListener);
        numberCert.textField().addCaretListener(checkFieldsListener);
        okedA.textField().addCaretListener(checkFieldsListener);
        okedB.textField().addCaretListener(checkFieldsListener);
        okedC.textField().addCaretListener(checkFieldsListener);
        unitWeightA.textField().addCaretListener(checkFieldsListener);
        unitWeightB.textField().addCaretListener(checkFieldsListener);
        unitWeightC.textField().addCaretListener(checkFieldsListener);
        for (ZLabeledTextField t : tNames) {
            t.textField().addCaretListener(checkFieldsListener);
        }
        fioManager.addCaretListener(checkFieldsListener);
        fioAccountant.addCaretListener(checkFieldsListener);
        fioCrucialPerson.addCaretListener(checkFieldsListener);
        registrationNumber.addCaretListener(checkFieldsListener);

        // Date choosers report through change events rather than caret events, so they get their
        // own listener. That listener re-checks only the certificate validators and the buttons.
        final ChangeListener changeDateListener = new ChangeDateListener();
        deliveryDate.dateChooser().addChangeListener(changeDateListener);
        registrationDate.addChangeListener(changeDateListener);

        final CloseAction closeListener = new CloseAction();
        cancelBttn.addActionListener(closeListener);
        // Escape on the focused Cancel button runs the same close path as a click.
        registerKeyboardAction(cancelBttn, closeListener, KeyEvent.VK_ESCAPE);

        // The listeners wired here match the buttons that createTopPanel and createSouthPanel
        // created for this mode; the buttons of the other mode are null and must not be touched.
        if (isCreational) {
            previousBttn.addActionListener(new PreviousAction());
            final NextAction nextListener = new NextAction();
            nextBttn.addActionListener(nextListener);
            registerKeyboardAction(nextBttn, nextListener, KeyEvent.VK_ENTER);
        } else {
            final OkAction okListener = new OkAction();
            okBttn.addActionListener(okListener);
            registerKeyboardAction(okBttn, okListener, KeyEvent.VK_ENTER);
            synchBttn.addActionListener(new SynchronizingAction());
        }
    }

    /**
     * Binds the key with no modifiers, triggered on key release (the true argument), and only
     * while the button itself has focus (WHEN_FOCUSED).
     */
    private void registerKeyboardAction(ZwButton button,
                                        ActionListener listener, int keyCode) {
        button.registerKeyboardAction(listener, KeyStroke.getKeyStroke(
                keyCode, 0, true), JComponent.WHEN_FOCUSED);
    }

    /**
     * Builds a new profile from the widgets and does not modify profile. Any property not set here
     * keeps the default of a new TaxPayerProfile.
     */
    private TaxPayerProfile updateSavedValue() {
        final TaxPayerProfile savedValue = new TaxPayerProfile();
        savedValue.setId(currentProfileId);
        savedValue.setName(nameProfile.getText());
        savedValue.setRnn(rnnField.getText());
        savedValue.setBin(binField.getText());
        savedValue.setTaxPayerName(nameOrFioNP.getText());
        savedValue.setStateRegisrationDate(registrationDate.getDate());
        savedValue.setStateRegisrationNumber(registrationNumber.getText());
        savedValue.setOkpo(okpoField.getText());
        savedValue.setBin(binField.getText());
        savedValue.setOkedA(okedA.getText());
        savedValue.setOkedB(okedB.getText());
        savedValue.setOkedC(okedC.getText());
        // Empty or non-numeric weight text becomes null: "" or "abc" gives null, and "33.5" gives
        // 33.5.
        savedValue.setOkedWeightA(convertToFloat(unitWeightA.getText()));
        savedValue.setOkedWeightB(convertToFloat(unitWeightB.getText()));
        savedValue.setOkedWeightC(convertToFloat(unitWeightC.getText()));
        savedValue.setVatRegistrationSeries(seriesCert.getText());
        savedValue.setVatRegistrationNumber(numberCert.getText());
        savedValue.setVatRegistrationDate(deliveryDate.dateChooser().getDate());

        // The sign-key path goes into the GOST or RSA slot according to the type stored in
        // profile, not the currently selected radio. Passwords are kept only when the chooser's
        // remember flag is set.
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(profile.getTaxPayerType())) {
            savedValue.setPathToNcaGostKey(ncaSignKeyChooser.getResult().getKeyPath());
            if (ncaSignKeyChooser.getResult().isRememberPassword()) {
                savedValue.setNcaGostKeyPassword(ncaSignKeyChooser
                        .getResult().getPassword());
            }
        } else if (TaxPayerTypeEnum.NATURAL_PERSON.equals(profile.getTaxPayerType())
                || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(profile.getTaxPayerType())) {
            savedValue.setPathToNcaRsaSignKey(ncaSignKeyChooser.getResult().getKeyPath());
            if (ncaSignKeyChooser.getResult().isRememberPassword()) {
                savedValue.setNcaRsaSignKeyPassword(ncaSignKeyChooser
                        .getResult().getPassword());
            }
        }
        savedValue.setPathToNcaRsaSslKey(ncaSslKeyChooser.getResult().getKeyPath());
        if (ncaSslKeyChooser.getResult().isRememberPassword()) {
            savedValue.setNcaRsaSslKeyPassword(ncaSslKeyChooser.getResult().getPassword());
        }

        savedValue.setDirectorFullName(fioManager.getText());
        savedValue.setChiefAccountantFullName(fioAccountant.getText());
        savedValue.setResponsiblePersonFullName(fioCrucialPerson.getText());

        savedValue.setCurrencyType(
                (CurrencyTypeEnum) listCurrency.getSelectedIndexedItem());

        // The monitoring flag and T1-T5 are written only for a juridical person. For the other
        // types they keep the new object's defaults. T fields that are disabled by sequential
        // enabling are saved as null.
        TaxPayerTypeEnum typeTaxpayer = null;
        if (typeTaxPayerGroup.getSelectedIndex() == N_JURIDICAL_PERSON) {
            typeTaxpayer = TaxPayerTypeEnum.JURIDICAL_PERSON;
            savedValue.setMonitoring(monitoringBelong.isSelected());
            if (monitoringBelong.isSelected()) {
                savedValue.setT1(tNames[0].isEnabled() ? tNames[0].getText()
                        : null);
                savedValue.setT2(tNames[1].isEnabled() ? tNames[1].getText()
                        : null);
                savedValue.setT3(tNames[2].isEnabled() ? tNames[2].getText()
                        : null);
                savedValue.setT4(tNames[3].isEnabled() ? tNames[3].getText()
                        : null);
                savedValue.setT5(tNames[4].isEnabled() ? tNames[4].getText()
                        : null);
            }
        } else if (typeTaxPayerGroup.getSelectedIndex() == N_NATURAL_PERSON) {
            typeTaxpayer = TaxPayerTypeEnum.NATURAL_PERSON;
        } else {
            typeTaxpayer = TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN;
        }
        savedValue.setTaxPayerType(typeTaxpayer);

        // Any methodGroup index other than 0 is treated as SEPARABLE.
        SetOffTypeEnum setOff = null;
        if (methodGroup.getSelectedIndex() == 0) {
            setOff = SetOffTypeEnum.PROPORTIONAL;
        } else {
            setOff = SetOffTypeEnum.SEPARABLE;
        }
        savedValue.setSetOffType(setOff);

        // Index 0 maps to OTHER, 1 to PARENT_ENTERPRISE, and anything else to
        // ORGANIZATION_DEPARTMENT.
        TaxPayerEnterpriseTypeEnum typeJur = null;
        if (typeJuridicalGroup.getSelectedIndex() == 0) {
            typeJur = TaxPayerEnterpriseTypeEnum.OTHER;
        } else if (typeJuridicalGroup.getSelectedIndex() == 1) {
            typeJur = TaxPayerEnterpriseTypeEnum.PARENT_ENTERPRISE;
        } else {
            typeJur = TaxPayerEnterpriseTypeEnum.ORGANIZATION_DEPARTMENT;
        }
        savedValue.setTaxPayerEnterpriseType(typeJur);

        return savedValue;
    }

    /**
     * Writes only the server's type, BIN, name and VAT values into the widgets; profile is
     * unchanged until the next save. It calls equals on the server type, so it expects a non-null
     * type. updateGroupsEnabled may clear the VAT fields when switching to a natural person, but
     * the server's VAT values are written afterwards regardless.
     */
    private void updateProfileFromServer(TaxPayerProfile serverProfile) {
        if (serverProfile.getTaxPayerType().equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
            typeTaxPayerGroup.setSelected(N_NATURAL_PERSON, true);
        } else if (serverProfile.getTaxPayerType().equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
            typeTaxPayerGroup.setSelected(N_INDIVIDUAL_BUS, true);
        } else {
            typeTaxPayerGroup.setSelected(N_JURIDICAL_PERSON, true);
        }
        updateGroupsEnabled(false);

        binField.setText(serverProfile.getBin());
        nameOrFioNP.setText(serverProfile.getTaxPayerName());
        seriesCert.setText(serverProfile.getVatRegistrationSeries());
        numberCert.setText(serverProfile.getVatRegistrationNumber());
        deliveryDate.dateChooser().setDate(serverProfile.getVatRegistrationDate());
    }

    /**
     * In creational mode nameProfile is created but never placed on screen. Its text then comes
     * only from initData, which copies initialProfileName, yet checkRequiredFields still requires
     * it to be non-blank.
     */
    private ZwBox createTopPanel() {
        final ZwBox fullToolbar = ContainerFactory.box(false, false);
        nameProfile = ComponentFactory.textField();

        if (!isCreational) {
            synchBttn = ComponentFactory.button(ServiceKeyHolder.PROFILEEDIT_SYNCHRONIZE);
            // This fixed width of 300 is a literal rather than one of the size constants above.
            synchBttn.setFixWidth(300);
            fullToolbar.add(synchBttn);
            fullToolbar.strut();

            nameProfile.setFixWidth(BIG_TEXT_SIZE);
            final ValidatorFactory vFactory = ValidatorFactory.getInstance();
            vFactory.addLengthValidatorWithRestrictionsOnSpaces(
                    nameProfile, PROFILE_NAME_LENGTH, false);

            final ZwPanel namePanel = ContainerFactory.panelFlowed(false);
            final ZwLabel labelName = ComponentFactory.label(ServiceKeyHolder.PROFILEEDIT_PROFILE);
            labelName.setAsteriskVisible(true);

            namePanel.add(labelName);
            namePanel.add(nameProfile);
            fullToolbar.add(namePanel);
        }
        return fullToolbar;
    }

    /**
     * The required identifier (BIN or RNN) gets the not-empty validator, an asterisk and a fixed
     * label width, chosen by iinBinRequiredNP. Both identifier fields start editable only in
     * creational mode.
     */
    private ZwBox createMasterPanel() {
        // Верхняя часть - мастер данные (Мастер-данные):
        final ZwBox masterBox = ContainerFactory
                .box(false, false, ServiceKeyHolder.PROFILEEDIT_MASTERDATA);
        ((TitledBorder) masterBox.getJComponent().getBorder())
                .setBorder(BorderFactory.createLineBorder(Color.black));

        final ZwBox nestedFirstMasterBox = ContainerFactory.box(true, false);
        final ZwBox rnnIinBox = ContainerFactory.box(true, false);
        rnnField = new ZRnnField();
        rnnField.setFixWidth(SMALL_TEXT_SIZE);
        // для ввода редакт доступен РНН только на стадии ввода регистр.данных
        rnnField.textField().setEditable(isCreational);
        rnnIinBox.add(rnnField);
        rnnIinBox.strut(SMALL_GAP);
        binField = new ZIinField();
        binField.setFixWidth(SMALL_TEXT_SIZE);
        binField.textField().setEditable(isCreational);
        rnnIinBox.add(binField);

        if (iinBinRequiredNP) {
            addNotEmptyValidator(binField.textField());
            binField.setAsteriskVisible(true);
            binField.label().setFixWidth(BIN_LABEL_WIDTH);
        } else {
            addNotEmptyValidator(rnnField.textField());
            rnnField.setAsteriskVisible(true);
            rnnField.label().setFixWidth(RNN_LABEL_WIDTH);
        }
        nestedFirstMasterBox.add(rnnIinBox);
        nestedFirstMasterBox.strut(SMALL_GAP);
        final ZwBox nameBox = ContainerFactory.box(true, false);
        nameBox.strut(BIG_GAP + 2);
        final ZwLabel lbl = ComponentFactory.label(ServiceKeyHolder.PROFILEEDIT_NAMEORFIO);
        lbl.setAsteriskVisible(true);
        lbl.setFixWidth(NAME_OR_FIO_LABEL_SIZE);
        nameBox.add(lbl);
        nameOrFioNP = ComponentFactory.textField();
        nameOrFioNP.setFixWidth(VERY_BIG_TEXT_SIZE);
        nameBox.add(nameOrFioNP);
        nestedFirstMasterBox.add(nameBox);
        masterBox.add(nestedFirstMasterBox);

        final ZwBox nestedSecondMasterBox = ContainerFactory.box(true, false);
        final ZwBox registrationDateAndNumberBox = ContainerFactory.box(true,
                false);
        final ZwLabel registrationDateAndNumberlabel = ComponentFactory
                .label(ServiceKeyHolder.PROFILEEDIT_DATEANDNUMBER);
        registrationDateAndNumberlabel
                .setFixWidth(REGISTRATION_DATE_AND_NUMBER_LABEL_WIDTH);
        registrationDateAndNumberBox.add(registrationDateAndNumberlabel);
        final ZwBox wrapFields = ContainerFactory.box(false, false);
        registrationDate = ComponentFactory.dateChooser();
        registrationDate.setFixWidth(SMALL_TEXT_SIZE);
        // Passing true skips the not-empty check, so an empty registration date is accepted.
        addDateValidator(registrationDate, true);
        registrationNumber = ComponentFactory.textField();
        registrationNumber.setFixWidth(SMALL_TEXT_SIZE);
        wrapFields.add(registrationDate);
        wrapFields.strut(SMALL_GAP);
        wrapFields.setFixSize(new Dimension(SMALL_TEXT_SIZE, 53));
        wrapFields.add(registrationNumber);
        registrationDateAndNumberBox.add(wrapFields);
        nestedSecondMasterBox.add(registrationDateAndNumberBox);
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Profile name or FIO and registration number get length checks; the third argument
        // differs between them (false and true).
        vFactory.addLengthValidatorWithRestrictionsOnSpaces(nameOrFioNP,
                FIO_LENGTH, false);
        vFactory.addLengthValidatorWithRestrictionsOnSpaces(registrationNumber,
                REGISTRATION_NUMBER_LENGTH, true);

        final ZwBox okpoBox = ContainerFactory.box(true, false);
        okpoField = new ZOkpoField();
        okpoField.setFixWidth(SMALL_TEXT_SIZE);
        okpoBox.strut(121);
        okpoBox.add(okpoField);
        nestedSecondMasterBox.add(okpoBox);
        nestedSecondMasterBox.glue();
        masterBox.add(nestedSecondMasterBox);
        masterBox.strut();

        final ZwPanel nestedThirdMasterPanel = ContainerFactory.panelGrided(2, 0);
        okedPanel = nestedThirdMasterPanel;
        // Each OKED field takes the letter A, B or C as its label parameter. okedPanel keeps a
        // reference to this grid because updateGroupsEnabled and updateFieldsEnabled use its
        // enabled state.
        okedA = createAndAddOkedFieldToPanel(ServiceKeyHolder.PROFILEEDIT_OKED, new Object[]{"A"},
                nestedThirdMasterPanel, false);
        okedB = createAndAddOkedFieldToPanel(ServiceKeyHolder.PROFILEEDIT_OKED, new Object[]{"B"},
                nestedThirdMasterPanel, false);
        okedC = createAndAddOkedFieldToPanel(ServiceKeyHolder.PROFILEEDIT_OKED, new Object[]{"C"},
                nestedThirdMasterPanel, false);
        unitWeightA = createAndAddWeightFieldToPanel(ServiceKeyHolder.PROFILEEDIT_UNITWEIGHT,
                new Object[]{"A"}, nestedThirdMasterPanel, false);
        unitWeightB = createAndAddWeightFieldToPanel(ServiceKeyHolder.PROFILEEDIT_UNITWEIGHT,
                new Object[]{"B"}, nestedThirdMasterPanel, false);
        unitWeightC = createAndAddWeightFieldToPanel(ServiceKeyHolder.PROFILEEDIT_UNITWEIGHT,
                new Object[]{"C"}, nestedThirdMasterPanel, false);
        masterBox.add(nestedThirdMasterPanel);
        masterBox.strut();

        // One not-empty validator and one group-sum validator (50 to 100) are shared by all three
        // weight fields. They are switched off at once; updateOkedFieldsEnabled switches a
        // weight's validators on only after its OKED code is filled. Example: code A "01" with
        // weight A empty fails not-empty and disables the confirm button.
        final Validator notEmptyValidator = vFactory
                .getNotEmptyValidator(true);
        final Validator sumGroupValidator = vFactory.getSumGroupValidator(
                CommonKeyHolder.VALIDATOR_INCORRECT_GROUP_SUM_OKED_WEIGHT,
                PERCENT_50, PERCENT_100, true);
        unitWeightA.textField().addValidators(notEmptyValidator,
                sumGroupValidator);
        unitWeightB.textField().addValidators(notEmptyValidator,
                sumGroupValidator);
        unitWeightC.textField().addValidators(notEmptyValidator,
                sumGroupValidator);
        unitWeightA.textField().disableValidators();
        unitWeightB.textField().disableValidators();
        unitWeightC.textField().disableValidators();

        // The six OKED labels are justified to one width now, and kept so refreshLocale can
        // justify them again.
        List<ZwLabel> labels = new ArrayList<ZwLabel>();
        labels.add(okedA.label());
        labels.add(okedB.label());
        labels.add(okedC.label());
        labels.add(unitWeightA.label());
        labels.add(unitWeightB.label());
        labels.add(unitWeightC.label());
        GuiUtils.justifySize(labels);
        labelsForJustify.add(labels);

        final ZwBox nestedFourthMasterPanel = ContainerFactory.box(true, false);
        nestedFourthMasterPanel.setAlignmentY(0.5f);
        nestedFourthMasterPanel.add(ComponentFactory
                .label(ServiceKeyHolder.PROFILEEDIT_CURRENCY));
        nestedFourthMasterPanel.strut(SMALL_GAP);
        // The combo box is filled from the currency map and starts on KZT, which matches the
        // fallback in initData.
        listCurrency = ComponentFactory.comboBox(
                 AbstractTaxPayerProfileConst.getCurrencyTypeMap()
                );
        listCurrency.setSelectedIndexedItem(CurrencyTypeEnum.KZT);
        listCurrency.setFixWidth(SMALL_TEXT_SIZE);
        nestedFourthMasterPanel.add(listCurrency);
        nestedFourthMasterPanel.glue();
        masterBox.add(nestedFourthMasterPanel);
        return masterBox;
    }

    /**
     * The returned outer box becomes certificatePanel. Its enabled flag, set by
     * updateGroupsEnabled, decides in updateCertificateFieldsEnabled whether the VAT fields are
     * validated at all.
     */
    private ZwBox createCertificatePanel() {
        final ZwBox masterBox = ContainerFactory.box(false, false);
        final ZwBox horBox = ContainerFactory.box(true, false,
                ServiceKeyHolder.PROFILEEDIT_CERTIFICATE);
        masterBox.setAlignmentY(0.5f);
        seriesCert = new ZVatSeriesField();
        seriesCert.setFixWidth(SMALL_TEXT_SIZE);
        horBox.add(seriesCert);
        horBox.strut(CERTIFICATE_PANEL_GAP);
        numberCert = new ZVatNumberField();
        numberCert.setFixWidth(SMALL_TEXT_SIZE);
        horBox.add(numberCert);
        horBox.strut(CERTIFICATE_PANEL_GAP);
        deliveryDate = ZFactory.labeledDateChooser(ServiceKeyHolder.PROFILEEDIT_DATEDELIVERY);
        deliveryDate.dateChooser().setFixWidth(SMALL_TEXT_SIZE);
        // The delivery date may be empty here; checkVatCertificateFields enforces the
        // all-or-nothing rule for series, number and date when the user confirms.
        addDateValidator(deliveryDate.dateChooser(), true);
        horBox.add(deliveryDate);
        horBox.strut(CERTIFICATE_PANEL_GAP);

        methodGroup = ZFactory
                .namedRadio(ServiceKeyHolder.PROFILEEDIT_METHOD, true);
        methodGroup.addOptionButton(AbstractTaxPayerProfileConst.getSetOffTypeMap().
                get(SetOffTypeEnum.PROPORTIONAL));
        methodGroup.addOptionButton(AbstractTaxPayerProfileConst.getSetOffTypeMap()
                .get(SetOffTypeEnum.SEPARABLE));
        methodGroup.setSelected(0, true);

        horBox.add(methodGroup);
        masterBox.add(horBox);
        return masterBox;
    }

    /**
     * The counter i indexes the labels list as each label is added, so labels.get(i++) always
     * returns the label just created.
     */
    private ZwBox createFiosPanel() {
        final List<ZwLabel> labels = new ArrayList<ZwLabel>();
        final ZwBox fiosPanel = ContainerFactory.box(false, false);
        int i = 0;
        fiosPanel.glue();
        // первое ФИО
        final ZwPanel managerPanel = ContainerFactory.panelFlowed(false);
        labels.add(ComponentFactory.label(ServiceKeyHolder.PROFILEEDIT_MANAGER));
        managerPanel.add(labels.get(i++));
        fioManager = ComponentFactory.textField();
        fioManager.setFixWidth(BIG_TEXT_SIZE);
        managerPanel.add(fioManager);
        fiosPanel.add(managerPanel);

        // второе ФИО
        final ZwPanel accountPanel =
                ContainerFactory.panelFlowed(false);
        labels.add(ComponentFactory.label(ServiceKeyHolder.PROFILEEDIT_ACCOUNTANT));
        accountPanel.add(labels.get(i++));
        fioAccountant = ComponentFactory.textField();
        fioAccountant.setFixWidth(BIG_TEXT_SIZE);
        accountPanel.add(fioAccountant);
        fiosPanel.add(accountPanel);

        // третье ФИО
        final ZwPanel personPanel = ContainerFactory.panelFlowed(false);
        labels.add(ComponentFactory.label(ServiceKeyHolder.PROFILEEDIT_CRUCIALPERSON));
        personPanel.add(labels.get(i++));
        fioCrucialPerson = ComponentFactory.textField();
        fioCrucialPerson.setFixWidth(BIG_TEXT_SIZE);
        personPanel.add(fioCrucialPerson);
        fiosPanel.add(personPanel);

        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        vFactory.addLengthValidatorWithRestrictionsOnSpaces(fioManager,
                FIO_LENGTH, true);
        vFactory.addLengthValidatorWithRestrictionsOnSpaces(fioAccountant,
                FIO_LENGTH, true);
        vFactory.addLengthValidatorWithRestrictionsOnSpaces(fioCrucialPerson,
                FIO_LENGTH, true);
        fiosPanel.glue();
        GuiUtils.justifySize(labels);
        labelsForJustify.add(labels);
        return fiosPanel;
    }

    /**
     * Builds T1-T3 in the top row and T4-T5 in the bottom row. The loop value is the label
     * parameter, so the labels read 1 to 5, and struts are placed only between fields. The
     * checkbox starts unchecked, so the naming box starts disabled.
     */
    private ZwBox createMonitoringBox() {
        // Блок наименований T1-T5 (номенклатура продукта):
        namingTBox = ContainerFactory.box(false, false,
                ServiceKeyHolder.PROFILEEDIT_NAMINGT);
        ((TitledBorder) namingTBox.getJComponent().getBorder())
                .setBorder(BorderFactory.createLineBorder(Color.black));

        final ZwBox nestedFirstNamingRow = ContainerFactory.box(true, false);
        for (int i = 1, nf = 3; i <= nf; i++) {
            tNames[i - 1] = createAndAddLabeledTextToPanel(ServiceKeyHolder.PROFILEEDIT_T,
                    new Object[]{i}, nestedFirstNamingRow, TOP_ROW_TNAME_SIZE,
                    false);
            if (i != 3) {
                nestedFirstNamingRow.strut(SMALL_GAP);
            }
        }
        namingTBox.add(nestedFirstNamingRow);
        namingTBox.strut();

        final ZwBox nestedSecondNamingRow = ContainerFactory.box(true, false);
        for (int i = 4; i <= T_AMOUNT; i++) {
            tNames[i - 1] = createAndAddLabeledTextToPanel(ServiceKeyHolder.PROFILEEDIT_T,
                    new Object[]{i}, nestedSecondNamingRow,
                    BOTTOM_ROW_TNAME_SIZE, false);
            if (i != T_AMOUNT) {
                nestedSecondNamingRow.strut(SMALL_GAP);
            }
        }
        namingTBox.add(nestedSecondNamingRow);

        final ZwBox monitoringBox = ContainerFactory.box(false, false,
                ServiceKeyHolder.PROFILEEDIT_MONITORINGLEVEL);
        monitoringBox.strut();
        final ZwBox checkBoxPanel = ContainerFactory.box(true, false);
        checkBoxPanel.strut();
        monitoringBelong = ComponentFactory.checkBox(
                ServiceKeyHolder.PROFILEEDIT_MONITORINGBELONG, false);
        namingTBox.setEnabled(monitoringBelong.isSelected());
        updateNamingTFieldsEnabled();
        // ChangeListener events also fire when the checkbox is hovered or pressed without
        // toggling. The comparison below reacts only when the checked state and the box's enabled
        // state disagree. On check it restores T1-T5 from profile, so profile must already be set;
        // on uncheck it blanks them.
        monitoringBelong.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent changeEvent) {
                if (namingTBox.isEnabled() != monitoringBelong.isSelected()) {
                    namingTBox.setEnabled(monitoringBelong.isSelected());
                    updateNamingTFieldsEnabled();
                    if (monitoringBelong.isSelected()) {
                        tNames[0].setText(profile.getT1());
                        tNames[1].setText(profile.getT2());
                        tNames[2].setText(profile.getT3());
                        tNames[3].setText(profile.getT4());
                        tNames[4].setText(profile.getT5());
                    } else {
                        for (ZLabeledTextField t : tNames) {
                            t.setText(null);
                        }
                    }
                }
            }
        });
        // Every T field gets the same length limit, whether or not it is enabled.
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        for (ZLabeledTextField t : tNames) {
            vFactory.addLengthValidatorWithRestrictionsOnSpaces(t.textField(),
                    PRODUCT_NAMING_LENGTH, true);
        }
        checkBoxPanel.add(monitoringBelong);
        monitoringBox.add(checkBoxPanel);
        monitoringBox.strut();
        monitoringBox.add(namingTBox);
        return monitoringBox;
    }

    /**
     * The local map named profile hides the profile field inside this method. Juridical options
     * are added only for keys present in the map, in the order OTHER, PARENT_ENTERPRISE,
     * ORGANIZATION_DEPARTMENT. initData and updateSavedValue rely on that order for indices 0-2.
     */
    private ZwPanel createCenterPanel() {

        // первый Radio
        final ZwBox typeTaxPayerBox = ContainerFactory.box(true, false,
                ServiceKeyHolder.PROFILEEDIT_TYPENP);

        typeTaxPayerGroup = ZFactory.namedRadio("", true);
        final ZwRadioButton juridicalRadio = typeTaxPayerGroup
                .addOptionButton(ServiceKeyHolder.PROFILEEDIT_JURIDICALPERSON);
        final ZwRadioButton naturalRadio = typeTaxPayerGroup
                .addOptionButton(ServiceKeyHolder.PROFILEEDIT_NATURALPERSON);
        final ZwRadioButton individualRadio = typeTaxPayerGroup
                .addOptionButton(ServiceKeyHolder.PROFILEEDIT_INDIVIDUALPERSON);
        typeTaxPayerGroup.setSelected(0, true);
        typeTaxPayerBox.strut();
        typeTaxPayerBox.add(typeTaxPayerGroup);
        typeTaxPayerBox.strut();

        // второй Radio
        final ZwBox typeJuridicalBox = ContainerFactory.box(true, false,
                ServiceKeyHolder.PROFILEEDIT_JURIDICAL);
        typeJuridicalGroup = ZFactory.namedRadio("", true);
        HashMap<TaxPayerEnterpriseTypeEnum, ResourceKeyHolder> profile = AbstractTaxPayerProfileConst
                .getTaxPayerEnterpriseTypeMap();
        ResourceKeyHolder otherResource = profile.get(TaxPayerEnterpriseTypeEnum.OTHER);
        if (otherResource != null) {
            typeJuridicalGroup.addOptionButton(otherResource);
        }
        ResourceKeyHolder enterpriseHolder = profile.get(TaxPayerEnterpriseTypeEnum.PARENT_ENTERPRISE);
        if (enterpriseHolder != null) {
            typeJuridicalGroup.addOptionButton(enterpriseHolder);
        }
        ResourceKeyHolder departmentHolder = profile.get(TaxPayerEnterpriseTypeEnum.ORGANIZATION_DEPARTMENT);
        if (departmentHolder != null) {
            typeJuridicalGroup.addOptionButton(departmentHolder);
        }
        typeJuridicalGroup.setSelected(0, true);
        typeJuridicalBox.strut();
        typeJuridicalBox.add(typeJuridicalGroup);
        typeJuridicalBox.strut();
        typeJuridicalBox.glue();

        final ZwBox valuesBox = ContainerFactory.box(false, false,
                ServiceKeyHolder.PROFILEEDIT_REGISTRATION);
        ((TitledBorder) valuesBox.getJComponent().getBorder())
                .setBorder(BorderFactory.createLineBorder(Color.black));
        final ZwBorderedPanel valuesPanel = ContainerFactory.panelBordered();

        valuesBox.add(valuesPanel);

        final ZwBox wrapNorthPanel = ContainerFactory.box(true, false);
        wrapNorthPanel.add(typeTaxPayerBox);
        wrapNorthPanel.strut();
        wrapNorthPanel.add(typeJuridicalBox);
        valuesPanel.addNorth(wrapNorthPanel);

        final ZwBox wrapCenterPanel = ContainerFactory.box(false, false);
        wrapCenterPanel.strut();
        // The monitoring box must be built before the master panel and the certificate panel
        // before updateGroupsEnabled runs below. That call reads monitoringBelong,
        // certificatePanel, okedPanel and every validated field.
        wrapCenterPanel.add(createMonitoringBox());
        wrapCenterPanel.strut();
        wrapCenterPanel.add(createMasterPanel());
        wrapCenterPanel.strut();
        certificatePanel = createCertificatePanel();
        wrapCenterPanel.add(certificatePanel);
        wrapCenterPanel.add(createFiosPanel());
        valuesPanel.addCenter(wrapCenterPanel);

        final ZwBox wrapSouthPanel = ContainerFactory.box(false, false);
        wrapSouthPanel
                .add(ComponentFactory
                        .label("----------------------------------------------------------------------------------------"));
        wrapSouthPanel.add(ComponentFactory.label(ServiceKeyHolder.PROFILEEDIT_FOOTNOTE));
        wrapSouthPanel.strut();
        valuesPanel.addSouth(wrapSouthPanel);
        // Runs after all widgets exist so the initial enable states are consistent. At this point
        // okBttn and nextBttn are still null, which updateButtonsEnabled tolerates.
        updateGroupsEnabled(false);

        // A type change refreshes the group enable states only; the key choosers keep what was
        // loaded, because false is passed.
        juridicalRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateGroupsEnabled(false);
            }
        });

        naturalRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateGroupsEnabled(false);
            }
        });

        individualRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateGroupsEnabled(false);
            }
        });

        return valuesBox;
    }

    /**
     * Both key choosers are created in either mode so updateSavedValue, closePage and
     * isNcaKeyValid can use them. Their panels are shown only in edit mode. The sign panel starts
     * with the GOST title, and updateNcaSignKeyControls changes it to the RSA title for
     * non-juridical types.
     */
    private ZwBox createSouthPanel() {
        final ZwBox southPanel = ContainerFactory.box(false, false);
        final ZwPanel toolbarPanel = ContainerFactory.panelFlowed(true);

        ncaSignKeyChooser = new KeyStorageChooser(KeyStorageChooser.KeyStorageAccess.SIGN, mainPanel,
                true);
        ncaSslKeyChooser = new KeyStorageChooser(KeyStorageChooser.KeyStorageAccess.AUTH, mainPanel,
                true);

        if (isCreational) {
            previousBttn = ComponentFactory.button(ServiceKeyHolder.PROFILEEDIT_PREVIOUS);
            previousBttn.setFixWidth(BUTTON_SIZE);
            toolbarPanel.add(previousBttn);
            toolbarPanel.getJComponent().add(Box.createHorizontalStrut(BIG_GAP));
            nextBttn = ComponentFactory.button(ServiceKeyHolder.PROFILEEDIT_NEXT);
            nextBttn.setFixWidth(BUTTON_SIZE);
            toolbarPanel.add(nextBttn);
            cancelBttn = ComponentFactory.button(ServiceKeyHolder.PROFILEEDIT_ABORT);
        } else {
            LOG.debug("Creating south panel: creating labels.");
            final ZwBox wrapNcaKeysInfoPanel = ContainerFactory.box(true, false);
            ncaSignKeysPanel = ContainerFactory.box(false, false,
                    ServiceKeyHolder.PROFILEKEY_TITLE_NCA_GOST_SIGN);
            ncaSignKeysPanel.add(ncaSignKeyChooser.getPanel());
            wrapNcaKeysInfoPanel.add(ncaSignKeysPanel);
            wrapNcaKeysInfoPanel.strut(BIG_GAP);
            final ZwBox ncaSslKeysPanel = ContainerFactory.box(false, false,
                    ServiceKeyHolder.PROFILEKEY_TITLE_NCA_RSA_SSL);
            ncaSslKeysPanel.add(ncaSslKeyChooser.getPanel());
            wrapNcaKeysInfoPanel.add(ncaSslKeysPanel);
            southPanel.add(wrapNcaKeysInfoPanel);
            okBttn = ComponentFactory.button(CommonKeyHolder.OK);
            okBttn.setFixWidth(BUTTON_SIZE);
            toolbarPanel.add(okBttn);
            cancelBttn = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        }
        cancelBttn.setFixWidth(BUTTON_SIZE);
        toolbarPanel.getJComponent().add(Box.createHorizontalStrut(BIG_GAP));
        toolbarPanel.add(cancelBttn);
        toolbarPanel.getJComponent().add(Box.createHorizontalStrut(BIG_GAP));
        southPanel.add(toolbarPanel);
        return southPanel;
    }

// *************  Inner classes  *********************************************

    private class SynchronizingAction implements ActionListener {

        /**
         * Looks up the taxpayer with the current RNN and BIN inside TaxPayerSession; a
         * NoObjectException becomes null. A null result shows a warning naming the RNN. Otherwise
         * the form values are compared with isNeedSync. If they differ, the user is asked, and Yes
         * copies the server values into the widgets only; nothing is stored until Ok.
         */
        @Override
        public void actionPerformed(ActionEvent e) {

            TaxPayerProfile serverProfile =
                TaxPayerSession.executeInResultableSession(
                  new ResultSessionable<TaxPayerProfile>() {

                    @Override
                    public TaxPayerProfile executeInSession(Object... objects) {
                        try {
                            return profileServiceOnline.findTaxPayerInformation(rnnField.getText(),
                                    binField.getText());
                        } catch (NoObjectException ex) {
                            LOG.debug("findTaxPayerInformation Taxpayer not found");
                            return null;
                        }
                    }
                }
                );
            if (serverProfile == null) {
                JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                        GuiBundleHolder.getMessage(
                            ServiceKeyHolder.PROFILEEDIT_SYNCNOTFOUND, rnnField.getText()
                        ),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_SYNCPROFILE),
                        JOptionPane.WARNING_MESSAGE);
            } else {
                TaxPayerProfile editedProfile = updateSavedValue();
                if (isNeedSync(editedProfile, serverProfile)) {
                    // The name shown in the question is cut to 40 characters plus " ...". A
                    // 50-character name shows its first 40 characters followed by " ...".
                    String npName = nameOrFioNP.getText();
                    if (npName.length() > NAME_FOR_DISPLAY_MAX_LENGTH) {
                        npName = npName.substring(0, NAME_FOR_DISPLAY_MAX_LENGTH) + " ...";
                    }
                    int result = JOptionPane.showOptionDialog(
                            startPagePanel.getJComponent(),
                            GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_SYNCQUESTION,
                                rnnField.getText(), npName),
                            GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_SYNCPROFILE),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null, null, null);
                    if (result == JOptionPane.YES_OPTION) {
                        updateProfileFromServer(serverProfile);
                    }
                } else {
                    JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                            GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_SYNCNONEED),
                            GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_SYNCPROFILE),
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    /**
     * Returns true when the server has a non-blank name or BIN that differs from the local one,
     * when the types differ, or when the VAT data differs. It also changes serverProfile: a blank
     * server name or BIN is replaced by the local value, so applying the sync keeps it. Example:
     * server name "" and local "X" leaves "X" in serverProfile. The server type must be non-null.
     */
    public boolean isNeedSync(TaxPayerProfile profile, TaxPayerProfile serverProfile) {
        boolean need = false;

        if (!isEmpty(serverProfile.getTaxPayerName())
                && !serverProfile.getTaxPayerName().equals(profile.getTaxPayerName())) {
            need = true;
        } else {
            serverProfile.setTaxPayerName(profile.getTaxPayerName());
        }
        if (!isEmpty(serverProfile.getBin())
                && !serverProfile.getBin().equals(profile.getBin())) {
            need = true;
        } else {
            serverProfile.setBin(profile.getBin());
        }

        if (!serverProfile.getTaxPayerType().equals(profile.getTaxPayerType())) {
            need = true;
        }
        // The VAT checks form an else-if chain, so only the first matching case counts. Example: a
        // null server series with local series "AB" is caught by the second branch, and the number
        // and date are then not compared.
        if (serverProfile.getVatRegistrationSeries() != null
                && !serverProfile.getVatRegistrationSeries().equals(profile.getVatRegistrationSeries())) {
            need = true;
        } else if (StringUtil.isEmptyString(serverProfile.getVatRegistrationSeries())
                && !StringUtil.isEmptyString(profile.getVatRegistrationSeries())) {
            need = true;
        } else if (serverProfile.getVatRegistrationNumber() != null
                && !serverProfile.getVatRegistrationNumber().equals(profile.getVatRegistrationNumber())) {
            need = true;
        } else if (serverProfile.getVatRegistrationDate() != null
                && !serverProfile.getVatRegistrationDate().equals(profile.getVatRegistrationDate())) {
            need = true;
        }

        return need;
    }

    /**
     * The buttons are updated last because their state depends on the validators that the
     * preceding calls switch on and off.
     */
    private class CheckFieldsListener implements CaretListener {
        @Override
        public void caretUpdate(CaretEvent e) {
            updateNamingTFieldsEnabled();
            updateOkedFieldsEnabled();
            updateCertificateFieldsEnabled();
            updateButtonsEnabled();
        }
    }

    private class ChangeDateListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            updateCertificateFieldsEnabled();
            updateButtonsEnabled();
        }
    }

//*****************************************************************************

    private void updateGroupsEnabled(boolean updateNcaSignKeyControls) {
        boolean enabled1 = typeTaxPayerGroup.getSelectedIndex() == 0;
        if (enabled1 != monitoringBelong.isEnabled()) {
            typeJuridicalGroup.setEnabled(enabled1);
            monitoringBelong.setEnabled(enabled1);
            boolean isCheck = enabled1 && profile != null && profile.isMonitoring();
            if (isCheck != monitoringBelong.isSelected()) {
                monitoringBelong.setChecked(isCheck);
            }
        }

        // The certificate and OKED groups are disabled only for a natural person (index 1).
        // Example: selecting natural clears the VAT fields and all six OKED fields. Switching back
        // restores them from profile, meaning the last loaded or saved values, not what was typed
        // before.
        boolean enabled2 = typeTaxPayerGroup.getSelectedIndex() != 1;
        if (enabled2 != certificatePanel.isEnabled()) {
            certificatePanel.setEnabled(enabled2);
            updateCertificateFieldsEnabled();
            if (enabled2 && profile != null) {
                seriesCert.setText(profile.getVatRegistrationSeries());
                numberCert.setText(profile.getVatRegistrationNumber());
                deliveryDate.dateChooser().setDate(profile.getVatRegistrationDate());
                updateOkedData(profile);
            } else {
                seriesCert.setText(null);
                numberCert.setText(null);
                deliveryDate.dateChooser().setDate(null);
                updateOkedData(new TaxPayerProfile());
            }
            okedPanel.setEnabled(enabled2);
            updateOkedFieldsEnabled();
        }
        updateButtonsEnabled();
        // Index 0 loads the GOST key; indices 1 and 2 both pass NATURAL_PERSON, whose RSA branch
        // also covers the individual businessman.
        if (profile != null && updateNcaSignKeyControls) {
            if (typeTaxPayerGroup.getSelectedIndex() == 0) {
                updateNcaSignKeyControls(TaxPayerTypeEnum.JURIDICAL_PERSON);
            } else {
                updateNcaSignKeyControls(TaxPayerTypeEnum.NATURAL_PERSON);
            }
        }
    }

    /**
     * Sequential enabling: the first field follows the panel. Each later field needs the panel
     * enabled, the previous field non-blank and enabled, and the field two back enabled. Example:
     * T1 "a" and T2 "" leave T2 enabled and T3-T5 disabled. Disabled fields keep their text.
     */
    private void updateFieldsEnabled(ZLabeledTextField[] fields, ZwPanel panel) {
        fields[0].setEnabled(panel.isEnabled());
        for (int i = 1; i < fields.length; i++) {
            fields[i].setEnabled(panel.isEnabled()
                    && !isEmpty(fields[i - 1])
                    && fields[i - 1].isEnabled()
                    && (i <= 1 || fields[i - 2].isEnabled()));
        }
    }

    private void updateNamingTFieldsEnabled() {
        updateFieldsEnabled(tNames, namingTBox);
    }

    private void updateOkedFieldsEnabled() {
        // The fields are interleaved as code, weight, code, and so on, so weight A opens once code
        // A is filled and code B opens once weight A is filled.
        ZLabeledTextField[] fields = new ZLabeledTextField[]{
                okedA, unitWeightA, okedB, unitWeightB, okedC, unitWeightC};
        updateFieldsEnabled(fields, okedPanel);

        // A weight is validated only while its code is enabled and non-blank. Each code field's
        // parent box also holds its picker button, and every component there follows the code
        // field's enabled state.
        for (int i = 0; i < 3; i++) {
            if (fields[i * 2].isEnabled() && !isEmpty(fields[i * 2])) {
                fields[i * 2 + 1].textField().enableValidators();
            } else {
                fields[i * 2 + 1].textField().disableValidators();
            }
            for (Component c : fields[i * 2].getJComponent().getParent().getComponents()) {
                c.setEnabled(fields[i * 2].isEnabled());
            }
        }
    }

    /**
     * While all three VAT fields are blank, or the certificate panel is disabled, only not-empty
     * validators on them are turned off and any others stay active. Once any of them has content,
     * all their validators are turned on.
     */
    private void updateCertificateFieldsEnabled() {
        if ((isEmpty(seriesCert) && (isEmpty(numberCert)
                && isEmpty(deliveryDate)))
                || (!certificatePanel.isEnabled())) {
            seriesCert.textField().disableClassesValidators(NotEmptyValidator.class);
            numberCert.textField().disableClassesValidators(NotEmptyValidator.class);
            deliveryDate.dateChooser().disableClassesValidators(NotEmptyValidator.class);
        } else {
            seriesCert.textField().enableValidators();
            numberCert.textField().enableValidators();
            deliveryDate.dateChooser().enableValidators();
        }
    }

    /**
     * Both buttons are null-checked because each mode creates only one of them, and neither exists
     * yet during construction.
     */
    private boolean updateButtonsEnabled() {
        final boolean isEnabled = checkRequiredFields() && checkValidators();
        if (okBttn != null) {
            okBttn.setEnabled(isEnabled);
        }
        if (nextBttn != null) {
            nextBttn.setEnabled(isEnabled);
        }
        return isEnabled;
    }

    /**
     * Edit mode only: fails with an error dialog when a profile with a different id already has
     * this RNN or BIN. Each lookup has its own try block, so a NoObjectException from the RNN
     * lookup does not skip the BIN lookup. Creational mode runs its own check in NextAction.
     */
    private boolean checkDuplicateRnnBin() {
        TaxPayerProfile tpByRnn = null;
        TaxPayerProfile tpByBin = null;
        String rnn = rnnField.getText();
        String bin = binField.getText();
        Long id = profile.getId();
        boolean result = true;
        // A NoObjectException is only logged and leaves the lookup result null, which is then
        // treated as no duplicate.
        try {
            if (!isEmpty(rnn)) {
                tpByRnn = profileService.findTaxPayerProfileByRnn(rnn);
            }
        } catch (NoObjectException e) {
            LOG.error("findTaxPayerProfileByRnn failed.");
        }
        try {
            if (!isEmpty(bin)) {
                tpByBin = profileService.findTaxPayerProfileByBin(bin);
            }
        } catch (NoObjectException e) {
            LOG.error("findTaxPayerProfileByRnn or findTaxPayerProfileByBin failed.");
        }
        if (tpByRnn != null && !id.equals(tpByRnn.getId()) && !isCreational) {
            JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                    GuiBundleHolder.getMessage(
                            ServiceKeyHolder.PROFILEEDIT_RNNPROFILE, rnn),
                    GuiBundleHolder
                            .getMessage(ServiceKeyHolder.PROFILEEDIT_REGISTRATIONVALUES),
                    JOptionPane.ERROR_MESSAGE);
            result = false;
        }

        if (tpByBin != null && !id.equals(tpByBin.getId()) && !isCreational) {
            JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                    GuiBundleHolder.getMessage(
                            ServiceKeyHolder.PROFILEEDIT_BINPROFILE, bin),
                    GuiBundleHolder
                            .getMessage(ServiceKeyHolder.PROFILEEDIT_REGISTRATIONVALUES),
                    JOptionPane.ERROR_MESSAGE);
            result = false;
        }
        return result;
    }

    /**
     * Series, number and date must be all filled or all empty. Example: series "A" with an empty
     * number and no date shows an error and returns false.
     */
    private boolean checkVatCertificateFields() {
        boolean result = false;
        if ((StringUtil.isEmptyString(seriesCert.getText())
                && StringUtil.isEmptyString(numberCert.getText())
                && deliveryDate.dateChooser().getDate() == null)
                || (!StringUtil.isEmptyString(seriesCert.getText())
                && !StringUtil.isEmptyString(numberCert.getText())
                && deliveryDate.dateChooser().getDate() != null)) {
            result = true;
        } else {
            JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                    GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_VAT_CERTIFICATE_FIELDS_INCORRECT),
                    GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_REGISTRATIONVALUES),
                    JOptionPane.ERROR_MESSAGE);
        }
        return result;
    }

    /**
     * @return 0 - if no one non-sequental fields,
     *          1 - if only Oked fields non-sequental,
     *          2 - if only TNames fields non-sequental,
     *          3 - if both Oked and TNames fields non-sequental.
     */
    private int checkSequentalFields() {
        int checkSequentalFieldsResult = 0;
        ZLabeledTextField[] fields = new ZLabeledTextField[]{
            okedA, unitWeightA, okedB, unitWeightB, okedC, unitWeightC
        };
        // Finds the first empty field and the last filled one; a filled field after an empty one
        // is a gap. Example: code A "01", weight A "", code B "02" gives first empty 1 and last
        // filled 2, so 1 is added. When every field is filled, first empty stays -1 and nothing is
        // added.
        int firstEmptyOkedFieldIndex = -1;
        int lastNotEmptyOkedFieldIndex = -1;
        int okedFieldsLength = fields.length - 1;
        boolean okedFlag = true;
        for (int i = 0; i <= okedFieldsLength; i++) {
            if (!StringUtil.isEmptyString(fields[i].getText())) {
                lastNotEmptyOkedFieldIndex = i;
            }
            if ((StringUtil.isEmptyString(fields[i].getText())) && (okedFlag)) {
                firstEmptyOkedFieldIndex = i;
                okedFlag = false;
            }
        }
        if ((lastNotEmptyOkedFieldIndex > firstEmptyOkedFieldIndex)
                && (firstEmptyOkedFieldIndex != -1)) {
            checkSequentalFieldsResult += 1;
        }

        // T fields count only while monitoring is checked, since otherwise they are blank and not
        // saved.
        if (monitoringBelong.isSelected()) {
            int firstEmptyTNamesFieldIndex = -1;
            int lastNotEmptyTNamesFieldIndex = -1;
            int tNamesFieldsLength = tNames.length - 1;
            boolean tNamesFlag = true;
            for (int i = 0; i <= tNamesFieldsLength; i++) {
                if (!StringUtil.isEmptyString(tNames[i].getText())) {
                    lastNotEmptyTNamesFieldIndex = i;
                }
                if ((StringUtil.isEmptyString(tNames[i].getText())) && (tNamesFlag)) {
                    firstEmptyTNamesFieldIndex = i;
                    tNamesFlag = false;
                }
            }
            if ((lastNotEmptyTNamesFieldIndex > firstEmptyTNamesFieldIndex)
                    && (firstEmptyTNamesFieldIndex != -1)) {
                checkSequentalFieldsResult += 2;
            }
        }
        return checkSequentalFieldsResult;
    }

    private boolean checkSequentalFieldsSwitch() {
        // Result 3 shows both dialogs, T names first and then OKED; every non-zero result blocks
        // the save or Next.
        switch (checkSequentalFields()) {
            case 1:
                JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_OKEDFIELDS_UNORDERED_MESSAGE),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_UNORDERED_FIELDS_TITLE),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            case 2:
                JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_TNAMES_UNORDERED_MESSAGE),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_UNORDERED_FIELDS_TITLE),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            case 3:
                JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_TNAMES_UNORDERED_MESSAGE),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_UNORDERED_FIELDS_TITLE),
                        JOptionPane.ERROR_MESSAGE);
                JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_OKEDFIELDS_UNORDERED_MESSAGE),
                        GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILEEDIT_UNORDERED_FIELDS_TITLE),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            default:
        }
        return true;
    }

    /**
     * && short-circuits, so validate is not called on any field after the first one that fails,
     * including the remaining T fields.
     */
    private boolean checkValidators() {
        boolean tValid = true;
        for (ZLabeledTextField t : tNames) {
            tValid = tValid && t.textField().validate();
        }
        return tValid && rnnField.textField().validate() && nameProfile.validate() && nameOrFioNP.validate()
                && okpoField.textField().validate() && binField.textField().validate()
                && seriesCert.textField().validate() && numberCert.textField().validate()
                && deliveryDate.dateChooser().validate()
                && registrationDate.validate()
                && registrationNumber.validate()
                && okedA.textField().validate() && okedB.textField().validate()
                && okedC.textField().validate() && unitWeightA.textField().validate()
                && unitWeightB.textField().validate() && unitWeightC.textField().validate()
                && fioManager.validate() && fioAccountant.validate()
                && fioCrucialPerson.validate();
    }

    /**
     * Name or FIO and the profile name must be non-blank, plus RNN when iinBinRequiredNP is false
     * or BIN when it is true. Example: with the flag false and RNN empty this is false even if BIN
     * is filled.
     */
    private boolean checkRequiredFields() {
        return (!isEmpty(nameOrFioNP) && !isEmpty(nameProfile))
                && ((!iinBinRequiredNP && !isEmpty(rnnField.getText()))
                || (iinBinRequiredNP && !isEmpty(binField.getText())));
    }

    /**
     * The page closes only after a successful save; a failed check leaves it open with its dialogs
     * shown.
     */
    private class OkAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (saveChanges()) {
                closePage();
            }
        }
    }

    /**
     * Reloading first drops unsaved edits before navigating away.
     */
    private class CloseAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            cancelChanges();
            closePage();
        }
    }

    /**
     * Resets both key choosers and clears changed so a later reopen reloads. Creational mode
     * returns to the profile list; edit mode goes back.
     */
    private void closePage() {
        ncaSignKeyChooser.reset();
        ncaSslKeyChooser.reset();
        changed = false;
        if (isCreational) {
            serviceModule.backToProfileList();
        } else {
            serviceModule.back();
        }
    }

    /**
     * @return Возвращает true, если сохранение успешно выполнено
     */
    public boolean saveChanges() {
        // Checks run in this order and stop at the first failure: required fields, validators,
        // gaps, VAT completeness, then RNN/BIN duplicates.
        if (!(checkRequiredFields() && checkValidators()
                && checkSequentalFieldsSwitch()
                && checkVatCertificateFields()
                && checkDuplicateRnnBin())) {
            return false;
        }
        // The rename check compares the stored name with the trimmed new text, ignoring case.
        // Example: "Main" renamed to " main " counts as unchanged, so no lookup is made. A real
        // rename is rejected if another profile already has the trimmed name.
        if (!isCreational && !initialProfileName.toLowerCase().equals(nameProfile.getText()
                .trim().toLowerCase())) {
            try {
                if (profileService
                        .findTaxPayerProfileByName(nameProfile.getText()
                                .trim()) != null) {
                    JOptionPane.showMessageDialog(
                            mainPanel.getJComponent(),
                            GuiBundleHolder
                                    .getMessage(ServiceKeyHolder.PROFILEEDIT_NONUNIQUEERROR),
                            GuiBundleHolder
                                    .getMessage(ServiceKeyHolder.PROFILEEDIT_NONUNIQUENAME),
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            } catch (NoObjectException ex) {
                LOG.debug("findTaxPayerProfileByName OK"); // not exist case is OK
            }
        }
        // The sign key is checked first and the SSL key second; isNcaKeyValid returns true without
        // checking when the remember flag is off.
        if (!isNcaKeyValid(false)
            || !(isNcaKeyValid(true))) {
            return false;
        }
        // The built value replaces profile before the merge. Any merge exception is logged and
        // reported as a failed save.
        try {
            profile = updateSavedValue();
            profileService.mergeTaxPayerProfile(profile);
        } catch (Exception ex) {
            LOG.debug(ex.getMessage());
            return false;
        }
        final TaxPayerProfile currentProfile = ClientContext.getInstance()
                .getTaxPayerProfile();
        // When the complete profile in the client context shares this RNN or BIN, it is replaced
        // by the saved one and the profile cache is cleared.
        if (currentProfile != null && !currentProfile.isIncomplete()
                && ((currentProfile.getRnn() != null
                && currentProfile.getRnn().equals(profile.getRnn()))
                || (currentProfile.getBin() != null
                && currentProfile.getBin().equals(profile.getBin())))) {
            ClientContext.getInstance().setTaxPayerProfile(profile);
            ClientContext.getInstance().clearProfileCache();
        }
        changed = false;
        return true;
    }

    /**
     * Creational mode always passes. In edit mode, a key is checked only when the user chose to
     * remember its password, and the check uses the type selected in the radio group rather than
     * the stored one.
     */
    private boolean isNcaKeyValid(boolean isSsl) throws HeadlessException {
        if (!isCreational) {
            KeyStorageChooser keyStorageChooser;
            if (isSsl) {
                keyStorageChooser = ncaSslKeyChooser;
            } else {
                keyStorageChooser = ncaSignKeyChooser;
            }
            if (keyStorageChooser.getResult().isRememberPassword()) {
                TaxPayerTypeEnum taxPayerType = determineSelectedTaxPayerType();
                return ProfileKeyChoosePage.checkNcaKey(keyStorageChooser, profile,
                        taxPayerType, mainPanel, isSsl);
            }
        }
        return true;
    }

    /**
     * In edit mode this reloads from the store by name. In creational mode profile is already set,
     * so the form is reset from that in-memory profile.
     */
    public void cancelChanges() {
        initData(false);
    }

    /**
     * Saves the form into profile without any validation and sends it to the profile list page, so
     * a partly filled profile travels back with the user.
     */
    private class PreviousAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            final ZShowPageEvent event = new ZShowPageEvent(e,
                    "profile_list");
            profile = updateSavedValue();
            event.setSendObject(new ServiceNPInteractionObject(profile));
            event.setIndex(2);
            getShowPageListener().showPage(event);
        }
    }

    /**
     * NextAction is attached only in creational mode, so the duplicate block always runs. A
     * NoObjectException from a lookup means no match and lets the flow continue. On success the
     * built profile goes to the key-choosing page.
     */
    private class NextAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (checkRequiredFields() && checkValidators()
                    && checkSequentalFieldsSwitch() && checkVatCertificateFields()) {
                if (isCreational) {
                    try {
                        if (!isEmpty(rnnField.getText())
                                && profileService.findTaxPayerProfileByRnn(rnnField.getText()) != null) {
                            JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                                    GuiBundleHolder.getMessage(
                                            ServiceKeyHolder.PROFILEEDIT_RNNPROFILE, rnnField.getText()),
                                    GuiBundleHolder
                                            .getMessage(ServiceKeyHolder.PROFILEEDIT_REGISTRATIONVALUES),
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    } catch (NoObjectException Ex) {
                        LOG.debug("findTaxPayerProfileByRnn OK"); // not exist case is OK
                    }
                    try {
                        if (!isEmpty(binField.getText())
                                && profileService.findTaxPayerProfileByBin(binField.getText()) != null) {
                            JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                                    GuiBundleHolder.getMessage(
                                            ServiceKeyHolder.PROFILEEDIT_BINPROFILE, binField.getText()),
                                    GuiBundleHolder
                                            .getMessage(ServiceKeyHolder.PROFILEEDIT_REGISTRATIONVALUES),
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    } catch (NoObjectException ex) {
                        LOG.debug("findTaxPayerProfileByBin OK"); // not exist case is OK
                    }
                }
                profile = updateSavedValue();
                final ZShowPageEvent event = new ZShowPageEvent(
                        e, "profile_key_choose");
                event.setIndex(4);
                event.setSendObject(new ServiceNPInteractionObject(profile));
                getShowPageListener().showPage(event);
            }
        }
    }

    /**
     * In edit mode with unsaved changes, a warning is shown and the current form is kept without
     * reloading. Otherwise profile comes from the message; when it is null the name comes from the
     * message instead, and initData also loads the key controls.
     */
    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        final ServiceNPInteractionObject msg = (ServiceNPInteractionObject) event
                .getSendObject();
        if (!isCreational && changed) {
            JOptionPane
                    .showMessageDialog(
                            mainPanel.getJComponent(),
                            GuiBundleHolder
                                    .getMessage(ServiceKeyHolder.PROFILEEDIT_MESSAGE_EDITNOTCOMPLETE),
                            GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILELIST_NAME),
                            JOptionPane.WARNING_MESSAGE);
        } else {
            profile = msg.getProfile();
            initialProfileName = profile != null ? profile.getName() : msg
                    .getProfileName();
            initData(true);
        }
        if (isCreational) {
            ShellModuleArea.getInstance().setInfoText(ServiceKeyHolder.PROFILEEDIT_TABNAME,
                    initialProfileName);
        } else {
            // synchBttn exists only in edit mode. It is enabled only while a user is logged in and
            // the client context holds a profile.
            synchBttn.setEnabled(
                    (NPSecurityContext.getInstance().isLoggedIn()
                    && ClientContext.getInstance().getTaxPayerProfile() != null)
                    );

            ShellModuleArea.getInstance().setInfoText(ServiceKeyHolder.PROFILEEDIT_EDIT);
        }
    }

    private class KeyFileChooserButtonListener implements ActionListener {
        private ZwTextComponent component;

        private KeyFileChooserButtonListener() {
        }

        public KeyFileChooserButtonListener(ZwTextComponent component) {
            this.component = component;
        }

        /**
         * Opens the key-container file dialog. On approval it writes the absolute path of the
         * chosen file, or null when no file was returned or the file does not exist.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            ChooseFileWithKeyContainerDialog dialog
                    = new ChooseFileWithKeyContainerDialog();

            int returnValue = dialog.showOpenDialog(mainPanel);
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                File file = dialog.getFile();
                String path = null;
                if (file != null && file.exists()) {
                    path = file.getAbsolutePath();
                }
                component.setText(path);
            }
        }
    }

    /**
     * The params fill the resource label, for example the T label with 1 to 5.
     */
    private static ZLabeledTextField createAndAddLabeledTextToPanel(
            ResourceKeyHolder key,
            Object[] params, ZwPanel panel, int width, boolean asterisk) {
        final ZLabeledTextField field = ZFactory.labeledTextField(key);
        field.setResourceParams(params);
        field.setAsteriskVisible(asterisk);
        field.setFixWidth(width);
        panel.add(field);
        return field;
    }

    /**
     * Static because the picker shares the static guide model and dialog. The field and its edit
     * button share one box, which updateOkedFieldsEnabled enables and disables together. The modal
     * dialog blocks until closed; then a selected row (index 0 or above) has its column 0 copied
     * into the field, and -1 means nothing was picked.
     */
    private static ZOkedField createAndAddOkedFieldToPanel(
            ResourceKeyHolder key, Object[] params, ZwPanel panel,
            boolean asterisk) {
        ZwBox box = new ZwBox(true, false);
        final ZOkedField field = new ZOkedField(key);
        field.setResourceParams(params);
        field.setAsteriskVisible(asterisk);
        // Width 150 - 38 = 112, shared with the weight fields so the grid columns line up.
        field.setFixWidth(NAME_OR_FIO_LABEL_SIZE - 38);
        box.add(field);
        final ZwButton btn = ComponentFactory.button("", "/edit.gif");
        btn.setFixWidth(SMALL_BUTTON_SIZE);
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ZwDialog guideDialog = new ZwDialog(guideChooser,
                        AbstractSonoClient.getApplicationFrame(), GuiBundleHolder
                        .getMessage(Guides.GuidesKeyHolder.OKED_NAME), true);
                guideDialog.setResizable(true);
                guideDialog.setVisible(true);
                int rowIndex = guideChooser.getSelectedRow();
                if (rowIndex >= 0) {
                    field.setText(okedTableModel.getValueAt(rowIndex, 0)
                            .toString());
                }
            }
        });
        panel.add(box);
        return field;
    }

    private static ZOkedWeightField createAndAddWeightFieldToPanel(
            ResourceKeyHolder key,
            Object[] params, ZwPanel panel, boolean asterisk) {
        // Unlike OKED code fields, weight fields are added without a wrapping box or picker
        // button.
        final ZOkedWeightField field = new ZOkedWeightField(key);
        field.setResourceParams(params);
        field.setAsteriskVisible(asterisk);
        field.setFixWidth(NAME_OR_FIO_LABEL_SIZE - 38);
        panel.add(field);
        return field;
    }

    /**
     * The chooser and the validator use the same dd.MM.yyyy format, and the chooser's selectable
     * range is taken from the validator's bounds. When empty is not allowed, a not-empty check is
     * added before the date check.
     */
    private static void addDateValidator(ZwDateChooser field, boolean allowEmpty) {
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        final DateValidator dateValidator = vFactory.getDateValidator("dd.MM.yyyy", true);
        field.setDateFormatString("dd.MM.yyyy");
        field.setSelectableDateRange(dateValidator.getLowerdate(), dateValidator.getUpperdate());
        if (allowEmpty) {
            field.addValidators(dateValidator);
        } else {
            final Validator notEmptyValidator = vFactory.getNotEmptyValidator(true);
            field.addValidators(notEmptyValidator, dateValidator);
        }
    }

    private void addNotEmptyValidator(ZwTextField field) {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        final Validator notEmptyValidator = vFactory.getNotEmptyValidator(true);
        field.addValidators(notEmptyValidator);
    }

    private void addFileExistAndNotEmptyValidator(ZwTextField field) {
        final Validator validator = new FileExistAndNotEmptyValidator();
        validator.setInputAfterError(true);
        field.addValidators(validator);
    }

    /**
     * Empty input passes. Otherwise the path must name an existing file of non-zero length, and
     * the message key is set to match the failure. Examples: "" passes; a 0-byte file fails with
     * the empty-file key. The key is cleared on success.
     */
    private class FileExistAndNotEmptyValidator extends AbstractValidator {
        @Override
        public <T> boolean validate(T value) {
            if ((value != null) && (String.valueOf(value).length() > 0)) {
                String path = value.toString();
                File file = new File(path);
                if (!file.exists()) {
                    setResourceKey(ServiceKeyHolder.PROFILEEDIT_FILEABSENT);
                    return false;
                } else if (file.length() == 0) {
                    setResourceKey(ServiceKeyHolder.PROFILELIST_MESSAGE_EMPTYFILE);
                    return false;
                }
            }
            setResourceKey(null);
            return true;
        }
    }

    private static String objectToString(Object obj) {
        return (obj != null) ? obj.toString() : null;
    }

    /**
     * Whitespace-only text counts as empty: "  " is empty and " a " is not.
     */
    private static boolean isEmpty(String str) {
        return (str == null) || (str.trim().length() == 0);
    }

    private static boolean isEmpty(ZwTextField field) {
        return isEmpty(field.getText());
    }

    private static boolean isEmpty(ZLabeledTextField field) {
        return isEmpty(field.getText());
    }

    /**
     * Emptiness is judged from the editor's raw text, not the parsed date, so partly typed text
     * counts as non-empty. The editor must be a JTextField.
     */
    private static boolean isEmpty(ZLabeledDateChooser field) {
        return isEmpty(((JTextField) field.dateChooser().dateChooser()
                .getDateEditor()).getText());
    }

    private TaxPayerTypeEnum determineSelectedTaxPayerType() {
        TaxPayerTypeEnum taxPayerType;
        // INVALID_TAX_PAYER is returned only for an index outside 0-2, for example -1 when nothing
        // is selected.
        switch (typeTaxPayerGroup.getSelectedIndex()) {
            case N_JURIDICAL_PERSON:
                taxPayerType = TaxPayerTypeEnum.JURIDICAL_PERSON;
                break;
            case N_NATURAL_PERSON:
                taxPayerType = TaxPayerTypeEnum.NATURAL_PERSON;
                break;
            case N_INDIVIDUAL_BUS:
                taxPayerType = TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN;
                break;
            default:
                taxPayerType = TaxPayerTypeEnum.INVALID_TAX_PAYER;
        }
        return taxPayerType;
    }

    private static Float convertToFloat(String value) {
        Float num;
        try {
            num = new Float(value);
        } catch (NumberFormatException ex) {
            num = null;
        }
        return num;
    }

    /**
     * Resets the look-and-feel delegate of the main panel's component, which the key-control
     * update calls after changing the sign panel.
     */
    private void updateUI() {
        mainPanel.getJComponent().updateUI();
    }

//*****************************************************************************

    @Override
    public void refreshLocale() {
        // super runs first so labels get their new text before widths are measured. The guide
        // model is refilled because its second column depends on the locale.
        super.refreshLocale();
        for (List<ZwLabel> group : labelsForJustify) {
            GuiUtils.justifySize(group);
        }
        fillOkedTableModel();
        guideChooser.refreshLocale();
    }

}

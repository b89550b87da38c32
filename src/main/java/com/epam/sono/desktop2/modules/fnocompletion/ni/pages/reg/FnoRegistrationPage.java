/*
 * Collects the registration details of a tax form chosen in a period-choosing dialog: tax
 * authority, media type, submit, accept and post dates, declaration kinds, notice data, optional
 * charge rows and the form's own mandatory fields, drawn as live widgets. performShowPageEvent
 * drives the flow: it stores the model, taxpayer ids, period and version from the dialog, then
 * calls initData, fillRegFieldsPanel and switchToDefaultValue in that order. The register button
 * runs validatePage and then registerFno, which builds parameters with fillFnoParameters and hands
 * them to FnoRegistrationHelper; the suspension form opens an application editor instead.
 * KeyFieldsListener writes edited field values back into the FnoModel and caches the branch RNN
 * and IIN that validatePage checks.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.reg;

import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.converter.SizeConverter;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.FnoRegistrationException;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.fno.event.IFieldActionListener;
import com.epam.sono.desktop.ui.common.fno.event.InputSubmitListener;
import com.epam.sono.desktop.ui.common.fno.page.AbstractFNOFieldRenderer;
import com.epam.sono.desktop.ui.common.fno.page.FNOFieldRendereringContext;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop.ui.ni.fno.NIPeriodChoosingWindow;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwPopupButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.ni.registration.FnoRegistrationMediator;
import com.epam.sono.desktop2.modules.fnocompletion.ni.registration.FnoRegistrationMediatorFactory;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p/>
 * Страница регистрации ФНО модуля ННИ.
 */
public class FnoRegistrationPage extends ZAbstractModulePage {

    /**
     * Used only by the popup-hiding thread in KeyFieldsListener, to log an interruption.
     */
    private static final Logger LOGGER = Logger.getLogger(FnoRegistrationPage.class);

    /**
     * Classpath path of the icon shown on the clear button.
     */
    private static final String CLEAR_ICON = "/reload.png";

    /**
     * Upper bound on notice number length, enforced twice: by the text field's max-length
     * validator and again in validatePage while the field is enabled.
     */
    private static final int NOTICE_NUMBER_LENGTH = 20;

    /**
     * Fixed pixel width of the notice number text field, set after the field is added to its box.
     */
    private static final int NOTICE_NUMBER_FIELD_WIDTH = 150;

    /**
     * Pixel width given to the labels of the combos and date choosers and to the charge header
     * labels, so they line up as one column.
     */
    private static final int LABEL_WIDTH = 200;

    /**
     * Compared with the selected index of mediaTypeCombo, whose items are the paper and mail names
     * that initData keeps, in the order FnoRegistrationHelper.getMediaTypes returns them.
     */
    private static final int MEDIA_TYPE_MAIL = 1; // индекс способа передачи по почте; все остальные - считаются
                                                  // непочтой

    private static final String IIN_FIL = "iin_fil";

    /**
     * Names of the branch RNN and IIN fields; validatePage looks them up in the model, and
     * KeyFieldsListener matches edited field names against them to fill rnnFil and iinFil.
     */
    private static final String RNN_FIL = "rnn_fil";

    /**
     * From this tax year on, forms 421.00 and 431.00 get their mediator under the key code +
     * "_2013" instead of the bare code.
     */
    private static final int FORM_YEAR_2013 = 2013;

    /**
     * Branch RNN typed into a mandatory field; set to null on each fillRegFieldsPanel, updated by
     * KeyFieldsListener and possibly looked up from iinFil in validatePage.
     */
    private String rnnFil;

    /**
     * Branch IIN, cleared, filled and looked up the same way as rnnFil but from the other
     * direction.
     */
    private String iinFil;

    /**
     * Maps error keys to localized text: registerFno looks up the FnoRegistrationException message
     * here, and validatePage uses the "fnoType" entry. A key that is not present yields null.
     */
    private static final Map<String, String> exceptionMessages = new HashMap<String, String>();

    static {
        // Filled once when the class loads, so the texts come from whatever locale GuiBundleHolder
        // uses at that moment.
        exceptionMessages.put("taxPeriod", GuiBundleHolder
                .getMessage(FnoCompletionKeyHolder.INCORRECT_TAX_PERIOD));
        exceptionMessages.put("fnoType", GuiBundleHolder.getMessage(FnoCompletionKeyHolder.INCORRECT_FNO_TYPE));
    }

    /**
     * Vertical root container; each init* helper appends its row here, so the on-screen order
     * follows the call order in init.
     */
    private ZwBox mainBox;

    /**
     * Titled box for the form-specific mandatory fields; fillRegFieldsPanel clears and refills it,
     * and hides it when the form has none.
     */
    private ZwBox regFieldsBox;

    /**
     * Popup button with a "register" item and, for users with the data-input permission, a
     * "register and data input" item; the chosen item's key name reaches FnoRegistrationListener
     * as the action command.
     */
    private ZwPopupButton regButton;

    /**
     * Shown in place of regButton only for the suspension form; initData switches the two on every
     * call.
     */
    private ZwButton openApplicationButton;

    /**
     * Resets the page through switchToDefaultValue; its listener is attached in initListeners.
     */
    private ZwButton clearButton;

    /**
     * One checkbox per DeclarationTypeEnum value, in enum order, so index i stands for values()[i]
     * and type id i + 1; index 8 also stands for the combined "additional by notice" kind.
     */
    private List<ZwCheckbox> checkBoxes;

    /**
     * Its text is switched by updateFnoTypes between declaration, notification and information
     * type.
     */
    private ZwLabel declarationTypeLabel;

    /**
     * Disabled for the user; switchToDefaultValue selects the current account's department code,
     * and its selection feeds getTradingDay.
     */
    private ZLabeledCombo taxOrgCombo;

    /**
     * Holds only the paper and mail entries; the selected index decides whether the post date is
     * editable and which date becomes the submit date.
     */
    private ZLabeledCombo mediaTypeCombo;

    /**
     * Not editable; updateSubmitAndAcceptDates sets it to the post date for mail and to the
     * trading day otherwise.
     */
    private ZLabeledDateChooser submitDate;

    /**
     * Not editable; always set to the trading day of the selected tax authority.
     */
    private ZLabeledDateChooser acceptDate;

    /**
     * Editable only for the mail media type; its changes recompute the submit date.
     */
    private ZLabeledDateChooser postDate;

    /**
     * Enabled together with noticeDate by the notice checkboxes; its text is sent only while
     * enabled.
     */
    private ZLabeledTextField noticeNumber;

    private ZLabeledDateChooser noticeDate;

    /**
     * Enabled only for form 940.00; toggles the visibility of the charge headers and rows.
     */
    private ZwCheckbox chargeCheck;

    /**
     * Shows the form code and version; set on every initData call.
     */
    private ZwLabel titleLabel;

    // заголовки строк начисления
    private ZwLabel rowCodeLabel;

    /**
     * Column header shown and hidden together with the charge rows.
     */
    private ZwLabel sumLabel;

    /**
     * Third column header, driven by chargeCheck like the other two.
     */
    private ZwLabel kbkLabel;

    /**
     * Charge rows keyed by field name; fillFnoParameters sends the sums under these same keys.
     * Being a HashMap, its iteration order, which is also the display order, is unspecified.
     */
    private Map<String, ChargeRowBox> chargeRows;

    // Признак того, что для формы уже выполнена инициализация
    private boolean dataInitialized;

    // Открывает формы для ввода данных
    private NIDeclarationOpener niOpener;

    /**
     * Shared instance from getInstance; fillRegFieldsPanel replaces its listeners on each call,
     * and validatePage reads widget values back through it.
     */
    private FNOFieldRendereringContext renderingContext;

    /**
     * Model of the chosen form, set only in performShowPageEvent; fnoCode and most handlers
     * dereference it, so they need a form to have been chosen first.
     */
    private FnoModel fnoModel;

    /**
     * Chosen period; its year string is parsed with Integer.parseInt in several checks, so a
     * non-numeric year throws there.
     */
    private TaxPeriod taxPeriod;

    /**
     * May be empty after the dialog; fillFnoParameters then looks it up from iin and keeps the
     * result here for later calls.
     */
    private String rnn;

    private String iin;

    /**
     * Version chosen in the dialog; passed to the kind lookup, the registration parameters and the
     * suspension editor.
     */
    private Integer version;

    /**
     * Single listener instance, registered again with the rendering context on each
     * fillRegFieldsPanel call.
     */
    private KeyFieldsListener keyFieldsListener = new KeyFieldsListener();

    /**
     * Mandatory fields of the current form; null until the first fill, then checked one by one in
     * validatePage.
     */
    private List<Field> propertyFields;

    /**
     * Only stores the opener; widgets are built later by init.
     */
    public FnoRegistrationPage(NIDeclarationOpener niOpener) {
        this.niOpener = niOpener;
    }

    /**
     * Builds every row into mainBox with struts between them, then wraps it in startPagePanel,
     * which stays hidden until a form is chosen in performShowPageEvent.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        mainBox = ContainerFactory.box(false, true);

        mainBox.strut();
        initTitleBox();
        mainBox.strut();
        initButtonBox();
        mainBox.strut();
        initDeclarationTypeBox();
        mainBox.strut();
        initTaxOrg();
        mainBox.strut();
        initMediaType();
        mainBox.strut();
        initSubmitDateBox();
        mainBox.strut();
        initAcceptDateBox();
        mainBox.strut();
        initPostDateBox();

        mainBox.strut();
        initNoticeBox();
        mainBox.strut();
        initChargeBox();
        mainBox.strut();

        initRegFieldsPanel();

        // startPagePanel is inherited and holds the whole page.
        this.startPagePanel = ContainerFactory.panelOneCell();
        this.startPagePanel.add(mainBox);
        this.setDefaultChangeListener(this.getPanel().getJComponent());

        // Hidden here; performShowPageEvent makes it visible once it has data to show.
        startPagePanel.setVisible(false);
    }

    private void initTitleBox() {
        // Horizontal box with the title label; the text is filled later by initData.
        ZwBox titleBox = ContainerFactory.box(true, false);
        titleLabel = ComponentFactory.label();
        titleLabel.getJComponent().setFont(GuiDecoration.FONT_MENU_MAIN);
        titleLabel.getJComponent().setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        titleBox.add(titleLabel);
        mainBox.add(titleBox);
    }

    private void initButtonBox() {
        ZwBox buttonBox = ContainerFactory.box(true, false);
        buttonBox.glue();

        // Item keys of the popup register button, each mapped to true.
        TreeMap<ResourceKeyHolder, Boolean> regButtonItems = new TreeMap<ResourceKeyHolder, Boolean>();
        regButtonItems.put(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REGISTER, true);
        // The second item is added only with the data-input permission, so only these users can
        // trigger registration followed by data entry.
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_FNO_DATA_INPUT)) {
            regButtonItems.put(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REGISTER_AND_DATA_INPUT, true);
        }

        // Both popup items go to the same FnoRegistrationListener, which tells them apart by
        // action command.
        regButton = ComponentFactory.createPopupButton(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REGISTER,
                regButtonItems, new FnoRegistrationListener());
        buttonBox.addAndJam2End(regButton);
        openApplicationButton = ComponentFactory.button(FnoCompletionKeyHolder.FNO_DATA_INPUT_TITLE);
        openApplicationButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Suspension path: after validation and a successful fillFnoParameters (it returns
                // null when the RNN lookup fails or the user declines), filled FnoData is built
                // from the model and opened in complement mode instead of registering.
                if (validatePage()) {
                    FnoRegistrationHelper.FnoRegistrationParameters parameters = fillFnoParameters();
                    if (parameters != null) {
                        FnoData data = fnoModel.createFilledFnoData();
                        niOpener.openSuspensionApplication(fnoCode(), version, data, EditorMode.COMPLEMENT,
                                parameters);
                    }
                }
            }
        });
        // Hidden until initData finds the suspension form.
        openApplicationButton.setVisible(false);
        buttonBox.addAndJam2End(openApplicationButton);
        clearButton = ComponentFactory.button(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_CLEAR, CLEAR_ICON);
        buttonBox.addAndJam2End(clearButton);
        mainBox.add(buttonBox);
    }

    private void initDeclarationTypeBox() {
        ZwBox declarationTypeBox = ContainerFactory.box(true, false);
        declarationTypeLabel =
                ComponentFactory.label(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_DECLARATION_TYPE);

        checkBoxes = new ArrayList<ZwCheckbox>();
        for (DeclarationTypeEnum declType : DeclarationTypeEnum.values()) {
            // Created without a title; initData assigns the localized titles by index.
            final ZwCheckbox checkBox = ComponentFactory.checkBox((ResourceKeyHolder) null, false);
            // Only the notice and additional-notice checkboxes drive the notice box: checking
            // enables number and date, unchecking disables them, and either way the date is reset
            // to today.
            if (declType.equals(DeclarationTypeEnum.NOTICE)
                    || declType.equals(DeclarationTypeEnum.ADDITIONAL_NOTICE)) {

                checkBox.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        updateNoticeBox(checkBox.isSelected());
                    }
                });
            }
            checkBoxes.add(checkBox);
        }

        declarationTypeBox.add(declarationTypeLabel);
        declarationTypeBox.strut();

        ZwBox box1 = ContainerFactory.box(false, false);
        // Three columns of three checkboxes; indices 0 to 8 need at least nine declaration types.
        for (int i = 0; i < 3; i++) {
            box1.add(checkBoxes.get(i));
        }
        declarationTypeBox.add(box1);
        declarationTypeBox.strut(100);

        ZwBox box2 = ContainerFactory.box(false, false);
        for (int i = 3; i < 6; i++) {
            box2.add(checkBoxes.get(i));
        }
        declarationTypeBox.add(box2);
        declarationTypeBox.strut(100);

        ZwBox box3 = ContainerFactory.box(false, false);
        for (int i = 6; i < 9; i++) {
            box3.add(checkBoxes.get(i));
        }
        declarationTypeBox.add(box3);

        declarationTypeBox.strut();
        mainBox.add(declarationTypeBox);
    }

    private void initTaxOrg() {
        // Created with an empty list; initData adds the tax codes once.
        taxOrgCombo =
                ZFactory.labeledCombo(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_TAX_ORG,
                        new ArrayList<String>());
        taxOrgCombo.label().setFixWidth(LABEL_WIDTH);
        mainBox.add(taxOrgCombo);
        // Disabled so the authority is set only by code, in switchToDefaultValue.
        taxOrgCombo.setEnabled(false);
    }

    private void initMediaType() {
        mediaTypeCombo =
                ZFactory.labeledCombo(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_MEDIA_TYPE,
                        new ArrayList<String>());
        mediaTypeCombo.label().setFixWidth(LABEL_WIDTH);
        mainBox.add(mediaTypeCombo);
    }

    private void initSubmitDateBox() {
        submitDate = ZFactory.labeledDateChooser(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_SUBMIT_DATE);
        submitDate.label().setFixWidth(LABEL_WIDTH);
        // Only the chooser is disabled; the date is computed by updateSubmitAndAcceptDates.
        submitDate.dateChooser().setEnabled(false);
        mainBox.add(submitDate);
    }

    private void initAcceptDateBox() {
        acceptDate = ZFactory.labeledDateChooser(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_ACCEPT_DATE);
        acceptDate.label().setFixWidth(LABEL_WIDTH);
        acceptDate.dateChooser().setEnabled(false);
        mainBox.add(acceptDate);

    }

    private void initPostDateBox() {
        postDate = ZFactory.labeledDateChooser(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_POST_DATE);
        postDate.label().setFixWidth(LABEL_WIDTH);
        // доступность будет регулироваться в зависимости от способа передачи
        mainBox.add(postDate);
    }

    private void initNoticeBox() {
        ZwBox noticeBox = ContainerFactory.box(true, false);
        noticeBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_NOTICE));

        noticeNumber =
                ZFactory.labeledTextField(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_NOTICE_NUMBER);
        // Accepts only word characters (letters, digits, underscore in Java regex), at most
        // NOTICE_NUMBER_LENGTH of them.
        Validator wordAndDigitValidator = ValidatorFactory.getInstance().getPatternValidator("\\w+", false);
        Validator maxLengthValidator =
                ValidatorFactory.getInstance().getMaxLengthValidator(NOTICE_NUMBER_LENGTH, false);
        noticeNumber.textField().addValidators(wordAndDigitValidator, maxLengthValidator);
        noticeBox.add(noticeNumber);
        noticeBox.strut();

        noticeDate = ZFactory.labeledDateChooser(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_NOTICE_DATE);
        noticeBox.add(noticeDate);

        noticeNumber.textField().setFixWidth(NOTICE_NUMBER_FIELD_WIDTH);
        mainBox.add(noticeBox);
    }

    private void initChargeBox() {
        ZwBox chargeBox = ContainerFactory.box(false, false);
        chargeBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_CHARGE));

        // Starts unchecked; updateChargeBox enables it only for form 940.00.
        chargeCheck =
                ComponentFactory.checkBox(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_GENERATE_CHARGE, false);
        chargeBox.add(chargeCheck);

        rowCodeLabel = ComponentFactory.label(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_ROW_CODE);
        rowCodeLabel.setFixWidth(LABEL_WIDTH);

        sumLabel = ComponentFactory.label(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_SUM);
        sumLabel.setFixWidth(LABEL_WIDTH);

        kbkLabel = ComponentFactory.label(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_KBK);
        kbkLabel.setFixWidth(LABEL_WIDTH);

        // Header row for the three charge columns, placed above the rows.
        chargeBox.addLine(-1, rowCodeLabel, sumLabel, kbkLabel);
        chargeRows = new HashMap<String, ChargeRowBox>();
        // Each row gets a row code and a second fixed code; the map key is the field name under
        // which its sum is sent.
        chargeRows.put("field_940_00_002", new ChargeRowBox("940.00.002", "105101"));
        chargeRows.put("field_940_00_003", new ChargeRowBox("940.00.003", "101101"));

        // Rows are added in HashMap iteration order.
        for (ChargeRowBox chargeRowBox : chargeRows.values()) {
            chargeBox.add(chargeRowBox.getBox());
        }

        mainBox.add(chargeBox);
    }

    private void initRegFieldsPanel() {

        // Starts hidden; the scroll pane around it lets long field lists scroll inside the page.
        regFieldsBox = ContainerFactory.box(false, false);
        regFieldsBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_BOX_OBLIGATORY_FIELDS));
        regFieldsBox.setVisible(false);
        ZwBox box = ContainerFactory.box(false, false);
        box.setBorder(null);
        ZwScrollPane scrollPanel = ContainerFactory.scrollPane(regFieldsBox);
        scrollPanel.setBackground(GuiDecoration.DEFAULT_PANEL);
        scrollPanel.getJComponent().setBorder(null);
        box.add(scrollPanel);
        mainBox.add(box);
    }

    /**
     * Rebuilds the mandatory-field box for the current form, renders each field at its converted
     * size and attaches a mediator chosen by form code and year.
     */
    private void fillRegFieldsPanel() {
        cleanRegFieldsPanel();
        renderingContext = FNOFieldRendereringContext.getInstance();
        // Both listener lists of the shared context are replaced, so edits in these widgets reach
        // keyFieldsListener.
        renderingContext.setFieldChooseListeners(Arrays.asList((FieldChooseListener) keyFieldsListener));
        renderingContext.setActionListenerList((Arrays.asList((IFieldActionListener) keyFieldsListener)));

        // With no form code the box is hidden and nothing is fetched.
        if (StringUtil.isEmptyString(fnoCode())) {
            regFieldsBox.setVisible(false);
            return;
        }

        // The lookup uses the form's own document version, not the version field from the dialog.
        propertyFields =
                FnoRegistrationHelper.findPropertyFieldsByCodeVersion(fnoModel.getFno(), fnoCode(),
                        fnoModel.getFno().getDocVersion().getVersion());
        if (propertyFields.size() > 0) {
            regFieldsBox.setVisible(true);
            for (Field field : propertyFields) {
                // Each field gets a rectangle at the origin sized from its width and height;
                // renderField places it inside its own panel.
                Rectangle r = calcRectangle(field);
                renderField(field, r);
            }
            // Glue after the rows keeps them packed at the top of the box.
            regFieldsBox.glue();

            FnoRegistrationMediator mediator;
            // Example: form 421.00 with year "2014" uses key code + "_2013", while year "2012" or
            // a null year uses the bare code.
            if ((FnoCodeEnum.FNO_421_00.getCode().equals(fnoCode())
                    || FnoCodeEnum.FNO_431_00.getCode().equals(fnoCode())) && taxPeriod.getYear() != null
                    && Integer.parseInt(taxPeriod.getYear()) >= FORM_YEAR_2013) {
                mediator =
                        FnoRegistrationMediatorFactory.getMediator(fnoCode() + "_"
                                + String.valueOf(FORM_YEAR_2013));
            }
            else {
                mediator = FnoRegistrationMediatorFactory.getMediator(fnoCode());
            }
            // The factory may return null, and then no mediation is set up.
            if (mediator != null) {
                mediator.initMediation(propertyFields, renderingContext);
            }
            // Cleared because the branch fields were just rebuilt; they fill again only as the
            // user edits them.
            rnnFil = null;
            iinFil = null;
        } else {
            regFieldsBox.setVisible(false);
        }
    }

    private void cleanRegFieldsPanel() {
        regFieldsBox.clear();
    }

    /**
     * Создание виджета поля.
     */
    private void renderField(Field field, Rectangle r) {
        // For forms 421.00 and 431.00 the label and widget sit side by side, and a radio field's
        // label goes after the widget; other forms stack the label above the widget.
        boolean isFNO421or431 =
                FnoCodeEnum.FNO_421_00.getCode().equals(fnoCode())
                        || FnoCodeEnum.FNO_431_00.getCode().equals(fnoCode());
        if (FnoCodeEnum.FNO_531_00.getCode().equals(fnoCode())) {
            // Form 531.00 makes every field editable, changing the Field object itself.
            field.setEditable(true);
        }
        ZwBox box = isFNO421or431 ? ContainerFactory.box(true, false) : ContainerFactory.box(false, false);
        ZwLabel fieldLabel = ComponentFactory.label(field.getLabel());
        box.setTitle(null);
        if (!(field.getType() == FieldType.RADIO && isFNO421or431)) {
            box.add(fieldLabel);
        }
        // An invisible field contributes only its label row.
        if (field.isVisible()) {
            ZwPanel fieldPanel = ContainerFactory.panelNoLayoutMgr();
            renderingContext.initAntiAliasing(fieldPanel.getJComponent());
            AbstractFNOFieldRenderer.RenderingResult result =
                    renderingContext.getRenderer(field.getType()).renderWidget(field);
            // The panel has no layout manager, so the widget's bounds and size must be set by
            // hand.
            result.getComponent().setBounds(r);
            result.getComponent().setSize((int) r.getWidth(), (int) r.getHeight());

            int panelWidth = (int) r.getWidth();
            // A related JButton sits 20 px to the right of the widget and widens the panel by 20;
            // a 150×20 widget gives a 170×20 panel with the button at x = 150.
            if (result.getRelatedComponent() != null && result.getRelatedComponent() instanceof JButton) {
                result.getRelatedComponent().setBounds((int) (r.getX() + r.getWidth()), (int) r.getY(), 20,
                        (int) r.getHeight());
                fieldPanel.getJComponent().add(result.getRelatedComponent());
                panelWidth += 20;
            }
            fieldPanel.getJComponent().setSize(panelWidth, (int) r.getHeight());
            fieldPanel.getJComponent().setPreferredSize(new Dimension(panelWidth, (int) r.getHeight()));
            // Maximum size equals preferred size so the surrounding box cannot stretch the panel.
            fieldPanel.getJComponent().setMaximumSize(fieldPanel.getJComponent().getPreferredSize());
            fieldPanel.getJComponent().add(result.getComponent());
            box.strut();
            box.add(fieldPanel);
        }
        if (field.getType() == FieldType.RADIO && isFNO421or431) {
            box.add(fieldLabel);
        }
        // The horizontal wrapper keeps each field row left-aligned inside the vertical
        // regFieldsBox.
        ZwBox hBox = ContainerFactory.box(true, false);
        hBox.add(box);
        regFieldsBox.add(hBox);
    }

    /**
     * Converts the field's width and height with SizeConverter; the position is always 0,0.
     */
    private Rectangle calcRectangle(Field field) {
        return new Rectangle(0, 0, SizeConverter.toPixels(field.getWidth()),
                SizeConverter.toPixels(field.getHeight()));
    }

    public void initData() {
        // Updated on every call, since each call may follow a different form.
        titleLabel
                .setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_FNO_TITLE,
                        fnoCode(), fnoModel.getFno().getVersion()));

        // The flag makes the lists, titles and listeners load only once, so showing the page again
        // adds no duplicate items or handlers.
        if (!dataInitialized) {
            dataInitialized = true;

            taxOrgCombo.combo().addItems(FnoRegistrationHelper.getTaxCodes());

            List<String> mediaTypes = new ArrayList<String>();
            // The helper's names are compared with the Russian paper and mail texts; matches are
            // added in the current locale's wording, and any other type is dropped.
            for (String mediaType : FnoRegistrationHelper.getMediaTypes()) {
                if (mediaType.equals(BundleHelper.getMessageExtended(GuiBundleHolder.class,
                        FnoCompletionKeyHolder.PAPER, LocaleUtil.RUS_LOCALE, false))) {
                    mediaTypes.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.PAPER));
                } else if (mediaType.equals(BundleHelper.getMessageExtended(GuiBundleHolder.class,
                        FnoCompletionKeyHolder.MAIL, LocaleUtil.RUS_LOCALE, false))) {
                    mediaTypes.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.MAIL));
                }
            }
            mediaTypeCombo.combo().addItems(mediaTypes);

            // Локализация названий чекбоксов в список вручную
            for (int i = 0; i < DeclarationTypeEnum.values().length; i++) {
                // Looks up the type with id i + 1, assuming ids follow positions as the typeId - 1
                // indexing elsewhere does; names with no matching key keep an empty title.
                String tagName = DeclarationTypeEnum.byTypeId((long) (i + 1)).name();
                String title = "";
                if (tagName.equals(FnoCompletionKeyHolder.PRIMARY.name())) {
                    title = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.PRIMARY);
                } else if (tagName.equals(FnoCompletionKeyHolder.REGULAR.name())) {
                    title = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.REGULAR);
                } else if (tagName.equals(FnoCompletionKeyHolder.LIQUIDATION.name())) {
                    title = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.LIQUIDATION);
                } else if (tagName.equals(FnoCompletionKeyHolder.ADDITIONAL.name())) {
                    title = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ADDITIONAL);
                } else if (tagName.equals(FnoCompletionKeyHolder.NOTICE.name())) {
                    title = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.NOTICE);
                } else if (tagName.equals(FnoCompletionKeyHolder.LONG_CONTRACT.name())) {
                    title = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.LONG_CONTRACT);
                } else if (tagName.equals(FnoCompletionKeyHolder.COMMITMENT.name())) {
                    title = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.COMMITMENT);
                } else if (tagName.equals(FnoCompletionKeyHolder.RECALCULATION.name())) {
                    title = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALCULATION);
                }
                checkBoxes.get(i).setTitle(title);
            }
            // Девятый чекбокс - дополнительная по уведомлению
            checkBoxes.get(8).setTitle(
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_ADDTIONAL_BY_NOTICE));

            // Listeners are attached only here, so combo and checkbox events update nothing before
            // the first initData.
            initListeners();
        }
        // Re-evaluated on every call, because the same page serves many forms.
        if (FnoCodeEnum.SUSPENSION.getCode().equals(fnoCode())) {
            regButton.setVisible(false);
            openApplicationButton.setVisible(true);
        } else {
            regButton.setVisible(true);
            openApplicationButton.setVisible(false);
        }
    }

    private void initListeners() {
        // A new tax authority changes the trading day and so both computed dates.
        taxOrgCombo.combo().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                updateSubmitAndAcceptDates();
            }
        });

        mediaTypeCombo.combo().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A new media type recomputes the dates and makes the post date editable only at
                // the mail index.
                updateSubmitAndAcceptDates();
                postDate.setEnabled(mediaTypeCombo.combo().getSelectedIndex() == MEDIA_TYPE_MAIL);
            }
        });

        postDate.dateChooser().addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // For mail the submit date copies the post date, so each post-date change must be
                // passed on.
                updateSubmitAndAcceptDates();
            }
        });

        clearButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                switchToDefaultValue();
            }
        });

        chargeCheck.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Shows or hides the charge headers and rows to match the checkbox.
                updateChargeRows();
            }
        });
    }

    /**
     * Обновление чекбоксов для типов ФНО при выборе новой формы.
     */
    private void updateFnoTypes() {
        // Starts from all kinds unchecked and disabled, then enables those allowed for the form's
        // code and version.
        for (ZwCheckbox checkbox : checkBoxes) {
            checkbox.setChecked(false);
            checkbox.setEnabled(false);
        }

        if (FnoCodeEnum.FNO_328_00.getCode().equals(fnoCode())) {
            // Form 328.00 keeps every kind disabled and returns before the media combo and titles
            // are touched, so they keep the previous form's state.
            return;
        }

        for (DeclarationTypeEnum type : FnoRegistrationHelper.getAcceptableSimpleKinds(fnoCode(), version)) {
            // Для форм 017 и 018 чекбоксы включаются без учета налогового периода
            if ((FnoCodeEnum.FNO_017_00.getCode().equals(fnoCode()))
                    || (FnoCodeEnum.FNO_018_00.getCode().equals(fnoCode()))) {
                // Forms 017.00 and 018.00 enable the checkbox at typeId - 1 whatever the period.
                checkBoxes.get(type.getTypeId().intValue() - 1).setEnabled(true);
                continue;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(taxPeriod.getFromDate());
                // Example: a period starting in 2009 enables the combined checkbox at index 8
                // instead of the NOTICE checkbox; a 2008 period enables NOTICE's own box.
                if (type.equals(DeclarationTypeEnum.NOTICE) && calendar.get(Calendar.YEAR) > 2008) {
                    checkBoxes.get(8).setEnabled(true);
                } else {
                    checkBoxes.get(type.getTypeId().intValue() - 1).setEnabled(true);
                }
            }
        }
        if (FnoCodeEnum.FNO_017_00.getCode().equals(fnoCode())) {
            // Form 017.00 relabels the regular and additional kinds and the row label as
            // notification types.
            mediaTypeCombo.setEnabled(true);
            checkBoxes.get(DeclarationTypeEnum.REGULAR.getTypeId().intValue() - 1).setTitle(
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BASIC_NOTIFICATION));
            checkBoxes.get(DeclarationTypeEnum.ADDITIONAL.getTypeId().intValue() - 1).setTitle(
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ADDITIONAL_NOTIFICATION));
            declarationTypeLabel.setText(GuiBundleHolder
                    .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_NOTIFICATION_TYPE));
        } else if (FnoCodeEnum.FNO_018_00.getCode().equals(fnoCode())) {
            // Form 018.00 disables the media combo and uses its own notification titles.
            mediaTypeCombo.setEnabled(false);
            checkBoxes.get(DeclarationTypeEnum.REGULAR.getTypeId().intValue() - 1).setTitle(
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.BASIC_NOTIFICATION_018));
            checkBoxes.get(DeclarationTypeEnum.ADDITIONAL.getTypeId().intValue() - 1).setTitle(
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ADDITIONAL_NOTIFICATION_018));
            declarationTypeLabel.setText(GuiBundleHolder
                    .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_INFORMATION_TYPE));
        } else { // для остальных ФНО выставляем названия типов декларирования. Возможно кто-то уже перед
                 // нами их изменял
            mediaTypeCombo.setEnabled(true);
            checkBoxes.get(DeclarationTypeEnum.REGULAR.getTypeId().intValue() - 1).setTitle(
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.REGULAR));
            checkBoxes.get(DeclarationTypeEnum.ADDITIONAL.getTypeId().intValue() - 1).setTitle(
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ADDITIONAL));
            declarationTypeLabel.setText(GuiBundleHolder
                    .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_DECLARATION_TYPE));
        }
    }

    /**
     * A new form also clears the notice number before the enabled state is set.
     */
    private void updateNoticeBox(boolean enabled, boolean isNewFno) {
        if (isNewFno) {
            noticeNumber.setText("");
        }
        updateNoticeBox(enabled);
    }

    private void updateNoticeBox(boolean enabled) {
        // Enables or disables number and date together, and always resets the date to today, even
        // when disabling.
        noticeNumber.setEnabled(enabled);
        noticeDate.setEnabled(enabled);
        Date currentDay = new Date();
        noticeDate.dateChooser().setDate(currentDay);
    }

    private void updateSubmitAndAcceptDates() {
        // The selected tax code gives the trading day, which is always the accept date.
        String taxCode = (String) taxOrgCombo.combo().getSelectedItem();
        Date tradingDay = FnoRegistrationHelper.getTradingDay(taxCode);
        acceptDate.dateChooser().setDate(tradingDay);
        // The combo index plus one is compared with the mail media-type id, so combo positions are
        // treated as ids starting at 1.
        if (mediaTypeCombo.combo().getSelectedIndex() + 1 == MediaTypeEnum.MAIL.getMediaTypeId()) {
            submitDate.dateChooser().setDate(postDate.dateChooser().getDate());
        } else {
            submitDate.dateChooser().setDate(tradingDay);
        }
    }

    private void updatePostDate() {
        Date currentDay = new Date();
        // Resets the post date to today and enables it only at combo index 2.
        postDate.dateChooser().setDate(currentDay);
        postDate.setEnabled(mediaTypeCombo.combo().getSelectedIndex() == 2);
    }

    private void updateChargeBox() {
        // Only the literal code "940.00" enables charges; for other forms the box is unchecked and
        // the rows hidden, while enabling leaves the current check state as it is.
        if (fnoCode() != null && fnoCode().equals("940.00")) {
            chargeCheck.setEnabled(true);
        } else {
            chargeCheck.setEnabled(false);
            chargeCheck.setChecked(false);
            updateChargeRows();
        }
    }

    private void updateChargeRows() {
        // Headers and every row follow the single checkbox state.
        rowCodeLabel.setVisible(chargeCheck.isSelected());
        sumLabel.setVisible(chargeCheck.isSelected());
        kbkLabel.setVisible(chargeCheck.isSelected());
        for (ChargeRowBox chargeRowBox : chargeRows.values()) {
            chargeRowBox.getBox().setVisible(chargeCheck.isSelected());
        }
    }

    private String fnoCode() {
        // Reads through fnoModel, so it needs a chosen form.
        return fnoModel.getFno().getCode();
    }

    private void switchToDefaultValue() {
        // The default tax authority is the department of the logged-in account.
        String defTaxCode =
                SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
        taxOrgCombo.combo().setSelectedItem(defTaxCode);

        // Resets controls in a fixed order: media index 0 before the kind, notice, date and charge
        // updates, so the dates are computed for the first media type. The inherited changed flag
        // is cleared last, after the resets.
        mediaTypeCombo.combo().setSelectedIndex(0);
        updateFnoTypes();
        updateNoticeBox(false, true);
        updateSubmitAndAcceptDates();
        updatePostDate();
        updateChargeBox();
        changed = false;
    }

    /**
     * Gathers all messages into one dialog and returns false if any check failed; the
     * separate-reception checks instead show their own dialog and return false at once, skipping
     * the gathered messages.
     */
    private boolean validatePage() {
        boolean isValid = true;
        StringBuilder validateError = new StringBuilder();
        // The length is checked only while the notice field is enabled.
        if (noticeNumber.textField().isEnabled() && noticeNumber.getText().length() > NOTICE_NUMBER_LENGTH) {
            isValid = false;
            validateError.append(
                    GuiBundleHolder
                            .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_NOTICE_NUMBER_ERROR_MESSAGE))
                    .append("\n");
        }

        // While the notice date is enabled, a missing date and an empty number each add a fixed
        // message.
        if (noticeDate.dateChooser().isEnabled()) {
            if (noticeDate.dateChooser().getDate() == null) {
                isValid = false;
                validateError.append("\u041d\u0435\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043d\u044b\u0439 \u0444\u043e\u0440\u043c\u0430\u0442 \u0434\u0430\u0442\u044b\n");
            }
            if (noticeNumber.getText().equals("")) {
                isValid = false;
                validateError.append("\u041d\u0435 \u0437\u0430\u0434\u0430\u043d \u043d\u043e\u043c\u0435\u0440 \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f");
            }
        }

        // заполнение поля "дата почтового штемпеля" обязательно только для способа передачи "почтовый"
        if (mediaTypeCombo.combo().getSelectedIndex() == MEDIA_TYPE_MAIL && postDate.dateChooser().getDate() == null) {
            isValid = false;
            validateError.append("\u041d\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e \u043f\u043e\u043b\u0435 '\u0434\u0430\u0442\u0430 \u043f\u043e\u0447\u0442\u043e\u0432\u043e\u0433\u043e \u0448\u0442\u0435\u043c\u043f\u0435\u043b\u044f'");
        }

        // Each charge sum must be non-empty and parse as a double: "12.5" passes, "" or "12,5"
        // fails.
        if (chargeCheck.isSelected()) {
            for (Map.Entry<String, ChargeRowBox> entry : chargeRows.entrySet()) {
                String sum = entry.getValue().getSum();
                if (!StringUtil.isEmptyString(sum)) {
                    try {
                        Double.parseDouble(sum);
                    } catch (NumberFormatException ex) {
                        isValid = false;
                    }
                } else {
                    isValid = false;
                }
            }

            if (!isValid) {
                validateError
                        .append(GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_CHARGE_ROWS_ERROR_MESSAGE))
                        .append("\n");
            }

        }

        // The skip flag silences only the field-check errors below; forms 017.00, 018.00 and
        // 230.00 with a year after 2012 still go through every other check.
        boolean isFormToSkipValidation = false;
        // 017, 018 и 230.00 после 2012 года - для этих форм не выдаем ошибок валидации
        if (FnoCodeEnum.FNO_017_00.equalsCode(fnoCode()) || FnoCodeEnum.FNO_018_00.equalsCode(fnoCode())
                || (fnoCode().equals(FnoCodeEnum.FNO_230_00.getCode()) && Integer.parseInt(taxPeriod.getYear())> 2012)) {
            isFormToSkipValidation = true;
        }

        // Each mandatory field's value is read back from its widget and checked by the model; a
        // ValidateException message becomes one line of the report.
        if (propertyFields != null && propertyFields.size() > 0) {
            for (Field field : propertyFields) {
                String value =
                        InputSubmitListener.getFieldValueFromComponent(field,
                                renderingContext.getComponentForWidget(field));
                try {
                    fnoModel.checkField(field, value);
                } catch (ValidateException e) {
                    if (!isFormToSkipValidation) {
                        isValid = false;
                        validateError.append(e.getMessage()).append("\n");
                    }

                }
            }
        }

        // Counts the selected checkboxes at the ADDITIONAL and ADDITIONAL_NOTICE positions; two
        // means both are ticked, and they exclude each other.
        int additionalCount = 0;
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isSelected()) {
                if ((DeclarationTypeEnum.values()[i].getTypeId()
                        .equals(DeclarationTypeEnum.ADDITIONAL.getTypeId()))
                        || (DeclarationTypeEnum.values()[i].getTypeId()
                                .equals(DeclarationTypeEnum.ADDITIONAL_NOTICE.getTypeId()))) {
                    additionalCount++;
                }
            }
        }
        // нельзя одновременно отметить признак "дополнительная" и
        // признак "дополнительная по уведомлению"
        if (additionalCount == 2) {
            isValid = false;
            validateError.append(exceptionMessages.get("fnoType"));
        }
        // Forms with separate reception need a branch taxpayer: by IIN when IIN/BIN is required
        // and the year has reached FnoDataHelper.IIN_BIN_YEAR, otherwise by RNN.
        if (isSeparateReceptionFno(fnoCode())) {
            // ищем РНН_ФИЛ и ИИН_ФИЛ поля на форме
            List<Field> rnnFils = fnoModel.findFieldsByName(RNN_FIL);
            List<Field> iinFils = fnoModel.findFieldsByName(IIN_FIL);
            Field rnnFilField = null;
            Field iinFilField = null;
            // Only the first field with each name is used; when none exists the variable stays
            // null.
            if (rnnFils.size() > 0) {
                rnnFilField = rnnFils.get(0);
            }
            if (iinFils.size() > 0) {
                iinFilField = iinFils.get(0);
            }
            String reportYear = taxPeriod.getYear();
            // A non-numeric year makes this false, which leads to the RNN path.
            boolean isIinBinYear =
                    StringUtil.isNumber(reportYear)
                            && Integer.parseInt(reportYear) >= FnoDataHelper.IIN_BIN_YEAR;
            try {
                if (TaxPayerHelper.isIinBinRequired() && isIinBinYear) {
                    // A missing IIN ends validation with its own dialog.
                    if (StringUtil.isEmptyString(iinFil)) {
                        JOptionPane.showMessageDialog(getPanel().getJComponent(),
                                GuiBundleHolder
                                        .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_BIN_NOT_FILLED),
                                GuiBundleHolder
                                        .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                                JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    // Проверяем, присутствует ли ИИН в БД и соответствуют ли ИИН и РНН одному лицу:
                    fnoModel.setValueToField(iinFilField, iinFil);
                    // The IIN must exist as a taxpayer before it is paired with an RNN.
                    if (!TaxPayerHelper.isTaxPayerExistForIinBin(iinFil)) {
                        JOptionPane.showMessageDialog(getPanel().getJComponent(),
                                GuiBundleHolder
                                        .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_BIN_NOT_FOUND),
                                GuiBundleHolder
                                        .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                                JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    // A typed RNN must belong to the same taxpayer as the IIN; a missing one is
                    // looked up from the IIN and stored in rnnFil.
                    if (!StringUtil.isEmptyString(rnnFil)) {
                        if (!TaxPayerHelper.isRnnAndIinOfSamePayer(rnnFil, iinFil)) {
                            JOptionPane
                                    .showMessageDialog(
                                            getPanel().getJComponent(),
                                            GuiBundleHolder
                                                    .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_RNN_IIN_NOT_OF_SAME_TAX_PAYER),
                                            GuiBundleHolder
                                                    .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                                            JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                    else {
                        rnnFil = TaxPayerHelper.findTaxPayerRnnByIinBin(iinFil);
                    }
                    // Writes the checked or looked-up RNN into the branch RNN field of the model.
                    fnoModel.setValueToField(rnnFilField, rnnFil);
                } else {
                    // RNN path, the mirror of the IIN path: a missing RNN stops validation at
                    // once.
                    if (StringUtil.isEmptyString(rnnFil)) {
                        JOptionPane.showMessageDialog(getPanel().getJComponent(),
                                GuiBundleHolder
                                        .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_RNN_NOT_FILLED),
                                GuiBundleHolder
                                        .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                                JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    // Проверяем, присутствует ли РНН в БД и соответствуют ли РНН и ИИН одному лицу:
                    fnoModel.setValueToField(rnnFilField, rnnFil);
                    // The RNN must exist as a taxpayer before it is paired with an IIN.
                    if (!TaxPayerHelper.isTaxPayerExistForRnn(rnnFil)) {
                        JOptionPane.showMessageDialog(getPanel().getJComponent(),
                                GuiBundleHolder
                                        .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_RNN_NOT_FOUND),
                                GuiBundleHolder
                                        .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                                JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    // A typed IIN must match the RNN's taxpayer; a missing one is looked up from
                    // the RNN.
                    if (!StringUtil.isEmptyString(iinFil)) {
                        if (!TaxPayerHelper.isRnnAndIinOfSamePayer(rnnFil, iinFil)) {
                            JOptionPane
                                    .showMessageDialog(
                                            getPanel().getJComponent(),
                                            GuiBundleHolder
                                                    .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_RNN_IIN_NOT_OF_SAME_TAX_PAYER),
                                            GuiBundleHolder
                                                    .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                                            JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                    else {
                        iinFil = TaxPayerHelper.findTaxPayerIinBinByRnn(rnnFil);
                    }
                    // Writes the checked or looked-up IIN into the branch IIN field of the model.
                    fnoModel.setValueToField(iinFilField, iinFil);
                }
            } catch (Exception e) {
                // An exception from these lookups is printed and makes the page invalid.
                e.printStackTrace();
                // The exception message, when present, joins the report shown below.
                isValid = false;
                if (e.getMessage() != null) {
                    validateError.append(e.getMessage()).append("\n");
                }
            }
        }
        if (!isValid) {
            // Shows every gathered message in one error dialog.
            JOptionPane.showMessageDialog(getPanel().getJComponent(),
                    validateError.substring(0, validateError.length()),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Определение фно с разделенной регистрацией документов.
     * 
     * @param code фно
     * @return <code>true</code> если фно входят в число с разделенной регистрацией.
     */
    private boolean isSeparateReceptionFno(String code) {
        // Five form codes use separate reception; validatePage checks branch RNN and IIN only for
        // them.
        return FnoCodeEnum.FNO_200_03.getCode().equals(code) || FnoCodeEnum.FNO_200_02.getCode().equals(code)
                || FnoCodeEnum.FNO_210_02.getCode().equals(code)
                || FnoCodeEnum.FNO_210_03.getCode().equals(code)
                || FnoCodeEnum.FNO_210_04.getCode().equals(code);
    }

    /**
     * Returns the new document id, or null when fillFnoParameters returns null or one of the three
     * caught exceptions occurs; any other exception escapes to the caller.
     */
    private Long registerFno() {
        Long docId = null;
        FnoRegistrationHelper.FnoRegistrationParameters fnoParameters = fillFnoParameters();
        if (fnoParameters == null) {
            return docId;
        }
        try {
            // On success the dialog shows the register number that FnoRegistrationHelper looks up
            // from the new id.
            docId = FnoRegistrationHelper.registerFno(fnoParameters, fnoModel);
            JOptionPane.showMessageDialog(getPanel().getJComponent(),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_SUCCESS_MESSAGE)
                            + " " + FnoRegistrationHelper.getRegisterNumber(docId),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                    JOptionPane.INFORMATION_MESSAGE);
        } catch (FnoRegistrationException ex) {
            // The exception message is a key in exceptionMessages; an unknown key gives a null
            // text.
            String message = exceptionMessages.get(ex.getMessage());
            JOptionPane.showMessageDialog(getPanel().getJComponent(),
                    StringUtil.formatMessageForDialogWindow(message),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                    JOptionPane.ERROR_MESSAGE);
        } catch (SaveDocumentException ex) {
            String errorMessage = "";
            // Puts every field message on its own line in a single dialog.
            for (String message : ex.getFieldMessages()) {
                errorMessage += message + "\n";
            }
            JOptionPane.showMessageDialog(getPanel().getJComponent(),
                    StringUtil.formatMessageForDialogWindow(errorMessage),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                    JOptionPane.ERROR_MESSAGE);
        } catch (BusinessException ex) {
            JOptionPane.showMessageDialog(getPanel().getJComponent(),
                    StringUtil.formatMessageForDialogWindow(ex.getLocalizedMessage()),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                    JOptionPane.ERROR_MESSAGE);
        }
        // Reached after success and after each caught failure alike.
        changed = false;
        return docId;
    }

    /**
     * If fill correct parameters, return them else show error message and return null.
     * 
     * @return Correct fno registration parameters.
     */
    private FnoRegistrationHelper.FnoRegistrationParameters fillFnoParameters() {
        // An empty RNN is looked up from the IIN; a lookup error or a missing result shows a
        // dialog and returns null, and a found RNN stays cached in rnn.
        if (StringUtil.isEmptyString(rnn)) {
            RegistryDelegate registryDelegate = new RegistryDelegateImpl();
            try {
                rnn = registryDelegate.findTaxPayerRnnByIinBin(iin);
            } catch (FnoCheckException ex) {
                JOptionPane.showMessageDialog(getPanel().getJComponent(),
                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_IIN_ERROR),
                        GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
            if (rnn == null) {
                JOptionPane.showMessageDialog(getPanel().getJComponent(),
                        GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_IIN_NOT_FOUND_IN_DB),
                        GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }
        FnoRegistrationHelper.FnoRegistrationParameters fnoParameters =
                new FnoRegistrationHelper.FnoRegistrationParameters();
        fnoParameters.setRnn(rnn);
        fnoParameters.setIin(iin);
        fnoParameters.setFnoCode(fnoCode());
        fnoParameters.setVersion(version);
        fnoParameters.setTaxPeriod(taxPeriod);
        List<DeclarationTypeEnum> fnoTypes = new ArrayList<DeclarationTypeEnum>();
        // Checkbox i maps to values()[i], except index 8, which adds ADDITIONAL and NOTICE;
        // ticking indices 0 and 8 gives [values()[0], ADDITIONAL, NOTICE].
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isSelected()) {
                if (i == 8) {
                    fnoTypes.add(DeclarationTypeEnum.ADDITIONAL);
                    fnoTypes.add(DeclarationTypeEnum.NOTICE);
                } else {
                    fnoTypes.add(DeclarationTypeEnum.values()[i]);
                }
            }
        }
        for (DeclarationTypeEnum typeEnum : fnoTypes) {
            // Liquidation of the VAT 300 form needs the user's confirmation; declining returns
            // null, so nothing is registered.
            if (typeEnum.name().equals(DeclarationTypeEnum.LIQUIDATION.name())
                    && fnoCode().equals(FnoCodeEnum.VAT_DECLARATION_300.getCode())) {
                if (!niOpener.showConfirmFno300Liquidation()) {
                    return null;
                }
            }
        }

        fnoParameters.setFnoTypes(fnoTypes);
        // The selected media name is sent in Russian: a Kazakh mail or paper name is replaced by
        // its Russian text, and other names pass unchanged. A media type must be selected, because
        // getMediaType is dereferenced.
        fnoParameters.setMediaType((String) mediaTypeCombo.combo().getSelectedItem());
        if (fnoParameters.getMediaType().equals(
                BundleHelper.getMessageExtended(GuiBundleHolder.class, FnoCompletionKeyHolder.MAIL,
                        LocaleUtil.KAZ_LOCALE, false))) {
            fnoParameters.setMediaType(BundleHelper.getMessageExtended(GuiBundleHolder.class,
                    FnoCompletionKeyHolder.MAIL, LocaleUtil.RUS_LOCALE, false));
        } else if (fnoParameters.getMediaType().equals(
                BundleHelper.getMessageExtended(GuiBundleHolder.class, FnoCompletionKeyHolder.PAPER,
                        LocaleUtil.KAZ_LOCALE, false))) {
            fnoParameters.setMediaType(BundleHelper.getMessageExtended(GuiBundleHolder.class,
                    FnoCompletionKeyHolder.PAPER, LocaleUtil.RUS_LOCALE, false));
        }

        // Recomputing here makes the sent dates match the current combos and post date, not only
        // the last event.
        updateSubmitAndAcceptDates(); // мало ли как они заполнены, все пересчитаем
        fnoParameters.setSubmitDate(submitDate.dateChooser().getDate());
        fnoParameters.setAcceptDate(acceptDate.dateChooser().getDate());
        // The post date is sent only while it is editable, and the notice number and date only
        // while the number field is enabled.
        if (postDate.isEnabled()) {
            fnoParameters.setPostDate(postDate.dateChooser().getDate());
        }

        if (noticeNumber.isEnabled()) {
            fnoParameters.setNoticeNumber(noticeNumber.getText());
            fnoParameters.setNoticeDate(noticeDate.dateChooser().getDate());
        }

        // All charge sums are collected whatever the checkbox; the checkbox state is sent
        // separately as the charge-ready flag.
        fnoParameters.setChargeReady(chargeCheck.isSelected());
        Map<String, String> rows = new HashMap<String, String>();
        for (Map.Entry<String, ChargeRowBox> entry : chargeRows.entrySet()) {
            rows.put(entry.getKey(), entry.getValue().getSum());
        }
        fnoParameters.setChargeRows(rows);
        return fnoParameters;
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event, boolean isPageRefresh) {
        // сохраняем текущий признак видимости панели, чтобы восстановить его при выходе
        boolean isVisible = startPagePanel.isVisible();
        // The page stays hidden while the period dialog is open, so stale data is not seen behind
        // it.
        startPagePanel.setVisible(false);

        NIPeriodChoosingWindow periodChoosingWindow =
                new NIPeriodChoosingWindow(
                        JOptionPane.getFrameForComponent(startPagePanel.getJComponent()));
        periodChoosingWindow.setVisible();
        // With no form chosen on a first show, a later back-button click is scheduled and the old
        // visibility restored; on a refresh the page is shown again with its previous data.
        if (periodChoosingWindow.getFnoModel() == null) {
            if (!isPageRefresh) // форма не выбрана - заполнить страницу нечем, возвращаемся назад
            {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        ((JButton) ShellModuleArea.getInstance().getBackButton().getJComponent()).doClick();
                    }
                };
                ZSpecialFactory.invokeLater(runnable);
                // возвращаем видимость и выходим
                startPagePanel.setVisible(isVisible);
                return;
            }
        } else {
            // Every value from the dialog is stored before the calls below, all of which read
            // these fields.
            fnoModel = periodChoosingWindow.getFnoModel();
            rnn = periodChoosingWindow.getRnn();
            iin = periodChoosingWindow.getIin();
            taxPeriod = periodChoosingWindow.getTaxPeriod();
            version = periodChoosingWindow.getVersion();
            // Prepares the model's checker before validatePage or KeyFieldsListener call
            // checkField or setValueToField.
            FnoRegistrationHelper.initCheckerForModel(fnoModel);
            initData(); // повторную инициализацию списков и слушателей
            // блокирует флаг dataInitialized
            fillRegFieldsPanel(); // заполняем доп панель обязательными
            // полями формы для регистрации
            switchToDefaultValue();
        }

        // если не вышли таки штатно, продолжаем показывать страницу...
        startPagePanel.setVisible(true);
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // A normal show is treated as a first show, so cancelling the dialog navigates back.
        performShowPageEvent(event, false);
    }

    @Override
    public boolean isCanBeRefreshed() {
        // Refreshing is allowed, so the page can be shown again for another form.
        return true;
    }

    /**
     * Receives widget events from the rendering context; both leaving a field and acting on it
     * store the value, while choosing a field does nothing.
     */
    private class KeyFieldsListener implements FieldChooseListener, IFieldActionListener {

        @Override
        public void fieldChosen(Field field, JComponent c) {
            // ничего не делаем по выборе...
        }

        @Override
        public void fieldUnchosen(Field field, JComponent c) {
            storeValue(field, c);
        }

        @Override
        public void fieldAction(Field field, JComponent c) {
            storeValue(field, c);
        }

        /**
         * Groups the model's FieldData by name; each field name must be present in that map, since
         * its list is dereferenced.
         */
        private void storeValue(Field field, JComponent c) {
            // группируем список данных по имени поля
            Map<String, List<FieldData>> fields =
                    com.epam.sono.app.helper.fno.FnoDataHelper.getFieldDataMapGroupedByName(fnoModel
                            .getFnoData());
            String value = InputSubmitListener.getFieldValueFromComponent(field, c);
            String fieldName = field.getFieldName();
            // из группы данных вытаскиваем список по имени поля и
            // заменяем
            // значение каждой FieldData
            if (fields.get(fieldName).size() > 1) {
                for (FieldData f : fields.get(fieldName)) {
                    f.setData(value);
                }
            }
            try {
                // The branch RNN or IIN is cached before model validation runs, so even a rejected
                // value is kept for validatePage.
                if (RNN_FIL.equals(fieldName)) {
                    rnnFil = value;
                }
                else if (IIN_FIL.equals(fieldName)) {
                    iinFil = value;
                }
                // A value accepted by the model restores the normal border; a ValidateException
                // gives an error border and a message popup.
                fnoModel.setValueToField(field, value);
                c.setBorder(BorderFactory.createLineBorder(GuiDecoration.COLOR_BORDER));
            } catch (ValidateException e) {
                c.setBorder(BorderFactory.createLineBorder(GuiDecoration.COLOR_BORDER_ERROR));
                final Point point = new Point(c.getLocation());
                SwingUtilities.convertPointToScreen(point, c);
                // The popup shows the validation message 2 px below the component.
                final Popup popup =
                        PopupFactory.getSharedInstance().getPopup(c, new JLabel(e.getMessage()), point.x,
                                (point.y + c.getHeight() + 2));
                popup.show();
                // A background thread waits 3500 ms and then hides the popup on the event thread;
                // if interrupted, it logs and hides it at once.
                new Thread() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3500);
                        } catch (InterruptedException ine) {
                            LOGGER.info("The pop-up shower thread is interrupted");
                        }
                        // скрываем подсказку в потоке EDT
                        ZSpecialFactory.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                popup.hide();
                            }
                        });
                    }
                }.start();
            }
        }

    }

    /**
     * Handles both popup items: validation first, then registration, and for "register and data
     * input" the editor opens.
     */
    private class FnoRegistrationListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (validatePage()) {
                Long docId = registerFno();
                // The editor opens only after a registration that returned an id; code and version
                // come from the stored document, not from the page.
                if ((e.getActionCommand()
                        .equals(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_REGISTER_AND_DATA_INPUT.name())
                        && docId != null)) {
                    String fnoCode = FnoRegistrationHelper.getFnoCodeByDocId(docId);
                    Integer fnoVersion = FnoRegistrationHelper.getFnoVersionByDocId(docId);
                    niOpener.openPartiallyFilledDeclaration(fnoCode, fnoVersion, docId,
                            EditorMode.COMPLEMENT);
                }
            }
        }
    }
}

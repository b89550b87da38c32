/*
 * Builds a modal dialog where the user enters a seller, a buyer, a mark number and date, and a
 * formation reason for a declaration request, then submits it through the request facade. The
 * constructor lays out labelled rows in a vertical box and wires the reason listeners and the
 * buyer-country listener. It then registers field validators on one shared ValidatorHelper, and
 * those listeners later add or remove validators on that same helper. Pressing OK checks the
 * helper, builds a DeclarationRequest, has the facade check it, and inserts it only if the check
 * reports no errors. Check errors, FLK errors and success each end in a different message, and
 * show() resets the text fields before displaying the dialog.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming.dialogs;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.ValidatorHelper;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiRequestFlkErrorEnum;
import com.epam.sono.desktop2.modules.ts.journals.requests.common.TSTaxUnionCountryHelper;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.facade.api.ts.SotoRequestFacade;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestType;
import com.epam.soto.persistence.entity.data.TaxUnionCountry;
import com.epam.soto.persistence.request.CheckRequestResult;
import com.epam.soto.persistence.request.CheckRequestResultHolder;
import com.epam.soto.persistence.request.CheckRequestResultType;
import com.epam.soto.persistence.request.InsertRequestResult;
import com.epam.soto.persistence.request.RequestFlkError;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

/**
 * Every widget is created in a field initializer, so the constructor only arranges them. The same
 * instances are later read by createRequest and cleared by setDefaultValues.
 */
public class CreateRequestDialog extends ZwDialog {

    /**
     * Supplies the country maps for both choosers. It must stay declared above the chooser fields,
     * because Java runs field initializers in textual order.
     */
    private TSTaxUnionCountryHelper tsTaxUnionCountryHelper = new TSTaxUnionCountryHelper();

    /**
     * Obtained once per dialog instance and used for both checkRequest and insertRequest on the OK
     * path.
     */
    private SotoRequestFacade sotoRequestFacade = SotoDelegate.getRequestFacade();

    private ZLabeledTextField sellerBinInnText = ZFactory.labeledTextField(TSKeyHolder.REQUEST_CREATE_ACTION_SELLER_IIN_BIN);
    private ZLabeledTextField sellerNameTextField = ZFactory.labeledTextField(TSKeyHolder.REQUEST_CREATE_ACTION_SELLER_NAME);
    /**
     * Filled from getTaxUnionKZValueMap. The constructor preselects the KZ code, and
     * setDefaultValues never resets it, so a changed seller country survives later show() calls.
     */
    private ZSearchableChooser sellerCountryCodeSearchableChooser = ZFactory.labeledSearchableChooser(TSKeyHolder.REQUEST_CREATE_ACTION_SELLER_COUNTRY_CODE, tsTaxUnionCountryHelper.getTaxUnionKZValueMap());


    private ZLabeledTextField buyerBinIinText = ZFactory.labeledTextField(TSKeyHolder.REQUEST_CREATE_ACTION_BUYER_IIN_BIN);
    private ZLabeledTextField buyerNameTextField = ZFactory.labeledTextField(TSKeyHolder.REQUEST_CREATE_ACTION_BUYER_NAME);

    private ZLabeledTextField markNumTextField = ZFactory.labeledTextField(TSKeyHolder.REQUEST_CREATE_ACTION_MARK_NUM);
    private ZLabeledDateChooser markDateChooser = ZFactory.labeledDateChooser(TSKeyHolder.REQUEST_CREATE_ACTION_MARK_DATE);

    /**
     * Filled from the helper's other map. The LActionL listener attached in the constructor makes
     * its selection decide which length rules apply to the buyer BIN/IIN field.
     */
    private ZSearchableChooser buyerCountryCodeSearchableChooser = ZFactory.labeledSearchableChooser(TSKeyHolder.REQUEST_CREATE_ACTION_BUYER_COUNTRY_CODE, tsTaxUnionCountryHelper.getTaxUnionCountryWithoutKZValuesMap());

    /**
     * Holds the three reason rows. It starts with the red border, loses it when any reason is
     * picked, and gets it back on a FORMATION_REASON_EMPTY FLK error.
     */
    ZwBox formationReasonsBox = ContainerFactory.box(false, false);
    /**
     * The constructor adds the three reason radios to this group.
     */
    private ZwRadioGroup formationReasonsGroup = new ZwRadioGroup();

    private ZwLabel reasonOfFormationLabel = ComponentFactory.label(TSKeyHolder.REQUEST_CREATE_ACTION_REASON_OF_FORMATION);
    private ZwLabel absenceElectronicStatementLabel = ComponentFactory.label(TSKeyHolder.REQUEST_CREATE_ACTION_ABSENCE_ELECTRONIC_STATEMENT);
    /**
     * The reason radios have empty captions. Their text comes from the separate labels, which are
     * also wired as click targets.
     */
    private final ZwRadioButton absenceElectronicStatementRadio = ComponentFactory.radioButton("");

    private ZwLabel disparityBetweenPaperAndElectronicStatementLabel = ComponentFactory.label(TSKeyHolder.REQUEST_CREATE_ACTION_DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT);
    private ZwRadioButton disparityBetweenPaperAndElectronicStatementRadio = ComponentFactory.radioButton("");

    private ZwLabel otherReasonsLabel = ComponentFactory.label(TSKeyHolder.REQUEST_CREATE_ACTION_OTHER_REASONS);
    private ZwRadioButton otherReasonsRadio = ComponentFactory.radioButton("");

    /**
     * Holds the reason text area. It starts hidden and is shown only by the
     * disparity/other-reasons listener.
     */
    ZwBox contentOfReasonBox = ContainerFactory.box(false, false);
    private ZwLabel contentOfReasonLabel = ComponentFactory.label(TSKeyHolder.REQUEST_CREATE_ACTION_CONTENT_OF_REASON);
    private ZwTextArea contentOfReasonDetail = new ZwTextArea();

    private ZwButton okButton = ComponentFactory.button(TSKeyHolder.REQUEST_CREATE_ACTION_OK_BUTTON);
    private ZwButton cancelButton = ComponentFactory.button(TSKeyHolder.REQUEST_CREATE_ACTION_CANCEL_BUTTON);

    /**
     * Vertical box holding every row and the button panel. Its JComponent is the single child
     * added to the dialog.
     */
    private ZwBox componentsPanel;

    /**
     * Collects component/validator pairs. The OK button consults isValid(), while the reason
     * listeners and LActionL add or remove entries at runtime, so what counts as valid depends on
     * earlier user choices.
     */
    private ValidatorHelper validatorHelper = new ValidatorHelper();

    /**
     * A single red line border, 2 pixels wide. It is used for the initial reason highlight and for
     * FLK error highlighting.
     */
    Border border = BorderFactory.createLineBorder(Color.RED, 2);

    ValidatorFactory validatorFactory = ValidatorFactory.getInstance();

    /**
     * Parents the dialog to the application frame and makes it modal. Rows are added top to bottom
     * with struts between them, and addValidators runs last, once every component exists.
     */
    public CreateRequestDialog() {
        super(SonoClientNI.getApplicationFrame(), true);
        componentsPanel = ContainerFactory.box(false, true);
        componentsPanel.strut();

        //==========================================================================================================
        //Seller Country

        sellerCountryCodeSearchableChooser.label().setFixWidth(GuiConstantsEnum.LABEL_WIDTH);
        // The chooser is keyed by the country's code string, the same form createRequest later
        // reads back through getText().
        sellerCountryCodeSearchableChooser.setSelectedItem(TaxUnionCountry.COUNTRY_KZ.getCodeStr());
        componentsPanel.add(sellerCountryCodeSearchableChooser);
        componentsPanel.strut();

        //==========================================================================================================
        //Seller Bin/Iin

        sellerBinInnText.label().setFixWidth(GuiConstantsEnum.LABEL_WIDTH);
        componentsPanel.add(sellerBinInnText);
        componentsPanel.strut();
        componentsPanel.strut();

        //==========================================================================================================
        //Seller Name

        sellerNameTextField.label().setFixWidth(GuiConstantsEnum.LABEL_WIDTH);
        componentsPanel.add(sellerNameTextField);
        componentsPanel.strut();

        //==========================================================================================================
        //Buyer Country

        buyerCountryCodeSearchableChooser.label().setFixWidth(GuiConstantsEnum.LABEL_WIDTH);
        // The listener only fires on a selection change. Until then the buyer BIN/IIN keeps the
        // generic max-14 rule from addValidators, and LActionL replaces it with country-specific
        // limits.
        buyerCountryCodeSearchableChooser.addChangeSelectedItemListener(new LActionL());
        componentsPanel.add(buyerCountryCodeSearchableChooser);
        componentsPanel.strut();

        //==========================================================================================================
        //Buyer Bin/Iin

        buyerBinIinText.label().setFixWidth(GuiConstantsEnum.LABEL_WIDTH);
        componentsPanel.add(buyerBinIinText);
        componentsPanel.strut();
        componentsPanel.strut();

        //==========================================================================================================
        //Buyer Name

        buyerNameTextField.label().setFixWidth(GuiConstantsEnum.LABEL_WIDTH);
        componentsPanel.add(buyerNameTextField);
        componentsPanel.strut();

        //==========================================================================================================
        //Mark num

        markNumTextField.label().setFixWidth(GuiConstantsEnum.LABEL_WIDTH);
        componentsPanel.add(markNumTextField);
        componentsPanel.strut();

        //==========================================================================================================
        //Mark date

        markDateChooser.label().setFixWidth(GuiConstantsEnum.LABEL_WIDTH);
        // No lower bound is set. The upper bound is the time the dialog was constructed, so a
        // dialog reused later keeps that older upper bound.
        markDateChooser.dateChooser().setSelectableDateRange(null, new Date());
        componentsPanel.add(markDateChooser);
        componentsPanel.strut();


        //==========================================================================================================

        formationReasonsGroup.add(absenceElectronicStatementRadio);
        formationReasonsGroup.add(disparityBetweenPaperAndElectronicStatementRadio);
        formationReasonsGroup.add(otherReasonsRadio);

        componentsPanel.add(reasonOfFormationLabel);
        componentsPanel.strut();

        // Each reason row is a horizontal box with the label first and then its radio.
        final ZwBox absenceElectronicStatementBox = ContainerFactory.box(true, false);
        absenceElectronicStatementBox.add(absenceElectronicStatementLabel);
        absenceElectronicStatementBox.add(absenceElectronicStatementRadio);

        formationReasonsBox.add(absenceElectronicStatementBox);
        formationReasonsBox.strut();

        final ZwBox disparityBetweenPaperAndElectronicStatementBox = ContainerFactory.box(true, false);
        disparityBetweenPaperAndElectronicStatementBox.add(disparityBetweenPaperAndElectronicStatementLabel);
        disparityBetweenPaperAndElectronicStatementBox.add(disparityBetweenPaperAndElectronicStatementRadio);
        disparityBetweenPaperAndElectronicStatementBox.setEnabled(true);

        formationReasonsBox.add(disparityBetweenPaperAndElectronicStatementBox);
        formationReasonsBox.strut();

        final ZwBox otherReasonsBox = ContainerFactory.box(true, false);
        otherReasonsBox.add(otherReasonsLabel);
        otherReasonsBox.add(otherReasonsRadio);
        otherReasonsBox.setEnabled(true);

        formationReasonsBox.add(otherReasonsBox);
        formationReasonsBox.strut();

        // The red border marks the reason section as still needing a choice until one of the
        // reason listeners clears it.
        formationReasonsBox.setBorder(border);

        componentsPanel.add(formationReasonsBox);
        componentsPanel.strut();

        //==========================================================================================================

        contentOfReasonBox.add(contentOfReasonLabel);
        contentOfReasonBox.add(new ZwScrollPane(contentOfReasonDetail));
        // Hidden by default. The absence-of-statement listener hides it again, and the other two
        // reasons show it.
        contentOfReasonBox.setVisible(false);

        componentsPanel.add(contentOfReasonBox);
        componentsPanel.strut();

        //==========================================================================================================

        absenceElectronicStatementLabel.addMouseListener(new AbsenceElectronicStatementListener(absenceElectronicStatementRadio));
        disparityBetweenPaperAndElectronicStatementLabel.addMouseListener(new DisparityAndOtherReasonsStatementListener(disparityBetweenPaperAndElectronicStatementRadio));
        otherReasonsLabel.addMouseListener(new DisparityAndOtherReasonsStatementListener(otherReasonsRadio));

        absenceElectronicStatementRadio.addActionListener(new AbsenceElectronicStatementListener(absenceElectronicStatementRadio));
        disparityBetweenPaperAndElectronicStatementRadio.addActionListener(new DisparityAndOtherReasonsStatementListener(disparityBetweenPaperAndElectronicStatementRadio));
        otherReasonsRadio.addActionListener(new DisparityAndOtherReasonsStatementListener(otherReasonsRadio));

        //==========================================================================================================

        ZwPanel buttonPanel = ContainerFactory.panel();

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        // The button row is fixed at the dialog width (750) and 40 pixels high, with the buttons
        // centred.
        buttonPanel.setFixSize(new Dimension(GuiConstantsEnum.WIDTH, GuiConstantsEnum.BUTTONS_PANEL_HEIGHT));

        buttonPanel.add(okButton);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // If the helper reports invalid input, nothing is sent to the facade.
                if (validatorHelper.isValid()) {
                    // Clears red borders left by an earlier failed insert before the new attempt,
                    // so only fresh FLK errors are highlighted.
                    disableAllFlkErrorBorders();

                    DeclarationRequest declarationRequest = createRequest();
                    // A server-side check runs before any insert. If it reports errors, the
                    // request is never inserted and the dialog stays open for correction.
                    CheckRequestResult result = sotoRequestFacade.checkRequest(declarationRequest);

                    if (result.isErrorsExists()) {
                        processCheckRequestResultErrors(result, declarationRequest);
                    } else {

                        InsertRequestResult requestResultBean = sotoRequestFacade.insertRequest(declarationRequest);

                        List<RequestFlkError> requestFlkErrorList = requestResultBean.getFlkErrors();

                        // A null list and an empty list both count as a successful insert.
                        if (requestFlkErrorList != null && !requestFlkErrorList.isEmpty()) {
                            editRequestFlkErrors(requestFlkErrorList);
                        } else {
                            // The dialog is hidden before the confirmation box appears. Its field
                            // values stay in place until the next show() resets them.
                            setVisible(false);
                            showMessage(GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_REQUEST_CREATED), GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_TITLE), JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                } else {
                    showEmptyFieldsMessage();
                }
            }
        });

        buttonPanel.add(cancelButton);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hides the dialog without clearing anything; clearing happens in the next show().
                dialog.setVisible(false);
            }

        });

        componentsPanel.add(buttonPanel);

        //==========================================================================================================

        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_TITLE));
        dialog.add(componentsPanel.getJComponent());

        // Starts at 750 x 490. The reason listeners later resize it to 495 or 560.
        dialog.setSize(GuiConstantsEnum.WIDTH, GuiConstantsEnum.HEIGHT_DEFAULT);
        addValidators();
    }

    /**
     * Walks the check holders in order. The first holder whose type is one of the three handled
     * types shows its message, and the loop stops there, so at most one message appears. Holders
     * of any other type are skipped, so a result with only such errors shows nothing and leaves
     * the dialog open.
     */
    private void processCheckRequestResultErrors(CheckRequestResult result, DeclarationRequest request) {
        for (CheckRequestResultHolder holder : result.getCheckRequestResultHolders()) {
            if (holder.getResultType() == CheckRequestResultType.REQUEST_ALREADY_EXISTS) {
                // The inspector name is taken from the holder's info map under the key
                // "inspectorName" and placed into the message.
                showMessage(GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_INSPECTOR_NAME_MESSAGE, holder.getInfoHolder().get("inspectorName")), GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_ERROR_TITLE), JOptionPane.INFORMATION_MESSAGE);
                break;
            }
            if (holder.getResultType() == CheckRequestResultType.REQUEST_TYPE_MISMATCHED) {
                // The message quotes the XML id of the request type chosen through the reason
                // radios.
                showMessage(GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_INCORRECT_REQUEST_TYPE_MESSAGE, request.getRequestType().getXmlId()), GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_ERROR_TITLE), JOptionPane.INFORMATION_MESSAGE);
                break;
            }
            if (holder.getResultType() == CheckRequestResultType.REQUEST_TYPE_2_OR_3_AND_DECLARATION_NOT_EXISTS) {
                showMessage(GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_DECLARATION_NOT_FOUND_MESSAGE), GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_CREATE_ACTION_ERROR_TITLE), JOptionPane.INFORMATION_MESSAGE);
                break;
            }
        }
    }

    private void showEmptyFieldsMessage() {
    }

    /**
     * Only the six text components are cleared. The country choosers, the date and the reason
     * radio keep their previous values between openings.
     */
    public void show() {
        setDefaultValues();
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * One strict not-empty validator instance is shared by several components. Limits registered
     * here: seller BIN exactly 12, both names at most 400, buyer BIN at most 14 (until LActionL
     * replaces it), mark number at most 18, reason text at most 2000.
     */
    private void addValidators() {
        Validator notEmptyValidator = validatorFactory.getStrictNotEmptyValidator(true);

        Validator binIinMaxLengthValidator = validatorFactory.getMaxLengthValidator(14, false);
        Validator nameMaxLengthValidator = validatorFactory.getMaxLengthValidator(400, false);
        Validator offCodeMaxLengthValidator = validatorFactory.getMaxLengthValidator(9, false);
        Validator reasonMaxLengthValidator = validatorFactory.getMaxLengthValidator(2000, false);

        // buyer country choice

        validatorHelper.addObservableValidatedComponent(buyerCountryCodeSearchableChooser.choice(), notEmptyValidator);

        // seller fields validation
        ZwTextField textField = sellerBinInnText.textField();
        // The seller BIN/IIN gets only a fixed-length rule of 12, with no separate not-empty
        // validator.
        validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getFixedLengthValidator(12, true));

        textField = sellerNameTextField.textField();
        validatorHelper.addObservableValidatedComponent(textField, notEmptyValidator);
        validatorHelper.addObservableValidatedComponent(textField, nameMaxLengthValidator);

        // buyer fields validation
        textField = buyerBinIinText.textField();
        validatorHelper.addObservableValidatedComponent(textField, notEmptyValidator);
        validatorHelper.addObservableValidatedComponent(textField, binIinMaxLengthValidator);

        textField = buyerNameTextField.textField();
        validatorHelper.addObservableValidatedComponent(textField, notEmptyValidator);
        validatorHelper.addObservableValidatedComponent(textField, nameMaxLengthValidator);

        // mark date validation
        validatorHelper.addObservableValidatedComponent(markDateChooser.dateChooser(), notEmptyValidator);

        // markNum validation
        textField = markNumTextField.textField();
        validatorHelper.addObservableValidatedComponent(textField, notEmptyValidator);
        validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getMaxLengthValidator(18, false));

        // The 2000-character cap is registered from the start. A not-empty rule is added only when
        // the disparity or other-reasons radio is chosen.
        validatorHelper.addObservableValidatedComponent(contentOfReasonDetail, reasonMaxLengthValidator);
    }

    /**
     * Copies field values into a new DeclarationRequest without any checks of its own. It relies
     * on the OK handler having already passed validatorHelper.isValid().
     */
    private DeclarationRequest createRequest() {
        DeclarationRequest declarationRequest = new DeclarationRequest();

        // seller fields
        String sellerBinIin = sellerBinInnText.getText();
        declarationRequest.setIdSeller(sellerBinIin);
        String sellerName = sellerNameTextField.getText();
        declarationRequest.setNameSeller(sellerName);
        // Country values are the chooser's text, which is the code string form used elsewhere for
        // KZ.
        String sellerCountryCode = sellerCountryCodeSearchableChooser.getText();
        declarationRequest.setCountrySeller(sellerCountryCode);

        // buyer fields
        String buyerBinIin = buyerBinIinText.getText();
        declarationRequest.setIdBuyer(buyerBinIin);
        String buyerName = buyerNameTextField.getText();
        declarationRequest.setNameBuyer(buyerName);
        String buyerCountryCode = buyerCountryCodeSearchableChooser.getText();
        declarationRequest.setCountryBuyer(buyerCountryCode);

        // markNum fields
        String regNumberStatement = markNumTextField.getText();
        declarationRequest.setMarkNum(regNumberStatement);
        declarationRequest.setMarkNum(markNumTextField.getText());

        // markDate fields
        declarationRequest.setMarkDate(markDateChooser.dateChooser().getDate());

        // request type fields
        if (absenceElectronicStatementRadio.isSelected()) {
            declarationRequest.setRequestType(DeclarationRequestType.ABSENCE_ELECTRONIC_STATEMENT);
        } else {
            if (disparityBetweenPaperAndElectronicStatementRadio.isSelected()) {
                declarationRequest.setRequestType(DeclarationRequestType.DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT);
            } else if (otherReasonsRadio.isSelected()) {
                declarationRequest.setRequestType(DeclarationRequestType.OTHER_REASONS);
            }

            String contentOfReason = contentOfReasonDetail.getText();

            if (!StringUtil.isEmptyStringTrim(contentOfReason)) {
                declarationRequest.setReasonContent(contentOfReason.trim());
            }
        }

        return declarationRequest;
    }

    /**
     * Resets the text fields to empty strings so each show() starts with blank text entries.
     */
    private void setDefaultValues() {
        sellerBinInnText.setText("");
        sellerNameTextField.setText("");
        buyerBinIinText.setText("");
        buyerNameTextField.setText("");
        markNumTextField.setText("");
        contentOfReasonDetail.setText("");
    }

    /**
     * Maps each FLK error to its GUI enum with valueOf, adds one message line per error to a
     * single ErrorMessageDialog, and highlights the related field. The three seller ID errors all
     * mark the seller BIN field, the three buyer ID errors mark the buyer BIN field, and
     * FORMATION_REASON_EMPTY marks the reason box. Any other error adds a message only. The dialog
     * is shown once, after every error has been added.
     */
    private void editRequestFlkErrors(List<RequestFlkError> requestFlkErrorList) {

        ErrorMessageDialog errorMessageDialog = new ErrorMessageDialog();

        GuiRequestFlkErrorEnum guiRequestFlkErrorEnum = null;
        for (RequestFlkError requestFlkError : requestFlkErrorList) {
            guiRequestFlkErrorEnum = GuiRequestFlkErrorEnum.valueOf(requestFlkError);

            errorMessageDialog.add(TSKeyHolder.REQUEST_FLK_ERROR_MESSAGE, guiRequestFlkErrorEnum.getTsKeyHolder());

            switch (guiRequestFlkErrorEnum) {
                case ID_SELLER_ABSENT:
                    setErrorBorder(sellerBinInnText.textField(), true, border);
                    break;
                case ID_SELLER_INCORRECT_FORMAT:
                    setErrorBorder(sellerBinInnText.textField(), true, border);
                    break;
                case ID_SELLER_CONTROL_POSITION_CHECK_FAILED:
                    setErrorBorder(sellerBinInnText.textField(), true, border);
                    break;
                case ID_BUYER_ABSENT:
                    setErrorBorder(buyerBinIinText.textField(), true, border);
                    break;
                case ID_BUYER_INCORRECT_FORMAT:
                    setErrorBorder(buyerBinIinText.textField(), true, border);
                    break;
                case ID_BUYER_CONTROL_POSITION_CHECK_FAILED:
                    setErrorBorder(buyerBinIinText.textField(), true, border);
                    break;
                case FORMATION_REASON_EMPTY:
                    setErrorBorder(formationReasonsBox, true, border);
                    break;
                default:
                    break;
            }
        }
        errorMessageDialog.show();
    }

    /**
     * When the flag is true, the given border is applied as is, so passing null also removes the
     * border. When it is false, the border is always removed.
     */
    private void setErrorBorder(ZwAbstractComponent component, boolean disable, Border border) {
        if (disable) {
            component.setBorder(border);
        } else {
            component.setBorder(null);
        }
    }

    /**
     * Passing a null border through the true branch clears the borders on the seller BIN, buyer
     * BIN and reason text components. The reason box border is cleared by the reason listeners
     * instead.
     */
    private void disableAllFlkErrorBorders() {
        setErrorBorder(sellerBinInnText.textField(), true, null);
        setErrorBorder(sellerBinInnText.textField(), true, null);
        setErrorBorder(sellerBinInnText.textField(), true, null);
        setErrorBorder(buyerBinIinText.textField(), true, null);
        setErrorBorder(buyerBinIinText.textField(), true, null);
        setErrorBorder(buyerBinIinText.textField(), true, null);
        setErrorBorder(contentOfReasonDetail, true, null);
    }

    /**
     * Combines a MouseAdapter and an ActionListener, so one subclass handles both a label click
     * and its radio's action event.
     */
    private abstract class StatementListener extends MouseAdapter implements RadioButtonsSwitchable, ActionListener {
        public abstract void mouseClicked(MouseEvent e);

        public abstract void actionPerformed(ActionEvent e);

        @Override
        public void switchButtons(ZwRadioButton radioButton) {
            if (!radioButton.isSelected()) {
                radioButton.setSelected(true);
            }
        }
    }

    private interface RadioButtonsSwitchable {
        public void switchButtons(ZwRadioButton radioButton);
    }

    /**
     * Handles the absence-of-statement reason, which needs no reason text.
     */
    private class AbsenceElectronicStatementListener extends StatementListener {
        private ZwRadioButton radioButton;

        private AbsenceElectronicStatementListener(ZwRadioButton radioButton) {
            this.radioButton = radioButton;
        }

        /**
         * A label click does not select the radio by itself, so the radio is selected here after
         * the shared action runs.
         */
        public void mouseClicked(MouseEvent e) {
            action();
            switchButtons(radioButton);
        }

        /**
         * The radio's own action event arrives with the radio already selected, so only the shared
         * action runs.
         */
        public void actionPerformed(ActionEvent e) {
            action();
        }

        /**
         * Hides the reason text, clears the reason highlight, and drops the reason area from the
         * helper so its validators no longer affect isValid(). The dialog is then resized to 750 x
         * 495 (490 + 5) and re-centred.
         */
        private void action() {
            contentOfReasonBox.setVisible(false);
            formationReasonsBox.setBorder(null);
            validatorHelper.removeObservableValidatedComponent(contentOfReasonDetail);

            dialog.setSize(GuiConstantsEnum.WIDTH, GuiConstantsEnum.HEIGHT_DEFAULT + GuiConstantsEnum.TRANSLOCATION_BY_HEIGTH);
            GuiUtils.centerAndShow(dialog);
        }

    }

    /**
     * One class serves both the disparity radio and the other-reasons radio, each instance bound
     * to its own radio.
     */
    private class DisparityAndOtherReasonsStatementListener extends StatementListener {
        private ZwRadioButton radioButton;

        private DisparityAndOtherReasonsStatementListener(ZwRadioButton radioButton) {
            this.radioButton = radioButton;
        }

        public void mouseClicked(MouseEvent e) {
            action();
            switchButtons(radioButton);
        }

        public void actionPerformed(ActionEvent e) {
            action();
        }

        /**
         * Selects the bound radio, shows the reason box, clears the highlight, and registers a
         * strict not-empty validator on the reason area so OK requires reason text. The dialog
         * grows to 750 x 560 and is re-centred.
         */
        private void action() {
            radioButton.setSelected(true);
            contentOfReasonBox.setVisible(true);
            formationReasonsBox.setBorder(null);

            Validator notEmptyValidator = validatorFactory.getStrictNotEmptyValidator(true);

            validatorHelper.addObservableValidatedComponent(contentOfReasonDetail, notEmptyValidator);

            dialog.setSize(GuiConstantsEnum.WIDTH, GuiConstantsEnum.HEIGHT_EXTENDED);
            GuiUtils.centerAndShow(dialog);
        }

    }

    /**
     * Pixel sizes used for layout. HEIGHT_EXTENDED works out to 490 + 70 = 560, which leaves room
     * for the visible reason box.
     */
    private interface GuiConstantsEnum {
        int WIDTH = 750;
        int HEIGHT_DEFAULT = 490;
        int HEIGHT_EXTENDED = HEIGHT_DEFAULT + 70;
        int LABEL_WIDTH = 350;
        int BUTTONS_PANEL_HEIGHT = 40;
        int TRANSLOCATION_BY_HEIGTH = 5;
    }

    /**
     * Shows a modal JOptionPane over the application frame.
     */
    private void showMessage(String message, String title, int messageType) {
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), message, title, messageType);
    }

    // Re-applies buyer BIN/IIN length validation to match the selected buyer country
    private class LActionL implements ActionListener {
        /**
         * Reads the selected buyer country code, strips the BIN/IIN field's old validators,
         * re-adds not-empty, then adds the rule for that country: KZ exactly 12, RU 10 to 12, BY
         * exactly 9, AM exactly 8, KG exactly 14, anything else at most 50. For example, choosing
         * RU makes a 10-character value pass and a 9-character one fail.
         */
        public void actionPerformed(ActionEvent e) {
            String countryCode = buyerCountryCodeSearchableChooser.getText();

            ZwTextField textField = buyerBinIinText.textField();
            // Validators are cleared both on the field and in the helper, so limits from a
            // previously selected country cannot linger alongside the new ones.
            textField.removeValidators();
            validatorHelper.removeObservableValidatedComponent(textField);

            validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getStrictNotEmptyValidator(true));

            if( countryCode.equals(TaxUnionCountry.COUNTRY_KZ.getCodeStr()) ) {

                validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getFixedLengthValidator(12, true));

            } else if( countryCode.equals(TaxUnionCountry.COUNTRY_RU.getCodeStr()) ) {

                validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getMinLengthValidator(10, true));
                validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getMaxLengthValidator(12, true));

            } else if( countryCode.equals(TaxUnionCountry.COUNTRY_BY.getCodeStr()) ) {

                validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getFixedLengthValidator(9, true));

            } else if( countryCode.equals(TaxUnionCountry.COUNTRY_AM.getCodeStr()) ) {

                validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getFixedLengthValidator(8, true));

            } else if( countryCode.equals(TaxUnionCountry.COUNTRY_KG.getCodeStr()) ) {

                validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getFixedLengthValidator(14, true));

            } else {

                validatorHelper.addObservableValidatedComponent(textField, validatorFactory.getMaxLengthValidator(50, false));
            }
        }
    }


}

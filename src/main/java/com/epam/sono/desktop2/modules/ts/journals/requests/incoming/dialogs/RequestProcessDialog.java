/*
 * Modal dialog in which the user writes a response comment for one incoming DeclarationRequest and
 * marks it processed. The constructor builds the layout, registers the comment area with a
 * ValidatorHelper and wires the two buttons, and show then centers and displays the dialog. Save
 * runs validation, then saveProcessed stamps the request, sends it through
 * SotoRequestFacade.processRequest and, on success, hands it to the
 * DeclarationRequestUpdateCallback and reports whether processing fell before the date tabDelegate
 * computes from the registration date. The callback must be set through
 * setDeclarationRequestUpdateCallback before Save is pressed, since saveProcessed calls it without
 * a null check.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.incoming.dialogs;

import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.MessageDialogHelper;
import com.epam.sono.desktop2.modules.ts.common.ValidatorHelper;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.facade.api.ts.SotoRequestFacade;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.common.utils.StringUtils;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * <p>
 * Dialog for processing inquiry.
 * </p>
 */
public class RequestProcessDialog extends ZwDialog {

    /**
     * Receives the error when processRequest returns false or throws IllegalArgumentException.
     */
    private static final Logger LOGGER = Logger.getLogger(RequestProcessDialog.class);
    /**
     * Width of dialog.
     */
    private static final int WIDTH = 660;
    /**
     * Height of dialog.
     */
    private static final int HEIGHT = 650;
    /**
     * Vertical indentation from title.
     */
    private static final int VERTICAL_INDENTATION_FROM_TITLE = 8;
    /**
     * Horizontal indentation between buttons.
     */
    private static final int HORIZONTAL_INDENTATION_BETWEEN_BUTTONS = 17;
    /**
     * Indentation between boxes.
     */
    private static final int VERTICAL_INDENTATION_BETWEEN_BOXES = 17;

    /**
     * Request the dialog edits; saveProcessed writes status, comment and update date into this
     * same object, the one the Save listener also captured from the constructor.
     */
    private DeclarationRequest request;
    /**
     * Null until setDeclarationRequestUpdateCallback is called.
     */
    private DeclarationRequestUpdateCallback callback;

    /**
     * Holds the validators attached to components; on Save, isValid checks the comment area
     * registered in the constructor.
     */
    private ValidatorHelper validatorHelper = new ValidatorHelper();
    private ValidatorFactory validatorFactory = ValidatorFactory.getInstance();
    private SotoRequestFacade sotoRequestFacade = SotoDelegate.getRequestFacade();
    private TabDelegate tabDelegate = new TabDelegateImpl();
    
    private ZwPanel contentPanel = ContainerFactory.box(false);
    private ZwBox mainBox = ContainerFactory.box(false, false);
    private ZwBox checkBox = ContainerFactory.box(false, true);
    private ZwBox textBox = ContainerFactory.box(false, true);
    private ZwBox buttonBox = ContainerFactory.box(true, true);
    private final ZwButton saveButton = ComponentFactory.button(TSKeyHolder.PROCESS_DIALOG_OK_BUTTON);
    private final ZwButton cancelButton = ComponentFactory.button(TSKeyHolder.PROCESS_DIALOG_CANCEL_BUTTON);

    private final ZwLabel violationsLabel = ComponentFactory.label(TSKeyHolder.PROCESS_DIALOG_NOTE);
    private final ZwTextArea violationsDetail = new ZwTextArea();

    /**
     * Constructor.
     *
     * @param request - selected declaration to process.
     */
    public RequestProcessDialog(DeclarationRequest request) {
        super(SonoClientNI.getApplicationFrame(), true);
        dialog.setModal(true);

        this.request = request;
        dialog.add(contentPanel.getJComponent());
        dialog.setSize(WIDTH, HEIGHT);
        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_INCOMING_PROCESS_DIALOG_TITLE));

        // checkBox holds nothing but this strut, so it serves only as the gap below the title.
        checkBox.strut(VERTICAL_INDENTATION_FROM_TITLE);

        textBox.add(violationsLabel);
        textBox.add(new ZwScrollPane(violationsDetail));

        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);

        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.add(saveButton);
        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.add(cancelButton);

        // A comment longer than 4000 characters makes validatorHelper.isValid fail, so Save takes
        // the else branch to showMoreThanMaxMessage instead of saving.
        Validator commentMaxLengthValidator = validatorFactory.getMaxLengthValidator(4000, false);
        // Add components for validation
        validatorHelper.addObservableValidatedComponent(violationsDetail, commentMaxLengthValidator);

        // Child order is strut, checkBox, textBox, buttonBox, with
        // VERTICAL_INDENTATION_BETWEEN_BOXES struts between them and after the buttons.
        mainBox.strut();
        mainBox.add(checkBox);
        mainBox.strut(VERTICAL_INDENTATION_BETWEEN_BOXES);
        mainBox.add(textBox);
        mainBox.strut(VERTICAL_INDENTATION_BETWEEN_BOXES);
        mainBox.add(buttonBox);
        mainBox.strut(VERTICAL_INDENTATION_BETWEEN_BOXES);

        contentPanel.add(mainBox);
        addZwComponent(contentPanel);

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel hides and disposes the dialog without touching the request or calling the
                // callback.
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        saveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The length check runs first, and only a comment that passes it reaches the blank
                // check.
                if (validatorHelper.isValid()) {
                    // A comment made only of whitespace counts as empty: the info message appears
                    // and the dialog stays open for editing.
                    if (StringUtils.isEmptyStringTrim(violationsDetail.getText())) {
                        MessageDialogHelper.showMessageDialogInfo(TSKeyHolder.INCOMING_REQUEST_EMPTY_RESPONSE_COMMENT);
                        return;
                    }
                    saveProcessed(request);
                } else {
                    showMoreThanMaxMessage();
                }
            }
        });
    }

    /**
     * Process incoming request.
     *
     * @param request {@link DeclarationRequest}.
     */
    private void saveProcessed(DeclarationRequest request) {
        // These fields are set before the facade call, so if processing fails the in-memory
        // request still carries PROCESSED, the comment and the new date.
        request.setStatus(DeclarationRequestStatus.PROCESSED);
        request.setResponseComment(violationsDetail.getText());
        request.setStatusUpdateDate(new Date());

        try {
            boolean result = sotoRequestFacade.processRequest(request);
            // A false result is turned into an IllegalArgumentException so it ends in the same
            // catch block, log entry and failure message as an exception thrown by the facade.
            if (!result) {
                throw new IllegalArgumentException();
            }
            // Reached only after the facade accepted the request, so the owner can refresh its
            // table row with the saved values.
            callback.update(request);
            dialog.setVisible(false);
            // With no registration date the OK message is shown; otherwise OK appears only when
            // the update date just set to now is strictly before the date
            // calculateDateRegardHolidays returns for the registration date and 5. If that
            // returned date lies after now, OK is shown; if it equals or precedes now, the
            // wrong-period message appears.
            if (request.getRegDate() == null || request.getStatusUpdateDate()
                    .before(tabDelegate.calculateDateRegardHolidays(request.getRegDate(), 5))) {
                MessageDialogHelper.showMessageDialogInfo(TSKeyHolder.INCOMING_REQUEST_PROCESSED_OK);
            } else {
                MessageDialogHelper.showMessageDialogInfo(TSKeyHolder.INCOMING_REQUEST_WRONG_PROCESS_PERIOD);
            }
        } catch (IllegalArgumentException e) {
            LOGGER.error("Error on processing request.", e);
            MessageDialogHelper.showMessageDialogInfo(TSKeyHolder.INCOMING_REQUEST_PROCESSED_FAIlED);
        }
    }

    private void showMoreThanMaxMessage() {
    }

    /**
     * Displays the dialog centered through GuiUtils; set the callback before calling this.
     */
    public void show() {
        GuiUtils.centerAndShow(dialog);
    }

    public void setDeclarationRequestUpdateCallback(DeclarationRequestUpdateCallback callback) {
        this.callback = callback;
    }
}

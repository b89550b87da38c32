/*
 * Modal dialog that records the date an incoming declaration was submitted on paper. The
 * constructor builds a date field that cannot pick future dates and carries required and
 * before-date validators, plus save and cancel buttons. Save validates the field, runs a further
 * date check, then calls acceptOnPaper, which sends the declaration id and date to the declaration
 * facade. On success it updates the held declaration, passes it to the callback, writes an action
 * log entry and hides the dialog. setDeclarationUpdateCallback has to be called before a save can
 * succeed, because acceptOnPaper invokes the callback directly.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming.dialogs;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.LogHelper;
import com.epam.sono.desktop2.modules.ts.common.MessageDialogHelper;
import com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs.DeclarationUpdateCallback;
import com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs.DeclarationUpdateDialog;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.facade.api.ts.SotoDeclarationFacade;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.IncomingDeclaration;
import com.epam.soto.persistence.entity.data.ProcessDeclarationResult;
import com.epam.soto.persistence.entity.store.DeclarationAcceptOnPaperStoreParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class IncomingDeclarationAcceptOnPaperDialog extends ZwDialog implements DeclarationUpdateDialog {

    private static final Logger LOGGER = Logger.getLogger(IncomingDeclarationAcceptOnPaperDialog.class);

    private static final int WIDTH = 415;
    private static final int HEIGHT = 100;

    /**
     * Shared by the constructor, which sets its range and validators, and the save listener, which
     * reads the chosen date from it.
     */
    private ZwDateChooser paperDateChooser = new ZwDateChooser(null);

    /**
     * Set through setDeclarationUpdateCallback; acceptOnPaper notifies it only after the facade
     * returned no errors.
     */
    private DeclarationUpdateCallback callback;

    /**
     * Its id goes to the facade, and it is updated in place with the paper date once the facade
     * accepts it.
     */
    private IncomingDeclaration incomingDeclaration;

    private SotoDeclarationFacade facade;

    public IncomingDeclarationAcceptOnPaperDialog(IncomingDeclaration decl) {
        super(SonoClientNI.getApplicationFrame(), true);
        this.facade = SotoDelegate.getDeclarationFacade();
        this.incomingDeclaration = decl;

        ZwPanel contentPanel = ContainerFactory.box(false);

        ValidatorFactory vf = ValidatorFactory.getInstance();
        Validator notEmptyValidator = vf.getNotEmptyValidator(true);
        Validator beforeDateValidator = vf.getBeforeDateValidator(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat(), true);

        // Spacer boxes above and below the field row pad the content panel.
        ZwBox emptyBox = ContainerFactory.box(false, true);
        emptyBox.strut();
        contentPanel.add(emptyBox);

        ZwBox fieldsBox = ContainerFactory.box(true, true);
        fieldsBox.add(new ZwLabel(TSKeyHolder.INCOMING_DECLARATION_PAPER_DATE));
        fieldsBox.strut();
        // No lower bound; the upper bound is the moment of construction. The validators added next
        // run again when save calls validate().
        paperDateChooser.setSelectableDateRange(null, new Date());
        paperDateChooser.addValidators(notEmptyValidator, beforeDateValidator);
        fieldsBox.add(paperDateChooser);
        contentPanel.getJComponent().add(fieldsBox.getJComponent());

        ZwBox bottomEmptyBox = ContainerFactory.box(false, true);
        bottomEmptyBox.strut();
        contentPanel.add(bottomEmptyBox);

        ZwButton saveButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_SAVE_BUTTON);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Nothing is saved while the validators reject the field, and the dialog stays
                // open.
                if (!paperDateChooser.validate()) {
                    return;
                }
                Date paperDate = paperDateChooser.getDate();
                // When this check returns true, the date is refused with an info message and the
                // user can choose again.
                if (CommonUtil.isDateCorrectForTS(paperDate)) {
                    MessageDialogHelper.showMessageDialogInfo(TSKeyHolder.INCOMING_DECLARATION_PAPER_DATE_ERROR);
                    return;
                }
                acceptOnPaper(paperDate);
            }

        });
        ZwBox buttonsBox = ContainerFactory.box(true, true);
        buttonsBox.add(saveButton);
        buttonsBox.strut();
        ZwButton cancelButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_CANCEL_BUTTON);
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel hides and disposes the dialog without contacting the facade or the
                // callback.
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        buttonsBox.add(cancelButton);
        contentPanel.getJComponent().add(buttonsBox.getJComponent());

        dialog.add(contentPanel.getJComponent());
        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.INCOMING_DECLARATION_PAPER_DATE_TITLE));
        dialog.setSize(WIDTH, HEIGHT);
        addZwComponent(contentPanel);
    }

    /**
     * Any error in the returned result is turned into an IllegalArgumentException, so it shares
     * the catch with facade failures of that type. In that case only a log entry is written: the
     * dialog stays open, and the declaration and callback are left untouched. Exceptions of other
     * types are not caught here.
     */
    private void acceptOnPaper(Date paperDate) {
        DeclarationAcceptOnPaperStoreParameters params = new DeclarationAcceptOnPaperStoreParameters();
        params.setDeclarationId(incomingDeclaration.getId());
        params.setPaperDate(paperDate);
        try {
            ProcessDeclarationResult result = facade.acceptDeclaration(params);
            if (!result.getErrors().isEmpty()) {
                throw new IllegalArgumentException();
            }

            // The local declaration takes the new date only after the facade returned an empty
            // error list.
            incomingDeclaration.setPaperDate(paperDate);
            callback.update(incomingDeclaration);

            StringBuilder msg = new StringBuilder();
            fillMessage(msg, incomingDeclaration, paperDate);
            // Logged against the declaration's document id with the fixed code 12 and the text
            // built by fillMessage.
            LogHelper.saveTSAction(incomingDeclaration.getDocId(), Long.valueOf(12L), msg);
            // On success the dialog is hidden, not disposed.
            dialog.setVisible(false);
        } catch (IllegalArgumentException e) {
            LOGGER.error("Declaration was not accepted on paper.", e);
        }
    }

    /**
     * Appends three labelled parts in fixed order: the paper date in day.month.year form with
     * dots, the declaration's XML id, and the seller id picked by resolveRnnIinBin.
     */
    private void fillMessage(StringBuilder msg, IncomingDeclaration decl, Date paperDate) {
        msg.append("Дата представления на бумаге: ").append(formatDate(paperDate));
        msg.append(", ИД Заявления: ").append(decl.getXmlId());
        msg.append(", ИД Продавца: ").append(resolveRnnIinBin(decl));
    }

    /**
     * Prefers idSeller3 and falls back to idSeller when StringUtil.isEmptyString reports idSeller3
     * as empty. The fallback is returned unchecked; a null is appended by StringBuilder as the
     * text "null".
     */
    private String resolveRnnIinBin(IncomingDeclaration decl) {
        String idSeller3 = decl.getIdSeller3();
        if (!StringUtil.isEmptyString(idSeller3)) {
            return idSeller3;
        } else {
            return decl.getIdSeller();
        }
    }

    /**
     * Same dotted day.month.year format that the before-date validator is given.
     */
    private String formatDate(Date date) {
        return DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }

    @Override
    public void setDeclarationUpdateCallback(DeclarationUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        GuiUtils.centerAndShow(dialog);
    }

}

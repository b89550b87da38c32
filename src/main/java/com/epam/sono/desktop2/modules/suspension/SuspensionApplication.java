/*
 * Shows a suspension application form with save, search, print and decision buttons, and records a
 * suspension decision for the loaded document. enableButtons reads the form's period fields, the
 * document status and the document's debt and EHD notification records to decide which buttons are
 * on. While checking the debt and EHD records it stores debtStatus and ehdStatus, which the
 * decision dialog later receives, so enableButtons has to run before the dialog opens for those
 * values to be current. When the dialog is confirmed, createNewDecision builds a
 * SuspensionDecision from the form fields and the current account and saves it through the shared
 * delegate.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.delegate.SuspensionDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Debt;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.reference.enums.DebtStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.NIDeclaration;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBTransactionRolledbackException;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SuspensionApplication extends NIDeclaration {

    private static final Logger LOGGER = Logger.getLogger(SuspensionApplication.class);

    /**
     * Names of the form fields read here: FIELD_4A_FROM and FIELD_4A_TO hold dd.MM.yyyy period
     * dates, and FIELD_ST_73 and FIELD_ST_74 hold boolean flags whose names are also stored as the
     * decision's clause.
     */
    public static final String FIELD_4A_FROM = "from_tax_period_A";
    public static final String FIELD_4A_TO = "to_tax_period_A";
    public static final String FIELD_ST_73 = "st_73";
    public static final String FIELD_ST_74 = "st_74";

    private static final String SAVE_NI = GuiBundleHolder.getMessage
            (DesktopKeyHolder.NIDECLARATION_SAVE_NI);
    private static final String COMPLETE = GuiBundleHolder.getMessage(DesktopKeyHolder
            .NIDECLARATION_COMPLETE);
    private static final String NOTICE = GuiBundleHolder.getMessage(SuspensionKeyHolder
            .DECISION_BUTTON);
    protected static final String SAVED_MESSAGE = GuiBundleHolder.getMessage(SuspensionKeyHolder
            .DECISION_SAVED);
    protected static final String UNEXPECTED_ERROR = GuiBundleHolder.getMessage(CommonKeyHolder
            .MSG_UNEXPECTED_ERROR);
    protected static final String COMPLETE_DECISION = GuiBundleHolder.getMessage(SuspensionKeyHolder
            .DECISION_TITLE);

    /**
     * A single delegate shared by every instance and used only to save decisions; enableButtons
     * creates its own delegate for lookups.
     */
    private static SuspensionDelegateImpl dataDelegate = new SuspensionDelegateImpl();

    protected ZwButton btnDecision;
    /**
     * Created on the first saved decision and reused by later calls on the same form.
     */
    SuspensionDecision decision;
    /**
     * Both stay -1 until enableButtons finds a debt record or a non-empty EHD list, and are passed
     * unchanged to DecisionDialog.
     */
    private int debtStatus = -1;
    private int ehdStatus = -1;

    @Override
    public void enableButtons() {
        super.enableButtons();
        // True when either period date is empty, because getFieldValueData returns null for an
        // empty field.
        boolean isntDecisionable = getFieldValueData(getFnoModel()
                .getFnoData(), FIELD_4A_FROM) == null
                || getFieldValueData(getFnoModel().getFnoData(), FIELD_4A_TO) == null;

        Document doc = getFnoModel().getFnoData().getDocument();

        //по долгу и по уведомлениям в ЭХД
        if (doc.getId() != null) {
            // The lookups run only for a document that already has an id; they also update
            // debtStatus and ehdStatus as a side effect.
            SuspensionDelegateImpl suspensionDelegate = new SuspensionDelegateImpl();
            DocumentDebt documentDebt = suspensionDelegate.findDebtByDocId(doc.getId());
            List<EhdNotificationStatus> ehdStatuses = suspensionDelegate.findEhdNotificationByDocId(doc.getId());

            if (isDebtInProgress(documentDebt) || isEhdStatusInProgress(ehdStatuses)) {
                btnDecision.setEnabled(false);
            }
        }

        // Past this point the decision button is only ever disabled, never enabled. It stays
        // usable only with both dates filled, a null or ACCEPTED document status, no debt or EHD
        // record in progress, and REVIEW mode.
        if (isntDecisionable) {
            btnDecision.setEnabled(false);
            LOGGER.debug("btnDecision disabled 1");
        } else if (doc != null && doc.getDocStatus() != null &&
                !doc.getDocStatus().getId().equals(DocStatusEnum.ACCEPTED.getStatusId())) {
            btnDecision.setEnabled(false);
            LOGGER.debug("btnDecision disabled 2");
        }

        // REVIEW mode turns saving off; every other mode turns saving on and the decision button
        // off.
        if (getFnoModel().getEditable().equals(EditorMode.REVIEW)) {
            btnSaveDecl.setEnabled(false);
        } else {
            btnSaveDecl.setEnabled(true);
            btnDecision.setEnabled(false);
        }
    }

    /**
     * Обработка коллекции статусов нотификаций ЭХД
     * <p>
     * Если создана хотя бы одна нотификация и все нотификации обработанны -
     * проверить статус нотификации о неполучении реквизитов "EHD NOTIFICATION DETAILS NOT FOUND"
     * Если найдена выставить этот статус:
     *
     * @param ehdStatuses лист статусов нотификаций ЭХД
     * @return the boolean
     */
    private boolean isEhdStatusInProgress(List<EhdNotificationStatus> ehdStatuses) {
        // An empty or null list counts as not in progress and leaves ehdStatus unchanged.
        if (ehdStatuses == null || ehdStatuses.isEmpty()) {
            return false;
        }
        boolean hasNotProcessedStatus = false;
        Integer newEhdStatus = null;
        for (EhdNotificationStatus ehdStatus : ehdStatuses) {
            // A null entry or a null notifications status stops the scan and returns false. In
            // that case ehdStatus keeps the notifications status of the last valid entry, because
            // the override after the loop is skipped.
            if (ehdStatus != null && ehdStatus.getEhdNotificationsStatus() != null) {
                this.ehdStatus = ehdStatus.getEhdNotificationsStatus().intValue();

                // The first entry's processed status is kept, and it is replaced by a later
                // entry's value only while the kept value equals the NOTIFICATIONS_NOT_FOUND id.
                // So a not-found status at the front gives way to the statuses that follow it.
                if (newEhdStatus == null) {
                    newEhdStatus = ehdStatus.getProcessedStatus().intValue();
                } else {
                    if (newEhdStatus == EhdNotificationStatusEnum.NOTIFICATIONS_NOT_FOUND.getStatusId().longValue()) {
                        newEhdStatus = ehdStatus.getProcessedStatus().intValue();
                    }
                }

                // One entry whose processed status is other than 2 makes the whole list count as
                // in progress.
                if (ehdStatus.getProcessedStatus().intValue() != 2) {
                    hasNotProcessedStatus = true;
                }
            } else {
                return false;
            }
        }
        // When the loop finishes, ehdStatus ends up holding the chosen processed status rather
        // than the notifications status written inside the loop.
        if (newEhdStatus != null) {
            this.ehdStatus = newEhdStatus;
        }

        return hasNotProcessedStatus;
    }

    private boolean isDebtInProgress(DocumentDebt documentDebt) {
        if (documentDebt == null) {
            return false;
        }
        boolean hasErrorDebt = false;
        Debt debt = documentDebt.getDebt();
        // debtStatus is recorded before any check, so the dialog sees it even when this method
        // returns false.
        debtStatus = debt.getDebtStatus().intValue();
        // A status that is set (not null and not -1) decides the result alone: 2 gives false and
        // any other value, for example 1, gives true. Only when it is unset does the debt's own
        // status decide, and then only IN_PROCESS counts.
        if (documentDebt.getStatus() != null &&
                documentDebt.getStatus().intValue() != -1) {
            if (documentDebt.getStatus().intValue() == 2) {
                hasErrorDebt = true;
            }
            return !hasErrorDebt;
            // если статус долга не проставлен, смотрим на текущий статус долга
        } else if (debt != null && DebtStatusEnum.IN_PROCESS.getStatusId().equals(debt.getDebtStatus())) {
            return true;
        }
        return false;
    }

    @Override
    protected JPanel createButtonsPanel() {
        JPanel buttonsPanel = ComponentFactory
                .getContainerFactory().createHorizontalRightAlignedToolbar();

        // Buttons are added in this order and aligned to the right; addBtnDecision creates
        // btnDecision, which enableButtons needs to exist.
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        addBtnSaveDecl(buttonsPanel);
        addBtnSearch(buttonsPanel);
        addBtnPrintDecl(buttonsPanel);
        addBtnDecision(buttonsPanel);
        return buttonsPanel;
    }

    @SuppressWarnings("unused")
    private void addBtnDelete(JPanel buttonsPanel) {
        SuspensionRemoveModule.addDeleteBtn(buttonsPanel);
    }

    private void showDeleteDialog() {
        DecisionDialog decisionDialog = new DecisionDialog(
                (Frame) SwingUtilities.windowForComponent(getPanel()), debtStatus, ehdStatus);
        if (decisionDialog.show()) {
            createNewDecision(getFnoModel().getFnoData(), decisionDialog.isAccepted(), decisionDialog.getReason());
        }
    }

    @Override
    protected void addBtnSaveDecl(JPanel buttonsPanel) {
        btnSaveDecl = new JButton(SAVE_NI);

        btnSaveDecl.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The information page's errors are cleared and its dynamic components rebuilt
                // before the confirmation dialog is shown.
                getInformationPage().getErrorPage().clear();
                getInformationPage().initDynamicComponents();
                int res = JOptionPane
                        .showConfirmDialog(getPanel(), GuiBundleHolder.getMessage
                                (DesktopKeyHolder.NIDECLARATION_CONFIRM), COMPLETE, JOptionPane.YES_NO_OPTION);
                if (res == JOptionPane.YES_OPTION) {
                    // enableButtons runs again after saving, so the button states are recomputed
                    // from the saved document.
                    saveOrSendFno(FnoSaveCaseEnum.SAVE_FULLY_FILLED_FNO_WITH_MEDIA);
                    enableButtons();
                }
            }
        });

        buttonsPanel.add(btnSaveDecl);
    }

    @Override
    public void setButtonsVisible(boolean visible) {
        // Visibility of the search button is the inverse of the flag: setButtonsVisible(false)
        // shows search and disables Excel import, and setButtonsVisible(true) hides search.
        if (!visible && btnExcelSheetImport != null) {
            btnExcelSheetImport.setEnabled(false);
        }
        if (btnSearch != null) {
            btnSearch.setVisible(!visible);
        }
    }

    protected void addBtnDecision(JPanel buttonsPanel) {
        // The fully qualified desktop2 factory is used because the imported ComponentFactory with
        // the same simple name belongs to another package.
        btnDecision = com.epam.sono.desktop2.controls.factory.ComponentFactory.button(NOTICE, null);

        // The SuspensionModule must already be registered with ModuleManager under its static
        // name, since the looked-up module is cast and attached as the interaction listener.
        btnDecision.addInteractionListener(
                (SuspensionModule) ModuleManager.getInstance().getModule(SuspensionModule
                        .staticName()));

        btnDecision.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        showDecisionDialog();
                    }
                }
        );
        buttonsPanel.add(btnDecision.getJComponent());
    }

    /**
     * This method fills object of SuspensionDecision using some data from
     * form, current date and etc. After this saves into DB
     */
    private void createNewDecision(FnoData fnoData, Boolean status,
                                   String reason) {
        if (decision == null) {
            decision = new SuspensionDecision();
        }

        decision.setCreateDate(new Date());
        AccountLite account = SecurityContext.getInstance().getCurrentAccount();
        decision.setAcceptedByFio(account.getFullname());

        decision.setPeriodStartDate(getFieldValueData(fnoData, FIELD_4A_FROM));
        Date endPeriod = getFieldValueData(fnoData, FIELD_4A_TO);
        decision.setPeriodEndDate(endPeriod);

        // A false status is a refusal and stores the reason. Acceptance instead sets the
        // resumption date from DateUtil.getNextDayDate applied to the period end.
        final boolean DECLINED = false;
        if (status.booleanValue() == DECLINED) {
            decision.setErrorDescription(reason);
        } else {
            decision.setResumptionStartDate(DateUtil.getNextDayDate(endPeriod));
        }

        String suspensionClause = null;
        // Article 73 wins when both flags are true; when neither is true, the clause is null.
        if (Boolean.TRUE.equals(getFieldValueBoolean(fnoData, FIELD_ST_73))) {
            suspensionClause = FIELD_ST_73;
        } else if (Boolean.TRUE.equals(getFieldValueBoolean(fnoData, FIELD_ST_74))) {
            suspensionClause = FIELD_ST_74;
        }
        decision.setSuspensionClause(suspensionClause);

        decision.setStatus(status);

        SuspensionDecision rec = null;
        // If the transaction rolls back, an error message is shown, the button is disabled and rec
        // stays null, so the success message is skipped. Other exceptions are not caught here.
        try {
            rec = dataDelegate.saveNewDecision(decision, fnoData.getDocument(), null);
        } catch (EJBTransactionRolledbackException ex) {
            JOptionPane.showMessageDialog(getPanel(), UNEXPECTED_ERROR, COMPLETE_DECISION, JOptionPane.INFORMATION_MESSAGE);
            btnDecision.setEnabled(false);
            LOGGER.error("Transaction exception:", ex);
        }

        if (rec != null) {
            // After a successful save the new record's id is shown and the button is disabled, so
            // the same form cannot save a second decision.
            JOptionPane.showMessageDialog(getPanel(), SAVED_MESSAGE + " " + rec.getId(), COMPLETE_DECISION,
                    JOptionPane.INFORMATION_MESSAGE);
            btnDecision.setEnabled(false);
        }
    }

    /**
     * Returns null for a missing or empty value; any other text is parsed as a dd.MM.yyyy date
     * with dots.
     */
    private Date getFieldValueData(FnoData fnoData, String fieldName) {
        String fValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
        if (StringUtil.isEmptyString(fValue)) {
            return null;
        }
        return DateUtil.parseDateNew(fValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }

    /**
     * Returns a three-state value: null for an empty field, true only for text that
     * Boolean.parseBoolean accepts as true, and false for any other text.
     */
    protected Boolean getFieldValueBoolean(FnoData fnoData, String fieldName) {
        String fValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
        if (StringUtil.isEmptyString(fValue)) {
            return null;
        }
        return Boolean.parseBoolean(fValue);
    }

    private void showDecisionDialog() {
        // The panel's window is cast to Frame, so the form must sit inside a Frame. The dialog
        // receives whatever debtStatus and ehdStatus the last enableButtons run left behind.
        DecisionDialog decisionDialog = new DecisionDialog(
                (Frame) SwingUtilities.windowForComponent(getPanel()), debtStatus, ehdStatus);
        if (decisionDialog.show()) {
            createNewDecision(getFnoModel().getFnoData(), decisionDialog.isAccepted(), decisionDialog.getReason());
        }
    }
}

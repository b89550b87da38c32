/*
 * Lets the user change the status of one VAT certificate in a registration. The constructor stores
 * the certificate id, its current status and the registration, then calls init(). createMainBox
 * builds a status combo box that offers only the transitions allowed from the current status, plus
 * three optional sections: delivery date, unregistration date and reason, and suspension period.
 * Each change of selection runs updateDialog, which shows only the section that transition needs,
 * and then setSaveBtnEnabled. On save the form is validated and the user must confirm; the
 * matching TaxPayerHelper call then records the transition and the dialog closes with isNeedUpdate
 * set.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.renderers.ComboBoxToolTipRenderer;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Dialog that moves one certificate to a new status, with the date limits and checks that each
 * transition needs.
 */
public final class VatRegEditStatusDialog extends AbstractVatRegEditDialog {
    public static final int LABEL_WIDTH = 150;

    /**
     * Offers only the statuses reachable from previousStatus; the selected item decides which
     * section is visible and which helper call the save runs.
     */
    private ZwComboBox statusControl;
    private ZwDateChooser deliveryDateControl;
    private ZwDateChooser unregDateControl;
    private ZwComboBox unregReasonControl;
    private ZDatePeriod suspensionPeriodControl;
    /**
     * Status of the certificate when the dialog opened; it decides the offered transitions, the
     * visible section and the branch taken on save.
     */
    private VatCertificateStatusEnum previousStatus;
    private VatRegistration vatRegistration;
    private Long certId;
    /**
     * The three section boxes are created when the object is created, before the constructor body
     * runs, so createMainBox can fill them and updateDialog can toggle them.
     */
    private ZwBox deliveryBox = ContainerFactory.box(false, true);
    private ZwBox unregBox = ContainerFactory.box(false, true);
    private ZwBox suspensionBox = ContainerFactory.box(false, true);

    /**
     * The fields are assigned before init() because the box builders read previousStatus, certId
     * and vatRegistration while the form is built.
     */
    public VatRegEditStatusDialog(Long certId, VatCertificateStatusEnum status, VatRegistration vatRegistration) {
        super();
        this.certId = certId;
        previousStatus = status;
        this.vatRegistration = vatRegistration;
        init();
    }

    @Override
    public void initStaticComponents() {
        super.initStaticComponents();
        // Sets a fixed 500 by 500 size after the base class has set up the dialog.
        dialog.setSize(new Dimension(500, 500));
    }

    @Override
    public void initDynamicComponents() {

        saveBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // The base text is validated first; because of the && short-circuit,
                // controlsValidate, which can show its own error popups, runs only when the base
                // text passes.
                if (baseArea.validate() && controlsValidate()) {
                    int answer = JOptionPane.showConfirmDialog(main.getJComponent(),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_CERT_STATUS_CONFIRM),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE), JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                    if (answer == JOptionPane.YES_OPTION) {
                        // The combo box holds status enums as its indexed items, so the selection
                        // is cast straight back to the status to apply.
                        VatCertificateStatusEnum newStatus = (VatCertificateStatusEnum) statusControl
                                .getSelectedIndexedItem();
                        // Builds one log line from the payer's identifiers, the base text and the
                        // old and new status names; every helper call below receives it.
                        String logInfo = String.format(GuiBundleHolder.getMessage(DesktopKeyHolder.LOG_INFO_EDIT_STATUS),
                                vatRegistration.getTaxPayer().getRnn(),
                                vatRegistration.getTaxPayer().getIinBin(),
                                baseArea.getText(),
                                EnumDictionary.toString(previousStatus),
                                EnumDictionary.toString(newStatus));
                        // One helper call is chosen from the new status, and for IS_VALID also
                        // from the old status. If a helper throws, the code below is skipped, so
                        // isNeedUpdate stays unset and the dialog stays open.
                        if (newStatus.equals(VatCertificateStatusEnum.NON_VALID)) {
                            // A suspended certificate is first resumed and only then marked
                            // invalid, so invalidation for a SUSPENDED certificate takes two
                            // helper calls in this order.
                            if (previousStatus.equals(VatCertificateStatusEnum.SUSPENDED)) {
                                TaxPayerHelper.setCertificateResumed(certId, baseArea.getText(), logInfo);
                            }
                            TaxPayerHelper.setCertificateInvalid(certId,
                                    unregDateControl.getDate(),
                                    (VatRegistrationOperationReasonEnum) unregReasonControl.getSelectedIndexedItem(),
                                    baseArea.getText(),
                                    logInfo);
                        } else if (newStatus.equals(VatCertificateStatusEnum.SUSPENDED)) {
                            // Passes both ends of the suspension period; setSaveBtnEnabled already
                            // required suspensionPeriodControl.validate() to pass for this
                            // section.
                            TaxPayerHelper.setCertificateSuspended(certId,
                                    suspensionPeriodControl.getStartDate(),
                                    suspensionPeriodControl.getEndDate(),
                                    baseArea.getText(),
                                    logInfo);
                        } else if (newStatus.equals(VatCertificateStatusEnum.IS_VALID)) {
                            // The delivery path gets this formatted description, while the resume
                            // path below gets the raw base text.
                            String descr = String.format(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_CERT_STATUS),
                                    baseArea.getText());
                            // FORMED to IS_VALID records delivery on the chosen date; SUSPENDED to
                            // IS_VALID resumes. From any other old status neither call runs, yet
                            // the dialog still closes with isNeedUpdate set.
                            if (previousStatus.equals(VatCertificateStatusEnum.FORMED)) {
                                TaxPayerHelper.setCertificateDelivered(certId, deliveryDateControl.getDate(), descr, logInfo);
                            } else if (previousStatus.equals(VatCertificateStatusEnum.SUSPENDED)) {
                                TaxPayerHelper.setCertificateResumed(certId, baseArea.getText(), logInfo);
                            }
                        } else if (newStatus.equals(VatCertificateStatusEnum.REPLACED)) {
                            TaxPayerHelper.setCertificateReplaced(certId, baseArea.getText(), logInfo);
                        }
                        // Tells the caller to reload the data once the dialog is closed by die().
                        isNeedUpdate = true;
                        die();
                    }
                }
            }
        });

        cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });

        // Every input that can change the result of setSaveBtnEnabled gets one of the base-class
        // listeners, so the save button follows each edit.
        baseArea.addKeyListener(saveBtnKeyListener);
        deliveryDateControl.addChangeListener(saveBtnChangeListener);
        unregDateControl.addChangeListener(saveBtnChangeListener);
        unregReasonControl.addActionListener(saveBtnActionListener);
        // The period control has two choosers, and each gets its own listener.
        suspensionPeriodControl.getStartDateChooser().addChangeListener(saveBtnChangeListener);
        suspensionPeriodControl.getEndDateChooser().addChangeListener(saveBtnChangeListener);

        // A new status changes which section is visible, so the visibility must be updated before
        // the button state, which reads isVisible.
        statusControl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateDialog();
                setSaveBtnEnabled();
            }
        });

    }

    @Override
    protected void createMainBox() {
        // Box order sets the on-screen order: status, the three optional sections, base text,
        // buttons.
        main.strut();
        main.add(createStatusBox());
        main.strut();
        // Each builder also assigns the control field it creates, for example deliveryDateControl,
        // that later methods use.
        deliveryBox.add(createDeliveryDateBox());
        deliveryBox.strut();
        unregBox.add(createUnregDateBox());
        unregBox.strut();
        unregBox.add(createUnregReasonBox());
        unregBox.strut();
        suspensionBox.add(createSuspensionBox());
        suspensionBox.strut();
        main.add(deliveryBox);
        main.add(unregBox);
        main.add(suspensionBox);
        main.add(createBaseBox());
        main.strut();
        main.add(createButtonBox());
        main.strut();
        // Sets the first visibility for the status the combo box starts with; without it all three
        // sections would show until the first selection change.
        updateDialog();
    }

    private ZwBox createStatusBox() {
        ZwBox statusBox = ContainerFactory.box(false, false);
        ZwLabel statusLabel = ComponentFactory.label(DesktopKeyHolder.VAT_EDIT_STATUS);
        // Maps allowed targets to label keys. FORMED may only become IS_VALID. IS_VALID may become
        // NON_VALID, SUSPENDED or REPLACED. SUSPENDED may become IS_VALID or NON_VALID. Any other
        // status is offered all four.
        Map<VatCertificateStatusEnum, ResourceKeyHolder> map = new HashMap<VatCertificateStatusEnum, ResourceKeyHolder>();
        if (previousStatus.equals(VatCertificateStatusEnum.FORMED)) {
            map.put(VatCertificateStatusEnum.IS_VALID, AppKeyHolder.VATCERTSTATUS_VALID);
        } else if (previousStatus.equals(VatCertificateStatusEnum.IS_VALID)) {
            map.put(VatCertificateStatusEnum.NON_VALID, AppKeyHolder.VATCERTSTATUS_INVALID);
            map.put(VatCertificateStatusEnum.SUSPENDED, AppKeyHolder.VATCERTSTATUS_SUSPENDED);
            map.put(VatCertificateStatusEnum.REPLACED, AppKeyHolder.VATCERTSTATUS_REPLACED);
        } else if (previousStatus.equals(VatCertificateStatusEnum.SUSPENDED)) {
            map.put(VatCertificateStatusEnum.IS_VALID, AppKeyHolder.VATCERTSTATUS_VALID);
            map.put(VatCertificateStatusEnum.NON_VALID, AppKeyHolder.VATCERTSTATUS_INVALID);
        } else {
            map.put(VatCertificateStatusEnum.NON_VALID, AppKeyHolder.VATCERTSTATUS_INVALID);
            map.put(VatCertificateStatusEnum.IS_VALID, AppKeyHolder.VATCERTSTATUS_VALID);
            map.put(VatCertificateStatusEnum.SUSPENDED, AppKeyHolder.VATCERTSTATUS_SUSPENDED);
            map.put(VatCertificateStatusEnum.REPLACED, AppKeyHolder.VATCERTSTATUS_REPLACED);
        }
        statusControl = ComponentFactory.comboBox(map);
        // Selects the first key the HashMap iterates and stops; for a HashMap that order follows
        // hashing, not the order of the put calls.
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
            VatCertificateStatusEnum statusEnum = (VatCertificateStatusEnum) iterator.next();
            statusControl.setSelectedIndexedItem(statusEnum);
            break;
        }
        statusBox.add(statusLabel);
        statusBox.strut();
        statusBox.add(statusControl);
        return statusBox;
    }

    private ZwBox createDeliveryDateBox() {
        ZwBox dateBox = ContainerFactory.box(true, false);
        ZwLabel dateLabel = ComponentFactory.label(DesktopKeyHolder.VAT_EDIT_DELIVERY_DATE);
        // Starts at the current moment; the allowed range is set further down.
        deliveryDateControl = ComponentFactory.dateChooser(DateUtil.getCurrentMoment());
        // Starting from the epoch means any real event date wins. The result is the latest of this
        // certificate's FORMED events and of the unregistration dates found in other events.
        Date minDate = new Date(0);
        for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
            // Events with no certificate, or with another certificate, take the else branch; from
            // those only PAYER_IS_UNREGISTERED with a non-null unregistration date counts.
            if (event.getVatCertificate() != null && certId.equals(event.getVatCertificate().getId())) {
                if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED.equals(event.getOperation())
                        && minDate.before(event.getEventDate())) {
                    minDate = event.getEventDate();
                }
            } else {
                if (VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(event.getOperation())) {
                    if (event.getUnRegDate() != null && minDate.before(event.getUnRegDate())) {
                        minDate = event.getUnRegDate();
                    }
                }
            }
        }
        // Delivery cannot be later than the moment the dialog was built.
        Date maxDate = new Date();
        deliveryDateControl.setSelectableDateRange(minDate, maxDate);
        dateBox.add(dateLabel);
        dateBox.strut();
        dateBox.add(deliveryDateControl);
        return dateBox;
    }

    private ZwBox createUnregDateBox() {
        ZwBox dateBox = ContainerFactory.box(true, false);
        ZwLabel dateLabel = ComponentFactory.label(DesktopKeyHolder.VAT_EDIT_UNREG_DATE);
        unregDateControl = ComponentFactory.dateChooser(DateUtil.getCurrentMoment());
        // The lower bound starts at the registration date and only moves later. Example:
        // registered 1 March, delivered 10 March, formed event 5 March, so the minimum is 10
        // March.
        Date minDate = vatRegistration.getRegistrationDate();
        // For a registration date still in the future, the else branch pins the range to that
        // single day, so unregistration can only be dated on the registration date.
        if (minDate.before(DateUtil.getCurrentMoment())) {
            // The delivery date can be null for a certificate that was never delivered; the check
            // below then leaves the minimum unchanged.
            Date deliveryDate = vatRegistration.getCertificate(certId).getDeliveryDate();
            if (deliveryDate != null && minDate.before(deliveryDate)) {
                minDate = deliveryDate;
            }
            // Same event scan as the delivery date box, applied on top of the registration and
            // delivery dates already taken.
            for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
                if (event.getVatCertificate() != null && certId.equals(event.getVatCertificate().getId())) {
                    if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED.equals(event.getOperation())
                            && minDate.before(event.getEventDate())) {
                        minDate = event.getEventDate();
                    }
                } else {
                    if (VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(event.getOperation())) {
                        if (event.getUnRegDate() != null && minDate.before(event.getUnRegDate())) {
                            minDate = event.getUnRegDate();
                        }
                    }
                }
            }

            unregDateControl.setSelectableDateRange(minDate, DateUtil.getCurrentMoment());
        } else {
            unregDateControl.setSelectableDateRange(minDate, minDate);
        }
        dateBox.add(dateLabel);
        dateBox.strut();
        dateBox.add(unregDateControl);
        return dateBox;
    }

    /**
     * Turns each reason's resource key into its localized text; the tips follow the map's
     * iteration order, the same map used to fill the combo box.
     */
    private void createReasonBoxTips(Map<VatRegistrationOperationReasonEnum, ResourceKeyHolder> reasonList,
                                     ZwComboBox comboBox) {
        List<String> tips = new ArrayList<>();
        for (ResourceKeyHolder tip : reasonList.values()) {
            tips.add(GuiBundleHolder.getMessage(tip));
        }
        renderComboBox(tips, comboBox.getComboBox());
    }

    private void renderComboBox(List<String> tips, JComboBox comboBox) {
        // The renderer is installed first and receives a copy of the tips list, so later changes
        // to the caller's list do not reach it.
        ComboBoxToolTipRenderer renderer = new ComboBoxToolTipRenderer();
        comboBox.setRenderer(renderer);
        renderer.setTooltips(new ArrayList<String>(tips));
    }

    private ZwBox createUnregReasonBox() {
        ZwBox reasonBox = ContainerFactory.box(false, false);
        ZwLabel reasonLabel = ComponentFactory.label(DesktopKeyHolder.VAT_EDIT_UNREG_REASON);

        // A TreeMap keeps the reasons sorted by their key's natural order, so the combo entries
        // and the tooltip list are built in the same order.
        Map<VatRegistrationOperationReasonEnum, ResourceKeyHolder> map = new TreeMap<VatRegistrationOperationReasonEnum, ResourceKeyHolder>();

        for (VatUnregReasonEnum vatUnregReasonEnum : VatUnregReasonEnum.values(VatUnregReasonEnum.class)) {
            // Only reasons marked settable are offered.
            if (vatUnregReasonEnum.isSettable()) {
                try {
                    // A reason the mapper cannot turn into an operation reason throws
                    // NoRequiredAttributeException and is left out of the list.
                    VatRegistrationOperationReasonEnum vatRegistrationOperationReasonEnum = VatEnumMapper
                            .getVatRegistrationOperationReasonEnum(vatUnregReasonEnum);
                    map.put(vatRegistrationOperationReasonEnum,
                            EnumDictionary.getResKey(vatRegistrationOperationReasonEnum));
                } catch (NoRequiredAttributeException ex) {
                    //ничего не делаем
                }
            }
        }

        unregReasonControl = ComponentFactory.comboBox(map);
        // A fixed width of 500 fits the dialog's 500-pixel size; long reasons are shown in full
        // through the tooltips.
        unregReasonControl.setFixWidth(500);
        createReasonBoxTips(map, unregReasonControl);
        reasonBox.add(reasonLabel);
        reasonBox.strut();
        reasonBox.add(unregReasonControl);
        return reasonBox;
    }

    private ZwBox createSuspensionBox() {
        ZwBox suspensionBox = ContainerFactory.box(true, false);
        suspensionPeriodControl = ZFactory.datePeriod(DesktopKeyHolder.VAT_EDIT_SUSPENSION_PERIOD);
        // The earliest start is the latest of the registration date, the delivery date and the
        // last FORMED event.
        Date minDate = vatRegistration.getRegistrationDate();
        VatCertificate cert = vatRegistration.getCertificate(certId);
        Date deliveryDate = cert.getDeliveryDate();

        if (deliveryDate != null && minDate.before(deliveryDate)) {
            minDate = deliveryDate;

        }

        VatRegistrationOperationEvent formedEvent = vatRegistration.getLastOperationEvent(cert,
                VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED);

        if (formedEvent != null && minDate.before(formedEvent.getEventDate())) {
            minDate = formedEvent.getEventDate();
        }
        VatRegistrationOperationEvent lastSunspensionEvent =
                vatRegistration.getLastOperationEvent(cert, VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED);

        // A new suspension must start after the last one ended. Example: last suspension ended 20
        // May and the other bounds are earlier, so the start minimum becomes 21 May.
        if (lastSunspensionEvent != null && lastSunspensionEvent.getSuspensionEndDate() != null
                && minDate.before(DateUtil.getNextDayDate(lastSunspensionEvent.getSuspensionEndDate()))) {
            minDate = DateUtil.getNextDayDate(lastSunspensionEvent.getSuspensionEndDate());
        }

        // The start is preset to the computed minimum, so the period begins at the earliest
        // allowed day.
        suspensionPeriodControl.setStartDate(minDate);
        // The start is limited to the range from the minimum to now. If the minimum is later than
        // now, this range is empty.
        suspensionPeriodControl.getStartDateChooser().setSelectableDateRange(minDate, DateUtil.getCurrentMoment());
        // The end must fall between now and the last day of the month that DateUtil builds from
        // the current year plus five and 11.
        suspensionPeriodControl.getEndDateChooser().setSelectableDateRange(DateUtil.getCurrentMoment(),
                DateUtil.sliceToLastDayOfMonth(DateUtil.sliceToDate(DateUtil.getCurrentYear() + 5, 11)));
        suspensionBox.add(suspensionPeriodControl);
        return suspensionBox;
    }

    private void updateDialog() {
        // NON_VALID shows the unregistration section and SUSPENDED shows the period section.
        // IS_VALID shows the delivery date only when coming from FORMED. Every other choice, such
        // as REPLACED, hides all three sections.
        if (statusControl.getSelectedIndexedItem().equals(VatCertificateStatusEnum.NON_VALID)) {
            deliveryBox.setVisible(false);
            unregBox.setVisible(true);
            suspensionBox.setVisible(false);
        } else if (statusControl.getSelectedIndexedItem().equals(VatCertificateStatusEnum.IS_VALID)
                && previousStatus.equals(VatCertificateStatusEnum.FORMED)) {
            deliveryBox.setVisible(true);
            unregBox.setVisible(false);
            suspensionBox.setVisible(false);
        } else if (statusControl.getSelectedIndexedItem().equals(VatCertificateStatusEnum.SUSPENDED)) {
            deliveryBox.setVisible(false);
            unregBox.setVisible(false);
            suspensionBox.setVisible(true);
        } else {
            deliveryBox.setVisible(false);
            unregBox.setVisible(false);
            suspensionBox.setVisible(false);
        }
    }

    @Override
    protected void setSaveBtnEnabled() {
        // Each branch needs non-empty base text plus a valid visible section. If the delivery
        // section is visible but its date is null, the other sections are hidden, so no branch
        // passes and the button stays disabled.
        if ((baseArea.getText().length() > 0) && deliveryBox.isVisible() && deliveryDateControl.getDate() != null
                && deliveryDateControl.validate()) {
            saveBtn.setEnabled(true);
        } else if ((baseArea.getText().length() > 0) && suspensionBox.isVisible() && suspensionPeriodControl.validate()) {
            saveBtn.setEnabled(true);
        } else if ((baseArea.getText().length() > 0) && unregBox.isVisible() && unregDateControl.validate()) {
            saveBtn.setEnabled(true);
        } else if ((baseArea.getText().length() > 0) && !deliveryBox.isVisible() && !suspensionBox.isVisible()
                && !unregBox.isVisible()) {
            saveBtn.setEnabled(true);
        } else {
            saveBtn.setEnabled(false);
        }
    }

    @Override
    protected boolean controlsValidate() {
        // Choosing the current status is rejected with an error popup.
        if (statusControl.getSelectedIndexedItem().equals(previousStatus)) {
            JOptionPane.showMessageDialog(getPanel(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_SAME_STATUS),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Delivery from FORMED needs a valid date and is refused if the registration already
        // reports an active certificate; resuming from SUSPENDED is refused on the same condition.
        if (statusControl.getSelectedIndexedItem().equals(VatCertificateStatusEnum.IS_VALID)
                && previousStatus.equals(VatCertificateStatusEnum.FORMED)) {
            if (!deliveryDateControl.validate()) {
                return false;
            }
            if (vatRegistration.isCertificateActive()) {
                JOptionPane.showMessageDialog(getPanel(),
                        GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_ALREADY_ACTIVE),
                        GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else if (statusControl.getSelectedIndexedItem().equals(VatCertificateStatusEnum.IS_VALID)
                && previousStatus.equals(VatCertificateStatusEnum.SUSPENDED)) {

            if (vatRegistration.isCertificateActive()) {
                JOptionPane.showMessageDialog(getPanel(),
                        GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_ALREADY_ACTIVE),
                        GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else if (statusControl.getSelectedIndexedItem().equals(VatCertificateStatusEnum.NON_VALID)) {
        } else if (statusControl.getSelectedIndexedItem().equals(VatCertificateStatusEnum.SUSPENDED)) {
        } else if (statusControl.getSelectedIndexedItem().equals(VatCertificateStatusEnum.REPLACED)) {

            // Counts the other certificates that are IS_VALID. Example: this certificate plus one
            // other valid one gives 1, so replacement is allowed; with no other valid certificate
            // the count is 0 and an error is shown.
            int i = 0;
            for (VatCertificate cert : vatRegistration.getVatCertificates()) {
                if (cert.getStatus().equals(VatCertificateStatusEnum.IS_VALID) && !cert.getId().equals(certId)) {
                    i++;
                }
            }
            if (i == 0) {
                JOptionPane
                        .showMessageDialog(
                                getPanel(),
                                "Свидетельство не может быть заменено. В системе имеется только одно действующее свидетельство",
                                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE),
                                JOptionPane.ERROR_MESSAGE);
                return false;
            }

        }
        // Reached when no rule above rejected the chosen transition.
        return true;
    }
}

/*
 * A modal dialog for changing the delivery date of one VAT certificate, where the user must also
 * give a reason. The constructor stores its arguments and then runs the inherited init sequence:
 * initStaticComponents builds the window and calls createMainBox (date row, reason area, buttons),
 * and only after that does initDynamicComponents attach listeners to those controls. The date
 * chooser only allows dates in a range worked out from the registration's event history. Saving
 * needs a non-empty reason, a valid date that differs from the current one, and a "yes" in the
 * confirmation prompt; the dialog then passes a description string and a log string to
 * TaxPayerHelper, sets isNeedUpdate and closes itself.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Dialog for edit date of deliveryDate of certificate of {@link VatRegistration}.
 */
public final class VatRegEditDeliveryDateDialog extends AbstractVatRegEditDialog {

    /**
     * Control for set date.
     */
    private ZwDateChooser dateControl;

    /**
     * Deliver date of certificate.
     */
    private Date deliveryDate;

    /**
     * Id of certificate - to edit.
     */
    private Long certId;

    /**
     * Edited vat registration.
     */
    private VatRegistration vatRegistration;

    /**
     * Creates VatRegEditDeliveryDateDialog.
     *
     * @param certId Id of certificate - to edit.
     * @param date Deliver date of certificate.
     * @param vatRegistration Edited vat registration.
     */
    public VatRegEditDeliveryDateDialog(final Long certId, final Date date, final VatRegistration vatRegistration) {
        this.certId = certId;
        deliveryDate = date;
        this.vatRegistration = vatRegistration;
        // Fields must be assigned before init, because createDateBox is reached through
        // initStaticComponents and reads deliveryDate, certId and vatRegistration.
        this.init();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initDynamicComponents() {
        saveBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With &&, controlsValidate and its error message run only after the reason text
                // passes its max-length validator.
                if (baseArea.validate() && controlsValidate()) {
                    int answer = JOptionPane.showConfirmDialog(
                            main.getJComponent(),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_DELIVERY_DATE_CONFIRM),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                    if (answer == JOptionPane.YES_OPTION) {
                        // Both the old and the new dates are written as two-digit day, two-digit
                        // month and four-digit year, separated by dots.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                        // The description arguments are, in order, the new date, the reason and
                        // the previous date; the order must match the placeholders in the bundle
                        // message.
                        String descr = String.format(
                                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_PREVIOUS_DELIVERY_DATE),
                                simpleDateFormat.format(dateControl.getDate()),
                                baseArea.getText(),
                                simpleDateFormat.format(deliveryDate));
                        // The log arguments are, in order, the RNN, the IIN/BIN, the reason, the
                        // old date and the new date.
                        String logInfo = String.format(
                                GuiBundleHolder.getMessage(DesktopKeyHolder.LOG_INFO_EDIT_DELIVERY_DATE),
                                vatRegistration.getTaxPayer().getRnn(),
                                vatRegistration.getTaxPayer().getIinBin(),
                                baseArea.getText(),
                                simpleDateFormat.format(deliveryDate),
                                simpleDateFormat.format(dateControl.getDate()));
                        // If this call throws, the two lines below do not run, so isNeedUpdate
                        // stays false and the dialog stays open.
                        TaxPayerHelper.editCertDeliveryDate(certId, dateControl.getDate(), descr, logInfo);
                        isNeedUpdate = true;
                        die();
                    }
                }
            }
        });
        cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel closes the dialog without saving, so isNeedUpdate keeps its false value.
                die();
            }
        });
        // These listeners call the overridden setSaveBtnEnabled, so a change to either the reason
        // or the date re-checks both.
        baseArea.addKeyListener(saveBtnKeyListener);
        dateControl.addChangeListener(saveBtnChangeListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createMainBox() {
        main.strut();
        main.add(createDateBox());
        main.strut();
        main.add(createBaseBox());
        main.strut();
        main.add(createButtonBox());
        main.strut();
    }

    /**
     * Creates Label and {@link ZwDateChooser} for set deliver date of certificate.
     *
     * @return date box
     */
    private ZwBox createDateBox() {
        final ZwBox dateBox = ContainerFactory.box(true, false);
        final ZwLabel dateLabel = ComponentFactory.label(DesktopKeyHolder.VAT_EDIT_DELIVERY_DATE);
        // The chooser starts out set to the current delivery date.
        dateControl = ComponentFactory.dateChooser(deliveryDate);

        // set min date of valid range
        Date minDate = new Date(0);
        // The lower bound starts at the epoch. It is raised to the latest "certificate formed"
        // event date for this certificate, and to the latest unregistration date among events not
        // tied to this certificate. For example, if this certificate was formed after an earlier
        // unregistration of another certificate, the formation date wins.
        for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
            // Events with no certificate fail this test and fall into the else branch.
            if (event.getVatCertificate() != null && certId.equals(event.getVatCertificate().getId())) {
                if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED.equals(event.getOperation())) {
                    if (minDate.before(event.getEventDate())) {
                        minDate = event.getEventDate();
                    }
                }
            } else {
                if (VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(event.getOperation())) {
                    if (event.getUnRegDate() != null) {
                        if (minDate.before(event.getUnRegDate())) {
                            minDate = event.getUnRegDate();
                        }
                    }
                }
            }
        }

        // set max date of valid range
        Date maxDate = DateUtil.getCurrentMoment();
        // The upper bound starts at the current moment and is lowered to the earliest
        // unregistration date recorded on this certificate's own events.
        for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
            if (event.getVatCertificate() != null && certId.equals(event.getVatCertificate().getId())) {
                if (VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(event.getOperation())) {
                    if (event.getUnRegDate() != null) {
                        if (event.getUnRegDate().before(maxDate)) {
                            maxDate = event.getUnRegDate();
                        }
                    }
                }
            }
        }
        dateControl.setSelectableDateRange(minDate, maxDate);

        dateBox.add(dateLabel);
        dateBox.strut();
        dateBox.add(dateControl);

        return dateBox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setSaveBtnEnabled() {
        // Save is enabled only when the reason is non-empty and the chosen date passes the
        // chooser's validation.
        saveBtn.setEnabled(baseArea.getText().length() > 0 && dateControl.validate());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean controlsValidate() {
        // Date.equals compares exact milliseconds, so only an identical instant counts as "the
        // same date" here.
        if (dateControl.getDate().equals(deliveryDate)) {
            JOptionPane.showMessageDialog(
                    this.getPanel(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_SAME_DATE),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Once the date is known to have changed, the result rests on the chooser's own
        // validation.
        return dateControl.validate();
    }
}

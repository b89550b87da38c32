/*
 * A modal dialog for changing the series and number of one VAT certificate, where the user must
 * also give a reason. The constructor stores its arguments and runs the inherited init sequence,
 * which builds the series row, number row, reason area and buttons before initDynamicComponents
 * attaches listeners to them. The series combo is filled from TaxPayerHelper and preselects the
 * series of the current account's tax department. The number field takes a seven-digit pattern.
 * Saving needs a non-empty reason and number, a number that passes validation, TaxPayerHelper
 * approval of the series/number pair, and a "yes" in the confirmation prompt. The dialog then
 * calls editCertSeriesNumber with a description string and a log string, sets isNeedUpdate and
 * closes.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.CertificateSeries;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Dialog for editing the number and series of certificate of {@link VatRegistration}.
 */
public final class VatRegEditSeriesNumberDialog extends AbstractVatRegEditDialog {

    /**
     * Width for label.
     */
    public static final int LABEL_WIDTH = 150;

    /**
     * Width for control.
     */
    public static final int CONTROL_WIDTH = 60;

    /**
     * Control for set series.
     */
    private ZwComboBox seriesControl;

    /**
     * Control for set number.
     */
    private ZwFormattedTextField numberControl;

    /**
     * Series of certificate - to edit.
     */
    private String series;

    /**
     * Number of certificate - to edit.
     */
    private String number;

    /**
     * Id of certificate - to edit.
     */
    private Long certId;

    /**
     * Edited vat registration.
     */
    private VatRegistration vatRegistration;

    /**
     * Creates VatRegEditSeriesNumberDialog.
     *
     * @param certId Id of certificate - to edit.
     * @param series Series of certificate - to edit.
     * @param number Number of certificate - to edit.
     * @param vatRegistration Edited vat registration.
     */
    public VatRegEditSeriesNumberDialog(
            final Long certId, final String series, final String number, final VatRegistration vatRegistration) {
        this.series = series;
        this.number = number;
        this.certId = certId;
        this.vatRegistration = vatRegistration;
        // init builds and wires the controls; the stored old series and number are read later,
        // only by the save handler, to fill the description and log strings.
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
                // With &&, controlsValidate, and its TaxPayerHelper lookup and error message, run
                // only after the reason passes its max-length validator.
                if (baseArea.validate() && controlsValidate()) {
                    int answer = JOptionPane.showConfirmDialog(
                            main.getJComponent(),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_SERIES_NUMBER_CONFIRM),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                    if (answer == JOptionPane.YES_OPTION) {
                        // The description arguments are, in order, the new series, the new number,
                        // the reason, and the old series and old number as passed to the
                        // constructor; the order must match the bundle message's placeholders.
                        String descr = String.format(
                                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_PREVIOUS_SERIES_NUMBER),
                                seriesControl.getSelectedItem(),
                                numberControl.getText(),
                                baseArea.getText(),
                                VatRegEditSeriesNumberDialog.this.series,
                                VatRegEditSeriesNumberDialog.this.number);
                        // The log arguments are, in order, the RNN, the IIN/BIN, the reason, the
                        // old series, the old number, the new series and the new number.
                        String logInfo = String.format(
                                GuiBundleHolder.getMessage(DesktopKeyHolder.LOG_INFO_EDIT_SERIES_NUMBER),
                                vatRegistration.getTaxPayer().getRnn(),
                                vatRegistration.getTaxPayer().getIinBin(),
                                baseArea.getText(),
                                VatRegEditSeriesNumberDialog.this.series,
                                VatRegEditSeriesNumberDialog.this.number,
                                seriesControl.getSelectedItem(),
                                numberControl.getText());
                        // The selected combo item is cast to String and passed as the new series.
                        // If this call throws, isNeedUpdate stays false and the dialog stays open.
                        TaxPayerHelper.editCertSeriesNumber(
                                certId, (String) seriesControl.getSelectedItem(), numberControl.getText(), descr, logInfo);
                        isNeedUpdate = true;
                        die();
                    }
                }
            }
        });
        // Cancel closes the dialog without saving, so isNeedUpdate keeps its false value.
        cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });
        baseArea.addKeyListener(saveBtnKeyListener);
        // A change of series is reported through action events, while the number and reason fields
        // re-check the save button on each key release.
        seriesControl.addActionListener(saveBtnActionListener);
        numberControl.addKeyListener(saveBtnKeyListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createMainBox() {
        main.strut();
        main.add(createSeriesBox());
        main.strut();
        main.add(createNumberBox());
        main.strut();
        main.add(createBaseBox());
        main.strut();
        main.add(createButtonBox());
        main.strut();
    }

    /**
     * Creates Label and {@link ZwComboBox} for set series of certificate.
     *
     * @return series box
     */
    private ZwBox createSeriesBox() {
        final ZwBox seriesBox = ContainerFactory.box(true, false);
        final ZwLabel seriesLabel = ComponentFactory.label(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_SERIES);
        // The label and control widths are fixed so the series and number rows line up.
        seriesLabel.setFixWidth(LABEL_WIDTH);

        // The combo items come from TaxPayerHelper.getAllCertSeries.
        seriesControl = ComponentFactory.comboBox(TaxPayerHelper.getAllCertSeries());
        seriesControl.setFixWidth(CONTROL_WIDTH);
        // select current department series
        final SecurityContext context = SecurityContext.getInstance();
        CertificateSeries certificateSeries =
                context.getCurrentAccount().getTaxDepartment().getCertificateSeries();
        // When the current account's department has no certificate series, the combo keeps its
        // default selection.
        if (certificateSeries != null) {
            String series = certificateSeries.getSeries();
            seriesControl.setSelectedItem(series);
        }

        seriesBox.add(seriesLabel);
        seriesBox.strut();
        seriesBox.add(seriesControl);
        return seriesBox;
    }

    /**
     * Creates Label and {@link ZwFormattedTextField} for set number of certificate.
     *
     * @return number box
     */
    private ZwBox createNumberBox() {
        final ZwBox numberBox = ContainerFactory.box(true, false);
        final ZwLabel numberLabel = ComponentFactory.label(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_NUMBER);
        numberLabel.setFixWidth(LABEL_WIDTH);

        // The field pattern allows exactly seven digits, and the max-length validator adds a limit
        // of 7 characters.
        numberControl = ComponentFactory.formattedField("\\d{7}");
        numberControl.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(7, false));
        numberControl.setFixWidth(CONTROL_WIDTH);

        numberBox.add(numberLabel);
        numberBox.strut();
        numberBox.add(numberControl);
        return numberBox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setSaveBtnEnabled() {
        // Save is enabled only when the reason and number are both non-empty and the number passes
        // its validators; the series choice is not part of this check.
        saveBtn.setEnabled(baseArea.getText().length() > 0 && numberControl.getText().length() > 0 && numberControl.validate());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean controlsValidate() {
        // The pair is rejected when TaxPayerHelper.isCertificatePrintPermitted returns false; the
        // user then sees the "already used" error and nothing is saved.
        if (!TaxPayerHelper.isCertificatePrintPermitted(
                (String) seriesControl.getSelectedItem(), numberControl.getText())) {
            JOptionPane.showMessageDialog(
                    this.getPanel(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_ALREADY_USED),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // A permitted series/number pair is accepted with no further check.
        return true;
    }
}

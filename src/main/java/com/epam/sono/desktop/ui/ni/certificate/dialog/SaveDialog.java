/*
 * Shows a modal dialog for saving a certificate, with a third option passed to the base class for
 * marking it damaged. It displays the certificate's current series and number in controls that
 * stay locked until the edit button unlocks them. The original values are kept in oldSeries and
 * oldNumber. On confirm, validation runs only when the series or the number differs from those
 * originals, so an unchanged certificate is accepted at once. Labels for the printed pages are
 * listed as optional components, and the Russian page appears only when the constructor flag is
 * set.
 */
package com.epam.sono.desktop.ui.ni.certificate.dialog;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.control.FormattedFormTextControl;
import com.epam.sono.desktop.ui.common.control.ValidationEvent;
import com.epam.sono.desktop.ui.common.control.ValidationListener;
import com.epam.sono.desktop.ui.common.control.ValueChangeEvent;
import com.epam.sono.desktop.ui.common.control.ValueChangeListener;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SaveDialog extends CertificateDataDialog {

    /**
     * Snapshot of the certificate's series and number when the dialog was built, compared with the
     * current values to decide whether validation is needed.
     */
    private String oldSeries, oldNumber;
    /**
     * Kept as a field so the edit button's listener can toggle whether it is enabled.
     */
    private JComboBox seriesCB;
    private boolean printedPageRU;

    public SaveDialog(JComponent parent, Certificate certificate, boolean printedPageRU) {
        super(parent, GuiBundleHolder.getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_TITLE_SAVE),
                GuiBundleHolder.getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_BUTTON_SAVE), GuiBundleHolder
                        .getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_BUTTON_DAMAGE), certificate);
        this.series = certificate.getSeries();
        this.number = certificate.getNumber();
        this.oldSeries = series;
        this.oldNumber = number;
        // The starting number comes from the saved certificate, so it counts as valid until the
        // number field's validator reports otherwise.
        numberValid = true;
        this.printedPageRU = printedPageRU;
    }

    @Override
    protected List<ZwAbstractComponent> getOptionalComponent() {
        List<ZwAbstractComponent> listComponents = new ArrayList<>();
        // The page label for SAVEDIALOG_PRINT_PAGE_KZ is always listed, and the RU label is added
        // after it only when printedPageRU is set.
        listComponents.add(ZFactory.boldLabeledTextFieldWithoutBorder(
                DesktopKeyHolder.SAVEDIALOG_PRINT_PAGE_KZ));
        if (printedPageRU) {
            listComponents.add(ZFactory.boldLabeledTextFieldWithoutBorder(
                    DesktopKeyHolder.SAVEDIALOG_PRINT_PAGE_RU));
        }
        return listComponents;
    }

    @SuppressWarnings("serial")
    @Override
    protected ZwAbstractComponent getSeriesNumberPanel() {
        Box seriesControl = createSeriesBox();
        final FormattedFormTextControl numberControl = ComponentFactory.getDataFieldFactory().getCertificateNumber(
                GuiBundleHolder.getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_NUMBER), number, true,
                "", 0);
        numberControl.addValueChangeListener(new ValueChangeListener<String>() {
            public void valueChange(ValueChangeEvent<String> e) {
                number = e.getNewValue();
            }
        });
        numberControl.getValidator().addValidationListener(new ValidationListener() {

            @Override
            public void onValidation(ValidationEvent event) {
                numberValid = event.isPassed();
            }
        });
        // The number field starts locked together with the series combo box, and only the edit
        // button below unlocks them.
        numberControl.setEnabled(false);
        Box panelNum = Box.createHorizontalBox();
        JLabel lbl = ComponentFactory.getSmallControlsFactory()
                .createSimpleLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_NUMBER));
        lbl.setFont(new Font(lbl.getFont().getName(), Font.BOLD, lbl.getFont().getSize()));
        panelNum.add(lbl);
        panelNum.add(Box.createHorizontalStrut(5));
        panelNum.add(numberControl.getField());

        JButton editButton = ComponentFactory.getButtonComponentFactory().createButton("page_edit.png");
        editButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                boolean error = false;
                // Validation runs only when the user leaves edit mode, meaning both controls are
                // enabled, and only if something changed. For example, old values "AB"/"100" and a
                // current number of "101" trigger validate(), while "AB"/"100" simply locks the
                // controls again.
                if (seriesCB.isEnabled() && numberControl.isEnabled()
                        && (!oldNumber.equals(number) || !oldSeries.equals(series))) {
                    ErrorDialog errorDialog = validate();
                    if (errorDialog != null) {
                        error = true;
                        errorDialog.show();
                    }
                }
                // On a validation error the controls stay editable so the user can correct the
                // value; otherwise both controls toggle between locked and editable together.
                if (!error) {
                    seriesCB.setEnabled(!seriesCB.isEnabled());
                    numberControl.setEnabled(!numberControl.isEnabled());
                }
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout());
        panel.setBorder(BorderFactory.createLineBorder(Color.GRAY));

        panel.add(seriesControl);
        panel.add(panelNum);
        panel.add(editButton);
        ZwPanel p = ContainerFactory.panelOneCell();
        p.getJComponent().add(panel);
        return p;
    }

    private Box createSeriesBox() {
        Box panel = Box.createHorizontalBox();
        JLabel lbl = ComponentFactory.getSmallControlsFactory()
                .createSimpleLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_SERIES));
        lbl.setFont(new Font(lbl.getFont().getName(), Font.BOLD, lbl.getFont().getSize()));
        panel.add(lbl);
        panel.add(Box.createHorizontalStrut(5));
        seriesCB = ComponentFactory.getComboBoxComponentFactory().createUneditableComboBox(
                TaxPayerHelper.getAvailbleCerts().toArray());
        // The certificate's series is preselected before the listener is attached, so this
        // selection does not go through the listener; the series field already holds the same
        // value.
        seriesCB.setSelectedItem(series);
        seriesCB.setEditable(false);
        seriesCB.setEnabled(false);
        panel.add(seriesCB);
        seriesCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JComboBox cb = (JComboBox) e.getSource();
                series = (String) cb.getSelectedItem();
            }
        });
        return panel;
    }

    @SuppressWarnings("serial")
    @Override
    public boolean show() {
        Object[] option = { getConfirmOption(), getCancelOption() };
        // The message pane holds the dialog content with the confirm and cancel options, and
        // confirm is preselected.
        final JOptionPane optionPane = new JOptionPane(getContent(), JOptionPane.PLAIN_MESSAGE,
                JOptionPane.YES_NO_OPTION, getIcon(), option, option[0]);
        final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(getParent()), getTitle(), true);
        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                // Closing the window only resets the pane value to unset, and the value listener
                // ignores that value.
                optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            }
        });
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (!dialog.isVisible()) {
                    return;
                }
                if ((e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName()))) {
                    Object optionValue = optionPane.getValue();
                    // Confirming with unchanged values skips validation and closes the dialog
                    // through the branch below. Precondition: oldNumber and oldSeries are
                    // non-null, because they are dereferenced here.
                    if (getConfirmOption().equals(optionValue)
                            && (!oldNumber.equals(number) || !oldSeries.equals(series))) {
                        ErrorDialog errorDialog = validate();
                        if (errorDialog != null) {
                            errorDialog.show();
                            // Resetting to unset keeps the dialog open and lets a repeated confirm
                            // click fire a new value change.
                            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                        } else {
                            dialog.dispose();
                        }
                    } else if (!JOptionPane.UNINITIALIZED_VALUE.equals(optionValue)) {
                        dialog.dispose();
                    }
                }
            }
        });
        dialog.pack();
        GuiUtils.centerAndShow(dialog);
        // Reports true only when the dialog closed with the confirm option still set.
        return getConfirmOption().equals(optionPane.getValue());
    }

}

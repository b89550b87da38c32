/*
 * Shows a modal dialog that collects a certificate series and number before printing. The series
 * comes from a combo box of available series, preset to the series of the current account's tax
 * department. The number comes from a formatted field that starts with the certificate's number.
 * Listeners copy each edit into the shared series, number and numberValid fields. When the user
 * confirms, show() runs validate() and keeps the dialog open while it returns an error. The
 * server-side hook rejects a series and number pair that is not permitted for printing.
 */
package com.epam.sono.desktop.ui.ni.certificate.dialog;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.CertificateSeries;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.control.FormattedFormTextControl;
import com.epam.sono.desktop.ui.common.control.ValidationEvent;
import com.epam.sono.desktop.ui.common.control.ValidationListener;
import com.epam.sono.desktop.ui.common.control.ValueChangeEvent;
import com.epam.sono.desktop.ui.common.control.ValueChangeListener;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.ComponentUtils;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The fixed widths below are in pixels and are applied to the series box and the number field when
 * the panel is built.
 */
public class PrintDialog extends CertificateDataDialog {
    private static final int SERIES_CONTROL_WIDTH = 200;
    private static final int NUMBER_CONTROL_FIELD_WIDTH = 60;

    public PrintDialog(JComponent parent, Certificate certificate) {
        super(parent, GuiBundleHolder.getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_TITLE_PRINT),
                GuiBundleHolder.getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_BUTTON_PRINT), certificate);
        // Only the number is seeded here; the series field is written later, by the combo box's
        // action listener.
        number = certificate.getNumber();
    }

    @Override
    protected List<ZwAbstractComponent> getOptionalComponent() {
        // The print dialog adds no optional components, so an empty list is returned rather than
        // null.
        return new ArrayList<>();
    }

    /**
     * Returns panel with fields for series and number.
     */
    @SuppressWarnings("serial")
    @Override
    protected ZwAbstractComponent getSeriesNumberPanel() {
        Box seriesControl = createSeriesBox();
        // The formatted field starts with the certificate's number, and its edits and validation
        // results are pushed into the number and numberValid fields by the two listeners below.
        FormattedFormTextControl numberControl = ComponentFactory.getDataFieldFactory().getCertificateNumber("",
                number, true, "", 0);
        numberControl.getField().setHorizontalAlignment(SwingConstants.RIGHT);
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
        ComponentUtils.setWidthSize(seriesControl, SERIES_CONTROL_WIDTH);
        ComponentUtils.setWidthSize(numberControl.getField(), NUMBER_CONTROL_FIELD_WIDTH);

        Box panelNum = Box.createHorizontalBox();
        JLabel lbl = ComponentFactory.getSmallControlsFactory()
                .createSimpleLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_NUMBER));
        // Builds a bold copy of the label's current font, keeping its name and size.
        lbl.setFont(new Font(lbl.getFont().getName(), Font.BOLD, lbl.getFont().getSize()));
        panelNum.add(lbl);
        panelNum.add(Box.createHorizontalStrut(5));
        panelNum.add(numberControl.getComponent());

        // One row with as many columns as needed, so the series box and the number box sit side by
        // side with a 20-pixel gap between them.
        JPanel panel = new JPanel(new GridLayout(1, 0, 20, 0));
        panel.add(seriesControl);
        panel.add(panelNum);
        ZwPanel p = ContainerFactory.panelFlowed();
        p.getJComponent().add(panel);
        return p;
    }

    /**
     * Returns panel with series combobox.
     */
    private Box createSeriesBox() {
        Box panel = Box.createHorizontalBox();
        JLabel lbl = ComponentFactory.getSmallControlsFactory()
                .createSimpleLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_SERIES));
        lbl.setFont(new Font(lbl.getFont().getName(), Font.BOLD, lbl.getFont().getSize()));
        panel.add(lbl);
        panel.add(Box.createHorizontalStrut(5));
        // The items are the available series from TaxPayerHelper, and the user cannot type a value
        // of their own.
        JComboBox seriesControl = ComponentFactory.getComboBoxComponentFactory().createUneditableComboBox(
                TaxPayerHelper.getAvailbleCerts().toArray());
        panel.add(seriesControl);
        // The listener is added before the preset selection below, so that preset can reach the
        // series field through the action event that setSelectedItem fires.
        seriesControl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JComboBox cb = (JComboBox) e.getSource();
                series = (String) cb.getSelectedItem();
            }
        });
        // Looks up the series assigned to the logged-in account's tax department, which becomes
        // the default selection.
        SecurityContext context = SecurityContext.getInstance();
        CertificateSeries certificateSeries = context.getCurrentAccount().getTaxDepartment()
                .getCertificateSeries();
        if (certificateSeries != null) {
            // This local variable hides the series field; the field is only set by the action
            // listener.
            String series = certificateSeries.getSeries();
            // The preset is skipped when no series are available, leaving the combo box empty.
            if (seriesControl.getItemCount() > 0) {
                seriesControl.setSelectedItem(series);
            }
        }
        return panel;
    }

    @SuppressWarnings("serial")
    @Override
    public boolean show() {
        Object[] option = { getConfirmOption(), getCancelOption() };
        final JOptionPane optionPane = new JOptionPane(getContent(), JOptionPane.PLAIN_MESSAGE,
                JOptionPane.YES_NO_OPTION, getIcon(), option, option[0]);
        // The dialog is modal and owned by the frame that contains the parent component. Closing
        // the window is handled by the listener below rather than by Swing.
        final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(getParent()), getTitle(), true);
        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                // The pane value is reset before disposing so that show() does not read a confirm
                // value after the window was closed.
                optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                dialog.dispose();
            }
        });
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Events that arrive when the dialog is not showing are ignored, for example value
                // resets made while it is being closed.
                if (!dialog.isVisible()) {
                    return;
                }
                if ((e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName()))) {
                    Object optionValue = optionPane.getValue();
                    if (getConfirmOption().equals(optionValue)) {
                        // A non-null ErrorDialog means the input was rejected; a null result means
                        // it passed.
                        ErrorDialog errorDialog = validate();
                        if (errorDialog != null) {
                            errorDialog.show();
                            // Resetting the value keeps the dialog open. It also lets a later
                            // click on the same confirm button change the property again, because
                            // JOptionPane does not fire a change when the new value equals the old
                            // one.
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
        // Returns true only when the pane still holds the confirm option after the dialog has
        // closed. A reset value or any other option gives false.
        return getConfirmOption().equals(optionPane.getValue());
    }

    @Override
    protected ErrorDialog validateOnServer() {
        // Asks the server whether this series and number pair may be printed; if not, the error
        // reports it as already in use.
        if (!TaxPayerHelper.isCertificatePrintPermitted(series, number)) {
            return new ErrorDialog(getParent(), DesktopKeyHolder.ERRORDIALOG_MESSAGE_ALREADY_IN_USE);
        }

        return null;
    }

}

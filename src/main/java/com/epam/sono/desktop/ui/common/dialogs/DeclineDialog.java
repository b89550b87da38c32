package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.NotificationCustomReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Offers possibility to reject declaration.
 */
public class DeclineDialog implements IControllerLife, Controller, WindowListener {
    private static final int EXPLANATION_TEXT_LENGTH = 1000;
    private String rnn;
    private String iin;
    private String regNumber;
    private CDeclaration declaration;
    private JDialog dialog;
    private FnoDataDelegate delegate = new FnoDataDelegateImpl();
    private VatRegistrationDelegate registrationDelegate = new VatRegistrationDelegateImpl();

    private ZwCheckbox taxAccLacCheckbox;
    private ZwCheckbox unexpiredCheckbox;
    private ZwCheckbox locationCheckBox;
    private ZwCheckbox pp4CheckBox;
    private ZwCheckbox pp5CheckBox;

    private ZwTextArea reasonText;
    private ZwBorderedPanel main;
    private ZwButton decline;

    public DeclineDialog(CDeclaration declaration, JDialog dialog) {
        this.declaration = declaration;
        this.dialog = dialog;
        this.rnn = FnoDataHelper.getRnnOnFirstForm(declaration.getFnoModel().getFnoData());
        this.iin = FnoDataHelper.getIinBinOnFirstForm(declaration.getFnoModel().getFnoData());
        this.regNumber = declaration.getFnoModel().getFnoData().getDocument() != null
                ? declaration.getFnoModel().getFnoData().getDocument().getRegisterNumber().trim()
                : "";
    }

    public DeclineDialog(String regNumber, String rnn, String iinBin, JDialog dialog) {
        this.regNumber = regNumber;
        this.dialog = dialog;
        this.rnn = rnn;
        this.iin = iinBin;
    }

    protected ZwBox createToolbar() {
        ZwBox buttonPanel = ContainerFactory.box(true, true);

        buttonPanel.glue();

        decline = ComponentFactory.button(DialogsKeyHolder.DECLINE_MAKEDECLINE);
        decline.setEnabled(isReasonChecked());
        buttonPanel.add(decline);
        decline.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                NdsRegistrationNegativeDecision not;
                try {
                    delegate.checkRnn(rnn);

                    if (reasonText.getText().length() > EXPLANATION_TEXT_LENGTH) {
                        JOptionPane.showMessageDialog(dialog,
                                GuiBundleHolder.getMessage(DialogsKeyHolder.DECLINE_EXPLANATION_WARNING, EXPLANATION_TEXT_LENGTH),
                                GuiBundleHolder.getMessage(CommonKeyHolder.ERROR), JOptionPane.WARNING_MESSAGE);
                        return;
                    }

                    not = TaxPayerHelper.rejectRegistration(rnn, regNumber, getCheckedReasonsText(), reasonText.getText());
                } catch (BusinessException ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "", JOptionPane.WARNING_MESSAGE);
                    return;
                }

                JOptionPane.showMessageDialog(
                        AbstractSonoClient.getApplicationFrame(),
                        GuiBundleHolder.getMessage(DialogsKeyHolder.DECLINE_ALLRIGHT),
                        GuiBundleHolder
                                .getMessage(DesktopKeyHolder.DECLINEACTIONLISTENER_DECLINEDIALOG_SETTITLE),
                        JOptionPane.INFORMATION_MESSAGE);
                if (declaration != null) {
                    declaration.unlockCurrentDoc();

                    declaration.getFnoModel().setEditable(EditorMode.REVIEW);

                    declaration.setButtonsVisible(false);
                }

                die();

                showReport(not);
            }
        });

        ZwButton cancel = ComponentFactory.button(DialogsKeyHolder.DECLINE_CANCEL);
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });
        buttonPanel.add(cancel);

        return buttonPanel;
    }

    private ZwBox createCommonDataPanel() {
        ZLabeledTextField iinComp = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INN,
                52);
        ZLabeledTextField rnnComp = ZFactory.labeledTextFieldWithoutBorder(CommonKeyHolder.RNN, 82);
        iinComp.setText(iin);
        rnnComp.setText(rnn);

        ZwBox reasonsPanel = ContainerFactory.box(false, false, DesktopKeyHolder.DECLINEDIALOG_CHOOSE_REASON);

        taxAccLacCheckbox = ComponentFactory.checkBox(DesktopKeyHolder.DECLINEDIALOG_TAX_ACCOUNTS_LACK, false);
        taxAccLacCheckbox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                decline.setEnabled(isReasonChecked());
            }
        });
        unexpiredCheckbox = ComponentFactory.checkBox(DesktopKeyHolder.DECLINEDIALOG_UNEXPIRED_PERIOD_FROM_UNREG, false);
        unexpiredCheckbox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                decline.setEnabled(isReasonChecked());
            }
        });
        locationCheckBox = ComponentFactory.checkBox(DesktopKeyHolder.DECLINEDIALOG_LOCATION_CONFIRMATION_DOC_LACK, false);
        locationCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                decline.setEnabled(isReasonChecked());
            }
        });
        pp4CheckBox = ComponentFactory.checkBox(DesktopKeyHolder.DECLINEDIALOG_ACCORDANCE_PP4_P3_ST569,
                registrationDelegate.correspondsConditionsPP4(regNumber));
        pp4CheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                decline.setEnabled(isReasonChecked());
            }
        });
        pp5CheckBox = ComponentFactory.checkBox(DesktopKeyHolder.DECLINEDIALOG_ACCORDANCE_PP5_P3_ST569,
                registrationDelegate.correspondsConditionsPP5(regNumber));
        pp5CheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                decline.setEnabled(isReasonChecked());
            }
        });

        reasonsPanel.add(taxAccLacCheckbox);
        reasonsPanel.add(unexpiredCheckbox);
        reasonsPanel.add(locationCheckBox);
        reasonsPanel.add(pp4CheckBox);
        reasonsPanel.add(pp5CheckBox);

        ZwLabel lblReasonText = ComponentFactory.label(DialogsKeyHolder.DECLINE_EXPLANATION);

        reasonText = ComponentFactory.textArea();
        ZwScrollPane reasonScrollPane = ContainerFactory.scrollPane(reasonText);

        ZwBox panel = ContainerFactory.box(true, false);
        ZwBox addPanel = ContainerFactory.box(false, false);

        addPanel.strut(5);
        addPanel.add(iinComp);
        addPanel.add(rnnComp);
        addPanel.strut(5);

        addPanel.add(reasonsPanel);

        addPanel.strut(5);
        addPanel.add(lblReasonText);
        addPanel.add(reasonScrollPane);

        addPanel.strut(5);

        panel.add(addPanel);

        ZwBox indent = ContainerFactory.box(false, true);
        indent.add(panel);

        return indent;
    }

    @Override
    public void initStaticComponents() {
        main = ContainerFactory.panelBordered();
        ZwBox box = ContainerFactory.box(false, false);
        box.add(createCommonDataPanel());
        box.add(createToolbar());
        box.strut(5);
        main.addCenter(box);
    }

    @Override
    public void initDynamicComponents() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
        this.dialog.dispose();
    }

    @Override
    public JPanel getPanel() {
        return (JPanel) main.getJComponent();
    }

    private void showReport(NdsRegistrationNegativeDecision not) {
        if (not != null)
            ZFactory.jasperReport(new NotificationCustomReport(1, not)).viewInNewFrame();
    }

    @Override
    public void windowOpened(WindowEvent windowEvent) {
        reasonText.getJComponent().requestFocusInWindow();
        reasonText.getJComponent().requestFocus();
    }

    @Override
    public void windowClosing(WindowEvent windowEvent) {
    }

    @Override
    public void windowClosed(WindowEvent windowEvent) {
    }

    @Override
    public void windowIconified(WindowEvent windowEvent) {
    }

    @Override
    public void windowDeiconified(WindowEvent windowEvent) {
    }

    @Override
    public void windowActivated(WindowEvent windowEvent) {
        reasonText.getJComponent().requestFocus();
    }

    @Override
    public void windowDeactivated(WindowEvent windowEvent) {
    }

    private boolean isReasonChecked() {
        return taxAccLacCheckbox.isSelected() ||
                unexpiredCheckbox.isSelected() ||
                locationCheckBox.isSelected() ||
                pp4CheckBox.isSelected() ||
                pp5CheckBox.isSelected();
    }

    private String getCheckedReasonsText() {
        StringBuilder sb = new StringBuilder();

        if (taxAccLacCheckbox.isSelected())
            sb.append(formatReason(sb.toString(), taxAccLacCheckbox.getTitle()));
        if (unexpiredCheckbox.isSelected())
            sb.append(formatReason(sb.toString(), unexpiredCheckbox.getTitle()));
        if (locationCheckBox.isSelected())
            sb.append(formatReason(sb.toString(), locationCheckBox.getTitle()));
        if (pp4CheckBox.isSelected())
            sb.append(formatReason(sb.toString(), pp4CheckBox.getTitle()));
        if (pp5CheckBox.isSelected())
            sb.append(formatReason(sb.toString(), pp5CheckBox.getTitle()));

        return sb.toString();
    }

    private String formatReason(String reasonsText, String reason) {
        return reasonsText.length() == 0 ? reason : "; " + StringUtil.lowercaseFirstLetter(reason);
    }
}

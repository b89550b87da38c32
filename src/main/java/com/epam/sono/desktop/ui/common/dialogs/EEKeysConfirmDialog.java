package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Dialog for cancel or confirming EE keys registration.
 */
public class EEKeysConfirmDialog implements Controller, IControllerLife {
    public enum ConfirmStatus {
        CANCEL, WITH_GDMS, WITHOUT_GDMS;
    }

    private ConfirmStatus status;
    private Frame parentFrame;
    private JDialog dialog;
    private ZwPanel mainPanel;
    private ZwCheckbox check;

    public EEKeysConfirmDialog(JFrame parentFrame) {
        this.parentFrame = parentFrame;
        this.dialog = new JDialog(parentFrame,
                GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_CONFIRM_DIALOG_TITLE),
                true);
        this.mainPanel = ContainerFactory.panelBordered();
        this.dialog.setContentPane(mainPanel.getJComponent());
        this.status = ConfirmStatus.CANCEL;
        initStaticComponents();
    }

    @Override
    public void initStaticComponents() {
        Rectangle parentBounds = parentFrame != null ? parentFrame.getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        int width = 600;
        int height = 220;
        dialog.setBounds(parentBounds.x + (parentBounds.width - width) / 2,
                parentBounds.y + (parentBounds.height - height) / 2,
                width, height);
        dialog.setResizable(false);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        ZwLabel labelIcon = ComponentFactory.label();
        ImageIcon icon = new ImageIcon(getClass().getResource("/alert.png"));
        labelIcon.setIcon(icon);
        ((JLabel) labelIcon.getJComponent()).setHorizontalAlignment(SwingConstants.CENTER);

        ZwBox box = new ZwBox(false, false);
        box.setAlignmentX(0.5f);

        Font fontText1 = new Font(null, Font.BOLD, 16);
        Font fontRed = new Font(null, Font.PLAIN, 12);

        ZwLabel labelText1 = ComponentFactory.label(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_CONFIRM_DIALOG_TEXT_1));
        labelText1.setFont(fontText1);
        ZwLabel labelText2 = ComponentFactory.label(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_CONFIRM_DIALOG_TEXT_2));
        ZwLabel labelText3 = ComponentFactory.label(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_CONFIRM_DIALOG_TEXT_3));
        ZwLabel labelText4 = ComponentFactory.label(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_CONFIRM_DIALOG_TEXT_4));
        labelText4.setFont(fontRed);
        labelText4.setForeground(Color.RED);

        check = new ZwCheckbox(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_CONFIRM_DIALOG_CHECK), false);
        ZwButton confirmButton = new ZwButton(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_CONFIRM_DIALOG_BUTTON_CONFIRM));
        confirmButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                status = check.isSelected() ? ConfirmStatus.WITH_GDMS : ConfirmStatus.WITHOUT_GDMS;
                die();
            }
        });
        ZwButton cancelButton = new ZwButton(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_CONFIRM_DIALOG_BUTTON_CANCEL));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                status = ConfirmStatus.CANCEL;
                die();
            }
        });

        ZwBox textBox = new ZwBox(true, false);
        ZwBox infoBox = new ZwBox(false, false);
        infoBox.setAlignmentX(0.5f);
        infoBox.add(labelText2);
        infoBox.add(labelText3);
        textBox.add(labelIcon);
        textBox.add(infoBox);
        ZwBox buttonBox = new ZwBox(true, false);
        buttonBox.add(confirmButton);
        buttonBox.strut(50);
        buttonBox.add(cancelButton);

        box.strut(20);
        box.add(labelText1);
        box.strut(20);
        box.add(textBox);
        box.add(check);
        box.add(labelText4);
        box.strut(15);
        box.add(buttonBox);

        dialog.add(box.getJComponent(), BorderLayout.CENTER);
    }

    public ConfirmStatus show() {
        dialog.setVisible(true);
        return status;
    }

    @Override
    public JPanel getPanel() {
        return (JPanel) mainPanel.getJComponent();
    }

    @Override
    public void initDynamicComponents() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
        dialog.dispose();
    }
}

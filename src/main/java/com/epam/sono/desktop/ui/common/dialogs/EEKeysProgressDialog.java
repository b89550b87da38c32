package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.delegate.TaxPayerRegistrationDelegate;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegateImpl;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

/**
 * Progress dialog for EE keys registration.
 */
public class EEKeysProgressDialog implements Controller, IControllerLife {
    private Frame parentFrame;
    private JDialog dialog;
    private ZwPanel mainPanel;
    private TaxPayerRegistrationDelegate delegate;

    public EEKeysProgressDialog(JFrame parentFrame) {
        this.delegate = new TaxPayerRegistrationDelegateImpl();
        this.parentFrame = parentFrame;
        this.dialog = new JDialog(parentFrame, "", true);
        this.mainPanel = ContainerFactory.panelBordered();
        this.dialog.setContentPane(mainPanel.getJComponent());
    }

    @Override
    public void initStaticComponents() {
        mainPanel.getJComponent().setBorder(
                BorderFactory.createBevelBorder(BevelBorder.RAISED, GuiDecoration.COLOR_MENU_BGD, GuiDecoration.COLOR_TREE_MAIN));
        Rectangle parentBounds = parentFrame != null ? parentFrame.getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        int width = 500;
        int height = 180;
        dialog.setBounds(parentBounds.x + (parentBounds.width - width) / 2,
                parentBounds.y + (parentBounds.height - height) / 2,
                width, height);
        dialog.setResizable(false);
        dialog.setUndecorated(true);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        String time = delegate.getEEKeysTime(LocaleUtil.defaultLocaleIsKazakh());

        Font fontText1 = new Font(null, Font.BOLD, 16);
        Font fontText4 = new Font(null, Font.BOLD, 12);

        ZwBox box = new ZwBox(false, false);
        box.setAlignmentX(0.5f);
        ZwLabel labelText1 = ComponentFactory.label(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_PROGRESS_DIALOG_TEXT_1));
        labelText1.setFont(fontText1);
        labelText1.setForeground(Color.RED);
        ZwLabel labelIcon = ComponentFactory.label();
        ImageIcon icon = new ImageIcon(getClass().getResource("/rotation.gif"));
        labelIcon.setIcon(icon);
        ((JLabel) labelIcon.getJComponent()).setHorizontalAlignment(SwingConstants.CENTER);
        ZwLabel labelText2 = ComponentFactory.label(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_PROGRESS_DIALOG_TEXT_2, time));
        ZwLabel labelText3 = ComponentFactory.label(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_PROGRESS_DIALOG_TEXT_3));
        ZwLabel labelText4 = ComponentFactory.label(GuiBundleHolder.getMessage(DialogsKeyHolder.EE_KEYS_PROGRESS_DIALOG_TEXT_4));
        labelText4.setFont(fontText4);
        box.strut(30);
        box.add(labelText1);
        box.add(labelIcon);
        box.strut(20);
        box.add(labelText2);
        box.add(labelText3);
        box.add(labelText4);

        dialog.add(box.getJComponent(), BorderLayout.CENTER);
        dialog.setVisible(true);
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

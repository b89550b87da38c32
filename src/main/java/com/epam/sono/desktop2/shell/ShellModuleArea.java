package com.epam.sono.desktop2.shell;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * This the brick is responsible for the display of content modules.
 *
 *
 */
public final class ShellModuleArea {

    private static final int STRUT_BETWEEN_BUTTONS = 6;
    /**
     * The fields below are static but assigned in the constructor, so they are usable only after
     * getInstance() has run.
     */
    private static ShellModuleArea instance;

    private static ZwPanel content;  // contains info and module area
    private static Box info;      // shows a description of current module
    private static ZwPanel area; // shows a module content

    private static Box additionalBtnBox; // buttons in info area
    private static ZwLabel infoLabel; // info text
    private static Box backModuleBtnBox;
    private static ZwButton backModuleButton; // for back button

    /**
     * A width of Integer.MAX_VALUE lets the info bar stretch across the whole box, while the
     * height stays fixed at 25.
     */
    private static final Dimension INFO_SIZE = new Dimension(Integer.MAX_VALUE, 25);

    private ShellModuleArea() {
        area = ContainerFactory.panelOneCell("MODULE AREA PANE");
        content = ContainerFactory.box(false, false);

        info = Box.createHorizontalBox();
        info.setBorder(GuiDecoration.BORDER_INFO_BAR);
        info.setPreferredSize(INFO_SIZE);
        info.setMaximumSize(INFO_SIZE);
        info.setBackground(GuiDecoration.COLOR_YELLOW);
        // A Box is not opaque by default, so without this the yellow background would not be
        // painted.
        info.setOpaque(true);

        infoLabel = ComponentFactory.label();
        infoLabel.getJComponent().setBackground(GuiDecoration.COLOR_YELLOW);
        infoLabel.getJComponent().setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        infoLabel.getJComponent().setFont(GuiDecoration.FONT_TITLE);

        backModuleBtnBox = Box.createHorizontalBox();
        additionalBtnBox = Box.createHorizontalBox();

        info.add(Box.createHorizontalStrut(5));
        info.add(infoLabel.getJComponent());
        // Glue pushes both button boxes to the right edge, with the additional buttons placed
        // before the back button.
        info.add(Box.createHorizontalGlue());
        info.add(additionalBtnBox);
        info.add(backModuleBtnBox);

        // The info bar starts hidden until a module asks for it.
        showInfoBar(false);

        content.add(ContainerFactory.wrapBox(info));
        content.add(area);
    }

    /**
     * Replaces the buttons in the info bar with the supplied ones. This method
     * erases all buttons which were earlier added to the info bar.
     *
     * @param buttons buttons which should be available
     */
    public void setButtons(List<ZwButton> buttons) {
        // A null list just clears the buttons. Each button, the last included, is followed by a 6
        // px strut.
        additionalBtnBox.removeAll();
        if (buttons != null) {
            for (ZwButton button : buttons) {
                additionalBtnBox.add(button.getJComponent());
                additionalBtnBox.add(Box.createHorizontalStrut(STRUT_BETWEEN_BUTTONS));
            }
        }
    }

    /**
     * Allows access to available buttons on the information panel.
     *
     * @return Returns a new list contains all added buttons.
     */
    public List<JButton> getAdditionalButtons() {
        List<JButton> buttons = new ArrayList<JButton>();
        // Struts are skipped, and only components that are JButton instances are returned.
        for (Component component : additionalBtnBox.getComponents()) {
            if (component instanceof JButton) {
                buttons.add((JButton) component);
            }
        }
        return buttons;
    }

    /**
     * Accesses back module button.
     *
     * @return Returns back module button.
     */
    public ZwButton getBackButton() {
        return backModuleButton;
    }

    /**
     * Sets back module button.
     *
     * @param button Button for going back to previous module.
     */
    public void setBackButton(ZwButton button) {
        // A null button is ignored and the previous back button stays. Otherwise it is replaced
        // and followed by a 4 px strut.
        if (backModuleBtnBox != null && button != null) {
            backModuleButton = button;
            backModuleBtnBox.removeAll();
            if (backModuleBtnBox.getComponentCount() == 0) {
                backModuleBtnBox.add(button.getJComponent());
                backModuleBtnBox.add(Box.createHorizontalStrut(4));
            }
        }
    }
    // ===================================
    // PUBLIC
    // ===================================
    
    /**
     * Singleton access method.
     *
     * @return the current instance
     */

    public static ShellModuleArea getInstance() {
        if (instance == null) {
            instance = new ShellModuleArea();
        }
        return instance;
    }

    /**
     * Inserts a panel to the content area.
     *
     * @param panel
     */
    public void paintPanel(ZwPanel panel) {
        if (panel == null) {
            throw new IllegalArgumentException("Attempt add an empty panel to module Area");

        }
        // Panels are added, not swapped, so call clear() first to replace the current content.
        area.add(panel);
        this.revalidate();
    }

    /**
     * The content area is returned.
     *
     * @return
     */
    public ZwPanel getPanel() {
        return content;
    }

    /**
     * Clears the content area and all used service components.
     */
    public void clear() {
        // Only the module panels, info text, back button and found-records display are reset.
        // Additional buttons and info bar visibility are left as they are.
        setBackButtonVisibility(false);
        JComponent mc = area.getJComponent();
        infoLabel.setText("");
        ShellStatusBar.getInstance().hideFindedRecords();
        // getComponents() returns a copy of the array, so removing children inside the loop is
        // allowed.
        for (Component c : mc.getComponents()) {
            mc.remove(c);
            c = null;
        }
        mc.revalidate();
        mc.repaint();
    }

    /**
     * Updates the content area.
     */
    public void revalidate() {
        content.getJComponent().revalidate();
        content.getJComponent().repaint();
        // Focus moves to the content, which may take it away from other components.
        content.getJComponent().requestFocus();
    }

    /**
     * Inserts a text massage to information panel.
     *
     * @param message
     */
    public void setInfoText(MessageWraper message) {
        if (message != null) {
            setInfoText(message.getKey(), message.getParams());
        } else {
            infoLabel.setText("");
        }
    }
    
    /**
     * Updates text in the information panel.
     *
     * @param resourceKey
     * @param params
     */
    public void setInfoText(ResourceKeyHolder resourceKey, Object... params) {
        // Params are set before the key, so the refresh triggered by the key uses them.
        infoLabel.setResourceParams(params);
        infoLabel.setResKeyAndRefreshLocale(resourceKey);
    }

    /**
     * Sets visibility of information panel.
     * 
     * @param visible boolean indicating visibility
     */
    public void showInfoBar(boolean visible) {
        info.setVisible(visible);
    }

    /**
     * Sets back module button visibility.
     *
     * @param visible
     */
    public void setBackButtonVisibility(boolean visible) {
        backModuleBtnBox.setVisible(visible);
    }
    
    public void refreshLocale() {
        infoLabel.refreshLocale();
        // The back button stays null until setBackButton is called with a non-null button.
        if (backModuleButton != null) {
            backModuleButton.refreshLocale();
        }
    }
}

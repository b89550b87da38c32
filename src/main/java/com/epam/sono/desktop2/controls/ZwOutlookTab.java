/*
 * Outlook-style tab holding a transparent percent panel of buttons. The tab only stores its title
 * and tooltip; getTitle and getToolTipText return them for the outlook shell to show. Each added
 * button gets the button UI whose class name is registered under OUTLOOK_BUTTON_UI. The button is
 * also left-aligned with a 10 pixel left inset. Enabling or disabling the tab changes the panel
 * and also tells the main outlook to enable or disable this tab.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.MainPanelFactory;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

public class ZwOutlookTab extends ZwAbstractComponent {

    public static final String OUTLOOK_BUTTON_UI = "OutlookButtonUI";
    private static final int LEFT_INDENT = 10;
    private ButtonUI ui;
    private String title;
    private String toolTip;
    private ZwPanel panel = ContainerFactory.percentPanel(false);

    public ZwOutlookTab(final String title) {
        panel.setOpaque(false);
        setComponent(panel.getJComponent());
        this.title = title;
        try {
            // The UIManager value is read as a class name and created by reflection. If that
            // fails, the stack trace is printed and ui stays null.
            ui = (ButtonUI) Class.forName((String) UIManager.get(OUTLOOK_BUTTON_UI)).newInstance();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public ZwOutlookTab(final ResourceKeyHolder resourceKey) {
        this((String) null);
        setResKeyAndRefreshLocale(resourceKey);
    }

    public void add(final ZwButton button) {
        final JButton jb = (JButton) button.getJComponent();
        jb.setUI(ui);
        jb.setHorizontalAlignment(SwingConstants.LEFT);
        // Wraps the button's existing border in a compound border, adding LEFT_INDENT pixels of
        // empty space on the left and keeping the original border outside.
        jb.setBorder(BorderFactory.createCompoundBorder(jb.getBorder(), BorderFactory.createEmptyBorder(0, LEFT_INDENT, 0, 0)));
        panel.add(button);
    }

    @Override
    public void refreshLocale() {
        super.refreshLocale();
        // The panel is refreshed too, so the buttons inside it follow the new locale.
        panel.refreshLocale();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(final String title) {
        // Only the field changes; nothing on screen is updated here.
        this.title = title;
    }

    public String getToolTipText() {
        return toolTip;
    }

    @Override
    public void setToolTipText(final String toolTip) {
        this.toolTip = toolTip;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        panel.getJComponent().setEnabled(enabled);
        MainPanelFactory.getOutlook().setEnabledTab(this, enabled);
    }
}

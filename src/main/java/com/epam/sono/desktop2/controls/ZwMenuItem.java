/*
 * Menu item wrapping a JMenuItem, titled directly or from a resource key, and styled with the
 * GuiDecoration menu colours, border and font. Its internal PressMenu listener turns a click into
 * a module-activation request. That happens only when the item is enabled, a
 * ZActivateModuleListener is registered and the activate flag is still true. The event carries the
 * module name from setActivateModuleName. Interaction events are passed straight through to a
 * single registered ZInteractionListener.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.event.ZActivateModuleEvent;
import com.epam.sono.desktop2.api.event.ZActivateModuleListener;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZInteractionListener;
import com.epam.sono.desktop2.controls.zswingcontrols.JSafeMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ZwMenuItem extends ZwAbstractComponent {
    private JMenuItem item;
    /**
     * Built by setActivateModuleName; it stays null, and is passed as null, if that was never
     * called.
     */
    private ZActivateModuleEvent activateModuleEvent;
    /**
     * Only one listener is kept; adding another replaces the previous one.
     */
    private ZActivateModuleListener activateModuleListener;
    private ZInteractionListener listener;
    private boolean isActivateModuleFlag = true;

    public ZwMenuItem(final String title) {
        this(new JSafeMenuItem(title));
    }

    public ZwMenuItem(final ResourceKeyHolder resourceKey) {
        this(new JSafeMenuItem((String) null));
        setResKey(resourceKey);
        refreshLocale();
    }

    protected ZwMenuItem(final JMenuItem jitem) {
        item = jitem;
        setComponent(item);
        // Registered at construction, so it runs alongside any listeners added later through
        // addActionListener.
        item.addActionListener(new PressMenu());
    }

    public String getTitle() {
        return item.getText();
    }

    @Override
    public void setTitle(final String title) {
        item.setText(title);
    }

    @Override
    protected void configure() {
        item.setBackground(GuiDecoration.COLOR_COMPONENT_BGD);
        item.setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        item.setBorder(GuiDecoration.BORDER_MENU_ITEM);
        item.setFont(GuiDecoration.FONT_MENU_ITEM);
    }

    public void setActivateModuleName(final String moduleName) {
        activateModuleEvent = new ZActivateModuleEvent(this, moduleName);
    }

    public void addZActivateModuleListener(final ZActivateModuleListener listener) {
        activateModuleListener = listener;
    }

    public void addActionListener(final ActionListener listener) {
        item.addActionListener(listener);
    }

    public void setActivateModuleFlag(final boolean isActivateModuleFlag) {
        this.isActivateModuleFlag = isActivateModuleFlag;
    }

    public void addInteractionListener(final ZInteractionListener listener) {
        this.listener = listener;
    }

    public void fireInteraction(final ZInteractionEvent interactionEvent) {
        // Needs addInteractionListener to have been called, because the listener field starts out
        // null.
        listener.performInteractionEvent(interactionEvent);
    }

    private class PressMenu implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // A disabled item never triggers module activation, even if the action fires.
            if (component.isEnabled()) {
                if ((activateModuleListener != null) && isActivateModuleFlag) {
                    activateModuleListener.activateModule(activateModuleEvent);
                }
            }
        }
    }
}

/*
 * Wraps a Swing menu item whose press either asks a show-page listener to display a page or, if no
 * such listener is set, sends a repository event. Constructors set the item text or resource key
 * and the show-page event. setEvent and addShowPageListener store their argument and attach one
 * shared PressMenu listener. That listener reads zshower, showEvent and repoEvent at press time,
 * so setting them later still changes what a press does. Extra plain action listeners and a single
 * interaction listener can also be attached.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZInteractionListener;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.zswingcontrols.JSafeMenuItem;
import com.epam.sono.desktop2.repo.event.RepoEventManager;
import com.epam.sono.desktop2.repo.event.ZRepoEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * This class encapsulates menu item, which works on show event or on repoService event.
 */
public class ZModuleMenuAction extends ZwAbstractComponent {
    private ZShowPageEventListener zshower;
    private ZInteractionListener interactionListener;
    private JMenuItem jmenuItem;
    private boolean separatorAfterMe;
    /**
     * Event that PressMenu sends through RepoEventManager when zshower is null; it is set only by
     * setEvent.
     */
    private ZRepoEvent repoEvent;
    private ZShowPageEvent showEvent;
    /**
     * One listener instance shared by every attach call, so the remove-then-add pattern can find
     * and replace it.
     */
    private final PressMenu pressMenu = new PressMenu();

    /**
     * Builds a default "show page" event with this item as source, then attaches PressMenu through
     * setEvent.
     */
    public <E extends ZRepoEvent> ZModuleMenuAction(String title, E event) {
        jmenuItem = new JSafeMenuItem(title);
        setComponent(jmenuItem);
        showEvent = new ZShowPageEvent(this,"show page");
        setEvent(event);
    }

    /**
     * Starts with no text; the resource key goes to the inherited setResKeyAndRefreshLocale. No
     * PressMenu is attached until setEvent or addShowPageListener is called.
     */
    public ZModuleMenuAction(ResourceKeyHolder resourceKey, ZShowPageEvent event) {
        jmenuItem = new JSafeMenuItem((String)null);
        setComponent(jmenuItem);
        this.showEvent = event;
        setResKeyAndRefreshLocale(resourceKey);
    }

    /**
     * actionID is passed both to the event constructor and to setIndex.
     */
    public ZModuleMenuAction(String title, int actionID) {
        jmenuItem = new JSafeMenuItem(title);
        setComponent(jmenuItem);
        showEvent = new ZShowPageEvent(this,"",actionID);
        showEvent.setIndex(actionID);
    }

    public ZModuleMenuAction(ResourceKeyHolder resourceKey, int actionID) {
        this((String)null,actionID);
        setResKeyAndRefreshLocale(resourceKey);
    }

    public String getTitle() {
        return jmenuItem.getText();
    }

    @Override
    public void setTitle(String title) {
        jmenuItem.setText(title);
    }

    @Override
    protected void configure() {
        // Styles the component stored by setComponent, which here is the same object as jmenuItem.
        component.setBackground(GuiDecoration.COLOR_COMPONENT_BGD);
        component.setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        component.setBorder(GuiDecoration.BORDER_MENU_ITEM);
        component.setFont(GuiDecoration.FONT_MENU_ITEM);
    }

    /**
     * Ensures the single PressMenu listener is attached to the item. It reads whatever
     * repoEvent holds at press time.
     */
    public <E extends ZRepoEvent> void setEvent(E event) {
        repoEvent = event;
        // Removing before adding keeps PressMenu registered only once. Calling both setEvent and
        // addShowPageListener, or either one twice, therefore still fires one press action.
        jmenuItem.removeActionListener(pressMenu);
        jmenuItem.addActionListener(pressMenu);
    }

    // make actionlisteners for events of this object
    public void addShowPageListener(ZShowPageEventListener shower) {
        zshower = shower;
        jmenuItem.removeActionListener(pressMenu);
        jmenuItem.addActionListener(pressMenu);
    }

    public void addActionListener(ActionListener l) {
        // These listeners run beside PressMenu and are not subject to its enabled check.
        jmenuItem.addActionListener(l);
    }

    public void addInteractionListener(ZInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void fireInteraction(ZInteractionEvent interactionEvent) {
        // Delivers the event to the single listener most recently passed to
        // addInteractionListener.
        interactionListener.performInteractionEvent(interactionEvent);
    }

    @Override
    public void setEnabled(boolean b) {
        jmenuItem.setEnabled(b);
    }

    public void separator() {
        // Only sets the flag, and nothing shown clears it; hasSeparatorAfterMe reports it to
        // whoever builds the menu.
        separatorAfterMe = true;
    }

    public boolean hasSeparatorAfterMe() {
        return separatorAfterMe;
    }

    /**
     * Private clas makes action on pressing menu item.
     */
    private class PressMenu implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            // Ignores presses while the item is disabled through setEnabled.
            if(!component.isEnabled()) {
                return;
            }
            // A show-page listener takes precedence; repoEvent is used only when none has been
            // set.
            if(zshower != null) {
                zshower.showPage(showEvent);
            }
            else {
                RepoEventManager.getInstance()
                        .send(repoEvent);
                // Logged at error level after the repository event has already been sent.
                Logger.getLogger(ZModuleMenuAction.class).error("SHOWER has not been set.");
            }

        }
    }

}

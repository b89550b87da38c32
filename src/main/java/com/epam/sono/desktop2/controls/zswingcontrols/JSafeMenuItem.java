package com.epam.sono.desktop2.controls.zswingcontrols;

import javax.accessibility.Accessible;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

/**
 * Swing menu item with safe realizations
 */
public class JSafeMenuItem extends JMenuItem implements Accessible,
        MenuElement {

    private static final long serialVersionUID = -969570077214582762L;

    /**
     * Creates an empty JMenuItem.
     */
    public JSafeMenuItem() {
        this(null, null);
    }

    /**
     * Creates a tMenuItem with an icon.
     *
     * @param icon the icon of the JMenuItem
     */
    public JSafeMenuItem(Icon icon) {
        this(null, icon);
    }

    /**
     * Creates a tMenuItem with text.
     *
     * @param text the text of the JMenuItem
     */
    public JSafeMenuItem(String text) {
        this(text, null);
    }

    /**
     * Creates a JMenuItem which propogates its events to an Action listener.
     *
     * @param a an Action
     */
    public JSafeMenuItem(Action a) {
        super(a);
    }

    /**
     * Creates a JMenuItem with the specified text and icon.
     *
     * @param text the text of the JMenuItem
     * @param icon the icon of the JMenuItem
     */
    public JSafeMenuItem(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * Creates a JMenuItem with the specified text and keyboard mnemonic.
     *
     * @param text     the text of the JMenuItem
     * @param mnemonic the keyboard mnemonic for the JMenuItem
     */
    public JSafeMenuItem(String text, int mnemonic) {
        super(text, mnemonic);
    }

    /**
     * The armed flag is cleared even if the action throws, so the item never stays armed after a
     * programmatic click.
     */
    @Override
    public void doClick(int pressTime) {
        try {
            super.doClick(pressTime);
        } finally {
            // The flag is cleared through the model, so listeners on the model see the change.
            if (isArmed()) {
                model.setArmed(false);
            }
        }
    }

}

/*
 * Group of components in which setActiveComponent enables only the given components and disables
 * all the others. isActiveSet records whether an active choice exists. disableAll clears it and
 * getActiveComponent returns null while it is unset. Otherwise getActiveComponent returns the
 * first enabled element in the group's enumeration order.
 */
package com.epam.sono.desktop2.controls;

import java.util.Enumeration;

public class ZwOneEnabledComponentGroup extends ZwComponentGroup {

    private boolean isActiveSet = false;

    public void disableExcept(final ZwAbstractComponent... exceptComps) {
        final Enumeration<ZwAbstractComponent> e = getElements();
        while (e.hasMoreElements()) {
            final ZwAbstractComponent comp = e.nextElement();
            comp.setEnabled(false);
        }
        // The components are enabled after every group element has been disabled, so listed
        // components stay enabled even if they also belong to the group.
        for (final ZwAbstractComponent exceptComp : exceptComps) {
            exceptComp.setEnabled(true);
        }
    }

    public void disableAll() {
        final Enumeration<ZwAbstractComponent> e = getElements();
        while (e.hasMoreElements()) {
            final ZwAbstractComponent comp = e.nextElement();
            comp.setEnabled(false);
        }
        isActiveSet = false;
    }

    public ZwAbstractComponent getActiveComponent() {
        // A disableExcept call alone does not set the flag, so only setActiveComponent makes this
        // method search the group.
        if (!isActiveSet) {
            return null;
        }
        final Enumeration<ZwAbstractComponent> e = getElements();
        while (e.hasMoreElements()) {
            final ZwAbstractComponent comp = e.nextElement();
            if (comp.isEnabled()) {
                return comp;
            }
        }
        // Reached when the flag is set but every element has since been disabled.
        throw new IllegalStateException("There are no any enabled element in group? error.");
    }

    public void setActiveComponent(final ZwAbstractComponent... comps) {
        disableExcept(comps);
        isActiveSet = true;
    }
}

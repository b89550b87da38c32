/*
 * Check-box menu item created checked or unchecked, with its resource key applied right after
 * construction. Selection is read and set on the JCheckBoxMenuItem built here and passed to the
 * superclass.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

import javax.swing.JCheckBoxMenuItem;

public class ZwCheckBoxMenuItem extends ZwMenuItem {

    public ZwCheckBoxMenuItem( ResourceKeyHolder resourceKey, boolean isSelected ) {
        super( new JCheckBoxMenuItem( null, isSelected ) );
        setResKeyAndRefreshLocale( resourceKey );
    }

    public void setSelected( boolean selected ) {
        ( ( JCheckBoxMenuItem ) getJComponent() ).setSelected( selected );
    }

    public boolean isSelected() {
        return ( ( JCheckBoxMenuItem ) getJComponent() ).isSelected();
    }
    
}

/*
 * Callback pair that reports when a ViewItem and the Swing component drawing it become chosen or
 * unchosen.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;

import javax.swing.JComponent;

public interface ViewItemChooseListener {
	
	
	void viewItemChoosed(ViewItem viewItem, JComponent graphicObject);
	void viewItemUnchoosed(ViewItem viewItem, JComponent graphicObject);
}

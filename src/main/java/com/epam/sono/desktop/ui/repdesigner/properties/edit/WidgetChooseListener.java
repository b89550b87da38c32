/*
 * Callback pair that reports when a Widget, together with its drawn component, becomes selected or
 * unselected.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

import javax.swing.JComponent;

public interface WidgetChooseListener {
	
	
	void widgetSelected(Widget widget, JComponent graphicObject);
	void widgetUnSelected(Widget widget, JComponent graphicObject);
}

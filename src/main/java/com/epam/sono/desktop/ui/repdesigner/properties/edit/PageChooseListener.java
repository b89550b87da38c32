/*
 * Callback that reports which Sheet the user has chosen as the page.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.layout.Sheet;

public interface PageChooseListener {
	
	
	public void pageChosen(Sheet sheet);
}

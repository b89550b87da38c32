package com.epam.sono.desktop.ui.common.fno.information;

import com.epam.sono.desktop.ui.common.IComponentController;

/**
 * Page that has a name
 */
public interface NamedPage  extends IComponentController{
	
	/**
	 * Gets page name
	 * 
	 * @return name
	 */
	public String getName();
}

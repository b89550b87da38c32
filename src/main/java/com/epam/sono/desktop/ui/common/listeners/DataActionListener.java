package com.epam.sono.desktop.ui.common.listeners;

import java.awt.event.ActionListener;

/**
 * This interface is intended for Listeners in contexts when action listener implements business logic and requires
 * additional data for performing its function, which should be set from outside
 *
 */
public interface DataActionListener extends ActionListener {
	/**
	 * The data is supplied from outside before the action is performed.
	 */
	public void setData(Object data);	
}

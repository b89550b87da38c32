/*
 * Contract for a component holder that registers and removes action listeners for closing its
 * parent, and supplies a WindowListener for that parent.
 */
package com.epam.sono.desktop2.controls;

import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

public interface ZwClosingParentComponent extends ZwJComponentHolder {

	void addCloseParentListener(ActionListener listener);

	void removeCloseParentListener(ActionListener listener);

	WindowListener getParentWindowListener();
	
}

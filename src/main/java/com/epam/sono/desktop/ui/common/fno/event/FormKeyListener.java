/*
 * Callback for key presses on a form as a whole rather than on a single field.
 */
package com.epam.sono.desktop.ui.common.fno.event;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

public interface FormKeyListener {
	public void formKeyPressed(JComponent component, KeyEvent event);

}

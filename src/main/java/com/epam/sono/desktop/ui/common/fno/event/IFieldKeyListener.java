/*
 * Callbacks for typed and pressed keys on the component bound to a form field, passing the raw
 * KeyEvent.
 */
package com.epam.sono.desktop.ui.common.fno.event;

import com.epam.sono.business.entity.fnodom.fields.Field;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

public interface IFieldKeyListener {
	public void fieldKeyTyped(JComponent component, Field field, KeyEvent event);
	public void fieldKeyPressed(JComponent component, Field field, KeyEvent event);
}

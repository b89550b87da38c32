/*
 * Builds a panel showing the given text in a scrolled multi-line component, with an OK button
 * below it that disposes the supplied dialog. The caller puts the panel into that dialog.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Диалоговое окно для вывода многострочного текстового сообщения.
 */
public class TextAreaDialog implements Controller {
	private JPanel panel = ComponentFactory.getContainerFactory().createBorderPanel();
	private JPanel buttonPanel;
	
	/**
	 * The dialog is used only by the OK button to close it; the caller must set getPanel() as that
	 * dialog's content.
	 */
	public TextAreaDialog(String data, JDialog dialog) {
		JTextArea text = ComponentFactory.getTextComponentFactory().createMultipleLinesStaticText(data);
		JScrollPane pane = ComponentFactory.getContainerFactory().createDefaultScrollPane();
		pane.setViewportView(text);
		panel.add(pane, BorderLayout.CENTER);
		JButton btn = ComponentFactory.getButtonComponentFactory().createButton("OK", null);
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		// The OK button sits centered in a toolbar placed in the panel's south region.
		buttonPanel = ComponentFactory.getContainerFactory().createHorizontalCenterAlignedToolbar();
		buttonPanel.add(btn);
		panel.add(buttonPanel, BorderLayout.SOUTH);
	}
	
	@Override
	public JPanel getPanel() {
		return panel;
	}

}

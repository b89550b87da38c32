/*
 * SwingUI backed by a modal JDialog, owned by a frame when one is given, and all four window hooks
 * act on that dialog. Because the dialog is modal, showing it blocks the showing call until it is
 * hidden.
 */
package com.epam.sono.desktop.installer.progress.ui;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialogProgress extends SwingUI{

	@Override
	protected Window getWindow() {
		return dialog;
	}

	public DialogProgress() {
		dialog = new JDialog();
		dialog.setModal(true);
	}
	
	public DialogProgress(JFrame parent) {
		dialog = new JDialog(parent);
		dialog.setModal(true);
	}

	@Override
	protected void setWindowResizable(boolean resizable) {
		dialog.setResizable(resizable);
	}

	@Override
	protected void setWindowContentPane(JPanel panel) {
		dialog.setContentPane(panel);
	}

	@Override
	protected void setWindowTitle(String title) {
		dialog.setTitle(title);
	}

	JDialog dialog;

}

/*
 * Variant of the NI declaration whose save button asks for confirmation before sending and starts
 * disabled. Its toolbar is right-aligned, and the form-specific spec buttons are shown only for
 * the matching forms.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NICorrectDeclaration extends NIDeclaration {
	private static final String CONFIRM = GuiBundleHolder.getMessage(DesktopKeyHolder.NICORRECTDECLARATION_CONFIRM);

	@Override
	protected void addBtnSaveDecl(JPanel buttonsPanel) {
		btnSaveDecl = new JButton(SAVE);
		btnSaveDecl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// With a null parent the dialog is not tied to this panel; only YES sends.
				int res = JOptionPane.showConfirmDialog(null, CONFIRM, SAVE, JOptionPane.YES_NO_OPTION);
				if (res == JOptionPane.YES_OPTION) {
					sendDecl();
				}
			}
		});
		// The save button starts disabled.
		btnSaveDecl.setEnabled(false);
		buttonsPanel.add(btnSaveDecl);
	}

	/**
	 * Creates decl buttons.
	 * 
	 * @return panel with declaration buttons
	 */
	protected JPanel createButtonsPanel() {
		JPanel buttonsPanel = ComponentFactory.getContainerFactory().createHorizontalLeftAlignedToolbar();
		// The factory toolbar's layout is replaced so the buttons flow from the right.
		buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// The order of these calls sets the left-to-right order of the buttons.
		addBtnExcelSheetImport(buttonsPanel);
		addBtnSaveDecl(buttonsPanel);
		addBtnExport(buttonsPanel);
		addBtnNotice(buttonsPanel);
		addBtnWorkWithFno(buttonsPanel);
		addBtnPrintDecl(buttonsPanel);
		addBtn328Spec(buttonsPanel);
		addBtn220V35Spec(buttonsPanel);
		addBtn220V37Spec(buttonsPanel);
		addBtn100Spec(buttonsPanel);
		addBtn240Spec(buttonsPanel);
		addBtn913Spec(buttonsPanel);
		// Every spec button is added, then hidden unless its form check passes, e.g. btn328spec
		// shows only when is328FormV4 returns true.
		btn328spec.setVisible(is328FormV4());
		btn220V35Spec.setVisible(is220FormV35());
		btn220V37Spec.setVisible(is220FormV37());
		btn100Spec.setVisible(is100FormV31());
		btn240Spec.setVisible(is240FormV17());
		btn913Spec.setVisible(is913FormV1());

		// Marks the declaration editable once the panel is built.
		editable = true;
		return buttonsPanel;
	}
}

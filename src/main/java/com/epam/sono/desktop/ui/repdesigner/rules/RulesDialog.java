/*
 * Dialog owned by the given frame that shows a RulesPanel in its centre and is titled from the
 * rules bundle in the "ru" locale. The panel is handed the dialog itself.
 */
package com.epam.sono.desktop.ui.repdesigner.rules;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class RulesDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JPanel panel;

	public RulesDialog(JFrame parent) {
		super(parent);
		ResourceBundle bundle = ResourceBundle.getBundle(
				"i18n.repdesigner.rules", new Locale("ru"));
		setLayout(new BorderLayout());
		panel = new RulesPanel(this);
		add(panel, BorderLayout.CENTER);
		this.setTitle(bundle.getString("rulesdialog.title"));
	}
}

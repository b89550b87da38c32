/*
 * Shows a read-only page listing the errors found while processing one VAT repayment, titled with
 * a text key plus the RNN. initData must run first: it loads the text bundle and the error list,
 * choosing the 027 or 302 lookup by the constructor flag, and fills the text area. createTitle,
 * createToolbar and createPanel all read the bundle or the list that initData sets. The toolbar
 * holds one instruction button; on click it fetches FNO document ids for the repayment and fires
 * them in an interaction event to the notification module registered as its listener.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.process;

import static com.epam.sono.desktop.ui.ni.vat.repayment.result.process.VatRepaymentProcessPageConst.*;

import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.interaction.VatRepaymentNotificationsFNODocIds;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.modules.notification.ni.NotificationNIModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class VatRepaymentProcessPage extends AbstractRegistrationController {
	private static final int EMPTY_BORDER_EDGE_INDENT = 4;
	private static final int VER_BIG_GAP = 12;
	/**
	 * Error lines for the repayment; null or empty means none were found, and both the text and
	 * the button state depend on this.
	 */
	private List<String> data;

	private long repaymentId;
	boolean is027;
	private String rnn;

	private JTextArea textArea = new JTextArea();

	private ZwButton instructionButton;

	private ResourceBundle bundle;

	public VatRepaymentProcessPage(RegistrationWindow parent, long repaymentId, String rnn, boolean is027) {
		super(parent);
		this.repaymentId = repaymentId;
		this.rnn = rnn;
		this.is027 = is027;
	}

	@Override
	protected void initData() {
		bundle = ResourceBundle.getBundle("i18n.ni.labels");
		if(is027) {
			data = new VatRepaymentHelper().findErrorsInProcessing027(repaymentId);
		} else {
			data = new VatRepaymentHelper().findErrorsInProcessing302(repaymentId);
		}

		fillComponentsWithData();
	}

	@Override
	protected String createTitle() {
		return bundle.getString(TITLE) + " " + rnn;
	}

	private void fillComponentsWithData() {
		// Null and empty lists are treated alike: the text is enlarged 1.7 times and a single
		// not-found message is shown.
		if (data == null || data.size() == 0) {
			CreatorUtil.setScaleFont(this.textArea, 1.7);
			this.textArea.append(bundle.getString(MESSAGE_ERRORS_NOT_FOUND));
		} else {
			// Items are numbered from 1 by pre-increment, so a list [A, B] gives "1. A;" and "2.
			// B;" on separate lines.
			int i = 0;
			for (String item: data) {
				textArea.append(++i + ". " + item + ";\n");
			}
		}
	}

	@Override
	protected JPanel createToolbar() {
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));

		instructionButton = ComponentFactory.button(bundle.getString(BUTTON_INSTRUCTION), ICON_INSTRUCTION);
		JButton instructionButtonJButton = (JButton) instructionButton.getJComponent();
		CreatorUtil.fitSizeforButton(instructionButtonJButton);
		instructionButton.addInteractionListener((NotificationNIModule) ModuleManager.getInstance()
				.getModule((NotificationNIModule.staticName())));
		instructionButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ids are looked up at click time, not when the page is built, so each click
				// queries again.
				List<Long> docIds = new VatRepaymentHelper().findFnoDocIdsByVatRepaymentId(repaymentId);
				ZInteractionEvent event = new ZInteractionEvent(instructionButton,
						new VatRepaymentNotificationsFNODocIds(docIds));
				instructionButton.fireInteraction(event);
			}
		});

		// With no errors the button stays disabled; this reads data, so initData must already have
		// run.
		if(data == null || data.size() == 0) {
			instructionButton.setEnabled(false);
		}

		toolbar.add(instructionButton.getJComponent());

		return toolbar;
	}

	@Override
	protected JPanel createPanel() {
		Box contentBox = Box.createVerticalBox();
		textArea.setEditable(false);
		textArea.setBorder(CreatorUtil.createEmptyBorder(EMPTY_BORDER_EDGE_INDENT));
		contentBox.add(new JScrollPane(textArea));
		contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));

		// A GridLayout built with no arguments has a single cell, so the box stretches to fill the
		// panel.
		JPanel contentPanel = new JPanel(new GridLayout());
		contentPanel.setBorder(CreatorUtil.createEmptyBorder(EMPTY_BORDER_EDGE_INDENT));
		contentPanel.add(contentBox);

		getParent().updateSize();

		return contentPanel;
	}
}

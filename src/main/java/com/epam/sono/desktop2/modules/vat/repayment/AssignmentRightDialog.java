/*
 * Shows a small dialog where the signed-in user picks an account from a combo box and assigns it
 * to the process whose id is given at construction. The constructor builds the whole window, so
 * the delegate lookup of candidate accounts runs before show is called. The process button
 * confirms, calls the delegate, records PROCESS and disposes the window. The cancel button records
 * CANCEL and disposes it, and show returns whichever status was recorded.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.AssignmentRight;
import com.epam.sono.desktop.ui.ni.vat.repayment.DialogStatus;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class AssignmentRightDialog {

	private JDialog dialog;
	private Frame owner;
	private boolean modal;
	/**
	 * Set only by the two button handlers, so it stays null if the window is closed through its
	 * frame instead.
	 */
	private DialogStatus status;
	private AssignmentRight data;

	private static final int DIALOG_WIDTH = 540;
	private static final int DIALOG_HEIGHT = 100;

	private static final int BUTTON_WIDTH = 110;

	private static final int COMBO_WIDTH = 400;
	private static final int COMBO_HEIGHT = 23;

	private ZwButton processButton;
	private ZwComboBox comboBox;

	/**
	 * Maps account id to the text shown in the combo box, in the order the delegate returned the
	 * accounts.
	 */
	private Map<Long, String> userMap;

	private VatRepaymentDelegate delegate = new VatRepaymentDelegateImpl();

	private Long processId;

	public AssignmentRightDialog(Frame owner, boolean modal, Long processId) {
		this.owner = owner;
		this.modal = modal;
		this.processId = processId;
		initComponents();
	}

	/**
	 * For a modal dialog setVisible blocks until a handler disposes the window, so the returned
	 * status reflects the button pressed; a non-modal dialog returns at once, before any button
	 * can set it.
	 */
	public DialogStatus show() {
		dialog.setVisible(true);
		return status;
	}

	private void initComponents() {
		dialog = createDialog();
	}

	private JDialog createDialog() {
		JDialog newDialog = new JDialog(owner, modal);
		newDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		newDialog.setTitle(GuiBundleHolder.getMessage(VatKeyHolder.ASSIGNMENT_RIGHT_DIALOG_TITLE));
		newDialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		newDialog.setLocationRelativeTo(owner);
		newDialog.setContentPane(createContentPanel());
		newDialog.setResizable(false);
		return newDialog;
	}

	private JPanel createContentPanel() {

		ZwBox box = ContainerFactory.box(false, false);

		box.strut(15);

		ZwBox row = ContainerFactory.box(true, false);

		row.strut();
		row.add(createFilter());
		row.strut();

		box.add(row);

		box.strut();

		box.add(createButtonsPanel());

		JPanel panel = (JPanel) ContainerFactory.panelBordered().getJComponent();
		panel.add(BorderLayout.NORTH, box.getJComponent());
		return panel;
	}

	private ZwBox createFilter() {

		ZwBox box = ContainerFactory.box(true, false);

		box.glue();
		box.add(ComponentFactory.label(VatKeyHolder.ASSIGNMENT_RIGHT_LABEL));
		box.strut();

		// Candidates are looked up by the signed-in account's position id and tax department id;
		// when the delegate returns null, no combo box is added and comboBox stays null.
		ArrayList<AssignmentRight> accounts = delegate.findAccounts(SecurityContext.getInstance().getCurrentAccount().getPositionId(), SecurityContext.getInstance().getCurrentAccount().getTaxDepartmentId());
		if (accounts != null) {
			userMap = new LinkedHashMap<Long, String>();

			for (AssignmentRight right : accounts) {
				// A repeated account id replaces the earlier label but keeps its first position,
				// because LinkedHashMap keeps insertion order on re-put; for example, ids 5, 7, 5
				// give two entries, 5 then 7, with 5 showing the last label.
				userMap.put(right.getAccountId(), right.getAccFullName() + " - " + right.getPosition());
			}
			comboBox = new ZwComboBox(userMap);
			comboBox.setSize(new Dimension(COMBO_WIDTH, COMBO_HEIGHT));
			box.add(comboBox);

		}

		return box;
	}

	private ZwBox createButtonsPanel() {

		processButton = ComponentFactory.button(VatKeyHolder.ASSIGNMENT_RIGHT_PROCESS_BUTTON, null);
		processButton.setFixWidth(BUTTON_WIDTH);
		processButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				Object[] selValues = new Object[]{
						GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
						GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC)};

				// Button 0 reads yes and button 1 no, with no as the default. Only button 0 equals
				// YES_OPTION, so answering no or closing the prompt (CLOSED_OPTION) leaves the
				// dialog open and unchanged.
				int result = JOptionPane.showOptionDialog(
						dialog,
						GuiBundleHolder.getMessage(VatKeyHolder.ASSIGNMENT_RIGHT_CONFIRM_MESSAGE)
								+ comboBox.getSelectedItem().toString(),
						GuiBundleHolder.getMessage(VatKeyHolder.ASSIGNMENT_RIGHT_CONFIRM_TITLE),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						selValues,
						selValues[1]);

				if (result == JOptionPane.YES_OPTION) {
					// The assignment runs before status is set and the window disposed, so an
					// exception from the delegate leaves the dialog open with its status
					// unchanged.
					delegate.assignRight((Long) comboBox.getSelectedIndexedItem(), processId);
					status = DialogStatus.PROCESS;
					dialog.dispose();
				}

			}
		});

		final ZwButton cancelButton = ComponentFactory.button(VatKeyHolder.VAT_ADDITIONAL_BUTTON_CANCEL,	null);
		cancelButton.setFixWidth(BUTTON_WIDTH);
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				status = DialogStatus.CANCEL;
				dialog.dispose();
			}
		});

		ZwBox box = ContainerFactory.box(true, false);
		box.glue();
		box.add(processButton);
		box.strut();
		box.add(cancelButton);
		box.strut();
		return box;
	}

}

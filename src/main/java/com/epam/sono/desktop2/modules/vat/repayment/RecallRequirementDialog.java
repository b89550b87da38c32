/*
 * Shows a fixed-size dialog for a recall requirement and writes the user's edits straight into the
 * RecallRequirement passed in. The reason text and, once the checkbox is ticked, the statement
 * number and date are copied into that object on every caret or date change. Each such change
 * re-runs validate(), which enables the process button only when all three validated controls
 * pass. Pressing process rejects a statement date after the current moment; otherwise it asks a
 * yes/no question whose answer becomes the status that show() returns once the dialog is disposed.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.business.entity.registration.vat.RecallRequirement;
import com.epam.sono.desktop.ui.ni.vat.repayment.DialogStatus;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.VatRepaymentResultPage;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RecallRequirementDialog {

	private JDialog dialog;
	
	private boolean isVatConfirmation;
	
	private Frame owner;

	private boolean modal;

	private ZwButton processButton;

	/**
	 * Set only by the process and cancel buttons; it stays null if the window is closed with its
	 * own close control, so callers of show() can get null.
	 */
	private DialogStatus status;

	/**
	 * Not copied: the listeners below change this object in place, so edits reach the caller even
	 * when the result is CANCEL.
	 */
	private RecallRequirement data;

	private ZwCheckbox presentStatementCheckbox;

	private static final int DIALOG_WIDTH = 640;

	private static final int DIALOG_HEIGHT = 330;

	private static final int TABLE_WIDTH = 600;

	private static final int TABLE_HEIGHT = 180;

	private static final int TABLE_REASON_HEIGHT = 50;

	/**
	 * Used as the maximum length for the statement number field; REASON_LENGTH below caps the
	 * reason text the same way.
	 */
	private static final Integer NUM_STATEMENT_LENGTH = 127;

	private static final Integer REASON_LENGTH = 1000;

	private static final int BUTTON_WIDTH = 110;

	public RecallRequirementDialog(Frame owner, boolean modal, RecallRequirement data) {
		this.owner = owner;
		this.modal = modal;
		this.data = data;
		
		// Must be read before initComponents(), because the dialog title and the confirmation
		// message both branch on it.
		isVatConfirmation = VatRepaymentResultPage.isVatConfirmationResultPage();
		
		initComponents();
	}

	public DialogStatus show() {
		// For a modal dialog this call blocks until dispose() runs, so status has been set by
		// then; for a non-modal one it returns at once.
		dialog.setVisible(true);

		return status;
	}

	private void initComponents() {
		dialog = createDialog();

		// Runs after the whole dialog is built because it uses processButton, which exists only
		// once createButtonsPanel() has run; it sets the button's starting state from the loaded
		// data.
		validate();
	}

	private JDialog createDialog() {
		JDialog element = new JDialog(owner, modal);
		element.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		element.setTitle(GuiBundleHolder.getMessage(isVatConfirmation ?
				VatKeyHolder.RECALL_CONFIRMATION_REQUIREMENT_DIALOG_TITLE
				: VatKeyHolder.RECALL_REQUIREMENT_DIALOG_TITLE));
		element.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		element.setLocationRelativeTo(owner);
		element.setContentPane(createContentPanel());
		element.setResizable(false);

		return element;
	}

	private JPanel createContentPanel() {
		ZwBox box = ContainerFactory.box(false, false);

		box.strut(15);

		ZwBox row = ContainerFactory.box(true, false);
		row.add(createFilterPanel());
		box.add(row);

		box.strut();

		box.add(createButtonsPanel());

		JPanel panel = (JPanel) ContainerFactory.panelBordered().getJComponent();
		// In the north region the box keeps its preferred height at the top of the fixed-size
		// dialog.
		panel.add(BorderLayout.NORTH, box.getJComponent());

		return panel;
	}

	private ZwBox createFilterPanel() {
		ZwBox filterPanel = ContainerFactory.box(false, true);
		filterPanel.add(createReasonGrid());
		filterPanel.strut(15);
		filterPanel.add(createGrid());

		return filterPanel;
	}

	private ZwPanel createReasonGrid() {
		ZwPanel gridReason = ContainerFactory.panelGrided(1, 2);
		gridReason.setFixSize(new Dimension(TABLE_WIDTH, TABLE_REASON_HEIGHT));

		ZwScrollPane scrollReason = ContainerFactory.scrollPane(getReasonPanel());

		// The text area wraps lines, so only vertical scrolling is needed.
		scrollReason.getScroll().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollReason.getScroll().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		gridReason.add(new ZwLabel(VatKeyHolder.RECALL_REQUIREMENT_REASON));
		gridReason.add(scrollReason);

		return gridReason;
	}

	private ZwPanel createGrid() {
		ZwPanel grid = ContainerFactory.panelGrided(5, 2);
		grid.setFixSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));

		grid.add(new ZwLabel(VatKeyHolder.RECALL_REQUIREMENT_DATE));
		grid.add(getRecieveDatePanel());

		grid.add(new ZwLabel(VatKeyHolder.RECALL_REQUIREMENT_REG_NUMBER));
		grid.add(getRegNumberPanel());

		grid.add(getPresentStatementCheckbox());
		// This blank cell sits beside the checkbox so that each following label still begins a new
		// row of the two-column grid.
		grid.add(new ZwLabel(""));

		grid.add(new ZwLabel(VatKeyHolder.RECALL_REQUIREMENT_REG_NUMBER_STATEMENT));
		grid.add(getNumStatementPanel());

		grid.add(new ZwLabel(VatKeyHolder.RECALL_REQUIREMENT_DATE_STATEMENT));
		grid.add(getDateStatementPanel());

		return grid;
	}

	/**
	 * Created with the instance, before the constructor body runs, so the listeners and validate()
	 * can always reach it; the same holds for numStatementControl and dateStatementControl.
	 */
	private final ZwTextArea reasonControl = new ZwTextArea();

	private ZwBox getReasonPanel() {

		reasonControl.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));
		reasonControl.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(REASON_LENGTH, true));
		reasonControl.setEmptyBorder();
		reasonControl.setLineWrap(true);
		reasonControl.setWrapStyleWord(true);
		reasonControl.setEmptyBorder();
		// The text is loaded before the caret listener is added, so loading does not trigger
		// validate() while processButton is still null.
		reasonControl.setText(data.getReason());

		reasonControl.addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				// A caret update also fires on plain cursor moves, so the reason is copied and
				// revalidated then as well.
				data.setReason(reasonControl.getText());
				validate();
			}
		});

		ZwBox box = ContainerFactory.box(true, false);
		box.add(reasonControl);

		return box;
	}

	private ZwBox getRecieveDatePanel() {
		ZwDateChooser receiveDateControl = new ZwDateChooser();
		// Display only: disabled and never written back to data; the registration number below
		// works the same way.
		receiveDateControl.setDate(data.getReceiveDate());
		receiveDateControl.setEnabled(false);

		ZwBox box = ContainerFactory.box(true, false);
		box.add(receiveDateControl);

		return box;
	}

	private ZwBox getRegNumberPanel() {
		ZwTextField regNumberControl = new ZwTextField();
		regNumberControl.textField().setEditable(false);
		regNumberControl.setText(data.getRegNumber());

		ZwBox box = ContainerFactory.box(true, false);
		box.add(regNumberControl);

		return box;
	}

	private ZwCheckbox getPresentStatementCheckbox() {
		final ZwCheckbox presentStatementControl = new ZwCheckbox(VatKeyHolder.RECALL_REQUIREMENT_PRESENT_STATEMENT,
				false);
		presentStatementControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				boolean select = presentStatementControl.isSelected();

				numStatementControl.setEnabled(select);
				dateStatementControl.setEnabled(select);

				// Ticked: the fields are enabled and reloaded from data. Cleared: validation is
				// switched off and data loses both values. Example: type "12", clear the box, tick
				// it again, and the field is reloaded from the now-null number instead of showing
				// "12".
				if (select) {
					numStatementControl.enableValidators();
					dateStatementControl.enableValidators();

					numStatementControl.setText(data.getNumStatement());
					dateStatementControl.setDate(data.getDateStatement());
				} else {
					numStatementControl.disableValidators();
					dateStatementControl.disableValidators();

					data.setNumStatement(null);
					data.setDateStatement(null);
				}

			}
		});

		// Kept in a field so the process button can read the checkbox state.
		presentStatementCheckbox = presentStatementControl;
		return presentStatementControl;
	}

	private final ZwTextField numStatementControl = new ZwTextField();

	private ZwBox getNumStatementPanel() {

		numStatementControl.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));
		numStatementControl
				.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(NUM_STATEMENT_LENGTH, true));
		// Starts disabled with validators off to match the checkbox, which starts cleared.
		numStatementControl.setEnabled(false);
		numStatementControl.disableValidators();
		numStatementControl.setText(data.getNumStatement());
		numStatementControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				data.setNumStatement(numStatementControl.getText());
				validate();
			}
		});

		ZwBox box = ContainerFactory.box(true, false);
		box.add(numStatementControl);

		return box;
	}

	private final ZwDateChooser dateStatementControl = new ZwDateChooser();

	private ZwBox getDateStatementPanel() {
		dateStatementControl.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));
		// Disabled with validators off, as for the number field; it has no length rule, only the
		// not-empty check.
		dateStatementControl.setEnabled(false);
		dateStatementControl.disableValidators();
		dateStatementControl.setDate(data.getDateStatement());
		dateStatementControl.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				data.setDateStatement(dateStatementControl.getDate());
				validate();
			}
		});

		ZwBox box = ContainerFactory.box(true, false);
		box.add(dateStatementControl);

		return box;
	}

	private ZwBox createButtonsPanel() {
		processButton = ComponentFactory.button(VatKeyHolder.VAT_ADDITIONAL_BUTTON_PROCESS, null);
		processButton.setFixWidth(BUTTON_WIDTH);
		processButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				boolean presentStatement = presentStatementCheckbox.isSelected();

				// The date is checked only while the checkbox is ticked; with it cleared, the
				// confirmation is shown whatever date the chooser holds.
				if (!presentStatement || checkDate()) {
					Object[] selValues = { GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
							GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC) };

					// "No" is the default choice; closing the question window returns neither
					// YES_OPTION nor a choice of "Yes", so it also gives CANCEL.
					int result = JOptionPane.showOptionDialog(dialog,
							GuiBundleHolder.getMessage(isVatConfirmation ?
									VatKeyHolder.RECALL_CONFIRMATION_REQUIREMENT_CONFIRM_MESSAGE
									: VatKeyHolder.RECALL_REQUIREMENT_CONFIRM_MESSAGE),
							GuiBundleHolder.getMessage(VatKeyHolder.RECALL_REQUIREMENT_CONFIRM_TITLE),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, selValues, selValues[1]);
					status = result == JOptionPane.YES_OPTION ? DialogStatus.PROCESS : DialogStatus.CANCEL;
					dialog.dispose();
				} else {
					// The dialog stays open so the user can correct the date.
					JOptionPane.showMessageDialog(dialog,
							GuiBundleHolder.getMessage(VatKeyHolder.RECALL_REQUIREMENT_WRONG_DATE));
				}
			}
		});

		ZwButton cancelButton = ComponentFactory.button(VatKeyHolder.VAT_ADDITIONAL_BUTTON_CANCEL, null);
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

	private void validate() {
		// The && chain stops at the first failing control, so later controls are not validated on
		// that pass.
		boolean valid = reasonControl.validate() && numStatementControl.validate() && dateStatementControl.validate();
		processButton.setEnabled(valid);
	}

	private boolean checkDate() {
		// Returns false only for a date strictly after the current moment, compared in
		// milliseconds; a null date passes. Example: tomorrow fails, while an earlier time today
		// passes.
		Date statementDate = dateStatementControl.getDate();
		if (statementDate != null && statementDate.getTime() > (new Date()).getTime()) {
			return false;
		}
		return true;
	}

}

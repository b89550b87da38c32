/*
 * A Swing dialog asks whether to save all report rows or only rows typed as comma-separated
 * numbers and ranges, such as "2,5-8", each within 1 to rowCount. With each caret move in the text
 * field, the text is checked against PARAM_ONLY_TO_INPUT and isCorrectValue. That check turns the
 * OK button on or off and shows or hides a hint popup. OK either fills indexList from the text or
 * sets it to null for "all", and Cancel sets it to null. show() returns status after setVisible;
 * only a modal dialog blocks there until a button calls dispose, so a caller reads status and then
 * getIndexList.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.DialogStatus;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SaveExtendedReportParameterDialog {

	private JDialog dialog;
	private Frame owner;
	private boolean modal;
	private ZwButton processButton;
	private DialogStatus status;

	/**
	 * One or more items, each a positive integer with no leading zero or a range "a-b" of such
	 * integers, optionally followed by a comma; the lookahead forbids a comma at the very end, so
	 * "1,3-5" fits but "0" does not.
	 */
	public static final String PARAM_ONLY_TO_INPUT = "((([1-9]\\d*\\-[1-9]\\d*)|([1-9]\\d*))(,(?!$))?)+";
	private static final int DIALOG_WIDTH = 550;
	private static final int DIALOG_HEIGHT = 220;
	private static final String DASH = "-";
	private ZwTextField indexesTextField;
	/**
	 * Starts empty and is filled only by OK in partial mode; it becomes null after OK in "all"
	 * mode or after Cancel. Closing the window by its frame leaves it as is and leaves status
	 * null.
	 */
	List<Integer> indexList;
	/**
	 * Upper bound for every typed row number, used by isCorrectValue and shown in the hint popup.
	 */
	private int rowCount;
	private ZwRadioButton allSaveRadioButton;
	private static final int POPUP_OFFSET = 20;
	/**
	 * Created lazily on the first invalid input and reused; it is hidden and set back to null once
	 * the input becomes valid, so the next invalid input builds it again.
	 */
	protected Popup passwordFieldPopup;

	protected ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
	protected static final String EXTENDED_REPORT_TITLE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_EXTENDED_REPORT_TITLE);
	protected static final String EXTENDED_REPORT_PARAMETERS = GuiBundleHolder
			.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_EXTENDED_REPORT_PARAMETERS);
	protected static final String EXTENDED_REPORT_SAVE_ALL = GuiBundleHolder
			.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_EXTENDED_REPORT_SAVE_ALL);
	protected static final String EXTENDED_REPORT_SAVE_PARTIAL = GuiBundleHolder
			.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_EXTENDED_REPORT_SAVE_PARTIAL);
	protected static final String EXTENDED_REPORT_PARAMETERS_DESCRIPTION = GuiBundleHolder
			.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_EXTENDED_REPORT_PARAMETERS_DESCRIPTION);
	protected static final String EXTENDED_REPORT_DIALOG_CANCEL = GuiBundleHolder
			.getMessage(DesktopKeyHolder.EXTENDED_REPORT_DIALOG_CANCEL_BUTTON);
	protected static final String EXTENDED_REPORT_NUMBERS_RANGES = GuiBundleHolder
			.getMessage(DesktopKeyHolder.EXTENDED_REPORT_NUMBERS_RANGES);
	protected static final String EXTENDED_REPORT_MAX_MIN_VALUES = GuiBundleHolder
			.getMessage(DesktopKeyHolder.EXTENDED_REPORT_MAX_MIN_VALUES);

	public SaveExtendedReportParameterDialog(Frame owner, boolean modal, int rowCount) {
		this.owner = owner;
		this.modal = modal;
		this.rowCount = rowCount;
		indexList = new LinkedList<Integer>();
		initComponents();
	}

	public List<Integer> getIndexList() {
		return indexList;
	}

	private void initComponents() {
		dialog = createDialog();
	}

	public DialogStatus show() {
		dialog.setVisible(true);
		return status;
	}

	private JDialog createDialog() {
		JDialog element = new JDialog(owner, modal);
		element.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		element.setTitle(EXTENDED_REPORT_TITLE);
		element.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		element.setLocationRelativeTo(owner);
		element.setContentPane(createContentPanel());
		element.setResizable(false);
		return element;
	}

	private JPanel createContentPanel() {
		ZwBox box = ContainerFactory.box(false, false);
		box.strut(15);
		ZwBox row = ContainerFactory.box(true, false, EXTENDED_REPORT_PARAMETERS);
		row.strut();
		row.add(createParameterPanel());
		row.strut();
		box.add(row);
		box.strut();
		box.add(createButtonsPanel());
		JPanel panel = (JPanel) ContainerFactory.panelBordered().getJComponent();
		panel.add(BorderLayout.NORTH, box.getJComponent());
		return panel;
	}

	private ZwPanel createParameterPanel() {
		ZwBox panel = ContainerFactory.box(false, false);
		ZwRadioGroup saveTypeGroup = new ZwRadioGroup();
		allSaveRadioButton = ComponentFactory.radioButton(EXTENDED_REPORT_SAVE_ALL);
		saveTypeGroup.add(allSaveRadioButton);
		ZwRadioButton partialSaveRadioButton = ComponentFactory.radioButton(EXTENDED_REPORT_SAVE_PARTIAL);
		saveTypeGroup.add(partialSaveRadioButton);
		// Partial mode is preselected, so the text field starts enabled and its caret listener
		// decides the OK state.
		partialSaveRadioButton.setSelected(true);
		// Choosing "all" re-enables OK because invalid partial input may have disabled it.
		// Choosing "partial" checks the text again and sets OK accordingly.
		allSaveRadioButton.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent changeEvent) {
				if (allSaveRadioButton.isSelected()) {
					indexesTextField.setEnabled(false);
					processButton.setEnabled(true);
				} else
					indexesTextField.setEnabled(true);
			}
		});
		partialSaveRadioButton.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent changeEvent) {
				// Fires for both select and deselect of the partial button, so the branch is
				// chosen from the "all" button's current state.
				if (allSaveRadioButton.isSelected()) {
					indexesTextField.setEnabled(false);
					processButton.setEnabled(true);
				} else {
					indexesTextField.setEnabled(true);
					// Uses the same two checks as the caret listener, so returning to partial mode
					// with bad text disables OK at once.
					processButton.setEnabled(indexesTextField.validate() && isCorrectValue(indexesTextField.getText()));
				}
			}
		});
		ZwBox allSave = ContainerFactory.box(true, false);
		allSave.add(allSaveRadioButton);
		ZwBox partialSave = ContainerFactory.box(true, false);
		partialSave.add(partialSaveRadioButton);
		partialSave.strut();
		partialSave.add(getValuePanel());
		ZwPanel description = new ZwPanel(new FlowLayout(FlowLayout.CENTER));
		description.add(ComponentFactory.label(EXTENDED_REPORT_PARAMETERS_DESCRIPTION));

		panel.add(partialSave);
		panel.add(allSave);
		panel.add(description);
		return panel;
	}

	private ZwBox createButtonsPanel() {
		processButton = ComponentFactory.button("OK");
		processButton.setFixWidth(100);
		// OK starts enabled before any caret event; if it is pressed with empty text, the
		// tokenizer yields no tokens and indexList stays empty.
		processButton.setEnabled(true);
		processButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A null list tells the caller that every row is meant, unlike an empty list.
				if (isAllSaveSelected())
					indexList = null;
				else {
					StringTokenizer tokenizer = new StringTokenizer(indexesTextField.getText(), ",");
					while (tokenizer.hasMoreTokens()) {
						String val = tokenizer.nextToken();
						if (isDiapason(val)) {
							// The token is split at its first dash: "3-5" gives start "3" and end
							// "5", and rows 3, 4 and 5 are added.
							String startIndex = val.substring(0, val.indexOf(DASH));
							String endIndex = val.substring(val.indexOf(DASH) + 1, val.length());
							putDiapasonInArray(Integer.valueOf(startIndex), Integer.valueOf(endIndex));
						} else {
							putIndexInArray(Integer.valueOf(val));
						}
					}
				}
				// Set before dispose so that show(), returning from a modal setVisible, reports
				// PROCESS.
				status = DialogStatus.PROCESS;
				dialog.dispose();
			}
		});
		ZwButton cancelButton = ComponentFactory.button(EXTENDED_REPORT_DIALOG_CANCEL);
		cancelButton.setFixWidth(100);
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				status = DialogStatus.CANCEL;
				indexList = null;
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

	private ZwBox getValuePanel() {
		indexesTextField = new ZwTextField();
		indexesTextField.setEnabled(true);
		// The pattern validator checks the syntax only; row bounds are checked separately by
		// isCorrectValue.
		indexesTextField.addValidators(ValidatorFactory.getInstance().getPatternValidator(PARAM_ONLY_TO_INPUT, true));
		indexesTextField.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				// OK is enabled only when both the syntax and the bounds pass.
				if (indexesTextField.validate() && isCorrectValue(indexesTextField.getText())) {
					processButton.setEnabled(true);
					if (passwordFieldPopup != null) {
						passwordFieldPopup.hide();
						passwordFieldPopup = null;
					}
				} else {
					processButton.setEnabled(false);
					// Placed from the field's screen position at the moment of creation; a popup
					// that already exists is shown again where it was.
					if (passwordFieldPopup == null)
						passwordFieldPopup = createPopup(indexesTextField.textField());
					passwordFieldPopup.show();
				}
			}
		});
		ZwBox box = ContainerFactory.box(true, false);
		box.add(indexesTextField);
		return box;
	}

	/**
	 * Checks the bounds per token, with syntax left to the validator. With rowCount 10, "2-5,7"
	 * passes, while "5-3" (start above end) and "11" fail. A token like "3-" passes here because
	 * neither branch applies, so the regex alone rejects it. The lower bound is not checked here,
	 * because the regex already excludes zero.
	 */
	private boolean isCorrectValue(String value) {
		StringTokenizer tokenizer = new StringTokenizer(value, ",");
		while (tokenizer.hasMoreTokens()) {
			String val = tokenizer.nextToken();
			if (isDiapason(val) && !val.endsWith(DASH)) {
				int startIndex = Integer.valueOf(val.substring(0, val.indexOf(DASH)));
				int endIndex = Integer.valueOf(val.substring(val.indexOf(DASH) + 1, val.length()));
				if ((startIndex > endIndex) || (startIndex > rowCount || endIndex > rowCount)) {
					return false;
				}
			} else if (!isDiapason(val) && Integer.valueOf(val) > rowCount) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Any token that holds a dash is treated as a range.
	 */
	private boolean isDiapason(String s) {
		return s.contains(DASH);
	}

	/**
	 * Skips duplicates and keeps the order of first appearance: "5,3-6" yields 5, 3, 4, 6. The
	 * contains check scans the whole list each time.
	 */
	private void putIndexInArray(int index) {
		if (!indexList.contains(index)) {
			indexList.add(index);
		}
	}

	/**
	 * Inclusive on both ends; if startIndex exceeds endIndex, the loop adds nothing.
	 */
	private void putDiapasonInArray(int startIndex, int endIndex) {
		for (int i = startIndex; i <= endIndex; i++) {
			putIndexInArray(i);
		}
	}

	public boolean isAllSaveSelected() {
		return allSaveRadioButton.isSelected();
	}

	/**
	 * Puts the label POPUP_OFFSET pixels right of and below the field's top-left corner on screen,
	 * using the shared PopupFactory.
	 */
	protected Popup createPopup(JTextField field) {
		JLabel popupContents = new JLabel(createTooltipText());
		popupContents.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		Point fieldLoc = field.getLocationOnScreen();
		fieldLoc.translate(POPUP_OFFSET, POPUP_OFFSET);

		return PopupFactory.getSharedInstance().getPopup(field, popupContents, fieldLoc.x, fieldLoc.y);
	}

	/**
	 * Builds HTML so that the JLabel renders a two-row table. The second row appends the allowed
	 * bounds, for example "(1,10)" when rowCount is 10.
	 */
	private String createTooltipText() {
		final String startRow = "<tr>", startCell = "<td>", startRowAndCell = startRow + startCell, endCellAndRow = "</td></tr>";
		StringBuilder sb = new StringBuilder("<html><table cellpadding='2'>")
				.append(startRowAndCell + EXTENDED_REPORT_NUMBERS_RANGES + endCellAndRow)
				.append(startRowAndCell + EXTENDED_REPORT_MAX_MIN_VALUES + "(" + "1" + "," + rowCount + ")"
						+ endCellAndRow)
				.append("</table>");
		return sb.toString();
	}
}

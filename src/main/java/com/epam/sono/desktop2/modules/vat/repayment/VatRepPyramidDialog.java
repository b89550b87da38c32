package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.desktop.ui.ni.vat.repayment.DialogStatus;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The dialog window asking for the cause of creating a pyramid report.
 */
public class VatRepPyramidDialog {

	/**
	 * Dialog window.
	 */
	private JDialog dialog;
	/**
	 * The window's owner.
	 */
	private Frame owner;
	/**
	 * Modal.
	 */
	private boolean modal;
	/**
	 * The proceed button.
	 */
	private ZwButton processButton;
	/**
	 * Dialog reply status.
	 */
	private DialogStatus status;
	/**
	 * Text area.
	 */
	private ZwTextArea textArea;

	/**
	 * Dialog width.
	 */
	private static final int DIALOG_WIDTH = 500;

	/**
	 * Dialog height.
	 */
	private static final int DIALOG_HEIGHT = 175;

	/**
	 * Text area width.
	 */
	private static final int TEXT_AREA_WIDTH = 280;

	/**
	 * Text area height.
	 */
	private static final int TEXT_AREA_HEIGHT = 50;

	/**
	 * Button width.
	 */
	private static final int BUTTON_WIDTH = 120;
	/**
	 * Minimal comment size.
	 */
	private static final int MIN_COMMENT_SIZE = 1;

	/**
	 * Maximum comment size.
	 */
	private static final int MAX_COMMENT_SIZE = 512;

	/**
	 * Pyramid accounts dialog window constructor.
	 * 
	 * @param owner
	 *            window owner
	 * @param modal
	 *            is the window modal
	 */
	public VatRepPyramidDialog(Frame owner, boolean modal) {
		this.owner = owner;
		this.modal = modal;

		initComponents();
	}

	/**
	 * Show dialog.
	 * 
	 * @return processing button status.
	 */
	public DialogStatus show() {
		// If the window is closed from its title bar, neither button handler runs and the returned
		// status is null.
		dialog.setVisible(true);

		return status;
	}

	/**
	 * Initializes components.
	 */
	private void initComponents() {
		dialog = createDialog();
	}

	/**
	 * Creates dialog window.
	 * 
	 * @return dialog window
	 */
	private JDialog createDialog() {
		JDialog element = new JDialog(owner, modal);
		element.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		element.setTitle(GuiBundleHolder.getMessage(VatKeyHolder.PYRAMID_REPORT));
		element.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);

		element.setLocationRelativeTo(owner);

		element.setContentPane(createContentPanel());
		element.setResizable(false);

		return element;
	}

	/**
	 * Creates the panel.
	 * 
	 * @return panel
	 */
	private JComponent createContentPanel() {

		JPanel panel = (JPanel) ContainerFactory.panelBordered().getJComponent();
		ZwBox box = ContainerFactory.box(false, false);
		box.strut(10);
		box.add(createTextAreaPanel());
		box.strut(15);
		box.add(createButtonsPanel());
		box.strut(10);
		panel.add(box.getJComponent());

		return panel;
	}

	/**
	 * Creates a container, that contains a label, a text area and struts.
	 * 
	 * @return box
	 */
	private ZwBox createTextAreaPanel() {
		ZwBox panel = ContainerFactory.box(true, false);
		panel.strut();

		ZwLabel label = ComponentFactory.label(VatKeyHolder.PYRAMID_REPEATED_CAUSE_CREATION);

		textArea = ComponentFactory.textArea();
		// processButton is created later in createContentPanel(); the listener only fires on user
		// edits, after both exist.
		textArea.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent ce) {
				// Enabled only when the trimmed text has at least MIN_COMMENT_SIZE characters, so
				// "   " trims to length 0 and keeps the button disabled.
				if (textArea.getText() != null && textArea.getText().trim().length() >= MIN_COMMENT_SIZE) {
					processButton.setEnabled(true);
				} else
					processButton.setEnabled(false);
			}
		});
		ZwScrollPane scrollPane = new ZwScrollPane(textArea);
		scrollPane.setPreferredSize(new Dimension(TEXT_AREA_WIDTH, TEXT_AREA_HEIGHT));

		panel.add(label);
		panel.add(scrollPane);
		panel.strut();

		return panel;
	}

	/**
	 * Creates button panel.
	 * 
	 * @return box
	 */
	private ZwBox createButtonsPanel() {
		processButton = ComponentFactory.button(VatKeyHolder.COMMON_BUTTON_PROCESS, null);
		// Starts disabled because the text area starts empty; only the caret listener enables it.
		processButton.setEnabled(false);
		processButton.setFixWidth(BUTTON_WIDTH);
		processButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Object[] selValues = { GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
						GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC) };

				// selValues[1] is the default, so pressing Enter answers No.
				int result = JOptionPane.showOptionDialog(dialog,
						GuiBundleHolder.getMessage(VatKeyHolder.PYRAMID_REPORT_CREATION_QUESTION),
						GuiBundleHolder.getMessage(VatKeyHolder.PYRAMID_REPORT), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, selValues, selValues[1]);
				// Closing the confirmation without a choice yields CLOSED_OPTION and maps to
				// CANCEL. Either answer disposes the dialog.
				status = result == JOptionPane.YES_OPTION ? DialogStatus.PROCESS : DialogStatus.CANCEL;
				dialog.dispose();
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

	/**
	 * Get the text of the dialog.
	 * 
	 * @return the entered text, cut to the maximum comment size
	 */

	public String getText() {
		// Length is checked untrimmed, unlike the enable rule. A 600-character text returns its
		// first 512 characters; 512 or fewer are returned whole.
		if (textArea.getText() != null && textArea.getText().length() > MAX_COMMENT_SIZE) {
			return textArea.getText().substring(0, MAX_COMMENT_SIZE);
		}
		return textArea == null ? null : textArea.getText();
	}
}

/*
 * Modal dialog that collects a free-text reason for rejecting the document with the given id and
 * submits it through the FNO data delegate. The constructor lays out a label and a scrollable text
 * area above Save and Cancel buttons. Save runs the length check and the delegate call, while
 * Cancel only closes the dialog. After the dialog closes, the caller reads isNeedUpdate to learn
 * whether the rejection was stored.
 */
package com.epam.sono.desktop2.modules.isa.dialogs;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.isa.IsaKeyHolder;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Dialog for input reject reason.
 */

public class IsaRejectDialog extends ZwDialog {

	/**
	 * dialog width
	 */
	private static final int WIDTH = 660;

	/**
	 * dialog height
	 */
	private static final int HEIGHT = 300;

	/**
	 * pixels indentation between left, right edges and buttons
	 */
	private static final int HORIZONTAL_INDENTATION_BETWEEN_BUTTONS = 17;

	/**
	 * pixels indentation between top, bottom edges and label with text field
	 */
	private static final int VERTICAL_INDENTATION_BETWEEN_BOXES = 17;

	/**
	 * Delegate that reject uses to store the reason; each dialog instance creates its own.
	 */
	private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

	private ZwPanel contentPanel = ContainerFactory.box(false);

	private ZwBox mainBox = ContainerFactory.box(false, false);

	private ZwBox textBox = ContainerFactory.box(false, true);

	private ZwBox buttonBox = ContainerFactory.box(true, false);
	
	private final ZwButton saveButton = 
		ComponentFactory.button(IsaKeyHolder.REJECT_DIALOG_BUTTON_SAVE);
	
	private final ZwButton cancelButton = 
		ComponentFactory.button(IsaKeyHolder.REJECT_DIALOG_BUTTON_CANCEL);


	/**
	 * Becomes true only after rejectDocument024 returns without throwing. A failed length check or
	 * an exception sets it back to false.
	 */
	private boolean isNeedUpdate = false;

	
	private final ZwLabel rejectReasonLabel = 
		ComponentFactory.label(IsaKeyHolder.REJECT_DIALOG_REASON);
	
	private final ZwTextArea violationsDetail = new ZwTextArea();


	public IsaRejectDialog(final Long id) {
		super(SonoClientNI.getApplicationFrame(), true);
		dialog.setModal(true);
		dialog.add(contentPanel.getJComponent());
		dialog.setSize(WIDTH, HEIGHT);
		dialog.setTitle(GuiBundleHolder.getMessage(IsaKeyHolder.REJECT_DIALOG_TITLE));
		textBox.add(rejectReasonLabel);
		textBox.add(new ZwScrollPane(violationsDetail));
		// Two struts in a row give a 34-pixel gap (2 × 17) before each button.
		buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
		buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
		buttonBox.add(saveButton);
		buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
		buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
		buttonBox.add(cancelButton);
		mainBox.strut();
		mainBox.add(textBox);
		mainBox.strut(VERTICAL_INDENTATION_BETWEEN_BOXES);
		mainBox.add(buttonBox);
		mainBox.strut(VERTICAL_INDENTATION_BETWEEN_BOXES);
		contentPanel.add(mainBox);
		addZwComponent(contentPanel);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				die();
			}
		});
		// The id passed to the constructor is captured here and is used only when Save is pressed.
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reject(id);
			}
		});
	}

	public boolean isNeedUpdate() {
		return isNeedUpdate;
	}

	public void show() {
		GuiUtils.centerAndShow(dialog);
	}

	/**
	 * Hides and then disposes the underlying dialog. Cancel and a successful save both end here.
	 */
	public void die() {
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * saves reject reason
	 */
	private void reject(Long id) {
		// Accepts 1 to 512 characters inclusive. An empty text, or one of 513 characters, shows
		// the length message and keeps the dialog open. Only the length is checked.
		if (violationsDetail.getText().isEmpty() || violationsDetail.getText().length() > 512) {
			JOptionPane.showMessageDialog(null,
					GuiBundleHolder.getMessage(IsaKeyHolder.REJECT_DIALOG_ERROR_REASON_LENGTH), "",
					JOptionPane.INFORMATION_MESSAGE);
			isNeedUpdate = false;
		} else {
			// On any exception the dialog stays open, so the user can edit the reason and press
			// Save again.
			try {
				fnoDataDelegate.rejectDocument024(id, violationsDetail.getText());
				isNeedUpdate = true;
				die();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null,
						GuiBundleHolder.getMessage(IsaKeyHolder.REJECT_DIALOG_ERROR_SAVE), "",
						JOptionPane.INFORMATION_MESSAGE);
				isNeedUpdate = false;
			}
		}
	}

}

/*
 * Modal dialog for entering an address as six labeled fields: region, city, village, street, house
 * and flat. Each field has a length limit, and every field except village and flat also has a
 * not-empty validator. The previous address is split on FIELD_SEPARATOR to prefill the fields. On
 * Save, formatResultAddress joins the field texts with that separator and adds a comma after a
 * filled part only when a later part is also filled. Each registered listener then receives an
 * ActionEvent whose source is that string and whose command is the field code.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class AddressDialog implements IControllerLife, Controller {

	private JDialog dialog;
	private ZwPanel mainPanel;
	private ArrayList<ActionListener> saveListeners = new ArrayList<ActionListener>();

	/**
	 * The order matters: a field's position is its part index in the stored address, and the last
	 * entry is written without a trailing separator.
	 */
	List<ZLabeledTextField> addressFields = new ArrayList<ZLabeledTextField>();

	private String fieldName;
	/**
	 * Rebuilt by formatResultAddress on each save and filled by addFieldToAddress.
	 */
	StringBuilder address;

	private final Logger logger = org.apache.log4j.Logger.getLogger(SpecificationListDialog.class);

	private static final Integer FIELD_DEFAULT_WIDTH = 200;

	private static final char FIELD_SEPARATOR = 160;
	private static final char ORDINARY_SPACE = 32;
	
	private static final String COMMA_SEPARATOR = ",";

	@Override
	public JPanel getPanel() {
		return (JPanel) mainPanel.getJComponent();
	}

	@Override
	public void initDynamicComponents() {
	}

	@Override
	public void initStaticComponents() {
		// An empty old address prefills six empty parts, and the field code sent to listeners is
		// empty.
		initStaticComponents("", "");
	}

	public void initStaticComponents(String oldAddress, String fieldCode) {
		dialog = new JDialog(AbstractSonoClient.getApplicationFrame());
		fieldName = fieldCode;
		dialog.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.ADDRESS_DIALOG_TITLE));
		dialog.setModal(true);
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setSize(new Dimension(400, 240));
		dialog.setResizable(false);
		dialog.setAlwaysOnTop(false);

		mainPanel = ContainerFactory.box(false, true);

		ZwBox mainBox = new ZwBox(false, false);
		ZwBox inputBox = ContainerFactory.box(false, false);

		addressFields.add(generateLabeledTextField(
				GuiBundleHolder.getMessage(DesktopKeyHolder.ADDRESS_DIALOG_REGION), true, 31));
		addressFields.add(generateLabeledTextField(
				GuiBundleHolder.getMessage(DesktopKeyHolder.ADDRESS_DIALOG_CITY), true, 31));
		addressFields.add(generateLabeledTextField(
				GuiBundleHolder.getMessage(DesktopKeyHolder.ADDRESS_DIALOG_VILLAGE), false, 31));
		addressFields.add(generateLabeledTextField(
				GuiBundleHolder.getMessage(DesktopKeyHolder.ADDRESS_DIALOG_STREET), true, 31));
		addressFields.add(generateLabeledTextField(
				GuiBundleHolder.getMessage(DesktopKeyHolder.ADDRESS_DIALOG_HOUSE), true, 7));
		addressFields.add(generateLabeledTextField(
				GuiBundleHolder.getMessage(DesktopKeyHolder.ADDRESS_DIALOG_FLAT), false, 5));
		
		List<String> addressParts = null;

		if (oldAddress != null) {
			// String.split drops trailing empty strings, so an address saved with empty tail
			// fields yields fewer parts and is padded below. If there are more parts than fields,
			// prefilling is skipped.
			addressParts = new ArrayList<String>(Arrays.asList(oldAddress.split(Character.toString(FIELD_SEPARATOR))));
			// it is used in case addressParts is missing some of actual address part that exist currently
			if(addressParts.size() < addressFields.size()) {
				int l = addressFields.size() - addressParts.size();
				for (int i = 0; i < l; i++)
					addressParts.add("");
			}
		}
		if (addressParts != null && addressParts.size() == addressFields.size())
			for (int i = 0; i < addressFields.size(); i++)
				addressFields.get(i).setText(removeLastComma(addressParts.get(i)));

		for (ZLabeledTextField addressField : addressFields) {
			inputBox.add(addressField);
			inputBox.strut();
		}

		ZwBox buttonBox = new ZwBox(true, false);
		ZwButton saveButton = new ZwButton(GuiBundleHolder.getMessage(DesktopKeyHolder.ADDRESS_DIALOG_SAVE));
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				fireSaveSpecifications();
				dialog.setVisible(false);
			}
		});
		ZwButton cancelButton = new ZwButton(GuiBundleHolder.getMessage(DesktopKeyHolder.ADDRESS_DIALOG_CANCEL));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Cancel only hides the dialog, and no save listener is called.
				dialog.setVisible(false);
			}
		});
		buttonBox.strut();
		buttonBox.add(saveButton);
		buttonBox.strut(125);
		buttonBox.add(cancelButton);
		buttonBox.strut();

		mainBox.strut();
		mainBox.add(inputBox);
		mainBox.strut();
		mainBox.add(buttonBox);
		mainBox.strut();

		mainPanel.add(mainBox);

		dialog.add(mainPanel.getJComponent());
		GuiUtils.centerAndShow(dialog);
	}
	
	private ZLabeledTextField generateLabeledTextField(String fieldName, boolean setNotEmpty,
			int exactLength) {
		ZLabeledTextField result = new ZLabeledTextField(fieldName, true, true);
		result.textField().setFixWidth(FIELD_DEFAULT_WIDTH);
		if (setNotEmpty)
			result.textField().addValidators(
					ValidatorFactory.getInstance().getNotEmptyValidator(true));
		result.textField().addValidators(
				ValidatorFactory.getInstance().getMaxLengthValidator(exactLength, false));
		return result;
	}
	
	private String removeLastComma(String text) {
		if (text != null && text.endsWith(COMMA_SEPARATOR)) {
			return text.substring(0, text.length() - 1);
		}
		return text;
	}

	private String formatResultAddress() {
		address = new StringBuilder();
		for (ZLabeledTextField field : addressFields) {
			addFieldToAddress(field);
		}
		// Five separators are written even when every field is empty, so a length of 5 or less
		// means nothing was typed and an empty string is returned. One character in any field
		// gives a length of 6, and the string is kept.
		return address.length() > 5 ? address.toString() : "";
	}

	private void addFieldToAddress(ZLabeledTextField field) {
		if (addressFields.indexOf(field) != addressFields.size() - 1) {
			// Separator characters typed by the user become spaces, so they cannot split the
			// stored address into extra parts on the next load.
			address.append(field.getText().replace(FIELD_SEPARATOR, ORDINARY_SPACE));
			// Example: with region "R", city "C" and the rest empty, the result is R, comma,
			// separator, C, separator, then three more separators for village, street and house.
			// City gets no comma because no later field is filled.
			if(!isEmpty(field) && !isLastFilled(field))
				address.append(COMMA_SEPARATOR);
			address.append(FIELD_SEPARATOR);
		} else
			address.append(field.getText().replace(FIELD_SEPARATOR, ORDINARY_SPACE));
	}

	private boolean isLastFilled(ZLabeledTextField field) {
		for (int i = addressFields.indexOf(field) + 1; i < addressFields.size(); i++)
			if (!isEmpty(addressFields.get(i)))
				return false;
		return true;
	}

	private boolean isEmpty(ZLabeledTextField field) {
		// Whitespace-only text counts as filled.
		return ((field.getText() == null) ? true : field.getText().equals("") ? true
				: false);
	}

	@Override
	public void initData() {
	}

	@Override
	public void die() {
		// Same close sequence as the window's close button.
		dialog.setVisible(false);
		dialog.dispose();
	}

	public void addSaveSpecificationsListener(ActionListener listener) {
		saveListeners.add(listener);
	}

	protected void fireSaveSpecifications() {
		// The listeners are copied to an array first, so a listener may register another listener
		// during dispatch without disturbing the loop.
		ActionListener[] tmp = new ActionListener[saveListeners.size()];
		saveListeners.toArray(tmp);
		for (ActionListener act : tmp)
			act.actionPerformed(new ActionEvent(formatResultAddress(),
					1, fieldName));
	}
}

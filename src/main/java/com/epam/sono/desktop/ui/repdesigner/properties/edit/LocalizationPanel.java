/*
 * Builds a Swing panel that shows one localization code in a text field and its Rus and Kaz
 * messages in two wrapped, scrollable text areas, all read-only until the setEditable methods open
 * them. Callers fill it with setCode and the value setters, read it back through the getters, and
 * write edits into a LocalisationItems collection with modifLocalizationIfChanged. That method
 * looks up both messages by the parsed code. A static overload does the same write-back from plain
 * values, without a panel.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.factory.SmallControlsFactory;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class LocalizationPanel {

	/**
	 * The three label texts are read once, when the class loads, from the GUI message bundle.
	 */
	public static final String VALUE_CODE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.LOCALIZATIONPANEL_VALUE_CODE);
	public static final String VALUE_RUS = GuiBundleHolder
			.getMessage(DesktopKeyHolder.LOCALIZATIONPANEL_VALUE_RUS);
	public static final String VALUE_KAZ = GuiBundleHolder
			.getMessage(DesktopKeyHolder.LOCALIZATIONPANEL_VALUE_KAZ);

	
	private JPanel contentPanel;
	JLabel lbValueCode;
	JTextField tfValueCode;

	JLabel lbRusValue;
	JTextArea taRusValue;
	JScrollPane spRusValue;

	JLabel lbKazValue;
	JTextArea taKazValue;
	JScrollPane spKazValue;

	/**
	 * The listener goes on the two message areas only; the code field gets none.
	 */
	public void addFocusListener(FocusListener fl) {
		if (taKazValue != null) {
			taKazValue.addFocusListener(fl);
		}
		if (taRusValue != null) {
			taRusValue.addFocusListener(fl);
		}
	}

	/**
	 * Every component must exist before initContentPanel runs, because that method places them
	 * into the grid.
	 */
	public LocalizationPanel() {

		SmallControlsFactory f = ComponentFactory.getSmallControlsFactory();
		lbValueCode = f.createSimpleLabel(VALUE_CODE);
		tfValueCode = f.createSimpleField();
		// The code field starts read-only; setCodeLocEditable is what opens it.
		tfValueCode.setEditable(false);

		lbRusValue = f.createSimpleLabel(VALUE_RUS);
		taRusValue = f.createTextArea();
		initTextAreaProperties(taRusValue);
		spRusValue = new JScrollPane(taRusValue);

		lbKazValue = f.createSimpleLabel(VALUE_KAZ);
		taKazValue = f.createTextArea();
		initTextAreaProperties(taKazValue);
		spKazValue = new JScrollPane(taKazValue);

		initContentPanel();
	}

	/**
	 * Gives each message area five rows with line wrap and leaves it read-only until
	 * setValueLocEditable(true).
	 */
	private void initTextAreaProperties(JTextArea textArea) {
		textArea.setRows(5);
		textArea.setLineWrap(true);
		textArea.setEditable(false);
	}

	private void initContentPanel() {
		// Lays out three rows, with the label in column 0 and its editor in column 1.
		contentPanel = ComponentFactory.getContainerFactory().createGBPanel();
		contentPanel.setPreferredSize(new Dimension(400, 200));

		Insets insets = new Insets(0, 5, 0, 5);
		final int anch = GridBagConstraints.LINE_START;
		final int fillHor = GridBagConstraints.HORIZONTAL;
		final int fillNone = GridBagConstraints.NONE;
		final int fillBoth = GridBagConstraints.BOTH;
		// Labels get a weight of 0.0001 against 1.0 for the editors, so nearly all extra width
		// goes to column 1 while the labels keep their natural width.
		contentPanel.add(lbValueCode,
				new GridBagConstraints(0,0, 1, 1, 0.0001, 1.0, anch, fillNone,
						insets, 0, 0));
		contentPanel.add(tfValueCode,
				new GridBagConstraints(1,0, 1, 1, 1.0, 1.0, anch, fillHor,
						insets, 0, 0));
		contentPanel.add(lbRusValue,
				new GridBagConstraints(0,1, 1, 1, 0.0001, 1.0, anch, fillNone,
						insets, 0, 0));
		contentPanel.add(spRusValue,
				new GridBagConstraints(1,1, 1, 1, 1.0, 1.0, anch, fillHor,
						insets, 0, 0));
		contentPanel.add(lbKazValue,
				new GridBagConstraints(0,2, 1, 1, 0.0001, 1.0, anch, fillNone,
						insets, 0, 0));
		contentPanel.add(spKazValue,
				new GridBagConstraints(1,2, 3, 1, 1.0, 1.0, anch, fillHor,
						insets, 0, 0));
	}

	
	/**
	 * Only repaints the three editors and does not reload their text.
	 */
	public void refreshFields() {
		tfValueCode.repaint();
		taKazValue.repaint();
		taRusValue.repaint();
	}

	public void setValueLocEditable(boolean editable) {
		taRusValue.setEditable(editable);
		taKazValue.setEditable(editable);
	}
	public void setCodeLocEditable(boolean editable) {
		tfValueCode.setEditable(editable);
	}

	public JPanel getPanel() {
		return contentPanel;
	}

	public void setCode(Long code) {
		tfValueCode.setText(code != null ? code.toString() : "");
	}

	/**
	 * Empty text gives null, and any other text is parsed with Long.valueOf. For example, "42"
	 * gives 42, but "12a" throws NumberFormatException.
	 */
	public Long getCode() {
		if (tfValueCode.getText() == null
				|| tfValueCode.getText().equals("")) {
			return null;
		} else {
			return Long.valueOf(tfValueCode.getText());
		}
	}

	public String getCodeValue() {
		return tfValueCode.getText();
	}

	/**
	 * Moving the caret to 0 keeps the start of a long message in view.
	 */
	public void setRusValue(String rusValue) {
		taRusValue.setText(rusValue);
		taRusValue.setCaretPosition(0);
	}

	public String getRusValue() {
		return taRusValue.getText();
	}
	
	public void setKazValue(String kazValue) {
		taKazValue.setText(kazValue);
		taKazValue.setCaretPosition(0);
	}

	public String getKazValue() {
		return taKazValue.getText();
	}

	
	/**
	 * Works from the current field contents, so it fails the same way getCode does on non-numeric
	 * code text.
	 */
	public void modifLocalizationIfChanged(LocalisationItems localisationItems) {
		modifLocalizationIfChanged(localisationItems, getCode(), getRusValue(),
				getKazValue());
	}

	/**
	 * Looks up the item for the code in each language map. A code with no entry yields a null
	 * item, which the helper skips.
	 */
	public static void modifLocalizationIfChanged(
			LocalisationItems localisationItems, Long code, String rusMessage,
			String kazMessage) {
		modifOneLocalizationIfChanged(localisationItems.getRusLocalisations()
				.get(code), rusMessage);
		modifOneLocalizationIfChanged(localisationItems.getKazLocalisations()
				.get(code), kazMessage);
	}

	/**
	 * Writes only when the value is non-null, the item exists and its message differs. The status
	 * then becomes STATUS_MODIFIED unless it is STATUS_NEW. For example, an item holding "A" with
	 * status NEW, given "B", gets "B" and stays NEW. With any other status it becomes MODIFIED,
	 * and given "A" it is left untouched.
	 */
	private static void modifOneLocalizationIfChanged(
			LocalizationItem localizationItem, String value) {
		if (value != null && localizationItem != null
				&& !value.equals(localizationItem.getMessage())) {
			localizationItem.setMessage(value);
			if (!LocalizationItem.STATUS_NEW
					.equals(localizationItem.getStatus()))
				localizationItem.setStatus(LocalizationItem.STATUS_MODIFIED);
		}
	}
}

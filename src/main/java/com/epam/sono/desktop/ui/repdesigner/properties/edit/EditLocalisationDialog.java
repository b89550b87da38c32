/*
 * Edits the Russian and Kazakh texts of one localization code that belongs to a field's hint or
 * label. Callers set the code with setModel and the field with setField, then initData loads both
 * texts into a LocalizationPanel. The done button writes the text back to the field and its
 * localization entry. The apply-all button does the same for each field FnoDomHelper reports as
 * similar, and is shown only when there is more than one.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.repdesigner.utils.FnoDomHelper;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class EditLocalisationDialog extends DialogTemplate {

	LocalisationItems localizationItems;
	/**
	 * Both maps are taken from the items at construction; they stay null when no items are given,
	 * and lookups are then skipped.
	 */
	Map<Long, LocalizationItemRUS> localizationsRUS;
	Map<Long, LocalizationItemKZT> localizationsKZT;
	Long code;
	LocalizationPanel localizationPanel;

	JFrame frame;

	private JButton btnApplyAll;

	private List<Field> similarFields;

	private Field fnoField;

	public EditLocalisationDialog(JFrame frame, LocalisationItems localizationItems) {
		super(frame);
		this.frame = frame;
		this.localizationItems = localizationItems;
		if (localizationItems != null) {
			localizationsRUS = localizationItems.getRusLocalisations();
			localizationsKZT = localizationItems.getKazLocalisations();
		}
		localizationPanel = new LocalizationPanel();
	}

	@Override
	public void initStaticComponents() {
		super.initStaticComponents();
		btnApplyAll = new JButton(GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDPROPERTIES_APPLYALL));
		btnApplyAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With one similar field or none, the button does nothing, which matches the
				// hidden state set in setField.
				if (similarFields != null && similarFields.size() > 1) {
					for (Field f : similarFields) {
						saveData(f);
					}
					JOptionPane.showMessageDialog(getPanel(), String.format(GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDPROPERTIES_APPLYALL_SUCCESS), similarFields.size(), fnoField.getFieldName()));
				}
			}
		});
		// Index 0 puts the apply-all button before any buttons already in the panel.
		buttonPanel.add(btnApplyAll, 0);
		mainPanel.add(localizationPanel.getPanel());
	}

	@Override
	public void initDynamicComponents() {
		super.initDynamicComponents();
		doneBttn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				saveData();
				frame.setVisible(false);
			}
		});
	}

	@Override
	public void initData() {
		if (localizationPanel == null) {
			return;
		}
		if (code == null) {
			return;
		}
		// A missing map or entry leaves an empty string, so the panel is cleared rather than
		// keeping text from an earlier code.
		String rusValue = "";
		String kazValue = "";
		if (localizationsRUS != null) {
			LocalizationItemRUS rusItem = localizationsRUS.get(code);
			if (rusItem != null) {
				rusValue = rusItem.getMessage();
			}
		}
		if (localizationsKZT != null) {
			LocalizationItemKZT kazItem = localizationsKZT.get(code);
			if (kazItem != null) {
				kazValue = kazItem.getMessage();
			}
		}
		localizationPanel.setCode(code);
		localizationPanel.setRusValue(rusValue);
		localizationPanel.setKazValue(kazValue);
		// todo determine is code used across any field
		boolean isChangeableCode = true;
		localizationPanel.setValueLocEditable(isChangeableCode);
	}

	/**
	 * Whether the hint or the label is edited is decided by comparing code with the main field's
	 * codes, and the setter then runs on f. The entry updated is f's own code. Example: code
	 * equals fnoField.getLabelCode(), so f.setLabel(getValue()) runs and changedCode becomes
	 * f.getLabelCode(). If both codes match, both setters run and the label code wins. If neither
	 * matches, changedCode stays 0 and nothing is stored.
	 */
	private void saveData(Field f) {
		Long changedCode = 0L;
		if (code.equals(fnoField.getHintCode())) {
			f.setHint(getValue());
			changedCode = f.getHintCode();
		}
		if (code.equals(fnoField.getLabelCode())) {
			f.setLabel(getValue());
			changedCode = f.getLabelCode();
		}
		if (changedCode != 0) {
			LocalizationPanel.modifLocalizationIfChanged(this.localizationItems, changedCode, localizationPanel.getRusValue(), localizationPanel.getKazValue());
		}
	}

	/**
	 * These guards cover a dialog used before it has a panel, a code or a field.
	 */
	private void saveData() {
		if (localizationPanel == null) {
			return;
		}
		if (code == null) {
			return;
		}
		if (fnoField == null) {
			return;
		}
		saveData(fnoField);
	}

	public Long getModel() {
		return code;
	}

	public void setModel(Long code) {
		this.code = code;
	}

	/**
	 * Returns the Russian text when the repository context's language is RUS. Otherwise, including
	 * when there is no context, it returns the Kazakh text.
	 */
	public String getValue() {
		RepositoryContext context = RepositoryContext.context();
		if (context != null) {
			Localizations lang = context.getLanguage();
			if (Localizations.RUS.equals(lang)) {
				return localizationPanel.getRusValue();
			}
		}
		return localizationPanel.getKazValue();
	}

	/**
	 * Must run after initStaticComponents, which creates btnApplyAll. The label shows the count of
	 * similar fields; three similar fields give the base text followed by " (3)".
	 */
	public void setField(Field fnoField) {
		this.fnoField = fnoField;
		similarFields = FnoDomHelper.getSimilarFields(fnoField);
		btnApplyAll.setText(GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDPROPERTIES_APPLYALL) + String.format(" (%d)", similarFields.size()));
		btnApplyAll.setVisible(similarFields.size() > 1);
	}
}

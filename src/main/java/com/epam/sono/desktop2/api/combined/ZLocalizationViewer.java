/*
 * Shows one message in two rows, Russian and Kazakh, below the title in a vertical box with no
 * body. The items handed to setLocalization are kept by reference and the fields show their
 * messages. The getters write changed field text back into those same items and mark them when
 * needed.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

/**
 * A title with the Russian and the Kazakh text of one localized message; the getters hand back the items with the
 * edited texts.
 */
public class ZLocalizationViewer extends ZLabeledComponent {

	private final ZwTextField rusField = ComponentFactory.textField();
	private final ZwTextField kazField = ComponentFactory.textField();
	private LocalizationItemRUS rus;
	private LocalizationItemKZT kaz;

	public ZLocalizationViewer(String title) {
		// Unlike the other labeled components, the one-argument form uses glue by default.
		this(title, true);
	}

	public ZLocalizationViewer(String title, boolean isGlue) {
		init(title, null, isGlue, false, null);
		addComponent(new ZSimpleLabeledComponent(CommonKeyHolder.MENU_RUSSIAN, rusField));
		addComponent(new ZSimpleLabeledComponent(CommonKeyHolder.MENU_KAZAKH, kazField));
	}

	public void setLocalization(LocalizationItemRUS rus, LocalizationItemKZT kaz) {
		this.rus = rus;
		this.kaz = kaz;
		// A null item shows as an empty field.
		rusField.setText(rus != null ? rus.getMessage() : "");
		kazField.setText(kaz != null ? kaz.getMessage() : "");
	}

	public void setEmptyLocalizations() {
		// Both new items get STATUS_NEW before being shown, so they start with empty fields.
		LocalizationItemRUS newRus = new LocalizationItemRUS();
		newRus.setStatus(LocalizationItem.STATUS_NEW);
		LocalizationItemKZT newKaz = new LocalizationItemKZT();
		newKaz.setStatus(LocalizationItem.STATUS_NEW);
		setLocalization(newRus, newKaz);
	}

	public LocalizationItemRUS getLocalizationRus() {
		return applyText(rus, rusField);
	}

	public LocalizationItemKZT getLocalizationKaz() {
		return applyText(kaz, kazField);
	}

	/**
	 * With message "A" and field text "B", the item gets "B" and, unless isCreated is true,
	 * STATUS_MODIFIED; a null item is returned as null and the field text is dropped.
	 */
	private static <T extends LocalizationItem> T applyText(T item, ZwTextField field) {
		// A saved item whose text was changed is marked modified.
		if (item != null && !field.getText().equals(item.getMessage())) {
			item.setMessage(field.getText());
			if (!item.isCreated()) {
				item.setStatus(LocalizationItem.STATUS_MODIFIED);
			}
		}
		return item;
	}
}

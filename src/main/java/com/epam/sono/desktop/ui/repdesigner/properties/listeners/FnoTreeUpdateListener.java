/*
 * Keeps a StructuralFnoTree in step with changes to form properties. A code change is passed to
 * the tree as the old and new code. A localization change re-reads every form's title from the
 * current localizations, keyed by the form's title code, and then refreshes that form's node.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.listeners;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.desktop.ui.common.fno.tree.StructuralFnoTree;
import com.epam.sono.desktop.ui.repdesigner.utils.LocalizationUtils;

import java.util.Map;
import java.util.Set;

public class FnoTreeUpdateListener implements FormPropertiesChangeListener {

	private StructuralFnoTree tree;

	static FnoDOMDelegate delegate = new FnoDOMDelegateImpl();

	public FnoTreeUpdateListener(StructuralFnoTree tree) {
		this.tree = tree;
	}

	@Override
	public void fireFormCodeChanged(String oldCode, String newCode) {
		tree.updateFormCode(oldCode, newCode);
	}

	@Override
	public void fireFormLocalizationChanged() {
		FnoModel model = tree.getFnoModel();
		// With no model or no form map there is nothing to update.
		if (model == null || model.getForms() == null) {
			return;
		}
		Map<Long, ? extends LocalizationItem> localizations = LocalizationUtils
				.getCurrentLocalizations();
		Set<Form> formSet = model.getForms().keySet();
		for (Form form : formSet) {
			LocalizationItem item = localizations.get(form.getTitleCode());
			// A form whose title code has no localization keeps its old title but is still
			// refreshed in the tree.
			if (item != null) {
				form.setTitle(item.getMessage());
			}
			tree.updateFormTitle(form);

		}
	}

}

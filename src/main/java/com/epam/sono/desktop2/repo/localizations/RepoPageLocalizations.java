/*
 * Extends ZRetrievePage as a localizations page. Each override returns zero or null, or does
 * nothing, so the base page gets no filter box, table model, toolbar, popup actions or extra panel
 * from it.
 */
package com.epam.sono.desktop2.repo.localizations;

import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZRetrievePage;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.core.table.RetrieveTableModel;

public class RepoPageLocalizations extends ZRetrievePage{

	@Override
	public int doRetrieve() {
		return 0;
	}

	@Override
	public void fillDefaultValues() {

	}

	@Override
	public ZwBox filter() {
		return null;
	}

	@Override
	public ZModuleMenuAction[] popupActions() {
		return null;
	}

	@Override
	public RetrieveTableModel tableModel() {
		return null;
	}

	@Override
	public ZwButton[] toolbar() {
		return null;
	}

	@Override
	public ZwBox extraPanel() {
		return null;
	}
}

/*
 * Shows the panel of a shared NIDeclarationOpener as a module page: init wraps that panel in a
 * one-cell start panel, and each show event empties the start panel and wraps the opener's panel
 * again, so the panel the opener returns at that moment is displayed.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper;

import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class FnoCorrectionPageWrapper extends ZAbstractModulePage {

	private NIDeclarationOpener niOpener;
	
	public FnoCorrectionPageWrapper(NIDeclarationOpener niOpener){
		this.niOpener = niOpener;
	}
	
	@Override
	public void init() throws ZCannotInitModulePageException {
		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(ContainerFactory.panel(niOpener.getPanel()));
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// Clearing first keeps a single wrapped panel in the start panel; revalidate then lays out
		// the replaced content.
		startPagePanel.clear();
		startPagePanel.add(ContainerFactory.panel(niOpener.getPanel()));
		startPagePanel.revalidate();
	}
	
	

}

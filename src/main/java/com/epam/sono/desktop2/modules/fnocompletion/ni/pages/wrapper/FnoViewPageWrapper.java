/*
 * Shows the panel of a shared NIDeclarationOpener as a refreshable module page: init and each show
 * event wrap the opener's current panel in a one-cell start panel, and the refresh-aware show
 * overload does the same rebuild.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper;

import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class FnoViewPageWrapper extends ZAbstractModulePage {

	private NIDeclarationOpener niOpener;
	
	public FnoViewPageWrapper(NIDeclarationOpener niOpener){
		this.niOpener = niOpener;
	}
	
	@Override
	public void init() throws ZCannotInitModulePageException {
		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(ContainerFactory.panel(niOpener.getPanel()));
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		startPagePanel.clear();
		startPagePanel.add(ContainerFactory.panel(niOpener.getPanel()));
		startPagePanel.revalidate();
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event, boolean isPageRefreshed) {
		// The refresh flag is ignored: a refreshed show and a plain show rebuild the start panel
		// the same way.
		performShowPageEvent(event);
	}

	@Override
	public boolean isCanBeRefreshed() {
		return true;
	}

	

}

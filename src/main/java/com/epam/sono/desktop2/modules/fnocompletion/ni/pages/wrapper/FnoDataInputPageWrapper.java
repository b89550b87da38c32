/*
 * Wraps an FnoDataInputPage built on the same NIDeclarationOpener passed to the constructor, so
 * both read one opener's state. init builds the inner page's components before taking its panel,
 * and each show event re-wraps that panel and hands the inner page any declaration the opener
 * holds.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper;

import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop.ui.ni.fno.FnoDataInputPage;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class FnoDataInputPageWrapper extends ZAbstractModulePage {

	private FnoDataInputPage dataInputPage;
	private NIDeclarationOpener niOpener;
	
	public FnoDataInputPageWrapper(NIDeclarationOpener niOpener){
		
		this.niOpener = niOpener;
		this.dataInputPage = new FnoDataInputPage(niOpener);

	}
	
	@Override
	public void init() throws ZCannotInitModulePageException {
		
		// Static components are built before dynamic ones, and both before getPanel below, which
		// wraps whatever the inner page holds at that point.
		dataInputPage.initStaticComponents();
		dataInputPage.initDynamicComponents();
		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(ContainerFactory.panel(dataInputPage.getPanel()));

	}
	
	@Override
	public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
		// Registration is forwarded to the inner page, so the listener is attached there and not
		// through the superclass.
		dataInputPage.addShowPageEventListener(showPageListener);
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		startPagePanel.clear();
		startPagePanel.add(ContainerFactory.panel(dataInputPage.getPanel()));
		startPagePanel.revalidate();
		
		// With no declaration open nothing more is added; otherwise the declaration panel is added
		// on every show, after the start panel has been rebuilt.
		if(niOpener.getDeclaration() != null){
			dataInputPage.addDeclarationPanel(niOpener.getDeclaration());
		}		
	}

}

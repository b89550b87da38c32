/*
 * Module page that shows an FNO declaration sent to it by another page through a cross-page event.
 * init must run before any event arrives, because showDeclaration adds into the content panel that
 * init creates. For each event the FNO is opened with SingleDeclarationOpener, and the
 * declaration's panel is wrapped in a new bordered panel, placed in the centre of the content and
 * repainted.
 */
package com.epam.sono.desktop2.repo.review;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.SingleDeclarationOpener;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.repo.event.CrossPageEvent;
import com.epam.sono.desktop2.repo.event.CrossPageEventListener;

/**
 * FNO review page
 * 
 */
public class RepoPageReview extends ZAbstractModulePage implements CrossPageEventListener<CrossPageEvent<FNO>> {

	private static final String PAGE_NAME = "Просмотр ФНО";

	private ZwBorderedPanel content;

	@Override
	public void init() throws ZCannotInitModulePageException {

		content = ContainerFactory.panelBordered();
		
		// Gives the inherited start-page field its own empty bordered panel, separate from the
		// content that is installed next.
		startPagePanel = ContainerFactory.panelBordered();
		setAsContent(content);
	}

	@Override
	public String name() {
		return PAGE_NAME;
	}

	@Override
	public int getPageId() {
		// Returns the fixed id 3 for this page.
		return 3;
	}

	@Override
	public void perform(CrossPageEvent<FNO> event) {
		
		FNO fno = event.getSentObject();
		showDeclaration(fno);
	}
	
	private void showDeclaration(FNO fno) {

		SingleDeclarationOpener opener = new SingleDeclarationOpener();
		
		CDeclaration declaration = opener.openByFno(fno);

		ZwPanel p = ContainerFactory.panelBordered();
		p.getJComponent().add(declaration.getPanel());
		content.addCenter(p);
		// Repaints so that the newly added declaration panel is drawn.
		content.repaint();
	}

}

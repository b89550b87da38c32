/*
 * Supplies a module page whose init creates an empty one-cell start panel and adds nothing to it,
 * so the page shows no content.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper;

import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class EmptyPageWrapper extends ZAbstractModulePage {

	@Override
	public void init() throws ZCannotInitModulePageException {
		
		startPagePanel = ContainerFactory.panelOneCell();
		
	}
	
	

}

/*
 * Module page that reports a fixed formulas-list name and whose init installs a single box
 * container, built by ContainerFactory.box(false), as its content, adding no other controls to it.
 */
package com.epam.sono.desktop2.repo.formulas;

import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class RepoPageFormulas extends ZAbstractModulePage{

    private static final String PAGE_NAME ="Список формул";
    
    @Override
    public void init() throws ZCannotInitModulePageException {
	setAsContent(ContainerFactory.box(false));
    }

    @Override
    public String name() {
	return PAGE_NAME;
    }

}

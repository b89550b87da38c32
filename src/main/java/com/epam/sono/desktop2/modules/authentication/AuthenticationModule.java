/*
 * Supplies the authentication module to the desktop shell: a menu and an outlook tab, each with
 * enter and exit entries, plus a start page built from AuthenticationModulePage, the module name
 * and a startup message. initStartPage creates and initialises the page, then places it in
 * modulePane, which it shares with the base class.
 */
package com.epam.sono.desktop2.modules.authentication;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.users.LoginKeyHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents authentication module. Constructs as {@code ZAbstractModule}
 * 
 * @see ZAbstractModule
 */
public class AuthenticationModule extends ZAbstractModule {

	/** module name. @see ZAbstractModule */
	private static final String MODULE_NAME = "authentication"; //NOI18N

	@Override
	public ZwMenu constructMenu() {
		// Items and buttons are built from LoginKeyHolder keys only; no action listeners are
		// attached in this class.
		ZwMenu menu = ContainerFactory.menu(LoginKeyHolder.NI_MODULE_AUTHENTICATION);
		menu.add(ComponentFactory.menuItem(LoginKeyHolder.NI_MODULE_ENTER));
		menu.add(ComponentFactory.menuItem(LoginKeyHolder.NI_MODULE_EXIT));
		return menu;
	}

	@Override
	public void initStartPage() {
		startPage = new AuthenticationModulePage(null);
		// A failed init is only logged, and the page is still added to modulePane, so it shows
		// whatever components init built before the failure.
		try {
			startPage.init();
		} catch (ZCannotInitModulePageException e) {
			Logger.getLogger(getClass()).error("init()", e);
			// Dont have to do anything here.
		}

		modulePane.add(startPage);		
	}

	@Override
	public String name() {
	   return MODULE_NAME;
	}

	@Override
	public ZwOutlookTab constructOutlookTab() {
	   List<ZwButton> tabButtons = new ArrayList<ZwButton>();
	   tabButtons.add(ComponentFactory.button(LoginKeyHolder.NI_MODULE_ENTER, null));
	   tabButtons.add(ComponentFactory.button(LoginKeyHolder.NI_MODULE_EXIT, null));
	   return ComponentFactory.outlookTab(LoginKeyHolder.NI_MODULE_EXIT, tabButtons);
	}
  
	@Override
	public MessageWraper startupInfo() {
	   return new MessageWraper(LoginKeyHolder.NI_MODULE_MAIN);
	}

}

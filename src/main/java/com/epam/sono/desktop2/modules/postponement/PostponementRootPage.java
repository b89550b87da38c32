/*
 * Top-level postponement page that holds a tabbed pane with the search page and owns a register
 * page used only for its registration logic. addButtons creates a hidden register button, disabled
 * for the CENTRAL_NK department code or without the registration permission; enableButtons later
 * shows or hides it. Clicking the button registers the form with code "002.00" through the
 * register page, which runs the dialog and opens the form. addButtons must run before
 * enableButtons or registerAppButton is still null.
 */
package com.epam.sono.desktop2.modules.postponement;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PostponementRootPage extends ZAbstractModulePage {
	
	private ZwButton registerAppButton;
	
	private PostponementRegisterPage postponementRegisterPage;
	
	private final String CENTRAL_NK = "0101";
	
	/**
	 * @see com.epam.sono.desktop2.api.ZAbstractModulePage#init()
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		ZwTabbedPane tabbedPane = ContainerFactory.panelTabbed(true);
		
        PostponementSearchPage searchPage = new PostponementSearchPage();
        // The search page reports page changes through this page's show-page listener.
        searchPage.addShowPageEventListener(getShowPageListener());
        searchPage.init();
        tabbedPane.addTab(ComponentFactory.tabWithPanel(SuspensionKeyHolder.POSTPONEMENT_SEARCH, searchPage.getPanel()));
        
        // Initialized so its form list is loaded, but its panel is never added here; only its
        // registerApplication is used.
        postponementRegisterPage = new PostponementRegisterPage(NIDeclarationOpener.getInstance());
        postponementRegisterPage.init();

		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(tabbedPane);
	}
	
	public void addButtons(List<ZwButton> buttons) {
		registerAppButton = new ZwButton(FnoCompletionKeyHolder.FNO_LIST_PAGE_FILL_IN_NOTIFICATION, null);
		String currentTaxOrgCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
		// Disabled rather than left out, so the button is still added and can be shown by
		// enableButtons.
		if (CENTRAL_NK.equals(currentTaxOrgCode)
			|| !SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_POSTPONEMENT_REGISTRATION)) {
				registerAppButton.setEnabled(false);
		}
		
		// Hidden until enableButtons(true) is called.
		registerAppButton.setVisible(false);
		registerAppButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				registerApplication();
			}
		});
		buttons.add(registerAppButton);
	}
	
	public void registerApplication() {
		// "002.00" is the code the register page maps to the postponement declaration type.
		postponementRegisterPage.registerApplication("002.00");
	}
	
	/**
	 * Changes only visibility; the enabled state set in addButtons stays as it was.
	 */
	public void enableButtons(boolean isPostponement) {
		registerAppButton.setVisible(isPostponement);
	}

}

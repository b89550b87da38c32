/*
 * Hosts a settings page with two tabs, the language page and the certificates page, and an
 * OK/Cancel button row beneath them. The constructor builds and initialises both child pages, lays
 * out the tabs and buttons, and only then attaches the button listeners; the listeners rely on the
 * buttons and langPage already existing. OK saves the language page's changes and then closes,
 * while Cancel only closes. Closing goes through one listener that the parent container registers
 * with addCloseParentListener; if none is registered, the buttons close nothing.
 */
package com.epam.sono.desktop2.modules.settings.main;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.security.CertificatesPage;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

public class SettingsPage extends ZAbstractModulePage implements ZwClosingParentComponent {

	/**
	 * Size of the spacer added below the button row.
	 */
	private static final int BIG_INDENT = 50;
	
	private ZwTabbedPane tabbedPane;
	private ZwBox mainPanel;
	private ZwButton okButton;
	private ZwButton cancelButton;
	private LangSettingsPage langPage;
	private CertificatesPage certPage;
	
	/**
	 * Holds at most one close callback; a later addCloseParentListener call replaces the earlier
	 * one.
	 */
	private ActionListener closeParentListener;
	
	public SettingsPage() {
        initStaticComponents();
        initListeners();
    }
    
    @Override
    public void init() throws ZCannotInitModulePageException {
    	// Each init returns to the first tab, which is the language page because it is added
    	// first.
    	tabbedPane.setSelected(0);
    }
    
    @Override
    public String name() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.MENU_SETTINGS);
    }

    private void initStaticComponents() {
    	
        mainPanel = ContainerFactory.box(false, false);
        
        mainPanel.add(initMainPanel());
        mainPanel.strut();
        mainPanel.add(initButtonPanel());
        mainPanel.strut(BIG_INDENT);
        
        // startPagePanel comes from the base page; setting it here means the layout exists from
        // construction, not from init.
        startPagePanel = ContainerFactory.panelFlowed();
        startPagePanel.add(mainPanel);
    }
    
    private ZwJComponentHolder initMainPanel() {
        langPage = new LangSettingsPage();
    	certPage = new CertificatesPage();
    	
    	// One try covers both init calls, so if langPage.init throws, certPage.init is skipped.
    	// The failure is only logged, and both tabs are still added with whatever panels the pages
    	// hold.
    	try {
			langPage.init();
			certPage.init();
		} catch (ZCannotInitModulePageException e) {
			Logger.getLogger(getClass()).error("init()", e);
		}
    	
    	tabbedPane = ContainerFactory.panelTabbed(true);
    	tabbedPane.addTab(ComponentFactory.tabWithPanel(langPage.pageTitle(), langPage.getPanel()));
    	tabbedPane.addTab(ComponentFactory.tabWithPanel(certPage.pageTitle(), certPage.getPanel()));
    	
    	return tabbedPane;
    }
    
    private ZwPanel initButtonPanel() {
    	ZwBox buttonBox = ContainerFactory.box(true, true);
  	    
    	okButton = ComponentFactory.button(CommonKeyHolder.OK);
    	cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION);
    	
    	buttonBox.glue();
    	buttonBox.addAndJam2Begin(okButton);
    	buttonBox.strut();
    	buttonBox.addAndJam2Begin(cancelButton);
    	
    	return buttonBox;
    }
    
    private void initListeners() {
    	okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the language page is saved; the certificates page has no save step here.
				// Saving happens before close(e).
				langPage.saveChanges();
				close(e);
			}
		});
    	
    	cancelButton.addActionListener(new ActionListener() {
    		@Override
			public void actionPerformed(ActionEvent e) {
				close(e);
			}
    	});
    }
    
    /**
     * Forwards the button event to the registered parent listener; does nothing when no listener
     * is set.
     */
    private void close(ActionEvent e) {
    	if (closeParentListener != null) {
    		closeParentListener.actionPerformed(e);
    	}
    }
    
    @Override
	public void performShowPageEvent(ZShowPageEvent event) {
		ShellModuleArea.getInstance().setInfoText(CommonKeyHolder.MENU_SETTINGS);
	}

	@Override
	public void addCloseParentListener(ActionListener listener) {
		this.closeParentListener = listener;
	}

	@Override
	public void removeCloseParentListener(ActionListener listener) {
		// Clears the single stored listener whichever listener is passed in.
		this.closeParentListener = null;
	}

	@Override
	public WindowListener getParentWindowListener() {
		// Returns null, so no window listener is offered to the parent.
		return null;
	}
}

/*
 * Builds the profile and key management pages, registers them with a root page, and opens them
 * from an action menu and an outlook tab using integer page ids. Menu and button clicks go through
 * MenuPageListener, which activates the module and shows a page on rootPane, while navigation
 * between pages goes through ModulePageListener. Whether the change-profile items are enabled
 * depends on the profile count: it is read once when the module is built, then updated by an
 * observer registered on ProfileListPage. refresh and that observer use the menu action and
 * buttons assigned in constructModuleMenu and constructOutlookTab, so those must run first. init
 * runs lazily from initStartPage.
 */
package com.epam.sono.desktop2.modules.service.np;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleClosureResponse;
import com.epam.sono.desktop2.api.ZModuleMenu;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZModuleMenuType;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.ServiceNPInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.modules.security.ChooseKeyStoreScreen;
import com.epam.sono.desktop2.modules.security.KeyManagementPage;
import com.epam.sono.desktop2.modules.service.np.pages.ChangeProfilePage;
import com.epam.sono.desktop2.modules.service.np.pages.ProfileCreateNamePage;
import com.epam.sono.desktop2.modules.service.np.pages.ProfileEditPage;
import com.epam.sono.desktop2.modules.service.np.pages.ProfileKeyChoosePage;
import com.epam.sono.desktop2.modules.service.np.pages.ProfileListPage;
import com.epam.sono.desktop2.modules.users.LoginKeyHolder;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

/**
 * <code>ServiceNPModule</code> tax payer profile and key management module
 */
public class ServiceNPModule extends ZAbstractModule {

	/**
	 * Returned by name and staticName, and passed to ModuleManager.activate to bring this module
	 * forward.
	 */
	private static final String MODULE_NAME = "service_np";
    // Lapu konstantes
    public static final int PROFILE_LIST_PAGE = 0;
    /**
     * Ids 0 to 5 follow the order in which init adds pages to the list given to the root page.
     * CHANGE_PROFILE_PAGE (6) is not in that list, and MenuPageListener opens it as a dialog
     * instead.
     */
    public static final int PROFILE_EDIT_PAGE = 1;
    public static final int PROFILE_CREATE_NAME_PAGE = 2;
    public static final int PROFILE_CREATE_PAGE = 3;
    public static final int PROFILE_KEY_CHOOSE_PAGE = 4;
    public static final int KEYS_MANAGER_PAGE = 5;
    public static final int CHANGE_PROFILE_PAGE = 6;
    // profile count at module creation
    private Long initialProfileCount = new TaxPayerProfileDelegateImpl().getTaxPayerProfilesCount();
    // lapu paraugi 
    private ProfileListPage profileList;
    private ProfileEditPage profileEdit;
    /**
     * Both fields hold a ProfileEditPage: profileEdit is built with false and profileCreate with
     * true in init.
     */
    private ProfileEditPage profileCreate;
    private ProfileCreateNamePage profileCreateName;
    private ProfileKeyChoosePage profileKeyChoose;
    private KeyManagementPage keysManager;
    
    // crated pages
    private List<ZModulePage> pages;
    
    // flags
    private boolean initialized;

    // menu items 
    private ZModuleMenuAction menuItemChangeProfile; 
    private ZModuleMenuAction menuItemKeysManager;

    // buttons for the outlook
    private ZwButton btnChangeProfile;
    private ZwButton btnKeysManager;
    
    public ServiceNPModule() {
    	// The observer is registered through a static method, so it is attached before init
    	// creates any page.
    	ProfileListPage.addProfileCountObserver(new ProfileCountObserver());
    }
    
    /**
     * Initialize all the pages
     */
    public void init(){
       
        // construct pages
        pages = new  ArrayList<ZModulePage>();
        profileList = new ProfileListPage(this);
        profileEdit = new ProfileEditPage(this, false);
        profileCreateName = new ProfileCreateNamePage(this);
        profileCreate = new ProfileEditPage(this, true);
        profileKeyChoose = new ProfileKeyChoosePage(this);
        
        // This page gets no module reference and no show-page listener, so it can only be reached
        // through rootPane by its id.
        keysManager = new KeyManagementPage(new ChooseKeyStoreScreen());

        try {
            // Only profileEdit is initialized here. On failure the error is logged and init
            // continues, so the root page is still built.
            profileEdit.init();
            profileEdit.setDefaultChangeListener(profileEdit.getPanel().getJComponent());
        } catch (ZCannotInitModulePageException e) {
            Logger.getLogger(getClass()).error("init()", e);
        }

        // One listener instance is shared by the five module pages, so their show-page events all
        // reach rootPane the same way.
        ModulePageListener pageListener = new ModulePageListener(); 
        profileList.addShowPageEventListener(pageListener);
        profileEdit.addShowPageEventListener(pageListener);
        profileCreateName.addShowPageEventListener(pageListener);
        profileCreate.addShowPageEventListener(pageListener);
        profileKeyChoose.addShowPageEventListener(pageListener);
        
        // The order of these adds fixes each page's position and must match the page-id constants.
        pages.add(profileList);
        pages.add(profileEdit);
        pages.add(profileCreateName);
        pages.add(profileCreate);
        pages.add(profileKeyChoose);
        pages.add(keysManager);

        // construct and init root pane
        rootPane = new ZRootModulePage(pages);
        // set style module to a button
        rootPane.setBtnStyleModule(this);
        // Sets the page the module starts on to the profile list.
        startPage = profileList;
        try {
			rootPane.init();
		} catch (ZCannotInitModulePageException e) {
			Logger.getLogger(getClass()).error("init()", e);
		}
        
        
        // Set even if either init call above failed, so initStartPage never runs init again.
        initialized = true;
    }
    
    /* (non-Javadoc)
     * @see com.epam.sono.desktop2.api.ZDesktopModule#refresh(com.epam.sono.desktop2.api.ZModuleRefreshType)
     */
    @Override
    public void refresh(ZModuleRefreshType refreshType) {
		// Only a user change can alter permissions, so every other refresh type is ignored.
		if (refreshType != ZModuleRefreshType.USER_CHANGE) {
			return;
		}
    	
		// update permissions 
		boolean keyEnable = NPSecurityContext.getInstance().checkPermission(
				NPSecurityContext.FUNCTION_SEND_FNO_AND_MANAGE_KEYS);
		// Visibility and enabled state both follow the one permission check, so a user without it
		// neither sees nor can trigger key management.
		menuItemKeysManager.setVisible(keyEnable);
        btnKeysManager.setVisible(keyEnable);
        menuItemKeysManager.setEnabled(keyEnable);
        btnKeysManager.setEnabled(keyEnable);
    }

	/**
     * Initialize startup page
     */
    public void initStartPage(){
        // The first call builds the pages. Later calls only refresh the list and the root page.
        if(!initialized){
            init();
        }
        if (profileList != null) {
			profileList.updateForm();
		}
        
        rootPane.refresh();
    }
    
    // MENU RELATED ------------------------------------------------------- /

    /**
     * Type of constructing menu
     * @return  <code>ZModuleMenuType</code>
     */
    @Override
    public ZModuleMenuType getModuleMenuType() {
        // ACTION_MENU means the shell uses constructModuleMenu, so constructMenu returns null.
        return ZModuleMenuType.ACTION_MENU;
    }

    /**
     * Swing menu
     * @return  <code>ZwMenu</code>
     */
    @Override
    public ZwMenu constructMenu() {
        // NOT USED
        return null;
    }

    /**
     * Construct the menu
     * @return  <code>ZModuleMenu</code>
     */    @Override
    public ZModuleMenu constructModuleMenu() {
       ZModuleMenu menuService = ZFactory.moduleMenu(CommonKeyHolder.MENU_PROFILES);

       ZModuleMenuAction menuItemProfiles = ZFactory.moduleMenuAction(
           CommonKeyHolder.MENU_PROFILES, PROFILE_LIST_PAGE);
       menuItemKeysManager = ZFactory.moduleMenuAction(
           CommonKeyHolder.MENU_MANAGE_KEYS, KEYS_MANAGER_PAGE);
       menuItemChangeProfile = ZFactory.moduleMenuAction(
           CommonKeyHolder.MENU_CHANGE_PROFILE, CHANGE_PROFILE_PAGE);
       // Uses the count read at construction. For example, a count of 2 enables the item, while a
       // count of 0 disables it.
       menuItemChangeProfile.setEnabled(computeChangeProfileEnable(initialProfileCount.intValue()));
       
       menuService.add(menuItemProfiles);
       menuService.add(menuItemChangeProfile);
       menuService.add(menuItemKeysManager);
       
       return menuService;
    }

    /**
     * Construct outlook tab
     * @return  <code>ZwOutlookTab</code>
     */
    @Override
    public ZwOutlookTab constructOutlookTab() {
        List<ZwButton> tabButtons = new ArrayList<ZwButton>();

        ZwButton btnProfiles = ComponentFactory.button(CommonKeyHolder.MENU_PROFILES);
        btnChangeProfile = ComponentFactory.button(CommonKeyHolder.MENU_CHANGE_PROFILE);
        btnKeysManager = ComponentFactory.button(CommonKeyHolder.MENU_MANAGE_KEYS);

        btnProfiles.addActionListener(new ProfilesListListener());
        btnChangeProfile.addActionListener(new ChangeProfileListener());
        // Starts with the same rule as the menu item, and ProfileCountObserver then keeps both in
        // step.
        btnChangeProfile.setEnabled(computeChangeProfileEnable(initialProfileCount.intValue()));
        btnKeysManager.addActionListener(new KeysManagerListener());

        tabButtons.add(btnProfiles);
        tabButtons.add(btnChangeProfile);
        tabButtons.add(btnKeysManager);

        return ComponentFactory.outlookTab(CommonKeyHolder.MENU_PROFILES, tabButtons);
    }
    
    /**
     * Profile list listener
     */
    private class ProfilesListListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            // pageShower returns a new MenuPageListener on each click, so these listeners keep no
            // state between clicks.
            pageShower().showPage(new ZShowPageEvent(e, "", PROFILE_LIST_PAGE));
        }
    }
    
    /**
     * Change profile listener
     */
    private class ChangeProfileListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            pageShower().showPage(new ZShowPageEvent(e, "", CHANGE_PROFILE_PAGE));
        }
    }

    /**
     * Keys manager listener
     */
    private class KeysManagerListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            pageShower().showPage(new ZShowPageEvent(e, "", KEYS_MANAGER_PAGE));
        }
    }

   
    /**
     * Get the name 
     */
    @Override
    public String name() {
        return MODULE_NAME;
    }

    /**
     * @return name
     */
    public static String staticName() {
        return MODULE_NAME;
    }

    /**
     * Startup info
     * @return startup info
     */
    public MessageWraper startupInfo() {
        return new MessageWraper(CommonKeyHolder.MENU_PROFILES);
    }

    /**
     * Check if module has any changes
     */
    @Override
    public ZModuleClosureResponse closeConditional() {
        // The initialized check comes first, so profileEdit is not read before init has created
        // it. Pending edits block closing with an unfinished-input response.
        if(initialized && profileEdit.isChanged()){
            return new ZModuleClosureResponse(
                ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_USER_INPUT, 
                MessageFormat.format(MODULE_HAS_CHANGES, startupInfo()));
        }
        return super.closeConditional();
    }
        
    /**
     * Get page listener to the main menu 
     */
    public ZShowPageEventListener pageShower() {
        // A new instance on each call. It reads the shared rootPane and profileList fields when an
        // event arrives.
        return new MenuPageListener();
    }

    /**
     * Page listener 
     */
    private class MenuPageListener implements ZShowPageEventListener {
        public void showPage(ZShowPageEvent event) {
            // The change-profile dialog opens over the current view, so only the other ids switch
            // the active module.
            if(event.getId() != CHANGE_PROFILE_PAGE){
                ModuleManager.getInstance().activate(MODULE_NAME);
            }
            switch (event.getId()) {
                case PROFILE_LIST_PAGE:
                case KEYS_MANAGER_PAGE:
                    // Both pages open with an empty interaction object, and false is passed as the
                    // flag that ModulePageListener sets only for the edit page.
                    rootPane.showPage(event.getId(), 
                        new ServiceNPInteractionObject((String) null), false);                    
                    break;

                case CHANGE_PROFILE_PAGE:
                    // A new dialog page and dialog are built each time, titled from the resource
                    // bundle and owned by the application frame.
                    ChangeProfilePage dialogPage = new ChangeProfilePage(false);
                    ZwDialog dialog = new ZwDialog(dialogPage, 
                        SonoClientNP.getApplicationFrame(), GuiBundleHolder.getMessage(
                            ServiceKeyHolder.PROFILELIST_CHANGE_PROFILE), 
                        true);
                    dialog.setVisible(true);
                    
                    // Refreshes the list only if its page has built its panel, so a dialog opened
                    // before the list was ever shown skips the update.
                    if(profileList != null && profileList.getPanel() != null){
                        profileList.updateForm();
                    }
                    break;
                    
                default:
                    break;
            }
        }
    }

    
    /**
     * Activate profile creation mode on the profile list
     */
    public void activateCreateProfileMode(){
        // Does nothing until the list page has a panel.
        if (profileList != null && profileList.getPanel()!=null) {
            
            // if not present, then profile required
            if(NPSecurityContext.getInstance().isLoggedIn() &&
                !ProfileListPage.isProfilePresentFlag()){
                JOptionPane.showMessageDialog(
                    SonoClientNP.getApplicationFrame(),
                    GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_REQUIRED_PROFILE),
                    GuiBundleHolder.getMessage(LoginKeyHolder.NP_MODULE_AUTHORIZATION),
                    JOptionPane.INFORMATION_MESSAGE);
            }

            profileList.showFurterButton(true);
        }
    }
    
    private final class ProfileCountObserver implements Observer {
		@Override
        public void update(Observable o, Object arg) {
		    // Ignores notifications whose argument is not an Integer and leaves both controls
		    // unchanged.
		    if (arg instanceof Integer) {
		        int profileCount = (Integer) arg;
		        boolean allow = computeChangeProfileEnable(profileCount);
    	        // The menu item and the button get the same value, so they stay in step after
    	        // profiles are added or removed.
    	        menuItemChangeProfile.setEnabled(allow);
    	        btnChangeProfile.setEnabled(allow);
		    }
        }
	}

	private boolean computeChangeProfileEnable(int profileCount) {
    	TaxPayerProfile currentProfile = ClientContext.getInstance().getTaxPayerProfile();
        // Two or more profiles always allow a change. With exactly one profile, a change is
        // allowed only if there is no current profile or it is incomplete, lacks an id or lacks an
        // RNN. For example, a count of 1 with a complete current profile that has both an id and
        // an RNN yields false. A count of 0 always yields false.
        return profileCount > 1
        		|| profileCount == 1 && (currentProfile == null
        			|| currentProfile.isIncomplete()
        			|| currentProfile.getId() == null
        			|| currentProfile.getRnn() == null);
	}

	/**
     * Module page listener
     */
    private class ModulePageListener implements ZShowPageEventListener {
        public void showPage(ZShowPageEvent event) {
            // The page index and payload come from the event. The third argument is true only when
            // the target is the edit page.
            rootPane.showPage(event.getIndex(), (ZInteractionObject) 
                event.getSendObject(), event.getIndex() == PROFILE_EDIT_PAGE);            
        }
    }
    
    /**
     * Go back to profile list
     */
    public void backToProfileList(){
        // Does nothing if rootPane is null, so it is harmless before init builds the root page.
        if(rootPane != null){
                rootPane.showPage(PROFILE_LIST_PAGE, 
                new ServiceNPInteractionObject((String) null), false);
        }
    }

    /**
     * Changing pages
     */
    public void back(){
        // Passes straight to the root page's own back navigation.
        rootPane.back();
    }
    
    /* (non-Javadoc)
     * @see com.epam.sono.desktop2.api.ZAbstractModule#deactivate()
     */
    @Override
    public void deactivate() {
    	// Deactivating returns the module to the profile list, so the next activation opens there.
    	backToProfileList(); 
    }
}

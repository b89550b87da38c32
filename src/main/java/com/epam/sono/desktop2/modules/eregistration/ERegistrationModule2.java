/*
 * Runs the electronic-exchange registration module: it creates its pages, registers itself as
 * their show-page listener and holds them under one root page. The pages sit in a fixed order, and
 * the int constants below are their positions. When a page raises a show event, the module
 * activates itself and forwards the index and payload to the root page. Unsaved changes on the
 * declaration-creation page trigger a confirmation on back navigation and a closure warning when
 * the module is closed. init runs lazily the first time the start page is requested.
 */
package com.epam.sono.desktop2.modules.eregistration;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModuleClosureResponse;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.eregistration.pages.ee.EEAgreementInfoPage;
import com.epam.sono.desktop2.modules.eregistration.pages.ee.EESearchPage;
import com.epam.sono.desktop2.modules.eregistration.pages.fno.CreateEEDeclarationPage;
import com.epam.sono.desktop2.modules.eregistration.pages.fno.ViewDeclarationPage;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.modules.logger.SimpleLoggerPage;
import com.epam.sono.desktop2.modules.logger.eelog.EExchangeLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

public class ERegistrationModule2 extends ZAbstractModule implements ZShowPageEventListener {

    private final static String MODULE_NAME = "e-registration2";
    /**
     * Set only at the end of init(), so initStartPage builds the pages only once.
     */
    private boolean initialized;
    private ERegistrationMenu menu = new ERegistrationMenu();

    /**
     * Each index is a position in the pages list built in init(): 0 is the search root, 1 is
     * declaration creation, 2 is agreement info, 3 is declaration view and 4 is the logger.
     */
    public final static int CREATE_EE_DECL = 1;
    public final static int EE_AGREEMENT = 2;
    public final static int VIEW_DECLARATION = 3;
    public final static int VIEW_LOGGER_PAGE = 4;

    private ResourceKeyHolder infoText;

    private CreateEEDeclarationPage createEEDeclarationPage;
    private EESearchPage eeSearchPage;
    private EEAgreementInfoPage agreementInfoPage;
    private ViewDeclarationPage viewDeclarationPage;

    public ERegistrationModule2() {
        initialized = false;
    }

    public static String staticName() {
        return MODULE_NAME;
    }

    public void init() {

        eeSearchPage = new EESearchPage();
        eeSearchPage.addShowPageEventListener(this);

        createEEDeclarationPage = new CreateEEDeclarationPage();
        createEEDeclarationPage.addShowPageEventListener(this);

        agreementInfoPage = new EEAgreementInfoPage();
        agreementInfoPage.addShowPageEventListener(this);

        SimpleLoggerPage loggerPage = new SimpleLoggerPage(new EExchangeLoggerTableModel(),
                ERegistrationKeyHolder.EREGISTRATION_MODULE_PAGE_TITLE_OPERATION_JOURNAL);
        loggerPage.addShowPageEventListener(this);

        // Only this page is initialised here; an init failure is logged and setup continues, so
        // the page is still added to the list.
        viewDeclarationPage = new ViewDeclarationPage();

        try {
            viewDeclarationPage.init();
        } catch (ZCannotInitModulePageException e) {
            Logger.getLogger(getClass()).error(e.getMessage(), e);
        }
        viewDeclarationPage.addShowPageEventListener(this);

        //добавляем первую страничку DefaultPage - это РутПейн для первой страницы
        List<ZModulePage> main = new ArrayList<ZModulePage>();
        main.add(eeSearchPage);

        // The search page is wrapped in its own root page, which takes index 0 in the outer list.
        ZRootModulePage mainRoot = new ZRootModulePage(main);
        List<ZModulePage> pages = new ArrayList<ZModulePage>();

        pages.add(mainRoot);
        pages.add(createEEDeclarationPage);
        pages.add(agreementInfoPage);
        pages.add(viewDeclarationPage);
        pages.add(loggerPage);
        // инициализируем менеджер страницы с подчиненными страницами и начальной страничкой

        //инициализируем RootModulePage
        //the inner class is specified to take over back() method
        rootPane = new ZRootModulePage(pages) {
            @Override
            public void back() {
                // check for unsaved data
                if (ERegistrationModule2.this.rootPane.getLastQueueIdx() == CREATE_EE_DECL &&
                        createEEDeclarationPage.isChanged()) {
                    // YES_OPTION and OK_OPTION share the same value in Swing, so pressing OK
                    // passes this test; the changed flag is cleared first so closing checks will
                    // not warn again.
                    if (JOptionPane.showConfirmDialog(AbstractSonoClient.getApplicationFrame(),
                            GuiBundleHolder.getMessage(ERegistrationKeyHolder.DECL_CLOSE_MESSAGE),
                            "",
                            JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
                        createEEDeclarationPage.setChanged(false);
                        super.back();
                    }
                } else {
                    super.back();
                }
            }
        };

        try {
            // The module is handed to the root page before init(); a failure is logged, and
            // initialized is still set afterwards.
            rootPane.setBtnStyleModule(this);
            rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            Logger.getLogger(getClass()).error("init()", e);
        }

        initialized = true;
    }

    @Override
    public void initStartPage() {
        if (!initialized) {
            init();
        }
        // The root page is refreshed on every request, not only on the first one.
        rootPane.refresh();
    }

    public String name() {
        return MODULE_NAME;
    }

    public ZwMenu constructMenu() {

        return menu.constructMenu();
    }

    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(CommonKeyHolder.MENU_PARTICIPANTS_ELECTRONIC_EXCHANGE);
    }

    @Override
    public void showPage(ZShowPageEvent event) {
        // The module is activated before the payload is checked, so an event carrying any other
        // payload type activates the module without changing the page.
        ModuleManager.getInstance().activate(MODULE_NAME);
        Object interactionObject = event.getSendObject();
        if(interactionObject instanceof RegistrationInteractionObject ) {
            RegistrationInteractionObject registrationInteractionObject = (RegistrationInteractionObject) event.getSendObject();

            rootPane.showPage(event.getIndex(), registrationInteractionObject);
        }
        if(interactionObject instanceof LoggerInteractionObject ) {
            LoggerInteractionObject loggerInteractionObject = (LoggerInteractionObject) event.getSendObject();
            rootPane.showPage(event.getIndex(), loggerInteractionObject);
        }
    }

    @Override
    public ZModuleClosureResponse closeConditional() {
        List<String> messages = new ArrayList<String>();
        Set<ZModuleClosureResponse.ZModuleClosureResponseState> states = new HashSet<ZModuleClosureResponse.ZModuleClosureResponseState>();
        if (createEEDeclarationPage != null && createEEDeclarationPage.isChanged()) {
            states.add(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
            messages.add(GuiBundleHolder.getMessage(ERegistrationKeyHolder.DECL_CLOSE_MESSAGE));
        }
        if (!messages.isEmpty()) {
            return new ZModuleClosureResponse(states, messages);
        }
        return super.closeConditional();
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
        // Only user changes refresh the menu, since those can change which permissions apply;
        // other refresh types are ignored.
        if (refreshType != ZModuleRefreshType.USER_CHANGE) {
            return;
        }
        menu.refresh();
    }

}

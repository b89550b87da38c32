/*
 * Main entry point of the notification module. On first start it lazily builds a root page holding
 * the search, preview (in online mode) and journal pages, and registers itself as show-page
 * listener of each. Interaction events from outside go to the preview page for
 * FnoAcceptedInteractionObject and to the search page otherwise. Show-page requests from its own
 * pages are forwarded with the sent notification id wrapped in InternalNotificationObject. On a
 * user-change refresh, the menu's visibility follows the login state.
 */
package com.epam.sono.desktop2.modules.notification.ni;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZInteractionListener;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.FnoAcceptedInteractionObject;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.notification.NotificationPreviewPage;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Генеральный класс модуля уведомлений (основная точка
 * взаимодействия)
 */
public class NotificationNIModule extends ZAbstractModule implements ZInteractionListener,
	ZShowPageEventListener {

    private final static String MODULE_NAME = "notification_ni";

    private ZwMenu menu;

    private boolean initialized = false;

    private NotificationSearchPage searchPage;

    /**
     * These indices must match the order in which init adds the pages to the list: search, then
     * preview, then journal.
     */
    public static final int NOTIFICATION_SEARCH_PAGE = 0;
    public static final int NOTIFICATION_PREVIEW_PAGE = 1;
    public static final int NOTIFICATION_EVENT_JOURNAL_PAGE = 2;

    public void init() {
	searchPage = new NotificationSearchPage();
	searchPage.addShowPageEventListener(this);
	NotificationEventJournalPage journalPage = new NotificationEventJournalPage();
	journalPage.addShowPageEventListener(this);
	NotificationPreviewPage viewPage = new NotificationPreviewPage();
	viewPage.setOnlineModeOn(true);
	viewPage.addShowPageEventListener(this);
	List<ZModulePage> pages = new ArrayList<>();
	pages.add(searchPage);
	pages.add(viewPage);
	pages.add(journalPage);
	rootPane = new ZRootModulePage(pages);

	try {
	    // to set up default button style.
	    rootPane.setBtnStyleModule(this);
	    rootPane.init();
	} catch (ZCannotInitModulePageException ex) {
	    Logger.getLogger(this.getClass()).error("init()", ex);
	}
	initialized = true;
    }

    @Override
    public void initStartPage() {
	// The first call builds the pages, and every call refreshes the root page.
	if (!initialized) {
	    init();
	}
	rootPane.refresh();
    }

    @Override
    public ZwOutlookTab constructOutlookTab() {
	List<ZwButton> tabButtons = new ArrayList<>();
	ZwButton btnSearch = ComponentFactory.button(
		CommonKeyHolder.MENU_NOTIFICATIONS_AND_ADVICES, null);
	tabButtons.add(btnSearch);

	btnSearch.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// The module is activated before its start page is refreshed.
		ModuleManager.getInstance().activate(
			NotificationNIModule.staticName());
		initStartPage();

	    }
	});
	ZwOutlookTab outlookTab = ComponentFactory.outlookTab(
		CommonKeyHolder.MENU_NOTIFICATIONS_AND_ADVICES, tabButtons);

	return outlookTab;

    }

    @Override
    public String name() {
	return MODULE_NAME;
    }

    public static String staticName() {
	return MODULE_NAME;
    }

    @Override
    public ZwMenu constructMenu() {
	menu = ContainerFactory.menu(
		CommonKeyHolder.MENU_NOTIFICATIONS_AND_ADVICES, false);
	return menu;
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
	// Only user changes matter here. menu is assigned in constructMenu, so that must have run
	// before such a refresh.
	if (refreshType != ZModuleRefreshType.USER_CHANGE) {
	    return;
	}

	menu.setVisible(SecurityContext.getInstance().isLoggedIn());

    }

    @Override
    public void performInteractionEvent(ZInteractionEvent event) {
	ModuleManager.getInstance().activate(NotificationNIModule.staticName());

	ZInteractionObject msg = event.getObject();
	int pageIndex = NOTIFICATION_SEARCH_PAGE;

	if (msg instanceof FnoAcceptedInteractionObject) {
	    pageIndex = NOTIFICATION_PREVIEW_PAGE;
	}

	// This is read before showPage, so it reflects the page queued before this event.
	int lastIndex = rootPane.getLastQueueIdx();
	rootPane.showPage(pageIndex, msg);

	// When the target is the search page and it was also the last queued page, the message is
	// handed straight to searchPage as a ZShowPageEvent as well.
	if (pageIndex == NOTIFICATION_SEARCH_PAGE) {
	    if (pageIndex == lastIndex) {
		ZShowPageEvent ev = new ZShowPageEvent(msg,
			msg.getNamingPage());
		ev.setSendObject(msg);
		searchPage.performShowPageEvent(ev);

	    }
	}
    }

    @Override
    public void showPage(ZShowPageEvent event) {
	// The send object must be a Long notification id; any other type throws ClassCastException.
	// The journal page reacts only to this InternalNotificationObject.
	ZInteractionObject i = new InternalNotificationObject(
		(Long) event.getSendObject());
	rootPane.showPage(event.getIndex(), i);
    }

    @Override
    public MessageWraper startupInfo() {
	return new MessageWraper(CommonKeyHolder.MENU_NOTIFICATIONS_AND_ADVICES);
    }
}

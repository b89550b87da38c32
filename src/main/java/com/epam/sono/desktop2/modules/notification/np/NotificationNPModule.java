/*
 * Builds a two-level tree of notification and protocol pages and routes page requests into it.
 * init puts three search pages into a tabbed root page, then nests that page with the notification
 * preview and protocol preview in a button-style root pane; the module listens for show-page
 * events from four of these pages. Requests arrive as show-page events or interaction events, and
 * their indices are mapped onto the two levels by subtracting a prefix: 100-based indices address
 * the tabbed pages, 200-based ones the button-style pane. init runs lazily before the start page
 * is first shown, and profile changes reach the three search pages only after it.
 */
package com.epam.sono.desktop2.modules.notification.np;

import com.epam.sono.business.entity.fnodata.FnoData;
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
import com.epam.sono.desktop2.api.event.interaction.FnoUOInteractionObject;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.notification.NotificationPreviewPage;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.FnoConsiderationProtocolPreview;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Модуль N Уведомления.
 */
public class NotificationNPModule extends ZAbstractModule implements ZInteractionListener,
        ZShowPageEventListener {

    /** Лог. */
    protected static final Logger LOGGER = Logger.getLogger(NotificationNPModule.class);

    /** Имя модуля. */
    private static final String MODULE_NAME = "notification_np";
    /** Окно поиска уведомлений. */
    private NoticeSearchPage noticeLocalSearchPage;
    /** Окно просмотра уведомления. */
    private NotificationPreviewPage noticeViewPage;
    /** Страница с удаленной базой. */
    private NoticeOnServerSearchPage noticeRemoteSearchPage;
    /** Окно поиска протокола. */
    private ConsiderationProtocolSearchPage protocolSearchPage;
    /** Окно просмотра протокола. */
    private FnoConsiderationProtocolPreview protocolViewPage;

    /** Описание корневой страницы. */
    private ZRootModulePage tabPage;
    /** Признак инициализации. */
    private boolean initialized = false;

    /** Условный префикс. */
    public static final int TABBED_PANE_ST_PAGE_PREFIX = 100;
    /** Индекс страницы. */
    public static final int NOTICE_SEARCH_PAGE = TABBED_PANE_ST_PAGE_PREFIX + 0;
    /** Индекс страницы. */
    public static final int NOTICE_ON_SERVER_SEARCH_PAGE = TABBED_PANE_ST_PAGE_PREFIX + 1;
    /** Индекс страницы. */
    public static final int PROTOCOL_SEARCH_PAGE = TABBED_PANE_ST_PAGE_PREFIX + 2;

    /** Условный префикс. */
    public static final int BUTTON_ST_PAGE_PREFIX = 200;
    /** Индекс страницы. */
    public static final int NOTIFICATION_PREVIEW_PAGE = BUTTON_ST_PAGE_PREFIX + 1;
    /** Индекс страницы. */
    public static final int PROTOCOL_PREVIEW_PAGE = BUTTON_ST_PAGE_PREFIX + 2;

    /**
     * Builds every page and both root containers; initStartPage calls it while initialized is
     * false. An init failure in either container is only logged, and initialized is still set to
     * true, so a failed init is not retried.
     */
    public void init() {

        noticeLocalSearchPage = new NoticeSearchPage();
        noticeLocalSearchPage.addShowPageEventListener(this);

        noticeViewPage = new NotificationPreviewPage();
        noticeViewPage.addShowPageEventListener(this);

        noticeRemoteSearchPage = new NoticeOnServerSearchPage();
        noticeRemoteSearchPage.addShowPageEventListener(this);

        protocolSearchPage = new ConsiderationProtocolSearchPage();
        protocolSearchPage.addShowPageEventListener(this);

        // The protocol preview gets no show-page listener, so it cannot ask this module to switch
        // pages.
        protocolViewPage = new FnoConsiderationProtocolPreview();

        // The order of this list fixes the tab indices: local search 0, server search 1, protocol
        // search 2, which are NOTICE_SEARCH_PAGE, NOTICE_ON_SERVER_SEARCH_PAGE and
        // PROTOCOL_SEARCH_PAGE minus TABBED_PANE_ST_PAGE_PREFIX.
        List<ZModulePage> pages = new ArrayList<ZModulePage>();
        pages.add(noticeLocalSearchPage);
        pages.add(noticeRemoteSearchPage);
        pages.add(protocolSearchPage);
        tabPage = new ZRootModulePage(pages);

        try {
            tabPage.init();
        } catch (ZCannotInitModulePageException ex) {
            Logger.getLogger(this.getClass()).error("init tabbed pane style pages", ex);
        }
        setRootPanel(tabPage);

        // Button-style order: tabbed page 0, notification preview 1, protocol preview 2;
        // NOTIFICATION_PREVIEW_PAGE (201) and PROTOCOL_PREVIEW_PAGE (202) become 1 and 2 after
        // subtracting BUTTON_ST_PAGE_PREFIX.
        pages = new ArrayList<ZModulePage>();
        pages.add(tabPage);
        pages.add(noticeViewPage);
        pages.add(protocolViewPage);
        rootPane = new ZRootModulePage(pages);
        try {
            rootPane.setBtnStyleModule(this);
            rootPane.init();
        } catch (ZCannotInitModulePageException ex) {
            Logger.getLogger(this.getClass()).error("init button style pages", ex);
        }

        initialized = true;
    }

    @Override
    public void initStartPage() {
        if (!initialized) {
            init();
        }
        // Refreshes on every call, including right after init has run.
        rootPane.refresh();
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
        // Refresh types other than PROFILE_CHANGE are ignored; before init the search pages do not
        // exist, hence the initialized check.
        if (initialized && refreshType == ZModuleRefreshType.PROFILE_CHANGE) {
            noticeLocalSearchPage.changedProfile();
            noticeRemoteSearchPage.changedProfile();
            protocolSearchPage.changedProfile();
        }
    }

    @Override
    public ZwOutlookTab constructOutlookTab() {
        List<ZwButton> tabButtons = new ArrayList<ZwButton>();
        ZwButton btnSearch = ComponentFactory.button(CommonKeyHolder.MENU_ADVICES, null);
        btnSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Activates the module by its static name, then shows the start page, which also
                // runs the lazy init on the first click.
                ModuleManager.getInstance().activate(NotificationNPModule.staticName());
                initStartPage();
            }
        });
        tabButtons.add(btnSearch);
        ZwOutlookTab outlookTab = ComponentFactory.outlookTab(CommonKeyHolder.MENU_ADVICES,
                tabButtons);
        return outlookTab;
    }

    @Override
    public String name() {
        return MODULE_NAME;
    }

    /**
     * @return Возвращает имя модуля для статического использования.
     */
    public static String staticName() {
        return MODULE_NAME;
    }

    @Override
    public ZwMenu constructMenu() {
        return ContainerFactory.menu(CommonKeyHolder.MENU_ADVICES, false);
    }

    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(CommonKeyHolder.MENU_ADVICES);
    }

    @Override
    public void performInteractionEvent(ZInteractionEvent event) {
        // Relies on rootPane built by init; this method does not call init itself.
        ModuleManager.getInstance().activate(staticName());
        ZInteractionObject msg = event.getObject();
        // The default 0 shows the tabbed search page; an InternalNotificationObject selects the
        // notification preview: 201 - 200 = 1.
        int pageIndex = 0;
        if (msg instanceof InternalNotificationObject) {
            pageIndex = NOTIFICATION_PREVIEW_PAGE - BUTTON_ST_PAGE_PREFIX;
        }
        rootPane.showPage(pageIndex, msg);
    }

    @Override
    public void showPage(ZShowPageEvent event) {
        // Online mode is on only when the event names the server search page, compared with the
        // enum name of that page's title key; a null page name means offline.
        String enumName = noticeRemoteSearchPage.pageTitle().getKey().name();
        if (event.getPageName() != null && event.getPageName().equals(enumName)) {
            noticeViewPage.setOnlineModeOn(true);
        } else {
            noticeViewPage.setOnlineModeOn(false);
        }
        ZInteractionObject interactionObject;
        // A send object that is not FnoData is cast to Long, so it must be a notification id or
        // null; any other type throws ClassCastException.
        if (event.getSendObject() instanceof FnoData) {
            interactionObject = new FnoUOInteractionObject();
        } else {
            interactionObject = new InternalNotificationObject((Long) event.getSendObject());
        }
        // Indices of 200 and above go to the button-style pane, lower ones to the tabbed page; for
        // example 202 shows root page 2, the protocol preview, and 101 shows tab 1, the server
        // search.
        if (event.getIndex() >= BUTTON_ST_PAGE_PREFIX) {
            // Here the send object must be FnoData, because the cast depends on interactionObject
            // having been built as an FnoUOInteractionObject above.
            if (PROTOCOL_PREVIEW_PAGE == event.getIndex()) {
                Object obj = event.getSendObject();

                ((FnoUOInteractionObject) interactionObject).setFnoData((FnoData) obj);

            }
            rootPane.showPage(event.getIndex() - BUTTON_ST_PAGE_PREFIX, interactionObject);
        } else {
            tabPage.showPage(event.getIndex() - TABBED_PANE_ST_PAGE_PREFIX, interactionObject);
        }
    }

    /**
     * Гранулирование кэшей. Если сделана перезагрузка всех DS на странице, то нужно
     * сделать ее и у нас.
     */
    public void changedProfile() {
        // Same forwarding as a PROFILE_CHANGE refresh; does nothing before init.
        if (initialized) {
            noticeLocalSearchPage.changedProfile();
            noticeRemoteSearchPage.changedProfile();
            protocolSearchPage.changedProfile();
        }
    }
}

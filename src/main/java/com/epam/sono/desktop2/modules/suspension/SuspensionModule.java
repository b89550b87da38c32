/*
 * Plugs the suspension module into the desktop shell: an outlook tab button, six pages built
 * lazily behind one root pane, and routing of interaction and show-page events to them. Page
 * indices come from the order init adds pages: 0 root, 1 notice preview, 2 events journal, 3 empty
 * placeholder, 4 declaration view, 5 history journal. Pages are built by the first initStartPage
 * whose init completes, and only with the R_SUSPENSION permission, which the tab button and
 * showPage check again on each call. A shared declaration opener ends any open declaration before
 * creating another and is unlocked on deactivate.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationEvent;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationOpenerListener;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZInteractionListener;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.FnoCompletionInteractionObject;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.EmptyPageWrapper;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.FnoViewPageWrapper;
import com.epam.sono.desktop2.modules.postponement.ViewHistoryJournalPage;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class SuspensionModule extends ZAbstractModule 
		implements ZInteractionListener, ZShowPageEventListener {

	/**
	 * The fallback branch of showPage activates the literal "suspension", so that literal and this
	 * constant must stay equal.
	 */
	public static final String MODULE_NAME = "suspension";
	/**
	 * Indices into the page list built by init; 2 and 5 match where eventJournalPage and
	 * historyJournalPage are added, so reordering pages there breaks these.
	 */
	public static final int SUSPEND_DECLARATION_PAGE = 0;
	public static final int EVENTS_JOURNAL_PAGE = 2;
	public static final int EVENTS_HISTORY_PAGE = 5;
	/**
	 * Stays false after a failed rootPane.init, so the next initStartPage runs init again.
	 */
	private boolean initialized;

	private SuspensionRootPage rootPage;

	/**
	 * Shared singleton; activate fetches it again from the same getInstance before registering
	 * this module as a listener.
	 */
	private NIDeclarationOpener niOpener = NIDeclarationOpener.getInstance();

	public SuspensionModule() {
		niOpener.addDeclarationOpenerListener(new DeclarationOpenerListener() {

			@Override
			public void beforeCreate(DeclarationEvent event) {
				// Обработка активной открытой декларации при открытии новой
				if (event.getDeclaration() != null) {
					event.getDeclaration().die();
				}
			}
		});
		initialized = false;
	}

	@Override
	protected ZwMenu constructMenu() {
		return null;
	}

	@Override
	public String name() {
		return MODULE_NAME;
	}

	public static String staticName() {
		return MODULE_NAME;
	}

	@Override
	public MessageWraper startupInfo() {
		return new MessageWraper(CommonKeyHolder.MENU_SUSPENSION);
	}

	@Override
	public void performInteractionEvent(ZInteractionEvent event) {
		ModuleManager.getInstance().activate(staticName());
		ZInteractionObject msg = event.getObject();
		// Plain messages go to the root page at index 0; an InternalNotificationObject goes to
		// index 1, the notice preview page added second in init.
		int pageIndex = SUSPEND_DECLARATION_PAGE;
		if (msg instanceof InternalNotificationObject) {
			pageIndex = 1;
		}

		// Read before showPage so it reflects the page that was last before this switch.
		int lastIndex = rootPane.getLastQueueIdx();
		rootPane.showPage(pageIndex, msg);
		// Example: a plain message arriving while lastIndex is 0 gives pageIndex 0, so msg is also
		// handed straight to rootPage with its naming page; if lastIndex were 2, only showPage
		// runs.
		if (pageIndex == SUSPEND_DECLARATION_PAGE
				&& pageIndex == lastIndex) {
			ZShowPageEvent ev = new ZShowPageEvent(
					msg, msg.getNamingPage());
			ev.setSendObject(msg);
			rootPage.performShowPageEvent(ev);
		}
	}

	@Override
	public void initStartPage() {
		// Each call refreshes the root pane, while init runs only until it has completed once.
		if (!initialized) {
			init();
		}
		rootPane.refresh();
	}

	private class TabbedRootListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			boolean permission = SecurityContext.getInstance().
					checkPermission(FunctionCodeEnum.R_SUSPENSION);

			if (permission) {
				initStartPage();
				ZShowPageEvent event = new ZShowPageEvent(e, "SuspensionPage",
						SUSPEND_DECLARATION_PAGE);
				// Copies the id passed as the third constructor argument into the index, so
				// showPage targets page 0.
				event.setIndex(event.getId());
				// The event's send object is cast to Long and wrapped; because the result is an
				// InternalNotificationObject, showPage takes its last branch and wraps it again in
				// FnoCompletionInteractionObject.
				event.setSendObject(
						new InternalNotificationObject((Long) event
								.getSendObject()));
				showPage(event);
			} else {
				// Shows the literal text NO_PERMISSION rather than a localized message.
				JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
						"NO_PERMISSION");
			}
		}
	}

	@Override
	public ZShowPageEventListener pageShower() {
		return this;
	}

	private void init() {
		rootPage = new SuspensionRootPage(this);
		SuspensionNoticePreviewPage previewPage = new SuspensionNoticePreviewPage();
		ViewEventsListPage eventJournalPage = new ViewEventsListPage();   // журнал событий
		ViewHistoryJournalPage historyJournalPage = new  ViewHistoryJournalPage(); //история изменений

		List<ZModulePage> pages = new ArrayList<ZModulePage>();
		boolean permission = SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_SUSPENSION);

		// The empty wrapper keeps index 3 occupied so the view page lands at 4 and the history
		// page at 5.
		if (permission) {
			pages.add(rootPage);
			pages.add(previewPage);
			pages.add(eventJournalPage);
			FnoViewPageWrapper viewPage = new FnoViewPageWrapper(niOpener);
			pages.add(new EmptyPageWrapper());
			pages.add(viewPage);	
			pages.add(historyJournalPage);
			// Only these three pages route show-page requests back to this module; the view and
			// history pages are not registered here.
			rootPage.addShowPageEventListener(this);
			previewPage.addShowPageEventListener(this);
			eventJournalPage.addShowPageEventListener(this);
			rootPane = new ZRootModulePage(pages);
			rootPane.setBtnStyleModule(this);
			try {
				rootPane.init();
			} catch (ZCannotInitModulePageException e) {
				Logger.getLogger(getClass()).error("init()", e);
				// Returning here leaves initialized false, so the next initStartPage rebuilds
				// every page.
				return;
			}
		}
		// Also reached when the permission is denied, so init is not attempted again on later
		// calls.
		initialized = true;
	}

	@Override
	public ZwOutlookTab constructOutlookTab() {
		List<ZwButton> tabButtons = new ArrayList<ZwButton>();
		ZwButton btn = ComponentFactory.button(CommonKeyHolder.MENU_SUSPENSION,
				null);
		// Both listeners on this button run on each click; TabbedRootListener calls initStartPage
		// again, which then only refreshes the root pane.
		btn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				ModuleManager.getInstance().activate(staticName());
				initStartPage();
			}
		});
		tabButtons.add(btn);
		btn.addActionListener(new TabbedRootListener());
		return ComponentFactory.outlookTab(
				CommonKeyHolder.MENU_SUSPENSION, tabButtons);
	}

	@Override
	public void activate(ShellModuleArea area) {
		niOpener = NIDeclarationOpener.getInstance();
		niOpener.addShowPageEventListener(this);
		super.activate(area);
	}

	@Override
	public void deactivate() {
		// Releases the lock on an open declaration when the module is left; with no open
		// declaration nothing is unlocked.
		if (niOpener != null && niOpener.isDeclarationOpen()) {
			niOpener.unlockCurrentDoc();
		}
	}

	@Override
	public void showPage(ZShowPageEvent event) {
		boolean checkPermission = SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_SUSPENSION);
		// Without the permission the request is dropped silently, with no message to the user.
		if (checkPermission) {
			// A SuspensionInteractionObject goes through unchanged, a Long is treated as a
			// notification id, and anything else, null included, is wrapped in
			// FnoCompletionInteractionObject.
			Object obj = event.getSendObject();
			if (obj instanceof SuspensionInteractionObject) {
				rootPane.showPage(event.getIndex(), (SuspensionInteractionObject)obj);
			} else if(obj instanceof Long) {
				long notifId = (Long) obj;
				ZInteractionObject i = new InternalNotificationObject(notifId);
				rootPane.showPage(event.getIndex(), i);			
			}else{
				ModuleManager.getInstance().activate("suspension");
				FnoCompletionInteractionObject interactionObject = new FnoCompletionInteractionObject();
				interactionObject.setSendObject(event.getSendObject());
				rootPane.showPage(event.getIndex(), interactionObject);
			}

		}

	}	

}

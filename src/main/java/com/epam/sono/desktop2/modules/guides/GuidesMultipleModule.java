/*
 * Builds the guides module's menu and outlook tab from the Guides enum. Visibility flags are
 * chosen by ModuleManager.isNI(): regular guides come first, then the journals for that mode, and
 * on NP clients a sync-guides entry with id 99. Menu actions and tab buttons carry guide ids. Tab
 * clicks are mapped back to ids through outlookTabMap and passed to a GuidesPageShower that is
 * created when first needed. On a user-change refresh on NI clients, the journal entries and their
 * separator are shown only with the guide-editing permission, and the menu only when someone is
 * logged in.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractMultiplePageModule;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenu;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.ZwSeparator;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class GuidesMultipleModule extends ZAbstractMultiplePageModule {

	private static final String MODULE_NAME = "guides";
	private ZModuleMenu menu;
	/**
	 * Filled by constructOutlookTab; keys are each button's JComponent so the listener can match
	 * the event source.
	 */
	private Map<JComponent, Integer> outlookTabMap;
	private ZwSeparator guidesSeparator;
	/**
	 * Kept so refresh can show or hide every journal entry at once.
	 */
	private List<ZModuleMenuAction> journalActions = new ArrayList<ZModuleMenuAction>();
	/**
	 * Created on the first tab click, then reused.
	 */
	private ZShowPageEventListener outlookPageShower;

	@Override
	protected ZModuleMenu constructModuleMenu() {
		menu = ZFactory.moduleMenu(CommonKeyHolder.MENU_GUIDES);
		for (Guides guide : Guides.values()) {
			// Journals are skipped here; they are added below from the mode-specific journal
			// lists.
			if (!guide.isJournal()) {
				ZModuleMenuAction action = ZFactory.moduleMenuAction(
						guide.getResourceKey(), guide.getId());
				setEmptyBorder(action);

				if (!ModuleManager.getInstance().isNI()) {
					if (guide.isShowInNP()) {
						menu.add(action);
					}

				} else {
					if (guide.isShowInNI()) {
						menu.add(action);
					}
				}

			}
		}
		// Stored so refresh can hide it together with the journal entries.
		guidesSeparator = ComponentFactory.separator();
		menu.add(guidesSeparator);

		Guides[] journals;
		if (ModuleManager.getInstance().isNI()) {
			journals = Guides.getJournalsForNI();
		} else {
			journals = Guides.getJournalsForNP();
		}
		for (Guides journal : journals) {
			ZModuleMenuAction action = ZFactory.moduleMenuAction(
					journal.getResourceKey(), journal.getId());
			setEmptyBorder(action);
			journalActions.add(action);
			menu.add(action);
		}
		if (ClientContext.getInstance().isNP()) {
			// Adds a separator only when journals were added, so two separators never sit next to
			// each other.
			if (journals.length != 0) {
				menu.separator();
			}
			ZModuleMenuAction action = ZFactory.moduleMenuAction(
					CommonKeyHolder.MENU_LIST_SYNC_GUIDES, 99);
			setEmptyBorder(action);

			menu.add(action);
		}

		return menu;
	}

	private void setEmptyBorder(ZModuleMenuAction action) {
		action.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	}

	@Override
	public String name() {
		return MODULE_NAME;
	}

	public static String staticName() {
		return MODULE_NAME;
	}

	@Override
	public void refresh(ZModuleRefreshType refreshType) {

		// Only a user change can alter permissions or login state; every other refresh type is
		// ignored.
		if (refreshType != ZModuleRefreshType.USER_CHANGE) {
			return;
		}
		if (ClientContext.getInstance().isNI()) {
			// One permission controls every journal entry and the separator above them.
			boolean isJournalsVisible = SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);
			guidesSeparator.setVisible(isJournalsVisible);
			if (journalActions != null) {
				for (ZModuleMenuAction action : journalActions) {
					action.setVisible(isJournalsVisible);
				}
			}
			// The whole menu is hidden when no user is logged in.
			menu.setVisible(SecurityContext.getInstance().isLoggedIn());
		}

	}

	@Override
	public ZwOutlookTab constructOutlookTab() {
		List<ZwButton> tabButtons = new ArrayList<ZwButton>();
		// A fresh map per build, so only buttons of the current tab resolve to ids.
		outlookTabMap = new HashMap<JComponent, Integer>();

		GuidesOutlookTabListener outlookTabListener = new GuidesOutlookTabListener();

		for (Guides guide : Guides.values()) {
			if (!guide.isJournal()) {
				ZwButton btn = ComponentFactory.button(guide.getResourceKey(),
						null);
				btn.addActionListener(outlookTabListener);
				if (!ModuleManager.getInstance().isNI()) {
					if (guide.isShowInNP()) {

						outlookTabMap.put(btn.getJComponent(), guide.getId());
						tabButtons.add(btn);
					}
				} else {
					if (guide.isShowInNI()) {
						outlookTabMap.put(btn.getJComponent(), guide.getId());
						tabButtons.add(btn);
					}
				}
			}
		}
		Guides[] journals;
		if (ModuleManager.getInstance().isNI()) {
			journals = Guides.getJournalsForNI();
		} else {
			journals = Guides.getJournalsForNP();
		}
		// Journal buttons are added without any NP/NI flag check, since the list is already chosen
		// by mode.
		for (Guides journal : journals) {
			ZwButton btn = ComponentFactory.button(journal.getResourceKey(),
					null);
			btn.addActionListener(outlookTabListener);
			outlookTabMap.put(btn.getJComponent(), journal.getId());
			tabButtons.add(btn);
		}
		if (ClientContext.getInstance().isNP()) {
			ZwButton btn = ComponentFactory
					.button(CommonKeyHolder.MENU_LIST_SYNC_GUIDES, null);
			btn.addActionListener(outlookTabListener);
			// Uses the same id 99 as the sync menu entry so both open the same page.
			outlookTabMap.put(btn.getJComponent(), 99);
			tabButtons.add(btn);
		}

		return ComponentFactory.outlookTab(
				CommonKeyHolder.MENU_GUIDES, tabButtons);
	}

	@Override
	public ZShowPageEventListener pageShower() {
		return new GuidesPageShower(this);
	}

	@Override
	public MessageWraper startupInfo() {
		return new MessageWraper(CommonKeyHolder.MENU_GUIDES);
	}

	private class GuidesOutlookTabListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Looks up the guide id registered for the clicked button's component.
			int actionId = outlookTabMap.get(e.getSource());
			ZShowPageEvent event = new ZShowPageEvent(this, "", actionId);
			// The guide id is also used as the page index.
			event.setIndex(actionId);
			if (outlookPageShower == null) {
				outlookPageShower = pageShower();
			}
			outlookPageShower.showPage(event);
		}
	}
}

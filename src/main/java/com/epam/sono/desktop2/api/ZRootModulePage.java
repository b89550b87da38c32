/*
 * Hosts a module's pages in one root panel, either as tabs of a tabbed pane or, after
 * setBtnStyleModule, as one page at a time with a back button and a stack of visited page indices.
 * The constructor numbers the pages by list position, and that index is what the tabs, the stack
 * and showPage all use to address a page. setBtnStyleModule must precede init, which builds the
 * panel for the chosen style. After that, showPage and back move between pages, and perform
 * switches tabs for incoming CrossPageEvents. In button style a stack entry may also carry a
 * cross-module interaction object, so that going back can reopen another root page.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.event.ZCrossModuleInteractionObject;
import com.epam.sono.desktop2.api.event.ZEvent;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTab;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.notification.np.NoticeSearchPage;
import com.epam.sono.desktop2.repo.event.CrossPageEvent;
import com.epam.sono.desktop2.repo.event.CrossPageEventListener;
import com.epam.sono.desktop2.repo.event.RepoEventManager;
import com.epam.sono.desktop2.repo.event.ZRepoEvent;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class ZRootModulePage extends ZAbstractModulePage implements CrossPageEventListener<CrossPageEvent<Object>> {

	/** tabbed pane module style */
	private static final int TABBED_PANE_MODULE_STYLE = 0;

	/** single page style - gallery button pages between each other */
	private static final int BTN_BACK_PAGE_MODULE_STYLE = 1;

	/** define module style in rootPanel */
	private int moduleStyle = TABBED_PANE_MODULE_STYLE;

	/** root panel of the module */
	private ZwPanel rootPanel;

	/** tab panes in document */
	private ZwTabbedPane tabbedPane;

	/**
	 * pages that shall be showed as "pages in the same document" for bean
	 * document methods and for show/hide inner module "pages"
	 */
	private final List<ZModulePage> pages;

	/** module for BTN_BACK_PAGE_MODULE_STYLE module style */
	private ZAbstractModule btnStyleModule;

	/** queue of pages for BTN_BACK_PAGE_MODULE_STYLE module style */
	private Stack<QueueObject> queueBtnStyleModule;

	/** flag - there are many pages in document */
	private boolean multiple;

	/** back button of the module */
	private ZwButton backModuleButton;

	/**
	 * Ids are assigned 0, 1, 2... in list order, so a page's id equals its index in pages and in
	 * the tabs. The given list is kept rather than copied, and multiple is fixed from its size
	 * here.
	 */
	public ZRootModulePage(List<ZModulePage> pageList) {
		int index = 0;
		for (ZModulePage p : pageList) {
			p.setId(index++);
		}
		pages = pageList;
		multiple = pageList.size() > 1;
	}

	/**
	 * update form by document - refresh data, bean update
	 */
	@Override
	public void updateForm() {
		// In tabbed style every page but the selected one is updated first and the selected one
		// last; with three tabs and tab 1 selected the order is 0, 2, 1. In button style all pages
		// are updated in list order and selectPage stays null.
		ZModulePage selectPage = null;
		for (ZModulePage page : pages) {
			if ((moduleStyle == TABBED_PANE_MODULE_STYLE && page.getId() != tabbedPane.getSelected())
					|| moduleStyle == BTN_BACK_PAGE_MODULE_STYLE) {
				page.updateForm();
			} else {
				selectPage = page;
			}
		}

		if (selectPage != null) {
			selectPage.updateForm();
		}
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		rootPanel = ContainerFactory.panelOneCell("ROOT_MODULE_PANE");

		switch (moduleStyle) {
		case BTN_BACK_PAGE_MODULE_STYLE:
			// The stack starts with page 0 as the first visited entry, matching the page shown
			// below.
			queueBtnStyleModule = new Stack<QueueObject>();
			queueBtnStyleModule.push(new QueueObject(0));

			// area for back button
			backModuleButton = ComponentFactory.button(CommonKeyHolder.BACK, "/back.png");
			backModuleButton.setFixWidth(100);
			backModuleButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					back();
				}
			});
			// The button is registered with the shell here; refresh decides whether it is visible.
			ShellModuleArea.getInstance().setBackButton(backModuleButton);

			showBtnStylePage(0);
			break;
		case TABBED_PANE_MODULE_STYLE:
		default:
			tabbedPane = ContainerFactory.panelTabbed(true);
			// A single page is placed straight into the root panel and the method returns here,
			// skipping the tab setup, the change listener, the late initializer and the refresh
			// call.
			if (pages.size() == 1) {
				pages.get(0).init();
				rootPanel.add(pages.get(0).getPanel());
				return;
			}
			final List<ZwTab> tabs = new ArrayList<ZwTab>();
			for (ZModulePage p : pages) {
				p.init();
				// The tab title falls back to name() when pageTitle() is null.
				ZwTab tab = p.pageTitle() != null
						? ComponentFactory.tabWithPanel(p.pageTitle(), p.icon(), p.getPanel())
						: ComponentFactory.tabWithPanel(p.name(), p.icon(), p.getPanel());
				tab.setOnTabEventProducer(p);
				tabbedPane.addTab(tab);
				tabs.add(tab);
			}
			// A page's on-tab event (ZOnTabEventProducer) is sent when the tab of the page it is meant for is chosen
			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// Tabs were added in page order, so the selected tab index is also the index
					// into pages. A tab's on-tab event is sent only if its listener class is the
					// shown page's class.
					Class<?> shown = pages.get(tabbedPane.getSelected()).getClass();
					for (ZwTab tab : tabs) {
						ZEvent event = tab.getOnTabEventProducer() == null ? null : tab.getOnTabEventProducer().getOnTabEvent();
						if (event instanceof ZRepoEvent && shown.equals(((ZRepoEvent) event).getListenerClass())) {
							RepoEventManager.getInstance().send((ZRepoEvent) event);
						}
					}
				}
			});
			rootPanel.add(tabbedPane);
			// Добавляем поздних инициализаторов.
			ZSpecialFactory.invokeLater(new ComponentsInitializator());
			break;
		}
		refresh();
	}

	/**
	 * Must be called before init: it switches the style, and the given module receives each shown
	 * page as its root panel.
	 */
	public void setBtnStyleModule(ZAbstractModule module) {
		this.moduleStyle = BTN_BACK_PAGE_MODULE_STYLE;
		this.btnStyleModule = module;
	}

	@Override
	public String name() {
		return rootPanel.getName();
	}

	@Override
	public JPanel getJComponent() {
		return (JPanel) rootPanel.getJComponent();
	}

	@Override
	public ZwPanel getPanel() {
		return rootPanel;
	}

	/**
	 * there are many pages in document
	 */
	public boolean isMultiple() {
		return multiple;
	}

	@Override
	public void refresh() {
		// The back button is shown only when the stack holds more than one entry. In tabbed style
		// the stack is never created, so the button stays hidden.
		if (queueBtnStyleModule != null && queueBtnStyleModule.size() > 1) {
			ShellModuleArea.getInstance().setBackButton(backModuleButton);
			ShellModuleArea.getInstance().setBackButtonVisibility(true);
		} else {
			ShellModuleArea.getInstance().setBackButtonVisibility(false);
		}
	}

	@Override
	public void refreshLocale() {
		switch (moduleStyle) {
		case BTN_BACK_PAGE_MODULE_STYLE:
			for (ZModulePage page : pages) {
				page.refreshLocale();
			}
			break;
		case TABBED_PANE_MODULE_STYLE:
		default:
			tabbedPane.refreshLocale();
			break;
		}
	}

	/**
	 * showing page by event
	 * 
	 * @param index
	 *            page index
	 * @param object
	 *            objectInteraction
	 * @param pushBackToStack
	 *            flag about putting object into Stack
	 */
	public void showPage(int index, ZInteractionObject object, boolean pushBackToStack) {
		ZShowPageEvent event = new ZShowPageEvent(object, object.getNamingPage());
		event.setSendObject(object);

		switch (moduleStyle) {
		case BTN_BACK_PAGE_MODULE_STYLE:

			// found another root and insert in it page
			// previous root find by queue with id
			handleForwardCrossModuleInteraction(object);
			boolean isCanPageRefresh = pages.get(index).isCanBeRefreshed();
			boolean isPageRefresh = !queueBtnStyleModule.empty() && queueBtnStyleModule.peek().getId() == index;
			// Nothing happens only when the same page is already on top, cannot be refreshed, and
			// pushing was requested. With stack [0,2], showPage(3) pushes 3, giving [0,2,3];
			// calling showPage(3) again on a non-refreshable page does nothing.
			boolean isChangeModule = queueBtnStyleModule.size() == 0 || !isPageRefresh || isCanPageRefresh
					|| !pushBackToStack;
			if (isChangeModule) {
				if (pushBackToStack && !isPageRefresh) {
					queueBtnStyleModule.push(new QueueObject(index));
				}
				showBtnStylePage(index);
				ShellModuleArea.getInstance().clear();
				btnStyleModule.activate(ShellModuleArea.getInstance());
				// The flag is true only when a refreshable page is reshown in place.
				pages.get(index).performShowPageEvent(event, (isCanPageRefresh && isPageRefresh));
			}
			break;
		case TABBED_PANE_MODULE_STYLE:
		default:
			// In tabbed style nothing is pushed; selecting the tab and passing on the event is all
			// it does.
			tabbedPane.setSelected(index);
			pages.get(index).performShowPageEvent(event);
			rootPanel.revalidate();
			break;
		}
		// actualize module right buttons
		refresh();
	}

	public void showPage(int index, ZInteractionObject object) {
		showPage(index, object, true);
	}

	public void back() {
		if (moduleStyle != BTN_BACK_PAGE_MODULE_STYLE) {
			return;
		}

		// The top page must allow leaving it. The top is then popped, and if the page below
		// refuses being returned to, that entry is popped too, so at most one page is skipped.
		// With stack [0,4,5] and page 4 refusing, the stack becomes [0] and page 0 is shown.
		if (queueBtnStyleModule.empty() || !pages.get(queueBtnStyleModule.peek().getId()).isCanGoBack()) {
			return;
		}

		if (queueBtnStyleModule.size() > 0) {
			queueBtnStyleModule.pop();
		}

		// skip the previous page if it cannot be returned to
		if (queueBtnStyleModule.size() > 0 && !pages.get(queueBtnStyleModule.peek().getId()).isCanGoToThisPage()) {
			queueBtnStyleModule.pop();
		}

		if (queueBtnStyleModule.size() > 0) {
			showBtnStylePage(queueBtnStyleModule.peek().getId());
			ShellModuleArea.getInstance().clear();
			btnStyleModule.activate(ShellModuleArea.getInstance());
			pages.get(queueBtnStyleModule.peek().getId()).updateForm();
			// On page 0 the shell's additional buttons are made visible again; on other pages the
			// back button is shown while more than one entry remains.
			if (queueBtnStyleModule.peek().getId() == 0) {
				for (JButton button : ShellModuleArea.getInstance().getAdditionalButtons()) {
					button.setVisible(true);
				}
			} else if (queueBtnStyleModule.size() > 1) {
				ShellModuleArea.getInstance().setBackButtonVisibility(true);
			}
			// Runs after the page is shown, and may move display to another root page.
			handleBackCrossModuleInteraction();
		}
	}

	/**
	 * show page in BTN_BACK_PAGE_MODULE_STYLE module style
	 * 
	 * @param pageIdx
	 *            page index
	 */
	private void showBtnStylePage(int pageIdx) {
		// Pages are initialised lazily on first show. A failed init is only logged, and the page
		// is still handed to the module.
		if (pages.get(pageIdx).getPanel() == null) {
			try {
				pages.get(pageIdx).init();
			} catch (ZCannotInitModulePageException ex) {
				Logger.getLogger(getClass()).error("showBtnStylePage(..)", ex);
			}
		}
		btnStyleModule.setRootPanel(pages.get(pageIdx));
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
	}
	
	private class ComponentsInitializator implements Runnable {
		
		@Override
		public void run() {
			// Only the first page is checked, and combos are loaded only if it is a
			// NoticeSearchPage.
			synchronized (pages) {
				if(pages.get(0) instanceof NoticeSearchPage) {
					NoticeSearchPage notice = (NoticeSearchPage)pages.get(0);
					notice.loadComboDatas();
				}
			}
		}
		
	}

	public void addChangeListener(ChangeListener listener) {
		tabbedPane.addChangeListener(listener);
	}

	@Override
	public int getPageId() {
		return 0;
	}
	
	@Override
	public void perform(CrossPageEvent<Object> event) {
		// Selects each tab whose page class equals the event's listener class. If several match,
		// the last one stays selected. Only the tabbed pane is used.
		int index = 0;
		for (ZModulePage p : pages) {
			if (p.getClass().equals(event.getListenerClass())) {
				tabbedPane.setSelected(index);
			}
			index++;
		}
	}

	/**
	 * A stack entry holds a page index and, for cross-module navigation, the interaction object.
	 * The object-only constructor leaves id at its default of 0.
	 */
	private class QueueObject {

		private int id;

		private ZCrossModuleInteractionObject interactionObject;

		public QueueObject(int id) {
			this.id = id;
		}

		public QueueObject(ZCrossModuleInteractionObject interactionObject) {
			this.interactionObject = interactionObject;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public ZCrossModuleInteractionObject getInteractionObject() {
			return interactionObject;
		}

		public void setInteractionObject(ZCrossModuleInteractionObject interactionObject) {
			this.interactionObject = interactionObject;
		}

	}

	/**
	 * Remove consecutive id duplications from queue and store the cross-module
	 * interaction object on top of it.
	 */
	private void handleForwardCrossModuleInteraction(ZInteractionObject object) {
		// Stack iterates from bottom to top, so each entry equal to the one before it is removed;
		// [0,2,2,3] becomes [0,2,3].
		if (queueBtnStyleModule.size() > 0) {
			Iterator<QueueObject> it = queueBtnStyleModule.iterator();
			QueueObject compared = it.next();
			while (it.hasNext()) {
				QueueObject next = it.next();
				if (compared.getId() == next.getId()) {
					it.remove();
				} else {
					compared = next;
				}
			}
		}

		// A cross-module object with a root page replaces the top entry with a new one that holds
		// it and has id 0. Any other object clears the stored objects in all entries.
		if (object instanceof ZCrossModuleInteractionObject
				&& ((ZCrossModuleInteractionObject) object).getRootModulePage() != null) {
			if (queueBtnStyleModule.size() > 0) {
				queueBtnStyleModule.pop();
			}
			queueBtnStyleModule.push(new QueueObject((ZCrossModuleInteractionObject) object));
		} else {
			for (QueueObject obj : queueBtnStyleModule) {
				obj.setInteractionObject(null);
			}
		}
	}

	private void handleBackCrossModuleInteraction() {
		// If the entry now on top carries an interaction object, its root page reference is
		// cleared before that root page is reshown at its own top index without pushing. Because
		// the reference is cleared, the other root's showPage treats it as a plain object and does
		// not store it again.
		ZCrossModuleInteractionObject interactionObject = queueBtnStyleModule.peek().getInteractionObject();
		if (interactionObject != null) {
			ZRootModulePage rootModulePage = interactionObject.getRootModulePage();
			interactionObject.setRootModulePage(null);
			rootModulePage.showPage(rootModulePage.getLastQueueIdx(), interactionObject, Boolean.FALSE);
		}
	}

	/**
	 * Stack.peek throws EmptyStackException when the stack is empty.
	 */
	public int getLastQueueIdx() {
		return queueBtnStyleModule.peek().getId();
	}
	
	public int getQueueSize() {
		return queueBtnStyleModule.size();
	}
	
}

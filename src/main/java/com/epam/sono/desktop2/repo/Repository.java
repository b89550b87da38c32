/*
 * Starts the repository designer application and builds its main window. main queues the GUI build
 * through ZSpecialFactory.invokeLater and then calls RepositoryContext.context() on the launching
 * thread. The GUI task marks the client as DESIGNER and builds the frame. Window parts live in
 * static fields, so one window exists per JVM, and getFrame exposes it. initGUI builds the info
 * bar, then the module pages wrapped in a RepositoryRootPage, then the content panel. Each later
 * step reads fields set by the earlier ones.
 */
package com.epam.sono.desktop2.repo;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.localization.DefaultGuiLocaleInterceptor;
import com.epam.sono.desktop2.repo.charge.RepoPageCharge;
import com.epam.sono.desktop2.repo.event.RepoEventManager;
import com.epam.sono.desktop2.repo.formulas.RepoPageFormulas;
import com.epam.sono.desktop2.repo.guides.GuidePage;
import com.epam.sono.desktop2.repo.list.RepoPageFnoList;
import com.epam.sono.desktop2.repo.redactor.RepoPageRedactor;
import com.epam.sono.desktop2.repo.review.RepoPageReview;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;


public final class Repository {

	/**
	 * Null until initGUI has run on the queued task, so getFrame returns null before that.
	 */
	private static JFrame frame;
	private static ZwBorderedPanel content;
	
	private static ZwPanel area;
	private static Box info;
	private static JLabel infoLabel;
	
	private RepositoryRootPage rootPage;

	private ArrayList<ZModulePage> pages;
	private static final Logger LOGGER = Logger.getLogger(Repository.class);

	private static RepoPageFnoList listPage;

	private static final String TITLE = "СОНО: Репозиторий ФНО";


	/**
	 * A width of Integer.MAX_VALUE lets the info bar stretch to any frame width while keeping its
	 * height at 25 pixels.
	 */
	private static final Dimension INFO_SIZE = new Dimension(Integer.MAX_VALUE, 25);
	private static final int INFO_STRUT_WIDTH = 15;

	public static void main(String[] args) {

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The client type is set before the constructor and page creation, so code run
				// during page setup already sees DESIGNER.
				ClientContext.getInstance().setClientType(ClientTypeEnum.DESIGNER);
				new Repository().initGUI();
				GuiUtils.centerAndShow(frame);
			}
		};

		ZSpecialFactory.invokeLater(runnable);

		// This runs right after queuing and does not wait for the GUI task to finish.
		RepositoryContext.context();
	}

	private Repository() {

		LocaleUtil.setDefaultLocaleInterceptor(new DefaultGuiLocaleInterceptor());

		pages = new ArrayList<ZModulePage>();
	}

	private void initGUI() {
		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(GuiUtils.prefferedStartupScreenSize());
		frame.setMinimumSize(GuiUtils.minimumScreenSize());
		frame.setTitle(TITLE);

		// formContent uses info and rootPage, so formInfo and initPages must come first. The menu
		// bar below also needs the root page to exist.
		formInfo();
		initPages();
		formContent();

		frame.setIconImage(ZSpecialFactory.icon("/logo_small.png").getImage());
		frame.setJMenuBar(RepoMenuBar.createMenu().bar());
		frame.getRootPane().setBackground(GuiDecoration.COLOR_YELLOW);
		frame.setContentPane(content.getJComponent());
	}

	private void formContent() {
		content = ContainerFactory.panelBordered();
		content.getJComponent().setBackground(GuiDecoration.COLOR_YELLOW);
		content.setOpaque(true);
		
		area = ContainerFactory.panelOneCell("MODULE AREA PANE");
		
		content.addNorth(ContainerFactory.wrapBox(info));
		// The root page's panel fills the single-cell module area between the info bar and the
		// status bar.
		area.add(rootPage.getPanel());
		content.addCenter(area);
		content.addSouth(ShellStatusBar.getInstance());
	}

	void formInfo() {
		info = Box.createHorizontalBox();
		info.setBorder(GuiDecoration.BORDER_INFO_BAR);
		info.setPreferredSize(INFO_SIZE);
		info.setMaximumSize(INFO_SIZE);
		info.setBackground(GuiDecoration.COLOR_YELLOW);
		info.setOpaque(false);

		// The label starts with this fixed text.
		infoLabel = new JLabel("100.00 Декларация по корпоративному подоходному налогу.");
		infoLabel.setBackground(GuiDecoration.COLOR_YELLOW);
		infoLabel.setFont(GuiDecoration.FONT_BIG);
		infoLabel.setPreferredSize(INFO_SIZE);
		infoLabel.setMaximumSize(INFO_SIZE);
		infoLabel.add(Box.createHorizontalStrut(INFO_STRUT_WIDTH));
		info.add(infoLabel);
	}

	void initPages() {
		listPage = new RepoPageFnoList();
		
		RepoPageRedactor redactorPage = new RepoPageRedactor();
		// Each page is registered with RepoEventManager under its class so events can reach it.
		// listPage and RepoPageFormulas are not registered here.
		RepoEventManager.getInstance().add(RepoPageRedactor.class, redactorPage);
		
		RepoPageReview review = new RepoPageReview();
		RepoEventManager.getInstance().add(RepoPageReview.class, review);
		
		RepoPageCharge charge = new RepoPageCharge();
		RepoEventManager.getInstance().add(RepoPageCharge.class, charge);
		
		GuidePage paymentDatePage = new GuidePage();
		// The two GuidePage instances differ only by page type: paymentDatePage gets 1 and
		// submissionDatePage gets 0. Both are registered under the same GuidePage.class key.
		paymentDatePage.setPageType(1);
		RepoEventManager.getInstance().add(GuidePage.class, paymentDatePage);
		
		GuidePage submissionDatePage = new GuidePage();
		submissionDatePage.setPageType(0);
		RepoEventManager.getInstance().add(GuidePage.class, submissionDatePage);

		// The list order here is the order handed to RepositoryRootPage.
		pages.add(listPage);
		pages.add(redactorPage);
		pages.add(review);
		pages.add(charge);
		pages.add(paymentDatePage);
		pages.add(submissionDatePage);
		pages.add(new RepoPageFormulas());

		rootPage = new RepositoryRootPage(pages);
		RepoEventManager.getInstance().addRoot(rootPage);
		
		// If initialization fails, the error is only logged. The frame is still built and shown
		// with whatever the root page holds.
		try {
			rootPage.init();
		} catch (ZCannotInitModulePageException e) {
			LOGGER.error("Error in page initialization.", e);
		}
	}

	public static JFrame getFrame() {
		return frame;
	}
}

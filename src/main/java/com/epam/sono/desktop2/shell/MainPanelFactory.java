/*
 * Builds the main two-pane layout, with the shared outlook bar on the left and the shell module
 * area on the right, and keeps both in static fields. initModulePane must run before
 * sectionedPanel, because the outlook pane is built from whatever outlook holds at that moment.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.desktop2.controls.container.ZwOutlookBar;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Main panel factory
 */
public final class MainPanelFactory implements IMainPanelFactory {

	private static ZwOutlookBar outlook;
	private static ZwSplitPane split;

	private MainPanelFactory() {
	}

	/**
	 * Creates two sectioned panel
	 * 
	 * @return {@link ZwSplitPane}
	 */
	public static ZwSplitPane sectionedPanel() {
		ZwPanel outlookPane = ComponentFactory.outlookPanel(outlook);
		ZwPanel p = ShellModuleArea.getInstance().getPanel();
		// Each call replaces the stored split, so getOutlookSplit returns the most recent one.
		split = ContainerFactory.splitPaneHorizontal(outlookPane, p);
		// The divider is reset to 0 on every resize, so the left pane gets no width.
		split.getJComponent()
				.addComponentListener(new ComponentAdapter() {
					@Override
					public void componentResized(final ComponentEvent ce) {
						((JSplitPane) split.getJComponent())
								.setDividerLocation(0);
					}
				});
		return split;
	}

	/**
	 * Creates the outlook bar if it does not exist yet
	 */
	public static void initModulePane() {
		ShellModuleArea.getInstance();
		if (outlook == null) {
			outlook = ComponentFactory.outlookBar();
		}

	}

	public static ZwOutlookBar getOutlook() {
		return outlook;
	}

	public static ZwSplitPane getOutlookSplit() {
		return split;
	}
}

/*
 * Wraps a JTabbedPane and lays one close button over the tab strip. The button removes whichever
 * tab is selected and hides itself once no tabs remain. The setSelected overloads look a tab up by
 * its title and add a ZwTab for the panel only when no tab has that title, then select it. Tabs
 * are registered both with this container and with the Swing pane, so refreshLocale can re-read
 * their titles.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.OverlayLayout;
import javax.swing.event.ChangeListener;

/**
 * This class represents Wrapped TabbedPane with the closing mechanism. The
 * selected tab can be closed with the close button
 * 
 */
public class ZwClosableTabbedPane extends ZwAbstractContainer {

	private JTabbedPane tabbedPane;
	private JPanel contentPanel;
	private JButton closeButton;

	public ZwClosableTabbedPane() {
		formContentPane();
		setComponent(contentPanel);
	}

	/**
	 * Adds the component represented by the <code>panel</code> and
	 * <code>tabName</code> parameters or selects existed component if it is
	 * already added.
	 * 
	 */
	public void setSelected(String tabName, ZwPanel panel) {
		// indexOfTab matches by title and returns the first match, so calling again with an
		// existing title selects that tab and ignores the panel passed in.
		int index = tabbedPane.indexOfTab(tabName);
		if (index == -1) {
			addTab(new ZwTab(tabName, null, panel));
			closeButton.setVisible(true);
			// The lookup is repeated because the new tab's position is only known after addTab has
			// appended it.
			index = tabbedPane.indexOfTab(tabName);
		}
		tabbedPane.setSelectedIndex(index);
	}

	public void setSelected(ResourceKeyHolder tabName, ZwPanel panel) {
		setSelected(new MessageWraper(tabName), panel);
	}

	/**
	 * Adds the component represented by the <code>panel</code> and
	 * <code>tabName</code> parameters or selects existed component if it is
	 * already added.
	 */
	public void setSelected(MessageWraper tabName, ZwPanel panel) {
		int index = tabbedPane.indexOfTab(tabName.toString());
		if (index == -1) {
			addTab(new ZwTab(tabName, null, panel));
			closeButton.setVisible(true);
			index = tabbedPane.indexOfTab(tabName.toString());
		}
		tabbedPane.setSelectedIndex(index);
	}

	public void addTab(ZwTab tab) {
		// Registering with this container first lets container-wide operations such as
		// refreshLocale reach the tab. The Swing pane only gets the title as it reads at this
		// moment.
		addZwComponent(tab);
		tabbedPane.addTab(tab.getTitle(), tab.getJComponent());
	}

	@Override
	public void refreshLocale() {
		super.refreshLocale();
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			// Each tab's component is checked for a ZwTab under the "ZwAbstractComponent" client
			// property. Tabs without one keep their old title.
			Object property = ((JComponent) tabbedPane.getComponentAt(i)).getClientProperty("ZwAbstractComponent");
			if (property instanceof ZwTab) {
				tabbedPane.setTitleAt(i, ((ZwTab) property).getTitle());
			}
		}
	}

	public boolean isNotEmpty() {
		if (tabbedPane.getTabCount() == 0) {
			return false;
		} else {
			return true;
		}

	}

	private void formContentPane() {
		JPanel wrap = new JPanel(new GridLayout(1, 1));
		wrap.setOpaque(false);
		wrap.add(formClosePanel());
		this.tabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
		contentPanel = new JPanel();
		// OverlayLayout stacks both children in the same area. The wrap panel is added first, so
		// it is painted above the tabbed pane and the close button stays visible over the tabs.
		contentPanel.setLayout(new OverlayLayout(contentPanel));
		contentPanel.add(wrap);
		contentPanel.add(tabbedPane);
		contentPanel.setBackground(GuiDecoration.AUTH_BGD);
	}

	private JPanel formClosePanel() {
		JPanel closePanel = new JPanel();
		closePanel.setOpaque(false);
		// The vertical box keeps the button at the top of the overlay, where the tab strip is.
		BoxLayout layout = new BoxLayout(closePanel, BoxLayout.Y_AXIS);
		closePanel.setLayout(layout);
		createCloseButton();
		closePanel.add(closeButton);
		return closePanel;
	}

	private void createCloseButton() {
		closeButton = new JButton();
		closeButton.setIcon(ZSpecialFactory.icon("/delete.gif"));
		// The button is capped at 40 by 20, and RIGHT_ALIGNMENT pushes it to the right edge.
		closeButton.setMaximumSize(new Dimension(40, 20));
		closeButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
		closeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int ind = tabbedPane.getSelectedIndex();
				// getSelectedIndex is -1 when there are no tabs, so a click then does nothing.
				if (ind != -1) {
					tabbedPane.remove(ind);
					// Hiding the button on the last removal pairs with setSelected, which makes it
					// visible again when a tab is added.
					if (tabbedPane.getTabCount() == 0) {
						closeButton.setVisible(false);
					}
				}
			}

		});
	}

	public void addChangeListener(ChangeListener listener) {
		tabbedPane.addChangeListener(listener);
	}

	public ChangeListener[] getChangeListener() {
		return tabbedPane.getChangeListeners();
	}

}

/*
 * A page that shows any given Swing panel inside a scroll pane that fills the page. setPage stores
 * the wrapped panel and init rebuilds the start panel around it, so setPage must come before init
 * for the panel to appear; otherwise an empty placeholder is shown.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Extends ZAbstractModulePage.
 */
public class ZEmptyModulePage extends ZAbstractModulePage
{
	private ZwPanel addedPanel;
	
	public ZEmptyModulePage()
	{
		startPagePanel= ContainerFactory.panelOneCell("Empty module page");
		addedPanel = ContainerFactory.panelOneCell("Added Empty module page");
	}

	public void setPage(JPanel p)
	{
		// Replaces the placeholder; the change shows only at the next init.
		addedPanel = ContainerFactory.panel(p);
	}

	@Override public void init()
	{
		// Clearing first lets init run repeatedly without stacking scroll panes.
		startPagePanel.clear();
		startPagePanel.setLayout(new GridBagLayout());
		ZwAbstractComponent compToAdd = ContainerFactory.scrollPane(addedPanel);
		// Non-zero weights with BOTH fill make the scroll pane take all the space in the single
		// cell, anchored top-left with no insets.
		startPagePanel.getJComponent().add(compToAdd.getJComponent(), new GridBagConstraints(0, 0, 1, 1, 1.0001, 1.0001,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
}

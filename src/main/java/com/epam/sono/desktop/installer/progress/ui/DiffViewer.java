/*
 * init creates a panel holding two empty trees, adding current before reference, so under JPanel's
 * default FlowLayout the current tree comes first.
 */
package com.epam.sono.desktop.installer.progress.ui;

import javax.swing.JPanel;
import javax.swing.JTree;

public class DiffViewer {

	private JPanel pnlContent;
	private JTree trReference;
	private JTree trCurrent;
	
	public void init() {
		createComponents();
		arrangeComponents();
	}

	private void createComponents() {
		pnlContent = new JPanel();
		trReference = new JTree();
		trCurrent = new JTree();
		
	}

	private void arrangeComponents() {
		pnlContent.add(trCurrent);
		pnlContent.add(trReference);
	}

}

/*
 * Shows the localisation editor of a CViewItemProperties inside a titled border and keeps it in
 * step with the view item chosen in the designer. Each selection change first saves pending edits
 * into the item that was shown, then loads the newly chosen one.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class CViewItemCustomizer implements IControllerLife, ViewItemChooseListener  {

	private JPanel contentPanel;

	CViewItemProperties viewItemProperties;
	private JComponent choosedViewItem = null;

	private static final String VIEW_ITEM_PROPS_TITLE = GuiBundleHolder.getMessage( DesktopKeyHolder.CVIEWITEMCUSTOMIZER_VIEW_ITEM_PROPS_TITLE );

	public CViewItemCustomizer(LocalisationItems localisationItems) {

		viewItemProperties = new CViewItemProperties(localisationItems);
	}

	@Override
	public void initStaticComponents() {
		viewItemProperties.initStaticComponents();

		contentPanel = viewItemProperties.getPanel();

		contentPanel.setBorder(BorderFactory.createTitledBorder(VIEW_ITEM_PROPS_TITLE));
		// Width stays effectively unbounded (32767 is Short.MAX_VALUE), while height is capped at
		// 300 pixels.
		contentPanel.setMaximumSize(new Dimension(32767, 300));
	}

	@Override
	public void initDynamicComponents() {
		viewItemProperties.initDynamicComponents();
	}

	@Override
	public void initData() {
	}
	
	@Override
	public void die() {
	}
	public JPanel getPanel() {
		return contentPanel;
	}

	@Override
	public void viewItemChoosed(ViewItem viewItem, JComponent c) {
		choosedViewItem = c;
		// saveData must come before setDataFromViewItem: it writes the panel's edits to the model
		// still held, which setModel then replaces.
		viewItemProperties.saveData();
		setDataFromViewItem(viewItem);
		// A non-text component leaves the previous current component in place.
		if (choosedViewItem instanceof JTextComponent) {
			viewItemProperties.setCurrentComponent((JTextComponent)choosedViewItem);
		}
	}

	private void setDataFromViewItem(ViewItem viewItem) {
		viewItemProperties.setModel(viewItem);
		viewItemProperties.initData();
	}

	@Override
	public void viewItemUnchoosed(ViewItem viewItem, JComponent c) {
		viewItemProperties.saveData();
	}
}

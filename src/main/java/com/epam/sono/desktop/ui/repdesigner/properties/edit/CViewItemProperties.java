/*
 * Edits the Russian and Kazakh texts of a Label view item through a LocalizationPanel, keyed by
 * the label's value code. initData fills the panel from the shared LocalisationItems, and saveData
 * writes changes back into that same object and registers it with the RepositoryContext when one
 * exists. Losing focus saves and copies the current localized message into the chosen text
 * component. initStaticComponents must run before the other methods, and setModel before initData.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.repdesigner.utils.LocalizationUtils;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class CViewItemProperties implements IControllerLife {

	LocalisationItems localisationItems;

	private ViewItem fnoViewItem;

	private LocalizationPanel localizationPanel;	
	private JTextComponent currentComponent;
	
	
	public CViewItemProperties(LocalisationItems localisationItems) {
		this.localisationItems = localisationItems;
	}

	public void setCurrentComponent(JTextComponent comp){
		currentComponent = comp;
	}
	
	private void setFocusListener() {
		if(null != localizationPanel) {
			localizationPanel.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					saveData();
					// Casting through Object lets the instanceof test and the cast compile
					// whatever the declared relation between ViewItem and Label.
					if((Object) fnoViewItem instanceof Label) {
						Label label = (Label) (Object) fnoViewItem;
						LocalizationItem item = (LocalizationItem) LocalizationUtils.getCurrentLocalizations().get(label.getValueCode());

						if(item != null && currentComponent != null) {
							// Moving the caret to 0 shows a long text from its start.
							currentComponent.setText(item.getMessage());
							currentComponent.setCaretPosition(0);
						}
					}
				}
			});
		}
	}
	


	@Override
	public void initStaticComponents() {
		localizationPanel = new LocalizationPanel();
		setFocusListener();
	}

	@Override
	public void initDynamicComponents() {
	}

	@Override
	public void initData() {
		// Only Label items are loaded. A label without a value code leaves the panel's previous
		// values and makes it read-only.
		if(fnoViewItem != null && (Object) fnoViewItem instanceof Label) {
			Label textItem = (Label) (Object) fnoViewItem;
			Long code = textItem.getValueCode();
			if(code != null){
				localizationPanel.setCode(code);
				localizationPanel.setRusValue(localisationItems.getRusLocalisations().get(code).getMessage());
				localizationPanel.setKazValue(localisationItems.getKazLocalisations().get(code).getMessage());
			}
			localizationPanel.setValueLocEditable(code != null);
		}
	}

	public void saveData(){
		// With no model set, nothing is saved, so calls before the first selection do nothing.
		if (fnoViewItem != null) {
			localizationPanel.modifLocalizationIfChanged(localisationItems);

			RepositoryContext context = RepositoryContext.context();
			if (null != context) {
				context.setLocalizationHolder(localisationItems);
			}
		}
	}

	@Override
	public void die() {
	}

	public JPanel getPanel() {
		// The panel exists only after initStaticComponents has run.
		return localizationPanel.getPanel();
	}

	public ViewItem getModel() {
		return fnoViewItem;
	}
	public void setModel(ViewItem fnoViewItem) {
		this.fnoViewItem = fnoViewItem;
		
	}

}

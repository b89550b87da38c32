/*
 * Edits the Russian and Kazakh texts and the type of one localization code, with no field
 * involved. initData loads any existing entries for the code into a LocalizationPanel and a type
 * selector. Saving updates changed texts; when initData found no entry in either language, it adds
 * a new localization with the selected type instead. Saving also hands the items to the repository
 * context as its localization holder. initData must run before the done button is used, because it
 * records which entries already exist.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.factory.SmallControlsFactory;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EditLocalizationDialog extends DialogTemplate {

	//=== Fields
	//----------
	
	private LocalisationItems localizations;
	/**
	 * Set by initData; null here means no entry existed for the code in that language.
	 */
	private LocalizationItemRUS localizationRus;
	private LocalizationItemKZT localizationKzt;
	private LocalizationPanel localizationPanel = new LocalizationPanel();
	/**
	 * Defaults to LABEL until an existing Russian entry supplies its type.
	 */
	private LocalizationTypePanel localizationTypePanel = new LocalizationTypePanel(LocalizationType.LABEL);

	private Long code;
	
	//=== Constructors
	//----------------

	public EditLocalizationDialog(JFrame parentFrame, LocalisationItems localizations, Long code) {
		super(parentFrame);
		this.localizations = localizations;
		this.code = code;
	}
	
	//=== Inner Classes
	//-----------------
	
	private static class LocalizationTypePanel extends JPanel {
		
		/** Version Id */ 
		private static final long serialVersionUID = -2210555985486797971L;

		/** Localization type label */
		private static final String LABEL_LOCALIZATION_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.EDITLOCALIZATIONSPANE_COLUMN_NAME_TYPE);

		/** Combo box */
		private JComboBox localizationTypeCombo = new JComboBox();
		
		/**
		 * Fills the combo with every LocalizationType name in declaration order; a null default
		 * falls back to ERROR.
		 */
		public LocalizationTypePanel(LocalizationType defaultValue){
			
			SmallControlsFactory f = ComponentFactory.getSmallControlsFactory();

			if (defaultValue == null)
				defaultValue = LocalizationType.ERROR;
			
			for (LocalizationType type : LocalizationType.values()) {
				String name = type.name();
				localizationTypeCombo.addItem(name);
			}
			localizationTypeCombo.setFont(GuiDecoration.FONT_SMALL);
			
			setSelectedLocalizationType(defaultValue);
		
			// Set layout
			setPreferredSize(new Dimension(400, 50));
			// The label column gets almost no extra width (weight 0.0001), while the combo,
			// weighted 1.0, stretches to fill the row.
			setLayout(new GridBagLayout());

			Insets insets = new Insets(0, 5, 0, 5);
		    this.add(f.createSimpleLabel(LABEL_LOCALIZATION_TYPE), 
		    		 new GridBagConstraints(0, 0, 1, 1, 0.0001, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0));
		    this.add(localizationTypeCombo, 
		    		 new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		}
		
		public void setSelectedLocalizationType(LocalizationType localizationType){
			// Selection is by index, so it lands on the matching item only while getTypeId equals
			// the type's position in values().
			localizationTypeCombo.setSelectedIndex(localizationType.getTypeId());
		}

		public LocalizationType getSelectedLocalizationType(){
			String itemName =  (String)localizationTypeCombo.getSelectedItem();
			// The items are enum names, so valueOf maps the selected item back to its constant.
			return LocalizationType.valueOf(itemName);
		}
	}

	//=== Functionality
	//-----------------
	
	@Override
	public void initStaticComponents() {
		super.initStaticComponents();
		
		// Stacks the text panel above the type selector.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(localizationPanel.getPanel());
		mainPanel.add(localizationTypePanel);
	}

	@Override
	public void initDynamicComponents() {
		super.initDynamicComponents();
		
	    doneBttn.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                saveData();
                parentFrame.setVisible(false);
            }
        });
	}
	
	@Override
	public void initData() {
		
		// The code is shown even when there are no items to look it up in.
		localizationPanel.setCode(code);
		if (localizations == null) return;
		
		localizationRus = localizations.getRusLocalisations().get(code);
		if (localizationRus != null) {
			localizationPanel.setRusValue(localizationRus.getMessage());
			// Only the Russian entry's type is used to preselect the combo.
			localizationTypePanel.setSelectedLocalizationType(localizationRus.getType());
		}
		
		localizationKzt = localizations.getKazLocalisations().get(code);
		if (localizationKzt != null) {
			localizationPanel.setKazValue(localizationKzt.getMessage());
		}

		boolean isChangeableCode = true; 
		localizationPanel.setValueLocEditable(isChangeableCode); //todo  determine is code used across any field
	}

	private void saveData() {
		
		if (code != null && localizations != null){
		    // Existing entries are updated through the panel; the add below covers only a code
		    // that had no entry in either language.
		    localizationPanel.modifLocalizationIfChanged(localizations);
			
		    // No localization existed for this code yet, so add a new one
		    if (localizationRus == null && localizationKzt == null)
		    	localizations.addLocalizations(code,
		    			 					   localizationPanel.getRusValue(), 
		    			 					   localizationPanel.getKazValue(), 
		    			 					   localizationTypePanel.getSelectedLocalizationType());
		}
		
	    // Runs even when the code or the items are null, so the context gets whatever items this
	    // dialog holds.
	    RepositoryContext context = RepositoryContext.context();
	    if (context != null)
	      context.setLocalizationHolder(localizations);
	}
}

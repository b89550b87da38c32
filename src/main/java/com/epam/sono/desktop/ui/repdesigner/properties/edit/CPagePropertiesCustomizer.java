/*
 * Builds a Swing form for editing one sheet's page name and its Russian and Kazakh title texts,
 * then writes the edits back to the sheet, the shared localization items and the FNO's scripts.
 * Callers set the sheet with setModel and call initStaticComponents to create the widgets before
 * initData fills them and saveData applies them. initData and saveData do nothing while no sheet
 * is set. A page rename marks a stateless or saved sheet as modified and hands the old and new
 * names, with the FNO's script set, to ScriptWorkDelegateImpl.rename.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CPagePropertiesCustomizer implements IControllerLife {

	/* Resource Bundles */

	private static final String PAGE_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.CPAGEPROPERTIESCUSTOMIZER_PAGE_NAME);
	public static final String LOCALIZATION_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CPAGEPROPERTIESCUSTOMIZER_LOCALIZATION_TITLE_HEADER);

	private static final String SHEET_NAME_IS_MANDATORY = GuiBundleHolder.getMessage(DesktopKeyHolder.CPAGEPROPERTIESCUSTOMIZER_SHEET_NAME_IS_MANDATORY);
	private static final String ERROR_MESSAGE_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CPAGEPROPERTIESCUSTOMIZER_ERROR_MESSAGE_TITLE);

	private JPanel contentPanel;
	private JLabel lbSheetName;	
	private JTextField tfSheetName;
	
	private FNO fno;
	
	private Sheet fnoSheet;	
	
	private LocalizationPanel localizationPanel;
	
	/**
	 * Shared localization store: initData reads titles from it, and saveData updates it through
	 * the localization panel and then registers it on the RepositoryContext.
	 */
	LocalisationItems localisationItems;

	public CPagePropertiesCustomizer(LocalisationItems localisationItems, FNO fno) {
		this.localisationItems = localisationItems;
		this.fno = fno;
	}

	public Sheet getModel() {
		return fnoSheet;
	}

	public void setModel(Sheet fnoSheet) {
		this.fnoSheet = fnoSheet;	
	}

	@Override
	public void initStaticComponents() {

		this.contentPanel = new JPanel(new GridBagLayout());
		
		this.lbSheetName = new JLabel(PAGE_NAME);
		
		this.tfSheetName = new JTextField();
		
		this.contentPanel.setPreferredSize(new Dimension(200, 400));

		Insets insets = new Insets(0, 5, 0, 5);

		int anch =GridBagConstraints.LINE_START;
		
		int fillHor = GridBagConstraints.HORIZONTAL ;
		int fillNone = GridBagConstraints.NONE ;
		int fillBoth = GridBagConstraints.BOTH ;

		// Row 0 holds the label, which gets no extra width, and the text field, which has weight 1
		// and stretches horizontally to take the spare width.
		contentPanel.add(this.lbSheetName, new GridBagConstraints(0, 0, 1, 1, 0, 1, anch, fillNone, insets, 0, 0));	
		
		contentPanel.add(this.tfSheetName, new GridBagConstraints(1, 0, 1, 1, 1, 1, anch, fillHor, insets, 0, 0));	

		/* Localization panel */
		this.localizationPanel = new LocalizationPanel();
		this.localizationPanel.getPanel().setBorder(BorderFactory.createTitledBorder(LOCALIZATION_TITLE));

		
		// Row 1 spans both columns (gridwidth 2) and fills both directions, so the localization
		// panel takes the full width below the name row.
		this.contentPanel.add(this.localizationPanel.getPanel(), new GridBagConstraints(0, 1, 2, 1, 1, 1, anch, fillBoth, insets, 0, 0));		
		
	}

	@Override
	public void initDynamicComponents() {
		/* was left intentionally empty */
	}

	@Override
	public void initData() {
		// initStaticComponents must already have run, because the text field and localization
		// panel are used directly here.
		if (fnoSheet == null) return;

		tfSheetName.setText(fnoSheet.getPageName());
		
		if (fnoSheet.getTitleCode() != null) {
			Long code =  fnoSheet.getTitleCode();

			localizationPanel.setCode(code);
			// Both language maps must hold an entry for the title code, since the result of get is
			// dereferenced without a check.
			localizationPanel.setRusValue( localisationItems.getRusLocalisations().get(code).getMessage());
			localizationPanel.setKazValue( localisationItems.getKazLocalisations().get(code).getMessage());

		}
		// The localization values are made editable whether or not the sheet has a title code.
		localizationPanel.setValueLocEditable(true);
	}

	public void saveData() {
		if (fnoSheet != null)
		{
			String oldSheetName = fnoSheet.getPageName();
			String newSheetName = tfSheetName.getText();
			// An unchanged name skips the rename. A blank new name restores the old text and shows
			// a warning, leaving the sheet's name as it was.
			if (! newSheetName.equals(oldSheetName)) {
				if (! StringUtil.isEmptyString(newSheetName)) {
					fnoSheet.setPageName(newSheetName);
					// Only a null or SAVED state is promoted to MODIFIED_PLAIN; any other state is
					// kept.
					if (fnoSheet.getState() == null || fnoSheet.getState() == ItemStateEnum.SAVED) {
						fnoSheet.setState(ItemStateEnum.MODIFIED_PLAIN);
					}
					// Scripts are only rewritten when there was a non-empty old name to replace.
					if (! StringUtil.isEmptyString(oldSheetName)) {
						replacePageNamesInScripts(oldSheetName, newSheetName);
					}
				} else {
					tfSheetName.setText(oldSheetName);
					JOptionPane.showMessageDialog(contentPanel, SHEET_NAME_IS_MANDATORY, ERROR_MESSAGE_TITLE, JOptionPane.WARNING_MESSAGE);
				}
			}
			
			// Localization changes are saved even when the name was unchanged or rejected.
			localizationPanel.modifLocalizationIfChanged(localisationItems);
			RepositoryContext context = RepositoryContext.context();
			context.setLocalizationHolder(localisationItems);
			// The sheet title follows the context language: the Kazakh value for KZT, and the
			// Russian value for any other language.
			if(Localizations.KZT.equals(context.getLanguage()))
			{
				fnoSheet.setTitle(localizationPanel.getKazValue());
			}else{
				fnoSheet.setTitle(localizationPanel.getRusValue());
			}
		} 
	}

	@Override
	public void die() {	
	}

	public JPanel getPanel() {
		return this.contentPanel;
	}

	private void replacePageNamesInScripts(String oldPageName, String newPageName) {		
		Set<Script> scripts = fno.getScriptList();	
		// A null or empty script set returns without creating the delegate.
		if (scripts != null && scripts.size() > 0) {	
			ScriptWorkDelegateImpl delegate = new ScriptWorkDelegateImpl();
			delegate.rename(oldPageName, newPageName, scripts);
		}
		
	}
	
}

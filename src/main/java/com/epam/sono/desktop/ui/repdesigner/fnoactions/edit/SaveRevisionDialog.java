/*
 * Lets the user describe the revision of the FNO open in the designer, optionally flag it as
 * final, and then stores the FNO and its changed localisations. initStaticComponents builds the
 * form and prefills the description from the current revision, and initDynamicComponents attaches
 * the Done handler. The handler writes the form values into the model's FnoParameters and runs the
 * save on a ThreadWithProgressDialog. There, new or modified localisations are saved first and get
 * their ids back, and then the FNO is stored; an FNO without an id has its localisations saved
 * again under the new id and its declaration reopened. Finally, item states are marked saved,
 * RepositoryContext is updated, and the menu is re-enabled and the parent frame disposed through
 * ZSpecialFactory.invokeLater.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.edit;

import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.common.fno.FnoDomModel;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelDesignerImpl;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMainWindow;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog;
import com.epam.sono.desktop.ui.util.FnoUtility;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog for saving FNO revision.
 */
public class SaveRevisionDialog extends DialogTemplate {

	/** Message constants */
	public static final String DESCRIPTION = GuiBundleHolder.getMessage(DesktopKeyHolder.SAVEREVISIONDIALOG_DESCRIPTION);
	public static final String FINAL_REVISION = GuiBundleHolder.getMessage(DesktopKeyHolder.SAVEREVISIONDIALOG_FINAL_REVISION);
	    
	/**
	 * Holds the description label, text area and final-revision checkbox, and is placed into the
	 * template's mainPanel.
	 */
	private JPanel revisionParametersPanel;
	/**
	 * Prefilled from the current revision; its text is read only when Done is pressed.
	 */
	private JTextArea taDescription;
	private JCheckBox cbFinalRevision;
	/**
	 * Source of the designer main window and its model; its menu items are re-enabled and its open
	 * dialogs disposed after a save.
	 */
	private CDesignerMenu designerMenu;
	// reference to the main dialog window
	private JFrame parentFrame;
	
	/**
	 * Creates dialog instance.
	 * @param parentFrame - main window, parent for current dialog.
	 * @param cDesignerMenu - menu of FNO designer panel.
	 */
	public SaveRevisionDialog(JFrame parentFrame, CDesignerMenu cDesignerMenu) {		
		super(parentFrame);
		this.parentFrame = parentFrame;
		this.designerMenu = cDesignerMenu;
	}
	
	/** (non-Javadoc)
	 * @see com.epam.sono.desktop.ui.common.dialogs.DialogTemplate#initStaticComponents()
	 */
	@Override
	public void initStaticComponents() {
		
		super.initStaticComponents();
		
		revisionParametersPanel = new JPanel(new GridBagLayout());
		taDescription = new JTextArea(4, 60);
		cbFinalRevision = new JCheckBox(FINAL_REVISION);
		// Must run after taDescription is created above, because it writes the revision
		// description into that text area.
		initTextElements();		
		Insets insets = new Insets(0, 5, 0, 5);
		int anch = GridBagConstraints.LINE_START;
		int fillHor = GridBagConstraints.HORIZONTAL;
		int fillNone = GridBagConstraints.NONE;
		int fillBoth = GridBagConstraints.BOTH;		
		// The label column has zero horizontal weight, so the text area in column 1, with weight
		// 1.0 and BOTH fill, takes all extra width.
		revisionParametersPanel.add(new JLabel(DESCRIPTION), new GridBagConstraints(0, 0, 1, 1, 0, 1.0, anch, fillNone, insets, 0, 0));
		revisionParametersPanel.add(taDescription, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, anch, fillBoth, insets, 0, 0));
		// The checkbox sits in column 0 under the label, spanning two rows.
		revisionParametersPanel.add(cbFinalRevision, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0, anch, fillHor, insets, 0, 0));
		super.mainPanel.add(revisionParametersPanel);
	}
	
	/**
	 * Sets revision description text value for the corresponding text area.
	 */
	private void initTextElements() {
		// Assumes the designer has a declaration whose model holds an FNO; a null anywhere in this
		// chain throws.
		CDesignerMainWindow designerMainWindow = designerMenu.getDesignerMainWindow();
		Revision revision = designerMainWindow.getDeclaration().getModel().getFno().getRevision();
		// A new FNO without a revision, or a revision without a description, leaves the text area
		// empty.
		if (revision != null && revision.getDescription() != null) {
			setRevisionDescriptionText(revision.getDescription());
		}
	}
	
	/** (non-Javadoc)
	 * @see com.epam.sono.desktop.ui.common.dialogs.DialogTemplate#initDynamicComponents()
	 */
	@Override
	public void initDynamicComponents() {
		super.initDynamicComponents();
		// doneBttn comes from DialogTemplate, so this handler exists only after
		// initDynamicComponents has run.
		doneBttn.addActionListener(new ActionListener() {
			
			/** (non-Javadoc)
			 * Saves revision and other FNO modifications on the server.
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent e) {				
			
				// The context and language are captured on the event thread; the language is used
				// later to rename items when a new FNO is stored.
				final RepositoryContext context = RepositoryContext.context();
				final Localizations language = context.getLanguage();
				
				final CDesignerMainWindow mainWindow = designerMenu.getDesignerMainWindow();
				final FnoDomModel fnoDomModel = mainWindow.getDeclaration().getModel();
				// Both casts require the model to be a FnoDomModelDesignerImpl; any other
				// FnoDomModel fails with ClassCastException.
				final FnoParameters fnoParameters = ((FnoDomModelDesignerImpl) fnoDomModel).getFnoParameters();
				final LocalisationItems localizationItems = ((FnoDomModelDesignerImpl) fnoDomModel).getLocalisationItems();
				// The form values go into the model's shared FnoParameters before the thread
				// starts, so storeFNO receives them.
				fnoParameters.setRevisionDescription(taDescription.getText());
				fnoParameters.setFinalRevision(cbFinalRevision.isSelected());
				logger.debug(localizationItems.infoFull("Before saving revision."));
				logger.debug("4207: before send to the server on save. start=[{}], end=[{}].", fnoParameters.getStartDate(), fnoParameters.getEndDate());
				// The progress dialog belongs to the designer's main window and is named
				// "SaveRevision"; executeInThread holds the work it runs.
				ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(
						designerMenu.getDesignerMainWindow().getMainWindow(), 
						GuiBundleHolder.getMessage(DesktopKeyHolder.SAVEREVISIONDIALOG_THREADANDPROGRESS),
						"SaveRevision", 
						SaveRevisionDialog.this.getPanel()) {
					
					/**
					 * Executes thread for saving FNO revision.  
					 * (non-Javadoc)
					 * @see com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog#executeInThread()
					 */
					protected void executeInThread() throws FnoNotFoundException, BusinessException {					
						FnoDOMDelegateImpl delegate = new FnoDOMDelegateImpl();
						LocalizationDelegateImpl locDelegate = new LocalizationDelegateImpl();
						
						// The filtered holder holds the same item objects as localizationItems, so
						// the status changes made by setSavedStatus below also show in it.
						LocalisationItems modifiedHolder = getModifiedLocalizations(localizationItems);						
						LocalisationItems savedHolder = locDelegate.saveLocalizationHolder(modifiedHolder, false);
						
						// Must follow the save: each sent item becomes STATUS_SAVED and, if it had
						// no id, takes the id the server returned for its message code.
						setSavedStatus(localizationItems, savedHolder);
						FNO currentFNO = fnoDomModel.getFno();
						
						// The main form is marked MODIFIED so that storeFNO handles it as changed.
						currentFNO.getMainForm().setState(ItemStateEnum.MODIFIED);
						// Computed after setSavedStatus, so every item that was MODIFIED or NEW is
						// now SAVED and is left out of this set.
						LocalisationItems locChangedItems = getModifiedLocalizations(localizationItems);
						FNO storedFNO = delegate.storeFNO(currentFNO, fnoParameters, locChangedItems);
						
						// A null id means the FNO had never been stored; storedFNO carries the id
						// the server assigned.
						if (currentFNO.getId() == null) {
							// The localisations saved above had no FNO to belong to yet
							modifiedHolder.setFnoID(storedFNO.getId());
							// The holder saved earlier is tagged with the new FNO id and saved a
							// second time.
							modifiedHolder.fillMessagesWithFnoId();
							locDelegate.saveLocalizationHolder(modifiedHolder, false);
							// The stored FNO is corrected, renamed for the captured language, put
							// into the model, and the declaration is reopened with it after the
							// open dialogs are disposed.
							FnoUtility.performRowFieldsCorrection(storedFNO);
							FnoUtility.replaceNamesInFno(storedFNO, localizationItems, language);
							fnoDomModel.setFno(storedFNO);
							designerMenu.disposeDialogs();
							mainWindow.openDeclaration(fnoDomModel);
						}
						
						// Runs for both new and existing FNOs, and acts on currentFNO even when
						// the model was switched to storedFNO above.
						currentFNO.getMainForm().setRecursiveSavedState();
						
						Set<Script> scripts = currentFNO.getScriptList();
						setSavedStatus(scripts);
						
						// Other screens read the saved FNO, its id and the SAVE_FNO action from
						// the shared RepositoryContext.
						context.setFno(storedFNO);
						context.setFnoID(storedFNO.getId());
						context.setAction(RepositoryContext.RepositoryAction.SAVE_FNO);
						
						ZSpecialFactory.invokeLater(new Runnable() { /** Code inside is executed in GUI thread. */
							/* (non-Javadoc)
							 * @see java.lang.Runnable#run()
							 */
							public void run() {
								designerMenu.setMenuItemsEnabled(true);
								parentFrame.dispose();
							}
						});
					}

					/** (non-Javadoc)
					 * @see com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog#doAfterGoodRun()
					 */
					@Override
					protected void doAfterGoodRun() {
						
					}
				};
				threadAndProgress.doRun();
			}
		});
	}
	
	/**
	 * Gets the modified localisation items.
	 * @param items - localisation items to be filtered.
	 * @return Only modified or new localisations. 
	 */
	private LocalisationItems getModifiedLocalizations(LocalisationItems items) {
		// Builds a new holder but reuses the item objects, keyed by their message codes; the input
		// holder is left unchanged.
		LocalisationItems newItems = LocalisationItems.createWithEmptyMaps();
		
		// For example, Russian items with statuses NEW, SAVED and MODIFIED give a result holding
		// the NEW and MODIFIED ones.
		for (LocalizationItemRUS itemRus : items.getRusLocalisations().values()) {
			Integer status = itemRus.getStatus();
			if (status == LocalizationItem.STATUS_MODIFIED || status == LocalizationItem.STATUS_NEW) {
				newItems.getRusLocalisations().put(itemRus.getMessageCode(), itemRus);
			}
		}
		
		for (LocalizationItemKZT itemKaz : items.getKazLocalisations().values()) {
			Integer status = itemKaz.getStatus();
			if (status == LocalizationItem.STATUS_MODIFIED || status == LocalizationItem.STATUS_NEW) {
				newItems.getKazLocalisations().put(itemKaz.getMessageCode(), itemKaz);
			}
		}
		
		return newItems;
	}
	
	/**
	 * Sets saved status for all the modified or new localisation items.
	 * @param items - localisations to be set status for.
	 * @param savedItems - saved localisations.
	 */
	private void setSavedStatus(LocalisationItems items, LocalisationItems savedItems) {
		Map<Long, LocalizationItemRUS> savedRus = savedItems.getRusLocalisations();
		Map<Long, LocalizationItemKZT> savedKaz = savedItems.getKazLocalisations();
		
		for (LocalizationItemRUS itemRus : items.getRusLocalisations().values()) {
			Integer status = itemRus.getStatus();
			if (status == LocalizationItem.STATUS_MODIFIED || status == LocalizationItem.STATUS_NEW) {
				itemRus.setStatus(LocalizationItem.STATUS_SAVED);
				// Only items that lack an id take the server id; an item absent from the saved
				// holder is still marked saved and keeps a null id.
				if (itemRus.getId() == null) {
					LocalizationItemRUS savedItem = savedRus.get(itemRus.getMessageCode());
					if (savedItem != null) {
						itemRus.setId(savedItem.getId());
					}
				}
			}
		}
		
		for (LocalizationItemKZT itemKaz : items.getKazLocalisations().values()) {
			Integer status = itemKaz.getStatus();
			if (status == LocalizationItem.STATUS_MODIFIED || status == LocalizationItem.STATUS_NEW) {
				itemKaz.setStatus(LocalizationItem.STATUS_SAVED);
				if (itemKaz.getId() == null) {
					LocalizationItemKZT savedItem = savedKaz.get(itemKaz.getMessageCode());
					if (savedItem != null) {
						itemKaz.setId(savedItem.getId());
					}
				}
			}
		}
	}
	
	
	/**
	 * A null or empty set does nothing, and null entries are skipped; each remaining script
	 * becomes SAVED.
	 */
	private void setSavedStatus(Set<Script> scripts) {
		if (scripts != null && scripts.size() > 0) {
			for (Script script : scripts) {
				if (script != null) {
					script.setState(ItemStateEnum.SAVED);
				}
			}
		}
	}
	
	/**
	 * Sets revision description text for corresponding field.
	 * @param descriptionText - text for field.
	 */
	private void setRevisionDescriptionText(String descriptionText) {
		taDescription.setText(descriptionText);
	}
}

package com.epam.sono.desktop2.repo;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalisationUtil;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.common.fno.DesignDeclaration;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelDesignerImpl;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.tree.StructuralFnoTree;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop.ui.repdesigner.LocalizationEntry;
import com.epam.sono.desktop.ui.repdesigner.utils.LocalizationUtils;

import java.util.HashMap;

/**
 * Class-holder for data related to opened repository.
 * <code>Context</code> uses singleton pattern for object management
 */
public final class RepositoryContext {
    /**
     * Only instance, built on the first call to context().
     */
    private static RepositoryContext context;

    /**
     * Represents Unique identifier of the last opened FNO.
     */
    private Long fnoID;

    /**
     * Represents UI DTO for repository.
     * Local side repository entity.
     */
    private FNO fno;

    /**
     * Defines type of action performed with repository right now
     */
    private static RepositoryAction action;

    private LocalisationItems localizationHolder;

    private HashMap<Long, LocalizationEntry> fnoDescrLocHolder = new HashMap<Long, LocalizationEntry>();

    /**
     * Client localization object
     */
    private Localizations language;

    /**
     * Boolean flag indicating whether current FNO was changed, but not saved.
     */
    private boolean currentFnoNotSaved;

    /**
     * Entries for property drown down lists in fno edit dialogs.
     */
    private ConstantEntries constants;

    /**
     * Hidden constructor. First time invocation
     * of the context results in current FNO repository
     * structure initialization
     */
    private RepositoryContext(){
        // The placeholder FNO takes the same id as fnoID, so getFnoID and getFno agree before any
        // FNO is opened.
        fnoID = 0L;
        fno = new FNO();
        fno.setId(fnoID);
        // action is static, so building the instance resets it to NONE.
        action = RepositoryAction.NONE;
        localizationHolder = LocalisationItems.createWithEmptyMaps();
        // Starts as unsaved; only setAction with SAVE_FNO clears this flag.
        currentFnoNotSaved = true;
        // A Kazakh locale selects KZT; any other locale falls back to RUS.
        if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
            language = Localizations.KZT;
        } else {
            language = Localizations.RUS;
        }
        // The key is the same literal as REP_LOCALE, so readers of that constant see this token.
        ClientContext.getInstance().setAttribute("rep.locale", language.getToken());
        constants = new ConstantEntries();
        // Drop-down entries are loaded once here, and getEntries serves this loaded set from then
        // on.
        constants.load();
    }

    /**
     * Receive RepositoryContext instance.
     * Create it if it was not created.
     *
     * @return Instance of RepositoryContext
     */
    public static RepositoryContext context() {
        // The first call runs the constructor, and with it the locale detection and constants
        // loading.
        if (context == null) {
            synchronized(RepositoryContext.class) {
                context = new RepositoryContext();
            }
        }
        return context;
    }

    /**
     * FNO Id.
     *
     * @return context for current FNO id
     */
    public synchronized Long getFnoID() {
        return fnoID;
    }

    /**
     * Set FNO Id
     *
     * @param fnoID - FNO id
     */
    public synchronized void setFnoID(Long fnoID) {
        this.fnoID = fnoID;
    }

    /**
     * Current fno UI DTO
     *
     * @return DTO
     */
    public synchronized FNO getFno() {
        return fno;
    }

    /**
     * Returns entries for property drow down lists.
     * @param type
     * @return entry
     */
    public Object getEntries (ConstantEntryType type) {
        return constants.get(type);
    }

    /**
     * Define FNO UI DTO for current context
     *
     * @param fno UI DTO
     */
    public synchronized void setFno(FNO fno) {
        this.fno = fno;
    }

    /**
     * Action
     *
     * @param action
     */
    public void setAction(RepositoryContext.RepositoryAction action) {
        // Any action other than SAVE_FNO, including NONE or null, marks the current FNO as
        // unsaved.
        this.currentFnoNotSaved = !RepositoryAction.SAVE_FNO.equals(action);
        RepositoryContext.action = action;
    }

    /**
     * Action
     *
     * @return action
     */
    public RepositoryContext.RepositoryAction getAction() {
        return action;
    }

    public synchronized void setLocalizationHolder(LocalisationItems localizationHolder) {
        this.localizationHolder = localizationHolder;
    }
    
    public synchronized LocalisationItems getLocalizationHolder() {
        return localizationHolder;
    }

    /**
     * Language
     *
     * @param lang language
     */
    public void setLanguage(Localizations lang) {
        this.language = lang;
    }

    /**
     * get localization language
     *
     * @return localization language
     */
    public Localizations getLanguage() {
        return language;
    }

    public void setFnoDescrLocHolder(HashMap<Long, LocalizationEntry> fnoDescrLocHolder) {
        this.fnoDescrLocHolder = fnoDescrLocHolder;
    }
    public HashMap<Long, LocalizationEntry> getFnoDescrLocHolder() {
        return this.fnoDescrLocHolder;
    }

    /**
     * Is current FNO not saved?
     *
     * @return true if fno not saved
     */
    public boolean isCurrentFnoNotSaved() {
        return currentFnoNotSaved;
    }

    /**
     * Repaint repository designer
     */
    public void repaintRedactor() {
        // Update repo Redactor repaint with new FNO DTO
        FnoDomModelDesignerImpl model = new FnoDomModelDesignerImpl(fno, this.localizationHolder);
        // A new designer model is built from the current fno and localization holder on every
        // repaint.
        CDesignerMenu.getRepoEditor().openDeclaration(model);
        CDesignerMenu.getRepoEditor().getPanel().repaint();
    }

    /**
     * Update repo Redactor repaint with new FNO DTO
     */
    public void repaintDesignerApplyLocalizations() {
         //Memorise old fno designed data
        DesignDeclaration declaration = (DesignDeclaration) CDesignerMenu.getRepoEditor().getDeclaration();
        Form form = declaration.getCurrentForm();
        // Falls back to the first tab when no form is open.
        int tabIndex = 0;
        if (declaration.getOpenedForm() != null) {
                    tabIndex = declaration.getOpenedForm().getTabbedPane().getSelectedIndex();
        }
         // Apply new localized names to fno
         LocalisationUtil.fillFnoWithSpecifiedLanguageLocalizations(fno, LocalizationUtils.getCurrentLocalizations());
         
         // The declaration is updated in place, so the form and tab captured above can be restored
         // afterwards.
         CDesignerMenu.getRepoEditor().updateDeclaration(new FnoDomModelDesignerImpl(fno, this.localizationHolder));
         // Update trees component with new names
         StructuralFnoTree tree = (StructuralFnoTree) declaration.getFnoTree();

         FnoModel dataModel = declaration.getFnoModel();

         // Refreshes each form title in the tree so the newly applied localized names appear.
         if (!dataModel.getForms().isEmpty()) {
             for (Form fnoForm : dataModel.getForms().keySet()) {
                 tree.updateFormTitle(fnoForm);
             }
         }

         FormChooseListener chooseListener = declaration.getFormChooseListener();
             if (chooseListener != null) {
                 // Re-announces the remembered form to the listener before it is made current
                 // again.
                 chooseListener.formChosen(form);
             }

         declaration.setCurrentForm(form);
         if (declaration.getOpenedForm() != null) {
             declaration.getOpenedForm().refresh();
             // Restores the tab that was selected before the localizations were applied.
             declaration.getOpenedForm().getTabbedPane().setSelectedIndex(tabIndex);
         }
        
    }

    /**
     * Returns localized value for Fno description with messageCode equal to  specified value
     * @param messageCode specified value
     * @return localized value for Fno description
     */
    public String getLocalizedValueForFnoDescr (Long messageCode) {
        String result = "";
        LocalizationEntry locEntry = this.fnoDescrLocHolder.get(messageCode);
        // Returns an empty string both for an unknown messageCode and for an entry with a null
        // value, so callers never receive null.
        if (locEntry == null) {
            return "";
        }

        result = locEntry.getLocalizedValue();
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Actions with repository
     */
    public static enum RepositoryAction {
        NONE, CREATE_FNO, SAVE_FNO
    }

    /**
     * Attribute key under which the constructor stores the repository language token.
     */
    public final static String REP_LOCALE = "rep.locale";
}

/*
 * Builds and drives the tabbed Swing view of one form, with one CFnoPage per sheet of the form.
 * initStaticComponents creates the panel and the tab pane, and setForm picks the row
 * auto-enumerator. The listener lists, script delegate and large-DB group must be set before the
 * first initDynamicComponents, because that pass, in DRAW mode, copies them into freshly built
 * pages. Later a caller sets a regim (FOCUS, SEARCH, or a row add or remove) and calls
 * initDynamicComponents. That call forwards the work to the pages and then falls back to DRAW. The
 * selected tab is tracked in openedPageIndex.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.delegate.ScriptWorkDelegate;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorHelper;
import com.epam.sono.app.helper.autonumbering.factory.LargeFNOAutoEnumeratorFactory;
import com.epam.sono.app.helper.autonumbering.factory.MultipleFNOAutoEnumeratorFactory;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.LargeLocalDBException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.event.FormKeyListener;
import com.epam.sono.desktop.ui.common.fno.event.IFieldActionListener;
import com.epam.sono.desktop.ui.common.fno.event.IFieldKeyListener;
import com.epam.sono.desktop.ui.common.fno.page.CFnoPage;
import com.epam.sono.desktop.ui.np.filling.SheetNavigator;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.PageChooseListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CForm implements IControllerLife {

    private CDeclaration declaration;
    private JPanel documentWindow;
    private JTabbedPane tabbedPane;

    private List<CFnoPage> fnoPages;

    private Form form;
    private Field focusedField;
    /**
     * Handed to every page each time the tabs are rebuilt.
     */
    private Set<Field> invalidFields;
    private List<String> foundFieldNames;

    /**
     * The listener lists below are read only when pages are built. Replacing one through its
     * setter reaches the pages only at the next openTabs.
     */
    private List pgElementListenerList;
    private List pgViewItemsListenerList;
    private List pgWidgetListenerList;
    private List<PageChooseListener> pgPageChooseListenerList;
    private List<IFieldActionListener> actionListenerList;
    private List<IFieldKeyListener> keyListenerList;
    private List<FormKeyListener> formKeyListenerList;
    /**
     * Decides what the next initDynamicComponents does. It is reset to DRAW after every such call.
     */
    private Regim regim;
    /**
     * Holds the selected tab index, or -1 when the pane has no tabs.
     */
    private int openedPageIndex;
    private boolean tabListenersAdded;
    /**
     * Stays false unless a caller enables it. It is passed to each page.
     */
    private Boolean drawInvisibleFields = false;
    private ScriptWorkDelegate calc;
    private LargeLocalDBGroup largeDBGroup;

    private JLabel fnoVersionLabel = new JLabel();

    private FNOAutoEnumerator autoEnumerator;

    private static final Logger LOGGER = Logger.getLogger(CForm.class);

    public CForm(CDeclaration declaration) {
        this.declaration = declaration;
    }

    @Override
    public void initStaticComponents() {
        // Starting in DRAW makes the first initDynamicComponents build the tabs.
        regim = Regim.DRAW;
        foundFieldNames = new ArrayList<String>();

        SheetNavigator sndNavigation = new SheetNavigator();
        sndNavigation.setControlledForm(this);
        documentWindow = new JPanel();
        JPanel titlePanel = new JPanel();
        titlePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        titlePanel.setLayout(new BorderLayout());
        titlePanel.add(fnoVersionLabel, BorderLayout.EAST);
        tabbedPane = ComponentFactory.getContainerFactory().createScrollableTabbedPane();
        tabListenersAdded = false;

        documentWindow.setLayout(new GridBagLayout());
        // Row 0 holds the version label across both columns, and its zero vertical weight keeps it
        // from growing. Row 1 holds the tab pane, which takes the extra height.
        documentWindow.add(titlePanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0, GridBagConstraints.EAST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        documentWindow.add(tabbedPane, new GridBagConstraints(0, 1, 2, 1, 2.0, 3.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    }

    public CDeclaration getDeclaration() {
        return declaration;
    }

    public FNOAutoEnumerator getAutoEnumerator() {
        return autoEnumerator;
    }

    /**
     * Chooses how multiple rows are numbered. A large form gets an enumerator backed by its local
     * DB. An ordinary form with multiple rows gets a model-based enumerator, or has its enumerator
     * removed when auto-enumeration is unavailable. Any other form keeps autoEnumerator as it was.
     */
    public void setForm(Form form) {
        this.form = form;
        if (FnoHelper.shouldProcessAsLargeForm(getDeclaration().getFnoModel(), form)) {
            try {
                List<DeclarationTypeEnum> declarationTypes = getDeclarationTypes();
                autoEnumerator = LargeFNOAutoEnumeratorFactory.getInstance(declarationTypes, getDeclaration()
                        .getFnoModel().getFno(), form, getDeclaration().getLargeDBGroup().getLargeLocalDB(
                        form.getNameWithMultipliedNumber()));
            } catch (LargeLocalDBException llde) {
                // A local DB failure is rethrown unchecked, with the form name added, so callers
                // of setForm do not have to handle it.
                throw new RuntimeException("Unable to initialize auto-enumerator, form name is: "
                        + form.getFormName(), llde);
            }
        } else {
            // Множественные строки на обычной форме нумеруются автоматически не для всех версий форм.
            // Если автонумерация недоступна, автонумератор этой формы удаляется из модели.
            // A form the designer has not saved yet has no document version (code and version) to number rows by
            if (FnoHelper.hasMultipleRow(form) && getDeclaration().getFnoModel().getFno().getDocVersion() != null) {
                if (FnoDataHelper.isAutoEnumerateAvailableForFno328(getDeclaration().getFnoModel().getFnoData())) {
                    List<DeclarationTypeEnum> declarationTypes = getDeclarationTypes();
                    autoEnumerator = MultipleFNOAutoEnumeratorFactory.getInstance(declarationTypes, getDeclaration()
                            .getFnoModel(), form);
                } else {
                    getDeclaration().getFnoModel().deleteFNOAutoEnumerator(form.getFormName(),
                            form.getMultipliedNumber());
                }
            }
        }
    }

    /**
     * Uses the types stored in the data when they exist. Otherwise it starts from an empty list
     * and adds REGULAR only for the code and version flagged as a special case, so the result may
     * be empty. fnoData must not be null, because its code and version are read.
     */
    private List<DeclarationTypeEnum> getDeclarationTypes() {
        FnoData fnoData = getDeclaration().getFnoModel().getFnoData();
        List<DeclarationTypeEnum> declarationTypes;
        if (com.epam.sono.business.common.util.FnoDataHelper.isExistDeclarationTypes(fnoData)) {
            declarationTypes = FnoDataHelper.defineFnoTypeList(fnoData);
        } else {
            declarationTypes = new ArrayList<DeclarationTypeEnum>();
            if (com.epam.sono.business.common.util.FnoDataHelper.specialCaseEmulateDeclarationType(fnoData.getCode(),
                    fnoData.getVersion())) {
                declarationTypes.add(DeclarationTypeEnum.REGULAR);
            }
        }
        return declarationTypes;
    }

    @Override
    public void initDynamicComponents() {

        // Each regim other than DRAW updates the existing pages instead of rebuilding them. So
        // fnoPages must already exist from an earlier DRAW pass that had a declaration. Without
        // it, the page loops would fail on a null list.
        switch (regim) {
            case DRAW:
                openTabs();
                break;
            case FOCUS:
                focusField();
                // Clearing the field after use keeps a later FOCUS pass from jumping back to the
                // same field.
                setFocusedField(null);
                break;
            case SEARCH:
                searchProcess();
                break;
            case ADD_ROW:
                updatePages(Regim.ADD_ROW);
                break;
            case REMOVE_ROW:
                updatePages(Regim.REMOVE_ROW);
                break;
            case AUTO_ADD_ROW:
                updatePages(Regim.AUTO_ADD_ROW);
                break;
            default:
                break;
        }

        // Resetting here means one regim affects only a single pass, and the next call redraws
        // unless a caller sets a regim again.
        regim = Regim.DRAW;
    }

    /**
     * Every page gets the same row regim and refreshes itself. Afterwards the window is
     * re-validated once, so its layout picks up any rows that were added or removed.
     */
    private void updatePages(Regim regim) {
        for (CFnoPage page : fnoPages) {
            LOGGER.debug("start------------" + page.getSheet().getPageName());
            page.setRegim(regim);
            page.initDynamicComponents();
            LOGGER.debug("end------------" + page.getSheet().getPageName());
        }
        documentWindow.validate();
    }

    /**
     * Every page receives the current list of found names and redraws in SEARCH mode. No validate
     * call follows here.
     */
    private void searchProcess() {
        for (CFnoPage page : fnoPages) {
            page.setRegim(Regim.SEARCH);
            page.setFoundFieldNames(getFoundFieldNames());
            page.initDynamicComponents();
        }
    }

    /**
     * Takes the field's own sheet, or, when the field has none, the sheet of its row. It then
     * selects that sheet's tab. A position past the last tab falls back to tab 0; for example,
     * position 5 with three tabs selects tab 0. The method returns null, changing no tab, when no
     * field is focused.
     */
    private Sheet focusTab() {
        Sheet sheet = null;
        if (focusedField != null) {
            int position;
            if (focusedField.getSheet() != null) {
                sheet = focusedField.getSheet();
                position = sheet.getSheetPosition();
            } else {
                sheet = focusedField.getRow().getSheet();
                position = sheet.getSheetPosition();
            }
            if (position < tabbedPane.getTabCount()) {
                tabbedPane.setSelectedIndex(position);
            } else {
                tabbedPane.setSelectedIndex(0);
            }
        }
        return sheet;
    }

    /**
     * Pages are matched to the sheet by page name. Only the first matching page is put into FOCUS
     * mode, and the loop stops there.
     */
    private void focusField() {
        Sheet sheet = focusTab();
        if (sheet != null) {
            for (CFnoPage page : fnoPages) {
                if (page.getSheet().getPageName().equals(sheet.getPageName())) {
                    page.setRegim(Regim.FOCUS);
                    page.setFocusedField(focusedField);
                    page.initDynamicComponents();
                    documentWindow.validate();
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds every page from scratch on each call, clearing the old tabs first. With no
     * declaration, nothing happens and fnoPages keeps its previous value. An empty version string
     * leaves the label's earlier text unchanged.
     */
    private void openTabs() {
        if (declaration == null)
            return;

        String fnoVersion = this.declaration.getFnoVersion();
        if (!StringUtil.isEmptyString(fnoVersion)) {
            fnoVersionLabel.setText(fnoVersion);
        }

        fnoPages = new ArrayList<CFnoPage>();
        // A new selection model is made for each rebuild, so sharing applies only among the pages
        // built in the same call.
        ListSelectionModel largeFormTableSelectionModel = new DefaultListSelectionModel();
        largeFormTableSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabbedPane.removeAll();
        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            // Each page is given all its collaborators and its sheet before its first
            // initDynamicComponents, since that call draws the page from them.
            CFnoPage fnoPage = new CFnoPage(this);
            fnoPage.initStaticComponents();
            fnoPage.setInvalidFields(getInvalidFields());
            fnoPage.setListenerList(pgElementListenerList);
            fnoPage.setViewItemListenerList(pgViewItemsListenerList);
            fnoPage.setWidgetListenerList(pgWidgetListenerList);
            fnoPage.setActionListenerList(actionListenerList);
            fnoPage.setKeyListenerList(keyListenerList);
            fnoPage.setFormKeyListenerList(formKeyListenerList);
            fnoPage.setDrawInvisibleFields(drawInvisibleFields);
            fnoPage.setModel(sheet);
            fnoPage.setScriptDelegate(calc);
            fnoPage.setLargeDBGroup(largeDBGroup);
            fnoPage.initDynamicComponents();

            // Большие таблицы всех листов используют общую модель выбора строк
            if (fnoPage.isLarge()) {
                fnoPage.getLargeDataTable().getTable().setSelectionModel(largeFormTableSelectionModel);
            }

            String tabName = sheet.getTitle();
            tabbedPane.addTab(tabName, fnoPage.getPanel());
            fnoPages.add(fnoPage);
        }
        // Swing selects the first tab when one is added to an empty pane, so after a rebuild this
        // is 0 if there is at least one sheet, or -1 if there are none.
        openedPageIndex = tabbedPane.getSelectedIndex();

        // The tab pane outlives rebuilds. Without this flag, every refresh would stack another
        // copy of both listeners.
        if (tabListenersAdded) {
            return;
        }
        tabListenersAdded = true;

        // При смене вкладки завершаем редактирование в больших таблицах
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                declaration.stopEditingInLargeDataTables();
                openedPageIndex = tabbedPane.getSelectedIndex();
            }
        });

        tabbedPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // По щелчку правой кнопкой на вкладке сообщаем, какой лист выбран
                if (getPgPageChooseListenerList() != null && e.getButton() == MouseEvent.BUTTON3) {
                    for (PageChooseListener pageChooseListener : getPgPageChooseListenerList()) {
                        pageChooseListener.pageChosen(getOpenedSheet());
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
    }

    public JComponent getPanel() {
        return documentWindow;
    }

    /**
     * Re-creates all pages from the current form and collaborators, as a DRAW pass does.
     */
    public void refresh() {
        openTabs();
    }

    public int getOpenedPageIndex() {
        return openedPageIndex;
    }

    /**
     * Needs pages to have been built and a tab to be selected. With -1 or a null fnoPages, the
     * lookup fails.
     */
    public Sheet getOpenedSheet() {
        return fnoPages.get(getOpenedPageIndex()).getSheet();
    }

    /**
     * Besides storing the list, this appends a listener to the caller's own list, so the list must
     * be mutable. Calling this twice adds the listener twice. The form field is read here, so the
     * listener is added only if setForm has already been called.
     */
    public void setPgElementListenerList(List pgElementListenerList) {
        this.pgElementListenerList = pgElementListenerList;

        final FnoModel fnoModel = getDeclaration().getFnoModel();
        if (FnoHelper.shouldProcessAsLargeForm(fnoModel, form) || FnoHelper.hasMultipleRow(form)) {
            pgElementListenerList.add(new FieldChooseListener() {
                @Override
                public void fieldChosen(Field field, JComponent c) {
                    // The declaration types and the large-form check are worked out again on every
                    // field choice, so they reflect the data at that moment.
                    List<DeclarationTypeEnum> declarationTypeList = FnoDataHelper.defineFnoTypeList(fnoModel
                            .getFnoData());
                    if (FNOAutoEnumeratorHelper.isFieldAffectsAutoNumbering(field.getFieldName())) {
                        if (FnoHelper.shouldProcessAsLargeForm(fnoModel, form)) {
                            // Caches are refreshed only when the factory reports that the
                            // enumerator actually changed.
                            if (LargeFNOAutoEnumeratorFactory.changeEnumerator(getDeclaration().getLargeDBGroup(),
                                    declarationTypeList)) {
                                // Нумератор сменился - обновляем кэши больших таблиц
                                getDeclaration().updateLargeCaches();
                            }
                        } else {
                            fnoModel.changeFNOAutoEnumerator();
                        }
                    }
                }

                @Override
                public void fieldUnchosen(Field field, JComponent c) {
                }
            });
        }
    }

    public void setPgWidgetListenerList(List pgWidgetListenerList) {
        this.pgWidgetListenerList = pgWidgetListenerList;
    }

    public List<CFnoPage> getFnoPages() {
        return fnoPages;
    }

    public Form getForm() {
        return form;
    }

    public void setFocusedField(Field focusedField) {
        this.focusedField = focusedField;
    }

    public Field getFocusedField() {
        return focusedField;
    }

    public Set<Field> getInvalidFields() {
        return invalidFields;
    }

    public void setInvalidFields(Set<Field> invalidFields) {
        this.invalidFields = invalidFields;
    }

    public void setActionListenerList(List<IFieldActionListener> actionListenerList) {
        this.actionListenerList = actionListenerList;
    }

    public void setKeyListenerList(List<IFieldKeyListener> keyListenerList) {
        this.keyListenerList = keyListenerList;
    }

    public List<String> getFoundFieldNames() {
        return foundFieldNames;
    }

    public void setFoundFieldNames(List<String> foundFieldNames) {
        this.foundFieldNames = foundFieldNames;
    }

    public void setRegim(Regim regim) {
        this.regim = regim;
    }

    public void setFormKeyListenerList(List<FormKeyListener> formKeyListenerList) {
        this.formKeyListenerList = formKeyListenerList;
    }

    public void setPgViewItemsListenerList(List pgViewItemsListenerList) {
        this.pgViewItemsListenerList = pgViewItemsListenerList;
    }

    public List<PageChooseListener> getPgPageChooseListenerList() {
        return pgPageChooseListenerList;
    }

    public void setPgPageChooseListenerList(List<PageChooseListener> pgPageChooseListenerList) {
        this.pgPageChooseListenerList = pgPageChooseListenerList;
    }

    public void setDrawInvisibleFields(Boolean drawInvisibleFields) {
        this.drawInvisibleFields = drawInvisibleFields;
    }

    public void setScriptDelegate(ScriptWorkDelegate scriptDelegate) {
        this.calc = scriptDelegate;
    }

    public void setLargeDBGroup(LargeLocalDBGroup largeDBGroup) {
        this.largeDBGroup = largeDBGroup;
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }
}

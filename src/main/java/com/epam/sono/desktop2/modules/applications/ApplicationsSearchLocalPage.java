/*
 * Lists the declarations held in the local repository for the current taxpayer profile, and lets
 * the user open, delete, copy to a draft or sync them with the server. The filter shows the
 * profile's RNN and BIN as read-only fields, and its search button runs the inherited search. Each
 * table selection change re-enables the open actions and then re-derives the delete and copy
 * buttons from the row's status text and the user's permissions. The sync button's enabled state
 * is shared: a manual sync or a sync observer event turns it off until a finishing event arrives.
 * Delete is only allowed while that button is enabled.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.exception.KeyStoreInvalidException;
import com.epam.sono.app.helper.fno.save.AbstractDeclarationSaveStrategy;
import com.epam.sono.app.helper.fno.save.SaveDeclarationStrategyFactory;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.security.ClientKeyStore;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.app.util.sync.SyncEvent;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncServiceEnum;
import com.epam.sono.app.util.sync.SyncStatus;
import com.epam.sono.app.util.syncselect.SyncSelectHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncModuleEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.settings.SyncKeyHolder;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>
 * Page for search filled document from local repository.
 * </p>
 *
 *         <p>
 *         Package: com.epam.sono.desktop2.modules.applications
 *         </p>
 */
public class ApplicationsSearchLocalPage extends ApplicationsSearchPage {

    /**
     * Minimum gap in milliseconds between the last FNO module update and a manual sync; 30000
     * means 30 seconds.
     */
    private static final int SYNC_INTERVAL = 30000;
    
    private static final Logger       LOGGER           = Logger.getLogger(ApplicationsSearchLocalPage.class);

    /**
     * Status keys that the compare method turns into display text and matches against a row's
     * status.
     */
    private static final ResourceKeyHolder      DRAFT            = DesktopKeyHolder.MYFNOTABLE_DRAFT;
    private static final ResourceKeyHolder      NOT_ACCEPTED     = DesktopKeyHolder.MYFNOTABLE_NOT_ACCEPTED;
    private static final ResourceKeyHolder      WAITING_TO_NK    = DesktopKeyHolder.MYFNOTABLE_WAITING_TO_NK;
    private static final ResourceKeyHolder      WAITING_TO_UO    = DesktopKeyHolder.MYFNOTABLE_WAITING_TO_UO;
    private static final ResourceKeyHolder      XML_LOAD_ERROR   = DesktopKeyHolder.MYFNOTABLE_XML_LOAD_ERROR;
    private static final ResourceKeyHolder      TECHNICAL_ERROR  = DesktopKeyHolder.MYFNOTABLE_TECHNICAL_ERROR;
    private static final ResourceKeyHolder      ERROR_NO_XML     = DesktopKeyHolder.MYFNOTABLE_ERROR_NO_XML;

    private static final String       COPY_FAILED      = GuiBundleHolder.getMessage(DesktopKeyHolder.APPLICATION_SEARCH_COPY_FAILED);
    private static final String       COPY_DB_FAILED   = GuiBundleHolder.getMessage(DesktopKeyHolder.APPLICATION_SEARCH_COPY_DB_FAILED);

    private static final String       FNO_MISSING      = GuiBundleHolder.getMessage(DesktopKeyHolder.APPLICATION_SEARCH_FNO_MISSING);

    private static          final String       COPY_TITLE   = GuiBundleHolder.getMessage(DesktopKeyHolder.APPLICATION_SEARCH_COPY_TITLE);
    private static final String       FNO_DELETE_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.APPLICATION_SEARCH_FNO_DELETE_TITLE);
    private static          final String       FNO_DELETE       = GuiBundleHolder.getMessage(DesktopKeyHolder.APPLICATION_SEARCH_FNO_DELETE);

    /**
     * Static, so every page instance shares the same data and status delegates.
     */
    private static FnoDataDelegate    fnoDatadelegate  = new FnoDataDelegateImpl();
    private static TabDelegate        tabDelegate      = new TabDelegateImpl();

    private ZModuleMenuAction          viewItem;
    private ZwButton                  viewBtn;

    private ZwButton                  copyBttn;

    private ZwButton                  syncBttn;

    private ZwButton                  deleteBttn;

    /**
     * Ten column keys, in the same order as the ten values built by fillRow in initModel.
     */
    private static ResourceKeyHolder[] columnNames      = { DesktopKeyHolder.MYFNOTABLEMODEL_RNN, SuspensionKeyHolder.SUSPENSION_IIN,
            SuspensionKeyHolder.APPLICATION_TITLE, DesktopKeyHolder.MYFNOTABLEMODEL_DATE, DesktopKeyHolder.MYFNOTABLEMODEL_STATUS, DesktopKeyHolder.MYFNOTABLEMODEL_NOTICES,
            DesktopKeyHolder.MYFNOTABLEMODEL_NOTE, DesktopKeyHolder.MYFNOTABLEMODEL_FNO_CODE, DesktopKeyHolder.MYFNOTABLEMODEL_VERSION, DesktopKeyHolder.MYFNOTABLEMODEL_ID };

    private ZwTextField               rnnField;

    /**
     * Creates new instance.
     * 
     * @param npDeclarationOpener - {@link NPDeclarationOpener} instance
     */
    public ApplicationsSearchLocalPage(NPDeclarationOpener npDeclarationOpener) {
        super(npDeclarationOpener);
    }

    /** {@inheritDoc} */
    @Override
    protected ZwBox initActions() {
        // Buttons must exist before initListeners attaches handlers to them, so this order cannot
        // be swapped.
        ZwBox buttons = initButtons();
        initListeners();
        return buttons;
    }

    /**
     * Initializes action buttons.
     * 
     * @return created container with {@link ZwButton}s
     */
    private ZwBox initButtons() {
        // View, delete and copy start disabled because nothing is selected yet; the selection
        // listener and permission checks enable them later. Sync starts enabled.
        ZwBox buttonBox = ContainerFactory.box( true, false );

        viewBtn = ComponentFactory.button(CommonKeyHolder.OPEN, "/page.png" );
        viewBtn.setEnabled( false );

        deleteBttn = ComponentFactory.button(CommonKeyHolder.DELETE, "/cross.png" );
        deleteBttn.setEnabled( false );

        copyBttn = ComponentFactory.button(DesktopKeyHolder.MYFNOTABLE_COPY, "/page_copy.png" );
        copyBttn.setEnabled( false );

        buttonBox.addAndJam2Begin( viewBtn );
        buttonBox.strut( 5 );
        buttonBox.addAndJam2Begin( deleteBttn );
        buttonBox.strut( 5 );
        buttonBox.addAndJam2Begin( copyBttn );
        buttonBox.strut( 5 );
        
        syncBttn = ComponentFactory.button(SuspensionKeyHolder.APPLICATION_SYNC, "/reload.png" );
        syncBttn.setEnabled( true );
        buttonBox.addAndJam2Begin( syncBttn );
        
        viewItem = ZFactory.moduleMenuAction(CommonKeyHolder.OPEN, 1);
        viewItem.setEnabled( false );

        // The popup menu's open item mirrors the view button and is enabled by the same selection
        // listener.
        resultTable.setPopupItems(viewItem);

        return buttonBox;
    }

    /**
     * @see ApplicationsSearchPage#initModel()
     */
    @Override
    protected ApplicationsTableModel initModel() {
        // Builds the local variant of the table model, since isServer returns false here.
        return new ApplicationsTableModel( isServer(), columnNames ) {

            /**
             * The serialVersionUID
             */
            private static final long serialVersionUID = 6989006822853914723L;

            /**
             * @see ApplicationsTableModel#getHiddenColumnCount()
             */
            @Override
            public int getHiddenColumnCount() {
                // Reports three columns; the last three values of each row are code, version and
                // ID, which openFno, copyFno and deleteFno read back through the data model.
                return 3;
            }

            /**
             * @see ApplicationsTableModel#fillRow(NPFnoSearchResultDTO, ResourceKeyHolder, StringBuilder)
             */
            @Override
            protected Object[] fillRow(NPFnoSearchResultDTO searchResultDTO, ResourceKeyHolder notifications, StringBuilder notes) {
                // Status comes from the processing status when it is non-empty, otherwise from the
                // document status, and is then conjugated. For example, an empty processing status
                // with a document status of S shows PleaUtil.conjugateStatus(S). The BIN column
                // always shows the page's current profile BIN, not a per-row value.
                return new Object[] {
                        searchResultDTO.getPayerRnn(),
                        ApplicationsSearchLocalPage.this.taxPayerProfile.getBin(),
                        ApplicationsSearchLocalPage.this.getFnoName( searchResultDTO.getCode(), searchResultDTO.getVersion() ),
                        searchResultDTO.getSubmitDate(),
                        PleaUtil.conjugateStatus( (StringUtil.isEmptyString(searchResultDTO.getDocProcessingStatus())? searchResultDTO.getDocStatus() : searchResultDTO.getDocProcessingStatus()) ),
                        notifications,
                        notes.toString(),
                        searchResultDTO.getCode(),
                        searchResultDTO.getVersion(),
                        searchResultDTO.getId() };
            }
        };
    }

    /**
     * @see ApplicationsSearchPage#initFilter()
     */
    @Override
    protected ZwPanel initFilter() {

        // Relies on the parent filter being a ZwBox; any other panel type would fail this cast.
        ZwBox filterBox = (ZwBox) super.initFilter();

        // The RNN field is disabled and prefilled from the profile, so the search always targets
        // the current taxpayer; profileChange refreshes its text.
        rnnField = ComponentFactory.textField();
        rnnField.setText( taxPayerProfile.getRnn() );
        rnnField.setEnabled( false );
        rnnField.setFixWidth( 300 );

        addRnnValidators( rnnField );

        filterBox.strut( 5 );
        filterBox.add( labelEdit( SuspensionKeyHolder.SUSPENSION_RNN, rnnField ) );
        filterBox.strut( 5 );

        ZwTextField iinField = ComponentFactory.textField();
        iinField.setEnabled( false );
        iinField.setText( taxPayerProfile.getBin() );
        iinField.setFixWidth( 300 );
        filterBox.strut();
        filterBox.add( labelEdit( SuspensionKeyHolder.SUSPENSION_IIN, iinField ) );

        filterBox.strut( 5 );

        // The inherited search button gets its handler here and is appended after the RNN and BIN
        // fields.
        btSearch.addActionListener( new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                search();
            }
        });

        filterBox.add( btSearch );

        filterBox.strut( 50 );

        return filterBox;
    }

    /** 
     * Initializes listeners.
     */
    private void initListeners() {

        // Subscribes to global sync notifications so the table reloads and the sync button is
        // re-enabled when a sync finishes.
        SyncManager.getInstance().addObserver(new SyncEventObserver());

        viewBtn.addActionListener( new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();
            }
        });

        syncBttn.addActionListener( new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                syncFno();
            }
        });

        copyBttn.addActionListener( new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                copyFno();
            }
        });

        viewItem.addActionListener( new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();
            }
        });

        deleteBttn.addActionListener( new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                deleteFno();
            }
        });

        // Any selection turns on both open actions. checkPermissions then decides delete and copy
        // from the selected row's status.
        ListSelectionListener selListener = new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                int row = resultTable.getSelectedRow();
                boolean isSelected = row != -1;
                        viewBtn.setEnabled( isSelected );
                        viewItem.setEnabled( isSelected );
                        checkPermissions();
                    }
        };

        resultTable.getSelectionModel().addListSelectionListener( selListener );
    }

    /** 
     * @see ApplicationsSearchPage#checkPermissions()
     */
    @Override
    public void checkPermissions() {
        // Sets the delete and copy buttons; both read the current selection, so it is called again
        // on every selection change.
        checkDeleteFnoPermission();
        checkInputFnoPermission();
    }

    /** 
     * @see ApplicationsSearchPage#profileChange()
     */
    @Override
    protected void profileChange() {
        super.profileChange();
        // Keeps the read-only RNN field in step with the newly chosen profile after the parent has
        // switched it.
        rnnField.setText( taxPayerProfile.getRnn() );
    }

    /**
     * Sync filled declaration list.
     */
    private void syncFno() {
        // Time left in the cooldown is the last update time plus 30 s minus now. Example: a last
        // update 10 s ago gives 30000 - 10000 = 20000 ms, so a warning reports 30 and 20 seconds.
        // A null last update counts as time zero, which makes the result negative and lets the
        // sync run.
        SyncModule module = SyncSelectHelper.getInstance().getSyncModule(SyncModuleEnum.FNO_MODULE);
        long interval = (SYNC_INTERVAL + (module.getLastUpdate()!= null? module.getLastUpdate().getTime() : 0)) - new Date().getTime();
        if (interval < 0) {
            // Disabled before starting; SyncEventObserver re-enables it only on a finishing event.
            // Until then delete stays blocked as well.
            syncBttn.setEnabled( false );
            // Syncs both declarations and notifications in one immediate run.
            SyncServiceEnum[] services = {SyncServiceEnum.FNO,SyncServiceEnum.NOTIFICATION};
            SyncManager.getInstance().executeNow(services,true);
        }else {
            JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(SyncKeyHolder.SYNCSELECT_STARTREPEAT_MSG_APPLICATION, (SYNC_INTERVAL/1000), interval/1000), GuiBundleHolder.getMessage(SyncKeyHolder.SYNCSELECT_STARTREPEAT_TITLE), JOptionPane.WARNING_MESSAGE);
        }
    }
    
    /**
     * Returns the localized message in Russian locale by given key.
     * @param key - {@link ResourceKeyHolder} instance
     * @return localized message
     */
    private String getRusMessage(ResourceKeyHolder key) {
        // Always resolves the key in LocaleUtil.RUS_LOCALE, regardless of the UI locale, so status
        // comparisons use one fixed language.
        return BundleHelper.getMessageExtended(GuiBundleHolder.class, key, LocaleUtil.RUS_LOCALE, false);
    }

    /**
     * Open the selected declaration.
     */
    private void openFno() {
        int row = resultTable.getSelectedRow();

        if (row != -1) {
            String code      = dataModel.getFnoCode(row);
            Integer version = dataModel.getFnoVersion(row);
            Long    docId   = dataModel.getId(row);
            // Drafts open in CLIENT_NP mode; every other status opens in REVIEW mode. A null
            // status also falls back to REVIEW.
            EditorMode editorMode = EditorMode.REVIEW;
            String status = dataModel.getStatus( row );
            if (status != null && compare( DRAFT, status )) {
                editorMode = EditorMode.CLIENT_NP;
            }
            npOpener.openFilledDeclaration( code, version, docId, editorMode );
        }
    }

    /**
     * Copy current selected declaration to draft
     */
    private void copyFno() {
        // Re-evaluates copy permission for the current row before acting, so a stale enabled state
        // cannot start a copy.
        checkInputFnoPermission();

        if ( !copyBttn.isEnabled() ) {
            return;
        }

        int row = resultTable.getSelectedRow();

        if (row != -1) {

            Long    docId   = dataModel.getId(row);

            try {

                // A null result skips the copy silently, but the table is still refreshed below.
                FnoData fnoData = fnoDatadelegate.findFnoDataByDocId(docId, false);

                if (fnoData != null) {

                    TabDocStatus status = tabDelegate.findDocStatusByDocId(docId);

                    // Looks up the large-data group of the source document before its document ID
                    // is cleared.
                    LargeLocalDBGroup oldGroup = LargeLocalDBGroup.existingInstance(fnoData, status);

                    // Clearing the document ID makes the following call create a group for a new
                    // document instead of returning the source one.
                    fnoData.setDocumentId(null);

                    LargeLocalDBGroup newGroup = LargeLocalDBGroup.newInstanceIfNotExists(fnoData, status);

                    LargeLocalDB[] oldDBs = oldGroup.getAllLargeLocalDBs();
                    LargeLocalDB[] newDBs = newGroup.getAllLargeLocalDBs();

                    // Copies each storage by position, so both groups must return their stores in
                    // the same order and with at least as many new entries as old ones.
                    for (int index = 0; index < oldDBs.length; index++) {
                        oldDBs[index].copyTo(newDBs[index]);
                    }

                    FnoModel fnoModel = new FnoModel();
                    // Loads the form definition for the record's code and version so the save
                    // strategy can store the copy as a draft.
                    fnoModel.setFno(new FnoDOMDelegateImpl().getFNO(fnoData.getCode(), fnoData.getVersion(), null));
                    fnoModel.setFnoData(fnoData);

                    AbstractDeclarationSaveStrategy saveStrategy = SaveDeclarationStrategyFactory.getInstance()
                            .getSaveStrategy(FnoSaveCaseEnum.SAVE_DRAFT, fnoModel);

                    // The callback supplies only the freshly filled large-data group. Every other
                    // hook returns null, as a draft save here needs no key store, profile, export
                    // or existing document.
                    saveStrategy.saveOrSendFno(new AbstractDeclarationSaveStrategy.SaveDeclarationCallback() {

                        /**
                         * @see AbstractDeclarationSaveStrategy.SaveDeclarationCallback#requestClientKeyStore()
                         */
                        @Override
                        public ClientKeyStore requestClientKeyStore() throws KeyStoreInvalidException {
                            return null;
                        }

                        /**
                         * @see AbstractDeclarationSaveStrategy.SaveDeclarationCallback#getTaxPayerProfile()
                         */
                        @Override
                        public TaxPayerProfile getTaxPayerProfile() {
                            return null;
                        }

                        /**
                         * @see AbstractDeclarationSaveStrategy.SaveDeclarationCallback#exportDeclaration(Long)
                         */
                        @Override
                        public File exportDeclaration(Long id) {
                            return null;
                        }

                        /**
                         * @see AbstractDeclarationSaveStrategy.SaveDeclarationCallback#getLargeDBGroup()
                         */
                        @Override
                        public LargeLocalDBGroup getLargeDBGroup() {
                            return newGroup;
                        }

                        /**
                         * @see AbstractDeclarationSaveStrategy.SaveDeclarationCallback#getExistingDocument()
                         */
                        @Override
                        public Document getExistingDocument() {
                            return null;
                        }
                    });
                }
            } catch (FnoLargeDataException flde) {
                // Each failure is logged with the document ID and reported in a warning dialog. A
                // missing form shows the dedicated message without logging.
                LOGGER.error("Unable to copy instances of large local DBs, document ID:" + docId, flde );
                showWarningMessage(COPY_DB_FAILED);
            } catch (LockedDeclarationException lde) {
                LOGGER.error("Unable to copy locked the declaration to drafts, document ID:" + docId, lde );
                showWarningMessage(COPY_DB_FAILED);
            } catch (BusinessException be) {
                LOGGER.error("Unable to copy the declaration to drafts, document ID:" + docId, be );
                showWarningMessage(COPY_FAILED);
            } catch (FnoNotFoundException ignored) {
                showWarningMessage(FNO_MISSING);
            }

            // Reloads the table whether the copy succeeded or failed, so a new draft appears
            // immediately.
            dataModel.updateModel();
            resultTable.revalidate();
        }
    }

    /**
     * Show warning message for the copy declaration action
     * 
     * @param message - the message
     */
    private void showWarningMessage(String message) {
        // All copy warnings share the copy title and are centred on the start page panel.
        JOptionPane.showMessageDialog(startPagePanel.getJComponent(), message, COPY_TITLE, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Check permission to delete the declaration.
     * 
     * @return result of check permission
     */
    private boolean checkDeleteFnoPermission() {
        int row = resultTable.getSelectedRow();
        boolean enabled = false;

        if (row != -1) {

            // Delete needs the delete permission, no sync in progress (sync button enabled), and
            // one of four statuses: draft, waiting for NK, waiting for UO, or not accepted.
            boolean has = NPSecurityContext.getInstance().checkPermission( NPSecurityContext.FUNCTION_DELETE_FNO );
            String status = dataModel.getStatus(row);

            enabled = has && syncBttn.isEnabled()
                    && (compare( DRAFT, status )
                     || compare( WAITING_TO_NK, status )
                     || compare( WAITING_TO_UO, status )
                     || compare( NOT_ACCEPTED, status ));
        }

        // Also updates the button, so calling this method refreshes the UI as well as returning
        // the result.
        deleteBttn.setEnabled( enabled );

        return enabled;
    }

    /**
     * Check permission to input the declaration.
     */
    private void checkInputFnoPermission() {

        // Copy is offered only to users with input/edit rights and only for rows whose status is
        // not accepted, technical error, XML load error or missing XML.
        boolean has = NPSecurityContext.getInstance().checkPermission( NPSecurityContext.FUNCTION_INPUT_AND_EDIT_FNO );
        boolean enabled = false;

        int row = resultTable.getSelectedRow();

        if (has && row != -1) {
            String status = dataModel.getStatus(row);

            enabled = compare( NOT_ACCEPTED, status )
                   || compare( TECHNICAL_ERROR, status )
                   || compare( XML_LOAD_ERROR, status )
                   || compare( ERROR_NO_XML, status );
        }

        copyBttn.setEnabled(enabled);
    }

    /**
     * Compare the given declaration key with compared string. 
     * 
     * @param key - passed declaration key
     * @param str - compared string
     * @return result of comparing
     */
    private boolean compare(ResourceKeyHolder key, String str) {
        // Row statuses hold conjugated display text, so the key is resolved in the fixed locale
        // and conjugated before an exact, case-sensitive equals. A null str gives false.
        return PleaUtil.conjugateStatus( getRusMessage( key ) ).equals( str );
    }

    /**
     * Removes the instances of large local DBs, found by document ID
     * 
     * @param docId - document id
     */
    private void removeLargeLocalDBs(Long docId) {

        // Needs the document and its parsed FNO data to find the group, so deleteFno must call
        // this before the FNO data is removed.
        Document doc = fnoDatadelegate.findDocumentById(docId);

        if (doc == null) {
            LOGGER.error( "The document specified by ID {} does not found", docId );
            return;
        }

        FnoData fnoData = null;
        try {
            // Parse failures are logged and treated like missing data, ending the method without
            // deleting anything.
            fnoData = fnoDatadelegate.parseDocument(doc);
        } catch (Exception e) {
            LOGGER.error("Failed to load FNO data for document with ID: {}", e, docId);
        }

        if (fnoData == null) {
            LOGGER.error( "The FNO data does not found for document with ID: {}", docId );
            return;
        }

        LargeLocalDBGroup group = null;

        try {
            // A missing form is only logged; with no group found, nothing is deleted.
            group = LargeLocalDBGroup.existingInstance( fnoData, tabDelegate.findDocStatusByDocId(docId) );
        } catch (FnoNotFoundException fnfe) {
            LOGGER.warn( "Missing FNO", fnfe );
        }

        // Deletes storages only for a group that has a mapping.
        if (group != null && group.getMapping() != null) {
            group.delete();
        }
    }

    /**
     * Delete the selected declaration
     */
    private void deleteFno() {
        // Repeats the delete check so the action is refused if the status, permission or sync
        // state no longer allows it.
        if ( !checkDeleteFnoPermission() ) {
            return;
        }
        
        int row = resultTable.getSelectedRow();

        if (row != -1) {
            int res = JOptionPane.showConfirmDialog(startPagePanel.getJComponent(), FNO_DELETE, FNO_DELETE_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (res == JOptionPane.YES_OPTION) {
                Long docId = dataModel.getId(row);
                // When the document has an FNO data record, the data is removed by its own ID with
                // TRUE; otherwise the document ID is passed with FALSE.
                Long fnoId = fnoDatadelegate.findFnoDataIdByDocId(docId);
                // Errors and large storages are cleared before the record itself, because
                // removeLargeLocalDBs looks the document up by ID.
                fnoDatadelegate.removeFnoErrors(docId);
                removeLargeLocalDBs(docId);
                if (fnoId != null) {
                    fnoDatadelegate.removeFnoData(fnoId, Boolean.TRUE);
                }else{
                    fnoDatadelegate.removeFnoData(docId, Boolean.FALSE);
                }
                dataModel.updateModel();
                resultTable.revalidate();
                // Clearing the selection after the reload fires the selection listener, which
                // disables the row actions.
                resultTable.getSelectionModel().clearSelection();
            }
        }
    }

    /**
     * @see ApplicationsSearchPage#isServer()
     */
    @Override
    protected boolean isServer() {
        // Marks this page as the local, not server, variant for the parent page and the table
        // model.
        return false;
    }
    
    /**
     * Inner clas to support notification about sync with FNO's from server
     */
    private class SyncEventObserver implements Observer {

        /**
         * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
         */
        @Override
        public void update(Observable o, Object arg) {
            // Only SyncEvent arguments matter; any other notification is ignored.
            if (arg instanceof SyncEvent) {
                final SyncEvent event = (SyncEvent)arg;
                // A sync counts as finished only for event ID 0 with a wait or error status.
                // Example: event 0 with SYNC_ERROR finishes, while event 0 with any other status
                // does not.
                boolean isFinish = event.getEventId().equals(0) && (SyncStatus.SYNC_WAIT.equals(event.getStatus())|| SyncStatus.SYNC_ERROR.equals(event.getStatus()));
                if (isFinish) {
                // The table reload is queued on the UI thread because observers may be notified
                // from the sync worker.
                ZSpecialFactory.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            resultTable.clearSelection();
                            dataModel.updateModel();
                        }
                    });
                }

                // Every other sync event disables the button, so a sync started elsewhere also
                // locks manual sync and delete until it finishes.
                syncBttn.setEnabled(isFinish);
            }
        }
    }
}

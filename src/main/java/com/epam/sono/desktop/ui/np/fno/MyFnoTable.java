/*
 * Builds a page that lists FNO documents in one table and, beneath it, the notifications linked to
 * the selected document, with a filter panel above both. init creates the notification delegate,
 * lays out the tables, buttons and popup items, and then wires the listeners. Selecting a document
 * row reloads the notification table and re-runs the permission checks that enable the open, copy,
 * delete and report actions. Open, delete and copy work on the selected row through the shared
 * static FnoDataDelegate. Sync asks SyncManager to run the FNO and notification services, and a
 * registered observer re-enables the sync button and refreshes the filter when the run ends. A
 * document's status text is matched against Russian-locale resource strings to decide which
 * actions apply to it.
 */
package com.epam.sono.desktop.ui.np.fno;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.copy.draft.AbstractDeclarationDraftCopyStrategy;
import com.epam.sono.app.helper.fno.copy.draft.DraftCopyEnum;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.app.util.sync.SyncEvent;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncServiceEnum;
import com.epam.sono.app.util.sync.SyncStatus;
import com.epam.sono.app.util.syncselect.SyncSelectHelper;
import com.epam.sono.app.util.taxpayerprofile.ResultSessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncModuleEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ImportDialog;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoUOInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.modules.common.notification.SaveXmlFileChooser;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.SearchResultsTableModel;
import com.epam.sono.desktop2.modules.notification.np.NotificationNPModule;
import com.epam.sono.desktop2.modules.settings.SyncKeyHolder;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.resources.NotificationCustomReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Swing components are created in init, and the document model in initData, not in the
 * constructor. Any method that reads tables, buttons or dataModel therefore needs init, and for
 * row data also initData, to have run first.
 */
public class MyFnoTable extends ZAbstractModulePage {
    private static final Logger LOGGER = Logger.getLogger(MyFnoTable.class);

    /**
     * Resolved once, when the class loads, through GuiBundleHolder, like the other String messages
     * below. It is used as the title of the import dialog.
     */
    private static final String IMPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_IMPORT);
    private static final String OPEN_ICON = "/page.png";
    private static final String DELETE_ICON = "/cross.png";
    private static final String COPY_ICON = "/page_copy.png";
    private static final String SYNC_ICON = "/reload.png";

    /**
     * Status keys. compare resolves each one to its Russian text at every call and checks it
     * against a document's status description.
     */
    private static final ResourceKeyHolder DRAFT = DesktopKeyHolder.MYFNOTABLE_DRAFT;
    private static final ResourceKeyHolder NOT_ACCEPTED = DesktopKeyHolder.MYFNOTABLE_NOT_ACCEPTED;
    private static final ResourceKeyHolder UPLOADING_XML = DesktopKeyHolder.MYFNOTABLE_UPLOADING_XML;
    private static final ResourceKeyHolder WAITING_UPLOAD_XML = DesktopKeyHolder.MYFNOTABLE_WAITING_UPLOAD_XML;
    private static final ResourceKeyHolder WAITING_TO_NK = DesktopKeyHolder.MYFNOTABLE_WAITING_TO_NK;
    private static final ResourceKeyHolder WAITING_TO_UO = DesktopKeyHolder.MYFNOTABLE_WAITING_TO_UO;
    private static final ResourceKeyHolder XML_LOAD_ERROR = DesktopKeyHolder.MYFNOTABLE_XML_LOAD_ERROR;
    private static final ResourceKeyHolder TECHNICAL_ERROR = DesktopKeyHolder.MYFNOTABLE_TECHNICAL_ERROR;
    private static final ResourceKeyHolder ERROR_NO_XML = DesktopKeyHolder.MYFNOTABLE_ERROR_NO_XML;

    private static final String FNO_DELETE_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_FNO_DELETE_TITLE);
    private static final String FNO_DELETE = GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_FNO_DELETE);
    private static final String COPY_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_COPY_TITLE);
    private static final String COPY_FAILED = GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_COPY_FAILED);
    private static final String COPY_DRAFT_SUCCESS = GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_COPY_DRAFT_SUCCESS);
    private static final String FNO_MISSING = GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_FNO_MISSING);
    private static final String FNO_SENDING_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_FNO_SENDING_TITLE);
    private static final String FNO_SENDING_INVALID_TEMPLATE = GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_FNO_SENDING_INVALID_TEMPLATE);
    private static final String OF_YEAR = GuiBundleHolder.getMessage(NotificationKeyHolder.OF_YEAR);
    private static final String YEAR = GuiBundleHolder.getMessage(NotificationKeyHolder.YEAR);
    private static final String CHANGE_TAX_PERIOD_QUESTION =
            GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_CHANGE_TAX_PERIOD_QUESTION);

    /**
     * Approximate line width in characters that getTextBlock uses when wrapping the document name
     * in the delete confirmation.
     */
    private static final int RESTRICT_STRING_LENGTH = 100;

    private static final int DEFAULT_BUTTON_WIDTH = 200;
    private static final int APPLY_BUTTON_WIDTH = 150;

    /**
     * Minimum gap of 30 000 ms between manual syncs, measured in syncFno from the FNO sync
     * module's last update time.
     */
    private static final int SYNC_INTERVAL = 30 * 1000;
    /**
     * Static, so every instance of this page shares the same two delegate objects.
     */
    private static FnoDataDelegate fnoDatadelegate = new FnoDataDelegateImpl();
    private static TabDelegate tabDelegate = new TabDelegateImpl();

    private ZwTable myFnoTable;

    /**
     * Model of the lower table. It holds the Notification rows of the selected document and is
     * refilled by updateNotifTable.
     */
    private NotificationResults notifModel;
    private ZwTable notifTable;
    private ZwButton importBttn, openBttn, deleteBttn, copyBttn, syncBttn, notifViewBtn, notifPrintBtn, notifSaveAsXmlBtn;

    /**
     * Popup menu items
     */
    private ZModuleMenuAction openItem, deleteItem, copyItem, viewUOReportItem, notifPrintItem, notifViewItem,
            notifSaveAsXmlItem;
    /**
     * Created lazily in initData. Reading a selected row's id, code or status goes through it, so
     * those paths need initData to have run.
     */
    private MyFnoTableModel dataModel;
    private MyFnoFilter filter;

    /**
     * Used by openFno to open documents, and handed to ImportDialog together with myFnoPage.
     */
    private NPDeclarationOpener opener;
    private ZAbstractModulePage myFnoPage;
    /**
     * Assigned in init rather than at declaration. printNotif and updateNotifTable dereference it.
     */
    private NotificationDelegate notificationDelegate;

    public MyFnoTable(NPDeclarationOpener opener, ZAbstractModulePage myFnoPage) {
        // startPagePanel is the inherited page container. The constructor only creates it; its
        // contents are added in initStaticComponents.
        startPagePanel = ContainerFactory.panelOneCell();
        this.opener = opener;
        this.myFnoPage = myFnoPage;
    }

    private void initStaticComponents() { // NOSONAR
        myFnoTable = ComponentFactory.table();
        // Single selection, so getSelectedRow names the one document that every action below works
        // on.
        myFnoTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ZwScrollPane myFnoTableScroller = ContainerFactory.scrollPane(myFnoTable);
        ZwBox buttonBox = ContainerFactory.box(true, false);
        importBttn = ComponentFactory.button(DesktopKeyHolder.MYFNOTABLE_IMPORT);
        importBttn.setFixWidth(DEFAULT_BUTTON_WIDTH);
        buttonBox.addAndJam2Begin(importBttn);
        openBttn = ComponentFactory.button(CommonKeyHolder.OPEN, OPEN_ICON);
        openBttn.setFixWidth(125);
        // Open, delete and copy start disabled until a row is selected and the permission checks
        // pass. Sync starts enabled.
        openBttn.setEnabled(false);
        buttonBox.addAndJam2Begin(openBttn);
        deleteBttn = ComponentFactory.button(CommonKeyHolder.DELETE, DELETE_ICON);
        deleteBttn.setFixWidth(125);
        deleteBttn.setEnabled(false);
        buttonBox.addAndJam2Begin(deleteBttn);
        copyBttn = ComponentFactory.button(DesktopKeyHolder.MYFNOTABLE_COPY, COPY_ICON);
        copyBttn.setFixWidth(225);
        copyBttn.setEnabled(false);
        buttonBox.addAndJam2Begin(copyBttn);
        syncBttn = ComponentFactory.button(DesktopKeyHolder.MYFNOTABLE_SYNC, SYNC_ICON);
        syncBttn.setFixWidth(310);
        syncBttn.setEnabled(true);
        buttonBox.addAndJam2Begin(syncBttn);

        ZwBox tableBox = ContainerFactory.box(false, false, DesktopKeyHolder.MYFNOTABLE_TABLE_TITLE);
        tableBox.add(buttonBox);
        tableBox.strut();
        tableBox.add(myFnoTableScroller);

        notifTable = ComponentFactory.table();
        // Seven columns, with ID last at index 6 to match NotificationResults.ID_COLUMN_IDX. The
        // model reports one column fewer, so ID is kept for lookups but not counted as a visible
        // column.
        notifModel = new NotificationResults(CommonTableColumn.NAME, CommonTableColumn.RNN, CommonTableColumn.BIN, CommonTableColumn.TAX_PERIOD,
                CommonTableColumn.CREATE_DATE, CommonTableColumn.FNO_NAME, CommonTableColumn.ID);
        notifTable.setModel(notifModel);
        ZwScrollPane notifTableScroller = ContainerFactory.scrollPane(notifTable);

        // The three notification popup items start disabled. They are toggled together with the
        // three notification buttons by switchNotifEltsState.
        notifPrintItem = ZFactory.moduleMenuAction(NotificationKeyHolder.PRINT_TITLE, 1);
        notifPrintItem.setEnabled(false);
        notifViewItem = ZFactory.moduleMenuAction(NotificationKeyHolder.VIEW_TITLE, 2);
        notifViewItem.setEnabled(false);
        notifSaveAsXmlItem = ZFactory.moduleMenuAction(NotificationKeyHolder.EXPORT_XML_TITLE, 3);
        notifSaveAsXmlItem.setEnabled(false);
        notifTable.setPopupItems(notifPrintItem, notifViewItem, notifSaveAsXmlItem);

        ZwBox notifButtonBox = ContainerFactory.box(true, false);
        notifViewBtn = ComponentFactory.button(NotificationKeyHolder.VIEW_TITLE, "/more_search.png");
        notifViewBtn.setFixWidth(APPLY_BUTTON_WIDTH);
        notifPrintBtn = ComponentFactory.button(NotificationKeyHolder.PRINT_TITLE, "/printer.png");
        notifPrintBtn.setFixWidth(APPLY_BUTTON_WIDTH);
        notifSaveAsXmlBtn = ComponentFactory.button(NotificationKeyHolder.EXPORT_XML_TITLE, "/page_save.png");
        notifSaveAsXmlBtn.setFixWidth(DEFAULT_BUTTON_WIDTH);
        notifButtonBox.add(notifPrintBtn);
        notifButtonBox.add(notifViewBtn);
        notifButtonBox.add(notifSaveAsXmlBtn);

        ZwBox notifTableBox = ContainerFactory.box(false, false, DesktopKeyHolder.MYFNOTABLE_NOTIF_TABLE_TITLE);
        notifTableBox.add(notifButtonBox);
        notifTableBox.strut();
        notifTableBox.add(notifTableScroller);

        ZwSplitPane notifSplitPane = ContainerFactory.splitPaneVertical(tableBox, notifTableBox);
        // The upper document box and the lower notification box share a vertical split, with the
        // divider initially 175 pixels from the top.
        notifSplitPane.setDividerLocation(175);

        ZwBox splitPaneBox = ContainerFactory.box(false, false);
        splitPaneBox.add(notifSplitPane);

        // The filter receives a reference to this page and must be initialised before its panel is
        // placed in the outer split.
        filter = new MyFnoFilter(this);

        filter.init();
        ZwSplitPane splitPane = ContainerFactory.splitPaneVertical(filter.getPanel(), splitPaneBox);
        splitPane.setDividerLocation(splitPane.getMaximumDividerLocation());
        startPagePanel.add(splitPane);
        // Document popup items mirror the open, delete and copy buttons and add the report viewer.
        // All start disabled.
        openItem = ZFactory.moduleMenuAction(CommonKeyHolder.OPEN, 1);
        openItem.setEnabled(false);
        deleteItem = ZFactory.moduleMenuAction(CommonKeyHolder.DELETE, 2);
        deleteItem.setEnabled(false);
        copyItem = ZFactory.moduleMenuAction(DesktopKeyHolder.MYFNOTABLE_COPY, 3);
        copyItem.setEnabled(false);
        viewUOReportItem = ZFactory.moduleMenuAction(DesktopKeyHolder.MYFNOTABLE_VIEW_UO_REPORT, 4);
        viewUOReportItem.setEnabled(false);
        myFnoTable.setPopupItems(openItem, deleteItem, copyItem, viewUOReportItem);

        importBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // checkInputFnoPermission refreshes importBttn from the current right. If the
                // right is now absent, the button is disabled and the dialog is not opened.
                checkInputFnoPermission();
                if (!importBttn.isEnabled()) {
                    return;
                }

                ImportDialog id = new ImportDialog(IMPORT, JOptionPane.getFrameForComponent(getPanel().getJComponent()), opener, myFnoPage);
                id.initStaticComponents();
            }
        });
    }

    /**
     * Does nothing until initStaticComponents has created the filter. It then empties the
     * notification table, drops the document rows if the model exists, and lets the filter react
     * to the new profile.
     */
    public void changedProfile() {
        if(filter != null){
            updateNotifTable();
            if (dataModel != null) {
                dataModel.clear();
                myFnoTable.revalidate();
            }
            filter.changedProfile();
        }
    }

    /**
     * Runs the three checks in order; each reads the currently selected row. Called after every
     * selection change in the document table.
     */
    public void checkPermissions() {
        checkSendFnoPermission();
        checkInputFnoPermission();
        checkDeleteFnoPermission();
    }

    // SONAR-IGNORE-START
    private boolean checkSendFnoPermission() {
        // Returns true only when a row is selected, the user has the send-and-manage-keys right,
        // and the row's status text is the uploading or waiting-for-upload one. It changes no
        // controls.
        int row = myFnoTable.getSelectedRow();
        boolean enabled = false;
        if (row != -1) {
            boolean has = NPSecurityContext.getInstance().checkPermission(NPSecurityContext.FUNCTION_SEND_FNO_AND_MANAGE_KEYS);
            String status = fnoDatadelegate.findDocStatusIdByDocId(dataModel.getId(row)).getStatusDesc();
            enabled = has && (compare(UPLOADING_XML, status) || compare(WAITING_UPLOAD_XML, status));
        }
        return enabled;
    }

    /**
     * Import depends only on the input-and-edit right. Copy, as button and popup item,
     * additionally needs a selected row.
     */
    private void checkInputFnoPermission() {
        boolean has = NPSecurityContext.getInstance().checkPermission(
                NPSecurityContext.FUNCTION_INPUT_AND_EDIT_FNO);
        importBttn.setEnabled(has);

        int row = myFnoTable.getSelectedRow();
        boolean enabled = has && row != -1;
        copyBttn.setEnabled(enabled);
        copyItem.setEnabled(enabled);
    }

    /**
     * Delete needs a selected row, the delete right and an enabled sync button, with a status of
     * draft, waiting for NK, waiting for UO or not accepted. The sync condition means delete stays
     * off while a manual sync started by syncFno is running.
     */
    private boolean checkDeleteFnoPermission() {
        int row = myFnoTable.getSelectedRow();
        boolean enabled = false;
        if (row != -1) {
            boolean has = NPSecurityContext.getInstance().checkPermission(NPSecurityContext.FUNCTION_DELETE_FNO);
            String status = fnoDatadelegate.findDocStatusIdByDocId(dataModel.getId(row)).getStatusDesc();
            enabled = has && syncBttn.isEnabled() && (compare(DRAFT, status)
                    || compare(WAITING_TO_NK, status)
                    || compare(WAITING_TO_UO, status)
                    || compare(NOT_ACCEPTED, status));
        }
        // Both the button and the popup item follow the result, which is also returned so
        // deleteFno can stop early.
        deleteBttn.setEnabled(enabled);
        deleteItem.setEnabled(enabled);
        return enabled;
    }
    // SONAR-IGNORE-END


    private String getRusMessage(ResourceKeyHolder key) {
        // Looks up the key in the GuiBundleHolder bundle for the Russian locale, whatever the UI
        // locale is, because stored status descriptions are compared against that text.
        return BundleHelper.getMessageExtended(GuiBundleHolder.class, key, LocaleUtil.RUS_LOCALE, false);
    }

    /**
     * Uses equals on the resolved text, so a null status gives false as long as the resolved
     * message itself is non-null.
     */
    private boolean compare(ResourceKeyHolder key, String str) {
        return getRusMessage(key).equals(str);
    }

    private void initListeners() {// NOSONAR
        // Registers a new sync observer each time this runs. init calls it once per page.
        SyncManager.getInstance().addObserver(new SyncEventObserver());

        // Buttons and their popup counterparts call the same action methods, so both paths share
        // the checks inside those methods.
        openBttn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();
            }
        });
        deleteBttn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                deleteFno();
            }
        });
        copyBttn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                copyFno();
            }
        });
        syncBttn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                syncFno();
            }
        });

        openItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();
            }
        });
        deleteItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                deleteFno();
            }
        });
        copyItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                copyFno();
            }
        });

        // Interaction events fired by viewUOReport reach the module registered under
        // NotificationNPModule.staticName(). The cast requires that module to be of this type.
        viewUOReportItem.addInteractionListener((NotificationNPModule) ModuleManager.getInstance()
                        .getModule(NotificationNPModule.staticName())
        );
        viewUOReportItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                viewUOReport();
            }
        });

        // One listener per notification action, each shared by a button and a popup item.
        ActionListener notifPrintListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printNotif();
            }
        };

        ActionListener notifViewListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                viewNotif(e);
            }
        };

        ActionListener notifSaveAsXmlListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveAsXmlNotif();
            }
        };

        notifPrintBtn.addActionListener(notifPrintListener);
        notifViewBtn.addActionListener(notifViewListener);
        notifSaveAsXmlBtn.addActionListener(notifSaveAsXmlListener);
        notifPrintItem.addActionListener(notifPrintListener);
        notifViewItem.addActionListener(notifViewListener);
        notifSaveAsXmlItem.addActionListener(notifSaveAsXmlListener);

        // Runs whenever the document selection changes. It toggles open and the report item,
        // reloads the notifications for the selected document, and finally re-runs the permission
        // checks.
        ListSelectionListener selListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int row = myFnoTable.getSelectedRow();
                boolean isSelected = (row != -1);
                openBttn.setEnabled(isSelected);
                openItem.setEnabled(isSelected);
                if (isSelected) {
                    // The report item is enabled only when the model says a UO report exists for
                    // that row.
                    viewUOReportItem.setEnabled(dataModel.isUOReportExist(row));
                    // Also disables the notification actions until a notification row is picked.
                    updateNotifTable(dataModel.getId(row));
                } else {
                    viewUOReportItem.setEnabled(false);
                }
                // Called last, so copy and delete reflect the newly selected row, or the lack of
                // one.
                checkPermissions();
            }
        };

        myFnoTable.getSelectionModel().addListSelectionListener(selListener);
        // Listening on the column selection model as well means moving to another cell in the same
        // row still triggers the listener.
        myFnoTable.getColumnModel().getSelectionModel().addListSelectionListener(selListener);

        // Enables all six notification controls on any notification selection event while a
        // document row is selected. It never disables them; updateNotifTable does that.
        ListSelectionListener notifSelListener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                int row = myFnoTable.getSelectedRow();
                if (row >= 0) {
                    switchNotifEltsState(true);
                }
            }
        };
        notifTable.getSelectionModel().addListSelectionListener(notifSelListener);
        notifTable.getColumnModel().getSelectionModel().addListSelectionListener(notifSelListener);

    }

    /**
     * The status is read from the delegate at each call rather than from the table model, so it
     * reflects the stored state when the document is opened.
     */
    public void openFno() {
        int row = myFnoTable.getSelectedRow();
        if (row != -1) {
            String code = dataModel.getFnoCode(row);
            Integer version = dataModel.getFnoVersion(row);
            Long docId = dataModel.getId(row);
            String status = fnoDatadelegate.findDocStatusIdByDocId(dataModel.getId(row)).getStatusDesc();
            EditorMode editorMode = EditorMode.REVIEW;

            // Drafts open in CLIENT_NP mode. Every other status, including a null one, opens in
            // REVIEW mode.
            if (status != null && compare(DRAFT, status)) {
                editorMode = EditorMode.CLIENT_NP;
            }
            opener.openFilledDeclaration(code, version, docId, editorMode);
        }
    }

    private void deleteFno() { // NOSONAR
        // Checked again at click time because both the button and the popup item reach this
        // method. A failed check also disables both controls.
        if (!checkDeleteFnoPermission()) {
            return;
        }
        int row = myFnoTable.getSelectedRow();
        if (row != -1) {
            // A null name becomes an empty string, so getTextBlock and the concatenation have text
            // to work on.
            String message = dataModel.getFnoName(row) == null ? "" : dataModel.getFnoName(row);
            int res = JOptionPane.showConfirmDialog(startPagePanel.getJComponent(), FNO_DELETE + "\n" + getTextBlock(message),
                    FNO_DELETE_TITLE, JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (res == JOptionPane.YES_OPTION) {
                Long docId = dataModel.getId(row);
                // Whether an FNO data id exists decides the removeFnoData form: the found id with
                // true, otherwise the document id with false.
                Long fnoId = fnoDatadelegate.findFnoDataIdByDocId(docId);
                fnoDatadelegate.removeFnoErrors(docId);

                // Runs before removeFnoData because it looks the document up by docId and parses
                // it.
                removeLargeLocalDBs(docId);

                if (fnoId != null) {
                    fnoDatadelegate.removeFnoData(fnoId, true);
                } else {
                    fnoDatadelegate.removeFnoData(docId, false);
                }

                // Reloads the rows and clears the selection. That fires the selection listener,
                // which disables the row actions and re-runs the permission checks.
                dataModel.updateModel();
                myFnoTable.revalidate();
                myFnoTable.getSelectionModel().clearSelection();
            }
        }
    }

    /**
     * Wraps the message into lines of about RESTRICT_STRING_LENGTH characters, breaking on spaces.
     */
    private String getTextBlock(String message) {
        // Splits on single spaces and greedily fills lines. For example, a 60-letter word followed
        // by a 50-letter word gives 61 characters after the first, then 61 + 50 = 111 > 100, so
        // the second word starts a new line. Each line ends with a space and a newline.
        String[] arrWords = message.split(" ");
        List<String> arrPhrases = new ArrayList<>();
        int cnt = 0;
        StringBuilder stringBuffer = new StringBuilder();
        for (String phrase : arrWords) {
            // The cnt > 0 guard keeps a word longer than the limit on the current empty line
            // instead of emitting an empty line first.
            if (cnt > 0 && cnt + phrase.length() > RESTRICT_STRING_LENGTH) {
                arrPhrases.add(stringBuffer.toString());
                stringBuffer = new StringBuilder();
                cnt = 0;
            }
            // The +1 counts the space appended after every word.
            cnt = cnt + phrase.length() + 1;
            stringBuffer.append(phrase).append(" ");
        }
        if (stringBuffer.length() > 0) {
            arrPhrases.add(stringBuffer.toString());
        }
        StringBuilder result = new StringBuilder();
        for (String elem : arrPhrases) {
            result.append(elem).append("\n");
        }
        return result.toString();
    }

    /**
     * Deletes the large local databases tied to the document, if any. Each missing piece is logged
     * and ends the method without deleting anything.
     */
    private void removeLargeLocalDBs(Long docId) {
        Document doc = fnoDatadelegate.findDocumentById(docId);
        if (doc == null) {
            LOGGER.error("The document specified by ID {} does not found", docId);
            return;
        }

        FnoData fnoData = null;

        try {
            // A parse failure is logged and leaves fnoData null, so the next check returns early.
            fnoData = fnoDatadelegate.parseDocument(doc);
        } catch (Exception e) {
            LOGGER.error("Failed to load FNO data for document with ID: {}", e, docId);
        }

        if (fnoData == null) {
            LOGGER.error("The FNO data does not found for document with ID: {}", docId);
            return;
        }

        LargeLocalDBGroup group = null;

        try {
            // Looks up the existing group for the parsed data and the document status.
            // FnoNotFoundException is logged as a warning and leaves group null.
            group = LargeLocalDBGroup.existingInstance(
                    fnoData,
                    tabDelegate.findDocStatusByDocId(docId)
            );
        } catch (FnoNotFoundException e) {
            LOGGER.warn("Missing FNO", e);
        }

        // Only a group that has a mapping is deleted.
        if (group != null && group.getMapping() != null) {
            group.delete();
        }
    }

    private void copyFno() {
        // Refreshes the copy controls from the current right and selection, and stops if copying
        // is no longer allowed.
        checkInputFnoPermission();
        if (!copyBttn.isEnabled()) {
            return;
        }

        int row = myFnoTable.getSelectedRow();
        if (row != -1) {
            Long docId = dataModel.getId(row);
            Document document = fnoDatadelegate.findDocumentById(docId);
            AbstractDeclarationDraftCopyStrategy strategy = AbstractDeclarationDraftCopyStrategy.
                    getInstance(DraftCopyEnum.LOCAL);

            TaxPeriod taxPeriod = null;

            // Closing the dialog aborts. Yes asks for a new tax period. No copies with taxPeriod
            // left null.
            int answer = JOptionPane.showConfirmDialog(getJComponent(), CHANGE_TAX_PERIOD_QUESTION, COPY_TITLE, JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.CLOSED_OPTION) {
                return;
            }
            if (answer == JOptionPane.YES_OPTION) {
                // The period window is built from the source document's code and version.
                // Cancelling it aborts the copy.
                Integer version = document.getDocVersion().getVersion();
                CopyDraftNPPeriodChoosingWindows periodChoosingWindows = new CopyDraftNPPeriodChoosingWindows
                        (JOptionPane.getFrameForComponent(getJComponent()),
                                document.getCode(), version);
                periodChoosingWindows.setVisible();
                if (!periodChoosingWindows.isApproved()) {
                    return;
                }
                taxPeriod = periodChoosingWindows.getTaxPeriod();
            }

            try {

                // Uses the LOCAL strategy. The callback supplies no downloaded content and reports
                // the result only through the success and failure messages.
                strategy.copyDeclaration(document, taxPeriod, new AbstractDeclarationDraftCopyStrategy.CopyDraftDeclarationCallback() {
                    @Override
                    public AbstractFNOImporter.ImportResult downloadDeclarationContent(Document document, FnoModel fnoModel) throws BusinessException {
                        return null;
                    }

                    @Override
                    public void onCopyingSuccessful() {
                        showMessage(COPY_DRAFT_SUCCESS, JOptionPane.INFORMATION_MESSAGE);
                    }

                    @Override
                    public void onCopyingFailed() {
                        showMessage(COPY_FAILED, JOptionPane.WARNING_MESSAGE);
                    }
                });
            } catch (FnoNotFoundException e) {
                // A missing FNO is reported as a warning and the method still falls through to the
                // refresh below.
                showMessage(FNO_MISSING, JOptionPane.WARNING_MESSAGE);
            }

            // Runs after success, failure or a missing FNO, but not after the early returns above.
            dataModel.updateModel();
            myFnoTable.revalidate();
        }
    }

    /**
     * Every message shown here carries COPY_TITLE as its dialog title.
     */
    private void showMessage(String message, int messageType) {
        JOptionPane.showMessageDialog(startPagePanel.getJComponent(), message, COPY_TITLE, messageType);
    }

    private void syncFno() {
        // interval is the time left before another sync is allowed. With the last update 10 000 ms
        // ago, 30 000 + then − now = 20 000, so sync is refused. With no last update, then counts
        // as 0 and interval is hugely negative, so sync is allowed.
        SyncModule module = SyncSelectHelper.getInstance().getSyncModule(SyncModuleEnum.FNO_MODULE);
        long interval = SYNC_INTERVAL + (module.getLastUpdate() != null ? module.getLastUpdate().getTime() : 0) -
                new Date().getTime();
        if (interval < 0) {
            // A manual sync also requires checkCertificate(true) to pass; otherwise a not-allowed
            // notice is shown.
            if (ClientCertificateChecker.checkCertificate(true)) {

                // The button is disabled first, and the delete check is re-run right after, so
                // delete also goes off for the length of the sync. The sync observer turns the
                // button back on.
                syncBttn.setEnabled(false);
                checkDeleteFnoPermission();
                // The FNO and notification services are run together through executeNow with true
                // as the second argument.
                SyncServiceEnum[] services = {SyncServiceEnum.FNO, SyncServiceEnum.NOTIFICATION};
                SyncManager.getInstance().executeNow(services, true);
            } else {
                JOptionPane.showOptionDialog(getPanel().getJComponent(),
                        GuiBundleHolder.getMessage(SyncKeyHolder.SYNCSELECT_STARTREPEAT_NOT_ALLOWED),
                        GuiBundleHolder.getMessage(SyncKeyHolder.SYNCSELECT_STARTREPEAT_TITLE),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        new String[]{GuiBundleHolder.getMessage(CommonKeyHolder.OK)},
                        null
                );
            }

        } else {
            // The message receives the interval and the remaining time in whole seconds. Integer
            // division truncates, so 20 999 ms shows as 20.
            JOptionPane.showOptionDialog(getPanel().getJComponent(),
                    GuiBundleHolder.getMessage(SyncKeyHolder.SYNCSELECT_STARTREPEAT_MSG_FNO,
                            SYNC_INTERVAL / 1000, interval / 1000),
                    GuiBundleHolder.getMessage(SyncKeyHolder.SYNCSELECT_STARTREPEAT_TITLE),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    new String[]{GuiBundleHolder.getMessage(CommonKeyHolder.OK)},
                    null
            );
        }
    }

    /**
     * Wraps the selected document's id in a one-element list and fires it through viewUOReportItem
     * to the listener registered in initListeners.
     */
    private void viewUOReport() {
        int row = myFnoTable.getSelectedRow();
        if (row != -1) {
            Long docId = dataModel.getId(row);
            List<Long> docIds = new ArrayList<>();
            docIds.add(docId);
            FnoUOInteractionObject interactionObject = new FnoUOInteractionObject();
            interactionObject.setDocIds(docIds);
            ZInteractionEvent event = new ZInteractionEvent(viewUOReportItem, interactionObject);
            viewUOReportItem.fireInteraction(event);
        }
    }

    /**
     * Creates, binds and initialises the model only on the first call. Every call then empties it
     * and hands over to filter.initData.
     */
    public void initData() {
        if (dataModel == null) {
            dataModel = new MyFnoTableModel();

            myFnoTable.setModel(dataModel);
            dataModel.init();
        }
        dataModel.clear();

        filter.initData();
    }

    /**
     * Reloads rows for the given parameters and clears the selection, which resets the row actions
     * through the selection listener.
     */
    public void updateTable(FnoSearchParameters searchParameters) {
        dataModel.updateModel(searchParameters);
        myFnoTable.revalidate();
        myFnoTable.getSelectionModel().clearSelection();
    }

    /**
     * Table model for notifications whose id column is stored but not counted as a column.
     */
    private class NotificationResults extends SearchResultsTableModel<Notification> {
        private static final long serialVersionUID = 6697905522144445150L;
        /**
         * Index of CommonTableColumn.ID in the constructor's column list; printNotif, viewNotif
         * and saveAsXmlNotif read the id through it.
         */
        public static final int ID_COLUMN_IDX = 6;

        public NotificationResults(CommonTableColumn... columns) {
            super(columns);
        }

        @Override
        public int getColumnCount() {
            // Reports one column fewer than the base model does, so the last column given to the
            // constructor, ID, is left out of the count.
            return super.getColumnCount() - 1;
        }

        /**
         * Not used; always returns null.
         */
        @Override
        public Object getId(int rowIndex) {
            return null;
        }
    }

    private void printNotif() {
        int selectedRow = notifTable.getSelectedRow();
        if (selectedRow >= 0) {
            // The hidden id column value is cast to Long, so it must hold a Long.
            final Long notificationId = (Long) notifModel.getValueAt(selectedRow, NotificationResults.ID_COLUMN_IDX);
            // The lookup runs inside a TaxPayerSession result session, and its value is returned
            // from executeInSession.
            Notification notification = TaxPayerSession.executeInResultableSession(new ResultSessionable<Notification>() {
                @Override
                public Notification executeInSession(Object... objects) {
                    return notificationDelegate.findNotificationById(notificationId);
                }
            });
            // Nothing is printed when the lookup returns null.
            if (notification != null) {
                ZFactory.jasperReport(new NotificationCustomReport(1, notification)).print();
            }
        }
    }

    private void viewNotif(ActionEvent e) {
        int selectedRow = notifTable.getSelectedRow();
        if (selectedRow >= 0) {
            Long notificationId = (Long) notifModel.getValueAt(selectedRow, NotificationResults.ID_COLUMN_IDX);
            // Asks the page's show-page listener to open the "preview notification" page at index
            // 4, carrying the notification id.
            ZShowPageEvent event = new ZShowPageEvent(e, "preview notification");
            event.setIndex(4);
            event.setSendObject(notificationId);
            getShowPageListener().showPage(event);
        }
    }

    private void saveAsXmlNotif() {
        int selectedRow = notifTable.getSelectedRow();
        if (selectedRow >= 0) {
            Long notificationId = (Long) notifModel.getValueAt(selectedRow, NotificationResults.ID_COLUMN_IDX);
            // Hands the id to the shared SaveXmlFileChooser, which drives the export from there.
            SaveXmlFileChooser.getInstance().init(notificationId);
        }
    }

    /**
     * Sets all three notification buttons and all three popup items to the same state.
     */
    private void switchNotifEltsState(boolean hasResult) {
        notifViewBtn.setEnabled(hasResult);
        notifPrintBtn.setEnabled(hasResult);
        notifSaveAsXmlBtn.setEnabled(hasResult);
        notifPrintItem.setEnabled(hasResult);
        notifViewItem.setEnabled(hasResult);
        notifSaveAsXmlItem.setEnabled(hasResult);
    }

    /**
     * A null docId just empties the table. Otherwise it loads the offline notifications for that
     * one document, skipping a null result. It then signals the data change, revalidates, and
     * disables the notification actions because no notification row is selected.
     */
    private void updateNotifTable(Long docId) {
        notifModel.clear();
        if (docId != null) {
            List<Notification> notifications = notificationDelegate.findNotificationsByDocIdsOffline(
                    Notification.class, new Long[]{docId});
            if (notifications != null) {
                for (Notification n : notifications) {
                    notifModel.addRow(n);
                }
            }
        }
        notifModel.fireTableDataChanged();
        notifTable.revalidate();
        switchNotifEltsState(false);
    }

    /**
     * Public way to empty the notification table, used by changedProfile.
     */
    public void updateNotifTable() {
        updateNotifTable(null);
    }

    /**
     * The order matters: the delegate is set before any notification lookup can occur, and the
     * components exist before initListeners attaches listeners to them.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        notificationDelegate = new NotificationDelegateImpl();
        initStaticComponents();
        initListeners();
    }

    /**
     * Receives SyncManager notifications and keeps the sync and delete controls in step with the
     * running sync.
     */
    private class SyncEventObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof SyncEvent) {
                final SyncEvent event = (SyncEvent) arg;
                // A sync counts as finished only for event id 0 with status SYNC_WAIT or
                // SYNC_ERROR. Any other event keeps the button disabled.
                boolean isFinish = event.getEventId().equals(0)
                        && (SyncStatus.SYNC_WAIT.equals(event.getStatus()) || SyncStatus.SYNC_ERROR.equals(event.getStatus()));
                syncBttn.setEnabled(isFinish);
                if (isFinish) {
                    try {
                        // On finish, both selections are cleared and the filter is updated through
                        // ZSpecialFactory.invokeAndWait. Any exception is printed and the observer
                        // carries on.
                        ZSpecialFactory.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                myFnoTable.clearSelection();
                                notifTable.clearSelection();
                                filter.update();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Re-run on every event because the delete check depends on whether the sync
                // button is enabled.
                checkDeleteFnoPermission();
                // An item flagged as not sent produces a warning built from its code, its period
                // text, and its local and server versions.
                if (event.getItem() != null && event.getItem().isWasntSent()) {
                    JOptionPane.showMessageDialog(getPanel().getJComponent(),
                            MessageFormat.format(FNO_SENDING_INVALID_TEMPLATE,
                                    event.getItem().getFnoCode(),
                                    createMessage(event.getItem().getPeriodName(), event.getItem().getYear()),
                                    event.getItem().getFnoVersion(),
                                    event.getItem().getServerFnoVersion()),
                            FNO_SENDING_TITLE,
                            JOptionPane.WARNING_MESSAGE
                    );
                }
            }
        }
    }

    /**
     * An empty year gives an empty string. An empty period with year "2019" gives "2019" plus the
     * YEAR word. Otherwise the result is the period, the year and the OF_YEAR word, separated by
     * spaces.
     */
    private String createMessage(String period, String year) {
        String message;
        if ("".equals(year)) {
            message = "";
        } else if ("".equals(period)) {
            message = year + " " + YEAR;
        } else {
            message = period + " " + year + " " + OF_YEAR;
        }
        return message;
    }

}

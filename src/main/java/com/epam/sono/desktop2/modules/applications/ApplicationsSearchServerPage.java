/*
 * Provides a page that searches applications submitted to the server, shows them in a table, and
 * lets the user view one, copy it to local storage, or save its notifications. The superclass
 * filter is extended with a media type combo and a tax organisation field, and
 * buildSearchParameters turns both into search parameters after a client certificate check. Each
 * row carries hidden code, version and id values, and the action listeners read them back by the
 * selected row index. Buttons and popup items share listener instances, and a selection listener
 * enables them. Viewing and saving notifications run inside TaxPayerSession.executeInSession.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.sync.notification.NotificationSyncServiceImpl;
import com.epam.sono.app.util.taxpayerprofile.Sessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.FnoNotFoundRuntimeException;
import com.epam.sono.business.util.exception.MissingFnoLargeDataException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.fno.LargeFNODownloadDialog;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Search page that queries submitted applications on the server rather than the local store;
 * isServer() is hard-wired to true and passed into the table model.
 */
public class ApplicationsSearchServerPage extends ApplicationsSearchPage {

    /**
     * Used only inside the view listener, to log cancelled imports, missing large data and
     * unexpected errors.
     */
    private static final Logger LOGGER = Logger.getLogger(ApplicationsSearchServerPage.class);

    /**
     * Labels for the media type combo, resolved through GuiBundleHolder when the class loads. The
     * selected label text, not an index, reaches FnoSearchHelper.getMediaTypesEnum in
     * buildSearchParameters, so the combo entries and that mapping work from the same strings.
     */
    public static final String TYPE_MEDIA[] = {
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_ALL_MODE),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_PAPER),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_EMAIL),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_INTERNET) };

    /**
     * Starts disabled, is enabled by ResultsSelectionListener once a row is selected, and runs
     * ShowFNOListener.
     */
    private ZwButton viewBtn;
    /**
     * Starts disabled, is enabled with the view button, and runs SaveInMyFnoListener.
     */
    private ZwButton saveInMyfnoBtn;
    /**
     * Enabled only when the selected row's notification cell equals the localized "exist" message.
     */
    private ZwButton saveNotificationsBtn;
    private ZModuleMenuAction saveNotificationsItem;

    private ZwComboBox mediaTypeCombo;
    /**
     * Shows the display names from getTaxOrgs, and its text is turned back into a department code
     * by getTaxOrgCode.
     */
    private ZChoicedField taxOrgField;

    /**
     * Maps department code to display name. getTaxOrgs builds it while initFilter constructs
     * taxOrgField, so getTaxOrgCode depends on initFilter having run first.
     */
    private Map<String, String> taxOrgMap;

    /**
     * Column order must match the array built in fillRow. The trailing code, version and id values
     * feed dataModel.getFnoCode, getFnoVersion and getId in the listeners, and the model reports
     * three hidden columns.
     */
    private static ResourceKeyHolder[] columnNames = { DesktopKeyHolder.MYFNOTABLEMODEL_RNN,
            SuspensionKeyHolder.SUSPENSION_IIN, DesktopKeyHolder.MYFNOTABLEMODEL_STATUS,
            SuspensionKeyHolder.APPLICATION_TITLE, DesktopKeyHolder.MYFNOTABLEMODEL_DATE,
            DesktopKeyHolder.MYFNOTABLEMODEL_NOTICES, DesktopKeyHolder.FNOSEARCHDIALOGCONST_INSPECTORNAME,
            DesktopKeyHolder.MYFNOTABLEMODEL_NOTE, DesktopKeyHolder.MYFNOTABLEMODEL_FNO_CODE,
            DesktopKeyHolder.MYFNOTABLEMODEL_VERSION, DesktopKeyHolder.MYFNOTABLEMODEL_ID };

    /**
     * Local delegate; SaveNotificationsListener uses it to store each notification after reading
     * it from the server.
     */
    private NotificationDelegate notificationDelegate;
    /**
     * The delegate built with TRUE reads notifications from the server. The plain one stores them
     * locally, so the two must not be swapped.
     */
    private NotificationDelegate notificationDelegateOnServer;
    /**
     * Server-side reads for the view action: the document by id, and the declaration data by
     * document id.
     */
    private FnoDataDelegate fnoDataDelegate;

    /**
     * By Java initialization order, the delegate fields are assigned only after super(npOpener)
     * returns, so they are null for any code that runs during the superclass constructor.
     */
    public ApplicationsSearchServerPage(NPDeclarationOpener npOpener) {
        super(npOpener);
        this.notificationDelegate = new NotificationDelegateImpl();
        this.notificationDelegateOnServer = new NotificationDelegateImpl(Boolean.TRUE);
        this.fnoDataDelegate = new FnoDataDelegateImpl();
    }

    @Override
    protected ZwBox initActions() {
        // initButtons also registers popup items and the selection listener on resultTable, so
        // resultTable must already exist when this runs.
        return initButtons();
    }

    @Override
    protected ApplicationsTableModel initModel() {
        // The anonymous model receives isServer(), which is always true here, together with the
        // static column keys.
        return new ApplicationsTableModel(isServer(), columnNames) {
            private static final long serialVersionUID = -3097516465484931941L;

            @Override
            public int getHiddenColumnCount() {
                // The hidden columns are the last three (code, version, id). They stay in the row
                // data so the listeners can read them.
                return 3;
            }

            @Override
            protected Object[] fillRow(NPFnoSearchResultDTO searchResultDTO, ResourceKeyHolder notifications,
                    StringBuilder notes) {
                // The status falls back to the document status only when the processing status is
                // empty. For example, an empty processing status with a non-empty document status
                // shows the conjugated document status. The second column is
                // taxPayerProfile.getBin() for every row, not a value from the search result.
                return new Object[] {
                        searchResultDTO.getPayerRnn(),
                        taxPayerProfile.getBin(),
                        PleaUtil.conjugateStatus(
                                StringUtil.isEmptyString(searchResultDTO.getDocProcessingStatus()) ? searchResultDTO.getDocStatus()
                                        : searchResultDTO.getDocProcessingStatus()),
                        getFnoName(searchResultDTO.getCode(), searchResultDTO.getVersion()),
                        searchResultDTO.getSubmitDate(),
                        notifications,
                        searchResultDTO.getInspectorName(),
                        notes.toString(),
                        searchResultDTO.getCode(),
                        searchResultDTO.getVersion(),
                        searchResultDTO.getId()
                };
            }
        };
    }

    @Override
    protected ZwPanel initFilter() {
        // The cast requires the superclass to build its filter as a ZwBox. The new controls are
        // appended after its contents.
        ZwBox filterBox = (ZwBox) super.initFilter();

        filterBox.strut();
        mediaTypeCombo = ComponentFactory.comboBox(TYPE_MEDIA);
        mediaTypeCombo.setFixWidth(300);
        // Index 0 is the "all modes" entry and is the default.
        mediaTypeCombo.setDefaultValue(TYPE_MEDIA[0]);
        filterBox.add(labelEdit(DesktopKeyHolder.FNOREGISTRATIONPAGE_MEDIA_TYPE, mediaTypeCombo));
        filterBox.strut(5);

        // The strut argument is overridden with 0 whatever the caller passes.
        taxOrgField = new ZChoicedField((String) null, getTaxOrgs()) {
            @Override
            protected void init(String title, ZwAbstractComponent body, boolean isGlue,
                    boolean horizontalLayout, Integer strutValue) {
                super.init(title, body, isGlue, horizontalLayout, 0);
            }
        };
        taxOrgField.setFixSize(new Dimension(300, 30));
        filterBox.add(labelEdit(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_TAX_ORG, taxOrgField));
        filterBox.strut(5);

        // btSearch comes from the superclass. Its listener is attached here and the button goes
        // after the tax org field, so the search runs with the filters shown to its left.
        btSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                search();
            }
        });
        filterBox.add(btSearch);
        filterBox.strut(50);

        return filterBox;
    }

    /**
     * Loads the form definition by the row's code and version, then the server document and its
     * data, and hands all of them to npOpener.
     */
    private class ShowFNOListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The row index is read once and captured, so the session task works on the row
            // selected at click time.
            final int rowIndex = resultTable.getSelectedRow();
            if (rowIndex != -1) {
                TaxPayerSession.executeInSession(new Sessionable() {
                    @Override
                    public void executeInSession(Object... objects) {
                        String fnoCode = dataModel.getFnoCode(rowIndex);
                        Integer version = dataModel.getFnoVersion(rowIndex);
                        // The third argument is passed as null. A null FNO skips all loading and
                        // goes to the missing-form message in the else branch.
                        FNO fno = (new FnoDOMDelegateImpl()).getFNO(fnoCode, version, null);

                        if (fno != null) {
                            // The filled data is created on the model before the large-declaration
                            // check, which takes this model and the document id.
                            FnoModel fnoModel = new FnoModel();
                            fnoModel.setFno(fno);
                            fnoModel.createFilledFnoData();
                            LargeLocalDBGroup dbGroup = null;
                            Long docId = dataModel.getId(rowIndex);
                            FnoData fnoData = null;
                            Document document;
                            try {
                                // The document is fetched before the branch, so both the large and
                                // ordinary paths can attach it afterwards. Any failure here goes
                                // to the catch blocks below.
                                document = fnoDataDelegate.findDocumentByIdOnServer(docId);
                                // Large declarations are downloaded through a dialog into a local
                                // DB group. For the ordinary path dbGroup stays null when the
                                // declaration is opened.
                                if (FnoDataHelper.shouldProcessAsLargeDeclarationFromServer(fnoModel, docId)) {
                                    // The dialog is parented to the page panel. Its import result
                                    // supplies both the declaration data and the local DB group
                                    // passed to the opener.
                                    LargeFNODownloadDialog downloadDialog = new LargeFNODownloadDialog(
                                            startPagePanel.getJComponent(), fnoModel, docId);
                                    AbstractFNOImporter.ImportResult result =
                                            downloadDialog.importLargeFNOContentFromServer();
                                    dbGroup = result.getLocalDBGroup();
                                    fnoData = result.getFnoData();
                                } else {
                                    // The ordinary path reads the complete data in one server
                                    // call, keyed by the same document id.
                                    fnoData = fnoDataDelegate.findFnoDataOnServerByDocId(docId);
                                    if (document.getSenderType().getId().equals(SenderTypeEnum.CABINET_NP.getSenderId())) {
                                        // Проставляем старую версию фнодаты, только для декларации из НП кабинета
                                        fnoData.setFormatVersion(1L);
                                    }
                                }
                                // Both paths attach the server document to the data before the
                                // declaration is opened.
                                fnoData.setDocument(document);
                                npOpener.openFilledDeclarationFromServer(fno, fnoData, fnoModel, dbGroup);
                            } catch (OperationCancelledException e) {
                                LOGGER.info("Export operation cancelled by user");
                            } catch (MissingFnoLargeDataException e) {
                                LOGGER.debug("Large data for declaration is missing. Doc ID=" + docId);
                            } catch (FnoNotFoundRuntimeException fnonfe) {
                                // Fills the message from the code and version carried by the
                                // exception, which may differ from the row's values.
                                JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                                        GuiBundleHolder.getMessage(DialogsKeyHolder.APPLICATION_FNO_MISSING, fnonfe.getCode(),
                                                fnonfe.getVersion()),
                                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
                                        JOptionPane.ERROR_MESSAGE);
                            } catch (Exception e) {
                                LOGGER.error("Unexpected error while exporting declaration, document ID=" + docId, e);
                                JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_UNEXPECTED_ERROR),
                                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
                                        JOptionPane.ERROR_MESSAGE);
                            }
                        } else {
                            // Same message key as the FnoNotFoundRuntimeException branch, filled
                            // here with the row's own code and version.
                            String message = MessageFormat.format(
                                    GuiBundleHolder.getMessage(DialogsKeyHolder.APPLICATION_FNO_MISSING), fnoCode, version);
                            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), message,
                                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);

                        }
                    }
                });
            }
        }
    }

    /**
     * Toolbar buttons and popup items share the same listener instances, so both routes behave
     * identically. All buttons start disabled until a row is selected.
     */
    private ZwBox initButtons() {

        // One instance of each listener, each shared by a toolbar button and a popup item.
        ShowFNOListener fnoListener = new ShowFNOListener();
        SaveInMyFnoListener saveInMyFnoListener = new SaveInMyFnoListener();
        SaveNotificationsListener saveNotificationsListener = new SaveNotificationsListener();

        ZwBox buttonBox = ContainerFactory.box(true, false);
        viewBtn = ComponentFactory.button(FnoCompletionKeyHolder.VIEW, "/page.png");
        viewBtn.setEnabled(false);
        viewBtn.addActionListener(fnoListener);
        buttonBox.addAndJam2Begin(viewBtn);
        buttonBox.strut(5);

        saveInMyfnoBtn = ComponentFactory.button(FnoCompletionKeyHolder.SAVE_IN_MYFNO, "/page_copy.png");
        saveInMyfnoBtn.setEnabled(false);
        saveInMyfnoBtn.addActionListener(saveInMyFnoListener);
        buttonBox.addAndJam2Begin(saveInMyfnoBtn);
        buttonBox.strut(5);

        saveNotificationsBtn = ComponentFactory.button(FnoCompletionKeyHolder.SAVE_NOTIFICATIONS);
        saveNotificationsBtn.setEnabled(false);
        saveNotificationsBtn.addActionListener(saveNotificationsListener);
        buttonBox.addAndJam2Begin(saveNotificationsBtn);

        ZModuleMenuAction viewItem = ZFactory.moduleMenuAction(FnoCompletionKeyHolder.VIEW, 1);
        viewItem.addActionListener(fnoListener);
        ZModuleMenuAction saveInMyfnoItem = ZFactory.moduleMenuAction(FnoCompletionKeyHolder.SAVE_IN_MYFNO, 2);
        saveInMyfnoItem.addActionListener(saveInMyFnoListener);
        // Kept as a field, unlike the other popup items, because the selection listener toggles
        // it.
        saveNotificationsItem = ZFactory.moduleMenuAction(FnoCompletionKeyHolder.SAVE_NOTIFICATIONS, 3);
        saveNotificationsItem.addActionListener(saveNotificationsListener);

        // Of the popup items, only the notifications item is later toggled by the selection
        // listener.
        resultTable.setPopupItems(
                viewItem,
                saveInMyfnoItem, saveNotificationsItem);
        // Registered after all buttons are created, because the listener dereferences them on the
        // first selection change.
        resultTable.getSelectionModel().addListSelectionListener(new ResultsSelectionListener());

        return buttonBox;
    }

    private class ResultsSelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // getSelectedRow returns -1 when the selection is empty, which takes the else branch.
            int index = resultTable.getSelectedRow();
            if (index != -1) {
                viewBtn.setEnabled(true);
                saveInMyfnoBtn.setEnabled(true);
                // Notifications are detected by comparing the cell with the localized "exist"
                // message, so any other text, including another locale's, leaves saving disabled.
                String notification = dataModel.getNotifications(index);
                if (notification
                        .equals(GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_NOTIFICATIONS_EXIST))) {
                    saveNotificationsBtn.setEnabled(true);
                    saveNotificationsItem.setEnabled(true);
                } else {
                    saveNotificationsBtn.setEnabled(false);
                    saveNotificationsItem.setEnabled(false);
                }

            } else {
                viewBtn.setEnabled(false);
                saveInMyfnoBtn.setEnabled(false);
                saveNotificationsBtn.setEnabled(false);
            }
        }
    }

    /**
     * Unlike the other two actions, this runs DocumentSaver directly without
     * TaxPayerSession.executeInSession, keyed by the row's hidden id.
     */
    private class SaveInMyFnoListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            int rowIndex = resultTable.getSelectedRow();
            if (rowIndex == -1) {
                return;
            }
            // Copies the selected server document into the local offline store.
            Long docId = dataModel.getId(rowIndex);
            DocumentSaver.saveDocumentOffline(docId);
        }

    }

    private class SaveNotificationsListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Captured as final so the session task reads the row that was selected at click time.
            final int rowIndex = resultTable.getSelectedRow();
            if (rowIndex == -1) {
                return;
            }
            TaxPayerSession.executeInSession(new Sessionable() {
                @Override
                public void executeInSession(Object... objects) {
                    // Looks up by the row's hidden id through the server delegate. The local
                    // delegate then stores each result.
                    List<FnoReceptionNotification> notifications = notificationDelegateOnServer
                            .findNotificationsByDocIds(FnoReceptionNotification.class,
                                    dataModel.getId(rowIndex));
                    // A null result saves nothing and sends no confirmations.
                    if (notifications != null) {
                        for (FnoReceptionNotification notification : notifications) {
                            // For postponement notifications the referenced document is stored
                            // locally first, if it is not there yet. Only then is a confirmation sent
                            // if needed and the notification itself saved with it.
                            if (PleaUtil.isPostponement(notification.getFnoCode())
                                    && !DocumentSaver.checkDocumentExists(notification)) {
                                DocumentSaver.saveDocumentOffline(notification.getFnoDocId());
                            }
                            // The confirmation is attempted before the offline save. An exception
                            // at this point ends the loop, so that notification and any after it
                            // are not saved.
                            NotificationSyncServiceImpl.getInstance().sendConfirmationIfNeeded(notification);
                            notificationDelegate.saveNotificationOffline(notification);
                        }
                    }
                }
            });

        }
    }

    @Override
    protected boolean isServer() {
        // Read by initModel when it builds the table model.
        return true;
    }

    /**
     * Fills taxOrgMap (department code to displayed name) as a side effect and returns display names
     * for the field. With a Kazakh default locale the official names are listed, otherwise the
     * Russian ones. A repeated department code keeps the last organisation's name.
     */
    private List<String> getTaxOrgs() {
        // Reassigned on each call, so a later call replaces the map that getTaxOrgCode searches.
        taxOrgMap = new HashMap<String, String>();
        // Each record is cast to TaxOrg below. A record of any other type would throw
        // ClassCastException.
        List<? extends Guide> objects = new GuidesDelegateImpl().getGuideRecords(TaxOrg.class);
        List<TaxOrg> taxOrgs = new ArrayList<TaxOrg>();
        for (Object object : objects) {
            taxOrgs.add((TaxOrg) object);
        }

        for (TaxOrg org : taxOrgs) {
            taxOrgMap.put(org.getDepartmentCode(), LocaleUtil.defaultLocaleIsKazakh()
                    ? org.getDepartmentOfficalName() : org.getDepartmentRusName());
        }
        // The list uses the same field as the map values: departmentOfficalName with a Kazakh
        // default locale, otherwise departmentRusName. A name chosen in the field therefore
        // matches a map value in getTaxOrgCode.
        return BeanUtils
                .getListByFieldName(taxOrgs,
                        LocaleUtil.defaultLocaleIsKazakh() ? "departmentOfficalName" : "departmentRusName",
                        null);
    }

    /**
     * Reverse lookup from displayed name to department code by linear scan. It returns null for a
     * null, empty or unmatched name. If two codes share a name, whichever the HashMap yields first
     * is returned.
     */
    private String getTaxOrgCode(String orgName) {
        if (orgName != null && !orgName.equals("")) {
            for (Map.Entry<String, String> orgDescription : taxOrgMap.entrySet()) {
                if (orgName.equals(orgDescription.getValue())) {
                    return orgDescription.getKey();
                }
            }
        }
        return null;
    }

    @Override
    protected FnoSearchParameters buildSearchParameters() {
        // Searching needs a valid client certificate. On failure a warning is shown and null is
        // returned instead of parameters, so the superclass search gets no parameters object.
        if (!ClientCertificateChecker.checkCertificate(true)) {
            JOptionPane.showOptionDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(DialogsKeyHolder.APPLICATION_FNO_SEARCH_NOT_ALLOWED),
                    GuiBundleHolder.getMessage(DialogsKeyHolder.APPLICATION_FNO_SEARCH_TITLE),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
                    new String[] { GuiBundleHolder.getMessage(CommonKeyHolder.OK) }, null);
            return null;
        }
        FnoSearchParameters searchParameters = super.buildSearchParameters();
        // String.valueOf turns a null selection into the text "null" before the media type
        // mapping.
        searchParameters
                .setMediaType(FnoSearchHelper.getMediaTypesEnum(String.valueOf(mediaTypeCombo.getSelectedItem())));
        // If the field text is empty or matches no organisation, the tax org code is set to null.
        searchParameters.setTaxOrgCode(getTaxOrgCode(taxOrgField.getText()));
        return searchParameters;
    }

}

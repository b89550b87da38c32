/*
 * Builds a module page where the user picks a reference XML file, loads it on a background thread,
 * shows the result and records the load in history. The constructor builds the handling strategy,
 * a store of loaded references, the filter panel and a result panel with a chained protocol
 * formatter, and init places the two panels in a vertical split pane. Pressing OK on the filter
 * panel runs HandleXmlActionListener. It asks for confirmation when the file name is already in
 * the store, then starts a worker thread that handles the XML, hands the protocol to the result
 * panel, converts it and saves it through the guides history facade. Known load errors become
 * localized error dialogs, and the progress dialog is closed in a finally block.
 */
package com.epam.sono.desktop2.modules.ts.references;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.util.exception.io.IncorrectFileExtensionException;
import com.epam.sono.business.util.exception.ts.IncorrectReferenceTypeException;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.sono.business.util.exception.ts.ReferenceLoadException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.common.messages.MessageBoxDemonstrator;
import com.epam.sono.desktop2.modules.ts.common.messages.NiMessageBoxDemonstrator;
import com.epam.sono.desktop2.modules.ts.references.load.ReferenceHandleXmlStrategy;
import com.epam.sono.desktop2.modules.ts.references.load.ValidateReferenceHandleXmlStrategy;
import com.epam.sono.desktop2.modules.ts.references.load.ZipAndSentReferenceHandleXmlStrategy;
import com.epam.sono.desktop2.modules.ts.references.localization.ShortNameSotoReferenceTypeLocalization;
import com.epam.sono.desktop2.modules.ts.references.model.LoadedReferencesStore;
import com.epam.sono.desktop2.modules.ts.references.model.SimpleLoadedReferencesStore;
import com.epam.sono.desktop2.modules.ts.references.protocol.FinalInfoProtocolFormatter;
import com.epam.sono.desktop2.modules.ts.references.protocol.InitialInfoProtocolFormatter;
import com.epam.sono.desktop2.modules.ts.references.protocol.MarkedRecordsProtocolFormatter;
import com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatter;
import com.epam.sono.desktop2.modules.ts.references.protocol.ReferenceLoadProtocolFormatter;
import com.epam.sono.desktop2.modules.ts.references.protocol.StatisticsProtocolFormatter;
import com.epam.sono.desktop2.modules.ts.references.protocol.XmlInfoProtocolFormatter;
import com.epam.sono.facade.api.ts.SotoGuidesHistoryFacade;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;
import com.epam.soto.persistence.dto.data.GuidesHistoryDTO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class ReferenceLoadPage extends ZAbstractModulePage {

    private static final Logger LOGGER = Logger.getLogger(ReferenceLoadPage.class);

    /**
     * Passed to the split pane in init as its divider location, which sets the initial size of the
     * filter panel's side.
     */
    private static final int DEFAULT_DIVIDER_LOCATION = 40;
    private ReferenceLoadFilterPanel filterPanel;
    private ReferenceLoadResultPanel resultPanel;
    private ReferenceHandleXmlStrategy handleXmlStrategy;
    /**
     * One instance is shared with the result panel: the panel adds entries to it, and the listener
     * reads it for the duplicate-name check.
     */
    private LoadedReferencesStore loadedReferencesStore;
    private MessageBoxDemonstrator messageBoxDemonstrator;
    /**
     * Replaced by a new dialog for each load. It is set up on the event thread and closed by the
     * worker thread's finally block.
     */
    private ProgressDialog progressDialog;

    /**
     * Obtained once per page instance; the worker thread uses it after each successful load.
     */
    private final SotoGuidesHistoryFacade GUIDES_HISTORY_FACADE = SotoDelegate.getGuidesHistoryFacade();

    public ReferenceLoadPage() {
        // The validating strategy gets the zip-and-send strategy and the ".xml" extension;
        // handleXml is called only on this outer object.
        handleXmlStrategy = new ValidateReferenceHandleXmlStrategy(new ZipAndSentReferenceHandleXmlStrategy(), ".xml");
        loadedReferencesStore = new SimpleLoadedReferencesStore();
        filterPanel = new ReferenceLoadFilterPanel();
        // The protocol text is built from five formatters: initial info, statistics, XML info with
        // short reference-type names, marked records and final info.
        ProtocolFormatter<ReferenceLoadProtocol> referenceLoadProtocolFormatter =
                new ReferenceLoadProtocolFormatter(new InitialInfoProtocolFormatter(), new StatisticsProtocolFormatter(),
                        new XmlInfoProtocolFormatter(new ShortNameSotoReferenceTypeLocalization()), new MarkedRecordsProtocolFormatter(),
                        new FinalInfoProtocolFormatter());
        // Gets the same store instance as this page, so entries it adds are seen by the duplicate
        // check in the listener.
        resultPanel = new ReferenceLoadResultPanel(loadedReferencesStore, referenceLoadProtocolFormatter);
        messageBoxDemonstrator = new NiMessageBoxDemonstrator();
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        filterPanel.addOkButtonActionListener(new HandleXmlActionListener());
        ZwSplitPane splitPane = ContainerFactory.splitPaneVertical(filterPanel, resultPanel);
        splitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
        // The inherited page panel is replaced by a one-cell panel that holds only the split pane.
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(splitPane);
    }

    /**
     * Builds a new progress dialog with no owner and with a localized title, label and text. Any
     * earlier dialog is dropped from the field.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(null, GuiBundleHolder.getMessage(TSKeyHolder.REFERENCE_LOAD_DIALOG_PROGRESS_TITLE),
                GuiBundleHolder.getMessage(TSKeyHolder.REFERENCE_LOAD_DIALOG_PROGRESS_LABEL),
                GuiBundleHolder.getMessage(TSKeyHolder.REFERENCE_LOAD_DIALOG_PROGRESS_TEXT), true);
    }


    @Override
    public String name() {
        return GuiBundleHolder.getMessage(TSKeyHolder.REFERENCE_LOAD_PAGE_TITLE);
    }

    /**
     * Runs one load per OK press, using the enclosing page's panels, store, strategy and facade.
     */
    private class HandleXmlActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String filePath = filterPanel.getFilePath();
            // With an empty path nothing happens and no message is shown.
            if (filePath.length() != 0) {
                final File xmlFile = new File(filePath);
                // Only the file name is compared, not the directory. For example, loading
                // C:\a\ref.xml after D:\b\ref.xml counts as already loaded.
                boolean stopReferenceLoad = loadedReferencesStore.checkFileNameInLoadedReferencesList(xmlFile.getName());
                if (stopReferenceLoad) {
                    // The dialog's return value replaces the flag, so for a repeated name the load
                    // goes ahead only when showConfirmDialog returns false.
                    stopReferenceLoad = showConfirmDialog(TSKeyHolder.REFERENCE_LOAD_MESSAGE_CONTINUE_LOAD_QUESTION_TEXT,
                            TSKeyHolder.REFERENCE_LOAD_MESSAGE_CONTINUE_LOAD_QUESTION_TITLE);
                }
                if (!stopReferenceLoad) {
                    // The dialog is created before the thread starts so the worker's finally block
                    // has a dialog to close.
                    initProgressDialog();
                    // The load runs off the event thread so the UI stays responsive while the file
                    // is handled.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The current account's login is passed to the strategy along with
                                // the file.
                                String login = TSConstantsHelper.getInstance().getCurrentAccount().getLogin();
                                ReferenceLoadProtocol protocol = handleXmlStrategy.handleXml(xmlFile, login);
                                // The entry is shown in the result panel before the history record
                                // is built and saved.
                                resultPanel.addSuccessLoadedReference(xmlFile.getName(), protocol);
                                GuidesHistoryDTO dto = ReferenceLoadProtocolConverter.convert(protocol);
                                GUIDES_HISTORY_FACADE.saveAction(dto);

                            } catch (IncorrectReferenceTypeException e) {
                                // The specific exception types are caught before
                                // ReferenceLoadException, which is handled last with the
                                // unknown-error message.
                                showMessageDialog(TSKeyHolder.REFERENCE_LOAD_MESSAGE_INCORRECT_REFERENCE_TYPE_TEXT,
                                        TSKeyHolder.REFERENCE_LOAD_MESSAGE_INCORRECT_REFERENCE_TYPE_TITLE);
                            } catch (NotValidXsdSchemeException e) {
                                showMessageDialog(TSKeyHolder.REFERENCE_LOAD_MESSAGE_NOT_VALID_XSD_SCHEME_TEXT,
                                        TSKeyHolder.REFERENCE_LOAD_MESSAGE_NOT_VALID_XSD_SCHEME_TITLE);
                            } catch (IncorrectFileExtensionException e) {
                                showMessageDialog(TSKeyHolder.REFERENCE_LOAD_MESSAGE_INCORRECT_FILE_EXTENSION_TEXT,
                                        TSKeyHolder.REFERENCE_LOAD_MESSAGE_INCORRECT_FILE_EXTENSION_TITLE);
                            } catch (ReferenceLoadException e) {
                                showMessageDialog(TSKeyHolder.REFERENCE_LOAD_MESSAGE_UNKNOWN_EXCEPTION_TEXT,
                                        TSKeyHolder.REFERENCE_LOAD_MESSAGE_UNKNOWN_EXCEPTION_TITLE);
                            } finally {
                                // Closing in finally means the dialog is also dismissed after any
                                // failure, including one that none of the catch clauses handles.
                                progressDialog.die();
                            }
                        }
                    }.start();
                    // This call runs on the event thread after the worker has started, so the load
                    // may already be in progress, or even finished, by then.
                    progressDialog.initStaticComponents();
                }
            }
        }

        /**
         * getPanel() of the enclosing page is the parent component for the error box.
         */
        private void showMessageDialog(TSKeyHolder messageKeyHolder, TSKeyHolder titleKeyHolder) {
            messageBoxDemonstrator.showErrorMessageDialog(messageKeyHolder, titleKeyHolder, getPanel());
        }

        /**
         * The result is the demonstrator's answer, which the caller uses directly as its stop
         * flag.
         */
        private boolean showConfirmDialog(TSKeyHolder messageKeyHolder, TSKeyHolder titleKeyHolder) {
            return messageBoxDemonstrator.showConfirmDialog(messageKeyHolder, titleKeyHolder, getPanel());
        }
    }

}

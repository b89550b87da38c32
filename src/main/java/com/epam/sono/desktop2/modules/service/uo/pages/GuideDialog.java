/*
 * Page that lists deputy guide records, with a text filter, a print button and a sync button. init
 * builds a split pane with the filter row on top and, below it, the table and a record-count
 * label; initData then builds the filter once and loads the records. Each search reloads all
 * Depute records through the GuidesDelegate and keeps those where any of seven text fields
 * contains the filter text, ignoring case; it then refills the table model. The deputes list is
 * the shared state read by the count label and the not-found message. Sync requests are throttled
 * to one a minute after the last guides update, and an observer on SyncManager re-enables the
 * button and reloads the table when a sync finishes.
 */
package com.epam.sono.desktop2.modules.service.uo.pages;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.util.sync.SyncEvent;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncServiceEnum;
import com.epam.sono.app.util.sync.SyncStatus;
import com.epam.sono.app.util.syncselect.SyncSelectHelper;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncModuleEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.uo.pages.GuideTableModel;
import com.epam.sono.desktop2.modules.settings.SyncKeyHolder;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

/**
 * Initialization happens in the constructor, and only when the inherited startPagePanel is still
 * null.
 */
public class GuideDialog extends ZAbstractModulePage {

    private static final Logger LOGGER = Logger.getLogger(GuideDialog.class);

    /**
     * Milliseconds; 60000 ms is the 60 seconds shown in the sync wait message.
     */
    private static final int SYNC_INTERVAL = 60000;

    /**
     * Guards initData, so the filter widgets are added and loaded only once.
     */
    private boolean inited;
    /**
     * Content panel
     */
    private ZwPanel content;
    /**
     * the box where fields are placed
     */
    private ZwBox filterBox;
    /**
     * the box where the journal table is placed
     */
    private ZwBox journalBox;
    /**
     * the SplitPane for displaying both filterBox and journalBox
     */
    private ZwSplitPane splitJournal;

    /**
     * Read by filterRecords on every search, so it must exist before findGuideRecords first runs.
     */
    private ZwTextField filterField;

    /**
     * the box where buttons are placed
     */
    private ZwBox buttonBox;

    /**
     * the box where service buttons are placed
     */
    private ZwBox serviceButtonBox;
    /**
     * journal table
     */
    private ZwTable guideTabel;

    /**
     * model for showing journal table
     */
    private GuideTableModel guideModel;
    /**
     * journal records count
     */
    private ZwLabel recCount;

    /**
     * Kept as a field so SyncListener and SyncEventObserver can enable and disable it.
     */
    private ZwButton syncButton;

    /**
     * Result of the last search; elements are typed as Guide but each is cast to Depute. It starts
     * empty, so the count label shows 0 before the first load.
     */
    private List<? extends Guide> deputes = new ArrayList<Guide>();

    private GuidesDelegate guidesDelegate;

    public GuideDialog() {
        if (startPagePanel == null) {
            try {
                init();
                // The sync observer is registered only when init succeeds.
                SyncManager.getInstance().addObserver( new SyncEventObserver() );
            } catch (ZCannotInitModulePageException e) {
                // On failure the trace is printed, and no sync observer is registered.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        guidesDelegate = new GuidesDelegateImpl();
        startPagePanel = ContainerFactory.box(false);

        // initContainers must come first, because initEventJournal fills journalBox and
        // splitJournal is added to content right after; initData runs last, because
        // findGuideRecords needs the model, the label and the split pane.
        initContainers();
        initEventJournal();

        content.add(splitJournal);

        setAsContent(content);
        initData();
    }

    public void initData() {
        if (!inited) {
            initFilter();

            inited = true;
        }
    }

    private void initContainers() {
        content = ContainerFactory.box(false);
        ZwBox wrapper = ContainerFactory.box(false, false);
        wrapper.strut();
        filterBox = ContainerFactory.box(true, false);
        journalBox = ContainerFactory.box(false, false);
        buttonBox = ContainerFactory.box(true, false);
        serviceButtonBox = ContainerFactory.box(true, false);

        wrapper.add(filterBox);

        splitJournal = ContainerFactory.splitPaneVertical(wrapper, journalBox);
        // Places the divider 35 pixels from the top, leaving room for the one-row filter strip.
        splitJournal.setDividerLocation(35);
    }

    /**
     * Construct filter
     */
    private void initFilter() {
        // Both button boxes are filled before they go into filterBox, and the text field exists
        // before findGuideRecords reads it.
        initButtonBox();
        initServiceButtonBox();
        filterField = ComponentFactory.textField();
        filterField.setFixWidth(200);

        filterBox.add(serviceButtonBox);
        filterBox.add(filterField);
        filterBox.add(buttonBox);

        // The first load runs with an empty filter, so it shows every record.
        findGuideRecords();
    }

    /**
     * Construct filter buttons
     */
    private ZwBox initButtonBox() {
        ZwButton applyButton = ComponentFactory.button(UOShellKeyHolder.FIND_GUIDE_UO_BUTTON, null);
        applyButton.addActionListener(new ShowGuideListener());
        applyButton.setFixWidth(100);

        buttonBox.add(applyButton);
        // Fixed at 115 by 30, so the 100-wide find button keeps its place.
        buttonBox.setFixSize(new Dimension(115, 30));
        return buttonBox;
    }

    /**
     * Construct service buttons
     */
    private ZwBox initServiceButtonBox() {
        serviceButtonBox.strut();

        ZwButton printButton = ComponentFactory.button(UOShellKeyHolder.PRINT_GUIDE_UO_BUTTON, null);

        printButton.addActionListener(new PrintListener());
        serviceButtonBox.add(printButton);

        syncButton = ComponentFactory.button(UOShellKeyHolder.SYNC_GUIDE_UO_BUTTON, null);
        syncButton.addActionListener(new SyncListener());
        serviceButtonBox.add(syncButton);

        serviceButtonBox.glue();

        return serviceButtonBox;
    }

    /**
     * initializes journal panel with ZwTable object
     */
    private void initEventJournal() {
        guideModel = new GuideTableModel();
        guideTabel = ComponentFactory.table();
        guideTabel.setModel(guideModel);

        recCount = ComponentFactory.label(UOShellKeyHolder.GUIDE_UO_RECORDS_MSG);
        // At this point deputes is still empty, so the label shows 0.
        refreshCountRecordsLabel();

        ZwScrollPane scroll = ComponentFactory.scrollTable(guideTabel);
        journalBox.add(scroll);
        journalBox.strut();
        journalBox.add(recCount);
        journalBox.strut();
    }

    /**
     * ActionListener used for finding guide records
     */
    private class ShowGuideListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // The search is deferred through ZSpecialFactory.invokeLater; the info dialog appears
            // only when nothing matched the filter.
            Runnable runner = new Runnable() {
                public void run() {
                    findGuideRecords();

                    if (deputes.isEmpty()) {
                        JOptionPane.showMessageDialog(getJComponent(),
                                GuiBundleHolder.getMessage(UOShellKeyHolder.REC_NOT_FIND_MSG),
                                GuiBundleHolder.getMessage(UOShellKeyHolder.MSG), JOptionPane.INFORMATION_MESSAGE);
                    }

                }
            };
            ZSpecialFactory.invokeLater(runner);
        }
    }

    /**
     * method for finding guide records
     */
    private void findGuideRecords() {
        // Fetches from the delegate on every call, so the table reflects the store at the time of
        // the search.
        initFindActionsRecords();

        guideModel.clear();

        for (Guide depute : deputes) {
            // Rows for which createRow returns null are skipped, while the count label counts
            // deputes, not the rows added.
            String[] row = guideModel.createRow((Depute) depute);
            if (row != null) {
                guideModel.addRow(row);
            }
        }
        refreshCountRecordsLabel();
        // The split pane is reset before the model fires, after the label text may have changed.
        splitJournal.resetToPrefferedSizes();
        // Fired once, after all rows are added, instead of once per row.
        guideModel.fireTableDataChanged();

        guideTabel.revalidate();

    }

    private void initFindActionsRecords() {

        final List<? extends Guide> allDeputes = guidesDelegate.getGuideRecords(Depute.class);

        deputes = filterRecords(allDeputes);
    }

    private List<? extends Guide> filterRecords(List<? extends Guide> allDeputes) {

        final List<Depute> filteredDeputes = new ArrayList<Depute>();

        String searchTxt = filterField.getText();

        // An empty filter returns the fetched list itself, unfiltered.
        if (StringUtil.isEmptyString(searchTxt)) {
            return allDeputes;
        }
        // Lowercased once here, and each field is lowercased below; for example, the filter "Ab"
        // becomes "ab" and matches an admCode of "XAB1".
        searchTxt = searchTxt.toLowerCase();

        for (Guide depute : allDeputes) {
            final Depute tmpDepute = (Depute) depute;
            // && binds tighter than ||, so each null check guards only its own contains call; a
            // null field is simply skipped.
            if (tmpDepute.getAdmCode() != null && tmpDepute.getAdmCode().toLowerCase().contains(searchTxt) ||
                tmpDepute.getIin() != null && tmpDepute.getIin().toLowerCase().contains(searchTxt) ||
                tmpDepute.getNameKaz() != null && tmpDepute.getNameKaz().toLowerCase().contains(searchTxt) ||
                tmpDepute.getNameRus() != null && tmpDepute.getNameRus().toLowerCase().contains(searchTxt) ||
                tmpDepute.getRnnDS() != null && tmpDepute.getRnnDS().toLowerCase().contains(searchTxt) ||
                tmpDepute.getShortName() != null && tmpDepute.getShortName().toLowerCase().contains(searchTxt) ||
                tmpDepute.getSupervisedWaterServation() != null && tmpDepute.getSupervisedWaterServation().toLowerCase().contains(searchTxt)) {
                filteredDeputes.add(tmpDepute);
            }
        }
        return filteredDeputes;
    }

    private void refreshCountRecordsLabel() {
        // The count of the last search is inserted into the label's resource text, and the text is
        // rebuilt.
        recCount.setResourceParams(deputes.size());
        recCount.refreshLocale();
    }

    /**
     * ActionListener used for printing guide records
     */
    private class PrintListener implements ActionListener {
        public PrintListener() {

        }

        public void actionPerformed(ActionEvent event) {
            Runnable runner = new Runnable() {
                public void run() {
                    // An empty table prints nothing and shows no message.
                    if (guideModel != null && guideModel.getRowCount() > 0) {
                        ZFactory.jasperReport(new GuideCustomReport(guideModel)).viewInNewFrame();
                    }
                }
            };
            ZSpecialFactory.invokeLater(runner);
        }
    }

    /**
     * ActionListener used for runnning guide synchronize
     */
    private class SyncListener implements ActionListener {
        public SyncListener() {

        }

        @Override
        public void actionPerformed(ActionEvent event) {
            final SyncModule module = SyncSelectHelper.getInstance().getSyncModule(SyncModuleEnum.GUIDES_MODULE);
            // The result is 60000 plus the last update time, minus now, in milliseconds. If the
            // last update was 20 s ago, that gives 40000, so the user waits. With no last update,
            // the sum is 60000 minus the current epoch time, which is negative, so the sync
            // starts.
            final long interval = SYNC_INTERVAL + (module.getLastUpdate() != null ? module.getLastUpdate().getTime() : 0) - new Date().getTime();
            if (interval < 0) {
                // Stays disabled until SyncEventObserver sees a finished event.
                syncButton.setEnabled(false);
                SyncManager.getInstance().executeNow(new SyncServiceEnum[] {SyncServiceEnum.GUIDES}, true);
            } else {
                // The message receives 60 and the remaining whole seconds; for example, 40500 ms
                // becomes 40.
                JOptionPane.showOptionDialog(getPanel().getJComponent(),
                                             GuiBundleHolder.getMessage(SyncKeyHolder.SYNCSELECT_STARTREPEAT_MSG_GUIDES, 60, interval / 1000), GuiBundleHolder.getMessage(SyncKeyHolder.SYNCSELECT_STARTREPEAT_TITLE),
                                             JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, new String[]{GuiBundleHolder.getMessage(CommonKeyHolder.OK)}, null);

            }
        }
    }

    private class SyncEventObserver implements Observer {
        @Override
        public void update(Observable observable, Object arg) {
            // Notifications that are not SyncEvent objects are ignored.
            if (arg instanceof SyncEvent) {
                SyncEvent event = (SyncEvent) arg;
                // Only event id 0 with status SYNC_WAIT or SYNC_ERROR counts as finished; any
                // other event, such as a running sync, keeps the button disabled.
                boolean isFinish = event.getEventId().equals(0) && (SyncStatus.SYNC_WAIT.equals(event.getStatus()) || SyncStatus.SYNC_ERROR.equals(event.getStatus()));
                syncButton.setEnabled(isFinish);
                if (isFinish) {
                    // Reloads with the current filter text, so the table shows the synced data.
                    findGuideRecords();
                }
            }
        }
    }

}

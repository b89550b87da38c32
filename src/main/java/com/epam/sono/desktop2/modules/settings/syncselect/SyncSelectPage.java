/*
 * Shows an editable table of sync selections for guides, where Save writes the table rows back
 * through SyncSelectHelper and Cancel reloads them, plus an update button that starts an immediate
 * guides sync. The constructor builds the panels through init, and init must create the model and
 * table before readData fills them. The update button allows one run per minute, measured from the
 * guides module's last update, and is disabled while a sync runs. A SyncManager observer
 * re-enables it when a finishing event arrives.
 */
package com.epam.sono.desktop2.modules.settings.syncselect;

import com.epam.sono.app.util.sync.SyncEvent;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncServiceEnum;
import com.epam.sono.app.util.sync.SyncStatus;
import com.epam.sono.app.util.syncselect.SyncSelectHelper;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncModuleEnum;
import com.epam.sono.business.entity.syncselect.SyncSelect;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.settings.SyncKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class SyncSelectPage extends ZAbstractModulePage {

    private static final String BUTTON_PRINT_ICON = "/printer.png";
    private static final String BUTTON_UPDATE_ICON = "/reload.png";
    private static final int NARROW_BUTTON_WIDTH = 120;
    private static final int WIDE_BUTTON_WIDTH = 220;

    /**
     * Widths for the three columns named in createTablePanel: number, checked flag and guide.
     */
    private static final int[] COLUMNS_WIDTHS = new int[] {25, 170, 1000};
    /**
     * One minute in milliseconds, compared against Date.getTime() values in the update button
     * handler.
     */
    private static final int SYNC_INTERVAL = 1 * 60 * 1000;
    private ZwTable table;
    private SyncSelectPageModel model;
    private ZwButton buttonUpdate;

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonKeyHolder.MENU_LIST_SYNC_GUIDES);
    }

    public SyncSelectPage() {
        super();
        initComponents();

        // init runs only when no start panel exists yet; the observer is registered only after
        // init succeeds, so a failed init leaves the update button without sync notifications.
        if (startPagePanel == null) {
            try {
                init();

                SyncManager.getInstance().addObserver(new SyncEventObserver());
            } catch (ZCannotInitModulePageException e) {
                e.printStackTrace();
            }
        }
    }

    private void initComponents() {
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        ZwBox content = ContainerFactory.box(false, false);
        content.strut();
        content.add(createPrintPanel());
        content.add(createTablePanel());
        content.strut();
        content.add(createButtonPanel());
        content.strut();
        startPagePanel = content;
    }

    private ZwPanel createPrintPanel() {
        ZwBox box = ContainerFactory.box(true, true);
        buttonUpdate =
                ComponentFactory.button(SyncKeyHolder.SYNCSELECT_UPDATE, BUTTON_UPDATE_ICON);
        buttonUpdate.setFixWidth(WIDE_BUTTON_WIDTH);
        buttonUpdate.setEnabled(true);

        buttonUpdate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                SyncModule module = SyncSelectHelper.getInstance().getSyncModule(
                        SyncModuleEnum.GUIDES_MODULE);
                // Milliseconds left until the next sync is allowed: last update plus 60000 minus
                // now. Example: a last update 45000 ms ago gives 60000 - 45000 = 15000, so the
                // dialog reports 15 seconds; a null last update counts as time zero, which makes
                // the value strongly negative and lets the sync start.
                long interval = SYNC_INTERVAL + (module.getLastUpdate() != null ? module
                        .getLastUpdate().getTime() : 0) - new Date().getTime();

                // Only a strictly negative remainder starts a sync; exactly 0 still shows the
                // warning with 0 seconds. Disabling the button first blocks a second click until
                // the observer reports an outcome.
                if (interval < 0) {
                    buttonUpdate.setEnabled(false);
                    SyncManager.getInstance().executeNow(
                            new SyncServiceEnum[] {SyncServiceEnum.GUIDES}, true);
                } else {
                    // The message arguments are the fixed 60-second interval and the remaining
                    // whole seconds, truncated by integer division.
                    JOptionPane.showMessageDialog(getPanel().getJComponent(),
                            GuiBundleHolder.getMessage(
                                    SyncKeyHolder.SYNCSELECT_STARTREPEAT_MSG_GUIDES, 60,
                                    (interval / 1000)),
                            GuiBundleHolder.getMessage(
                                    SyncKeyHolder.SYNCSELECT_STARTREPEAT_TITLE),
                            JOptionPane.WARNING_MESSAGE);
                }
            }
        });

        box.strut();
        box.add(buttonUpdate);
        box.glue();
        return box;
    }

    private ZwPanel createTablePanel() {

        ZwBox box = ContainerFactory.box(false, true);
        ZwLabel labelTitle = ComponentFactory.label(SyncKeyHolder.SYNCSELECT_TITLE);
        box.addLine(1, labelTitle);

        // The model has to exist before readData below, which clears and refills it.
        model = new SyncSelectPageModel();
        model.setColumnNames(CommonKeyHolder.NUMBER_SIGN,
                SyncKeyHolder.SYNCSELECT_CHECKED,
                SyncKeyHolder.SYNCSELECT_GUIDE);

        table = ComponentFactory.table();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setModel(model);
        table.setColumnsWidths(COLUMNS_WIDTHS);
        // readData also touches the table, so it must stay after setModel.
        readData();

        ZwScrollPane scrollPanel = ComponentFactory.scrollTable(table);

        box.addLine(1, scrollPanel);
        return box;
    }

    private ZwPanel createButtonPanel() {
        ZwBox box = ContainerFactory.box(true, true);
        ZwButton buttonSave = ComponentFactory.button(CommonKeyHolder.SAVE);
        buttonSave.setFixWidth(NARROW_BUTTON_WIDTH);
        buttonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SyncSelectPage.this.saveData();
            }
        });
        ZwButton buttonCancel = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        buttonCancel.setFixWidth(NARROW_BUTTON_WIDTH);
        buttonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel discards unsaved edits by reloading the rows from the helper.
                SyncSelectPage.this.readData();
            }
        });
        box.glue();
        box.add(buttonSave);
        box.strut();
        box.add(buttonCancel);
        return box;
    }

    private void readData() {

        SyncSelectHelper helper = SyncSelectHelper.getInstance();

        List<SyncSelect> list = helper.getSyncSelects();

        // A missing or empty stored list falls back to the list built by makeSyncSelects.
        if (list == null || list.size() == 0) {
            list = helper.makeSyncSelects();
        }

        model.clear();
        model.addRows(list);
        table.removeSortingStateFromHeader();
        table.revalidate();
    }

    private void saveData() {
        SyncSelectHelper helper = SyncSelectHelper.getInstance();
        // Saves whatever rows the model holds now, edits included; nothing is re-read afterwards.
        helper.saveSyncSelect(model.getRows());
    }

    /**
     * Registered with SyncManager in the constructor, it sets the update button's state from sync
     * events.
     */
    private class SyncEventObserver implements Observer
    {
        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof SyncEvent) {
                SyncEvent event = (SyncEvent) arg;
                // A run counts as finished only for event id 0 with status SYNC_WAIT or
                // SYNC_ERROR. Every other SyncEvent disables the button, and arguments that are
                // not SyncEvents leave it unchanged.
                boolean isFinish = event.getEventId().equals(0) && (SyncStatus.SYNC_WAIT.equals(
                        event.getStatus()) || SyncStatus.SYNC_ERROR.equals(event.getStatus()));

                buttonUpdate.setEnabled(isFinish);
            }
        }
    }
}

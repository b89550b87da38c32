/*
 * Builds a read-only table page that lists the history of one notification: a running number,
 * date, time, action and user name. init must run before updateForm. It creates the delegate, the
 * table model and the layout, and it caches the logged action types with ids 4 and 1. updateForm
 * rebuilds the model from the history entries for a notification id. It returns the notification
 * that the first entry refers to, or null when there is none.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.business.entity.logging.FnoActionType;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationActionType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder;

import javax.swing.ListSelectionModel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * История приостановлений.
 */
public class HistoryJournalPage extends ZAbstractModulePage {

    /**
     * Header keys. Their order and count must match the five cells that updateForm fills in each
     * row and the five entries of COLUMNS_WIDTH.
     */
    private static final ResourceKeyHolder[] COLUMN_NAMES = {
            CommonKeyHolder.NUMBER_SIGN,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_DATE,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_TIME,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_ACTION,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_CUSTOMER,
    };

    /**
     * Width for each column, in the same order as COLUMN_NAMES.
     */
    private static final int[] COLUMNS_WIDTH = {25, 90, 90, 400, 495};

    private ZAbstractTableModel<Object> tableModel;
    private NotificationDelegate notificationDelegate;
    /**
     * Name source for history action type 10. It is set in init from the logger type with id 4.
     */
    private FnoActionType processingActionType;
    /**
     * Name source for history action type 1. It is set in init from the logger type with id 1.
     */
    private FnoActionType receivingActionType;

    @Override
    public void init() throws ZCannotInitModulePageException {
        notificationDelegate = new NotificationDelegateImpl();
        startPagePanel = ContainerFactory.box(false);
        ZwTable table = ComponentFactory.table();
        // updateForm clears and refills this model; the table only renders it.
        tableModel = new ZAbstractTableModel<>(COLUMN_NAMES);
        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnsWidths(COLUMNS_WIDTH);
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
        ZwBorderedPanel wrapper = ContainerFactory.panelBordered();
        ZwPanel bttnPanel = ContainerFactory.panelFlowed(true);

        LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
        List<FnoActionType> fnoActionTypes = loggerDelegate.fnoActionTypes();
        // Both ids are checked for every type, and a later match overwrites an earlier one. A
        // field whose id is absent stays null.
        for (FnoActionType fnoActionType : fnoActionTypes) {
            if(fnoActionType.getId() == 4) {
                processingActionType = fnoActionType;
            }
            if(fnoActionType.getId() == 1) {
                receivingActionType = fnoActionType;
            }
        }

        wrapper.addNorth(bttnPanel);
        wrapper.addCenter(scrollingTable);


        startPagePanel.add(wrapper);
    }

    /**
     * Turns each history entry of the notification into one five-cell row and replaces the model's
     * data with the result.
     */
    public Notification updateForm(Long id) {
        Notification notif = null;
        tableModel.clear();
        // With a null id, setData below is never reached, so the change is fired here to show the
        // now empty table.
        if (id == null) {
            tableModel.fireTableDataChanged();
            return null;
        }

        List<Object[]> dataList = new ArrayList<>();
        List<LogNotificationHistory> historyList =
                notificationDelegate.findAllNotificationHistory(id);
        // A null or empty history skips the loop. setData then gets an empty list and the method
        // returns null.
        if (historyList != null && historyList.size() > 0) {
            int n = 0;
            for (LogNotificationHistory event : historyList) {
                Date date = event.getChangeDate();
                String strTime = DateUtil.formatDate(date, DateUtil.DateFormatEnum.HH_mm_ss_COLONS);

                AccountLite account = event.getAccount();
                String name = "";
                if (account != null) {
                    // The name is built from last, first and second name in that order. An entry
                    // without an account keeps an empty string.
                    name = StringUtil.concatenate(account.getLastName(), account.getFirstName(),
                            account.getSecondName());
                }

                NotificationActionType type = event.getActionType();
                String action;
                // Type 1 takes receivingActionType's name and type 10 takes processingActionType's
                // name. Any other type uses its own name. The locale picks the Kazakh or the
                // Russian variant in each case.
                if(1L == type.getId().longValue())
                    action = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())
                        ? receivingActionType.getNameKaz() : receivingActionType.getNameRus();
                else if(10L == type.getId().longValue())
                    action = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())
                        ? processingActionType.getNameKaz() : processingActionType.getNameRus();
                else action = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())
                        ? type.getNameKaz() : type.getNameRus();

                Object[] row = new Object[5];
                // Pre-increment makes numbering start at 1, so the first entry gets "1".
                row[0] = String.valueOf(++n);
                // The date cell holds the raw Date, while the time cell holds the formatted string
                // of the same value.
                row[1] = date;
                row[2] = strTime;
                row[3] = action;
                row[4] = name;
                dataList.add(row);
            }
            // The returned notification comes from the first entry only.
            notif = historyList.get(0).getNotification();
        }


        tableModel.setData(dataList);

        return notif;
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(SuspensionKeyHolder.SUSPENSION_HISTORY_JOURNAL);
    }
}

/*
 * Builds a read-only table page that lists the change history of one notification: a running
 * number, date, time, action, user name and a comment taken from a linked letter. init must run
 * before updateForm. It creates the delegate, the table model and the layout, and it caches the
 * logged action type whose id is 4. updateForm rebuilds the model from the history entries for a
 * given notification id. It returns the notification that the first entry refers to, or null when
 * there is no entry.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.business.entity.fnodata.application.LetterTNDToResume;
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
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Журнал событий приостановлений
 */
public class EventJournalPage extends ZAbstractModulePage {

    /**
     * MessageFormat pattern with four arguments: {0} is the letter number, {1} is the letter date
     * formatted as day.month.year, {2} is the letter's getTaxOrg value and {3} is its getComment
     * value.
     */
    public static final String SUSPENSION_COMMENT_BY_LETTER_TND = "Выполнено на основании письма ТНД №{0} от {1} для КОГД {2} {3}";
    /**
     * Header keys. Their order and count must match the six cells that updateForm fills in each
     * row and the six entries of COLUMNS_WIDTH.
     */
    private static final ResourceKeyHolder[] COLUMN_NAMES = {
            CommonKeyHolder.NUMBER_SIGN,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_DATE,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_TIME,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_ACTION,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_CUSTOMER,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_COMMENT,
    };

    /**
     * Width for each column, in the same order as COLUMN_NAMES.
     */
    private static final int[] COLUMNS_WIDTH = {25, 90, 90, 300, 345, 250};
    private ZAbstractTableModel<Object> tableModel;
    private NotificationDelegate notificationDelegate;
    /**
     * Chosen in init from the logger's action types. Its names replace the own names of history
     * action types 1 and 10, so those rows need an entry with id 4 to have been found.
     */
    private FnoActionType processingActionType;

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
        // If several types carry id 4, the last one wins. If none does, the field stays null.
        for (FnoActionType fnoActionType : fnoActionTypes) {
            if (fnoActionType.getId() == 4) {
                processingActionType = fnoActionType;
            }
        }

        wrapper.addNorth(bttnPanel);
        wrapper.addCenter(scrollingTable);


        startPagePanel.add(wrapper);
    }

    /**
     * Turns each history entry of the notification into one six-cell row and replaces the model's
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
                // Types 1 and 10 show the cached logger action name instead of their own. For
                // example, a type 10 entry under the Kazakh locale shows
                // processingActionType.getNameKaz(), and any other type shows its own Kazakh or
                // Russian name.
                if(1L == type.getId().longValue() ||
                        10L == type.getId().longValue())
                    action = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())
                            ? processingActionType.getNameKaz() : processingActionType.getNameRus();
                else action = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())
                        ? type.getNameKaz() : type.getNameRus();

                StringBuilder comment = new StringBuilder();
                // Only the first linked letter feeds the comment. With no letters the builder
                // stays empty, giving an empty comment cell.
                List<LetterTNDToResume> letters = notificationDelegate
                        .findLetterTNDByLogNotificationHistoryId(event.getId());
                if (letters != null && !letters.isEmpty()) {
                    comment.append(MessageFormat.format(SUSPENSION_COMMENT_BY_LETTER_TND,
                            letters.get(0).getNumberLetter(),
                            DateUtil.formatDate(letters.get(0).getDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
                            letters.get(0).getTaxOrg(),
                            letters.get(0).getComment()));
                }

                Object[] row = new Object[6];
                // Pre-increment makes numbering start at 1, so the third entry gets "3".
                row[0] = String.valueOf(++n);
                // The date cell holds the raw Date, while the time cell holds the formatted string
                // of the same value.
                row[1] = date;
                row[2] = strTime;
                row[3] = action;
                row[4] = name;
                // The StringBuilder object itself is stored in the cell, not a String copy of it.
                row[5] = comment;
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
        return new MessageWraper(SuspensionKeyHolder.SUSPENSION_EVENT_JOURNAL);
    }
}

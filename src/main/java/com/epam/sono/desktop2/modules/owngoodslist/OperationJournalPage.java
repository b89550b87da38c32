/*
 * Shows the saved revisions of one own-goods list as a read-only table and then saves an action
 * entry through the journal delegate. init builds the table, the model and their containers, and
 * it must run before updateForm, because initData writes into tableModel. updateForm passes the
 * list to initData. initData loads the list's revisions and account names through the delegates
 * and numbers the rows. For a draft or active list it then saves an action tied to the current
 * account.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.OwnGoodsListDelegate;
import com.epam.sono.app.delegate.OwnGoodsListDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListStateEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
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
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Страница "Журнал операций"
 *
 */


public class OperationJournalPage extends ZAbstractModulePage {

    private static final Logger LOG = Logger.getLogger(OperationJournalPage.class);

    /**
     * Column headers in display order: their positions match the Object arrays built in initData
     * and the entries of COLUMNS_WIDTH.
     */
    private static final ResourceKeyHolder[] COLUMN_NAMES = {
            CommonKeyHolder.NUMBER_SIGN,
            CommonListKeyHolder.OPERATION_JOURNAL_PAGE_DATE,
            CommonListKeyHolder.OPERATION_JOURNAL_PAGE_TIME,
            CommonListKeyHolder.OPERATION_JOURNAL_PAGE_ACTION,
            CommonListKeyHolder.OPERATION_JOURNAL_PAGE_CUSTOMER
    };

    /**
     * Widths in the same order as COLUMN_NAMES, one per column, so the five values must change
     * together with the headers.
     */
    private static final int[] COLUMNS_WIDTH = {25, 90, 90, 400, 495};

    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    private ZwTable table;
    private ZAbstractTableModel<Object> tableModel;
    private OwnGoodsListDelegate OwnGoodsListDelegate;
    private AdministrationDelegate administrationDelegate;
    /**
     * Holds the list last passed to updateForm; after the table is filled its state chooses which
     * journal action, if any, is saved.
     */
    private OwnGoodsList listForLog;

    /**
     * Creates the delegates, the single-selection table and its model, and places the table under
     * an empty flow panel inside a bordered panel on startPagePanel.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        this.OwnGoodsListDelegate =
                new OwnGoodsListDelegateImpl();
        this.administrationDelegate = new AdministrationDelegateImpl();
        this.startPagePanel = ContainerFactory.box(false);
        table = ComponentFactory.table();

        tableModel = new ZAbstractTableModel<>(COLUMN_NAMES);

        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnsWidths(COLUMNS_WIDTH);
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
        ZwBorderedPanel wrapper = ContainerFactory.panelBordered();
        ZwPanel bttnPanel = ContainerFactory.panelFlowed(true);

        wrapper.addNorth(bttnPanel);
        wrapper.addCenter(scrollingTable);
        startPagePanel.add(wrapper);

    }

    /**
     * Функция обновления формы
     *
     * @param list данные, которые будут отображаться на форме
     */
    public void updateForm(OwnGoodsList list) {
        initData(list);
    }

    private void initData(OwnGoodsList list) {
        this.listForLog = list;
        // Clearing first means a null list leaves an empty table instead of the previous list's
        // rows.
        tableModel.clear();

        // A null list only refreshes the empty view and returns before any journal entry is saved.
        if (list == null) {
            tableModel.fireTableDataChanged();
            return;
        }

        List<Object[]> dataList = new ArrayList<>();
        List<RevisionInfoEntity> revisions = null;
        try {
            // A NoObjectException is only logged at debug level: revisions stay null, the table
            // stays empty, and the journal entry below is still saved.
            revisions = OwnGoodsListDelegate.findOwnGoodsListRevisions(list.getId());
        } catch (NoObjectException e) {
            LOG.debug("findOwnGoodsListRevisions", e.getMessage());
        }

        if (revisions != null) {
            // n counts only the rows kept, so revisions whose action ids are [a, null, b] become
            // rows "1" and "2".
            int n = 0;
            for (RevisionInfoEntity item : revisions) {
                if (item.getActionId() == null) {
                    continue;
                }

                Date date = item.getRevisionDate();
                // The date column receives the Date object itself, and the time column receives
                // the same moment formatted as hours, minutes and seconds.
                String strTime = DateUtil.formatDate(date, DateUtil.DateFormatEnum.HH_mm_ss_COLONS);
                AccountLite account = null;
                try {
                    // Any exception from the lookup is logged and ignored, and the name then falls
                    // back to the raw login.
                    account = administrationDelegate.findAccountByLogin(item.getLogin());
                } catch (Exception e) {
                    LOG.debug("findAccountByLogin", e.getMessage());
                }
                String name = item.getLogin();
                if (account != null) {
                    name = StringUtil.concatenate(account.getLastName(), account.getFirstName(),
                            account.getSecondName());
                }
                // Element order must match COLUMN_NAMES: number, date, time, note, name.
                dataList.add(new Object[]{String.valueOf(++n), date, strTime, item.getAdditionalNote(), name});
            }
        }


        tableModel.setData(dataList);

        // A new FindListPage is created on each call only to supply the search description that is
        // passed to the journal delegate.
        FindListPage findListPage = new FindListPage();
        String searchDescription = findListPage.getSearchDescription();
        OwnGoodsListStateEnum OwnGoodsState = listForLog.getState();

        // Only DRAFT (constant 6) and ACTIVE (constant 8) save an action; any other state, such as
        // DELETED, saves nothing.
        if (OwnGoodsState == OwnGoodsListStateEnum.DRAFT) {
            this.fnoActionJournalDelegate.saveOwnGoodsAction(null, this.listForLog.getId(), 6l,
                    SecurityContext.getInstance().getCurrentAccount().getId(),searchDescription);
        }

        if (OwnGoodsState == OwnGoodsListStateEnum.ACTIVE) {
            this.fnoActionJournalDelegate.saveOwnGoodsAction(null, this.listForLog.getId(), 8l,
                    SecurityContext.getInstance().getCurrentAccount().getId(),searchDescription);
        }
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonListKeyHolder.COMMON_OPERATION_JOURNAL);
    }
}

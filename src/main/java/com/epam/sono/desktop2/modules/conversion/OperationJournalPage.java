/*
 * Shows the revision history of one conversion list as a read-only, five-column table and records
 * in the action journal that it was opened. init builds the table inside a bordered panel. It must
 * run before updateForm, because updateForm writes into the table model that init creates.
 * updateForm loads the list's revisions through the conversion list delegate and turns each
 * revision's login into a person's name through the administration delegate. It then fills the
 * model and, for lists in DRAFT or ACTIVE state, writes a journal entry for the current account.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.ConversionListDelegate;
import com.epam.sono.app.delegate.ConversionListDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListStateEnum;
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

public class OperationJournalPage extends ZAbstractModulePage {
    
    private static final Logger LOG = Logger.getLogger(OperationJournalPage.class);
    /**
     * Column captions in display order. Each row built in initData has one cell per entry here, so
     * the row array and this array must both stay at five.
     */
    private static final ResourceKeyHolder COLUMN_NAMES[] = new ResourceKeyHolder[] { CommonKeyHolder.NUMBER_SIGN, CommonListKeyHolder.OPERATION_JOURNAL_PAGE_DATE, CommonListKeyHolder.OPERATION_JOURNAL_PAGE_TIME,
            CommonListKeyHolder.OPERATION_JOURNAL_PAGE_ACTION, CommonListKeyHolder.OPERATION_JOURNAL_PAGE_CUSTOMER };
    /**
     * Pixel widths matched by position to COLUMN_NAMES, so adding a column means adding a width
     * here too.
     */
    private static final int COLUMNS_WIDTH[] = new int[] { 25, 90, 90, 400, 495 };
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    
    private ZwTable table;
    private ZAbstractTableModel<Object> tableModel;
    private ConversionListDelegate conversionListDelegate;
    private AdministrationDelegate administrationDelegate;
    /**
     * The conversion list last passed to updateForm, possibly null. initData reads its id and
     * state when it writes the journal entry.
     */
    private ConversionList listForLog;
    
    @Override
    public void init() throws ZCannotInitModulePageException {
        this.conversionListDelegate = new ConversionListDelegateImpl();
        this.administrationDelegate = new AdministrationDelegateImpl();
        
        this.startPagePanel = ContainerFactory.box(false);
        this.table = ComponentFactory.table();
        this.tableModel = new ZAbstractTableModel<Object>(COLUMN_NAMES);
        this.table.setModel(this.tableModel);
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.setColumnsWidths(COLUMNS_WIDTH);
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(this.table);
        ZwBorderedPanel wrapper = ContainerFactory.panelBordered();
        ZwPanel bttnPanel = ContainerFactory.panelFlowed(true);
        wrapper.addNorth(bttnPanel);
        wrapper.addCenter(scrollingTable);
        this.startPagePanel.add(wrapper);
    }
    
    /**
     * Entry point used by the enclosing page. It forwards to initData, so each call rebuilds the
     * table from scratch and may add another journal entry.
     */
    public void updateForm(ConversionList list) {
        this.initData(list);
    }
    
    private void initData(ConversionList list) {
        this.listForLog = list;
        // Old rows are dropped before the early return, so a null list leaves an empty table
        // instead of the previous list's rows.
        this.tableModel.clear();
        if (list == null) {
            // The view is notified explicitly here because no setData call follows on this path.
            this.tableModel.fireTableDataChanged();
            return;
        }
        
        List<Object[]> dataList = new ArrayList<Object[]>();
        
        List<RevisionInfoEntity> revisions = null;
        // A NoObjectException is treated as "no revisions": revisions stays null, the loop is
        // skipped and an empty list is set on the model, but the journal entries below are still
        // written.
        try {
            revisions = this.conversionListDelegate.findConversionListRevisions(list.getId());
        } catch (NoObjectException e) {
            LOG.debug("findConversionListRevisions", e.getMessage());
        }
        
        if (revisions != null) {
            // Counts only the rows actually shown, so skipped revisions leave no gaps. For
            // example, revisions with action ids null, 3, null, 7 give rows numbered 1 and 2.
            int rowNumber = 0;
            for (RevisionInfoEntity item : revisions) {
                // skip revisions without an action
                if (item.getActionId() == null) continue;
                
                // The raw Date goes into the date column, while the time column gets the same
                // instant formatted by DateUtil as time-of-day text.
                Date date = item.getRevisionDate();
                String strTime = DateUtil.formatDate(date, DateUtil.DateFormatEnum.HH_mm_ss_COLONS);
                
                AccountLite account = null;
                // Any failure of the account lookup is logged at debug level and swallowed, and
                // the row then falls back to the raw login.
                try {
                    account = this.administrationDelegate.findAccountByLogin(item.getLogin());
                } catch (Exception e) {
                    LOG.debug("findAccountByLogin", e.getMessage());
                }
                
                // The login is the default display name. It is replaced by last, first and second
                // name joined through StringUtil.concatenate when an account was found.
                String name = item.getLogin();
                if (account != null) {
                    name = StringUtil.concatenate(account.getLastName(), account.getFirstName(), account.getSecondName());
                }
                
                // Cells follow the COLUMN_NAMES order: ordinal, date, time, action note, person.
                Object[] row = new Object[5];
                row[0] = String.valueOf(++rowNumber);
                row[1] = date;
                row[2] = strTime;
                row[3] = item.getAdditionalNote();
                row[4] = name;
                dataList.add(row);
            }
        }
        
        this.tableModel.setData(dataList);
        
        // A fresh FindListPage is created only to obtain its search description, which becomes the
        // note of the journal entry below.
        FindListPage findListPage = new FindListPage();
        String searchDescription = findListPage.getSearchDescription();
        
        // listForLog cannot be null here, because the null case returned earlier.
        ConversionListStateEnum conversionState = this.listForLog.getState();

        // DRAFT lists are journaled with action code 6 and ACTIVE lists with 8; lists in any other
        // state get no entry. The actor is the current account from SecurityContext, so this path
        // needs an account to be logged in.
        if (conversionState == ConversionListStateEnum.DRAFT) {
            this.fnoActionJournalDelegate.saveConversionAction(
                    null, 
                    this.listForLog.getId(), 
                    6L, 
                    SecurityContext.getInstance()
                    .getCurrentAccount().getId(), 
                    searchDescription
                    );
        }
        if (conversionState == ConversionListStateEnum.ACTIVE) {
            this.fnoActionJournalDelegate.saveConversionAction(
                    null, 
                    this.listForLog.getId(), 
                    8L, 
                    SecurityContext.getInstance()
                    .getCurrentAccount().getId(), 
                    searchDescription
                    );
        }
    }
    /**
     * The tab title is built from the common operation journal key.
     */
    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonListKeyHolder.COMMON_OPERATION_JOURNAL);
    }
    
}

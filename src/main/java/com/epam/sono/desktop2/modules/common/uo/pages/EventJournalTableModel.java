/*
 * Table model for an event journal. createRow turns one Action into a six-cell row in the same
 * order as the column headers: date, time, FNO code, RNN, IIN/BIN and action description. addRow
 * and clear keep the row counter in step with the data list.
 */
package com.epam.sono.desktop2.modules.common.uo.pages;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.util.Date;

public class EventJournalTableModel extends ZAbstractTableModel<Object> {
    private static final Logger LOGGER = Logger.getLogger(EventJournalTableModel.class);
    private static final long serialVersionUID = 999384778196633928L;

    private FnoDataDelegate delegate = new FnoDataDelegateImpl();

    public EventJournalTableModel() {
        columnResKeys = new ResourceKeyHolder[] { UOShellKeyHolder.DATE_FIELD_TITLE,
                UOShellKeyHolder.EVENT_JOURNAL_TIME_COL_TITLE,
                UOShellKeyHolder.EVENT_JOURNAL_CODE_COL_TITLE,
                UOShellKeyHolder.RNN_NP_FIELD_TITLE,
                UOShellKeyHolder.IIN_FIELD_TITLE,
                UOShellKeyHolder.EVENT_JOURNAL_ACTION_COL_TITLE };
        // The model starts empty; rows appear only through addRow.
        rowCount = 0;
    }

    /**
     * Builds a row without adding it, so callers pass the result to addRow. The FNO code and the
     * IIN/BIN are fetched through delegates by the action's document id. A failed IIN/BIN lookup
     * is logged and leaves that cell null instead of failing the whole row.
     */
    public Object[] createRow(final Action action) {
        // The date column keeps the raw Date, while the time column gets a formatted string from
        // the same value.
        Date actionDate = action.getActionDate();
        String actionTime = DateUtil.formatDate(action.getActionDate(), DateUtil.DateFormatEnum.hh_MM_DOTS);
        String codeFNO = delegate.findFnoCodeByDocId(action.getDocument().getId());
        String rnn = action.getDocument().getPayerRnn();
        String actionName = action.getAction().getActionDesc();
        FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
        String iinBin = null;
        try {
            iinBin = FnoDataHelper.getIinBinOnFirstForm(fnoDataDelegate.findFnoDataByDocId(action.getDocument().getId(), false));
        } catch (BusinessException e) {
            LOGGER.debug(e.getMessage());
        }
        return new Object[] { actionDate, actionTime, codeFNO, rnn, iinBin, actionName };
    }

    @Override
    public void addRow(Object[] vals) {
        // The counter is kept apart from the list, so each change to the data must also update
        // rowCount.
        data.add(vals);
        rowCount++;
    }

    @Override
    public void clear() {
        data.clear();
        rowCount = 0;
    }

}

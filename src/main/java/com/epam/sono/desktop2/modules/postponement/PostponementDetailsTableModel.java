/*
 * Table model listing postponement applications, with fixed column titles and a trailing "ID"
 * column that getColumnCount hides. populateRows replaces all rows. Each Postponement becomes one
 * row: FNO code, period text, the original and corrected deadlines, localized status, decline
 * reason and id. Rows are added silently and sorted once at the end. getRow returns a stored row,
 * so callers see the hidden id as its last element.
 */
package com.epam.sono.desktop2.modules.postponement;

import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.monitoringlist.TaggedTableModelWithOrdinal;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.util.List;

public class PostponementDetailsTableModel extends TaggedTableModelWithOrdinal
{

    private static final int ORDINAL_COLUMN_INDEX = -1;
    /**
     * The titles are resolved from the bundle once, when the class initializes. "ID" must stay
     * last because getColumnCount hides the final column.
     */
    private static final String [] COLUMN_NAMES = new String[] {
        GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_FNO_CODE),
        GuiBundleHolder.getMessage(CommonKeyHolder.TAX_PERIOD),
        GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_DEADLINE),
        GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_DEADLINE_CORRECTED),
        GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_STATUS),
        GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_DECLINE_REASON),
        "ID"
    };

    private static final long       serialVersionUID    = 5643637029614650155L;

    public PostponementDetailsTableModel()
    {
        super(COLUMN_NAMES, ORDINAL_COLUMN_INDEX);
    }

    /**
     * Hides the last column, which holds the id.
     */
    @Override
    public int getColumnCount()
    {
        return super.getColumnCount() - 1;
    }

    /**
     * Clears the existing rows and converts each application. The period is the period
     * description, a space and the year when a doc period exists; otherwise it is the year alone.
     * Status -1 maps to invalid, 0 to declined and 1 to accepted. A null or any other status
     * leaves the status cell null. Sorting is updated once, after all rows are added silently.
     */
    public void populateRows(List<Postponement> applications)
    {
        clear();
        
        for (Postponement application : applications)
        {
            StringBuilder period = new StringBuilder();
            TabDocPeriod docPeriod = application.getDocPeriod();
            if(docPeriod != null) {
                period.append(docPeriod.getPeriodDesc()).append(" ");
            }
            period.append(application.getPeriodYear());
            
            Integer status = application.getStatus();
            ResourceKeyHolder appStatus = null;
            if(status != null) {
                switch (status) {
                case -1:
                    appStatus = SuspensionKeyHolder.DECISION_STATUS_INVALID;
                    break;
                case 0:
                    appStatus = SuspensionKeyHolder.DECISION_STATUS_DECCEPTED;
                    break;
                case 1:
                    appStatus = SuspensionKeyHolder.DECISION_STATUS_ACCEPTED;
                    break;
                default:
                    break;
                }
            }
            addRowSilent(new Object [] {
                    application.getFnoCode(),
                    period.toString(),
                    application.getDeadlineDate(),
                    application.getDeadlineCorrectedDate(),
                    appStatus != null ? GuiBundleHolder.getMessage(appStatus) : null,
                    application.getErrorDescription(),
                    application.getId()
            });
        }
        updateSort();
    }
    
    /**
     * Returns the stored row array itself, including the hidden id at index 6. The cast relies on
     * every row being an Object[], as populateRows adds them.
     */
    @Override
    public Object [] getRow(int rowIndex) {
        return (Object []) data.get(rowIndex);
    }
    


}

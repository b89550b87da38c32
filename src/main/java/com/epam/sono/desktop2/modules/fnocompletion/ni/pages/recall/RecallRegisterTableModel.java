/*
 * Backs the recall register table: each row is a String array built from one recall found by a
 * search. updateModelBySearchParameters empties the model and asks a new FnoDataDelegateImpl for
 * matching recalls. It turns each result into a 19-value row through createRow, shows the result
 * count on the shell status bar, and then fires a data-change event. updateModel runs the same
 * path with newly constructed search parameters. The rowCount field is raised by addRow and reset
 * by clear and by the constructor, so it stays in step with the inherited data list.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.recall;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.ui.ni.recall.GUIRecallErrorDescEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.shell.ShellStatusBar;
import com.epam.sono.resources.GUIRecallReasonEnum;

import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class RecallRegisterTableModel extends ZAbstractTableModel<String> {

    private static final long serialVersionUID = 999384778196633928L;
    
    public RecallRegisterTableModel() {
        // The order of these 19 column keys must match the order of values in the array that
        // createRow returns, or cells will show under the wrong headers.
        setColumnNames(FnoCompletionKeyHolder.NUMBER, FnoCompletionKeyHolder.SUBMIT_DATE, FnoCompletionKeyHolder.RECALL_PLACE_DATE, FnoCompletionKeyHolder.POST_STAMP_DATE, FnoCompletionKeyHolder.STATUS, FnoCompletionKeyHolder.SOURCE, CommonKeyHolder.RNN, CommonKeyHolder.IIN_BIN, FnoCompletionKeyHolder.FNO_CODE, FnoCompletionKeyHolder.FNO_TYPE, FnoCompletionKeyHolder.TAX_PERIOD, FnoCompletionKeyHolder.REG_NUMBER, FnoCompletionKeyHolder.REASON, FnoCompletionKeyHolder.ERROR_DESCR, FnoCompletionKeyHolder.TAX_CODE, FnoCompletionKeyHolder.NP_DIRECTOR_NAME, FnoCompletionKeyHolder.NOTIFICATION_FAIL_DATA, FnoCompletionKeyHolder.DIRECTOR_NAME, FnoCompletionKeyHolder.TAX_INSPECTOR);  
        rowCount = 0;
    }
    
    public void updateModelBySearchParameters(RecallSearchParameters searchParameters) {
        // Clearing first makes each search replace the previous rows instead of appending to them.
        clear();
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        List<RecallSearchResultDto> recallSearchResults = delegate.findRecalls(searchParameters);
        for (RecallSearchResultDto recallSearchResult : recallSearchResults) {
            Object[] row = createRow(recallSearchResult);
            addRow(row);
        }
        ShellStatusBar.getInstance().showFindedRecords(recallSearchResults.size());
        // The event is fired once, after every row has been added, so listeners redraw the whole
        // table a single time.
        fireTableDataChanged();
    }
    
    public void updateModel() {
        RecallSearchParameters searchParameters = new RecallSearchParameters();
        updateModelBySearchParameters(searchParameters);
    }
    
    private String[] createRow(RecallSearchResultDto recallSearchResult) {
        String number = String.valueOf(recallSearchResult.getId());
        String submitDate = DateUtil.formatDate(recallSearchResult.getSubmitDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        String recallPlaceDate = DateUtil.formatDate(recallSearchResult.getRecallPlaceDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        String postStampDate = DateUtil.formatDate(recallSearchResult.getPostStampDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        String status;
        // Only PROCESSED gets the processed label; every other status shows the not-processed
        // label.
        if (recallSearchResult.getRecallStatus().compareTo(RecallStatusEnum.PROCESSED) == 0)
            status = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALLREGISTERTABLEMODEL_RECALL_PROCESSED_STATUS);
        else
            status = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALLREGISTERTABLEMODEL_RECALL_NOT_PROCESSED_STATUS);
        String source;
        // Only TAX_PAYER_REQUEST is shown as a taxpayer declaration; any other source shows the
        // tax-organ label.
        if (recallSearchResult.getRecallSource().compareTo(RecallSourceEnum.TAX_PAYER_REQUEST) == 0)
            source = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALLREGISTERTABLEMODEL_NPDECLARATION);
        else
            source = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALLREGISTERTABLEMODEL_TAXORGDECLARATION);
        String rnn = recallSearchResult.getPayerRnn();
        String iinBin = recallSearchResult.getPayerIinBin();
        String docCode = recallSearchResult.getDocCode();
        // Builds the subtypes as a ",\n"-joined list in the set's iteration order. If the set
        // holds both an additional and an additional-notice type, a fixed label comes first, those
        // two types are skipped, and a plain type X then yields label + ",\n" + X. Without that
        // pair, types A and B yield A + ",\n" + B.
        StringBuilder fnoType = new StringBuilder();
        Set<TabDeclarationType> declTypes = recallSearchResult.getDeclarationSubTypes();
        if (declTypes != null && !declTypes.isEmpty()) {
            boolean additionalByNotice = isAdditionalByNotice(declTypes);
            if (additionalByNotice)
                fnoType.append("Дополнительная по уведомлению");
            for (TabDeclarationType declType : declTypes) {
                if (declType.isAdditionalNotice() || (declType.isAdditional() && additionalByNotice))
                    continue;
                if (additionalByNotice || fnoType.length() != 0)
                    fnoType.append(",\n");
                fnoType.append(declType.getTypeDesc());
            }
        }
        // Gives the period description and the year separated by a space, the year alone, or an
        // empty string when both are null.
        String periodDesc = "";
        if (recallSearchResult.getDocPeriodDesc() != null)
            periodDesc += recallSearchResult.getDocPeriodDesc() + " ";
        if (recallSearchResult.getDocReportYear() != null) {
            periodDesc += recallSearchResult.getDocReportYear();
        }
        String regNumber = recallSearchResult.getDocRegisterNumber();
        GUIRecallReasonEnum guiRecallReason = GUIRecallReasonEnum.valueOf(recallSearchResult.getRecallReason());
        // If the lookup returns null, the reason cell is left empty.
        final String reason = guiRecallReason!=null ? guiRecallReason.toString() : "";
        String errorDescr = "";
        if (recallSearchResult.getErrorDescr() != null) {
            // The error field holds comma-separated numeric codes. Each code is mapped through
            // GUIRecallErrorDescEnum, so "3,7" becomes the text for 3, then ",\n", then the text
            // for 7. A non-numeric token makes Long.valueOf throw NumberFormatException.
            StringTokenizer st = new StringTokenizer(recallSearchResult.getErrorDescr(), ",");
            while (st.hasMoreTokens()) {
                String eD = st.nextToken();
                if (!StringUtil.isEmptyString(errorDescr))
                    errorDescr += ",\n";
                errorDescr += GUIRecallErrorDescEnum.valueOf(Long.valueOf(eD));
            }
        }
        String taxCode = recallSearchResult.getDocTaxCode();
        String payerDirectorName = recallSearchResult.getPayerDirectorName();
        String notificationFailData = "";
        // Shown as number/date only when a notification number exists; otherwise the cell stays
        // empty.
        if (!StringUtil.isEmptyString(recallSearchResult.getNotificationFailNumber())) {
            notificationFailData = recallSearchResult.getNotificationFailNumber() + "/" + DateUtil.formatDate(recallSearchResult.getNotificationFailDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        }
        String directorName = recallSearchResult.getTaxDepartmentHead();
        String taxInspectorThatEntered = recallSearchResult.getTaxInspectorThatEntered();
        return new String[]{number, submitDate, recallPlaceDate, postStampDate, status, source, rnn, iinBin, docCode, fnoType.toString(), periodDesc, regNumber, reason, errorDescr, taxCode, payerDirectorName, notificationFailData, directorName, taxInspectorThatEntered};
    }

    // True when the set holds both an additional type and an additional-notice type
    private boolean isAdditionalByNotice(Set<TabDeclarationType> declarationTypes) {
        boolean additional = false;
        boolean notice = false;
        // A type flagged as additional is never checked for the notice flag, so a type carrying
        // both flags counts only as additional.
        for (TabDeclarationType declarationType : declarationTypes) {
            if (declarationType.isAdditional()) {
                additional = true;
            } else {
                if (declarationType.isAdditionalNotice())
                    notice = true;
            }
        }
        return additional && notice;
    }

    @Override
    public void addRow(Object[] vals) {
        // Rows must be String arrays, because any other Object array fails this cast with
        // ClassCastException.
        data.add((String[])vals);
        // rowCount is kept by hand alongside data, so every add and clear must update both.
        rowCount++;
    }

    @Override
    public void clear() {
        data.clear();        
        rowCount = 0;
    }
}

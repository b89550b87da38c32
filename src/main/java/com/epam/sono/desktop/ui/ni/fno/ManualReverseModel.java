/*
 * Builds the table of charge lines shown by the manual reverse dialog. Each Charge of each
 * ChargeDocument becomes one seven-value row, and the document's registry supplies the send date,
 * time, tax department code and registry id repeated on every charge row.
 */
package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ManualReverseModel extends ZAbstractTableModel<Object> {

    private static final long serialVersionUID = 6314391388927551308L;

    private static final String SUMM = "label.reverse.model.summ";
    private static final String KBK = "label.reverse.model.kbk";
    private static final String SENDED_DATE = "label.reverse.model.sendedDate";
    private static final String SENDED_TIME = "label.reverse.model.sendedTime";
    private static final String TAX_CODE = "label.reverse.model.taxCode";
    private static final String PROCESS_DATE = "label.reverse.model.reverseDtae";
    private static final String REGISTRY_ID = "label.reverse.model.registryId";

    public ManualReverseModel() {

        // Captions come from the same Russian-locale charge bundle the dialog uses, in the order
        // createRows fills the row array.
        ResourceBundle bundle = ResourceBundle.getBundle("i18n.charge.rules", new Locale("ru"));
        setColumnNames(bundle.getString(SUMM),
                bundle.getString(KBK),
                bundle.getString(SENDED_DATE),
                bundle.getString(SENDED_TIME),
                bundle.getString(TAX_CODE),
                bundle.getString(PROCESS_DATE),
                bundle.getString(REGISTRY_ID)
        );
    }
    /**
     * Clears the model, appends one row per charge of every document, fires one data-changed event
     * and returns the row count. For example, documents with 3 and 2 charges give 5 rows, and an
     * empty list gives 0.
     */
    public int updateModel(List<ChargeDocument> documents) {
        clear();
        for (ChargeDocument document : documents) {
            createRows(document);
        }
        fireTableDataChanged();

        return getRowCount();
    }

    private void createRows(ChargeDocument document) {

        for (Charge charge : document.getCharges()) {
            // The registry send date fills two columns: the raw date, and the same value formatted
            // with the hh_MM_DOTS pattern as a time. The process-date column takes the charge's
            // payment date.
            Object[] row = new Object[]{
                    charge.getPaymentSum(),
                    charge.getBudgetCode(),
                    document.getRegistry().getSendDate(),
                    DateUtil.formatDate(document.getRegistry().getSendDate(), DateUtil.DateFormatEnum.hh_MM_DOTS),
                    document.getRegistry().getTaxCode().getDepartmentCode(),
                    charge.getPaymentDate(),
                    document.getRegistry().getId()
            };

            addRow(row);
        }
    }

}

/*
 * Table model with seven string columns, one row per Depute guide record. The constructor sets the
 * column header keys and starts with zero rows. createRow turns a Depute into an array in the same
 * column order. addRow and clear keep the rowCount field equal to the size of the data list.
 */
package com.epam.sono.desktop2.modules.common.uo.pages;

import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

/** Модель таблицы справочника.
 */
public class GuideTableModel extends ZAbstractTableModel<String> {

    /** logger.
     */
    private static final Logger LOGGER =  Logger.getLogger(GuideTableModel.class);
    /** serialVersionUID.
     */
    private static final long serialVersionUID = 999384778196633928L;

    /** GuideTableModel.
     */
    public GuideTableModel() {
        LOGGER.debug("--- Start GuideTableModel");
        // The order of these keys fixes the column order, and createRow must return its values in
        // the same order.
        final ResourceKeyHolder[] TOP_TABLE_COLUMN_NAMES = new ResourceKeyHolder[]
            { UOShellKeyHolder.GUIDE_TABLE_CODE_COL_TITLE,
                UOShellKeyHolder.WATER_POOL_FIELD_TITLE,
                UOShellKeyHolder.GUIDE_TABLE_UO_SHORT_NAME_COL_TITLE,
                UOShellKeyHolder.GUIDE_TABLE_UO_KAZ_NAME_COL_TITLE,
                UOShellKeyHolder.GUIDE_TABLE_UO_RUS_NAME_COL_TITLE,
                UOShellKeyHolder.GUIDE_TABLE_UO_RNN_COL_TITLE,
                UOShellKeyHolder.GUIDE_TABLE_UO_IIN_COL_TITLE
            };

        columnResKeys = TOP_TABLE_COLUMN_NAMES;
        // The model starts empty; rows arrive only through addRow.
        rowCount = 0;
    }

    /** Формирует строку таблицы по записи справочника.
     * @param depute запись справочника
     * @return String[]
     */
    public String[] createRow(Depute depute) {
        String codeNK  = depute.getAdmCode();
        String water  = depute.getSupervisedWaterServation();
        String shortName  = depute.getShortName();
        String shortNameKaz  = depute.getNameKaz();
        String shortNameRus  = depute.getNameRus();
        String rnn  = depute.getRnnDS();
        String iin  = depute.getIin();
        // Values are matched to columns by position, so the code is first and the IIN is last, as
        // in the header keys.
        return new String[] { codeNK, water, shortName, shortNameKaz,
            shortNameRus, rnn, iin };
    }

    @Override
    public void addRow(Object[] vals) {
        data.add(vals);
        // rowCount is incremented together with each add, so it always equals the number of stored
        // rows when addRow is the only way rows are added.
        rowCount++;
    }

    @Override
    public void clear() {
        data.clear();
        // Resetting rowCount together with the list keeps the reported row count at zero after
        // clearing.
        rowCount = 0;
    }


}

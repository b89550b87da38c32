/*
 * Shared logic for checks that a BIN entered on a given form page exists among the active records
 * of the MSU dictionary. checkMsuBinField walks all forms, sheet groups and sheets and picks the
 * sheets with the requested name. It then finds the requested field and passes its value to
 * checkMsuBin, which runs an HQL query through the inherited session.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.List;

import org.hibernate.Query;

/**
 * Базовый класс проверок МСУ
 */
public abstract class BaseMsuChainServiceImpl extends BaseChainServiceImpl {

    /**
     * Базовая логика проверки поля ведущей формы с параметрами pageName, msuFieldName
     * @param data FnoData
     * @param pageName код страницы (например page_328_00 )
     * @param msuFieldName код поля (например msu_zl_bin)
     * @param outcome CheckFnoOutcome
     */
    @SuppressWarnings("unchecked")
    protected void checkMsuBinField(FnoData data, String pageName, String msuFieldName, CheckFnoOutcome outcome) {
        for (FormData formData : data.getFormDatas()) {
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    // Only sheets whose name equals pageName exactly are searched.
                    if (!pageName.equals(sheetData.getName())) {
                        continue;
                    }

                    // Получить код МСУ
                    for (FieldData fieldData : sheetData.getFieldDatas()) {
                        if (msuFieldName.equals(fieldData.getName())) {
                            // A blank value is not an error here. A non-blank value missing from
                            // the dictionary adds a localized message keyed by the field name,
                            // with the value as its argument.
                            if (!StringUtil.isEmptyTrimedString(fieldData.getData()) && !checkMsuBin(fieldData.getData())) {
                                outcome.addCheckErrorMessage(fieldData.getName(),
                                        CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_MSU_BIN_DICTIONARY, fieldData.getData()));
                            }
                            // The whole walk stops at the first field with this name, whether or
                            // not it was valid, so later sheets and repeated fields are never
                            // checked.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Проверка справочника МСУ
     *
     * @param msuBIN код МСУ
     * @return признак наличия записи
     */
    @SuppressWarnings("rawtypes")
    protected boolean checkMsuBin(String msuBIN) {
        // Blank input skips the query and counts as present, returning true.
        if (!StringUtil.isEmptyTrimedString(msuBIN)) {
            // Records flagged inactive are excluded, so a BIN that exists only as inactive fails
            // the check.
            Query query = getSession().createQuery("FROM MSU m WHERE m.bin=:bin AND m.inactiveFlag = false").setParameter("bin", msuBIN);
            List rowList = query.list();
            if (rowList.size() == 0) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Maps each supported guide entity class to the five source-table columns the period dialog shows,
 * and to the source columns that hold its start and expire dates. getRecordForPeriodEditDialog and
 * getResourceKeyHoldersForPeriodEditDialog run a row and the header keys through the same list, so
 * values and headers line up. getDateColumnIndex gives the source columns for writing dates back.
 * Classes are matched by exact equality, and unsupported ones raise IllegalArgumentException.
 */
package com.epam.sono.desktop2.modules.guides.ts.dialog;

import com.epam.sono.business.entity.guides.NGNI;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.guides.OKV;
import com.epam.sono.business.entity.guides.SOUN;
import com.epam.sono.business.entity.guides.SPPUNO;
import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuidesRecordsChangePeriodHelper {

    /**
     * Each list ends with that entity's start and expire columns, matching the date-index pair
     * declared after it. The dialog relies on this when it writes positions 3 and 4. These public
     * fields are not final, so reassigning one changes every later projection.
     */
    public static List<Integer> TNVED_COLUMN_INDEXES = Arrays.asList(1, 2, 3, 4, 5);
    public static int TNVED_START_DATE_FIELD_INDEX = 4;
    public static int TNVED_EXPIRE_DATE_FIELD_INDEX = 5;

    public static List<Integer> NGNI_COLUMN_INDEXES = Arrays.asList(1, 2, 3, 6, 7);
    public static int NGNI_START_DATE_FIELD_INDEX = 6;
    public static int NGNI_EXPIRE_DATE_FIELD_INDEX = 7;

    /**
     * OKEI leaves out columns 0, 1 and 3 to 6. Its projected row is columns 2, 7, 8, 9 and 10, so
     * position 3 is source column 9.
     */
    public static List<Integer> OKEI_COLUMN_INDEXES = Arrays.asList(2, 7, 8, 9, 10);
    public static int OKEI_START_DATE_FIELD_INDEX = 9;
    public static int OKEI_EXPIRE_DATE_FIELD_INDEX = 10;

    public static List<Integer> OKSM_COLUMN_INDEXES = Arrays.asList(1, 4, 5, 8, 9);
    public static int OKSM_START_DATE_FIELD_INDEX = 8;
    public static int OKSM_EXPIRE_DATE_FIELD_INDEX = 9;

    public static List<Integer> OKV_COLUMN_INDEXES = Arrays.asList(1, 3, 4, 6, 7);
    public static int OKV_START_DATE_FIELD_INDEX = 6;
    public static int OKV_EXPIRE_DATE_FIELD_INDEX = 7;

    public static List<Integer> SOUN_COLUMN_INDEXES = Arrays.asList(1, 2, 3, 10, 11);
    public static int SOUN_START_DATE_FIELD_INDEX = 10;
    public static int SOUN_EXPIRE_DATE_FIELD_INDEX = 11;

    public static List<Integer> SPPUNO_COLUMN_INDEXES = Arrays.asList(1, 2, 3, 4, 5);
    public static int SPPUNO_START_DATE_FIELD_INDEX = 4;
    public static int SPPUNO_EXPIRE_DATE_FIELD_INDEX = 5;

    /**
     * Copies the values at the class's listed columns of rowIndex into a new array, in list order.
     * For OKSM, for example, row r gives [v(r,1), v(r,4), v(r,5), v(r,8), v(r,9)]. Each call
     * returns a fresh array, which matters because the dialog compares these arrays as map keys by
     * identity.
     */
    public static Object[] getRecordForPeriodEditDialog(ZAbstractTableModel model, int rowIndex, Class<?> clazz) {
        List<Integer> columnIndexes = getColumnsIndexes(clazz);
        if (columnIndexes != null) {
            Object result[] = new Object[columnIndexes.size()];
            List<Object> objectValuesList = new ArrayList<>();
            for (Integer columnIndex : columnIndexes) {
                objectValuesList.add(model.getValueAt(rowIndex, columnIndex));
            }
            int currentIndex = 0;
            for (Object value : objectValuesList) {
                result[currentIndex] = value;
                currentIndex++;
            }
            return result;
        } else {
            throw new IllegalArgumentException("Columns index list is null. Unsupported class: " + clazz);
        }
    }

    /**
     * Picks header keys from the model's full key array at the same column list, so header i
     * describes value i of getRecordForPeriodEditDialog. The result goes to the dialog's
     * constructor.
     */
    public static ResourceKeyHolder[] getResourceKeyHoldersForPeriodEditDialog(ZAbstractTableModel model, Class<?> clazz) {
        List<Integer> columnIndexes = getColumnsIndexes(clazz);
        if (columnIndexes != null) {
            ResourceKeyHolder[] keyHolders = model.getColumnResKeys();
            ResourceKeyHolder result[] = new ResourceKeyHolder[columnIndexes.size()];
            List<ResourceKeyHolder> resourceKeyHolderList = new ArrayList<>();
            for (Integer columnIndex : columnIndexes) {
                resourceKeyHolderList.add(keyHolders[columnIndex]);
            }
            int currentIndex = 0;
            for (ResourceKeyHolder keyHolder : resourceKeyHolderList) {
                result[currentIndex] = keyHolder;
                currentIndex++;
            }
            return result;
        } else {
            throw new IllegalArgumentException("Columns index list is null. Unsupported class: " + clazz);
        }
    }

    /**
     * Null tells both public getters that the class is unsupported, and they turn it into
     * IllegalArgumentException. Because equals is exact, subclasses do not match. A null clazz
     * fails with NullPointerException on the first equals call.
     */
    private static List<Integer> getColumnsIndexes(Class<?> clazz) {
        if (clazz.equals(TNVED.class)) {
            return TNVED_COLUMN_INDEXES;
        } else if (clazz.equals(NGNI.class)) {
            return NGNI_COLUMN_INDEXES;
        } else if (clazz.equals(OKEI.class)) {
            return OKEI_COLUMN_INDEXES;
        } else if (clazz.equals(OKSM.class)) {
            return OKSM_COLUMN_INDEXES;
        } else if (clazz.equals(OKV.class)) {
            return OKV_COLUMN_INDEXES;
        } else if (clazz.equals(SOUN.class)) {
            return SOUN_COLUMN_INDEXES;
        } else if (clazz.equals(SPPUNO.class)) {
            return SPPUNO_COLUMN_INDEXES;
        }
        return null;
    }

    /**
     * Returns the source-model column for the start date when isStartDateColumn is true, and for
     * the expire date otherwise. For example, SOUN with false gives 11.
     */
    public static int getDateColumnIndex(Class<?> clazz, boolean isStartDateColumn) {
        if (clazz.equals(TNVED.class)) {
            return getDateColumnIndex(isStartDateColumn, TNVED_START_DATE_FIELD_INDEX, TNVED_EXPIRE_DATE_FIELD_INDEX);
        } else if (clazz.equals(NGNI.class)) {
            return getDateColumnIndex(isStartDateColumn, NGNI_START_DATE_FIELD_INDEX, NGNI_EXPIRE_DATE_FIELD_INDEX);
        } else if (clazz.equals(OKEI.class)) {
            return getDateColumnIndex(isStartDateColumn, OKEI_START_DATE_FIELD_INDEX, OKEI_EXPIRE_DATE_FIELD_INDEX);
        } else if (clazz.equals(OKSM.class)) {
            return getDateColumnIndex(isStartDateColumn, OKSM_START_DATE_FIELD_INDEX, OKSM_EXPIRE_DATE_FIELD_INDEX);
        } else if (clazz.equals(OKV.class)) {
            return getDateColumnIndex(isStartDateColumn, OKV_START_DATE_FIELD_INDEX, OKV_EXPIRE_DATE_FIELD_INDEX);
        } else if (clazz.equals(SOUN.class)) {
            return getDateColumnIndex(isStartDateColumn, SOUN_START_DATE_FIELD_INDEX, SOUN_EXPIRE_DATE_FIELD_INDEX);
        } else if (clazz.equals(SPPUNO.class)) {
            return getDateColumnIndex(isStartDateColumn, SPPUNO_START_DATE_FIELD_INDEX, SPPUNO_EXPIRE_DATE_FIELD_INDEX);
        }
        throw new IllegalArgumentException("Can't get column index: unsupported class: " + clazz);
    }

    private static int getDateColumnIndex(boolean isStartDateColumn, int startDateColumnIndex, int expireDateColumnIndex) {
        if (isStartDateColumn) {
            return startDateColumnIndex;
        }
        return expireDateColumnIndex;
    }
}

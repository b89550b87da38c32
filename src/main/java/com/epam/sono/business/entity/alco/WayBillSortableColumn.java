package com.epam.sono.business.entity.alco;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Class that represents object which contains column names possible for sorting.
 */
public class WayBillSortableColumn extends AbstractEnum {

    /**
     * Each name is an entity property name, such as daysLeft or supplierLicense, which exist on
     * WayBillJournalEntityDto. Renaming such a property requires changing the string here.
     */
    public static final WayBillSortableColumn ID = new WayBillSortableColumn("id");
    public static final WayBillSortableColumn REGISTRATION_DATE = new WayBillSortableColumn("registrationDate");
    public static final WayBillSortableColumn REGISTRATION_NUMBER = new WayBillSortableColumn("registrationNumber");
    public static final WayBillSortableColumn SUPPL_RNN = new WayBillSortableColumn("supplRnn");
    public static final WayBillSortableColumn REC_RNN = new WayBillSortableColumn("recRnn");
    public static final WayBillSortableColumn REC_IIN = new WayBillSortableColumn("recIinBin");
    public static final WayBillSortableColumn RESPONSE_DATE = new WayBillSortableColumn("responseDate");
    public static final WayBillSortableColumn STATUS = new WayBillSortableColumn("status");
    public static final WayBillSortableColumn DAYS_LEFT = new WayBillSortableColumn("daysLeft");
    public static final WayBillSortableColumn SUPPL_LICENSE = new WayBillSortableColumn("supplierLicense");
    public static final WayBillSortableColumn REC_LICENSE = new WayBillSortableColumn("receiverLicense");

    private static final long serialVersionUID = -4270091952989168370L;

    private String columnName;

    /**
     * The same string serves as the constant's name and as its column name. valueOf and
     * getSortableColumn are therefore keyed by the same text.
     */
    private WayBillSortableColumn(String propertyName) {
        super(propertyName);
        this.columnName = propertyName;
    }

    /**
     * Returns column name.
     *
     * @return column name.
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Returns all enum instances from this enum.
     *
     * @return array of enums.
     */
    public static WayBillSortableColumn[] values() {
        return values(WayBillSortableColumn.class);
    }

    /**
     * Returns enum instance by name.
     *
     * @param value name of enum
     * @return Enum instance.
     */
    public static WayBillSortableColumn valueOf(String value) {
        return valueOf(WayBillSortableColumn.class, value);
    }

    /**
     * Returns sortable column by column name.
     *
     * @param columnName column name
     * @return sortable column.
     */
    public static WayBillSortableColumn getSortableColumn(String columnName) {
        // The match ignores case, so "DAYSLEFT" finds DAYS_LEFT. An unknown name returns null, and
        // a null columnName throws NullPointerException.
        for (WayBillSortableColumn column : values()) {
            if (columnName.equalsIgnoreCase(column.getColumnName())) {
                return column;
            }
        }
        return null;
    }

}

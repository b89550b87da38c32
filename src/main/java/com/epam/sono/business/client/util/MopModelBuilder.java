/*
 * Arranges a sheet's fields into a grid of rows, and also collects its header fields and its text
 * labels. buildDataStructure picks one of two private paths: if the sheet has layout rows, each
 * row's visible fields become one grid row; otherwise the sheet's visible fields, minus the names
 * in IMMUTABLE_FIELDNAMES, are sorted by FnoFieldComparator and cut into rows wherever X stops
 * increasing. The class keeps no state, so its methods can be called in any order.
 */
package com.epam.sono.business.client.util;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MopModelBuilder {

    public static final String HEADER_RNN = "rnn";
    public static final String HEADER_PAYER_NAME = "payer_name";
    public static final String HEADER_TAX_PERIOD_MONTH = "period_month";
    public static final String HEADER_TAX_PERIOD_QUATER = "period_quarter";
    public static final String HEADER_TAX_PERIOD_YEAR = "period_year";
    /**
     * getTableFields leaves fields with these names out of the coordinate-based grid; buildHeader
     * collects only the first five of them.
     */
    public static final List<String> IMMUTABLE_FIELDNAMES = Arrays.asList(
            HEADER_RNN, HEADER_PAYER_NAME, HEADER_TAX_PERIOD_MONTH,
            HEADER_TAX_PERIOD_QUATER, HEADER_TAX_PERIOD_YEAR, "rating_auth_code",
            "dt_additional", "notice_date", "registration_date", "doc_number",
            "accountant_name", "filler_name", "head_name", "pge_number",
            "notice_number", "registration_number", "dt_regular", "dt_notice"
    );

    public MopModelBuilder() {}

    public Map<String, Field> buildHeader(final Sheet sheet) {
        final List<String> headerFieldNames = Arrays.asList(HEADER_RNN, HEADER_PAYER_NAME, HEADER_TAX_PERIOD_MONTH,
                HEADER_TAX_PERIOD_QUATER, HEADER_TAX_PERIOD_YEAR);
        final Map<String, Field> headerFields = new HashMap<String, Field>();
        final Set<Field> fields = sheet.getFields();
        for (final Field field : fields) {
            final String fieldName = field.getFieldName();
            if (headerFieldNames.contains(fieldName)) {
                // Fields are matched by exact name; if two fields share a header name, the one the
                // sheet's set yields last wins, because put replaces the earlier entry.
                headerFields.put(field.getFieldName(), field);
            }
        }
        return headerFields;
    }

    /**
     * Building dataStruct by sheet row structure. If there is present structure
     * it interprets grid information about fields ordering. if there is not
     * present structure interpretation of data provoded by X,Y coords of fields.
     * 
     * @param sheet
     * @return
     */
    public List<List<Field>> buildDataStructure(final Sheet sheet) {

        // A null or empty row list selects the coordinate-based path.
        final List<Row> rowList = sheet.getRows();
        List<List<Field>> dataStructure;
        // if there is Layout Rows -- use it. Do a thing only if they exist.
        if ((rowList != null) && !rowList.isEmpty()) {
            dataStructure = buildDataStructure(rowList);
        } else { // if not -- parse "plain" form.
            dataStructure = buildDataStructure(sheet.getFields());
        }

        return dataStructure;
    }

    /**
     * Here only invisible fields are dropped, so header-named fields stay in the grid; each layout
     * row gives one grid row, even when it has no visible fields.
     */
    private List<List<Field>> buildDataStructure(final List<Row> rowList) {
        final List<List<Field>> dataStructure = new ArrayList<List<Field>>();
        for (final Row row : rowList) {
            // order of fields in the row shoud be correct since if Sheet
            // contain row structure it does not have fields Y and X corrds.
            dataStructure.add(getVisibleFields(row.getFields()));
        }
        return dataStructure;
    }

    private List<List<Field>> buildDataStructure(final Set<Field> fields) {
        final List<List<Field>> dataStructure = new ArrayList<List<Field>>();
        final List<Field> tableFields = getTableFields(fields);
        List<Field> row = new ArrayList<Field>();
        // TODO: investigate --- sometimes fields in head have "X" index 0
        int currentFieldInd = 0;
        final int tableFieldsSize = tableFields.size();
        // The inner condition pre-increments the index, so the field where X fails to increase
        // starts the next row. With X values 1,2,3,1,2 this gives the rows [1,2,3] and [1,2]. An
        // empty list gives an empty result.
        while (currentFieldInd < tableFieldsSize - 1) {
            row.add(tableFields.get(currentFieldInd));
            while ((currentFieldInd < tableFieldsSize - 1) && 
                    tableFields.get(currentFieldInd).getX() < tableFields.get(++currentFieldInd).getX()) {
                row.add(tableFields.get(currentFieldInd));
            }
            dataStructure.add(row);
            row = new ArrayList<Field>();
        }
        // When the last field's X is not above the previous one, both loops stop at index size - 1
        // without adding it, so it is added here as a row of its own: X values 1,2,1 give [1,2]
        // from the loops and [1] from here.
        if ((tableFieldsSize > 1)
                && !(tableFields.get(tableFieldsSize - 2).getX() < tableFields.get(tableFieldsSize - 1).getX())) {
            row.add(tableFields.get(tableFieldsSize - 1));
            dataStructure.add(row);
        }
        return dataStructure;
    }

    //TODO: to field util
    private List<Field> getVisibleFields(final Set<Field> allFields) {
        final List<Field> visibleFields = new ArrayList<Field>();

        for (final Field field : allFields) {
            if (field.isVisible()) {
                visibleFields.add(field);
            }
        }
        // Within one sheet, FnoFieldComparator orders fields by Y, then by X.
        sortFields(visibleFields);
        return visibleFields;
    }

    private List<Field> getTableFields(final Set<Field> allFields) {
        final List<Field> fields = new ArrayList<Field>();

        for (final Field field : allFields) {
            if (field.isVisible()
                    && !IMMUTABLE_FIELDNAMES.contains(field.getFieldName())) {
                fields.add(field);
            }
        }
        sortFields(fields);
        return fields;
    }

    private void sortFields(final List<Field> fieldList) {
        Collections.sort(fieldList, new FnoFieldComparator());
    }

    /**
     * Retuns a laber set from from an entier sheet viewitems.
     * 
     * @param viewItemSet
     * @return
     */
    public List<Label> getTexts(final Set<ViewItem> viewItemSet) {
        // Only Label instances are kept, in the set's iteration order.
        final List<Label> viewItemList = new ArrayList<Label>();
        for (final ViewItem viewItem : viewItemSet) {
            if (viewItem instanceof Label) {
                viewItemList.add((Label) viewItem);
            }
        }
        return viewItemList;
    }

}

package com.epam.sono.business.client.mop;

import com.epam.sono.business.client.util.MopModelBuilder;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class represents data model of method plan
 * 
 */

public class MopModel {

    protected Sheet sheet;

    protected Map<String, Field> headerFields;

    protected List<List<Field>> dataStructure;

    protected Map<Field, String> data;

    protected int rowsNumber;
    
    /**
     * Builds the header map and the field grid from the sheet. rowsNumber is fixed here.
     */
    public MopModel(Sheet sheet){
        this.sheet = sheet;
        data = new HashMap<Field, String>();
        MopModelBuilder builder = new MopModelBuilder();
        headerFields = builder.buildHeader(sheet);
        dataStructure = builder.buildDataStructure(sheet);
        rowsNumber = dataStructure.size();
    }

    /**
     * Data submitted to MOP, fields that do not have data will be set to null
     * 
     */
    public Map<Field, String> getData() {
        // Returns the live map, so changes made by callers show up in this model.
        return data;
    }
    
    /**
     * Returns Field object which is placed in the position with given
     * coordinates
     */
    public Field getField(int row, int column) {
        // Row and column are zero-based positions in the field grid.
        return dataStructure.get(row).get(column);
    }
    
    public List<Field> getRow(int row) {
        return dataStructure.get(row);
    }
    
    public String getFieldValue(Field field){
        return data.get(field);
    }
    
    public void setFieldValue(Field field, String value){
        // Replaces any earlier value for the same field.
        data.put(field, value);
    }

    public Map<String, Field> getHeaderFields() {
        return headerFields;
    }

    public int getRowsNumber() {
        return rowsNumber;
    }
}

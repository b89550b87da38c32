/*
 * Supplies one shared IBindingFactory for reading the document data classes, FnoData through
 * FieldData, from XML; getInstance returns the instance built once at class load.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of input_binding.
public class JiBX_input_bindingFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_input_bindingFactory();

    private JiBX_input_bindingFactory() {
        // Holds seven entries with indices 153 to 159, mapped to fno, form, sheetGroup, sheet,
        // row, childRow and field; the output factory lists the same entries, so read and written
        // XML share these element names.
        super(null,
            "153 com.epam.sono.business.entity.fnodata.FnoData fno",
            "154 com.epam.sono.business.entity.fnodata.FormData form",
            "155 com.epam.sono.business.entity.fnodata.SheetGroupData sheetGroup",
            "156 com.epam.sono.business.entity.fnodata.SheetData sheet",
            "157 com.epam.sono.business.entity.fnodata.RowData row",
            "158 com.epam.sono.business.entity.fnodata.ChildRowData childRow",
            "159 com.epam.sono.business.entity.fnodata.FieldData field");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}

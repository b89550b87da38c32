/*
 * Renders a list field as a non-editable combo box filled with each item's value in list order;
 * the combo box selects the first added item by default, and an empty list gives an empty box.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

import javax.swing.JComboBox;
import javax.swing.JComponent;

class ListFNOFieldRenderer extends AbstractFNOFieldRenderer {

    protected ListFNOFieldRenderer(FNOFieldRendereringContext renderingContext) {
        super(renderingContext);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        ListField listField = (ListField)widget;
        JComboBox<String> comboBox = new JComboBox<String>();
        for (ListFieldItem item : listField.getItems()) {
            comboBox.addItem(item.getValue());
        }
        return comboBox;
    }
}

/*
 * Renders a checkbox field as a TransparentCheckBox while keeping the rest of the checkbox
 * renderer's behavior; the box starts checked only when the default value is exactly the string
 * "1".
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.desktop.ui.common.control.TransparentCheckBox;

import javax.swing.JComponent;

class TCheckBoxFieldRenderer extends CheckBoxFNOFieldRenderer {

    protected TCheckBoxFieldRenderer(FNOFieldRendereringContext renderingContext) {
        super(renderingContext);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        Field field = (Field)widget;
        return new TransparentCheckBox(field.getDefaultValue() != null && field.getDefaultValue().equals("1"));
    }
}

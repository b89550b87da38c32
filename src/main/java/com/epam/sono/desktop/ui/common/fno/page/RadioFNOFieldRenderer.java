/*
 * Renders radio buttons and makes buttons that share a group id mutually exclusive through one
 * ButtonGroup per id, created the first time that id is seen. The map belongs to this renderer
 * instance, so grouping holds only among buttons it creates. A null group id is a valid HashMap
 * key, so all buttons without an id end up in one shared group.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.fields.RadioButton;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

class RadioFNOFieldRenderer extends AbstractFNOFieldRenderer {

    private Map<Long, ButtonGroup> groupHashMap = new HashMap<Long, ButtonGroup>();

    protected RadioFNOFieldRenderer(FNOFieldRendereringContext renderingContext) {
        super(renderingContext);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        JRadioButton component = new JRadioButton();
        component.setOpaque(false);
        Long groupId = ((RadioButton)widget).getGroupId();
        ButtonGroup buttonGroup = groupHashMap.get(groupId);
        if (buttonGroup == null) {
            buttonGroup = new ButtonGroup();
            groupHashMap.put(groupId, buttonGroup);
        }
        buttonGroup.add(component);
        return component;
    }

    @Override
    protected void createListeners(Widget widget, JComponent component) {
        // Radio buttons also report selection changes through the inherited action listener, which
        // is added here as an ItemListener.
        super.createListeners(widget, component);
        ((JRadioButton)component).addItemListener(componentActionListener);
    }

}

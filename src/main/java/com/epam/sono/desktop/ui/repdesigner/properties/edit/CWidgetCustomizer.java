/*
 * Outlines the widget chosen in the report designer and switches which property panel is active.
 * Field widgets enable the field panel, view items enable the view-item panel, and the other panel
 * is disabled. Both panels start disabled from the constructor. Only one widget carries the
 * outline at a time, and its earlier border is kept so it can be put back when the next widget is
 * chosen.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.model.fno.SelectedFieldModel;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.desktop.ui.common.IControllerLife;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

public class CWidgetCustomizer implements IControllerLife, WidgetChooseListener {

    private final JComponent fieldPropsPanel;
    private final JComponent viewItemPropsPanel;
    /**
     * The widget now outlined, or null before the first selection; previousBorder holds the border
     * it had before the outline.
     */
    private JComponent selectedWidget;
    private Border previousBorder;
    private SelectedFieldModel fieldSelectionModel;

    public CWidgetCustomizer(JComponent fieldPropsPanel,
                             JComponent viewItemPropsPanel,
                             SelectedFieldModel fieldSelectionModel) {
        this.fieldPropsPanel = fieldPropsPanel;
        this.viewItemPropsPanel = viewItemPropsPanel;
        this.fieldSelectionModel = fieldSelectionModel;
        enableChildComponents(viewItemPropsPanel, false);
        enableChildComponents(fieldPropsPanel, false);
    }

    /**
     * The lifecycle hooks are empty; all setup happens in the constructor.
     */
    @Override
    public void initStaticComponents() {

    }

    @Override
    public void initDynamicComponents() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void die() {

    }

    /**
     * Enables or disables a component and every JComponent below it, recursively, and recolors
     * titled border captions to match. On disable, text components are emptied and check boxes
     * unchecked, so a disabled panel shows no stale values.
     */
    private void enableChildComponents(JComponent compositeComp, boolean enabled){
        if(null == compositeComp){
            return;
        }
        compositeComp.setEnabled(enabled);
        Border border = compositeComp.getBorder();
        if(border instanceof TitledBorder){
            Color titleColor = enabled ? SystemColor.controlText : SystemColor.inactiveCaptionText;
            ((TitledBorder) border).setTitleColor(titleColor);
        }

        if(compositeComp.getComponents().length > 0){
            for(Component comp : compositeComp.getComponents()){
                if(comp instanceof JComponent) {
                    enableChildComponents((JComponent)comp, enabled);
                }
            }
        }
        if(!enabled) {
            if (compositeComp instanceof JTextComponent) {
                ((JTextComponent) compositeComp).setText("");
            } else if (compositeComp instanceof JScrollPane) {
                // The viewport is walked explicitly so that content inside a scroll pane is
                // cleared too.
                JViewport viewPortComponent = ((JScrollPane) compositeComp).getViewport();
                enableChildComponents(viewPortComponent, enabled);
            } else if (compositeComp instanceof JCheckBox) {
                ((JCheckBox) compositeComp).setSelected(enabled);
            }
        }
    }

    @Override
    public void widgetSelected(Widget widget, JComponent comp) {
        // While the field selection model is in selection state, clicks neither move the outline
        // nor change panels.
        if (fieldSelectionModel.isSelectionState()) {
            return;
        }
        // Puts back the border of the widget outlined before, before the outline moves on.
        if (null != selectedWidget) {
            selectedWidget.setBorder(previousBorder);
            comp.repaint();
        }
        selectedWidget = comp;
        Border border = BorderFactory.createEtchedBorder(java.awt.Color.red, java.awt.Color.blue);
        if(!border.equals(previousBorder)) {

            previousBorder = comp.getBorder();
            comp.setBorder(border);
        }

        // Check boxes do not paint their border by default, so without this the outline would not
        // be seen.
        if(comp instanceof JCheckBox) {
            ((JCheckBox) comp).setBorderPainted(true);
        }

        // A widget that is neither a Field nor a ViewItem leaves both panels as they were.
        if(widget instanceof Field){
            enableChildComponents(fieldPropsPanel, true);
            enableChildComponents(viewItemPropsPanel, false);
        } else if (widget instanceof ViewItem) {
            enableChildComponents(viewItemPropsPanel, true);
            enableChildComponents(fieldPropsPanel, false);
        }
    }

    /**
     * Deselection is ignored; the outline is cleared only when another widget is selected.
     */
    @Override
    public void widgetUnSelected(Widget widget, JComponent comp) {

    }
}

/*
 * Turns a layout widget into a Swing component and routes that component's events back to a shared
 * rendering context. renderWidget is the fixed entry point. It reuses the component the context
 * already maps to the widget, or asks the subclass to create one, registers it and lets the
 * subclass attach listeners. The shared listener objects keep no per-component state: they pass
 * the event source to the context, which looks up the widget, so one instance serves every
 * component this renderer creates.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public abstract class AbstractFNOFieldRenderer {
    protected FNOFieldRendereringContext renderingContext;

    protected ComponentFocusListener componentFocusListener = new ComponentFocusListener();
    protected ComponentActionListener componentActionListener = new ComponentActionListener();

    protected AbstractFNOFieldRenderer(FNOFieldRendereringContext context){
        this.renderingContext = context;
    }
    /**
     * Creation, registration and listener wiring happen only the first time a widget is rendered.
     * Editability and the component name are reset on every call for Field widgets. For example,
     * sheet "S1" and field "sum" give the name "S1.sum".
     */
    public final RenderingResult renderWidget(Widget widget){
        JComponent component = renderingContext.getComponentForWidget(widget);
        if (component == null) {
            component = createComponent(widget);
            renderingContext.initAntiAliasing(component);
            // The map entry is needed by every listener, since each one resolves its widget
            // through this map from the event source.
            renderingContext.getComponentToFieldMap().put(component, widget);
            // Only a newly created component gets listeners; a reused one already has them.
            createListeners(widget, component);
        }
        if(widget instanceof Field) {
            component.setEnabled(((Field) widget).isEditable());
            component.setName(widget.getSheetName()+"."+((Field) widget).getFieldName());
        }
        return new RenderingResult(component, createRelatedComponent(widget, component));
    }

    /**
     * Hook for a second component shown with the main one; the base returns null, and the value
     * goes into RenderingResult unchanged.
     */
    protected JComponent createRelatedComponent(Widget widget, JComponent component){return null;};
    protected abstract JComponent createComponent(Widget widget);
    /**
     * The base attaches only the focus listener and never componentActionListener, so subclasses
     * add action wiring themselves. An override that skips the super call also drops this focus
     * listener.
     */
    protected void createListeners(Widget widget, JComponent component){
        component.addFocusListener(componentFocusListener);
    };

    public static class RenderingResult{
        private JComponent component;
        private JComponent relatedComponent;

        public RenderingResult(JComponent component, JComponent relatedComponent) {
            this.component = component;
            this.relatedComponent = relatedComponent;
        }

        public JComponent getComponent() {
            return component;
        }

        public JComponent getRelatedComponent() {
            return relatedComponent;
        }
    }

    /**
     * Reports each focus change twice, first to field-choose listeners and then to widget-choose
     * listeners.
     */
    protected class ComponentFocusListener implements FocusListener {
        @Override
        public void focusGained(FocusEvent e) {
            JComponent component = (JComponent) e.getSource();
            renderingContext.fireFocusGained(component);
            renderingContext.fireWidgetFocusGained(component);
        }

        @Override
        public void focusLost(FocusEvent e) {
            JComponent component = (JComponent) e.getSource();
            renderingContext.fireFocusLost(component);
            renderingContext.fireWidgetFocusLost(component);
        }
    }

    /**
     * Sends action, property-change and item events to the same fireActionPerformed call, so this
     * one object can be registered for whichever kind a component emits.
     */
    protected class ComponentActionListener implements ActionListener, PropertyChangeListener, ItemListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            renderingContext.fireActionPerformed((JComponent) e.getSource());
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            renderingContext.fireActionPerformed((JComponent) evt.getSource());
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            renderingContext.fireActionPerformed((JComponent) e.getSource());
        }
    }
}

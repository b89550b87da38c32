/*
 * Holds the state shared by the renderers of one page. That state is a bidirectional map between
 * Swing components and the widgets they display, one renderer per supported field type and
 * view-item type, and the listener lists that events are sent to. Renderers register components in
 * the map. Each fire method uses that map to turn a component back into its Field, ViewItem or
 * Widget, then calls every listener in the matching list. Contexts from separate getInstance calls
 * share no component mappings.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.desktop.ui.common.fno.event.IFieldActionListener;
import com.epam.sono.desktop.ui.common.fno.event.IFieldKeyListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.ViewItemChooseListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.WidgetChooseListener;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public final class FNOFieldRendereringContext {

    /**
     * Keys are components and values are widgets. As a BidiMap it also supports the reverse lookup
     * used by getComponentForWidget, and each widget maps to at most one component.
     */
    private BidiMap componentToFieldMap;
    private Map<FieldType, AbstractFNOFieldRenderer> fieldRendererCache;
    private Map<ViewItemType, AbstractFNOFieldRenderer> viewItemRendererCache;

    private List<FieldChooseListener> fieldChooseListeners;
    private List<ViewItemChooseListener> viewItemListenerList;
    private List<WidgetChooseListener> widgetListenerList;
    private List<IFieldActionListener> actionListenerList;
    private List<IFieldKeyListener> keyListenerList;
    private CFnoPage fnoPage;

    /**
     * Renderers are created once per context and receive it while it is still being built; the
     * shown renderer constructors only store the reference.
     */
    private FNOFieldRendereringContext(){
        componentToFieldMap = new DualHashBidiMap();
        // Listener lists start empty. The setters replace them entirely, and the fire methods do
        // nothing when a list is null.
        fieldChooseListeners = new ArrayList<FieldChooseListener>();
        viewItemListenerList = new ArrayList<ViewItemChooseListener>();
        widgetListenerList = new ArrayList<WidgetChooseListener>();
        actionListenerList = new ArrayList<IFieldActionListener>();
        keyListenerList = new ArrayList<IFieldKeyListener>();

        fieldRendererCache = new HashMap<FieldType, AbstractFNOFieldRenderer>();
        fieldRendererCache.put(FieldType.TEXT, new TextFNOFieldRenderer(this));
        fieldRendererCache.put(FieldType.NUMERIC, new NumericFNOFieldRenderer(this));
        fieldRendererCache.put(FieldType.DATE, new DateFNOFieldRenderer(this));
        fieldRendererCache.put(FieldType.CHECKBOX, new CheckBoxFNOFieldRenderer(this));
        fieldRendererCache.put(FieldType.TCHECKBOX, new TCheckBoxFieldRenderer(this));
        fieldRendererCache.put(FieldType.RADIO, new RadioFNOFieldRenderer(this));
        fieldRendererCache.put(FieldType.LIST, new ListFNOFieldRenderer(this));

        viewItemRendererCache = new HashMap<ViewItemType, AbstractFNOFieldRenderer>();
        viewItemRendererCache.put(ViewItemType.RECTANGLE, new RectangleFNOViewItemRenderer(this));
        viewItemRendererCache.put(ViewItemType.LINE, new LineFNOViewItemRenderer(this));
        viewItemRendererCache.put(ViewItemType.CIRCLE, new CircleFNOViewItemRenderer(this));
        viewItemRendererCache.put(ViewItemType.LABEL, new LabelFNOViewItemRenderer(this));
    }

    /**
     * Each call returns a new context with new renderers and an empty component map.
     */
    public static FNOFieldRendereringContext getInstance(){
        return new FNOFieldRendereringContext();
    }

    BidiMap getComponentToFieldMap() {
        return componentToFieldMap;
    }

    public void setActionListenerList(List<IFieldActionListener> actionListenerList) {
        this.actionListenerList = actionListenerList;
    }

    public void setKeyListenerList(List<IFieldKeyListener> keyListenerList) {
        this.keyListenerList = keyListenerList;
    }

    public void setFieldChooseListeners(List<FieldChooseListener> fieldChooseListeners) {
        this.fieldChooseListeners = fieldChooseListeners;
    }

    public void setViewItemListenerList(List<ViewItemChooseListener> viewItemListenerList) {
        this.viewItemListenerList = viewItemListenerList;
    }

    public void setWidgetListenerList(List<WidgetChooseListener> widgetListenerList) {
        this.widgetListenerList = widgetListenerList;
    }

    /**
     * For an unregistered component the map returns null, so listeners receive a null field; the
     * cast expects the registered widget to be a Field.
     */
    void fireFocusGained(JComponent component) {
        if (fieldChooseListeners != null) {
            for(FieldChooseListener listener : fieldChooseListeners) {
                listener.fieldChosen((Field) componentToFieldMap.get(component), component);
            }
        }
    }

    void fireFocusLost(JComponent component) {
        if (fieldChooseListeners != null) {
            for(FieldChooseListener listener : fieldChooseListeners) {
                listener.fieldUnchosen((Field) componentToFieldMap.get(component), component);
            }
        }
    }

    void fireKeyTyped(JComponent component, KeyEvent event) {
        if (keyListenerList != null) {
            for(IFieldKeyListener listener : keyListenerList) {
                listener.fieldKeyTyped(component, (Field) componentToFieldMap.get(component), event);
            }
        }
    }

    void fireKeyPressed(JComponent component, KeyEvent event) {
        if (keyListenerList != null) {
            for(IFieldKeyListener listener : keyListenerList) {
                listener.fieldKeyPressed(component, (Field) componentToFieldMap.get(component), event);
            }
        }
    }

    /**
     * Unlike the other fire methods it is public, and every action path in the renderers reaches
     * it: action, property-change and item events.
     */
    public void fireActionPerformed(JComponent component) {
        if (actionListenerList != null) {
            for(IFieldActionListener listener : actionListenerList) {
                listener.fieldAction((Field) componentToFieldMap.get(component), component);
            }
        }
    }

    void fireWidgetFocusGained(JComponent component) {
        if (widgetListenerList != null) {
            for(WidgetChooseListener listener : widgetListenerList) {
                listener.widgetSelected((Widget) componentToFieldMap.get(component), component);
            }
        }
    }

    void fireWidgetFocusLost(JComponent component) {
        if (widgetListenerList != null) {
            for(WidgetChooseListener listener : widgetListenerList) {
                listener.widgetUnSelected((Widget) componentToFieldMap.get(component), component);
            }
        }
    }

    void fireViewItemFocusGained(JComponent component) {
        if (viewItemListenerList != null) {
            for(ViewItemChooseListener listener : viewItemListenerList) {
                listener.viewItemChoosed((ViewItem) componentToFieldMap.get(component), component);
            }
        }
    }

    void fireViewItemFocusLost(JComponent component) {
        if (viewItemListenerList != null) {
            for(ViewItemChooseListener listener : viewItemListenerList) {
                listener.viewItemUnchoosed((ViewItem) componentToFieldMap.get(component), component);
            }
        }
    }

    /**
     * Does nothing when the component has no graphics context, as with a Swing component that is
     * not yet displayable. Otherwise it sets antialiasing, text antialiasing and quality rendering
     * hints on the object returned by getGraphics.
     */
    public void initAntiAliasing(JComponent component) {
        if(component!=null && component.getGraphics()!=null && component.getGraphics() instanceof Graphics2D){
            Graphics2D g2d = (Graphics2D) component.getGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        }
    }

    /**
     * Returns null for a widget that has not been rendered yet, which is what makes renderWidget
     * create a new component.
     */
    public JComponent getComponentForWidget(Widget widget){
        return (JComponent) componentToFieldMap.getKey(widget);
    }

    /**
     * An unknown or null field type gets a new DefaultFNOFieldRenderer on each call, not a cached
     * one.
     */
    public AbstractFNOFieldRenderer getRenderer(FieldType fieldType) {
        AbstractFNOFieldRenderer renderer = fieldRendererCache.get(fieldType);
        return renderer == null ? new DefaultFNOFieldRenderer(this) : renderer;
    }

    /**
     * View-item types have no fallback: a type without a renderer raises IllegalArgumentException.
     */
    public AbstractFNOFieldRenderer getRenderer(ViewItemType viewItemType) {
        AbstractFNOFieldRenderer renderer = viewItemRendererCache.get(viewItemType);
        if(renderer == null){
            throw new IllegalArgumentException("There is no renderer which corresponds to " +
                    "the provided view item type: "+viewItemType);
        }
        return renderer;
    }

    public CFnoPage getFnoPage() {
        return fnoPage;
    }

    public void setFnoPage(CFnoPage fnoPage) {
        this.fnoPage = fnoPage;
    }
}

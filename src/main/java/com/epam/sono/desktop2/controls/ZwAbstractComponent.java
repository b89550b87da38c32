/*
 * Base wrapper around one Swing component that handles enabling, sizing, visibility, border
 * titles, tooltips and keyboard bindings for it. setComponent stores the component, tags both it
 * and its inner editor with this wrapper as a client property, applies the shared font and then
 * calls the configure hook that subclasses override. Localized text comes from a resource key with
 * parameters for the title, and from a map of keys with parameters for the tooltip. refreshLocale
 * rebuilds both from the bundle, so it can be called again whenever the texts change.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.border.ZwAbstractBorder;
import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public abstract class ZwAbstractComponent implements ZwJComponentHolder {
    
    private static final String TOOL_TIP_PREFIX = "<html>&nbsp;";

    private static final String TOOL_TIP_DIV = "&nbsp;<br>&nbsp;";

    private static final String TOOL_TIP_POSTFIX = "&nbsp;";    
    
    /**
     * Null until setComponent runs, and most methods here call through it.
     */
    protected JComponent component;   
    /**
     * Only stored here; switchToDefaultValue is empty in this class.
     */
    protected Object defaultValue;
    
    protected ResourceKeyHolder resKey;
    protected Object[] params;
    /**
     * Maps each tooltip resource key to its format parameters, giving one tooltip line per entry.
     */
    protected Map<ResourceKeyHolder, Object[]> tooltipResKeys;
    
    
    protected ZwAbstractComponent() {
        
    }
    
    public void setDefaultValue( Object value ){
        defaultValue = value;
    }
    
    public void switchToDefaultValue(){
        
    }
    
    public void setComponent( JComponent component ) {
        this.component = component;                
        // Tagging the inner editor as well lets code that starts from the editor find this wrapper
        // under the key ZwAbstractComponent. For plain components, both calls tag the same
        // component.
        putProperty( component );
        putProperty( getInnerComponent( component ) );
        this.component.setFont( GuiDecoration.FONT_COMPONENT );
        // configure runs last, so a subclass hook sees the component already tagged and carrying
        // the shared font.
        configure();
    }

    private void putProperty( JComponent component ) {
        component.putClientProperty( ZwAbstractComponent.class.getSimpleName(), this );
    }
    
    /**
     * Returns the part that takes input: the date editor's component for a date chooser, the
     * editor component for a combo box, and the component itself otherwise.
     */
    private JComponent getInnerComponent( JComponent component ) {
        if( component instanceof JDateChooser ) {
            return ( (JDateChooser) component ).getDateEditor().getUiComponent();
        } else if( component instanceof JComboBox ) {
            return ( JComponent ) ( (JComboBox<?>) component ).getEditor().getEditorComponent();
        }
        return component;
    }
    
    public void setEnabled( boolean enabled ) {
        // A label is toggled alone, without walking its children.
        if( component instanceof JLabel ) {
            component.setEnabled( enabled );
        } else {
            setEnabled( component, enabled );
        }
    }

    private void setEnabled( JComponent parent, boolean enabled ) {
        parent.setEnabled( enabled );
        for( Component child : parent.getComponents() ) {
            if( child instanceof JComponent ) {
                // Labels nested inside are skipped along with their whole subtree, so they keep
                // their enabled state. AWT children that are not JComponents are set but not
                // descended into.
                if( child instanceof JLabel ) {
                    //nothing
                } else {
                    setEnabled( ( JComponent ) child, enabled );
                }
            } else {
                child.setEnabled( enabled );
            }
        }
    }
    
	public boolean isEnabled() {
		return component.isEnabled();
	}
    
    /**
     * Sets all four sizes so layout managers can neither grow nor shrink the component.
     */
    public void setFixSize( Dimension dim ) {
        component.setSize( dim );
        component.setPreferredSize( dim );
        component.setMaximumSize( dim );
        component.setMinimumSize( dim );
    }
    
    public void setPreferredSize( Dimension size ){
        component.setPreferredSize( size );
    }

    public void setVisible( boolean visible ) {
        component.setVisible( visible );
    }

    public boolean isVisible() {
        return component.isVisible();
    }
    
    public void revalidate() {
        component.revalidate();
    }
	
	public void repaint(){
		component.repaint();
	}

    @Override
    public JComponent getJComponent() {
        return component;
    }
    
    protected void configure(){}


    public void setTitle( String text ) {
        Border border = component.getBorder();
        // Unwraps the custom border to reach the border it holds, which is where a TitledBorder
        // would sit. With no TitledBorder, the call does nothing.
        if( border instanceof ZwAbstractBorder ) {
            border = ( (ZwAbstractBorder) border ).getBorder();
        } 
        if( border instanceof TitledBorder ) {
            ( (TitledBorder) border ).setTitle( text );
        }
    }

    public void setToolTipText( String message ) {
        // Set on the inner editor so the tooltip shows over the input area of a date chooser or
        // combo box.
        getInnerComponent( component ).setToolTipText( message );
    }
    
    public void refreshLocale(){
        if( resKey != null ){
            // setTitle is overridable, so subclasses decide where the localized text goes, such as
            // a button's label.
            setTitle( GuiBundleHolder.getMessage( resKey, params ) );
        }
        refreshLocaleTooltip();
    }
    
    public void refreshLocaleTooltip() {
        setToolTipText( createHtmlMessage( tooltipResKeys ) );        
    }
    
    /**
     * Joins the messages into one HTML tooltip. For example, two keys give
     * "<html>&nbsp;A&nbsp;<br>&nbsp;B&nbsp;". Newlines inside a message become line breaks too.
     * The order follows the map's iteration order. A null or empty map returns null, which removes
     * the tooltip.
     */
    public static String createHtmlMessage( Map<ResourceKeyHolder, Object[]> mapKeys ) {
        String msg = null;
        if( mapKeys != null && mapKeys.size() > 0 ) {
            int i = 0;
            StringBuilder messageStr = new StringBuilder( TOOL_TIP_PREFIX );
            for( Map.Entry<ResourceKeyHolder, Object[]> entry : mapKeys.entrySet() ) {
                messageStr.append( GuiBundleHolder.getMessage( entry.getKey(), entry.getValue() ) );
                i++;
                // The counter keeps a separator from being added after the last entry.
                if( i < mapKeys.size() ) {
                    messageStr.append( TOOL_TIP_DIV );
                }
            }
            messageStr.append( TOOL_TIP_POSTFIX );
            msg = messageStr.toString().replace( "\n", TOOL_TIP_DIV);
        }
        return msg;
    }
    
    /**
     * Creates message like " message1; message2" without html tags.
     */
    public static String createPlainMessage( Map<ResourceKeyHolder, Object[]> mapKeys ) {
        String msg = null;
        if( mapKeys != null && mapKeys.size() > 0 ) {
            int i = 0;
            StringBuilder messageStr = new StringBuilder();
            for( Map.Entry<ResourceKeyHolder, Object[]> entry : mapKeys.entrySet() ) {
                messageStr.append( GuiBundleHolder.getMessage( entry.getKey(), entry.getValue() ) );
                i++;
                if( i < mapKeys.size() ) {
                    messageStr.append( "; " );
                }
            }
            // Here a newline becomes a space, so a message with a line break between A and B,
            // followed by a message C, gives "A B; C".
            msg = messageStr.toString().replace( "\n", " " );
        }
        return msg;
    }

    public void setResKeyAndRefreshLocale( ResourceKeyHolder resourceKey ) {
        this.resKey = resourceKey;
        refreshLocale();
    }

    public ResourceKeyHolder getResKey() {
        return resKey;
    }

    public void setResKey( ResourceKeyHolder resKey ) {
        this.resKey = resKey;
    }

    public Object[] getResourceParams() {
        return params;
    }

    public void setResourceParams( Object... params ) {
        this.params = params;
    }
    
    
    public Map<ResourceKeyHolder, Object[]> getTooltipResKeys() {
        return tooltipResKeys;
    }

    public void setTooltipResKeys( Map<ResourceKeyHolder, Object[]> tooltipResKeys ) {
        this.tooltipResKeys = tooltipResKeys;
        // Applied at once; a null or empty map clears the tooltip.
        refreshLocaleTooltip();
    }

    public void setTooltipResKey( ResourceKeyHolder tooltipResKey, Object... params ) {
        // Replaces any earlier tooltip keys with this single entry.
        tooltipResKeys = new HashMap<>();
        tooltipResKeys.put( tooltipResKey, params );
        refreshLocaleTooltip();
    }

    public void setBorder( Border border ) {
        component.setBorder( border );
    }

    public void setFont( Font font ) {
        component.setFont( font );        
    }

    public Font getFont() {
        return component.getFont();
    }
    public void registerKeyboardAction( ActionListener l, String aCommand, KeyStroke aKeyStroke, int aCondition ) {
        component.registerKeyboardAction( l, aCommand, aKeyStroke, aCondition );
    }
    public void registerKeyboardAction( ActionListener aAction, KeyStroke aKeyStroke, int aCondition ) {
        component.registerKeyboardAction( aAction, aKeyStroke, aCondition );
    }
    public void unregisterKeyboardAction( KeyStroke aKeyStroke ) {
        component.unregisterKeyboardAction( aKeyStroke );
    }
    public KeyStroke[] getRegisteredKeyStrokes() {
        return component.getRegisteredKeyStrokes();
    }
}

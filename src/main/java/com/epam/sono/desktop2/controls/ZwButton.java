/*
 * Button wrapper that sizes its JButton to fit its text and icon. The width is no smaller than 23
 * pixels or any fixed width set, and the height falls back to 23 when the button reports 10 or
 * less. Titles set directly or through a resource key refit the width. It also binds a hot key to
 * an action and forwards interaction events to one listener.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZInteractionListener;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class ZwButton extends ZwAbstractComponent {
    private static final int HEIGHT = 23;
    private static final int MIN_HEIGHT = 10;
    private static final Dimension MIN_DIM = new Dimension( HEIGHT , HEIGHT );
    
    private JButton button;
    private ZInteractionListener listener;
    
    private Integer fixWidth;
    
    public ZwButton( String title ) {
        this( title, null );
		setComponent(button);
    }
    
    public ZwButton( String title, String iconName ) {
        button = new JButton( title );
        button.setMinimumSize( MIN_DIM );
        if( iconName != null ) {
            button.setIcon( ZSpecialFactory.icon( iconName ) );
        }
        fitWidth();
		setComponent(button);
    }

	public ZwButton(ResourceKeyHolder resourceKey, String iconName) {
		// The button starts with no text. setResKeyAndRefreshLocale then reaches the setTitle
		// override below, which sets the localized text and refits the width.
		this((String) null, iconName);
		setResKeyAndRefreshLocale(resourceKey);
	}

    public void setMinSize( Dimension size ) {
        button.setMinimumSize( size );
    }
    
    public void setTitle( String title ) {
        button.setText( title );
        fitWidth();
    }

    private void fitWidth() {
        String text = button.getText();
        if( text != null && text.length() != 0 ) {
            //real calc size
            JButton sample = new JButton( text, button.getIcon() );
            sample.setIconTextGap( button.getIconTextGap() );
            sample.setBorder( button.getBorder() );
            sample.setMargin( button.getMargin() );
            sample.setFont( button.getFont() );
            int newWidth = sample.getPreferredSize().width;            
            // Example: a text that measures 60 with a fixed width of 80 gives 80, and one
            // measuring 15 with no fixed width is raised to 23.
            if( fixWidth != null && newWidth < fixWidth ) {
                newWidth = fixWidth;
            }
            if( newWidth < MIN_DIM.width ) {
                newWidth = MIN_DIM.width;
            }            
            int height = button.getPreferredSize().height;
            button.setPreferredSize( new Dimension( newWidth,
                    height > MIN_HEIGHT ? height : HEIGHT ) );
        }
        else {
            //no text, only icon
            if (button.getIcon() != null)
            	button.setPreferredSize(new Dimension(button.getPreferredSize().width, HEIGHT-1));
        }
    }
    
    public void setFixWidth( int width ) {
        fixWidth = width;
        // Preferred and maximum size are first set to the given width. fitWidth may then raise the
        // preferred width if the text needs more, while the maximum stays at the given width.
        int height = button.getPreferredSize().height;
        Dimension newSize = new Dimension( width, height > MIN_HEIGHT ? height : HEIGHT );
        button.setPreferredSize( newSize );
        button.setMaximumSize( newSize );
        fitWidth();
    }
    
    public void addActionListener( ActionListener actionListener ) {
        button.addActionListener( actionListener );
    }
    
    public void removeActionListener( ActionListener listener ) {
        button.removeActionListener( listener );
    }
    
    public void setHotKeyAction( int vk_one, int vk_two, Action action ) {
        // The stroke fires on key release, with vk_two as the modifier mask, while the window has
        // focus. The action name is fixed, so a second call on this button replaces the earlier
        // action in its action map.
        component.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( vk_one, vk_two, true ),"press" );
        component.getActionMap().put( "press", action );
    }

    public void addInteractionListener( ZInteractionListener listener ) {
        // Holds one listener, and a new call replaces the previous one; fireInteraction needs one
        // to be set.
        this.listener = listener;
    }    
    public boolean isVisible() {
    	return button.isVisible();
    }
    public void setVisible(boolean isVisible){
    	button.setVisible(isVisible);
    }
    public void addMouseListener(MouseListener listener){
    	button.addMouseListener(listener);
    }
    public void fireInteraction(ZInteractionEvent interactionEvent){
    	listener.performInteractionEvent(interactionEvent);
    }

    public void doClick() {
        button.doClick( 0 );
    }
}

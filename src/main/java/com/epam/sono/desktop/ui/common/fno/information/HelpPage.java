/*
 * Shows the hint of the focused field as HTML inside a scroll pane that becomes a tab of the
 * owning InformationPage. initStaticComponents builds the pane and its hyperlink listener. After a
 * focused field is set, initDynamicComponents adds and selects the tab and loads that field's
 * hint. Hovering over a link switches to a hand cursor and shows the link description as a
 * tooltip; clicking a link changes nothing.
 */
package com.epam.sono.desktop.ui.common.fno.information;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Page with information about a fno (Hint, etc.).
 */
public class HelpPage implements FocusPage, NamedPage {

    /**
     * Set through InformationPageImpl.setFocusedField and read on the next initDynamicComponents
     * call.
     */
    private Field focusedField;

    private InformationPage parent;
    /**
     * Title of the page
     */
    private static final String HELP_TITLE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.HELPPAGE_HELP_TITLE);

    private JEditorPane messageText;
    private JScrollPane scrollPane;

    /**
     * Default constructor.
     * 
     * @param owner - the InformationPage owner of this page.
     */
    public HelpPage(InformationPage owner) {
        super();
        parent = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFocusedField(Field field) {
        focusedField = field;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field getFocusedField() {
        return focusedField;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public void initStaticComponents() {
        // Starts empty; text arrives only once a focused field exists.
        messageText = ComponentFactory.getTextComponentFactory().createHTMLPane("");

        messageText.addHyperlinkListener(new HyperlinkListener() {

            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // The event source is the pane this listener was added to, so the cast matches the
                // component above.
                JEditorPane pane = (JEditorPane) e.getSource();
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    // Activated links are not followed
                }
                // The tooltip shows the link's description, its href text, and not a resolved URL.
                if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {

                    pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    pane.setToolTipText(e.getDescription());
                }
                if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                    // Restores the cursor and tooltip so they do not stay after the pointer leaves
                    // the link.
                    pane.setCursor(Cursor.getDefaultCursor());
                    pane.setToolTipText("");
                }
            }
        });
        scrollPane = ComponentFactory.getContainerFactory().createDefaultScrollPane();
        scrollPane.setViewportView(messageText);

    }

    @Override
    public void initDynamicComponents() {
        // addPage selects the tab each time, even when it is already present.
        parent.addPage(this);
        // With no focused field the previous hint stays on screen.
        if (focusedField != null) {
            messageText.setText(focusedField.getHint());
            // Moves the caret to the start so a long hint is shown from its top, not from where
            // setText left it.
            messageText.setCaretPosition(0);
        }
    }

    @Override
    public void initData() {
        // Nothing to initialize here
    }

    @Override
    public void die() {
        // Nothing to clean up here
    }

    @Override
    public String getName() {
        return HELP_TITLE;
    }
}

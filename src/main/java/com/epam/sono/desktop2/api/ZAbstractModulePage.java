/*
 * Default behaviour for a module page: it holds the panel that modules display, a name derived
 * from the title, an id, a single show-page listener and a changed flag. setDefaultChangeListener
 * walks a Swing component tree and attaches listeners that set the flag on any edit in text
 * components, check boxes, radio buttons or combo boxes. Callers read the flag through isChanged
 * and reset it with setChanged. The two-argument performShowPageEvent forwards only non-refresh
 * events to the one-argument hook, which does nothing here.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * Parent abstract class for all module pages
 */
public abstract class ZAbstractModulePage implements ZModulePage
{
    protected Logger logger = Logger.getLogger(getClass());
    /**
     * Set true by the listeners from setDefaultChangeListener; only setChanged sets it back.
     */
    protected boolean changed;
    /**
     * Null until a subclass or setAsContent creates it; getJComponent throws NullPointerException
     * while it is null.
     */
    protected ZwPanel startPagePanel;
    /**
     * Single slot: adding another listener replaces the previous one.
     */
    private ZShowPageEventListener showPageListener;
    private int id;
    public static final String FNO_CODE_NOT_TO_IGNORE = "328.00";

    @Override public ZwPanel getPanel()
    {
        return startPagePanel;
    }

    @Override public String name()
    {
        // pageTitle is called twice, once for the null check and once for the text; without a
        // title a fixed placeholder name is returned.
        return pageTitle() != null ? pageTitle().toString() : "name is not specified";
    }

    @Override public MessageWraper pageTitle()
    {
        return null;
    }

    @Override public String icon()
    {
        return null;
    }

    @Override public JComponent getJComponent()
    {
        return getPanel().getJComponent();
    }

    /**
     * Creates the panel on first use, then replaces its whole content with the one holder given.
     */
    public void setAsContent(ZwJComponentHolder content)
    {
        if (getPanel() == null)
        {
            startPagePanel = ContainerFactory.panel();
        }
        // Clearing first keeps exactly one child, so repeated calls swap the content instead of
        // stacking it.
        getPanel().clear();
        getPanel().add(content);
        getPanel().revalidate();
    }

    public ZShowPageEventListener getShowPageListener()
    {
        return showPageListener;
    }

    public void addShowPageEventListener(ZShowPageEventListener l)
    {
        showPageListener = l;
    }

    public void removeShowPageEventListener(ZShowPageEventListener l)
    {
        // The argument is ignored; the one stored listener is dropped whatever was passed.
        showPageListener = null;
    }

    @Override public void performShowPageEvent(ZShowPageEvent event)
    {
        // do nothing
    }

    @Override public void performShowPageEvent(ZShowPageEvent event, boolean isPageRefresh)
    {
        // Refresh events are dropped by default; a subclass must override this method to react to
        // them.
        if (!isPageRefresh)
        {
            performShowPageEvent(event);
        }
    }

    @Override
    public int getId()
    {
        return id;
    }

    @Override
    public void setId(int id)
    {
        this.id = id;
    }

    @Override
    public boolean isChanged()
    {
        return changed;
    }

    /**
     * Sets changed flag.
     *
     * @param changed
     */
    public void setChanged(Boolean changed)
    {
        // Auto-unboxing means passing null throws NullPointerException.
        this.changed = changed;
    }

    /**
     * Recurses into each non-empty container other than a combo box and adds listeners to the
     * leaves it finds. Example: a panel holding a scroll pane with a text area is walked panel,
     * scroll pane, viewport, text area, and the text area's document gets the listener. Calling
     * this twice adds a second set of listeners; each one only sets true, so the result is the
     * same.
     */
    public void setDefaultChangeListener(Container container)
    {
        for (Component c : container.getComponents())
        {
            // combo boxes have child components of their own but are handled as a whole
            if (c instanceof Container && !(c instanceof JComboBox) && ((Container) c).getComponents().length > 0)
            {
                // Containers with no children fall through to the type checks below, which is how
                // childless leaves such as text fields are reached.
                setDefaultChangeListener((Container) c);
            } else if (c instanceof JRadioButton || c instanceof JCheckBox)
            {
                ((AbstractButton) c).addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // Fires on both selection and deselection, so any toggle counts as a
                        // change.
                        changed = true;
                    }
                });
            } else if (c instanceof JTextComponent)
            {
                ((JTextComponent) c).getDocument().addDocumentListener(new DocumentListener()
                {
                    @Override
                    public void changedUpdate(DocumentEvent e)
                    {
                        changed = true;
                    }

                    @Override
                    public void insertUpdate(DocumentEvent e)
                    {
                        changed = true;
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e)
                    {
                        changed = true;
                    }
                });
            } else if (c instanceof JComboBox)
            {
                ((JComboBox) c).addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // A combo box fires one event for the item deselected and one for the item
                        // selected; both set the flag.
                        changed = true;
                    }
                });
            }
        }
    }

    @Override public void updateForm()
    {
        // do nothing; method can be overriden in children
    }

    @Override
    public boolean isCanGoBack()
    {
        return true;
    }

    @Override
    public boolean isCanGoToThisPage()
    {
        return true;
    }

    @Override
    public boolean isCanBeRefreshed()
    {
        return false;
    }
    
    public void refresh()
    {
        // Only repaints the existing panel; nothing is rebuilt or reloaded.
        if (getPanel() != null)
        {
            getPanel().repaint();
        }
    }

    @Override
    public void refreshLocale()
    {
        if (getPanel() != null)
        {
            getPanel().refreshLocale();
        }
    }
}

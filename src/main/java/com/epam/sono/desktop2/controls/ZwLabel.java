/*
 * Wraps a JLabel whose text can be bold, carry an icon and get a trailing asterisk when
 * asteriskVisible is set. Text arrives either directly through setText or setTitle, or through a
 * resource key and parameters handled by the ZwAbstractComponent base. setFixWidth pins all three
 * size hints to one width, so layouts cannot stretch or shrink the label horizontally.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label component.
 */
public class ZwLabel extends ZwAbstractComponent {
    private JLabel label;

    private boolean asteriskVisible;

    public ZwLabel() {
        this(null, false);
    }

    public ZwLabel(final String title) {
        this(title, false);
    }

    public ZwLabel(final String title, final boolean isBold) {
        label = new JLabel(title);
        setComponent(label);
        if (isBold) {
            label.setFont(GuiDecoration.FONT_COMPONENT_BOLD);
        }
    }

    /**
     * Parameters are stored before the key is set and the locale refreshed, so the first localised
     * text can use them.
     */
    public ZwLabel(final ResourceKeyHolder resourceKey, final Object... params) {
        this(null, false);
        setResourceParams(params);
        setResKeyAndRefreshLocale(resourceKey);
    }

    public void setIcon(final Icon icon) {
        label.setIcon(icon);
    }

    public void setForeground(final Color color) {
        label.setForeground(color);
    }

    /**
     * Plain text replaces any resource key by setting it to null, so the label stops being tied to
     * a bundle entry.
     */
    public void setText(final String text) {
        setTitle(text);
        setResKey(null);
    }

    /**
     * Returns the shown text, which ends in "*" when the asterisk flag was on at the time it was
     * set.
     */
    public String getTitle() {
        return label.getText();
    }

    @Override
    public void setTitle(final String text) {
        String tempText = text;
        // The asterisk is appended at set time only. For example, "Name" with the flag on is shown
        // as "Name*".
        if (isAsteriskVisible()) {
            tempText = tempText + "*";
        }
        label.setText(tempText);
    }

    public void setFixWidth(final int width) {
        // Keeps the current preferred height and overrides only the width, the same for the
        // preferred, maximum and minimum sizes.
        final Dimension newSize = new Dimension(width, label.getPreferredSize().height);
        label.setPreferredSize(newSize);
        label.setMaximumSize(newSize);
        label.setMinimumSize(newSize);
    }

    public int getPreferedWidth() {
        // The preferred width is a double and is cut to an int.
        return (int) label.getPreferredSize().getWidth();
    }

    public boolean isAsteriskVisible() {
        return asteriskVisible;
    }

    public void setAsteriskVisible(final boolean asteriskVisible) {
        this.asteriskVisible = asteriskVisible;
        // The locale refresh runs after the flag changes so the text can be set again with or
        // without the asterisk.
        refreshLocale();
    }

    public void addMouseListener(final MouseListener l) {
        label.addMouseListener(l);
    }
}

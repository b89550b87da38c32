/*
 * Renders journal table cells with the default Swing look, showing Date values as day.month.year
 * and tinting the background from a color column when a ColorManager is given. That column is
 * expected to hold a ColorInfo, matching what CommonTableModel.createRow stores there.
 */
package com.epam.sono.desktop2.modules.ts.common.journal;

import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Default table renderer which highlight rows using color from colorManager.
 *
 */
public class DefaultJournalRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = -3039858712733120917L;

    private final ColorManager colorManager;

    private DateFormat dateShortFormat = new SimpleDateFormat("dd.MM.yyyy");

    public DefaultJournalRenderer(final ColorManager colorManager) {
        this.colorManager = colorManager;
    }


    @Override
    public Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row,
            final int column)
    {
        // A fresh renderer is made on every call, so a background set for one cell never carries
        // over to the next; this instance's own component is not used.
        final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        final JLabel renderedComponent = (JLabel) renderer.getTableCellRendererComponent(
                table,
                value,
                isSelected,
                hasFocus,
                row,
                column
        );

        if ( value instanceof Date ){
            renderedComponent.setText( dateShortFormat.format(DateUtil.fixDate((Date)value)));
        }
        if ( colorManager != null ){
            // Reads the color from the same row's color column. A null entry leaves the default
            // background; otherwise selected rows get the active color and the others get the
            // passive one.
            final ColorInfo colorValue = (ColorInfo)table.getValueAt(row, colorManager.getColorColumnIndex());
            if ( colorValue != null ) {
                renderedComponent.setBackground(isSelected ? colorValue.getActiveColor() : colorValue.getPassiveColor());
            }
        }
        return renderedComponent;
    }
}

/*
 * Header renderer panel that shows the column title in a wrapping JTextArea, with a sort-arrow
 * label on its left. The sort direction and the pressed column live in a HeaderRendererState.
 * sortByColumn records one column's direction and clears the others, and each render reads that
 * state for its column to decide whether to draw an arrow. One panel is reused for every header
 * cell, so each call resets the text, colours, icon and border.
 */
package com.epam.sono.desktop2.core.table.renderers;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.icon.BevelArrowIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class TextAreaHeaderRender extends JPanel
        implements TableCellRenderer, Sortable {

    private static final long serialVersionUID = 6802336137506643462L;

    private HeaderRendererState state;
    private JTextArea area;
    private JLabel icon;

    public TextAreaHeaderRender() {
        super();
        state = new HeaderRendererState();

        area = new JTextArea();
        area.setWrapStyleWord(true);
        area.setLineWrap(true);
        icon = new JLabel();

        this.setLayout(new BorderLayout());
        this.add(icon, BorderLayout.WEST);
        this.add(area, BorderLayout.CENTER);
    }

    /**
     * Exposes the shared state so other code can set the pressed column, whose arrow is then drawn
     * in pressed style.
     */
    public HeaderRendererState getState() {
        return this.state;
    }

    @Override
    public void sortByColumn(int columnIndex, boolean sortAscending) {
        this.state.setSelectedColumn(columnIndex, sortAscending);
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {

        if (table != null) {
            JTableHeader header = table.getTableHeader();

            if (header != null) {
                area.setForeground(header.getForeground());
                area.setBackground(header.getBackground());
                area.setFont(header.getFont());
                this.setBackground(header.getBackground());
                // The preferred width follows the column's current width and the height follows
                // the header's preferred height, so the wrapped title lays out within the column.
                this.setPreferredSize(
                        new Dimension(table.getColumnModel().getColumn(column).getWidth(),
                                header.getPreferredSize().height));
            }
        }
        area.setText((value == null) ? "" : value.toString());

        // 0 means ascending and 1 descending, as HeaderRendererState.getState returns them.
        int direction = state.getState(column);

        // -1 means the column has no sort direction
        if (direction != -1) {
            boolean isPressed = (column == state.getPressedColumn());
            // The arrow size comes from the header height h as (h - 11) / 2 + 1, capped at 11. For
            // example, a 25-pixel header gives 14 / 2 + 1 = 8, and any header of 31 pixels or more
            // gives 11.
            icon.setIcon(
                    new BevelArrowIcon(direction, false, isPressed,
                            Math.min((table.getTableHeader().getSize().height - 11) / 2 + 1,
                                    11)
                    )
            );
        } else {
            icon.setIcon(null);
        }

        // Uses the look-and-feel header cell border plus one pixel of right padding, and rebuilds
        // it on each render.
        this.setBorder(
                BorderFactory.createCompoundBorder(
                        UIManager.getBorder("TableHeader.cellBorder"),
                        BorderFactory.createEmptyBorder(0, 0, 0, 1)));
        return this;
    }

}

/*
 * Draws an integer table cell value as a percentage bar with a horizontal colour gradient and a "N
 * %" label. A single instance serves every cell: getTableCellRendererComponent stores the cell's
 * value and returns itself, and paint then draws from that value.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ProgressCellRenderer extends JProgressBar implements TableCellRenderer {

    static final long serialVersionUID = 4376898900L;

    public ProgressCellRenderer() {
        super();
        setMaximum(100);
        setMinimum(0);
        setStringPainted (true);
        setForeground (Color.BLACK);
    }

    @Override
    public void paint(Graphics g) {
        if (g == null) {
            return;
        }
        g.setColor(getBackground());
        g.fill3DRect(0, 0, getWidth(), getHeight(), true);
        drawMulticolor(g);
    }

    private void drawMulticolor(Graphics g) {
        int h=getHeight();
        int w = getWidth();
        int value = getValue();
        int maxV = getMaximum();
        // Fraction filled; e.g. value 50 with maximum 100 and width 200 gives 0.5, so columns 0 to
        // 100 are drawn (101 lines), since the loop runs while i/200 ≤ 0.5.
        float perc = (float) value / maxV;
        for (int i = 0; i < w && perc >= (float) i / w; i++) {
            g.setColor(getMColor(i, w));
            g.drawLine(i, 1, i, h - 1);
        }
        g.setColor(Color.BLACK);
        g.drawString(getValue()+" %", w / 2,h-2);
    }

    private Color getMColor(int i, int N) {
        float v = (float) i / N;
        // Colour shifts linearly from (168,199,238) at the left edge towards (205,205,205) at the
        // right edge.
        return new Color((int) (168+37*v), (int) (199+6*v), (int) (238-33*v));
    }

    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected,
            boolean hasFocus, int row,
            int column) {
        if (value == null) {
            return this;
        }
        if (value instanceof Integer) {
            setValue((Integer) value);
        } else {
            // Any non-Integer value renders as 0 %.
            setValue(0);
        }
        return this;
    }
}

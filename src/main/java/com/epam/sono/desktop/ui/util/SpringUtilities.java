package com.epam.sono.desktop.ui.util;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Grid layout helper for containers laid out by SpringLayout.
 */
public final class SpringUtilities {

    private SpringUtilities() {
    }

    /**
     * Lays the first rows * cols children of parent (which must use SpringLayout) out in a grid, row
     * by row: each column is as wide as its widest cell, each row as high as its highest cell.
     * The grid starts at (initialX, initialY), cells are xPad/yPad apart, and parent is sized to
     * hold the grid.
     */
    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY,
            int xPad, int yPad) {
        if (!(parent.getLayout() instanceof SpringLayout)) {
            throw new IllegalArgumentException("makeCompactGrid needs a container that uses SpringLayout");
        }
        SpringLayout layout = (SpringLayout) parent.getLayout();
        Spring x = Spring.constant(initialX);
        for (int c = 0; c < cols; c++) {
            Spring width = Spring.constant(0);
            for (int r = 0; r < rows; r++) {
                width = Spring.max(width, cell(layout, parent, r, c, cols).getWidth());
            }
            for (int r = 0; r < rows; r++) {
                SpringLayout.Constraints cell = cell(layout, parent, r, c, cols);
                cell.setX(x);
                cell.setWidth(width);
            }
            x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
        }
        Spring y = Spring.constant(initialY);
        for (int r = 0; r < rows; r++) {
            Spring height = Spring.constant(0);
            for (int c = 0; c < cols; c++) {
                height = Spring.max(height, cell(layout, parent, r, c, cols).getHeight());
            }
            for (int c = 0; c < cols; c++) {
                SpringLayout.Constraints cell = cell(layout, parent, r, c, cols);
                cell.setY(y);
                cell.setHeight(height);
            }
            y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
        }
        SpringLayout.Constraints parentCons = layout.getConstraints(parent);
        parentCons.setConstraint(SpringLayout.SOUTH, y);
        parentCons.setConstraint(SpringLayout.EAST, x);
    }

    private static SpringLayout.Constraints cell(SpringLayout layout, Container parent, int row, int col, int cols) {
        Component c = parent.getComponent(row * cols + col);
        return layout.getConstraints(c);
    }
}

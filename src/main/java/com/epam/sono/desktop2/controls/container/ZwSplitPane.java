package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * Split pane over two holders. The components are attached in configure(), not in the constructor.
 */
public class ZwSplitPane extends ZwAbstractContainer {

    private JSplitPane split;
    private JComponent firstComp;
    private JComponent secondComp;

    /**
     * Creates split pane with two components divided by a split separator
     * @param first
     *         Component to be shown first
     * @param second
     *         Component to be shown second
     * @param horizontal
     *         True - horizontal split pane; False - vertical
     */
    public ZwSplitPane(ZwJComponentHolder first, ZwJComponentHolder second, boolean horizontal) {
        if (horizontal) {
            split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            // A resize weight of 0 gives all extra space to the second component when the pane
            // grows.
            split.setResizeWeight(0);
            // Horizontal starts with the divider at the far left. Vertical requests
            // Integer.MAX_VALUE, putting the divider as far toward the bottom as allowed.
            split.setDividerLocation(0);
        } else {
            split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            split.setResizeWeight(0);
            split.setDividerLocation(Integer.MAX_VALUE);
        }

        // The left/right setters used in configure() also serve as top/bottom in a vertical split.
        firstComp = first.getJComponent();
        secondComp = second.getJComponent();
        addZwComponent(first);
        addZwComponent(second);

        setComponent(split);
    }

    /**
     * Sets size to the first (left or top) component
     * @param dim
     *         Size of the first component
     */
    public void setFirstComponentSize(Dimension dim) {
        // Only the preferred size is set; it takes effect on layout or resetToPrefferedSizes.
        firstComp.setPreferredSize(dim);
    }

    /**
     * Resets the divider location to the preferred sizes of the components
     */
    public void resetToPrefferedSizes() {
        split.resetToPreferredSizes();
    }

    /**
     * Sets component style
     */
    @Override
    protected void configure() {
        split.setLeftComponent(firstComp);
        split.setRightComponent(secondComp);
        split.setOneTouchExpandable(true);

        firstComp.setBackground(GuiDecoration.DEFAULT_PANEL);
        secondComp.setBackground(GuiDecoration.DEFAULT_PANEL);
        split.setBackground(GuiDecoration.DEFAULT_PANEL);
    }

    public int getMaximumDividerLocation() {
        return split.getMaximumDividerLocation();
    }

    public void setDividerLocation(int location) {
        split.setDividerLocation(location);
    }

    /**
     * Fraction of the pane size from 0.0 to 1.0; for example, 0.25 puts the divider at a quarter.
     * JSplitPane rejects values outside that range.
     */
    public void setDividerLocation(double proportionalLocation) {
        split.setDividerLocation(proportionalLocation);
    }
}

/*
 * Checks that a sided menu bar gives the bar added in the centre a real place, with each of the
 * three bars holding one menu.
 */
package com.epam.sono.desktop2.controls.container;

import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.Test;

public class ZwSidedMenuBarTest {

    /** The bar added with addCenter gets a place between the left and right bars. */
    @Test
    public void centerBarIsLaidOut() {
        ZwSidedMenuBar bar = new ZwSidedMenuBar();
        ZwMenuBar left = new ZwMenuBar();
        ZwMenuBar center = new ZwMenuBar();
        ZwMenuBar right = new ZwMenuBar();
        left.getJComponent().add(new JMenu("left"));
        center.getJComponent().add(new JMenu("center"));
        right.getJComponent().add(new JMenu("right"));
        bar.addLeft(left);
        bar.addCenter(center);
        bar.addRight(right);

        JMenuBar outer = bar.getJComponent();
        // A fixed 600 by 30 size gives the layout room without showing a window. doLayout is
        // called on the outer bar and on the centre bar's parent, since nothing else lays them out
        // here.
        outer.setSize(600, 30);
        outer.doLayout();
        center.getJComponent().getParent().doLayout();

        // Both the centre bar's container and the bar itself must get a non-zero width.
        assertTrue(center.getJComponent().getParent().getWidth() > 0);
        assertTrue(center.getJComponent().getWidth() > 0);
    }
}

// Stand-in for the l2fprod-common PercentLayout (not served by Maven Central): lays children out in one
// row or column; a child added with constraint "NN%" gets that share of the free length, "*" shares
// what is left, any other child keeps its preferred length; all fill the cross axis.
package com.l2fprod.common.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class PercentLayout implements LayoutManager2 {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final int gap;
    private final Map<Component, String> constraints = new HashMap<Component, String>();

    public PercentLayout(int orientation, int gap) {
        this.orientation = orientation;
        this.gap = gap;
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint != null) {
            constraints.put(comp, constraint.toString().trim());
        }
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private int along(Dimension d) {
        return orientation == HORIZONTAL ? d.width : d.height;
    }

    private int across(Dimension d) {
        return orientation == HORIZONTAL ? d.height : d.width;
    }

    private Dimension size(Container parent, boolean preferred) {
        int a = 0, c = 0, n = 0;
        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) {
                Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
                a += along(d);
                c = Math.max(c, across(d));
                n++;
            }
        }
        a += Math.max(0, n - 1) * gap;
        Insets in = parent.getInsets();
        return orientation == HORIZONTAL
                ? new Dimension(a + in.left + in.right, c + in.top + in.bottom)
                : new Dimension(c + in.left + in.right, a + in.top + in.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        Dimension d = parent.getSize();
        int width = d.width - in.left - in.right;
        int height = d.height - in.top - in.bottom;
        int total = orientation == HORIZONTAL ? width : height;
        Component[] comps = parent.getComponents();
        int[] len = new int[comps.length];
        int visible = 0, fixed = 0, stars = 0;
        for (Component comp : comps) {
            if (comp.isVisible()) {
                visible++;
            }
        }
        int free = total - Math.max(0, visible - 1) * gap;
        for (int i = 0; i < comps.length; i++) {
            if (!comps[i].isVisible()) {
                continue;
            }
            String c = constraints.get(comps[i]);
            if ("*".equals(c)) {
                stars++;
                len[i] = -1;
            } else if (c != null && c.endsWith("%")) {
                len[i] = free * Integer.parseInt(c.substring(0, c.length() - 1).trim()) / 100;
                fixed += len[i];
            } else {
                len[i] = along(comps[i].getPreferredSize());
                fixed += len[i];
            }
        }
        int star = stars == 0 ? 0 : Math.max(0, free - fixed) / stars;
        int pos = orientation == HORIZONTAL ? in.left : in.top;
        for (int i = 0; i < comps.length; i++) {
            if (!comps[i].isVisible()) {
                continue;
            }
            int l = len[i] < 0 ? star : len[i];
            if (orientation == HORIZONTAL) {
                comps[i].setBounds(pos, in.top, l, height);
            } else {
                comps[i].setBounds(in.left, pos, width, l);
            }
            pos += l + gap;
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}

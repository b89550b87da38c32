/*
 * Focus traversal policy over a fixed list of components that ignores the focus cycle root. Next
 * and previous wrap around both ends, and the first item is also the default.
 */
package com.epam.sono.desktop.ui.ni;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.List;

/**
 * Moves the focus through the given components in list order, wrapping round at both ends.
 */
public class FocusTraversal extends FocusTraversalPolicy {

    private final List<? extends Component> order;

    public FocusTraversal(List<? extends Component> order) {
        this.order = order;
    }

    @Override
    public Component getComponentAfter(Container focusCycleRoot, Component component) {
        // A component not in the list gives index -1, so the next one is the first item.
        int index = order.indexOf(component);
        return order.get((index + 1) % order.size());
    }

    @Override
    public Component getComponentBefore(Container focusCycleRoot, Component component) {
        int index = order.indexOf(component);
        // At index 0, or for a component not in the list, the previous one is the last item; for
        // example, index 0 of 4 items gives index 3.
        return order.get(index <= 0 ? order.size() - 1 : index - 1);
    }

    @Override
    public Component getFirstComponent(Container focusCycleRoot) {
        // The list must not be empty, or get throws IndexOutOfBoundsException.
        return order.get(0);
    }

    @Override
    public Component getLastComponent(Container focusCycleRoot) {
        return order.get(order.size() - 1);
    }

    @Override
    public Component getDefaultComponent(Container focusCycleRoot) {
        return getFirstComponent(focusCycleRoot);
    }
}

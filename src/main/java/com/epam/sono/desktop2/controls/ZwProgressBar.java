/*
 * Thin wrapper that passes range, value and indeterminate mode straight to a JProgressBar.
 */
package com.epam.sono.desktop2.controls;

import javax.swing.JProgressBar;

public class ZwProgressBar extends ZwAbstractComponent {
    private JProgressBar progress = new JProgressBar();

    public ZwProgressBar() {
        setComponent(progress);
    }

    public void setValue(final int n) {
        progress.setValue(n);
    }

    public void setMaximum(final int n) {
        progress.setMaximum(n);
    }

    public void setMinimum(final int n) {
        progress.setMinimum(n);
    }

    public void setIndeterminate(final boolean value) {
        progress.setIndeterminate(value);
    }

    public boolean isIndeterminate() {
        return progress.isIndeterminate();
    }
}

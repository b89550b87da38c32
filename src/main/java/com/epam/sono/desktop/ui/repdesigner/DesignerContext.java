/*
 * Holds one process-wide read-only flag for the designer in a singleton created lazily under a
 * lock; it starts editable, and isEditEnabled always returns the opposite of isReadOnly.
 */
package com.epam.sono.desktop.ui.repdesigner;

public final class DesignerContext {

    private static DesignerContext instance;
    private boolean isReadOnly = false;

    public static synchronized DesignerContext getInstance() {
        if (instance == null)
            instance = new DesignerContext();
        return instance;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.isReadOnly = readOnly;
    }

    public boolean isEditEnabled() {
        return !isReadOnly;
    }
}

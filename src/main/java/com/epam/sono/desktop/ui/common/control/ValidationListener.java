package com.epam.sono.desktop.ui.common.control;

import java.util.EventListener;

/**
 * This is validation listener. 
 * Implemented by the forms and other objects like
 * panel forms etc.
 *
 */
public interface ValidationListener extends EventListener{
    /**
     * Called synchronously on every validate() call, whether validation passed or failed.
     */
    void onValidation(ValidationEvent event);
}

/*
 * Event naming a module to activate, which listeners read through activateModuleName.
 */
package com.epam.sono.desktop2.api.event;

/**
 * The event informs panel's activate via name.
 */
public class ZActivateModuleEvent extends ZEvent {

    private static final long serialVersionUID = 1L;
    
    private String moduleName;

    
    private static final String ACTION_ID = "activate_module";

    
    
    /**
     * Leaves both the module name and the inherited action id null.
     */
    public ZActivateModuleEvent(Object source) {
        super(source);
    }


    public ZActivateModuleEvent(Object source, String moduleName) {
        super(source);
        this.moduleName = moduleName;
        // Sets the inherited identifier, so every event built this way carries the fixed
        // ACTION_ID.
        this.zactionId = ACTION_ID;
    }

    
    public String activateModuleName() {
        return moduleName;
    }
    
}

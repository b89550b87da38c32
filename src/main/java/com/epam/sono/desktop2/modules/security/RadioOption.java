/*
 * One radio choice: its group, action, descriptions and default selection.
 */
package com.epam.sono.desktop2.modules.security;

public interface RadioOption {
    String getGroupName();
    String getAction();
    String getShortDescription();
    String getDetailedDescription();
    boolean selectedByDefault();
}

/*
 * Fixed module constants; their ordinals follow declaration order.
 */
package com.epam.sono.business.entity.syncselect;

public enum SyncModuleEnum {
    FNO_MODULE,
    FNODESC_MODULE,
    GUIDES_MODULE
}

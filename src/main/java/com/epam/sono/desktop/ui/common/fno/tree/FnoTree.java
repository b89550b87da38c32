/*
 * Declares no members, only narrowing IComponentController to a named type.
 */
package com.epam.sono.desktop.ui.common.fno.tree;

import com.epam.sono.desktop.ui.common.IComponentController;

public interface FnoTree extends IComponentController {
	
}

/*
 * Plain public-field holder for a name, code and numeric id, with no behavior.
 */
package com.epam.sono.desktop.ui.common.fno.tree;

public class FnoTreeItem {
	
	public String itemName;
	public String itemCode;
	public Long itemId;
	
}

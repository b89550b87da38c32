/*
 * Reports whether a dotted code's first segment is in a fixed set that holds one entry. A code
 * without a dot never matches: "337.01" matches, "337" does not.
 */
package com.epam.sono.desktop.ui.common.fno.tree;

import com.epam.sono.business.util.StringUtil;

import java.util.HashSet;

public class FnoCodeExclusionList {
	
	private static HashSet<String> exludedFnoCodes = new HashSet<String>();
	
	static {
		exludedFnoCodes.add("337");
	}
			
	public static boolean isCodeInList(String code) {
		boolean result = false;
		
		if (!StringUtil.isEmptyString(code)) {
			String[] codeParts = code.split("\\.");
			if (codeParts.length>1 && exludedFnoCodes.contains(codeParts[0])) {			
				result = true;
			}
		}
		
		return result;
	}	
}

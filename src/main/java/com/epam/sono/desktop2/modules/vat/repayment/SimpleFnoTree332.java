package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.desktop.ui.common.fno.tree.SimpleFnoTree;

/**
 * Special tree for 332 form (no "332" code).
 */
public class SimpleFnoTree332 extends SimpleFnoTree {

	/**
	 * Ignores the code and returns the title unchanged.
	 */
	@Override
	protected String addFormCodeForTitle(String code, String title) {
		return title;
	}
}

/*
 * Value object for a formula name and its ordered string arguments. Both equals and hashCode
 * depend on the name and the argument list, so instances can serve as keys in the formula maps and
 * sets of the path holders.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormulaPath implements PathStructure {
	private String formulaName = null;
	private List<String> arguments = new ArrayList<String>();

	public FormulaPath(String name, String[] params) {
		formulaName = name;
		// A null params array gives an empty argument list, the same as an empty array does.
		if (params != null) {
			int size = params.length;
			for (int i=0; i<size; i++) {
				arguments.add(params[i]);
			}
		}
	}

	public String getFormulaName() {
		return formulaName;
	}

	public String[] getArguments() {
		return arguments.toArray(new String[]{});
	}

	public boolean equals(Object object) {
		if (object instanceof FormulaPath) {
			if (object == this) {
				return true;
			}
			if (object != null) {
				FormulaPath another = (FormulaPath) object;
				String otherFormulaName = another.getFormulaName();
				if (otherFormulaName != null && otherFormulaName.equals(formulaName)) {
					String[] args = another.getArguments();
					if (Arrays.asList(args).equals(arguments)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public int hashCode() {
		return 31 * (formulaName == null ? 0 : formulaName.hashCode()) + arguments.hashCode();
	}

}

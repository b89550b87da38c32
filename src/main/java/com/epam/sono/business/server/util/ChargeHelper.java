/*
 * Wraps a charge rule's condition or formula text into a one-statement script string: a condition
 * becomes an if/then that sets res to 1 or 0, and a formula becomes an assignment to res. Both
 * public methods go through makeScript, which rejects null input and hands the text to one of two
 * shared stateless strategies.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.util.exception.business.WrongChargeScriptException;

/**
 *         Contains methods for building script statements for charge rules.
 */
public class ChargeHelper {
	private static BuildStartegy BUILDCHECK = new BuildCheck();
	private static BuildStartegy BUILDCALC = new BuildCalc();
	
	/**
	 * Makes charge conditions script.
	 */
	public static String buildConditionScript(String condition, String ruleType)
		throws WrongChargeScriptException {
		return makeScript(condition, ruleType, BUILDCHECK);
	}
	
	/**
	 * Makes a script for charge rules.
	 */
	public static String buildCalcScript(String formula, String ruleType) throws WrongChargeScriptException {
		return makeScript(formula, ruleType, BUILDCALC);
	}
	
	/**
	 * ruleType appears only in the error message; the clause is inserted verbatim and unchecked,
	 * so an empty formula still yields "res = ;".
	 */
	private static String makeScript(String formula, String ruleType, BuildStartegy strategy) throws WrongChargeScriptException {
		if (formula == null) {
			throw new WrongChargeScriptException("Null script in " + ruleType + " . ");
		}
		
		StringBuilder script = strategy.createScript(formula);
		
		return script.toString();
	}
	
	/**
	 * One of the possible charge script makers.
	 * 
	 */
	private static class BuildCalc  implements BuildStartegy {
		@Override
		public StringBuilder createScript(String clause) {
			StringBuilder script = new StringBuilder();
			
			script.append("res = ");
			script.append(clause);
			script.append(";");
			
			return script;
		}
	}
	
	/**
	 * One of the possible charge script makers.
	 * 
	 */
	private static class BuildCheck implements BuildStartegy {

		@Override
		public StringBuilder createScript(String clause) {
			StringBuilder script = new StringBuilder();
			
			// Example: clause "a > 5" gives "if a > 5 then res = 1 else res = 0;".
			script.append("if ");
			script.append(clause);
			script.append(" then res = 1 else res = 0;");
			
			return script;
		}
	}
	
	private interface BuildStartegy {
		StringBuilder createScript(String clause);
	}
	
}

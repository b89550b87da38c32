/*
 * Contract pairing an input pattern string with the table column it applies to.
 */
package com.epam.sono.desktop2.modules.guides;

public interface IGuidePattern {
	String getPattern();
	
	Integer getColumnNumber();
}

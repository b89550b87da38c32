/*
 * Contract for a guide field giving its constant name and display title.
 */
package com.epam.sono.desktop2.modules.guides;

public interface IGuideField {
	String name();

	String getTitle();
}

/*
 * Keeps wrapped components in insertion order in a Vector and returns them as an Enumeration;
 * duplicates and nulls stay as added.
 */
package com.epam.sono.desktop2.controls;

import java.util.Enumeration;
import java.util.Vector;

public class ZwComponentGroup {
	
	protected Vector<ZwAbstractComponent> components = new Vector<ZwAbstractComponent>();
	
	public void add(ZwAbstractComponent zwComponent) {
		components.add(zwComponent);
	}

	public Enumeration<ZwAbstractComponent> getElements() {
		return components.elements();
	}
}

/*
 * Base DataContext whose current-element, current-id, value-holder-factory and holder-listener
 * methods do nothing and whose getters return null, leaving subclasses to supply the other
 * DataContext methods.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

public abstract class AbstractSimpleDataContext implements DataContext {
	
	/*  Not required */
	public void setValueHolderFactory(ValueHolderFactory factory) {};

	/*  Not required */
	public Object getCurrentElement() {
		return null;
	}

	/*  Not required */
	public void setCurrentElement(Object element)
				throws IllegalArgumentException {}

	/*  Not required */
	public String getCurrentId() {
		return null;
	}

	/*  Not required */
	public void setCurrentId(String id) {};
	
	public void addHolderCreationListener(
			HolderCreationListener listener) {}
	
	public void removeHolderCreationListener(
			HolderCreationListener listener) {}



}

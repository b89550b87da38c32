/*
 * Operations a validatable control offers, matching ComponentValidator's methods;
 * ComponentValidator calls validate() on the other members of a group when one grouped member
 * changes.
 */
package com.epam.sono.desktop2.core.api.validation;

public interface ValidatedComponent {

	public void addValidators(Validator... validators);
	
	public void removeValidators();
	
	public void disableValidators();
	
	public void enableValidators();
	
	public void disableValidators(Validator... validators);
	
	public void disableClassesValidators(Class<? extends Validator>... validatorsClasses);
	
	public boolean validate();
	
	public boolean validate(Validator... validators);
}

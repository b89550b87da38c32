/*
 * Base renderer for form fields: it clones a prototype element, applies the common field
 * properties and any matching scripts, passes a supplied value to the setValue hook, and names the
 * element after the field. Subclasses call renderField first and then add their own children.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;

import java.util.Set;

import org.dom4j.Element;

public class FieldRenderer {
	/**
	 * Shared template element; it is cloned on each render and never edited directly.
	 */
	private Element fieldPrototype;
	private Set<Script> fnoScripts;
	
	FieldRenderer(Element fieldPrototype){
		this.fieldPrototype = fieldPrototype;
	}
	
	FieldRenderer(Element fieldPrototype, Set<Script> fnoScripts){
		this.fieldPrototype = fieldPrototype;
		this.fnoScripts = fnoScripts;
	}
	
	Element renderField(Field field, FieldParameters fieldParameters){
		// Cloning keeps repeated renders independent, so one field's attributes never carry over
		// to the next.
		Element fieldElement = (Element)fieldPrototype.clone();
		RendererUtil.setCommonFieldProperties(fieldElement, field, fieldParameters);
		RendererUtil.addScriptsInFieldIfExist(fieldElement, field, fnoScripts);
		if(fieldParameters != null && fieldParameters.getValue() != null) {
			setValue(fieldElement, fieldParameters.getValue());
		}
		// Set after the helpers run; dom4j replaces an attribute that already exists, so the field
		// name is the final name.
		fieldElement.addAttribute("name", field.getFieldName());
		
		return fieldElement;
	};
	
	protected Element getFieldPrototype(){
		return this.fieldPrototype;
	}
	
	/**
	 * Does nothing here, so a supplied value has an effect only in a subclass that overrides this
	 * hook.
	 */
	void setValue(Element fieldElement, String value){
		
	}
}

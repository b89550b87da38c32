/*
 * Event carrying its source, the changed Field and the string value given with it to
 * FieldChangeListener callbacks. Both values are fixed when the event is constructed.
 */
package com.epam.sono.app.model.fno.listeners;

import com.epam.sono.business.entity.fnodom.fields.Field;

import java.util.EventObject;

public class FieldChangedEvent extends EventObject {

	private static final long serialVersionUID = -4804052031105834614L;

	private Field field;
	private String fieldValue;
		
	public FieldChangedEvent(final Object source, final Field _field, final String _fieldValue) {
		super(source);
		this.field = _field;		
		this.fieldValue = _fieldValue;	
	}
	
	public Field getField(){
		return this.field;
	}
	
	public String getFieldValue() {
		return this.fieldValue;
	}

}

/*
 * Radio-button form field: a Field subtype stored under discriminator 5 that adds one optional
 * group identifier, mapped to a GROUP_ID column and to XML both by JAXB annotations and by JiBX
 * marshal and unmarshal methods. Each JiBX step pushes this object on the context, runs the
 * matching Field-level step (suffix _2_0) first, then handles groupId, and pops before returning.
 */
package com.epam.sono.business.entity.fnodom.fields;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.FieldAdapter;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * The Radio button field contains a radio button input element.
 * - attribute group-id -
 * 
 */
@XmlType(name = "radioButtonType", 
		namespace = "http://ns.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "radioButton")
@XmlJavaTypeAdapter(FieldAdapter.class)
@Entity
@DiscriminatorValue("5")
public class RadioButton extends Field implements IUnmarshallable, IMarshallable {
	private static final long serialVersionUID = -229763725649597699L;
	
	/**
	 * Optional; null means no group. JAXB names this attribute group-id, while the JiBX methods
	 * below read and write it as groupId.
	 */
	@XmlAttribute(name = "group-id", required = false)
	private Long groupId;
	
	/**
	 * Class constructor; sets field type.
	 */
	public RadioButton() {
		// Runs for every instance, including those made by the JiBX newinstance method, so each
		// radio button carries the RADIO type without the caller setting it.
		this.setType(FieldType.RADIO);		
	}	
	
	/**
	 * Gets radio button group identifier.
	 * @see setGroupId
	 * @return radio button group identifier
	 */
	@Column(name = "GROUP_ID", nullable = true)
	public Long getGroupId() {
		return groupId;
	}
	/**
	 * Sets radio button group identifier.
	 * @see getGroupId
	 * @param groupId radio button group identifier
	 */
	public void setGroupId(final Long groupId) {
		this.groupId = groupId;
	}
	
	@Override
	public String toString() {
		// Yields a fragment that starts with a comma and a line break; for example a groupId of 7
		// gives a comma, a newline and " groupId = 7", and a null id prints as null.
		return "," + "\n groupId = " + this.getGroupId();
	}
	public static final String JiBX_bindingList = 
"|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory" +
"|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory" +
"|";
public static RadioButton JiBX_fno_input_binding_newinstance_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    return new RadioButton();
}


public final RadioButton JiBX_fno_input_binding_unmarshalAttr_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushTrackedObject(this);
    
    // Field's attributes are read before groupId, so parent state is filled first;
    // pushTrackedObject above is paired with popObject below.
    JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
    String attr;
    
    attr = ctx.attributeText((String)null, "groupId", null);
    // A missing attribute leaves groupId null; text that is not a whole number makes the Long
    // constructor throw NumberFormatException.
    this.groupId = attr == null ? (Long)null : new Long(attr);
    ctx.popObject();
    return this;
    
}


public final RadioButton JiBX_fno_input_binding_unmarshal_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    JiBX_fno_input_binding_unmarshal_2_0(ctx);
    ctx.popObject();
    return this;
    
}

public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
    // Looks up the unmarshaller by index 80, the same value marshal passes and JiBX_getIndex
    // returns.
    ctx.getUnmarshaller(80).unmarshal(this, ctx);
}

public final void JiBX_fno_output_binding_marshalAttr_3_0(org.jibx.runtime.impl.MarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    JiBX_fno_output_binding_marshalAttr_2_0(ctx);
    // Omitted when null, so a null groupId comes back as null through unmarshalAttr.
    if (this.groupId != null) {
        ctx.attribute(0, "groupId", this.groupId.toString());
    }
    ctx.popObject();
    
}


public final void JiBX_fno_output_binding_marshal_3_0(org.jibx.runtime.impl.MarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    JiBX_fno_output_binding_marshal_2_0(ctx);
    ctx.popObject();
    
}

public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
    ctx.getMarshaller(80, "com.epam.sono.business.entity.fnodom.fields.RadioButton").marshal(this, ctx);
}

public int JiBX_getIndex() { return 80; }

}

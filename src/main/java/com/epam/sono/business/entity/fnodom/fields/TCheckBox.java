/*
 * Checkbox form field: a Field subtype stored under discriminator 8 that adds no state of its own.
 * Its constructor fixes the type to TCHECKBOX, and its JiBX marshal and unmarshal methods only
 * wrap the matching Field-level steps (suffix _2_0), pushing this object on the context before and
 * popping it after, so all of its XML attributes and content come from Field.
 */
package com.epam.sono.business.entity.fnodom.fields;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.FieldAdapter;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * The TCheckBox field contains a checkbox input element
 * 
 */
@XmlType(name = "tCheckBoxType", 
		namespace = "http://ns.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tCheckBox")
@XmlJavaTypeAdapter(FieldAdapter.class)
@Entity
@DiscriminatorValue("8")
public class TCheckBox extends Field implements IUnmarshallable, IMarshallable {
	private static final long serialVersionUID = 5271999928123016570L;
	
	/**
	 * Class constructor.
	 */
	public TCheckBox() {
		// Runs for every instance, including ones created by the JiBX newinstance method, so the
		// type never has to be set afterwards.
		this.setType(FieldType.TCHECKBOX);
	}

	public static final String JiBX_bindingList = 
"|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory" +
"|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory" +
"|";
public static TCheckBox JiBX_fno_input_binding_newinstance_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    // Uses the no-argument constructor, so the returned object already has type TCHECKBOX and no
    // other state set.
    return new TCheckBox();
}


public final TCheckBox JiBX_fno_input_binding_unmarshalAttr_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushTrackedObject(this);
    
    // No attributes of its own to read; the tracked push above and the pop below stay paired
    // around the Field-level read.
    JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
    ctx.popObject();
    return this;
    
}


public final TCheckBox JiBX_fno_input_binding_unmarshal_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    JiBX_fno_input_binding_unmarshal_2_0(ctx);
    ctx.popObject();
    return this;
    
}

public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
    // Index 73 here matches the value passed to getMarshaller and returned by JiBX_getIndex.
    ctx.getUnmarshaller(73).unmarshal(this, ctx);
}

public final void JiBX_fno_output_binding_marshalAttr_3_0(org.jibx.runtime.impl.MarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    JiBX_fno_output_binding_marshalAttr_2_0(ctx);
    ctx.popObject();
    
}


public final void JiBX_fno_output_binding_marshal_3_0(org.jibx.runtime.impl.MarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    JiBX_fno_output_binding_marshal_2_0(ctx);
    ctx.popObject();
    
}

public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
    // Passes the fully qualified class name along with index 73 when looking up the marshaller.
    ctx.getMarshaller(73, "com.epam.sono.business.entity.fnodom.fields.TCheckBox").marshal(this, ctx);
}

public int JiBX_getIndex() { return 73; }

}

/*
 * Text input field: an InputField subtype stored under discriminator 6 that adds no state of its
 * own. The constructor fixes the type to TEXT, and the JiBX methods wrap the matching
 * InputField-level steps (suffix _3_0), pushing this object on the context before delegating and
 * popping it after, so all XML attributes and content come from InputField and its parents.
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
 * The Text field contains a text input element.
 * 
 */
@XmlType(name = "textFieldType", 
		namespace = "http://ns.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "textField")
@XmlJavaTypeAdapter(FieldAdapter.class)
@Entity
@DiscriminatorValue("6")
public class TextField extends InputField implements IUnmarshallable, IMarshallable {
	private static final long serialVersionUID = -1249909178636405530L;
	
	/**
	 * Class constructor; sets field type.
	 */
	public TextField() {
		// Runs for every instance, including those from the JiBX newinstance method, so each text
		// field starts typed as TEXT.
		this.setType(FieldType.TEXT);		
	}	

	public static final String JiBX_bindingList = 
"|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory" +
"|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory" +
"|";
public static TextField JiBX_fno_input_binding_newinstance_4_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    // The no-argument constructor is used, so the new object is already typed TEXT before its
    // attributes are read.
    return new TextField();
}


public final TextField JiBX_fno_input_binding_unmarshalAttr_4_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushTrackedObject(this);
    
    // Delegates the attribute read to InputField; pushTrackedObject above is paired with popObject
    // below around it.
    JiBX_fno_input_binding_unmarshalAttr_3_0(ctx);
    ctx.popObject();
    return this;
    
}


public final TextField JiBX_fno_input_binding_unmarshal_4_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    // Element content is read by the InputField-level step only.
    JiBX_fno_input_binding_unmarshal_3_0(ctx);
    ctx.popObject();
    return this;
    
}

public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
    // Index 77 is shared with marshal and JiBX_getIndex.
    ctx.getUnmarshaller(77).unmarshal(this, ctx);
}

public final void JiBX_fno_output_binding_marshalAttr_4_0(org.jibx.runtime.impl.MarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    // Writes InputField's attributes; this class adds none.
    JiBX_fno_output_binding_marshalAttr_3_0(ctx);
    ctx.popObject();
    
}


public final void JiBX_fno_output_binding_marshal_4_0(org.jibx.runtime.impl.MarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    JiBX_fno_output_binding_marshal_3_0(ctx);
    ctx.popObject();
    
}

public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
    ctx.getMarshaller(77, "com.epam.sono.business.entity.fnodom.fields.TextField").marshal(this, ctx);
}

public int JiBX_getIndex() { return 77; }

}

package com.epam.sono.business.entity.fnodom.fields;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.FieldAdapter;
import com.epam.sono.business.util.NumberFormat;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * The UI numeric field contains a numeric input value, is
 * validated as a number and has a defined precision for decimal values.
 * 
 */
@XmlType(name = "numericFieldType", 
		namespace = "http://ns.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "numericField")
@XmlJavaTypeAdapter(FieldAdapter.class)
@Entity
@DiscriminatorValue("4")
public class NumericField extends InputField implements IUnmarshallable, IMarshallable {
	/**
	 * The JAXB names min, max and fract-part apply to XML written by JAXB; the JiBX methods below
	 * use their own attribute names.
	 */
	private static final long serialVersionUID = 2592258228831274967L;
	
	@XmlAttribute(name = "min", required = false)
	private BigDecimal min;
	@XmlAttribute(name = "max", required = false)
	private BigDecimal max;
	/**
	 * JAXB calls this attribute fract-part, but the JiBX methods below read and write it as
	 * fractionalPart. Renaming one does not change the other.
	 */
	@XmlAttribute(name = "fract-part", required = false)
	private Long fractionalPart;
	
	/**
	 * getMin and getMax return these when no bound is stored. hasMin, hasMax, valueMin and
	 * valueMax still treat such a bound as unset.
	 */
	private static final Double DEFAULT_MIN = 0d;
	private static final Double DEFAULT_MAX = 5000d;
	
	
	/**
	 * Class constructor; sets field type.
	 */
	public NumericField() {
		// Set in the constructor so that instances created through the JiBX newinstance method
		// also carry the NUMERIC type.
		this.setType(FieldType.NUMERIC);
	}
	
	/**
	 * Gets minimum value of numeric field.
	 * @return minimum value of numeric field
	 */
	@Transient 
	public Double getMin() {
		// An unset minimum reads as 0.0 here, so a caller cannot tell it from an explicit zero;
		// use hasMin to tell them apart.
		if (this.min == null) {
			return DEFAULT_MIN;
		} else { 
			// doubleValue can drop digits from a decimal bound that has more precision than a
			// double holds.
			return min.doubleValue(); 
		}
	}
	
	/**
	 * Sets minimum value of numeric field.
	 * @param min minimum value of numeric field
	 */
	public void setMin(final Double min) {
		if (min == null) {
			this.min = null;
		} else { 
			// new BigDecimal(double) keeps the exact binary value, so setMin(0.1) stores
			// 0.1000000000000000055511151231257827021181583404541015625, not 0.1.
			this.min = new BigDecimal(min); 
		}
	}
	
	/**
	 * Gets maximum value of numeric field.
	 * @return maximum value of numeric field
	 */
	@Transient 
	public Double getMax() {
		if (this.max == null) {
			return DEFAULT_MAX;
		} else { 
			return max.doubleValue(); 
		}
	}
	
	/**
	 * Sets maximum value of numeric field.
	 * @param max maximum value of numeric field
	 */
	public void setMax(final Double max) {
		if (max == null) {
			this.max = null;
		} else { 
			this.max = new BigDecimal(max); 
		}
	}
	
	/**
	 * Gets minimum value of numeric field.
	 * @see getMin
	 * @return minimum value of numeric field
	 */
	@Column(name = "MIN_VALUE", nullable = true)
	public BigDecimal getMinValue() {
		// Returns the raw persisted value, which is null when unset; no default is applied, unlike
		// getMin.
		return this.min;
	}

	/**
	 * Sets minimum value of numeric field.
	 * @see setMin
	 * @param min minimum value of numeric field
	 */
	public void setMinValue(final BigDecimal min) {
		this.min = min;
	}
	
	/**
	 * Gets maximum value of numeric field.
	 * @see getMax
	 * @return maximum value of numeric field
	 */
	@Column(name = "MAX_VALUE", nullable = true)
	public BigDecimal getMaxValue() {
		return this.max;
	}

	/**
	 * Sets maximum value of numeric field.
	 * @see setMax
	 * @param max maximum value of numeric field
	 */
	public void setMaxValue(final BigDecimal max) {
		this.max = max;
	}
	
	/**
	 * Gets number of digits after delimiter.
	 * @return number of digits after delimiter
	 */
	@Column(name = "FRACTIONAL_PART", nullable = true)
	public Long getFractionalPart() {
		return fractionalPart;
	}

	/**
	 * Sets number of digits after delimiter.
	 * @param fractionalPart number of digits after delimiter
	 */
	public void setFractionalPart(Long fractionalPart) {
		this.fractionalPart = fractionalPart;
	}
	
	/**
	 * Defines whether maximum value of numeric field is set.
	 * @return true if maximum value of numeric field is set; false otherwise
	 */
	@Transient
	public boolean hasMax() {
		if (this.max == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Defines whether minimum value of numeric field is set.
	 * @return true if minimum value of numeric field is set; false otherwise
	 */
	@Transient
	public boolean hasMin() {
		if (this.min == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Provides formatted maximum value of numeric field.
	 * @return formatted maximum value of numeric field
	 */
	@Transient
	public String valueMax() {
		if (this.max != null) {
			// An unset bound formats as an empty string, not as the default used by getMax.
			return NumberFormat.roundBigDecimal(max);
		} else {
			return "";
		}
	}
	
	/**
	 * Provides formatted minimum value of numeric field.
	 * @return formatted minimum value of numeric field
	 */
	@Transient
	public String valueMin() {
		if (this.min != null) {
			return NumberFormat.roundBigDecimal(min);
		} else {
			return "";
		}
	}
	/**
	 * Names the input and output JiBX binding factories that this class takes part in.
	 */
	public static final String JiBX_bindingList = 
"|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory" +
"|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory" +
"|";
public static NumericField JiBX_fno_input_binding_newinstance_4_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    return new NumericField();
}


/**
 * Reads the superclass attributes first through the level-3 method, then min, max and
 * fractionalPart. Each push onto the context is matched by a pop before returning.
 */
public final NumericField JiBX_fno_input_binding_unmarshalAttr_4_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushTrackedObject(this);
    
    JiBX_fno_input_binding_unmarshalAttr_3_0(ctx);
    String attr;
    
    attr = ctx.attributeText((String)null, "min", null);
    // An absent attribute resets the bound to null. Non-numeric text makes the BigDecimal
    // constructor throw NumberFormatException.
    this.min = attr == null ? (BigDecimal)null : new BigDecimal(attr);
    attr = ctx.attributeText((String)null, "max", null);
    this.max = attr == null ? (BigDecimal)null : new BigDecimal(attr);
    attr = ctx.attributeText((String)null, "fractionalPart", null);
    // Same rule for the precision: absent gives null, and text that is not a whole number, such as
    // 1.5, throws NumberFormatException.
    this.fractionalPart = attr == null ? (Long)null : new Long(attr);
    ctx.popObject();
    return this;
    
}


public final NumericField JiBX_fno_input_binding_unmarshal_4_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    JiBX_fno_input_binding_unmarshal_3_0(ctx);
    ctx.popObject();
    return this;
    
}

public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
    // Index 76 must match JiBX_getIndex and the index passed in marshal.
    ctx.getUnmarshaller(76).unmarshal(this, ctx);
}

public final void JiBX_fno_output_binding_marshalAttr_4_0(org.jibx.runtime.impl.MarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    org.jibx.runtime.impl.MarshallingContext context = ctx;
    
    JiBX_fno_output_binding_marshalAttr_3_0(ctx);
    // Null values are omitted, so they read back as null. Set values are written as
    // NumberFormat.roundBigDecimal text, the same string that valueMin and valueMax return.
    if (this.min != null) {
        context = context.attribute(0, "min", NumberFormat.roundBigDecimal(this.min));
    }
    if (this.max != null) {
        context = context.attribute(0, "max", NumberFormat.roundBigDecimal(this.max));
    }
    if (this.fractionalPart != null) {
        context.attribute(0, "fractionalPart", this.fractionalPart.toString());
    }
    ctx.popObject();
    
}


public final void JiBX_fno_output_binding_marshal_4_0(org.jibx.runtime.impl.MarshallingContext ctx)
    throws org.jibx.runtime.JiBXException {
    ctx.pushObject(this);
    
    JiBX_fno_output_binding_marshal_3_0(ctx);
    ctx.popObject();
    
}

public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
    ctx.getMarshaller(76, "com.epam.sono.business.entity.fnodom.fields.NumericField").marshal(this, ctx);
}

public int JiBX_getIndex() { return 76; }

}

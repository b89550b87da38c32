/*
 * Holds the shared state of a layout item on a sheet: position, size, the owning Sheet, an XML id
 * and a location-changed flag. Geometry is kept in BigDecimal fields. The Double getters and
 * setters are transient and only convert values, while the *Value accessors map the same fields to
 * the X, Y, WIDTH and HEIGHT columns. Form name and multiplicity are derived by walking from sheet
 * to sheet group to parent form. Equality and hashing use those derived names plus geometry, never
 * id, and the JiBX methods read and write the geometry as attributes.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.util.NumberFormat;

import java.math.BigDecimal;
import java.text.MessageFormat;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(namespace = "http://schemas.example/business/entity/fnodom", name = "widgetType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="widget")
@MappedSuperclass
public abstract class Widget implements Identifiable, Cloneable {
    private static final long serialVersionUID = -9013879144462181877L;

    /**
     * Starts as the identity hash code so a new instance has an XML id before it is persisted;
     * setId replaces it.
     */
    @XmlID
    @XmlAttribute(name="id")
    protected String xmlId = String.valueOf(System.identityHashCode(this));

    @XmlAttribute(name="entity-id", required=true)
    protected Long id;

    @XmlAttribute(name="x", required=false)
    protected BigDecimal x;

    @XmlAttribute(name="y", required=false)
    protected BigDecimal y;

    @XmlAttribute(name="width", required=false)
    protected BigDecimal width;

    @XmlAttribute(name="height", required=false)
    protected BigDecimal height;

    @XmlAttribute(name="sheet-id", required=false)
    @XmlIDREF
    protected Sheet sheet;

    @XmlAttribute(name="is-loc-changed", required=false)
    protected boolean isLocationChanged;

    @Id
    @Column(name = "ID", nullable=false)
    @SequenceGenerator(name = "WIDGET_ID_GEN", sequenceName = "SEQ$WIDGET", allocationSize = 1)
    @GeneratedValue(generator = "WIDGET_ID_GEN", strategy = GenerationType.SEQUENCE)    
    public Long getId() {
        return id;
    }

    /**
     * A non-null id also rewrites xmlId as the runtime class's simple name plus the id; for
     * example, a ViewItem with id 42 gets "ViewItem.42". A null id leaves xmlId unchanged.
     */
    public void setId(Long id) {
        this.id = id;
        if (id != null) this.xmlId = getClass().getSimpleName() + "." + id;
    }
    
    @ManyToOne(optional=false)
    @JoinColumn(name="SHEET_ID", referencedColumnName="ID", nullable=false)    
    public Sheet getSheet() {
        return sheet;
    }

    public void setSheet(Sheet sheet) {
        this.sheet = sheet;
    }
    
    @Transient
    public Double getX() {
        Double result = null;
        
        if (x != null) {
            result = Double.valueOf(x.doubleValue());
        }
        
        return result;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so setX(0.1) stores
     * 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1. The other Double
     * setters behave the same way.
     */
    public void setX(Double x) {    
        if (x == null) {
            this.x = null;    
        } else {
            this.x = new BigDecimal(x);
        }
    }

    @Transient
    public Double getY() {
        Double result = null;
        
        if (y != null) {
            result = Double.valueOf(y.doubleValue());
        }
        
        return result;
    }

    public void setY(Double y) {
        if (y == null) {
            this.y = null;    
        } else {
            this.y = new BigDecimal(y);
        }
    }

    @Transient
    public Double getWidth() {
        Double result = null;
        
        if (width != null) {
            result = Double.valueOf(width.doubleValue());
        }
        
        return result;
    }

    public void setWidth(Double width) {
        if (width == null) {
            this.width = null;    
        } else {
            this.width = new BigDecimal(width);
        }
    }

    @Transient
    public Double getHeight() {
        Double result = null;
        
        if (height != null) {
            result = Double.valueOf(height.doubleValue());
        }
        
        return result;
    }

    public void setHeight(Double height) {
        if (height == null) {
            this.height = null;    
        } else {
            this.height = new BigDecimal(height);
        }
    }

    /**
     * Persisted view of x; the X column is declared not nullable, so x needs a value before the
     * entity is written.
     */
    @Column(name = "X", nullable=false)
    public BigDecimal getXValue() {
        return x;
    }
    
    public void setXValue(BigDecimal x) {
        this.x = x;
    }

    @Column(name="Y", nullable=false)
    public BigDecimal getYValue() {
        return y;
    }
    
    public void setYValue(BigDecimal y) {
        this.y = y;
    }

    @Column(name="WIDTH", nullable=false)
    public BigDecimal getWidthValue() {
        return width;
    }
    
    public void setWidthValue(BigDecimal width) {
        this.width = width;
    }

    @Column(name="HEIGHT", nullable=false)
    public BigDecimal getHeightValue() {
        return height;
    }
    
    public void setHeightValue(BigDecimal height) {
        this.height = height;
    }
    
    @Transient
    public Boolean isLocationChanged() {
        return isLocationChanged;
    }
    /**
     * Passing null throws NullPointerException when the argument is unboxed into the primitive
     * field.
     */
    public void setLocationChanged(Boolean isLocationChanged) {
        this.isLocationChanged = isLocationChanged;
    }

    @Override
    public String toString() {		 
		// MessageFormat formats numeric arguments with locale grouping and at most three fraction
		// digits, so in an English locale id 12345 shows as "12,345"; null values show as "null".
		String result = MessageFormat.format("Widget [id = {0}, x={1}, y={2}, w={3}, h={4}] \n", 
				getId(), 
                getX(),
                getY(),
                getWidth(),
                getHeight()
        );		

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, so the clone shares the same Sheet and BigDecimal
        // instances. setId(null) then clears only the id and leaves the copied xmlId in place.
        Widget clone = (Widget)super.clone();
        
        clone.setId(null);
        
        return clone;
    }
    
    @Transient
	public String getSheetName() {
        String result = null;
        
        Sheet sheet = getSheet();
        
        if (sheet != null) {
            result = sheet.getPageName();
        }
        
        return result;
	}
    
    @Transient
	public String getFormName() {
        String result = null;
        
        Sheet sheet = getSheet();
        
        if (sheet != null) {
            SheetGroup group = sheet.getSheetGroup();
            
            if (group != null) {
                Form form = group.getParentForm();
                
                if (form != null) {
                    result = form.getFormName();
                }
            }
        }
        
        return result;
	}

    @Transient
	public int getFormMultiplicity() {
        int result = 0;
        
        Sheet sheet = getSheet();
        
        if (sheet != null) {
            SheetGroup group = sheet.getSheetGroup();
            
            if (group != null) {
                Form form = group.getParentForm();
                
                if (form != null) {
                    result = form.getMultipliedNumber();
                }
            }
        }
        
        return result;
	}

    @Override
    public int hashCode() {
        int result = 17;
        result += getFormName() == null ? 0 : getFormName().hashCode();
        result += getSheetName() == null ? 0 : getSheetName().hashCode();
        result += getX() == null ? 0 : getX().hashCode();
        result += getY() == null ? 0 : getY().hashCode();
        
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        // An exact class match means a ViewItem never equals an instance of another Widget
        // subclass, even with identical geometry.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        
        Widget other = (Widget) obj;
        
        String thisSheetName = this.getSheetName();
        String objSheetName = other.getSheetName();
        
        if (thisSheetName != null ? !thisSheetName.equals(objSheetName) : objSheetName != null)
            return false;

        String thisFormName = this.getFormName();
        String objFormName = other.getFormName();

        if (thisFormName != null ? !thisFormName.equals(objFormName) : objFormName != null) {
            return false;
        }
        if (this.getX() != null ? !this.getX().equals(other.getX()) : other.getX() != null) {
            return false;
        }
        if (this.getY() != null ? !this.getY().equals(other.getY()) : other.getY() != null) {
            return false;
        }
        if (this.getHeight() != null ? !this.getHeight().equals(other.getHeight()) : other.getHeight() != null) {
            return false;
        }
        if (this.getWidth() != null ? !this.getWidth().equals(other.getWidth()) : other.getWidth() != null) {
            return false;
        }

        return true;
    }

    /**
     * Each attribute is optional, and a missing one sets its field to null. Text that is present
     * goes through new BigDecimal(String), so "12.5" gives exactly 12.5 and malformed text throws
     * NumberFormatException.
     */
    public final Widget JiBX_fno_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        String valueText12;
        valueText12 = ctx.attributeText(null, "x");
        this.x = valueText12 == null ? null : new BigDecimal(valueText12);
        valueText12 = ctx.attributeText(null, "y");
        this.y = valueText12 == null ? null : new BigDecimal(valueText12);
        valueText12 = ctx.attributeText(null, "width");
        this.width = valueText12 == null ? null : new BigDecimal(valueText12);
        valueText12 = ctx.attributeText(null, "height");
        this.height = valueText12 == null ? null : new BigDecimal(valueText12);
        return this;
    }

    public final void JiBX_fno_output_binding_marshalAttr_1_0
         (MarshallingContext ctx) throws JiBXException {
        // Each field is passed through NumberFormat.roundBigDecimal and written under the same
        // attribute name that the unmarshal method reads.
        ctx.attribute(0, "x", NumberFormat.roundBigDecimal(this.x));
        ctx.attribute(0, "y", NumberFormat.roundBigDecimal(this.y));
        ctx.attribute(0, "width", NumberFormat.roundBigDecimal(this.width));
        ctx.attribute(0, "height", NumberFormat.roundBigDecimal(this.height));
    }
    /**
     * Holds the same binding-factory list as ViewItem, with the two class names separated and
     * enclosed by '|'.
     */
    public static final String JiBX_bindingList =  
            "|com.epam.sono.business.entity.fnodom.dates"+  
            ".JiBX_fno_input_bindingFactory"+  
            "|com.epam.sono.business.entity.fnodom.dates"+  
            ".JiBX_fno_output_bindingFactory"+  
            "|";  
}

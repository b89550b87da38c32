/*
 * Persists and serializes a layout item together with its ViewItemType, on top of the geometry and
 * sheet link held by Widget. JPA stores every item kind in one VIEW_ITEM table with an integer
 * TYPE discriminator. The deprecated string accessors also store the type by name in
 * VIEW_ITEM_TYPE. Within this class, setType is the only code that assigns the field, and it
 * substitutes UNKNOWN for null. The JiBX attribute methods handle viewItemType first and then pass
 * the same context to Widget for the position and size attributes.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.layout.ViewItemAdapter;
import com.epam.sono.business.util.StringUtil;

import java.text.MessageFormat;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(namespace = "http://schemas.example/business/entity/fnodom", name = "viewItem")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="viewItem")
@XmlJavaTypeAdapter(ViewItemAdapter.class)
@Entity
@Table(name = "VIEW_ITEM")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "TYPE", discriminatorType=DiscriminatorType.INTEGER)
public class ViewItem extends Widget {
    private static final long serialVersionUID = 5759835730461514448L;
    
    @XmlElement(name="type", nillable=false)
    private ViewItemType type;
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";
    
    /**
     * A new item starts as UNKNOWN rather than null, so getType and the marshal method can use the
     * field straight away.
     */
    public ViewItem() {
        super();
        setType(ViewItemType.UNKNOWN);
    }
    
    /**
     * Mapped to the VIEW_ITEM_TYPE string column; a null field is written as the UNKNOWN name
     * instead of null.
     */
    @Deprecated
    @Column(name = "VIEW_ITEM_TYPE", length = 16)
    public String getViewItemType() {
    	return type != null ? type.name() : ViewItemType.UNKNOWN.name();
    }

    /**
     * A null or empty string gives UNKNOWN; otherwise the name is looked up, and if that lookup
     * yields null the current type is kept rather than reset.
     */
    @Deprecated
    public void setViewItemType(String viewItemType) {
    	ViewItemType type = ViewItemType.UNKNOWN;
    	if (!StringUtil.isEmptyString(viewItemType)) {
    		type = ViewItemType.valueOf(viewItemType);
    	}
        if (type != null) {
        	setType(type);
        }
    }
    
    public void setType(ViewItemType type) {
    	if (type != null) {
            this.type = type;
    	} else {
    	    this.type = ViewItemType.UNKNOWN;
        }
	}
    
    /**
     * TYPE is also the discriminator column, so this mapping is read-only (insertable and
     * updatable are false), and the stored integer is turned back into a ViewItemType by the
     * integer-mapped custom type.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "TYPE", nullable=false, insertable=false, updatable=false)
    @Type(type = "enum_type", 
    	parameters = {@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType"),
    			@Parameter(name = "mappingType", value = "integer")})
    public ViewItemType getType() {
		return type;
	}
    
    @Override
    public String toString() {
		return MessageFormat.format("ViewItem [viewItemType = {0}] \n", getType());
    }

    /**
     * Reads the optional viewItemType attribute, and when it is absent setType(null) leaves the
     * item as UNKNOWN. The Widget position and size attributes are then read from the same
     * element.
     */
    public final ViewItem JiBX_fno_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        String valueText = ctx.attributeText(null, "viewItemType");
        setType(valueText == null ? null : ViewItemType.valueOf(valueText));
        JiBX_fno_input_binding_unmarshalAttr_1_0(ctx);
        return this;
    }

    /**
     * Writes viewItemType before the Widget attributes x, y, width and height, the same order in
     * which the unmarshal method reads them.
     */
    public final void JiBX_fno_output_binding_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.attribute(0, "viewItemType", type.toString());
        JiBX_fno_output_binding_marshalAttr_1_0(ctx);
    }
}

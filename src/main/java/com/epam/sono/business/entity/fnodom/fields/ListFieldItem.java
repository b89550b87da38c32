/*
 * Stores one value of a ListField as its own LIST_FIELD_ITEM row, with a sequence-generated id and
 * a required link to the owning ListField. Only the value travels through the JiBX methods, read
 * from and written as a value attribute. The id comes from the sequence, and listField comes from
 * ListField.addItem or ListField.clone. Cloning clears the id so that a copy is saved as a new
 * row.
 */
package com.epam.sono.business.entity.fnodom.fields;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(
        name = "listFieldItemType",
        namespace = "http://schema.example/sono/business/entity/fnodom"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "listFieldItem")
@Entity
@Table(name = "LIST_FIELD_ITEM")
public class ListFieldItem implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 5163047605163397922L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    /**
     * Back-reference to the owning ListField, kept in the non-null LIST_FIELD_ID column, so an
     * item must be attached before it is saved.
     */
    @XmlAttribute(name = "list-field-id", required = true)
    @XmlIDREF
    private ListField listField;
    @XmlElement(name = "value", nillable = true)
    private String value;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    /**
     * Null until assigned from the SEQ$LIST_FIELD_ITEM sequence with an allocation size of 1;
     * clone resets it to null.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LIST_FIELD_ITEM_ID_GEN", sequenceName = "SEQ$LIST_FIELD_ITEM", allocationSize = 1)
    @GeneratedValue(generator = "LIST_FIELD_ITEM_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "LIST_FIELD_ID", referencedColumnName = "ID", nullable = false)
    public ListField getListField() {
        return listField;
    }

    public void setListField(ListField listField) {
        this.listField = listField;
    }

    @Column(name = "VALUE", nullable = true, length = 256)
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null value prints as "itemValue = null".
        return "itemValue = " + getValue();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The copy shares listField with the original until ListField.clone repoints it; the null
        // id makes persistence treat it as new.
        ListFieldItem clone = (ListFieldItem) super.clone();
        clone.setId(null);
        return clone;
    }

    public static ListFieldItem JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext context) throws JiBXException {
        return new ListFieldItem();
    }

    /**
     * Reads only the value attribute and leaves value null when that attribute is absent.
     */
    public final ListFieldItem JiBX_fno_input_binding_unmarshalAttr_1_0(UnmarshallingContext context) throws JiBXException {
        context.pushTrackedObject(this);
        String text = context.attributeText(null, "value", null);
        if (text == null) {
            text = null;
        }
        value = text;
        context.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        context.getUnmarshaller(79).unmarshal(this, context);
    }

    /**
     * Omits the attribute for a null value, matching the null default on the read side.
     */
    public final void JiBX_fno_output_binding_marshalAttr_1_0(MarshallingContext context) throws JiBXException {
        context.pushObject(this);
        if (value != null) {
            context.attribute(0, "value", value);
        }
        context.popObject();
    }

    /**
     * Delegates to the marshaller registered under index 79, which writes an empty listFieldItem
     * element carrying these attributes.
     */
    public void marshal(IMarshallingContext context) throws JiBXException {
        context.getMarshaller(79, "com.epam.sono.business.entity.fnodom.fields.ListFieldItem").marshal(this, context);
    }

    /**
     * Must match the 79 used in marshal, unmarshal and the item marshaller's isExtension.
     */
    public int JiBX_getIndex() {
        return 79;
    }
}

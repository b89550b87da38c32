/*
 * Holds a list field's set of ListFieldItem entries, a convert flag and an optional reference file
 * name, stored as a Field row with discriminator value 3. addItem and clone keep each item's
 * back-reference pointing at its owning ListField. XML reading and writing each run in two passes,
 * attributes and then child content, and each pass first calls the parent Field's matching pass.
 * The public marshal and unmarshal look up the handler registered under index 78, which calls back
 * into those passes.
 */
package com.epam.sono.business.entity.fnodom.fields;

import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(
        name = "listFieldType",
        namespace = "http://schema.example/sono/business/entity/fnodom"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "listField")
@Entity
@DiscriminatorValue("3")
public class ListField extends Field implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 8776325449999793593L;

    /**
     * Null until the first addItem or setItems; sets created here keep insertion order, and XML
     * unmarshalling sets it back to null when no items element is present.
     */
    @XmlElementWrapper(name = "items", nillable = true)
    private Set<ListFieldItem> items;

    @XmlAttribute(name = "need-convert", required = false)
    private boolean needToConvert;

    @XmlElement(name = "referenceFile", nillable = true)
    private String referenceFile;

    /**
     * Holds the two binding factory class names, each wrapped in bar characters.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";


    /**
     * Every new instance starts as FieldType.LIST, including instances created during
     * unmarshalling.
     */
    public ListField() {
        this.setType(FieldType.LIST);
    }

    public void setItems(Set<ListFieldItem> items) {
        this.items = items;
    }

    /**
     * Items are loaded, saved and removed together with the field, and an item dropped from the
     * set is deleted as an orphan. The items' listField property owns the join column.
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(
            mappedBy = "listField",
            cascade = javax.persistence.CascadeType.ALL,
            fetch = FetchType.EAGER
    )
    public Set<ListFieldItem> getItems() {
        return items;
    }

    @Transient
    public boolean addItem(ListFieldItem item) {
        item.setListField(this);
        if (items == null) {
            items = new LinkedHashSet<ListFieldItem>();
        }
        return items.add(item);
    }

    @Column(name = "CONVERT_FLAG", nullable = false)
    public boolean isNeedToConvert() {
        return needToConvert;
    }

    public void setNeedToConvert(boolean needToConvert) {
        this.needToConvert = needToConvert;
    }

    @Column(name = "REFERENCE_FILE", nullable = true, length = 256)
    public String getReferenceFile() {
        return referenceFile;
    }

    public void setReferenceFile(String referenceFile) {
        this.referenceFile = referenceFile;
    }

    @Override
    public String toString() {
        String result = "\n items:";
        if (getItems() != null) {
            for (ListFieldItem item : getItems()) {
                result += "\n" + item;
            }
        }
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ListField clone = (ListField) super.clone();
        if (getItems() == null) {
            return clone;
        }
        final Set<ListFieldItem> cloneItems = new LinkedHashSet<ListFieldItem>();
        for (ListFieldItem listFieldItem : getItems()) {
            final ListFieldItem cloneItem = (ListFieldItem) listFieldItem.clone();
            cloneItems.add(cloneItem);
            cloneItem.setListField(clone);
        }
        clone.setItems(cloneItems);
        return clone;
    }

    public static ListField JiBX_fno_input_binding_newinstance_3_0(UnmarshallingContext context) throws JiBXException {
        return new ListField();
    }

    /**
     * Parent Field attributes are read first. needToConvert defaults to false and referenceFile to
     * null when their attributes are absent, which matches what the marshal side omits.
     */
    public final ListField JiBX_fno_input_binding_unmarshalAttr_3_0(UnmarshallingContext context) throws JiBXException {
        context.pushTrackedObject(this);
        JiBX_fno_input_binding_unmarshalAttr_2_0(context);
        needToConvert = context.attributeBoolean(null, "needToConvert", false);
        String text = context.attributeText(null, "referenceFile", null);
        if (text == null) {
            text = null;
        }
        referenceFile = text;
        context.popObject();
        return this;
    }

    /**
     * Reuses the existing items set when there is one, otherwise gets a new one from
     * JiBX_MungeAdapter. A missing items element clears the field to null.
     */
    public final ListField JiBX_fno_input_binding_unmarshal_3_0(UnmarshallingContext context) throws JiBXException {
        context.pushObject(this);
        JiBX_fno_input_binding_unmarshal_2_0(context);
        if (context.isAt(null, "items")) {
            context.parsePastStartTag(null, "items");
            LinkedHashSet itemSet = (LinkedHashSet) this.items;
            if (itemSet == null) {
                itemSet = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_11(context);
            }
            this.items = (Set) JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_12(itemSet, context);
            context.parsePastCurrentEndTag(null, "items");
        } else {
            this.items = null;
        }
        context.popObject();
        return this;
    }

    /**
     * Hands this instance to the unmarshaller registered under index 78, so this object is filled
     * in rather than replaced.
     */
    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        context.getUnmarshaller(78).unmarshal(this, context);
    }

    /**
     * needToConvert is written only when true and referenceFile only when non-null, so false and
     * null produce no attribute and read back as their defaults.
     */
    public final void JiBX_fno_output_binding_marshalAttr_3_0(MarshallingContext context) throws JiBXException {
        context.pushObject(this);
        MarshallingContext attrContext = context;
        JiBX_fno_output_binding_marshalAttr_2_0(context);
        boolean convert = this.needToConvert;
        if (convert) {
            attrContext = attrContext.attribute(0, "needToConvert", Utility.serializeBoolean(convert));
        }
        if (referenceFile != null) {
            attrContext.attribute(0, "referenceFile", referenceFile);
        }
        context.popObject();
    }

    /**
     * Writes nothing for null items. A set that is not already a PersistentSet is wrapped in one
     * before JiBX_MungeAdapter writes it between items tags.
     */
    public final void JiBX_fno_output_binding_marshal_3_0(MarshallingContext context) throws JiBXException {
        context.pushObject(this);
        JiBX_fno_output_binding_marshal_2_0(context);
        if (this.items != null) {
            PersistentSet itemSet = this.items instanceof PersistentSet
                ? (PersistentSet) this.items : new PersistentSet(null, this.items);
            context.startTag(0, "items");
            JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_55(itemSet, context);
            context.endTag(0, "items");
        }
        context.popObject();
    }

    /**
     * Looks up the marshaller for index 78 by class name. It opens the listField tag and runs the
     * attribute pass and then the content pass above.
     */
    public void marshal(IMarshallingContext context) throws JiBXException {
        context.getMarshaller(78, "com.epam.sono.business.entity.fnodom.fields.ListField").marshal(this, context);
    }

    /**
     * Must equal the 78 used in marshal, unmarshal and the ListField marshaller's isExtension.
     */
    public int JiBX_getIndex() {
        return 78;
    }
}

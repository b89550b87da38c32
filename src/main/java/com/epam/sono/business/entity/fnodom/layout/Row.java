/*
 * A table row that JPA stores in the LINE table through its getters, JAXB writes as XML through
 * its annotated fields, and JiBX bindings also read and write. Each row belongs to one Sheet and
 * holds sets of Field and ChildRow objects whose row reference owns the join, so addField and
 * clone set that reference on each element they attach. The stored position is not held in a field
 * but read from the sheet's row list. clone deep-copies fields and child rows so the copy can be
 * saved as a new row.
 */
package com.epam.sono.business.entity.fnodom.layout;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.FieldAdapter;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.text.MessageFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Represents table row
 */
@XmlType(name = "rowType", namespace = "http://schemas.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "row")
@Entity
@Table(name = "LINE")
public class Row implements Identifiable, Cloneable, IUnmarshallable, IMarshallable
{
    private static final long serialVersionUID = 7210175638749001177L;

    /**
     * XML identity for JAXB ID and IDREF links, taken from the identity hash code until setId
     * replaces it.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Written as the sheet's XML ID, not as a nested element, so the sheet needs an ID in the same
     * document.
     */
    @XmlAttribute(name = "sheet-id", required = true)
    @XmlIDREF
    private Sheet sheet;

    @XmlElementWrapper(name = "fields", nillable = true)
    @XmlJavaTypeAdapter(FieldAdapter.class)
    private Set<Field> fields;

    @XmlElementWrapper(name = "childRows", nillable = true)
    private Set<ChildRow> childRows;

    /**
     * Binding factories the JiBX runtime looks up for this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    public Row()
    {
        // Gives an unsaved row an XML ID so references can point to it before a database id
        // exists.
        this.xmlId = String.valueOf(System.identityHashCode(this));
    }

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LINE_ID_GEN", sequenceName = "SEQ$LINE", allocationSize = 1)
    @GeneratedValue(generator = "LINE_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
        // Example: setId(42) makes xmlId "Row.42". A subclass gets its own simple-name prefix.
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    /**
     * Derived on each call from the sheet's list. With rows [a, b, c], row c yields 2. No sheet, a
     * null list or an empty list yields null, and a row missing from a non-empty list yields -1.
     * Row does not override equals, so indexOf matches this exact instance.
     */
    @Column(name = "LINE_POSITION")
    public Integer getRowPosition()
    {
        Integer result = null;
        Sheet sheet = getSheet();
        if (sheet != null)
        {
            List<Row> rows = sheet.getRows();
            if (rows != null && rows.size() > 0) {
                result = rows.indexOf(this);
            }
        }
        return result;
    }

    // Intentionally empty: the position is computed from the sheet's row list.
    public void setRowPosition(Integer rowPosition)
    {
    }

    /**
     * Required owner that must be set before saving.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "SHEET_ID", referencedColumnName = "ID", nullable = false)
    public Sheet getSheet()
    {
        return sheet;
    }

    public void setSheet(Sheet sheet)
    {
        this.sheet = sheet;
    }

    /**
     * Only MERGE cascades to fields, declared through both Hibernate's and JPA's annotations.
     * Fields load eagerly in the same join query.
     */
    @Cascade(value = CascadeType.MERGE)
    @OneToMany(fetch = FetchType.EAGER,
               mappedBy = "row",
               cascade = javax.persistence.CascadeType.MERGE)
    @Fetch(FetchMode.JOIN)
    public Set<Field> getFields()
    {
        return fields;
    }

    public void setFields(Set<Field> fields)
    {
        this.fields = fields;
    }

    /**
     * No cascade is declared, so child rows are saved and removed separately. They load eagerly
     * with the row.
     */
    @OneToMany(fetch = FetchType.EAGER,
               mappedBy = "row")
    public Set<ChildRow> getChildRows()
    {
        return childRows;
    }

    public void setChildRows(Set<ChildRow> childRows)
    {
        this.childRows = childRows;
    }

    /**
     * Keeps both sides in step: the set gains the field and the field points back to this row, the
     * side JPA writes. The set must already exist, because a null set throws NullPointerException
     * before the back-reference is set.
     */
    @Transient
    public void addField(Field field)
    {
        fields.add(field);
        field.setRow(this);
    }

    @Transient
    public boolean hasChildRows() {
        return (getChildRows() != null && getChildRows().size() > 0);
    }

    @Override
    public String toString()
    {
        // Prints the whole field set through its toString.
        return MessageFormat.format("Row [id = {0}, fields={1}] \n", getId(), getFields());
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies shallowly, so the sheet stays shared. The id is cleared so the copy
        // is saved as a new row. Without child rows, the clone gets an empty set of its own: a set
        // that two rows share is refused when the clone is saved.
        Row clone = (Row) super.clone();
        clone.setId(null);
        Set<Field> fields = this.getFields();
        // A null field set leaves the clone with the null reference copied by super.clone.
        if (fields != null) {
            Set<Field> cloneFields = new LinkedHashSet<Field>();
            for (Field field : fields) {
                // Each copy points at the clone, so saving it does not move the original field to
                // the new row.
                Field cloneField = (Field) field.clone();
                cloneFields.add(cloneField);
                cloneField.setRow(clone);
            }
            clone.setFields(cloneFields);
        }
        if (hasChildRows()) {
            Set<ChildRow> cloneChildRows = new LinkedHashSet<>();
            for (ChildRow childRow : getChildRows()) {
                ChildRow cloneChildRow = (ChildRow) childRow.clone();
                cloneChildRows.add(cloneChildRow);
                cloneChildRow.setRow(clone);
            }
            clone.setChildRows(cloneChildRows);
        } else {
            clone.setChildRows(new LinkedHashSet<ChildRow>());
        }
        return clone;
    }

    // JiBX binding hooks

    public static Row JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext context) throws JiBXException
    {
        return new Row();
    }

    /**
     * Reads the optional fields and childRow wrapper elements in that order. An absent wrapper
     * sets that set to null, and a present one fills the existing set or a new one. The row stays
     * the tracked object while its children are read, then is popped.
     */
    public final Row JiBX_fno_input_binding_unmarshal_1_0(UnmarshallingContext context) throws JiBXException
    {
        context.pushTrackedObject(this);
        if (((IUnmarshallingContext) context).isAt(null, "fields")) {
            context.parsePastStartTag(null, "fields");
            Set fields = this.fields;
            if (fields == null) {
                fields = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_4(context);
            }
            this.fields = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_13(fields, context);
            context.parsePastCurrentEndTag(null, "fields");
        } else {
            this.fields = (Set) null;
        }
        if (((IUnmarshallingContext) context).isAt(null, "childRow")) {
            context.parsePastStartTag(null, "childRow");
            Set childRows = this.childRows;
            if (childRows == null) {
                childRows = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_4(context);
            }
            this.childRows = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_14(childRows, context);
            context.parsePastCurrentEndTag(null, "childRow");
        } else {
            this.childRows = (Set) null;
        }
        context.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext context) throws JiBXException
    {
        // Delegates to the unmarshaller registered under index 88, the index JiBX_getIndex
        // returns.
        context.getUnmarshaller(88).unmarshal(this, context);
    }

    /**
     * Writes only non-null sets. A null set writes no element and reads back as null, while an
     * empty set writes an empty wrapper.
     */
    public final void JiBX_fno_output_binding_marshal_1_0(MarshallingContext context) throws JiBXException
    {
        context.pushObject(this);
        if (this.fields != null) {
            // Any Set other than a Hibernate PersistentSet, such as the LinkedHashSet built by
            // clone, is wrapped in a detached set.
            PersistentSet fields = this.fields instanceof PersistentSet
                ? (PersistentSet) this.fields : new PersistentSet(null, this.fields);
            context.startTag(0, "fields");
            JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_56(fields, context);
            context.endTag(0, "fields");
        }
        // Child rows are wrapped the same way as fields.
        if (this.childRows != null) {
            PersistentSet childRows = this.childRows instanceof PersistentSet
                ? (PersistentSet) this.childRows : new PersistentSet(null, this.childRows);
            context.startTag(0, "childRow");
            JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_57(childRows, context);
            context.endTag(0, "childRow");
        }
        context.popObject();
    }

    public void marshal(IMarshallingContext context) throws JiBXException
    {
        // Finds the marshaller by index 88 and this class name.
        context.getMarshaller(88, "com.epam.sono.business.entity.fnodom.layout.Row").marshal(this, context);
    }

    /**
     * Index under which the bindings register this class, and it must match marshal and unmarshal.
     */
    public int JiBX_getIndex()
    {
        return 88;
    }
}

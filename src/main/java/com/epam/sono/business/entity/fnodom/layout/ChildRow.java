/*
 * Models a child line that belongs to a Row and owns a set of Field entities. It is mapped to the
 * LINE_CHILD table through annotations on its getters, and to XML in two ways: JAXB annotations on
 * its fields, and JiBX unmarshal and marshal methods. The JiBX entry points fetch the handler held
 * under index 89, which calls back into the JiBX_fno_* methods here, and those methods read and
 * write only the fields set. addField and clone keep each Field's childRow back-reference pointing
 * at the line that holds it.
 */
package com.epam.sono.business.entity.fnodom.layout;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.FieldAdapter;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.text.MessageFormat;
import java.util.LinkedHashSet;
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
import javax.xml.bind.annotation.XmlElement;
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

@Entity
@Table(name = "LINE_CHILD")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://svn.example/project/sono/business/entity/fnodom", name = "childRowType")
@XmlRootElement(name = "childRow")
public class ChildRow implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {
	private static final long serialVersionUID = 4215165138549021149L;

    /**
     * XML identifier that row references can point to. It starts as the identity hash of the
     * instance and becomes "ChildRow.<id>" once setId runs, so setId(42) gives "ChildRow.42".
     */
    @XmlID
    @XmlAttribute(name="id")
	private String xmlId = String.valueOf(System.identityHashCode(this));

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * Written inside a "fields" wrapper element, with FieldAdapter converting each Field for JAXB.
	 */
	@XmlElementWrapper(name = "fields", nillable = true)
    @XmlJavaTypeAdapter(FieldAdapter.class)
	private Set<Field> fields;

	/**
	 * Written as an IDREF, so only the parent's XML id is emitted and not the whole Row.
	 */
	@XmlElement(name = "row-id", nillable = true)
	@XmlIDREF
	private Row row;

	/**
	 * Lists the two binding factories, for input and output, that this class takes part in.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

	public ChildRow() {
	}

	/**
	 * The key comes from the SEQ$LINE_CHILD sequence one value at a time, because allocationSize
	 * is 1; persistence is mapped on the getters.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "LINE_CHILD_ID_GEN", sequenceName = "SEQ$LINE_CHILD", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "LINE_CHILD_ID_GEN")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	    // Rebuilds xmlId from the new id, so the XML identifier tracks the database key.
	    this.xmlId = this.getClass().getSimpleName() + "." + id;
	}

	/**
	 * Works out the zero-based index of this line in its parent's child set, in that set's
	 * iteration order, and stores it in LINE_CHILD_POSITION. For example, being the third element
	 * gives 2. It returns null when the parent has no children or none of them equals this line.
	 */
	@Column(name = "LINE_CHILD_POSITION")
	public Integer getRowPosition() {
		Integer rowPosition = null;
		// Requires row to be set; a null row fails here before any check.
		if (row.hasChildRows()) {
			Set<ChildRow> childLines = row.getChildRows();
			if (childLines != null && childLines.size() > 0) {
				int position = 0;
				for (ChildRow childRow : childLines) {
					// Matches with equals rather than identity, so an equal copy in the set counts
					// as this line.
					if (this.equals(childRow)) {
						rowPosition = position;
						break;
					}
					position++;
				}
			}
		}
		return rowPosition;
	}

	@SuppressWarnings("unused")
	public void setRowPosition(Integer position) {
	}

	/**
	 * Loaded eagerly with a join and cascaded on merge only; the owning side is Field.childRow.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "childRow", cascade = {javax.persistence.CascadeType.MERGE})
	@Fetch(value = FetchMode.JOIN)
	@Cascade({CascadeType.MERGE})
	public Set<Field> getFields() {
		return fields;
	}

	public void setFields(Set<Field> fields) {
		this.fields = fields;
	}

	/**
	 * Eager many-to-one on LINE_ID; a null parent is allowed in the column.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "LINE_ID", referencedColumnName = "ID", nullable = true)
	public Row getRow() {
		return row;
	}

	public void setRow(Row row) {
		this.row = row;
	}

	/**
	 * Add {@link Field} to the collection of fields and set this line as parent for added field.
	 *
	 * @param field {@link Field} entity.
	 */
	@Transient
	public void addField(Field field) {
		// Creates the set lazily as a LinkedHashSet so that insertion order is kept.
		if (fields == null) {
			fields = new LinkedHashSet<Field>();
		}
		fields.add(field);
		// Sets the back-reference that the mappedBy association persists; without it the field
		// would not be linked to this line.
		field.setChildRow(this);
	}

	@Override
	public String toString() {
		return MessageFormat.format("ChildRow [id = {0}, fields={1}] \n", getId(), getFields());
	}

	/**
	 * Don't clone db record ID.
	 * Will be generated a new record and child entities are also cloned.
	 *
	 * @return clone entity
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone is shallow, so the clone shares the same Row parent.
		ChildRow clone = (ChildRow) super.clone();
		// Clearing the id makes the sequence assign a new key on save; it also resets xmlId to
		// "ChildRow.null".
		clone.setId(null);
		Set<Field> fields = getFields();
		if (fields != null) {
			Set<Field> cloneFields = new LinkedHashSet<Field>();
			Field cloneField;
			// Deep-copies each Field into a new ordered set and points each copy at the clone, so
			// the original's fields stay with the original.
			for (Field field : fields) {
				cloneField = (Field) field.clone();
				cloneFields.add(cloneField);
				cloneField.setChildRow(clone);
			}
			clone.setFields(cloneFields);
		}

		return clone;
	}

	public static ChildRow JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		return new ChildRow();
	}

	/**
	 * Fills only the fields set from an optional "fields" element. It reuses an existing set or
	 * creates one through JiBX_MungeAdapter, and sets fields to null when the element is absent.
	 */
	public final ChildRow JiBX_fno_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
		// Tracks this object on the context stack while its children are read; popObject below
		// must balance it.
		ctx.pushTrackedObject(this);
		if (ctx.isAt(null, "fields")) {
			ctx.parsePastStartTag(null, "fields");
			Set fieldSet = this.fields;
			if (fieldSet == null) {
				fieldSet = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_4(ctx);
			}
			this.fields = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_13(fieldSet, ctx);
			ctx.parsePastCurrentEndTag(null, "fields");
		} else {
			this.fields = null;
		}
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Hands off to the unmarshaller held under index 89, which is the same value that
		// JiBX_getIndex returns.
		ctx.getUnmarshaller(89).unmarshal(this, ctx);
	}

	/**
	 * Writes a "fields" element only when the set is non-null, so a null set leaves no trace in
	 * the output.
	 */
	public final void JiBX_fno_output_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		if (this.fields != null) {
			// The adapter call takes a PersistentSet, so a plain set is wrapped with no session
			// before it is passed.
			PersistentSet fieldSet = this.fields instanceof PersistentSet
					? (PersistentSet) this.fields : new PersistentSet(null, this.fields);
			ctx.startTag(0, "fields");
			JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_56(fieldSet, ctx);
			ctx.endTag(0, "fields");
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Looks up the marshaller under index 89 and this class name, which reaches
		// JiBX_fno_output_bindingChildRow_access.
		ctx.getMarshaller(89, "com.epam.sono.business.entity.fnodom.layout.ChildRow").marshal(this, ctx);
	}

	public int JiBX_getIndex() {
		return 89;
	}

}

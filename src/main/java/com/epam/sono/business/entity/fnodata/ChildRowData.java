package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Entity bean for 'LINE_CHILD_DATA' table.
 */
@XmlType(name = "childRowData"
        + "Type", namespace = "http://svn.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "childRowData")
@Entity
@Table(name = "LINE_CHILD_DATA")
public class ChildRowData implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = 541072162604924114L;

	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(System.identityHashCode(this));

	/**
	 * Id identifier.
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * FieldDatas within child record.
	 */
	@XmlElementWrapper(name = "fieldDatas", nillable = true)
	private Set<FieldData> fieldDatas;

	/**
	 * Parent row data.
	 */
	@XmlElement(name = "rowData", nillable = true)
	@XmlIDREF
	private RowData rowData;


	/**
	 * Default constructor.
	 */
	public ChildRowData() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name="LINE_CHILD_DATA_ID_GEN", sequenceName="SEQ$LINE_CHILD_DATA", allocationSize=1)
	@GeneratedValue(generator="LINE_CHILD_DATA_ID_GEN", strategy=GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setId(Long id) {
		this.id = id;
		// The XML ID follows the database id; for example, id 42 gives "ChildRowData.42".
		// References resolve by this string, so it must change together with id.
		this.xmlId = getClass().getSimpleName() + "." + id;
	}

	/**
	 * Returns child record number, i.e. the position of this record among
	 * the child records of the parent row data.
	 * 
	 * @return child record number
	 */
    
	@Column(name = "LINE_CHILD_NUMBER", nullable=false) 
	public Integer getNumber() {
		// The number is computed, not stored. It is the zero-based position of this row in the
		// parent's child set, matched with equals, which this class does not override. For
		// example, the third child in iteration order gives 2. Missing parent, no children and no
		// match all return 0, the same as the first child.
		if(this.rowData != null && this.rowData.hasChildRowDatas()) {
			int index = 0;
			for (ChildRowData childRow: this.rowData.getChildRowDatas()) {				
				if (this.equals(childRow)){
					return index;
				}
				index++;
			}
			    	
		}
		return 0;
	}
	
	/**
	 * Persistence always writes the value computed by getNumber, so any number passed in here is
	 * discarded.
	 */
	public void setNumber(Integer number) {
		
	}

	/**
	 * Returns FieldDatas associated with current child record.
	 * 
	 * @return the FieldDatas.
	 */
	@OneToMany(mappedBy = "parentChildRowData", cascade = {CascadeType.ALL}, fetch = FetchType.EAGER)
    public Set<FieldData> getFieldDatas() {
		return fieldDatas;
	}

	/**
	 * Set FieldDatas for current child record.
	 * 
	 * @param fieldDatas
	 *            field datas.
	 */
	public void setFieldDatas(Set<FieldData> fieldDatas) {
		this.fieldDatas = fieldDatas;
	}

	/**
	 * Returns Parent @ref RowData instance of current entity.
	 * 
	 * @return parent row data.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "LINE_DATA_ID", referencedColumnName = "ID", nullable = false)
	public RowData getRowData() {
		return rowData;
	}

	/**
	 * Set parent @ref RowData for current entity.
	 * 
	 * @param rowData
	 *            parent row data.
	 */
	public void setRowData(RowData rowData) {
		this.rowData = rowData;
	}

	/**
	 * Add field data to current entity. This method will update reference in
	 * added entity.
	 * 
	 * @param fieldData
	 *            field data to add.
	 * 
	 * @return true in case of success adding, otherwise false.
	 */
	@Transient
	public boolean addFieldData(FieldData fieldData) {
		// Requires a parent row data and a non-null fieldDatas set, otherwise it throws
		// NullPointerException. Both back references are set even when the set already holds the
		// item and add returns false.
		fieldData.setParentChildRowData(this);
		fieldData.setParentSheetData(getRowData().getParentSheetData());
		return this.fieldDatas.add(fieldData);
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(MessageFormat.format(
				"ChildRowData id = {0}, number = {1}", this.getId(), this.getNumber()));
		sb.append("\n fields: ");
		for (FieldData field : this.getFieldDatas()) {
			sb.append("\n").append(field);
		}

		return sb.toString();
	}

	/**
	 * Clones this record with a {@code null} {@link #id}. The
	 * {@link #fieldDatas} are cloned as well (see {@link FieldData#clone() })
	 * and point to the cloned instance.
	 * 
	 * @return cloned instance of ChildRowData.
	 * 
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		// super.clone is shallow, so the clone shares rowData with the original. The clone gets
		// its own identity-hash xmlId, as a new instance has.
		ChildRowData clone = (ChildRowData) super.clone();
		clone.setId(null);
		clone.xmlId = String.valueOf(System.identityHashCode(clone));

		// LinkedHashSet keeps the original iteration order. Each copied field points back to the
		// clone, so the original's fields are left untouched.
		Set<FieldData> cloneFieldDatas = new LinkedHashSet<FieldData>();
		for (FieldData fieldData : getFieldDatas()) {
			FieldData cloneFieldData = (FieldData) fieldData.clone();
			cloneFieldDatas.add(cloneFieldData);
			cloneFieldData.setParentChildRowData(clone);
		}

		clone.setFieldDatas(cloneFieldDatas);

		return clone;
	}

		/**
		 * JiBX locates the input and output binding factories through this list, so the class
		 * names must stay exact.
		 */
		public static final String JiBX_bindingList = 
			"|com.epam.sono.business.entity.fnodata.JiBX_input_bindingFactory" + 
			"|com.epam.sono.business.entity.fnodata.JiBX_output_bindingFactory" + 
			"|";
	
		/**
		 * Set-up method for creating new ChildRowData objects when unmarshalling.
		 * Generated from (see) binding definition.
		 */
		public static ChildRowData JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
			return new ChildRowData();
		}

		/**
		 * Unmarshal attributes of ChildRowData object (helper method). Generated from (see) binding definition.
		 */
		public final ChildRowData JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx)
			throws JiBXException
		{
			String idText;

			// The "id" attribute goes straight into the id field, bypassing setId, so xmlId keeps
			// its previous value. Non-numeric text throws NumberFormatException.
			ctx.pushTrackedObject(this);
			idText = ctx.attributeText(null, "id", null);
			this.id = (idText == null)?(null):(new java.lang.Long(idText));
			ctx.popObject();

			return this;
		}

		/**
		 * Unmarshal content of ChildRowData object (helper method). Generated from (see) binding definition.
		 */
		public final ChildRowData JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
			throws JiBXException
		{
			HashSet fieldDataSet;

			ctx.pushObject(this);
			
			// An existing set is reused and must be a HashSet or a subclass, such as the
			// LinkedHashSet from clone, or the cast fails. A null set is replaced with a new one.
			fieldDataSet = (HashSet) fieldDatas;
			if (fieldDataSet == null) {
				fieldDataSet = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
			}
			fieldDatas = (Set) JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_41(fieldDataSet, ctx);
			ctx.popObject();

			return this;
		}

		/* (non-Javadoc)
		 * @see org.jibx.runtime.IUnmarshallable#unmarshal(org.jibx.runtime.IUnmarshallingContext)
		 */
		public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
			((UnmarshallingContext)ctx).getUnmarshaller(158).unmarshal(this, ctx);
		}

		/* (non-Javadoc)
		 * @see org.jibx.runtime.IMarshallable#JiBX_getIndex()
		 */
		public int JiBX_getIndex() {
			// The index 158 must match the index used by unmarshal and marshal. All three select
			// this class's binding.
			return 158;
		}

		/**
		 * Marshal attributes of ChildRowData object (helper method). Generated from (see) binding definition.
		 */
		public final void JiBX_output_binding_marshalAttr_1_0(MarshallingContext ctx)
			throws JiBXException
		{
			ctx.pushObject(this);

			// The id attribute is written only when id is set, so an unsaved row marshals without
			// it.
			if (id != null) {
				ctx.attribute(0, "id", id.toString());
			}
			ctx.popObject();
		}

		/**
		 * Marshal content of ChildRowData object (helper method). Generated from (see) binding definition.
		 */
		public final void JiBX_output_binding_marshal_1_0(MarshallingContext ctx)
			throws JiBXException
		{
			ctx.pushObject(this);

			JiBX_MungeAdapter.JiBX_output_binding_marshal_1_65(fieldDatas,ctx);
			ctx.popObject();
		}

		/* (non-Javadoc)
		 * @see org.jibx.runtime.IMarshallable#marshal(org.jibx.runtime.IMarshallingContext)
		 */
		public void marshal(IMarshallingContext ctx) throws JiBXException {
			((MarshallingContext)ctx).getMarshaller(158, "com.epam.sono.business.entity.fnodata.ChildRowData").marshal(this, ctx);
		}
}

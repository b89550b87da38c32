/*
 * Holds one sheet of a document: its name, its own field datas and an ordered list of rows, under
 * a parent sheet group. It is mapped to the database through its getters and to XML through JAXB
 * annotations on its fields and JiBX methods. Sheet and row numbers are not stored in the objects;
 * they are read off each object's position in its parent's list. addRowData and addRowDataAt point
 * the row and the row's field datas back at this sheet before inserting it. clone deep-copies the
 * sheet's loose fields and all of its rows, then re-points every copy at the new sheet.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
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

import org.hibernate.annotations.OrderBy;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Represents data belonging to sheet from FnoDataDocument. Contains field for name and list for
 * data.
 * This entity - aggregator for FieldData and RowData entities. 
 */
@Entity
@Table(name = "SHEET_DATA")
@XmlRootElement(name = "sheetData")
@XmlType(name = "sheetDataType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
public class SheetData implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {
    private static final long serialVersionUID = -8856572698232829698L;
    public static final String PROPERTY_FIELD_DATAS = "fieldDatas";
    public static final String PROPERTY_PARENT_SHEETGROUP_DATA = "parentSheetGroupData";
    
    /**
     * Starts as this instance's identity hash so each unsaved object gets its own XML id, and
     * setId replaces it with a value built from the database id.
     */
    @XmlID
    @XmlAttribute(name="id")
    private String xmlId = String.valueOf(System.identityHashCode(this));
    /**
     * Identifier from DB.
     */
    @XmlAttribute(name="entity-id", required=true)
    private Long id;
    /**
     * name - sheet name.
     */
    @XmlElement(name="name", nillable=false)
    private String name;
    /**
     * sheet group, this sheet belongs.
     */
    @XmlAttribute(name="parent-sheet-group-id", required=true)
    @XmlIDREF
    private SheetGroupData parentSheetGroupData;
    /**
     * field datas of this sheet data.
     */
    @XmlElementWrapper(name="fieldDatas", nillable=false)
    private Set<FieldData> fieldDatas;
    /**
     * rows of this sheet.
     */
    @XmlElementWrapper(name="rowDatas", nillable=false)
    private List<RowData> rowDatas;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SHEET_DATA_ID_GEN", sequenceName = "SEQ$SHEET_DATA", allocationSize = 1)
    @GeneratedValue(generator = "SHEET_DATA_ID_GEN", strategy = GenerationType.SEQUENCE)   
    public Long getId() {
        return this.id;
    }

    /**
     * Keeps the XML id in step with the database id, e.g. id 42 gives "SheetData.42"; setId(null)
     * gives "SheetData.null", which is why clone overwrites xmlId right after calling it.
     */
    public void setId(Long id) {
        this.id = id;
        xmlId = this.getClass().getSimpleName() + "." + id;
    }

    /**
     * @return sheet name.
     */
    @Column(name = "NAME", nullable = false, length = 128)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return index of this sheet in the parent sheet group's sheets.
     */
    @Column(name = "SHEET_NUMBER", nullable = false)
    public Integer getNumber() {
        // The number is this sheet's index in the parent group's list, or -1 if it is not in that
        // list; a sheet with no parent group throws NullPointerException here, and toString calls
        // this method too.
        return this.parentSheetGroupData.getSheetDatas().indexOf(this);
    }
    /**
     * The argument is ignored, so a number loaded from SHEET_NUMBER is dropped and the value
     * written is always the one getNumber computes.
     */
    public void setNumber(Integer number) {
        // Do nothing
    }
    //TODO: Improve getNumber, setNumber functions to use DB column to store positional index.

        /**
     * @return sheet group object handling current sheet data.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "SHEET_GROUP_ID", referencedColumnName = "ID", nullable = false)
    public SheetGroupData getParentSheetGroupData() {
        return this.parentSheetGroupData;
    }

    public void setParentSheetGroupData(SheetGroupData parentSheetGroupData) {
        this.parentSheetGroupData = parentSheetGroupData;
    }

    /**
     * @return set of field datas relative current sheet data
     */
    @OneToMany(mappedBy = "parentSheetData", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    public Set<FieldData> getFieldDatas() {
        return fieldDatas;
    }

    public void setFieldDatas(Set<FieldData> fieldDatas) {
        this.fieldDatas = fieldDatas;
    }

    @Transient
    public boolean addFieldData(FieldData fieldData) {
        // Only the back-reference is set; fieldDatas must already be non-null, and the result is
        // false when the set already holds an equal element.
        fieldData.setParentSheetData(this);
        return fieldDatas.add(fieldData);
    }
    
    /**
     * @return list of rowdata (row number: rowData relative current sheet data)
     */
    @OneToMany(mappedBy = "parentSheetData", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
    public List<RowData> getRowDatas() {
        // Rows load ordered by id, so after a reload the list order, and with it each RowData
        // number, follows id order rather than any position chosen through addRowDataAt.
        return rowDatas;
    }

    public void setRowDatas(List<RowData> rowDatas) {
        this.rowDatas = rowDatas;
    }
    
    @Transient
    public boolean addRowData(RowData row) {
        // The row's field datas are re-pointed at this sheet as well, but they are not added to
        // this sheet's fieldDatas set.
        row.setParentSheetData(this);
        if (row.getFieldDatas() != null) {
            for (FieldData field : row.getFieldDatas()) {
                field.setParentSheetData(this);
            }
        }
        return this.rowDatas.add(row);
    }

    @Transient
    public void addRowDataAt(int index, RowData row) {
        // index must be between 0 and the list size; every later row moves up one, e.g. inserting
        // at 1 into [a, b] changes b's number from 1 to 2.
        row.setParentSheetData(this);
        if (row.getFieldDatas() != null) {
            for (FieldData field : row.getFieldDatas()) {
                field.setParentSheetData(this);
            }
        }
        this.rowDatas.add(index, row);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(MessageFormat.format("SheetData id = {0}, name = {1}, number = {2}", getId(), getName(), getNumber()));
        sb.append("\n fields: ");
        if (this.getFieldDatas() != null) {
            for (FieldData fieldData : getFieldDatas()) {
                sb.append("\n").append(fieldData);
            }
        }
        sb.append("\n rows: ");
        if (this.getRowDatas() != null) {
            for (RowData rowData : getRowDatas()) {
                sb.append("\n").append(rowData);
            }
        }
        return sb.toString();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies references only, so both collections are replaced next; otherwise the
        // clone and the original would share one set and one list.
        SheetData clone = (SheetData) super.clone();
        clone.setId(null);
        // Replaces the "SheetData.null" id left by setId(null) so the copy gets its own XML id.
        clone.xmlId = String.valueOf(System.identityHashCode(clone));

        clone.setFieldDatas(new LinkedHashSet<FieldData>());
        clone.setRowDatas(new ArrayList<RowData>());

        // Fields that belong to a row are skipped because RowData.clone copies them with their
        // row; copying them here too would give the clone two copies of each.
        for (FieldData fieldData : getFieldDatas()) {
            // Clone only not linked to rowData fieldDatas
            if (fieldData.getParentRowData() == null) {
                FieldData fclone = (FieldData) fieldData.clone();
                fclone.setParentSheetData(clone);
                clone.fieldDatas.add(fclone);
            }
        }

        for (RowData rowData : getRowDatas()) {
            RowData rclone = (RowData) rowData.clone();
            // RowData.clone keeps the original sheet as the copy's parent, so it is re-pointed
            // here, and the same is done for each of the row's field copies.
            rclone.setParentSheetData(clone);
            for (FieldData rowFieldData : rclone.getFieldDatas()) {
                rowFieldData.setParentSheetData(clone);
            }
            clone.rowDatas.add(rclone);
        }
        return clone;
    }
        

	
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.JiBX_input_bindingFactory"
			+ "|com.epam.sono.business.entity.fnodata.JiBX_output_bindingFactory|";
	
	public static SheetData JiBX_input_binding_newinstance_1_0(
			UnmarshallingContext uctx) throws JiBXException {
		return new SheetData();
	}
	
	/**
	 * Generated by JiBX
	 *
	 */
	
	public final SheetData JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext uctx)  throws JiBXException 
	{   
		// start unmarshalling attributes for class SheetData
		uctx.pushTrackedObject((Object)this);
		String iValue;

		// Unlike id, this read passes no default value, so the name attribute is treated as
		// required.
		iValue = uctx.attributeText((String)null, "name");
		this.name = (iValue);

		iValue = uctx.attributeText((String)null, "id", (String)null);
		// A missing id attribute leaves id null, and text that is not a number makes new Long
		// throw NumberFormatException.
		this.id = (iValue==null ? (Long)null : new Long(iValue));

		uctx.popObject();
		return this;
	}
	/*end unmarshalAttr(UnmarshallingContext uctx)*/

	public final SheetData JiBX_input_binding_unmarshal_1_0(UnmarshallingContext uctx)  throws JiBXException 
	{   
		// start unmarshalling content for class SheetData
		uctx.pushObject((Object)this);
		    // An existing set is reused and filled, so it must be a HashSet or a subclass such as
		    // the LinkedHashSet clone uses; if it is null, a new one is made.
		    HashSet x_fieldDatas = (HashSet)this.fieldDatas;
		    if(x_fieldDatas==null) x_fieldDatas = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(uctx);
		    this.fieldDatas = (Set)JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_41(x_fieldDatas, uctx);
		    // An existing row list must be an ArrayList for this cast, and a null list is replaced
		    // by a new one before the rows are read into it.
		    ArrayList x_rowDatas = (ArrayList)this.rowDatas;
		    if(x_rowDatas==null) x_rowDatas = JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_newinstance_1_3(uctx);
		    this.rowDatas = (List)JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_42(x_rowDatas, uctx);
		uctx.popObject();
		return this;                                              
	}
	/*end unmarshal(UnmarshallingContext uctx)*/
	
	public void unmarshal(IUnmarshallingContext ctx)  throws JiBXException 
	{   // unmarshal using correct unmarshaller from descendant of child class
		// The same index appears in marshal and JiBX_getIndex; all three must match the binding
		// factory's entry for this class.
		ctx.getUnmarshaller(156).unmarshal(this, ctx);
	}
	
	/**
	 * Generated by JiBX
	 *
	 */
	
	public final void JiBX_output_binding_marshalAttr_1_0(MarshallingContext mctx)  throws JiBXException 
	{   // marshal attributes for class SheetData
		mctx.pushObject((Object)this);

		// name is always written, while id is written only when it is set, which matches the
		// optional read of id at unmarshalling.
		mctx.attribute(0, "name", this.name);

		if(this.id != null)  mctx.attribute(0, "id", this.id.toString());

		mctx.popObject();
	}
	/*end marshalAttr(MarshallingContext mctx)*/

	public final void JiBX_output_binding_marshal_1_0(MarshallingContext mctx)  throws JiBXException 
	{   // marshal content for class SheetData
		mctx.pushObject((Object)this);
		// Fields are written before rows, the same order JiBX_input_binding_unmarshal_1_0 reads
		// them in.
		JiBX_MungeAdapter.JiBX_output_binding_marshal_1_65((Set)this.fieldDatas, (MarshallingContext)mctx);
		JiBX_MungeAdapter.JiBX_output_binding_marshal_1_66((List)this.rowDatas, (MarshallingContext)mctx);
		mctx.popObject();
	}
	/*end marshal(MarshallingContext mctx)*/
	
	public void marshal(IMarshallingContext ctx)  throws JiBXException 
	{   // marshal using correct marshaller from descendant of child class
		ctx.getMarshaller(156, "com.epam.sono.business.entity.fnodata.SheetData").marshal(this, ctx);
	}
	
	/* (non-Javadoc)
	 * @see org.jibx.runtime.IMarshallable#JiBX_getIndex()
	 */
	public int JiBX_getIndex() {
		return 156;
	}
}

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
 * Represents single row's data belonging to certain sheet for FnoDataDocument.
 * For internal use only.
 * Field id - Identifier of rowData entity in the DB.
 * Field parentSheetData - Parent for rowData entity - sheet data. 
 * Field fieldDatas - set of field data entities belonging to this row data entity.
 */
@Entity
@Table(name = "LINE_DATA")
@XmlRootElement(name = "rowData")
@XmlType(name = "rowDataType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
public class RowData implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 671073562602144812L;
    /**
     * Until an id is assigned, the XML id falls back to the identity hash code, so an unsaved row
     * still carries an XML id that other elements can reference.
     */
    @XmlID
    @XmlAttribute(name="id")
    private String xmlId = String.valueOf(System.identityHashCode(this));
    /**
     * id - identifier of rowData entity in the DB.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    /**
     * sheet data handling current row.
     */
    @XmlAttribute(name = "parent-sheet-id", required = true)
    @XmlIDREF
    private SheetData parentSheetData;
    /**
     * field datas of this row data.
     */
    @XmlElementWrapper(name = "fieldDatas", nillable = true)
    private Set<FieldData> fieldDatas;
    /**
     * child row datas.
     */
    @XmlElementWrapper(name = "childRowDatas", nillable = true)
    private Set<ChildRowData> childRowDatas;
    

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LINE_DATA_ID_GEN", sequenceName = "SEQ$LINE_DATA", allocationSize = 1)
    @GeneratedValue(generator = "LINE_DATA_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }
    
    public void setId(Long id) {
        this.id = id;
        // Keeps the XML id in step with the DB id, e.g. id 42 gives "RowData.42".
        xmlId = this.getClass().getSimpleName() + "." + id;
    }

    /**
     * @return index of this row in the parent sheet's rows, 0 if it is not there.
     */
    @Column(name = "LINE_NUMBER", nullable = false)
    public Integer getNumber() {
        // The position comes from the order of the parent's row list, so the stored LINE_NUMBER is
        // zero-based and changes whenever rows before this one are inserted or removed. A row with
        // no parent, and a row missing from the parent list, both get 0, the same as the first
        // row.
        if (parentSheetData != null && parentSheetData.getRowDatas().size() > 0) { 
        if (parentSheetData.getRowDatas().indexOf(this) == -1)
        		return 0;
        //FIXME: Create custom index (DB column to store position index 
        // of entity in parent container) instead of obtaining it from parent's container
        else return parentSheetData.getRowDatas().indexOf(this);
        } else return 0;
    }

    /**
     * The number loaded from the DB is ignored; getNumber always recomputes it from the parent
     * list.
     */
    public void setNumber(Integer number) {
        // Do nothing
    }

    /**
     * @return sheet data object handling current row data.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "SHEET_ID", referencedColumnName = "ID", nullable = false)
    public SheetData getParentSheetData() {
        return this.parentSheetData;
    }

    public void setParentSheetData(SheetData parentSheetData) {
        this.parentSheetData = parentSheetData;
    }

    /**
     * @return set of field datas relative current row data
     */
    @OneToMany(mappedBy = "parentRowData", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public Set<FieldData> getFieldDatas() {
        return fieldDatas;
    }

    public void setFieldDatas(Set<FieldData> fieldDatas) {
        this.fieldDatas = fieldDatas;
    }

    /**
     * @return set of child row datas.
     */
    @OneToMany(mappedBy = "rowData", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public Set<ChildRowData> getChildRowDatas() {
        return childRowDatas;
    }

    public void setChildRowDatas(Set<ChildRowData> childRowDatas) {
        this.childRowDatas = childRowDatas;
    }

    /**
     * @return true if childRowData set is not empty.
     */
    @Transient
    public boolean hasChildRowDatas() {
        // A null set counts as empty.
        return (this.getChildRowDatas() != null) && (this.getChildRowDatas().size() > 0);
    }

    /**
     * Sets parentRowData safely to this
     * 
     * @param fieldData
     * @return False if set already contains specified element otherwise true
     * 
     */
    @Transient
    public boolean addFieldData(FieldData fieldData) {
        // Links the field to this row and to the row's current sheet. A row not yet attached to a
        // sheet leaves the field's sheet null. fieldData and fieldDatas must both be non-null.
        fieldData.setParentRowData(this);
        fieldData.setParentSheetData(this.getParentSheetData());
        // Returns false if the set already holds the field, but the parent links above are set in
        // either case.
        return fieldDatas.add(fieldData);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(MessageFormat.format("RowData id = {0}, number = {1}", getId(), getNumber()));
        sb.append("\n fields: ");
        // Both sets must be non-null here.
        for (FieldData fieldData : getFieldDatas()) {
            sb.append("\n").append(fieldData);
        }
        sb.append("\n childRowDatas: ");
        for (ChildRowData childRowData : getChildRowDatas()) {
            sb.append("\n").append(childRowData);
        }
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        RowData clone = (RowData) super.clone();
        // super.clone is shallow. Clearing the id makes the copy a new entity, and both
        // collections are replaced below so the copy does not share them with the original. The
        // parent sheet reference is still shared.
        clone.setId(null);
        clone.xmlId = String.valueOf(System.identityHashCode(clone));

        // LinkedHashSet keeps the source iteration order. Each copied field points back at the row
        // copy; SheetData.clone later moves it to the new sheet.
        Set<FieldData> fieldDatas = new LinkedHashSet<>();
        for (FieldData fieldData : getFieldDatas()) {
            FieldData fclone = (FieldData) fieldData.clone();
            fieldDatas.add(fclone);
            fclone.setParentRowData(clone);
        }
        clone.setFieldDatas(fieldDatas);

        Set<ChildRowData> cloneChildren = new LinkedHashSet<>();
        for (ChildRowData childRowData : getChildRowDatas()) {
            ChildRowData cloneChild = (ChildRowData) childRowData.clone();
            cloneChildren.add(cloneChild);
            cloneChild.setRowData(clone);
        }
        clone.setChildRowDatas(cloneChildren);
        return clone;
    }

    
public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.JiBX_input_bindingFactory"
			+ "|com.epam.sono.business.entity.fnodata.JiBX_output_bindingFactory|";
	
	public static RowData JiBX_input_binding_newinstance_1_0(
			UnmarshallingContext uctx) throws JiBXException {
		return new RowData();
	}
	
	/**
	 * Generated by JiBX
	 *
	 */
	
	public final RowData JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext uctx)  throws JiBXException 
	{   
		// start unmarshalling attributes for class RowData
		uctx.pushTrackedObject((Object)this);
		String iValue;

		iValue = uctx.attributeText((String)null, "id", (String)null);
		// Assigns the field directly instead of calling setId, so xmlId keeps its identity-hash
		// value. A missing attribute leaves id null.
		this.id = (iValue==null ? (Long)null : new Long(iValue));

		uctx.popObject();
		return this;
	}
	/*end unmarshalAttr(UnmarshallingContext uctx)*/

	public final RowData JiBX_input_binding_unmarshal_1_0(UnmarshallingContext uctx)  throws JiBXException 
	{   
		// start unmarshalling content for class RowData
		uctx.pushObject((Object)this);
		    // Existing sets are reused. The casts need a HashSet or null, so the LinkedHashSet
		    // built by clone passes, but a TreeSet would fail.
		    HashSet x_fieldDatas = (HashSet)this.fieldDatas;
		    if(x_fieldDatas==null) x_fieldDatas = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(uctx);
		    this.fieldDatas = (Set)JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_41(x_fieldDatas, uctx);
		    HashSet x_childRowDatas = (HashSet)this.childRowDatas;
		    if(x_childRowDatas==null) x_childRowDatas = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(uctx);
		    this.childRowDatas = (Set)JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_43(x_childRowDatas, uctx);
		uctx.popObject();
		return this;                                              
	}
	/*end unmarshal(UnmarshallingContext uctx)*/
	
	public void unmarshal(IUnmarshallingContext ctx)  throws JiBXException 
	{   // unmarshal using correct unmarshaller from descendant of child class
		// 157 must stay equal to the value returned by JiBX_getIndex.
		ctx.getUnmarshaller(157).unmarshal(this, ctx);
	}
	
	/**
	 * Generated by JiBX
	 *
	 */
	
	public final void JiBX_output_binding_marshalAttr_1_0(MarshallingContext mctx)  throws JiBXException 
	{   // marshal attributes for class RowData
		mctx.pushObject((Object)this);

		// A null id is left out of the output, not written as an empty attribute.
		if(this.id != null)  mctx.attribute(0, "id", this.id.toString());

		mctx.popObject();
	}
	/*end marshalAttr(MarshallingContext mctx)*/

	public final void JiBX_output_binding_marshal_1_0(MarshallingContext mctx)  throws JiBXException 
	{   // marshal content for class RowData
		mctx.pushObject((Object)this);
		JiBX_MungeAdapter.JiBX_output_binding_marshal_1_65((Set)this.fieldDatas, (MarshallingContext)mctx);
		JiBX_MungeAdapter.JiBX_output_binding_marshal_1_67((Set)this.childRowDatas, (MarshallingContext)mctx);
		mctx.popObject();
	}
	/*end marshal(MarshallingContext mctx)*/
	
	public void marshal(IMarshallingContext ctx)  throws JiBXException 
	{   // marshal using correct marshaller from descendant of child class
		ctx.getMarshaller(157, "com.epam.sono.business.entity.fnodata.RowData").marshal(this, ctx);
	}
	/* (non-Javadoc)
	 * @see org.jibx.runtime.IMarshallable#JiBX_getIndex()
	 */
	public int JiBX_getIndex() {
		return 157;
	}
}

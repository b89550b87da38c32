/*
 * Maps one repeated group of sheets under a parent FormData to the SHEET_GROUP_DATA table, and to
 * XML through JAXB annotations and JiBX marshalling hooks. Child SheetData entries join through
 * addSheetData, which sets each child's back reference. The group number is not stored in the
 * object; it is computed from the group's position in the parent's list. Cloning copies the child
 * sheets too and gives the copy a fresh identity. The JiBX methods read and write the id attribute
 * and hand the sheet list to JiBX_MungeAdapter, and the binding is looked up by index 155.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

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

import org.hibernate.annotations.OrderBy;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Класс состоящий из зависимых сущностей несколько раз повторяющихся для разных учетных политик, пример формы - 300-В..<br/>
 */
@XmlType(name = "sheetGroupDataType", namespace = "http://schemas.example/app/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "sheetGroupData")
@Entity
@Table(name = "SHEET_GROUP_DATA")
public class SheetGroupData implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = 3729378459679566122L;

	/**
	 * Имя свойства: "Лист декларации" {@value}
	 */
	public static final String PROPERTY_SHEET_DATAS = "sheetDatas";

	public static final String PROPERTY_PARENT_FORM_DATA = "parentFormData";

	/**
	 * Список фабрик привязок JiBX для этого класса.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.JiBX_input_bindingFactory|com.epam.sono.business.entity.fnodata.JiBX_output_bindingFactory|";

    /**
	 * Идентификатор в документе
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(System.identityHashCode(this));

	/**
	 * Идентификатор - PK, NN.
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * @return @see #id.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "SHEET_GROUP_DATA_ID_GEN", sequenceName = "SEQ$SHEET_GROUP_DATA", allocationSize = 1)
	@GeneratedValue(generator = "SHEET_GROUP_DATA_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	/**
	 * @param id @see #id.
	 */
	public void setId(Long id) {
		this.id = id;
		// Rewrites the XML ID as simple class name plus id, so id 42 gives "SheetGroupData.42" and
		// null gives "SheetGroupData.null". Until this first runs, the XML ID is the identity hash
		// set at construction.
		this.xmlId = this.getClass().getSimpleName() + "." + id;
	}

	/**
	 * @return порядковый номер группы в родительской форме - NN.
	 */
	@Column(name = "SHEET_GROUP_NUMBER", nullable = false)
	public Integer getNumber() {
		// The value is the 0-based position in the parent's list, found with List.indexOf. Since
		// equals is not overridden here, the match is by identity. The third group yields 2, and a
		// group missing from the list yields -1. A null parent throws NullPointerException. The
		// NUMBER column is persisted from this result, which is why setNumber ignores its
		// argument.
		return this.parentFormData.getSheetGroupDatas().indexOf(this);
	}
	/**
	 * Номер вычисляется по позиции в родительской форме, переданное значение не сохраняется.
	 * @param number порядковый номер
	 */
	public void setNumber(Integer number) {
	}
    
	/**
	 * Головной экземпляр декларации. Кросс - ссылка на FormData.- NN, FK.
	 */
	@XmlAttribute(name = "parent-form-id", required = true)
	@XmlIDREF
	private FormData parentFormData;
	/**
	 * @return @see #parentFormData.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "FORM_ID", referencedColumnName = "ID", nullable = false)
	public FormData getParentFormData() {
		return parentFormData;
	}
	/**
	 * @param parentFormData @see #parentFormData.
	 */
	public void setParentFormData(FormData parentFormData) {
		this.parentFormData = parentFormData;
	}
    
    /**
     * Список листов декларации
     */
    @XmlElementWrapper(name = "sheetDatas", nillable = false)
    private List<SheetData> sheetDatas;
    
    /**
     * @return значение поля {@link SheetGroupData#sheetDatas}
     */
    @OneToMany(mappedBy = "parentSheetGroupData", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
    public List<SheetData> getSheetDatas() {
        // Stays null until setSheetDatas, addSheetData or unmarshalling supplies a list.
        return sheetDatas;
    }

    /**
     * @param sheetDatas значение поля {@link SheetGroupData#sheetDatas}
     */
    public void setSheetDatas(List<SheetData> sheetDatas) {
        this.sheetDatas = sheetDatas;
    }
    
    @Transient
    public boolean addSheetData(SheetData sheetData){
        // SheetData owns the relation (mappedBy), so the back reference must be set or the FORM
        // link is not written. A missing list is created before the parent is set.
        if (sheetDatas == null) {
            sheetDatas = new ArrayList<SheetData>();
        }
        sheetData.setParentSheetGroupData(this);
        return sheetDatas.add(sheetData);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getNumber needs parentFormData to be set, and the loop below needs a non-null sheet
        // list, so toString fails on a group with no parent or no sheet list.
        sb.append(MessageFormat.format("SheetGroupData id = {0}, number = {1}", getId(), getNumber()));
        sb.append("\n sheetDatas: ");
        for(SheetData sheetData : getSheetDatas()){
            sb.append("\n").append(sheetData);
        }
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException{
        // super.clone copies fields shallowly, so the copy shares parentFormData with the
        // original. It is not in the parent's list, though, so getNumber on it returns -1 until it
        // is added.
        SheetGroupData clone = (SheetGroupData)super.clone();
        // A null id lets persistence insert the copy as a new row. setId also sets xmlId to
        // "SheetGroupData.null", which the next line replaces so that each clone gets its own XML
        // ID.
        clone.setId(null);
        clone.xmlId = String.valueOf(System.identityHashCode(clone));
        List<SheetData> sheetDatas = new ArrayList<SheetData>();
        // Each child is cloned and pointed at the new group. Without this, the copied list would
        // still hold the original sheets, and they would still reference the original group.
        for(SheetData sheetData : this.getSheetDatas()){
            SheetData sclone = (SheetData)sheetData.clone();
            sclone.setParentSheetGroupData(clone); 
            sheetDatas.add(sclone);
        }
        clone.setSheetDatas(sheetDatas);
        return clone;
    }

    public static SheetGroupData JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new SheetGroupData();
    }

    public final SheetGroupData JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // A missing id attribute leaves id null. A non-numeric value makes new Long throw
        // NumberFormatException.
        String text = ctx.attributeText(null, "id", null);
        id = text == null ? null : new Long(text);
        ctx.popObject();
        return this;
    }

    public final SheetGroupData JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The existing list is reused when present; otherwise the adapter creates one. The adapter
        // then fills it from the child elements.
        ArrayList sheetDatas = (ArrayList) this.sheetDatas;
        if (sheetDatas == null) {
            sheetDatas = JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_newinstance_1_3(ctx);
        }
        this.sheetDatas = (List) JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_40(sheetDatas, ctx);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // The index 155 must match JiBX_getIndex and the index used in marshal, or a different
        // binding would be used.
        ctx.getUnmarshaller(155).unmarshal(this, ctx);
    }

    public final void JiBX_output_binding_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The attribute is written only for a non-null id, which pairs with the unmarshal side
        // reading an absent attribute as null.
        if (id != null) {
            ctx.attribute(0, "id", id.toString());
        }
        ctx.popObject();
    }

    public final void JiBX_output_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        JiBX_MungeAdapter.JiBX_output_binding_marshal_1_64(sheetDatas, ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // The marshaller is looked up by the same index 155 together with this class's fully
        // qualified name.
        ctx.getMarshaller(155, "com.epam.sono.business.entity.fnodata.SheetGroupData").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 155;
    }
}

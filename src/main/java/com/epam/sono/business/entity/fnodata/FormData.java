/*
 * Represents one named form inside a parent FnoData, stored in the FORM_DATA table through
 * annotated getters and carried as XML in two ways: JAXB annotations on the fields, and JiBX
 * marshal and unmarshal methods that read and write attributes and child groups. The form owns a
 * list of SheetGroupData children, and addSheetGroup links each child back to it before appending.
 * Its stored number is not a field but is computed from its position in the parent's form list.
 * The parent must therefore be set and must already hold this form before getNumber is read.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.OrderBy;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * FormData entity. Represents a separate form in FnoData.
 */

@SuppressWarnings("unused")

@NamedQueries({
    // Each query returns only form ids. The last two also require the FNO with the given
    // docVersion id and state 1. The third walks the main form's attachment forms and their
    // additional forms to find the form named as parent of the form with the given id.
    @NamedQuery(name = "FormData.findFormByDocumentIdAndFormName", query = "SELECT formData.id FROM FormData formData "
                                                                           + "WHERE formData.parentFnoData.documentId " +
                                                                           " =:docId AND formData.name =:name"),

    @NamedQuery(name = "FormData.findParentMainFormDataID", query = "SELECT formData.id FROM FormData formData, "
                                                                    + "FNO fno WHERE formData.parentFnoData.documentId = " +
                                                                    ":DocId AND "
                                                                    + "formData.name = "
                                                                    + "fno.mainForm.formName AND "
                                                                    + "fno.docVersion.id = :docVersionId AND "
                                                                    + "fno.state = 1"),

    @NamedQuery(name = "FormData.findParentAttFormDataID", query = "SELECT formData.id FROM FormData formData, FormData" +
                                                                    " "
                                                                    + "currFormData, FNO "
                                                                    + "fno, IN (fno.mainForm.attachmentForms)"
                                                                    + " attForm, IN (attForm.additionalForms) addForm " +
                                                                    "WHERE formData.parentFnoData.documentId = :DocId AND currFormData.id =:formDataID AND " +
                                                                    "addForm.formName = currFormData.name AND " +
                                                                    "addForm.parentForm.formName = formData.name AND " +
                                                                    "fno.docVersion.id = :docVersionId AND fno.state = 1")
})

@XmlType(name = "formDataType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "formData")
@Entity
@Table(name = "FORM_DATA")
public class FormData implements Identifiable, IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = -5276157451148626590L;

	// Holds the exact property name of the sheet group list, so it has to change together with
	// that field and its getter.
	public static final String PROPERTY_SHEET_GROUP_DATAS = "sheetGroupDatas";

	public static final String PROPERTY_PARENT_FNO_DATA = "parentFnoData";

	// Starts as the identity hash code, so a new form has an XML ID before it gets an entity id;
	// setId replaces it.
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(System.identityHashCode(this));

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "name", nillable = false)
	private String name;

	// Excluded from XML, and its getter is @Transient, so it lives only in memory. Zero means no
	// suffix in getNameWithMultipliedNumber.
	@XmlTransient
	private int multipliedNumber;

	// Written as the parent's XML ID rather than as a nested parent element.
	@XmlAttribute(name = "parent-id", required = true)
	@XmlIDREF
	private FnoData parentFnoData;

	// Stays null until it is set or filled by JiBX unmarshalling. addSheetGroup and toString throw
	// NullPointerException while it is null.
	@XmlElementWrapper(name = "sheetGroupDatas", nillable = true)
	private List<SheetGroupData> sheetGroupDatas;

	// Hidden from JAXB and transient for JPA, but still read and written as the JiBX attribute
	// localDbId.
	@XmlTransient
	private Long localDbId;

	// Lists the input and output binding factory class names, each enclosed by "|".
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.JiBX_input_bindingFactory|com.epam.sono.business.entity.fnodata.JiBX_output_bindingFactory|";
	
	
	/**
	 * Empty constructor, just for ability to create entity
	 */
	public FormData() {
	}

	// With allocation size 1, each insert draws exactly one value from SEQ$FORM_DATA.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "FORM_DATA_ID_GEN", sequenceName = "SEQ$FORM_DATA", allocationSize = 1)
	@GeneratedValue(generator = "FORM_DATA_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	/**
	 * Set property id. Set formData xmlID as entityName.id
	 * 
	 * @param id
	 */
	public void setId(Long id) {
		this.id = id;
		// Builds the XML ID from the simple class name: id 42 gives "FormData.42", and a null id
		// gives "FormData.null".
		xmlId = this.getClass().getSimpleName() + "." + id;
	}

	@Column(name = "NAME", nullable = false, length = 128)
	public String getName() {
		return name;
	}

	@Transient
	public String getNameWithMultipliedNumber() {
		// Name "F1" with multipliedNumber 2 gives "F1_2"; with 0 it gives plain "F1".
		return getName() + (getMultipliedNumber() != 0 ? "_" + getMultipliedNumber() : "");
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return form index number
	 */
	@Column(name = "FORM_NUMBER", nullable = false)
	public Integer getNumber() {
		// This value is persisted as FORM_NUMBER, so what is written depends on the list order at
		// flush time. setNumber ignores its argument, so a loaded value is always recomputed. It
		// is -1 if the parent list lacks this form, and a null parent throws.
		return parentFnoData.getFormDatas().indexOf(this); // .indexOf is 0-based
	}

	/**
	 * @param number -> Set form index number
	 */
	public void setNumber(Integer number) {
		// dummy for calculation in getNumber() method
	}

	@ManyToOne(optional = false)
	@JoinColumn(name = "FNO_ID", referencedColumnName = "ID", nullable = false)
	public FnoData getParentFnoData() {
		return parentFnoData;
	}

	public void setParentFnoData(FnoData parentFnoData) {
		this.parentFnoData = parentFnoData;
	}

	// Cascade ALL saves and removes the groups with the form. They are loaded eagerly by a
	// separate SELECT, ordered by id ascending.
	@OneToMany(mappedBy = "parentFormData", cascade = CascadeType.ALL, fetch =
			FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
	public List<SheetGroupData> getSheetGroupDatas() {
		return sheetGroupDatas;
	}

	public void setSheetGroupDatas(List<SheetGroupData> sheetGroupDatas) {
		this.sheetGroupDatas = sheetGroupDatas;
	}

	public boolean addSheetGroup(SheetGroupData sheetGroupData) {
		// Sets the owning side named in mappedBy first; without it the child would be saved with
		// no link to this form.
		sheetGroupData.setParentFormData(this);
		return sheetGroupDatas.add(sheetGroupData);
	}

	@Transient
	public Long getLocalDbId() {
		return localDbId;
	}

	public void setLocalDbId(Long localDbId) {
		this.localDbId = localDbId;
	}

	@Transient
	public int getMultipliedNumber() {
		return multipliedNumber;
	}

	public void setMultipliedNumber(int multipliedNumber) {
		this.multipliedNumber = multipliedNumber;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// MessageFormat applies locale number formatting to the Long id, so 12345 prints as
		// "12,345" in an English locale.
		sb.append(MessageFormat.format("FormData id = {0}, name = {1}", getId(), getName()));
		sb.append("\n sheetGroupDatas: ");
		for (final SheetGroupData sheetGroupData : getSheetGroupDatas()) {
			sb.append("\n").append(sheetGroupData);
		}
		return sb.toString();
	}

	// JiBX binding support

	public static FormData JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		// Called by the unmarshaller when it is given no existing object to fill.
		return new FormData();
	}

	public final FormData JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		// name is read with no default, while id and localDbId take a null default, so their
		// absence leaves those fields null.
		name = ctx.attributeText(null, "name");
		String idText = ctx.attributeText(null, "id", null);
		// Non-numeric text makes the Long constructor throw NumberFormatException.
		id = idText == null ? null : new Long(idText);
		String localDbIdText = ctx.attributeText(null, "localDbId", null);
		localDbId = localDbIdText == null ? null : new Long(localDbIdText);
		ctx.popObject();
		return this;
	}

	public final FormData JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// Reuses a list already present; it must be an ArrayList or null, or the cast fails.
		ArrayList groups = (ArrayList) this.sheetGroupDatas;
		if (groups == null) {
			groups = JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_newinstance_1_3(ctx);
		}
		// Fills the list from the child elements and stores the result back into the field.
		this.sheetGroupDatas = (List) JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_39(groups, ctx);
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Uses mapping index 154, the same value JiBX_getIndex returns.
		ctx.getUnmarshaller(154).unmarshal(this, ctx);
	}

	public final void JiBX_output_binding_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// name is always written; id and localDbId are written only when non-null, mirroring the
		// null defaults on input.
		MarshallingContext context = ctx.attribute(0, "name", name);
		if (id != null) {
			context = context.attribute(0, "id", id.toString());
		}
		if (localDbId != null) {
			context.attribute(0, "localDbId", localDbId.toString());
		}
		ctx.popObject();
	}

	public final void JiBX_output_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// Writes the sheet groups as element content after the attributes.
		JiBX_MungeAdapter.JiBX_output_binding_marshal_1_63(sheetGroupDatas, ctx);
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Looks up the marshaller by mapping index 154 and this class's fully qualified name.
		ctx.getMarshaller(154, "com.epam.sono.business.entity.fnodata.FormData").marshal(this, ctx);
	}

	public int JiBX_getIndex() {
		// Must match the index used in marshal and unmarshal for this class.
		return 154;
	}

}

/*
 * Sheet is a persistent layout page that owns fields, view items and rows and belongs to one sheet
 * group. It carries three mappings over one set of private fields: JPA/Hibernate through annotated
 * getters (property access, since @Id sits on getId), JAXB through field annotations, and JiBX
 * through hand-written binding methods. Width and height are kept as BigDecimal, exposed as Double
 * through transient getters and persisted through the separate *Value pairs. The add methods and
 * clone() set each child's back-reference to the owning sheet, and that back-reference is what
 * persists the link. The sheet's position is not stored independently but read from its index in
 * the group's sheet list.
 */
package com.epam.sono.business.entity.fnodom.layout;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.FieldAdapter;
import com.epam.sono.business.entity.common.mapping.adapters.fnodom.layout.ViewItemAdapter;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.util.NumberFormat;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.collection.PersistentBag;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "sheetType", namespace = "http://schemas.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="sheet")
@Entity
@Table(name = "SHEET")
public class Sheet implements Identifiable, Cloneable, Comparable<Sheet>, IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = 6087669181162594832L;
	
	/**
	 * Sheet extends Object without overriding hashCode, so a sheet that has no database id yet
	 * gets an XML ID from its identity hash code; setId later replaces it.
	 */
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(((Object)this).hashCode());
	
	/**
	 * Read and written by JPA only through getId/setId, since mapping annotations sit on the
	 * getters.
	 */
	@XmlAttribute(name="entity-id", required = true)
	private Long id;
	/**
	 * The adapter converts between the Field subtypes and their XML form; the set may be null as
	 * well as empty.
	 */
	@XmlElementWrapper(name = "fields", nillable = true)
	@XmlJavaTypeAdapter(FieldAdapter.class)
	private Set<Field> fields;
	
	@XmlElementWrapper(name = "viewItems", nillable = true)
	@XmlJavaTypeAdapter(ViewItemAdapter.class)
	private Set<ViewItem> viewItems;
	@XmlElementWrapper(name = "rows", nillable = true)
	private List<Row> rows;
	//BigDecimal для сохранения в БД в виде NUMBER
	@XmlAttribute(name = "width", required = false)
	private BigDecimal width;
	@XmlAttribute(name = "height", required = true)
	private BigDecimal height;
	@XmlElement(name="pageName", nillable = true)
	private String pageName;
	@XmlElement(name="originalPageName", nillable = true)
	private String originalPageName;
	@XmlElement(name = "title", nillable = true)
	private String title;
	@XmlAttribute(name = "title-code", required = false)
	private Long titleCode;
	/**
	 * One field backs two property pairs: getBrushcolor is transient, and getBrushColorValue maps
	 * it to the BRUSH_COLOR column.
	 */
	@XmlAttribute(name = "brush-color", required = false)
	private Integer brushcolor;
	
	/**
	 * Written as a reference to the group's XML ID rather than as a nested group element.
	 */
	@XmlAttribute(name = "sheet-group-id", required = true)
	@XmlIDREF
	private SheetGroup sheetGroup;
	
	@XmlElement(name = "orientationType", nillable = false)
	private SheetOrientationType orientationType;
	
	@XmlElement(name = "state", required = true)
	private ItemStateEnum state;
	
	/**
	 * The JiBX runtime reads this list to find the binding factories that know this class.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";
	
	/**
	 * With allocationSize 1, each inserted sheet takes exactly one value from SEQ$SHEET.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "SHEET_ID_GEN", sequenceName = "SEQ$SHEET", allocationSize = 1)
	@GeneratedValue(generator = "SHEET_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
		// Rebuilds the XML ID from the class name and id, e.g. id 42 gives "Sheet.42" and a null
		// id gives "Sheet.null".
		this.xmlId = ((Object)this).getClass().getSimpleName() + "." + id;
	}
	
	public void setFields(final Set<Field> fields) {
		this.fields = fields;
		
	}
	
	/**
	 * Field owns the foreign key (mappedBy "sheet"), so a field is linked only if its sheet is
	 * set; fields removed from this set are deleted as orphans.
	 */
	@Cascade({ CascadeType.DELETE_ORPHAN })
	@OneToMany(mappedBy = "sheet", cascade = { javax.persistence.CascadeType.ALL }, fetch = FetchType.EAGER)
	@Fetch(FetchMode.JOIN)
	public Set<Field> getFields() {
		return fields;
	}
	
	@Transient
	public void addField(final Field field) {
		// A null field is ignored; the set is created on first use and keeps insertion order, and
		// a field equal to one already held is not added twice.
		if (field != null) {
			field.setSheet(this);
			if (this.fields == null) {
				this.fields = new LinkedHashSet<Field>();
			}
			this.fields.add(field);
		}
	}

	public void setViewItems(final Set<ViewItem> viewItems) {
		this.viewItems = viewItems;		
	}	
	
	/**
	 * Loaded eagerly like fields, but with a separate select instead of a join.
	 */
	@Cascade({ CascadeType.DELETE_ORPHAN })
	@OneToMany(mappedBy = "sheet", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	public Set<ViewItem> getViewItems() {
		return viewItems;
	}
	
	@Transient
	public void addViewItem(final ViewItem viewItem) {
		// Unlike addField there is no null test, so the caller must pass a non-null item.
		viewItem.setSheet(this);
		if (this.viewItems == null) {
			this.viewItems = new LinkedHashSet<ViewItem>();
		}
		this.viewItems.add(viewItem);
	}

	/**
	 * Transient so JPA ignores it; the WIDTH column goes through getWidthValue on the same field.
	 */
	@Transient
	public Double getWidth() {
		Double result = null;
		if (width != null) {
			result = new Double(width.doubleValue());
		}
		return result;
	}

	public void setWidth(final Double width) {
		if (width == null) {
			this.width = null;
		} else {
			// new BigDecimal(double) keeps the exact binary value, e.g. 0.1 becomes
			// 0.1000000000000000055511151231257827..., not 0.1.
			this.width = new BigDecimal(width.doubleValue());
		}
	}

	@Transient
	public Double getHeight() {
		Double result = null;
		if (height != null) {
			result = new Double(height.doubleValue());
		}
		return result;
	}

	public void setHeight(final Double height) {
		if (height == null) {
			this.height = null;
		} else {
			this.height = new BigDecimal(height.doubleValue());
		}
	}
	
	/**
	 * Persistent view of the width field; changing it also changes what getWidth returns.
	 */
	@Column(name = "WIDTH", nullable = true)
	public BigDecimal getWidthValue() {
		return this.width;
	}

	public void setWidthValue(final BigDecimal width) {
		this.width = width;
	}

	@Column(name = "HEIGHT", nullable = true)
	public BigDecimal getHeightValue() {
		return this.height;
	}

	public void setHeightValue(final BigDecimal height) {
		this.height = height;
	}
	
	/**
	 * Writes the enum name to ORIENTATION alongside the ordinal in ORIENTATION_TYPE; a null
	 * orientation is reported as UNKNOWN.
	 */
	@Deprecated
	@Column(name = "ORIENTATION", length = 16)
	public String getOrientation() {
		String result;
		if (this.orientationType != null) {
			result = this.orientationType.name();
		} else {
			result = SheetOrientationType.UNKNOWN.name();
		}
		return result;
	}

	@Deprecated
	public void setOrientation(final String orientation) {
		// Enum.valueOf accepts only an exact constant name such as "UNKNOWN" and throws
		// IllegalArgumentException for any other text.
		SheetOrientationType orientationType = SheetOrientationType.valueOf(orientation);
		if (orientationType != null) {
			this.setOrientationType(orientationType);
		}
	}

	/**
	 * The constant's ordinal is stored as an integer, so reordering or inserting
	 * SheetOrientationType constants changes the meaning of rows already saved.
	 */
	@Enumerated(EnumType.ORDINAL)
	@Column(name = "ORIENTATION_TYPE", nullable = false)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.fnodom.layout.SheetOrientationType"),
			@Parameter(name = "mappingType", value = "integer"), })
	public SheetOrientationType getOrientationType() {
		return this.orientationType;
	}

	public void setOrientationType(final SheetOrientationType orientationType) {
		this.orientationType = orientationType;
	}

	@Column(name = "PAGE_NAME", nullable = false, length = 128)
	public String getPageName() {
		return pageName;
	}

	public void setPageName(final String pageName) {
		this.pageName = pageName;
	}
	
	@Column(name = "ORIGINAL_PAGE_NAME", nullable = true, length = 128)
	public String getOriginalPageName() {
		return originalPageName;
	}

	public void setOriginalPageName(final String originalPageName) {
		this.originalPageName = originalPageName;
	}

	/**
	 * Not stored in the database; only titleCode is persisted, and the title arrives through XML
	 * or the setter.
	 */
	@Transient
	public String getTitle() {
		return this.title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}
	
	@Column(name = "TITLE_CODE", nullable = true)
	public Long getTitleCode() {
		return titleCode;
	}

	public void setTitleCode(final Long titleCode) {
		this.titleCode = titleCode;
	}

	@Transient
	public Integer getBrushcolor() {
		return brushcolor;
	}

	public void setBrushcolor(final Integer brushcolor) {
		this.brushcolor = brushcolor;
	}

	/**
	 * Every saved sheet must reference a group; the join column cannot be null.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "SHEET_GROUP_ID", referencedColumnName = "ID", nullable = false)	
	public SheetGroup getSheetGroup() {
		return this.sheetGroup;
	}

	public void setSheetGroup(final SheetGroup sheetGroup) {
		this.sheetGroup = sheetGroup;
	}
	
	@Column(name = "BRUSH_COLOR", nullable = true)
	public Integer getBrushColorValue() {
		return this.brushcolor;
	}

	public void setBrushColorValue(final Integer brushColorValue) {
		this.brushcolor = brushColorValue;
	}
	
	/**
	 * Rows are a List loaded eagerly by join; Hibernate keeps it as a bag, so order is whatever
	 * the query returns.
	 */
	@Cascade({ CascadeType.DELETE_ORPHAN })
	@OneToMany(mappedBy = "sheet", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.JOIN)

	public List<Row> getRows() {
		return rows;
	}

	public void setRows(final List<Row> rows) {
		this.rows = rows;
	}
	
	@Transient
	public void addRow(final Row row){		
		// Links the row and each of its fields to this sheet but leaves this.fields unchanged, so
		// row fields are reachable only through their row.
		row.setSheet(this);
		if (row.getFields() != null) {
			for (Field f : row.getFields()) {
				f.setSheet(this);
			}
		}
		if (this.rows == null) {
			this.rows = new ArrayList<Row>();
		}
		this.rows.add(row);
	}
	
	/**
	 * The position equals the index in the group's list, compared by identity since equals is not
	 * overridden: the third sheet gives 2, no group or list gives 0, and a sheet missing from the
	 * list gives -1.
	 */
	@Column(name="SHEET_POSITION")
	public Integer getSheetPosition(){
		Integer result = 0;
		if (this.sheetGroup != null){
			List<Sheet> sheets = this.sheetGroup.getSheets();
			if (sheets != null){
				result = sheets.indexOf(this);
			}
		}
		return result;
	}
	
	public void setSheetPosition(final Integer sheetPosition){
		// the position is derived from the sheet group in getSheetPosition()
	}
	
	@Override
	public String toString() {
		// MessageFormat formats numeric arguments with locale grouping, so id 12345 shows as
		// "12,345" in an English locale.
		return MessageFormat.format(
				"Sheet [id = {0}, title = {1}, width = {2}, height = {3} "
				+ "\n fields = {4} \n viewItems: {5} \n rows: {6}  \n",
				this.getId(), this.getTitle(), this.getWidth(), this.getHeight(), this.getFields(), this.getViewItems(),
				this.getRows());
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone is shallow: scalar values and the sheetGroup reference are shared, so the
		// clone points to the same group without being in its sheet list.
		Sheet clone = (Sheet) super.clone();
		
		// копия не должна разделять ID и коллекции с оригиналом
		clone.setId(null);
		clone.setFields(new LinkedHashSet<Field>());
		clone.setRows(new ArrayList<Row>());
		clone.setViewItems(new LinkedHashSet<ViewItem>());
		
		// Only fields without a row are copied here; fields belonging to a row travel with the
		// cloned row in the next loop.
		for (Field field : this.getFields() != null ? this.getFields() : new LinkedHashSet<Field>()){
			if (field.getRow() == null){//строчные поля обработаются отдельно
				Field cloneField = (Field) field.clone();
				cloneField.setSheet(clone);
				clone.fields.add(cloneField);
			}			
		}
		
		// Each cloned row and any field it holds are re-pointed to the clone, so no copied child
		// still refers to the original sheet.
		for (Row r : this.getRows() != null ? this.getRows() : new ArrayList<Row>()) {
			Row cloneRow = (Row) r.clone();
			cloneRow.setSheet(clone);
			if (cloneRow.getFields() != null) {
				for (Field f : cloneRow.getFields()){
					f.setSheet(clone);
				}
			}			
			clone.rows.add(cloneRow);
		}
		
		// View items are cloned one by one and attached to the clone's new set.
		for (ViewItem viewItem : this.getViewItems() != null ? this.getViewItems() : new LinkedHashSet<ViewItem>()) {			
			ViewItem cloneViewItem = (ViewItem) viewItem.clone();
			cloneViewItem.setSheet(clone);
			clone.viewItems.add(cloneViewItem);
		}
		return clone;
	}
	
	@Override
	public int compareTo(final Sheet page) {
	    int result = 0;
	    // Ordering uses originalPageName only; if either side is null the result is 0, e.g. "A"
	    // against a null name compares equal.
	    if (this.getOriginalPageName() != null && page.getOriginalPageName() != null) {
	        result = this.getOriginalPageName().compareTo(page.getOriginalPageName());
	    }
	    return result;
	}
	
	/**
	 * State exists only in memory and XML; it is not persisted.
	 */
	@Transient
	public ItemStateEnum getState() {
		return state;
	}

	public void setState(final ItemStateEnum state) {
		this.state = state;
	}
	
	// JiBX binding support
	
	public static Sheet JiBX_fno_input_binding_newinstance_1_0(final UnmarshallingContext context) throws JiBXException {
		return new Sheet();
	}
	
	/**
	 * Reads the sheet element's attributes; the three-argument attributeText returns the given
	 * default, here null, when an attribute is absent, while orientation and pageName use the form
	 * that requires the attribute.
	 */
	public final Sheet JiBX_fno_input_binding_unmarshalAttr_1_0(final UnmarshallingContext context) throws JiBXException {
		// The tracked push must be matched by the popObject below before returning.
		context.pushTrackedObject(this);
		String widthText = context.attributeText(null, "width", null);
		// Width and height are parsed from their text directly, so "0.1" stays exactly 0.1, unlike
		// values passed through setWidth.
		this.width = widthText == null ? null : new BigDecimal(widthText);
		String heightText = context.attributeText(null, "height", null);
		this.height = heightText == null ? null : new BigDecimal(heightText);
		String orientationText = context.attributeText(null, "orientation");
		this.setOrientationType(orientationText == null ? null : SheetOrientationType.valueOf(orientationText));
		this.pageName = context.attributeText(null, "pageName");
		this.originalPageName = context.attributeText(null, "originalPageName", null);
		this.title = context.attributeText(null, "title", null);
		String titleCodeText = context.attributeText(null, "titleCode", null);
		this.titleCode = titleCodeText == null ? null : new Long(titleCodeText);
		String brushColorText = context.attributeText(null, "brushcolor", null);
		this.brushcolor = brushColorText == null ? null : new Integer(brushColorText);
		context.popObject();
		return this;
	}
	
	/**
	 * Reads up to three optional wrapper elements in the fixed order fields, viewItems, rows; a
	 * missing wrapper sets that collection to null, and an existing collection is reused instead
	 * of replaced.
	 */
	public final Sheet JiBX_fno_input_binding_unmarshal_1_0(final UnmarshallingContext context) throws JiBXException {
		context.pushObject(this);
		if (context.isAt(null, "fields")) {
			context.parsePastStartTag(null, "fields");
			Set fieldSet;
			// When none of the listed unmarshallers recognises the element at the current
			// position, an empty fields wrapper yields null rather than an empty set.
			if (!context.getUnmarshaller(71).isPresent(context)
					&& !context.getUnmarshaller(72).isPresent(context)
					&& !context.getUnmarshaller(73).isPresent(context)
					&& !context.getUnmarshaller(74).isPresent(context)
					&& !context.getUnmarshaller(76).isPresent(context)
					&& !context.getUnmarshaller(77).isPresent(context)
					&& !context.getUnmarshaller(78).isPresent(context)
					&& !context.getUnmarshaller(80).isPresent(context)) {
				fieldSet = null;
			} else {
				fieldSet = this.fields;
				if (fieldSet == null) {
					fieldSet = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_4(context);
				}
				fieldSet = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_9(fieldSet, context);
			}
			this.fields = fieldSet;
			context.parsePastCurrentEndTag(null, "fields");
		} else {
			this.fields = null;
		}
		if (context.isAt(null, "viewItems")) {
			context.parsePastStartTag(null, "viewItems");
			Set viewItemSet;
			if (!context.getUnmarshaller(84).isPresent(context)
					&& !context.getUnmarshaller(83).isPresent(context)
					&& !context.getUnmarshaller(85).isPresent(context)
					&& !context.getUnmarshaller(86).isPresent(context)) {
				viewItemSet = null;
			} else {
				viewItemSet = this.viewItems;
				if (viewItemSet == null) {
					viewItemSet = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_4(context);
				}
				viewItemSet = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_10(viewItemSet, context);
			}
			this.viewItems = viewItemSet;
			context.parsePastCurrentEndTag(null, "viewItems");
		} else {
			this.viewItems = null;
		}
		// Rows have no presence test, so an empty rows wrapper yields an empty list, not null.
		if (context.isAt(null, "rows")) {
			context.parsePastStartTag(null, "rows");
			List rowList = this.rows;
			if (rowList == null) {
				rowList = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(context);
			}
			this.rows = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_11(rowList, context);
			context.parsePastCurrentEndTag(null, "rows");
		} else {
			this.rows = null;
		}
		context.popObject();
		return this;
	}
	
	public void unmarshal(final IUnmarshallingContext context) throws JiBXException {
		// Delegates to the unmarshaller registered under this class's binding index, the same
		// value JiBX_getIndex returns.
		context.getUnmarshaller(68).unmarshal(this, context);
	}
	
	/**
	 * Writes the sheet's attributes, omitting optional ones that are null; orientation and
	 * pageName are always written, so orientationType must be set before marshalling.
	 */
	public final void JiBX_fno_output_binding_marshalAttr_1_0(final MarshallingContext context) throws JiBXException {
		context.pushObject(this);
		MarshallingContext attributes = context;
		if (this.width != null) {
			// Each attribute call returns the context, which is reassigned so the calls chain.
			attributes = attributes.attribute(0, "width", NumberFormat.roundBigDecimal(this.width));
		}
		if (this.height != null) {
			attributes = attributes.attribute(0, "height", NumberFormat.roundBigDecimal(this.height));
		}
		attributes = attributes.attribute(0, "orientation", this.orientationType.toString())
				.attribute(0, "pageName", this.pageName);
		if (this.originalPageName != null) {
			attributes = attributes.attribute(0, "originalPageName", this.originalPageName);
		}
		if (this.title != null) {
			attributes = attributes.attribute(0, "title", this.title);
		}
		if (this.titleCode != null) {
			attributes = attributes.attribute(0, "titleCode", this.titleCode.toString());
		}
		if (this.brushcolor != null) {
			attributes.attribute(0, "brushcolor", this.brushcolor.toString());
		}
		context.popObject();
	}
	
	/**
	 * A wrapper is written only for a non-null collection, so an empty fields set writes an empty
	 * wrapper that reads back as null, while empty rows read back as an empty list.
	 */
	public final void JiBX_fno_output_binding_marshal_1_0(final MarshallingContext context) throws JiBXException {
		context.pushObject(this);
		if (this.fields != null) {
			Set fieldSet = this.fields;
			context.startTag(0, "fields");
			JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_52(fieldSet, context);
			context.endTag(0, "fields");
		}
		if (this.viewItems != null) {
			Set viewItemSet = this.viewItems;
			context.startTag(0, "viewItems");
			JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_53(viewItemSet, context);
			context.endTag(0, "viewItems");
		}
		if (this.rows != null) {
			// rows of a loaded sheet are a Hibernate bag; a plain ArrayList, as set by clone() or
			// on a new sheet, is wrapped in a detached bag.
			PersistentBag rowBag = this.rows instanceof PersistentBag
					? (PersistentBag) this.rows : new PersistentBag(null, this.rows);
			context.startTag(0, "rows");
			JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_54(rowBag, context);
			context.endTag(0, "rows");
		}
		context.popObject();
	}
	
	public void marshal(final IMarshallingContext context) throws JiBXException {
		// The marshaller is looked up by the same index as the unmarshaller together with this
		// class's name.
		context.getMarshaller(68, "com.epam.sono.business.entity.fnodom.layout.Sheet").marshal(this, context);
	}
	
	public int JiBX_getIndex() {
		// Must agree with the index used in marshal and unmarshal, since the JiBX runtime reads it
		// to find this class's binding.
		return 68;
	}
}

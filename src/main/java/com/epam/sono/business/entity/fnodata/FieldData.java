/*
 * Maps one named string value in a form-data tree. Each FieldData belongs to a sheet and
 * optionally to a row or child row, and the named queries climb from sheet to sheet group, form
 * and FnoData up to the document, either to select fields or to sum their values for one document.
 * The class is bound to XML twice: JAXB reads the annotated fields directly and maps parent links
 * as ID references, while the JiBX hook methods write name and id as attributes and data as
 * element text. JPA mappings sit on the getters, so the provider uses property access.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import java.text.MessageFormat;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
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

/**
 * The SUM queries cast the string data to big_decimal, so a matching field holding non-numeric
 * text makes the cast fail in the database, and a match on no rows yields null rather than zero.
 * The test (form.id = :formDataId OR :formDataId is null) makes the form filter optional: binding
 * null matches every form of the document. selectFieldDataSumFromRow sums valueField over rows
 * containing a keyField equal to keyValue. The AnotherSheetRow variant matches on the pair of row
 * number and sheet group, so it reaches value fields on other sheets of the same group at the same
 * row number.
 */
@NamedQueries({
        // Returns FieldDataDto projections rather than managed entities, so changes to the results
        // are never flushed. selectSheetGroupsByFieldNameAndValue keeps only sheet-level fields,
        // those with no row, and returns sheet group ids in the shape that
        // selectFieldDataBySheetGroupsAndFieldNameAndValue takes as its :sheetGroupsId list.
        // findFieldDataByDocumentId starts from FnoData and filters on fno.documentId instead of
        // joining the document.
        @NamedQuery(name = "FieldData.selectFieldDataByFieldName",
                query = "SELECT NEW com.epam.sono.business.entity.fnodata.dto.FieldDataDto(field.id, field.name, field.data) " +
                        "FROM FieldData field " +
                        "INNER JOIN field.parentSheetData sheet " +
                        "INNER JOIN sheet.parentSheetGroupData sheet_group " +
                        "INNER JOIN sheet_group.parentFormData form " +
                        "INNER JOIN form.parentFnoData fno " +
                        "WHERE field.name =:name AND fno.document.id =:docId"),
        @NamedQuery(name = "FieldData.selectFieldDataByFieldNameAndDocIdAndFormDataId",
                query = "SELECT NEW com.epam.sono.business.entity.fnodata.dto.FieldDataDto(field.id, field.name, field.data) " +
                        "FROM FieldData field " +
                        "INNER JOIN field.parentSheetData sheet " +
                        "INNER JOIN sheet.parentSheetGroupData sheet_group " +
                        "INNER JOIN sheet_group.parentFormData form " +
                        "INNER JOIN form.parentFnoData fno " +
                        "WHERE field.name =:name AND fno.document.id =:docId AND form.id =:formDataId"),
        @NamedQuery(name = "FieldData.selectFieldDataBySheetAndFieldName",
                query = "SELECT SUM(CAST(field.data, big_decimal))  " +
                        "FROM FieldData field " +
                        "INNER JOIN field.parentSheetData sheet " +
                        "INNER JOIN sheet.parentSheetGroupData sheet_group " +
                        "INNER JOIN sheet_group.parentFormData form " +
                        "INNER JOIN form.parentFnoData fno " +
                        "WHERE sheet.name =:sheetName AND  field.name =:name AND fno.document.id =:docId"),
        @NamedQuery(name = "FieldData.selectFieldMaxDateBySheetAndFieldName",
                query = "SELECT field FROM FieldData field " +
                        "INNER JOIN field.parentSheetData sheet " +
                        "INNER JOIN sheet.parentSheetGroupData sheet_group " +
                        "INNER JOIN sheet_group.parentFormData form " +
                        "INNER JOIN form.parentFnoData fno " +
                        "WHERE sheet.name =:sheetName AND  field.name =:name AND fno.document.id =:docId"),
        @NamedQuery(name = "FieldData.selectFieldDataSumFromRow",
                query = "SELECT SUM(CAST(field.data, big_decimal)) " +
                        "FROM FieldData field " +
                        "WHERE field.name = :valueField AND field.parentRowData.id IN" +
                        " (SELECT row.id FROM FieldData field2" +
                        " INNER JOIN field2.parentRowData row" +
                        " INNER JOIN row.parentSheetData sheet" +
                        " INNER JOIN sheet.parentSheetGroupData sheet_group" +
                        " INNER JOIN sheet_group.parentFormData form" +
                        " INNER JOIN form.parentFnoData fno" +
                        " INNER JOIN fno.document doc" +
                        " WHERE field2.name = :keyField AND field2.data = :keyValue AND doc.id =:docId AND (form.id = :formDataId OR :formDataId is null))"),
        @NamedQuery(name = "FieldData.selectFieldDataSumFromAnotherSheetRow",
                query = "SELECT SUM(CAST(field.data, big_decimal))" +
                        " FROM FieldData field" +
                        " WHERE field.name = :valueField" +
                        " AND (field.parentRowData.number, field.parentSheetData.parentSheetGroupData) IN" +
                        " (SELECT field2.parentRowData.number, sheet_group FROM FieldData field2" +
                        " INNER JOIN field2.parentSheetData sheet" +
                        " INNER JOIN sheet.parentSheetGroupData sheet_group" +
                        " INNER JOIN sheet_group.parentFormData form" +
                        " INNER JOIN form.parentFnoData fno" +
                        " INNER JOIN fno.document doc" +
                        " WHERE field2.name =:keyField AND field2.data = :keyValue AND doc.id =:docId AND sheet.name = :keySheet AND (form.id = :formDataId OR :formDataId is null))"),
        @NamedQuery(name = "Field.findFieldsFromRowByNamesAndCondition",
                query = "SELECT NEW com.epam.sono.business.entity.avgprice.RowNameDataDto(field.parentRowData.number, field.name, field.data)" +
                        " FROM FieldData field" +
                        " WHERE field.name IN (:valueField, :groupByFieldName)" +
                        " AND (field.parentRowData.number, field.parentSheetData.parentSheetGroupData) IN" +
                        " (SELECT field2.parentRowData.number, sheet_group FROM FieldData field2" +
                        " INNER JOIN field2.parentSheetData sheet" +
                        " INNER JOIN sheet.parentSheetGroupData sheet_group" +
                        " INNER JOIN sheet_group.parentFormData form" +
                        " INNER JOIN form.parentFnoData fno" +
                        " INNER JOIN fno.document doc" +
                        " WHERE field2.name =:keyField AND field2.data = :keyValue AND doc.id =:docId)"),
        @NamedQuery(name = "FieldData.selectSheetGroupsByFieldNameAndValue",
                query = "SELECT  sheet_group.id " +
                        " FROM FieldData field" +
                        " INNER JOIN field.parentSheetData sheet" +
                        " INNER JOIN sheet.parentSheetGroupData sheet_group" +
                        " INNER JOIN sheet_group.parentFormData form" +
                        " INNER JOIN form.parentFnoData fno" +
                        " WHERE field.name =:keyField AND " +
                        " field.data =:keyValue AND fno.document.id =:docId AND field.parentRowData IS NULL AND (form.id = :formDataId or :formDataId is null)"),
        @NamedQuery(name = "FieldData.selectFieldDataBySheetGroupsAndFieldNameAndValue",
                query = "SELECT SUM(CAST(field.data, big_decimal))  " +
                        " FROM FieldData field" +
                        " INNER JOIN field.parentSheetData sheet" +
                        " INNER JOIN sheet.parentSheetGroupData sheet_group" +
                        " WHERE sheet_group.id IN (:sheetGroupsId) AND field.name =:valueField"),
        @NamedQuery(name = "FieldData.selectFieldDataByFieldNameAndSheetName",
                query = "SELECT field FROM FieldData field " +
                        "INNER JOIN field.parentSheetData sheet " +
                        "INNER JOIN sheet.parentSheetGroupData sheet_group " +
                        "INNER JOIN sheet_group.parentFormData form " +
                        "INNER JOIN form.parentFnoData fno " +
                        "INNER JOIN fno.document doc " +
                        "WHERE field.name =:name AND doc =:document AND sheet.name = :sheetName"),
        @NamedQuery(name = "FieldData.selectFieldDataByFieldNameAndFormDataIdAndSheetName",
                query = "SELECT field FROM FieldData field " +
                        "WHERE field.name = :name AND field.parentSheetData.parentSheetGroupData.parentFormData.id = :formDataId AND field.parentSheetData.name = :sheetName"),
        @NamedQuery(name = "FieldData.selectFieldDataByFieldNameAndFormDataId",
                query = "SELECT field FROM FieldData field " +
                        "WHERE field.name = :name AND field.parentSheetData.parentSheetGroupData.parentFormData.id = :formDataId"),
        @NamedQuery(name = "FieldData.findOnlyForSheet", query = "SELECT fd from FieldData fd WHERE fd.parentSheetData = :sheetData AND fd.parentRowData IS NULL"),
        @NamedQuery(name = "FieldData.findFieldDataByDocumentId", query = "SELECT new com.epam.sono.business.entity.NameData(field.name, field.data)" +
                " FROM FnoData fno" +
                " JOIN fno.formDatas form" +
                " JOIN form.sheetGroupDatas sgd" +
                " JOIN sgd.sheetDatas sd" +
                " JOIN sd.fieldDatas field" +
                " WHERE form.name = :attachmentFormCode AND fno.documentId = :documentId" +
                " AND field.name IN (:fieldsNames) ")
})
@XmlType(name = "fieldDataType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fieldData")
@Entity
@Table(name = "FIELD_DATA")
public class FieldData implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 2979480556422297667L;

    // String names of the mapped properties and of the data column, matching the getter names and
    // the DATA column on getData; renaming a property or column means changing these too.
    public static final String ENTITY_NAME = "fieldData";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_DATA = "data";
    public static final String PROPERTY_DATA_SQL_COLUMN = "DATA";
    public static final String PROPERTY_PARENT_SHEET_DATA = "parentSheetData";

    // With field-level JAXB access, these annotations rather than the getters drive XML binding,
    // while JPA ignores them because its own annotations are on the getters.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "name", nillable = false)
    private String name;

    @XmlElement(name = "data", nillable = true)
    private String data;

    // @XmlIDREF writes only the referenced sheet's XML ID into sheet-id, so SheetData must carry
    // an @XmlID and be present in the same document for unmarshalling to resolve the reference.
    @XmlAttribute(name = "sheet-id", required = true)
    @XmlIDREF
    private SheetData parentSheetData;

    // Row and child row links are optional in both XML and the database; a field with no row is a
    // sheet-level field, which is what findOnlyForSheet and the sheet-group query select.
    @XmlAttribute(name = "row-id", required = false)
    @XmlIDREF
    private RowData parentRowData;

    @XmlAttribute(name = "child-row-id", required = false)
    @XmlIDREF
    private ChildRowData parentChildRowData;

    // Lists the input and output binding factory class names between '|' separators; the JiBX
    // runtime reads this static field to find a binding factory for FieldData.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.JiBX_input_bindingFactory|com.epam.sono.business.entity.fnodata.JiBX_output_bindingFactory|";

    // The public no-arg constructor is what JPA, JAXB and the JiBX newinstance hook use to create
    // instances.
    public FieldData() {
    }

    // allocationSize 1 takes one value of SEQ$FIELD_DATA per insert.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "FIELD_DATA_ID_GEN",
            sequenceName = "SEQ$FIELD_DATA",
            allocationSize = 1)
    @GeneratedValue(generator = "FIELD_DATA_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "FIELD_NAME", nullable = false, length = 128)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Values of every kind are stored as text of up to 4000 characters; numeric use happens only
    // through the casts in the SUM queries.
    @Column(name = "DATA", nullable = true, length = 4000)
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    // optional = false together with nullable = false makes the sheet mandatory, so a FieldData
    // cannot be flushed without a parent sheet.
    @ManyToOne(optional = false)
    @JoinColumn(name = "SHEET_ID", referencedColumnName = "ID", nullable = false)
    public SheetData getParentSheetData() {
        return parentSheetData;
    }

    public void setParentSheetData(SheetData parentSheetData) {
        this.parentSheetData = parentSheetData;
    }

    // LINE_ID and LINE_CHILD_DATA_ID are nullable joins, and either may be null independently of
    // the other.
    @ManyToOne
    @JoinColumn(name = "LINE_ID", referencedColumnName = "ID")
    public RowData getParentRowData() {
        return parentRowData;
    }

    public void setParentRowData(RowData parentRowData) {
        this.parentRowData = parentRowData;
    }

    @ManyToOne
    @JoinColumn(name = "LINE_CHILD_DATA_ID", referencedColumnName = "ID")
    public ChildRowData getParentChildRowData() {
        return parentChildRowData;
    }

    public void setParentChildRowData(ChildRowData parentChildRowData) {
        this.parentChildRowData = parentChildRowData;
    }

    @Override
    public String toString() {
        // MessageFormat prints a null name or data as the text null.
        return MessageFormat.format("FieldData name: {0}, data: {1}", getName(), getData());
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same SheetData, RowData and
        // ChildRowData instances as the source.
        FieldData clone = (FieldData) super.clone();
        // Clearing the id makes the copy a new transient entity, so persisting it draws a fresh id
        // from the sequence instead of pointing at the source row.
        clone.setId(null);

        return clone;
    }

    // JiBX binding hooks: "name" and "id" are read/written as attributes, data as element content
    public static FieldData JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        // The JiBX unmarshaller calls this factory to create an empty FieldData before filling in
        // its attributes and content.
        return new FieldData();
    }

    public final FieldData JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Registers this instance as the object being built; the matching popObject must run so
        // the context stack stays balanced.
        ctx.pushTrackedObject(this);
        // Read without a default, unlike the id below.
        String nameText = ctx.attributeText(null, "name");
        if (nameText == null) {
            nameText = null;
        }
        name = nameText;
        // The three-argument form supplies null as the default, so an element with no id attribute
        // leaves id null. Text such as 42 becomes 42L, and non-numeric text throws
        // NumberFormatException from the Long constructor.
        String idText = ctx.attributeText(null, "id", null);
        id = idText == null ? null : new Long(idText);
        ctx.popObject();
        return this;
    }

    public final FieldData JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The element text becomes data as it stands, with no trimming done here.
        String content = ctx.parseContentText();
        if (content == null) {
            content = null;
        }
        data = content;
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Delegates to the unmarshaller registered under index 159, the same index JiBX_getIndex
        // returns; the two must stay equal.
        ctx.getUnmarshaller(159).unmarshal(this, ctx);
    }

    public final void JiBX_output_binding_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // name is always written; attribute returns the context so the optional id lands on the
        // same start tag.
        MarshallingContext context = ctx.attribute(0, "name", name);
        // id is written only when set, so a transient FieldData marshals without an id and reads
        // back with id null.
        if (id != null) {
            context.attribute(0, "id", id.toString());
        }
        ctx.popObject();
    }

    public final void JiBX_output_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Null data produces no element content at all.
        if (data != null) {
            ctx.content(data);
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller by the same index and by the class's full name.
        ctx.getMarshaller(159, "com.epam.sono.business.entity.fnodata.FieldData").marshal(this, ctx);
    }

    // Must return the index used in marshal and unmarshal so the runtime ties this class to its
    // binding.
    public int JiBX_getIndex() {
        return 159;
    }
}

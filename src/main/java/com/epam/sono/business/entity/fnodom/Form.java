/*
 * Models an abstract form of an FNO document that is both a JPA entity and an XML-bound object.
 * All subclasses share the FORM table and are told apart by the FORM_TYPE discriminator. The named
 * queries find form ids or names by walking from an FNO through its main form, its attachment
 * forms and their additional forms. Each form owns one SheetGroup: setSheetGroup links the group
 * back to the form, and clone copies the group so the copy gets its own. XML is handled two ways:
 * JAXB reads the annotated fields, while the JiBX methods at the end read and write their own
 * attribute names and pass the sheet group to the mapping with index 67.
 */
package com.epam.sono.business.entity.fnodom;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;

import java.text.MessageFormat;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Each IN clause is an inner join over a collection. So FormIDByDocIDandFormName returns rows only
 * for FNOs whose main form has an attachment form with at least one additional form, even when the
 * name matches the main form itself; each row holds three ids, one per level.
 * findMainFormTitleCodeByCodeAndVersion is the only query that ignores the FNO state.
 */
@NamedQueries(value = { //
        @NamedQuery(name = "MainFormIDByDocIDandFormName", query = "SELECT form.id FROM FNO fno, IN (fno.mainForm) form " + //
                "WHERE form.formName = :name AND fno.docVersion.id = :docVersionId AND fno.state = :state"), //
        @NamedQuery(name = "AttachedFormIDByDocIDandFormName", query = "SELECT form.id FROM FNO fno, IN (fno.mainForm.attachmentForms) form " + //
                "WHERE form.formName = :name AND fno.docVersion.id = :docVersionId AND fno.state = :state"), //
        @NamedQuery(name = "AdditionalFormIDByDocIDandFormName", query = "SELECT form.id FROM FNO fno, IN (fno.mainForm.attachmentForms) attForm, IN (attForm.additionalForms) form " + //
                "WHERE form.formName = :name AND fno.docVersion.id = :docVersionId AND fno.state = :state"), //
        @NamedQuery(name = "FormIDByDocIDandFormName", query = "SELECT mForm.id, attForm.id, addForm.id FROM FNO fno, IN (fno.mainForm) mForm, IN (fno.mainForm.attachmentForms) attForm, IN (attForm.additionalForms) addForm " + //
                "WHERE (mForm.formName = :name OR attForm.formName = :name OR addForm.formName = :name) " + //
                "AND fno.docVersion.id = :docVersionId AND fno.state = :state"), //
        @NamedQuery(name = "findAttachFormsByCodeAndVersion", query = "SELECT attForm.formName FROM FNO fno, IN (fno.mainForm) mForm, IN (fno.mainForm.attachmentForms) attForm " + //
                "WHERE fno.docVersion.doc.code = :fnoCode AND fno.docVersion.version = :fnoVersion AND fno.state = :fnoState " + //
                "AND attForm.largeForm = :isFormLarge"), //
        @NamedQuery(name = "findMainFormByCodeAndVersion", query = "SELECT mForm.formName FROM FNO fno, IN (fno.mainForm) mForm " + //
                "WHERE fno.docVersion.doc.code = :fnoCode AND fno.docVersion.version = :fnoVersion AND fno.state = :fnoState " + //
                "AND mForm.largeForm = :isFormLarge"), //
        @NamedQuery(name = "findMainFormTitleCodeByCodeAndVersion", query = "SELECT mForm.titleCode FROM FNO fno, IN (fno.mainForm) mForm " + //
                "WHERE fno.docVersion.doc.code = :fnoCode AND fno.docVersion.version = :fnoVersion ") //
})
@XmlType(name = "formType", namespace = "http://repo.example/forms/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "form")
@Entity
@Table(name = "FORM")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "FORM_TYPE", discriminatorType = DiscriminatorType.STRING, length = 16)
public abstract class Form implements Identifiable, Cloneable {

    // Labels for the three form kinds; each fits within the 16-character limit of the FORM_TYPE
    // discriminator column.
    public static final String FORM_TYPE_MAIN = "MAIN";
    public static final String FORM_TYPE_ATTACHMENT = "ATTACHMENT";
    public static final String FORM_TYPE_ADDITIONAL = "ADDITIONAL";
    // This runs during construction, while code, formName and title are still null. So with Form's
    // own hashCode a new instance starts with id 7 ^ 17 ^ 31 = 9, until setId replaces it.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(this.hashCode());
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlAttribute(name = "code", required = true)
    private String code;
    @XmlAttribute(name = "contains-dups", required = true)
    private boolean containsDuplicatePages;
    @XmlElement(name = "sheetGroup", nillable = false)
    private SheetGroup sheetGroup;
    @XmlElement(name = "title", nillable = true)
    private String title;
    @XmlAttribute(name = "title-code", required = false)
    private Long titleCode;
    @XmlElement(name = "formName", nillable = false)
    private String formName;
    // Not persisted and not written by JAXB or JiBX; it feeds only getNameWithMultipliedNumber and
    // equals.
    @XmlTransient
    private int multipliedNumber;
    @XmlElement(name = "originalFormName", nillable = true)
    private String originalFormName;
    // Defaults to FALSE, and setLargeForm maps null back to FALSE, so the unboxing in isLargeForm
    // does not meet null through those paths.
    @XmlElement(name = "largeForm", nillable = false)
    private Boolean largeForm = Boolean.FALSE;
    @XmlAttribute(name = "descr-code", required = false)
    private Long descriptionCode;
    @XmlElement(name = "description", nillable = true)
    private String description;
    @XmlElement(name = "state", nillable = true)
    private ItemStateEnum state;

    // Also rebuilds xmlId as the simple class name, a dot and the id: a MainForm given id 42 gets
    // "MainForm.42", and the null id set by clone gives "MainForm.null". Because the JPA
    // annotations sit on getters, the provider uses property access and goes through this setter
    // when loading.
    public void setId(Long id) {
        this.id = id;
        this.xmlId = getClass().getSimpleName() + "." + id;
    }

    // With allocationSize 1, each insert takes exactly one value from SEQ$FORM, and no block of
    // ids is reserved ahead.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FORM_ID_GEN", sequenceName = "SEQ$FORM", allocationSize = 1)
    @GeneratedValue(generator = "FORM_ID_GEN", strategy = GenerationType.SEQUENCE)
    @Override
    public Long getId() {
        return id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "CODE", nullable = false)
    public String getCode() {
        return code;
    }

    @Column(name = "DUPLICATE_PAGES", nullable = false)
    public boolean isContainsDuplicatePages() {
        return containsDuplicatePages;
    }

    public void setContainsDuplicatePages(boolean containsDuplicatePages) {
        this.containsDuplicatePages = containsDuplicatePages;
    }

    // The sheet group is saved and deleted together with the form, and a group detached from it is
    // removed as an orphan. optional=false and the not-null join column require every stored form
    // to have a group.
    @Cascade(value = { CascadeType.DELETE_ORPHAN })
    @OneToOne(optional = false, cascade = javax.persistence.CascadeType.ALL)
    @JoinColumn(name = "SHEET_GROUP_ID", referencedColumnName = "ID", nullable = false)
    public SheetGroup getSheetGroup() {
        return sheetGroup;
    }

    // A null argument throws NullPointerException before the field changes. The back-reference is
    // set only here, so code that assigns the field directly, as the JiBX unmarshal method does,
    // skips it.
    public void setSheetGroup(SheetGroup sheetGroup) {
        sheetGroup.setParentForm(this);
        this.sheetGroup = sheetGroup;
    }

    // Only the numeric titleCode is stored in the database; the title text lives in memory and XML
    // only, and the same holds for the description below.
    @Transient
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Column(name = "TITLE_CODE", nullable = true)
    public Long getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(Long titleCode) {
        this.titleCode = titleCode;
    }

    @Transient
    public String getDescripton() {
        return description;
    }

    public void setDescripton(String description) {
        this.description = description;
    }

    @Column(name = "DESCRIPTION_CODE", nullable = true)
    public Long getDescriptonCode() {
        return descriptionCode;
    }

    public void setDescriptonCode(Long descriptionCode) {
        this.descriptionCode = descriptionCode;
    }

    @Column(name = "FORM_NAME", nullable = false, length = 128)
    public String getFormName() {
        return formName;
    }

    // Example: formName "F2" with multipliedNumber 0 gives "F2", and with 3 gives "F2_3".
    @Transient
    public String getNameWithMultipliedNumber() {
        return formName + (multipliedNumber == 0 ? "" : "_" + multipliedNumber);
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    @Column(name = "ORIGINAL_FORM_NAME", nullable = true, length = 128)
    public String getOriginalFormName() {
        return originalFormName;
    }

    public void setOriginalFormName(String originalFormName) {
        this.originalFormName = originalFormName;
    }

    @Column(name = "LARGE_FORM")
    public boolean isLargeForm() {
        return largeForm;
    }

    public void setLargeForm(Boolean largeForm) {
        this.largeForm = largeForm == null ? Boolean.FALSE : largeForm;
    }

    @Transient
    public int getMultipliedNumber() {
        return multipliedNumber;
    }

    public void setMultipliedNumber(int multipliedNumber) {
        this.multipliedNumber = multipliedNumber;
    }

    // Sets the code and derives formName from it through the subclass rule; calling setCode alone
    // leaves formName as it was.
    public void defineCode(String code) {
        setCode(code);
        formName = formatFormName(code);
    }

    // Subclass rule that turns a code into the form name.
    protected abstract String formatFormName(String code);

    @Override
    public String toString() {
        // MessageFormat applies locale number formatting, so an id of 12345 may print as "12,345".
        // The sheet group is printed through its own toString.
        return MessageFormat.format(
                "Form [id = {0}, code = {1}, title = {2}, formName = {3}, originalFormName = {4}, titleCode = {5}, largeForm = {6}, SheetGroup = {7}] ", //
                getId(), getCode(), getTitle(), getFormName(), getOriginalFormName(), getTitleCode(), isLargeForm(), getSheetGroup());
    }

    // Object.clone makes a shallow copy, so the sheet group is cloned separately to keep the two
    // forms from sharing it. Clearing the id lets the copy be stored as a new row, and
    // setSheetGroup points the copied group at the copy. A null sheet group throws
    // NullPointerException.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Form cloneForm = (Form) super.clone();
        SheetGroup cloneSheetGroup = (SheetGroup) getSheetGroup().clone();

        cloneForm.setId(null);
        cloneForm.setSheetGroup(cloneSheetGroup);
        return cloneForm;
    }

    public static final String FORM_PREFIX = "form_";
    public static final String FORM_DOT_SEPARATOR = "\\.";
    public static final String FORM_UNDERLINE_SEPARATOR = "_";
    public static final String FORM_ZERO_CLUTTER = "0";
    public static final String FORM_DOUBLE_ZERO_CLUTTER = "00";

    // Example: "form_1_20" loses its prefix to become "1_20", then turns into "1.20". A null code
    // throws NullPointerException.
    public String formatFormCode(String code) {
        // replaceFirst treats the prefix as a regular expression and removes its first match
        // wherever it occurs, not only at the start.
        String newCode = code.replaceFirst(FORM_PREFIX, "");
        // The replacement text is a backslash followed by a dot, which replaceAll reads as an
        // escaped literal dot.
        newCode = newCode.replaceAll(FORM_UNDERLINE_SEPARATOR, FORM_DOT_SEPARATOR);
        return newCode;
    }

    // Requires the exact same runtime class, so forms of different subclasses never match. id,
    // titleCode and the sheet group are not compared.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass())
            return false;

        Form other = (Form) obj;
        return nullSafeMatch(code, other.code) && nullSafeMatch(formName, other.formName) && nullSafeMatch(title, other.title)
                && multipliedNumber == other.multipliedNumber;
    }

    private boolean nullSafeMatch(Object my, Object other) {
        return my == null ? other == null : my.equals(other);
    }

    // Uses code, formName and title, a subset of what equals compares, so equal forms hash alike;
    // 7, 17 and 31 are used for null fields. These fields are mutable, so changing them while the
    // form is held in a hash-based collection makes it unfindable there.
    @Override
    public int hashCode() {
        return (code != null ? code.hashCode() : 7) ^ //
                (formName != null ? formName.hashCode() : 17) ^ //
                (title != null ? title.hashCode() : 31);
    }

    @Transient
    public boolean isRowClonable() {
        // True only when the first sheet exists and has at least one row; later sheets are not
        // checked. A null sheet group throws NullPointerException.
        if (this.getSheetGroup().getSheets() != null && this.getSheetGroup().getSheets().size() > 0) {
            return this.getSheetGroup().getSheets().get(0).getRows() != null ? this.getSheetGroup().getSheets().get(0).getRows().size() > 0 : false;
        }
        return false;
    }
    
    @Transient
    public ItemStateEnum getState() {
        return state;
    }
    
    public void setState(ItemStateEnum state) {
        this.state = state;
    }
    
    // Sheets are skipped when the group or its list is null, and nothing below sheet level is
    // changed here.
    public void setRecursiveSavedState() {
        this.state = ItemStateEnum.SAVED;
        if (this.getSheetGroup() != null && this.getSheetGroup().getSheets() != null) {
            for (Sheet sheet : this.getSheetGroup().getSheets()) {
                sheet.setState(ItemStateEnum.SAVED);
            }
        }
    }

    private static final long serialVersionUID = 8185494704700671531L;
// The JiBX runtime reads this list of binding factory names to find the input and output bindings
// for this class.
public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

// Reads attributes from the current start tag. code and formName are read without a default, so
// the context throws when either is missing; the rest are optional. The names differ from the JAXB
// ones, for example containsDuplicatePages rather than contains-dups.
public final Form JiBX_fno_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
  {
    String codeText = ctx.attributeText(null, "code");
    if (codeText == null) codeText = null;
    code = codeText;
    // A missing attribute reads as false.
    containsDuplicatePages = ctx.attributeBoolean(null, "containsDuplicatePages", false);
    String titleText = ctx.attributeText(null, "title", null);
    if (titleText == null) titleText = null;
    title = titleText;
    String titleCodeText = ctx.attributeText(null, "titleCode", null);
    // Text that is not a whole number makes new Long throw NumberFormatException; descriptionCode
    // below behaves the same way.
    titleCode = titleCodeText == null ? null : new Long(titleCodeText);
    String formNameText = ctx.attributeText(null, "formName");
    if (formNameText == null) formNameText = null;
    formName = formNameText;
    String originalFormNameText = ctx.attributeText(null, "originalFormName", null);
    if (originalFormNameText == null) originalFormNameText = null;
    originalFormName = originalFormNameText;
    String largeFormText = ctx.attributeText(null, "isLargeForm", null);
    // Goes through setLargeForm, so a missing attribute yields FALSE. new Boolean gives true only
    // for "true", in any letter case.
    this.setLargeForm(largeFormText == null ? null : new Boolean(largeFormText));
    String descriptionCodeText = ctx.attributeText(null, "descriptionCode", null);
    descriptionCode = descriptionCodeText == null ? null : new Long(descriptionCodeText);
    String descriptionText = ctx.attributeText(null, "description", null);
    if (descriptionText == null) descriptionText = null;
    description = descriptionText;
    return this;
  }

// Reads the child content. The mapping with index 67 unmarshals the sheet group and receives the
// current group as the object to fill. The result is stored directly in the field, not through
// setSheetGroup.
public final Form JiBX_fno_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
  {
    SheetGroup currentSheetGroup = sheetGroup;
    sheetGroup = (SheetGroup)((IUnmarshallingContext)ctx).getUnmarshaller(67).unmarshal(currentSheetGroup, ctx);
    return this;
  }

// Writes code and formName unconditionally, and every other attribute only when it carries a
// value. containsDuplicatePages appears only when true, which the input side reads back as false
// when absent. id, multipliedNumber and state are not written, so they are lost in a JiBX round
// trip.
public final void JiBX_fno_output_binding_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
  {
    ctx = ctx.attribute(0, "code", code);
    boolean duplicatePages = containsDuplicatePages;
    if (duplicatePages) ctx = ctx.attribute(0, "containsDuplicatePages", Utility.serializeBoolean(duplicatePages));
    if (title != null) ctx = ctx.attribute(0, "title", title);
    if (titleCode != null) ctx = ctx.attribute(0, "titleCode", titleCode.toString());
    ctx = ctx.attribute(0, "formName", formName);
    if (originalFormName != null) ctx = ctx.attribute(0, "originalFormName", originalFormName);
    // Since largeForm defaults to FALSE, this attribute normally appears as "true" or "false".
    if (largeForm != null) ctx = ctx.attribute(0, "isLargeForm", largeForm.toString());
    if (descriptionCode != null) ctx = ctx.attribute(0, "descriptionCode", descriptionCode.toString());
    if (description != null) ctx.attribute(0, "description", description);
  }

// Writes the sheet group through mapping index 67, the same index used when reading.
public final void JiBX_fno_output_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException
  {
    SheetGroup currentSheetGroup = sheetGroup;
    ((IMarshallingContext)ctx).getMarshaller(67, "com.epam.sono.business.entity.fnodom.layout.SheetGroup").marshal(currentSheetGroup, ctx);
  }
}

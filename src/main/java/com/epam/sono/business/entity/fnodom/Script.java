/*
 * Holds one field-evaluation script as a Hibernate entity in table SCRIPT, with JAXB annotations
 * on the fields and JiBX read and write methods alongside. Persistence goes through the getters,
 * so isDeleted, uiPosition and state, whose getters are @Transient, are never stored. Equality and
 * hashing look only at field, originalFieldname, script and type, so id, the parent FNO and the
 * referenced-field set play no part. For JiBX, attributes (field, originalFieldName, type) and
 * child elements (script, originalCode, fields) are handled by separate methods, and both public
 * entry points hand off to the handler registered under index 92.
 */
package com.epam.sono.business.entity.fnodom;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.CollectionOfElements;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Represents script for evaluating the value of a field.
 */
@XmlType(name = "scriptType", namespace = "http://repo.example/project/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "script")
@Entity
@Table(name = "SCRIPT")
public class Script implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = -41841046758662746L;

    /**
     * Same text as the enum constant name ScriptType.CHECK, not its token check-proc;
     * CALC_SCRIPT_TYPE below follows the same pattern.
     */
    public static final String CHECK_SCRIPT_TYPE = "CHECK";

    public static final String CALC_SCRIPT_TYPE = "CALC";

    @XmlTransient
    private boolean isDeleted = false;

    /**
     * Memory-only ordering value starting at 0, handled like isDeleted: not in XML, not persisted,
     * not compared.
     */
    @XmlTransient
    private int uiPosition = 0;

    /**
     * Required entity-id attribute in XML; in the database the value comes from sequence
     * SEQ$SCRIPT.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "field", nillable = false)
    private String field;

    @XmlElement(name = "originalFieldname", nillable = true)
    private String originalFieldname;

    @XmlElement(name = "type", nillable = false)
    private String type;

    @XmlElement(name = "script", nillable = true)
    private String script;

    /**
     * JAXB writes the parent as an IDREF, the parent's XML id value rather than a nested copy.
     */
    @XmlAttribute(name = "parent-fno-id", required = true)
    @XmlIDREF
    private FNO fno;

    /**
     * Second mapping of FNO_ID, read-only for Hibernate (insertable and updatable false): setting
     * it alone never changes the stored parent link, setFno does.
     */
    @XmlAttribute(name = "fno-id", required = true)
    private Long fnoId;

    /**
     * Names kept in table SCRIPT_FIELDS keyed by SCRIPT_ID, loaded eagerly with a subselect; may
     * be null on a new instance or after XML input without a fields element.
     */
    @XmlElementWrapper(name = "fields", nillable = true)
    private Set<String> fields;

    @XmlElement(name = "originalCode", nillable = true)
    private String originalCode;

    @XmlElement(name = "state", nillable = true)
    private ItemStateEnum state;

    /**
     * No-arg constructor needed by Hibernate and JAXB; the JiBX factory method below calls it too.
     */
    public Script() {
    }

    /**
     * Original script for field presented in a source form,
     * must be in accordance to specified script language
     *
     * @return original script
     */
    @Lob
    @Column(name = "ORIGINAL_SCRIPT_SOURCE", nullable = true)
    public String getOriginalCode() {
        return originalCode;
    }

    public void setOriginalCode(String code) {
        this.originalCode = code;
    }

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SCRIPT_ID_GEN", sequenceName = "SEQ$SCRIPT", allocationSize = 1)
    @GeneratedValue(generator = "SCRIPT_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        // Assigned by Hibernate from SEQ$SCRIPT, one sequence value per new id (allocationSize 1);
        // a fresh instance or a clone holds null here.
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "FIELD_NAME", nullable = false, length = 128)
    public String getField() {
        // FIELD_NAME is mandatory and at most 128 characters; ORIGINAL_FIELD_NAME has the same
        // limit but may be null.
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    @Column(name = "ORIGINAL_FIELD_NAME", nullable = true, length = 128)
    public String getOriginalFieldname() {
        return originalFieldname;
    }

    public void setOriginalFieldname(String originalFieldname) {
        this.originalFieldname = originalFieldname;
    }

    @Column(name = "SCRIPT_TYPE", nullable = false, length = 16)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Lob
    @Column(name = "SCRIPT_SOURCE", nullable = false)
    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    @Deprecated
    @ManyToOne()
    @JoinColumn(name = "FNO_ID", referencedColumnName = "ID", nullable = false)
    public FNO getFno() {
        // Although @Deprecated, this is the only writable mapping of the non-null FNO_ID column,
        // so a new script needs setFno before insert.
        return fno;
    }

    public void setFno(FNO fno) {
        this.fno = fno;
    }

    @Column(name = "FNO_ID", insertable = false, updatable = false, nullable = false)
    public Long getFnoId() {
        return fnoId;
    }

    public void setFnoId(Long fnoId) {
        this.fnoId = fnoId;
    }

    @CollectionOfElements(fetch = FetchType.EAGER)
    @JoinTable(name = "SCRIPT_FIELDS", joinColumns = {
        @JoinColumn(name = "SCRIPT_ID", nullable = false)
    })
    @Fetch(FetchMode.SUBSELECT)
    public Set<String> getFields() {
        // Returns the held set itself, so a caller changing it changes the entity's collection.
        return fields;
    }

    public void setFields(Set<String> fields) {
        this.fields = fields;
    }

    @Transient
    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(final boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Transient
    public int getUIPosition() {
        return uiPosition;
    }

    public void setUIPosition(final int uiPosition) {
        this.uiPosition = uiPosition;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field shallowly, so the copy shares fno and state with this
        // instance.
        Script clone = (Script) super.clone();
        // With a null id the copy is not tied to this row's key.
        clone.setId(null);

        // A new LinkedHashSet keeps the source order and stops the copy sharing the original's
        // set, which may be a Hibernate collection; a null source set becomes an empty set, not
        // null.
        Set<String> cloneFields = new LinkedHashSet<String>();
        if (this.getFields() != null) {
            for (String field : this.getFields()) {
                cloneFields.add(field);
            }
        }
        clone.setFields(cloneFields);

        return clone;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Built from the same four properties equals compares, so equal scripts hash alike; two
        // unsaved scripts with equal field, originalFieldname, script and type occupy one slot in
        // a HashSet.
        result = prime * result + ((getField() == null) ? 0 : getField().hashCode());
        result = prime * result + ((getOriginalFieldname() == null) ? 0 : getOriginalFieldname().hashCode());
        result = prime * result + ((getScript() == null) ? 0 : getScript().hashCode());
        result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so an instance of a subclass never equals a Script.
        if (getClass() != obj.getClass())
            return false;
        Script other = (Script) obj;
        // Each property is compared null-safely: two nulls match, null against a value does not.
        if (getField() == null) {
            if (other.getField() != null)
                return false;
        } else if (!getField().equals(other.getField()))
            return false;
        if (getOriginalFieldname() == null) {
            if (other.getOriginalFieldname() != null)
                return false;
        } else if (!getOriginalFieldname().equals(other.getOriginalFieldname()))
            return false;
        if (getScript() == null) {
            if (other.getScript() != null)
                return false;
        } else if (!getScript().equals(other.getScript()))
            return false;
        if (getType() == null) {
            if (other.getType() != null)
                return false;
        } else if (!getType().equals(other.getType()))
            return false;
        return true;
    }

    @Transient
    public ItemStateEnum getState() {
        return state;
    }
    public void setState(ItemStateEnum state) {
        this.state = state;
    }

    /**
     * Regular expression for one or more digits in single quotes, for example '42'.
     */
    public static final String MESSAGE_CODE_PATTERN = "'\\d+'";
    /**
     * Pipe-delimited list, with a pipe at each end, naming the input and output binding factory
     * classes.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory"
            + "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    public static Script JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        return new Script();
    }

    public final Script JiBX_fno_input_binding_unmarshalAttr_1_0
        (UnmarshallingContext ctx) throws JiBXException {

        // Tracked push paired with the popObject at the end; the two must stay balanced.
        ctx.pushTrackedObject(this);

        // With a null default, attributeText returns null for an absent attribute, so a missing
        // attribute clears the field; the ternary passes the value through unchanged.
        String given = ctx.attributeText
            (null, "field", null);
        String var__field = given == null ? null : given;
        given = ctx.attributeText
            (null, "originalFieldName", null);
        String var__originalFieldname = given == null ? null : given;
        given = ctx.attributeText
            (null, "type", null);
        String var__type = given == null ? null : given;

        // Fields are assigned only after all three reads, so a JiBXException during reading leaves
        // them untouched.
        this.field = var__field;
        this.originalFieldname = var__originalFieldname;
        this.type = var__type;
        ctx.popObject();
        return this;
    }

    public final Script JiBX_fno_input_binding_unmarshal_1_0
        (UnmarshallingContext ctx) throws JiBXException {

        ctx.pushObject(this);

        // Child elements are read in the order script, originalCode, fields, each optional with a
        // null default; the output method writes them in this order.
        String given = ctx.parseElementText
            (null, "script", null);
        String var__script = given == null ? null : given;
        given = ctx.parseElementText
            (null, "originalCode", null);
        String var__originalCode = given == null ? null : given;
        Set var__fields;
        if (ctx.isAt(null, "fields")) {

            ctx.parsePastStartTag(null, "fields");
            // An existing set is reused and handed to the adapter to fill; the adapter's factory
            // makes a new one only when fields is null.
            var__fields = this.fields;
            Set JiBX_var__fields_tmp;
            if (var__fields == null) {
                JiBX_var__fields_tmp = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_4(ctx);
            } else {
                JiBX_var__fields_tmp = var__fields;
            }
            Set JiBX_var__fields_tmp_0;
            JiBX_var__fields_tmp_0 = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_15(JiBX_var__fields_tmp, ctx);

            var__fields = JiBX_var__fields_tmp_0;
            ctx.parsePastCurrentEndTag(null, "fields");
        } else {
            // No fields element means fields becomes null, replacing any set held before.
            var__fields = (Set)null;
        }

        this.script = var__script;
        this.originalCode = var__originalCode;
        this.fields = var__fields;
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext uctx)
        throws JiBXException
    {
        // 92 is the value JiBX_getIndex returns; the registered unmarshaller performs the actual
        // reading.
        IUnmarshaller un = uctx.getUnmarshaller(92);
        un.unmarshal(this, uctx);
    }

    public final void JiBX_fno_output_binding_marshalAttr_1_0
        (MarshallingContext ctx) throws JiBXException {

        ctx.pushObject(this);
        MarshallingContext _graphCtx0 = ctx;

        // Null values emit no attribute, and the reader turns an absent attribute back into null,
        // so nulls round-trip.
        if (this.field!= null)
            _graphCtx0 = _graphCtx0.attribute(0, "field", this.field);
        if (this.originalFieldname!= null)
            _graphCtx0 = _graphCtx0.attribute(0, "originalFieldName", this.originalFieldname);
        if (this.type!= null)
            _graphCtx0.attribute(0, "type", this.type);
        ctx.popObject();
    }

    public final void JiBX_fno_output_binding_marshal_1_0
        (MarshallingContext ctx) throws JiBXException {

        ctx.pushObject(this);
        MarshallingContext _graphCtx0 = ctx;

        if (this.script!= null)
            _graphCtx0 = _graphCtx0.element(0, "script", this.script);
        if (this.originalCode!= null)
            _graphCtx0.element(0, "originalCode", this.originalCode);
        if (this.fields!= null) {
            // A plain set is wrapped in a PersistentSet with no session, so the adapter always
            // receives that type; a set already of that type passes as is.
            PersistentSet _iter = this.fields instanceof PersistentSet
                ? (PersistentSet)this.fields : new PersistentSet(null, this.fields);
            // The fields wrapper is written for any non-null set, even an empty one; a null set
            // gives no element, which input maps back to null.
            ctx.startTag(0, "fields");
            JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_58(_iter, ctx);
            ctx.endTag(0, "fields");
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext mctx)
        throws JiBXException
    {
        // Looked up by the same index 92 plus this class's name.
        IMarshaller m = mctx.getMarshaller(92, "com.epam.sono.business.entity.fnodom.Script");
        m.marshal(this, mctx);
    }

    public int JiBX_getIndex() { return 92; }
}

/*
 * Reference row of TAB_DOC_KIND that maps a document code and optional version to a kind string
 * and an optional INIS code, usable both as a JPA entity and as a JiBX-bound XML element. The
 * named queries select or delete the rows for a code whose version either matches or is null.
 * clone produces an unsaved copy to insert as a new row. The JiBX methods read and write the four
 * values as XML attributes, leaving out version and inisValue when they are null.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Document kind (NF form).
 *
 */
@NamedQueries({
    // Rows with a null version match every version of the code; results are ordered by version,
    // and the delete removes both the version-specific and the version-less rows for the code.
    @NamedQuery(name = DocumentKind.QUERY_FIND_DOC_KINDS, query = "SELECT f FROM DocumentKind f WHERE f.code =:" + DocumentKind.PARAM_CODE + " AND (f.version =:" + DocumentKind.PARAM_VERSION + " OR f.version IS NULL) ORDER BY f.version"),
    @NamedQuery(name = DocumentKind.QUERY_FIND_SPECIFIED_DOC_KINDS, query = "SELECT f FROM DocumentKind f WHERE f.code =:" + DocumentKind.PARAM_CODE + " AND (f.version =:" + DocumentKind.PARAM_VERSION + " OR f.version IS NULL) AND f.docKind =:" + DocumentKind.PARAM_DOC_KIND + " ORDER BY f.version"),
    @NamedQuery(name = DocumentKind.QUERY_DELETE_DOC_KINDS, query = "DELETE DocumentKind f WHERE f.code =:" + DocumentKind.PARAM_CODE + " AND (f.version =:" + DocumentKind.PARAM_VERSION + " OR f.version IS NULL)"),
})
@Entity
@Table(name = "TAB_DOC_KIND")
public class DocumentKind implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {

    /**
     * Automatically generated unique id.
     */
    private Long id;

    /**
     * Document code.
     */
    private String code;

    /**
     * Document version code.
     */
    private Integer version;

    /**
     * Document NF version code.
     */
    private String docKind;

    /**
     * Debt INIS code.
     */
    private Long inisValue;

    private static final long serialVersionUID = -6257157276523897633L;

    // Queries.
    // ---------------------------------------------------------------------------------------------------------

    public static final String QUERY_FIND_DOC_KINDS = "DocumentKind.findDocKinds";

    public static final String QUERY_FIND_SPECIFIED_DOC_KINDS = "DocumentKind.findSpecifiedDocKind";

    public static final String QUERY_DELETE_DOC_KINDS = "DocumentKind.deleteDocKinds";

    // Parameter names spliced into the query strings above; values set on a query must use these
    // same names.
    public static final String PARAM_CODE = "code";

    public static final String PARAM_VERSION = "version";

    public static final String PARAM_DOC_KIND = "docKind";

    // clone substitutes this when docKind is null, because the DOC_KIND column is mapped nullable
    // = false.
    public static final String DEFAULT_DOC_KIND = "00000000000000000000";

    public static final Long DEFAULT_INIS_CODE = 1L;

    // Lists the input and output binding factory classes between '|' separators, so the JiBX
    // runtime can locate this class's bindings.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    public DocumentKind() {
        super();
    }

    /**
     * Id.
     *
     * @return the id
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAB_DOC_KIND_SEQ", sequenceName = "SEQ$TAB_DOC_KIND", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAB_DOC_KIND_SEQ")
    public Long getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id
     *            the new id
     */
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Document code.
     *
     * @return the code
     */
    @Column(name = "CODE", nullable = false)
    public String getCode() {
        return code;
    }

    /**
     * Sets the code.
     *
     * @param code
     *            the new code
     */
    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * Document version code.
     *
     * @return the version
     */
    @Column(name = "VERSION", nullable = true)
    public Integer getVersion() {
        return version;
    }

    /**
     * Sets the version.
     *
     * @param version
     *            the new version
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    /**
     * Document NF version code.
     *
     * @return the docKind
     */
    @Column(name = "DOC_KIND", nullable = false)
    public String getDocKind() {
        return docKind;
    }

    /**
     * Sets the docKind.
     *
     * @param docKind
     *            the new docKind
     */
    public void setDocKind(final String docKind) {
        this.docKind = docKind;
    }

    /**
     * Gets the INIS value.
     *
     * @return the inisValue
     */
    @Column(name = "INIS_CODE", nullable = true)
    public Long getInisValue() {
        return inisValue;
    }

    /**
     * Sets the INIS value.
     *
     * @param inisValue
     *            the INIS value
     */
    public void setInisValue(final Long inisValue) {
        this.inisValue = inisValue;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public DocumentKind clone() throws CloneNotSupportedException {
        // super.clone makes a field-by-field copy, and clearing id makes the copy persist as a new
        // row with a fresh sequence value. Example: a source with version 3 and a null docKind
        // yields a clone with a null id, version 3 and docKind DEFAULT_DOC_KIND.
        final DocumentKind documentKindClone = (DocumentKind) super.clone();
        documentKindClone.setId(null);
        documentKindClone.setCode(this.code);
        documentKindClone.setVersion(this.version);
        if (this.docKind != null) {
            documentKindClone.setDocKind(this.docKind);
        } else {
            documentKindClone.setDocKind(DEFAULT_DOC_KIND);
        }
        documentKindClone.setInisValue(this.inisValue);
        return documentKindClone;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return info("toString:");
    }

    // Builds a one-line description prefixed by the caller's tag; code is not included. For
    // example, info("x") on id 5 with the other fields null gives "xDocumentKind
    // [TAB_DOC_KIND]:id=[5], version=[null], docKind=[null], inisCode=[null]."
    public String info(final String where) {
        final StringBuilder sb = new StringBuilder(where);
        sb.append("DocumentKind [TAB_DOC_KIND]:");
        sb.append("id=[");
        sb.append(this.id);
        sb.append("], version=[");
        sb.append(this.version);
        sb.append("], docKind=[");
        sb.append(this.docKind);
        sb.append("], inisCode=[");
        sb.append(this.inisValue);
        sb.append("].");
        return sb.toString();
    }

    // for JiBX
    // ---------------------------------------------------------------------------------------------------------
    public static DocumentKind JiBX_fno_input_binding_newinstance_1_0(final UnmarshallingContext ctx) throws JiBXException {
        // Factory that the input binding calls to create the instance before its attributes are
        // filled in.
        return new DocumentKind();
    }

    public final DocumentKind JiBX_fno_input_binding_unmarshalAttr_1_0(final UnmarshallingContext ctx) throws JiBXException {
        // This push and the popObject below must stay paired so that the context's object stack is
        // left as it was found.
        ctx.pushTrackedObject(this);
        // code and kind use the two-argument form, which JiBX treats as required, while version
        // and inisValue pass a null default, so a missing attribute leaves the field null.
        final String codeText = ctx.attributeText(null, "code");
        this.code = codeText == null ? null : codeText;
        final String versionText = ctx.attributeText(null, "version", null);
        // Non-numeric text makes the Integer constructor throw NumberFormatException, and the Long
        // parse for inisValue below does the same.
        this.version = versionText == null ? null : new Integer(versionText);
        final String kindText = ctx.attributeText(null, "kind");
        this.docKind = kindText == null ? null : kindText;
        final String inisText = ctx.attributeText(null, "inisValue", null);
        this.inisValue = inisText == null ? null : new Long(inisText);
        ctx.popObject();
        return this;
    }

    public void unmarshal(final IUnmarshallingContext ctx) throws JiBXException {
        // The index 98 must equal JiBX_getIndex and the marshal index, since the runtime looks up
        // this class's unmarshaller and marshaller by it.
        ctx.getUnmarshaller(98).unmarshal(this, ctx);
    }

    public final void JiBX_fno_output_binding_marshalAttr_1_0(final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // code and kind are always written, while version and inisValue are written only when
        // non-null; this matches the optional reads above, so a null version survives a round trip
        // as an absent attribute.
        MarshallingContext mCtx = ctx.attribute(0, "code", this.code);
        if (this.version != null) {
            mCtx = mCtx.attribute(0, "version", this.version.toString());
        }
        mCtx = mCtx.attribute(0, "kind", this.docKind);
        if (this.inisValue != null) {
            mCtx.attribute(0, "inisValue", this.inisValue.toString());
        }
        ctx.popObject();
    }

    public void marshal(final IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(98, "com.epam.sono.business.entity.fnodata.DocumentKind").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 98;
    }

}

/*
 * Maps rows of the FNO table through Hibernate, using property access because the mapping
 * annotations sit on the getters. Each row links to an optional, lazily loaded TabDocVersion and a
 * required, eagerly loaded main FormStructureInfo. code and fnoName have no getters, so they are
 * not persisted; the named query fills them from the linked document through the four-argument
 * constructor. The class is also bound for JAXB by field.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.TabDocVersion;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;

@NamedQueries({
        // The constructor expression needs a public constructor whose parameters match the SELECT
        // list in order and type. The path f.docVersion.doc is an inner join, so an FNO without a
        // doc version returns no row.
        @NamedQuery(name = FnoStructureInfo.FNO_STRUCTURE_CONSTR_M, query = "SELECT new com.epam.sono.business.entity.fnodom.transfer.FnoStructureInfo(f.id, d.code, d.docDesc, f.mainForm) "
                + "FROM FnoStructureInfo f  JOIN f.docVersion.doc AS d WHERE f.id = :" + FnoStructureInfo.PARAM_FNO_ID)
})
@XmlRootElement(name = "fnoStructureInfo")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fnoStructureInfoType", namespace = "http://svn.example/sono/business/entity/fnodom")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "FNO")
public class FnoStructureInfo implements Identifiable, Cloneable {

    private static final long serialVersionUID = 8661045841503337021L;

    public static final String FNO_STRUCTURE_CONSTR_M = "fnoStructureConstrM";
    public static final String FNO_STRUCTURE_CONSTR = "fnoStructureConstr";
    public static final String FNO_STRUCTURE_SHEETS = "fnoStructureSheets";
    public static final String FNO_STRUCTURE = "fnoStructure";
    // Must be the parameter name passed to setParameter when running the query above, because the
    // query text is built from this constant.
    public static final String PARAM_FNO_ID = "id";

    private TabDocVersion docVersion;
    private Long id;
    private String code;
    private String fnoName;
    private FormStructureInfo mainForm;

    public FnoStructureInfo() {
    }

    public FnoStructureInfo(Long id, String code) {
        this.id = id;
        this.code = code;
    }

    // Used by the named query: docDesc becomes fnoName, and mf, the loaded FormStructureInfo,
    // becomes mainForm.
    public FnoStructureInfo(Long id, String code, String docDesc, FormStructureInfo mf) {
        this.id = id;
        this.code = code;
        this.fnoName = docDesc;
        mainForm = mf;
    }

    public FnoStructureInfo(Long id, String code, String docDesc, Long mfId, String mfCode, Long mfTitleCode, Long mfSheetGroupId) {
        this.id = id;
        this.code = code;
        this.fnoName = docDesc;
    }

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    // Lazily loaded and nullable; merge, persist and refresh cascade to the version, but remove
    // does not.
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH}, fetch = FetchType.LAZY)
    @JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = true)
    public TabDocVersion getDocVersion() {
        return docVersion;
    }

    // optional = false and a non-null MAIN_FORM_ID mean every FNO row must reference a form. All
    // operations cascade to it, and the form is fetched together with the FNO.
    @Cascade(org.hibernate.annotations.CascadeType.PERSIST)
    @OneToOne(cascade = CascadeType.ALL, optional = false, fetch = FetchType.EAGER)
    @JoinColumn(name = "MAIN_FORM_ID", referencedColumnName = "ID", nullable = false)
    public FormStructureInfo getMainForm() {
        return mainForm;
    }

    // Dereferences mainForm, so it throws NullPointerException when no main form is set, as after
    // the no-argument or two-argument constructor.
    @Transient
    public String infoFull(String where) {
        StringBuilder sb = new StringBuilder();
        sb.append("FnoStructureInfo in ").append(where).append(": id[").append(id)
                .append("],").append("code[").append(code).append("],")
                .append("name[").append(fnoName).append("],")
                .append("mainForm[").append(mainForm.infoFull("in FNO-STR")).append("].")
                .append("\n docVersion[").append(docVersion).append("],");
        return sb.toString();
    }

    @Transient
    public void setId(Long id) {
        this.id = id;
    }

    public void setDocVersion(TabDocVersion docVersion) {
        this.docVersion = docVersion;
    }

    public void setMainForm(FormStructureInfo mainFormStructure) {
        mainForm = mainFormStructure;
    }
}

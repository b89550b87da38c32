/*
 * JPA entity for one person row in REQ_INIS_IN_AINFO_PERSON, filled from an XML person element
 * through the JiBX runtime and tied to its owning register. The object must be on the element's
 * start tag when JiBX_input_binding_unmarshalAttr_1_0 is called, so it can read the rnn and
 * iin_bin attributes; JiBX_input_binding_unmarshal_1_0 then reads the child elements: data items,
 * founders, directors and two optional extended-info records. Only rnn is persisted, while iin_bin
 * lives only in memory. Through IinBinHolder the person exposes both values as a single entry
 * named "iin", and updateIinBinData writes corrected values back from that entry.
 */
package com.epam.sono.business.entity.integration.ingoing.ainfo;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_INIS_IN_AINFO_PERSON")
public class InisInAinfoPerson implements Serializable, IinBinHolder {

    private static final long serialVersionUID = -2606449036614710955L;
    /**
     * Same text as the dataSet property behind getDataSet, so it can name that association
     * wherever a property name is needed.
     */
    public static final String PROPERTY_DATUM = "dataSet";

    private Long id;
    private InisInAinfoRegister register;
    private Set<InisInAinfoData> dataSet;
    private String rnn;
    private String iin_bin;
    private List<InisInAinfoFounder> founders;
    private List<InisInAinfoDirector> directors;
    private InisInAinfoFalseTpExtendedInfo falseTpExtendedInfo;
    private InisInAinfoStateRegistryExcludeExtendedInfo stateRegistryExcludeExtendedInfo;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_IN_AINFO_PERSON_GEN", sequenceName = "SEQ$REQ_INIS_IN_AINFO_PERSON", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_IN_AINFO_PERSON_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Many persons share one register. REGISTER_ID is non-null, so setRegister must be called
     * before persisting. With PERSIST cascade, persisting a person also persists a register that
     * is still new.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public InisInAinfoRegister getRegister() {
        return register;
    }

    public void setRegister(InisInAinfoRegister register) {
        this.register = register;
    }

    /**
     * Inverse side mapped by InisInAinfoData.person, so the foreign key is written only if each
     * data item references this person itself. Adding an item to this set alone does not link it.
     */
    @OneToMany(mappedBy = "person", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<InisInAinfoData> getDataSet() {
        return dataSet;
    }

    public void setDataSet(Set<InisInAinfoData> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * The column is non-null, but unmarshalling copies the attribute unchanged. A person element
     * without rnn therefore leaves null here and is rejected when flushed, unless rnn is set
     * first.
     */
    @Column(name = "RNN", nullable = false)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @Transient
    public String getIin_bin() {
        return iin_bin;
    }

    public void setIin_bin(String iin_bin) {
        this.iin_bin = iin_bin;
    }

    /**
     * Loaded lazily, unlike dataSet. toString reads this list, so printing a detached person can
     * touch an uninitialised collection.
     */
    @OneToMany(mappedBy = "person", cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
    public List<InisInAinfoFounder> getFounders() {
        return founders;
    }

    public void setFounders(List<InisInAinfoFounder> founders) {
        this.founders = founders;
    }

    @OneToMany(mappedBy = "person", cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
    public List<InisInAinfoDirector> getDirectors() {
        return directors;
    }

    public void setDirectors(List<InisInAinfoDirector> directors) {
        this.directors = directors;
    }

    /**
     * Optional link. This side owns the nullable RIIA_FALSE_TP_ID column, so null simply means the
     * element was absent.
     */
    @OneToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "RIIA_FALSE_TP_ID", referencedColumnName = "ID")
    public InisInAinfoFalseTpExtendedInfo getFalseTpExtendedInfo() {
        return falseTpExtendedInfo;
    }

    public void setFalseTpExtendedInfo(InisInAinfoFalseTpExtendedInfo falseTpExtendedInfo) {
        this.falseTpExtendedInfo = falseTpExtendedInfo;
    }

    @OneToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "RIIA_REG_EXCL_ID", referencedColumnName = "ID")
    public InisInAinfoStateRegistryExcludeExtendedInfo getStateRegistryExcludeExtendedInfo() {
        return stateRegistryExcludeExtendedInfo;
    }

    public void setStateRegistryExcludeExtendedInfo(InisInAinfoStateRegistryExcludeExtendedInfo stateRegistryExcludeExtendedInfo) {
        this.stateRegistryExcludeExtendedInfo = stateRegistryExcludeExtendedInfo;
    }

    @Override
    public String toString() {
        // Starts with Object's identity string from super.toString. Collections are rendered
        // through StringUtil.toStringTab, and the register is left out.
        final StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(id);
        sb.append("\ndataSet=").append(StringUtil.toStringTab(dataSet));
        sb.append("\nrnn=").append(rnn);
        sb.append("\niin_bin=").append(iin_bin);
        sb.append("\nfounders=").append(StringUtil.toStringTab(founders));
        sb.append("\ndirectors=").append(StringUtil.toStringTab(directors));
        sb.append("\nfalseTpExtendedInfo=")
                .append(falseTpExtendedInfo);
        sb.append("\nstateRegistryExcludeExtendedInfo=")
                .append(stateRegistryExcludeExtendedInfo);
        sb.append("\n}");
        return sb.toString();
    }

    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        // Builds a fresh list holding one entry that pairs rnn with iin_bin under the name "iin".
        // updateIinBinData looks for that same name, so the two must stay in step.
        List<IinBinData> lst = new ArrayList<IinBinData>();
        lst.add(new IinBinData("iin", rnn, iin_bin));
        return lst;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
        // Entries with any other name are ignored, and each flag acts on its own. For example, an
        // "iin" entry with updateRnn true and updateIin false replaces only rnn. A null list
        // throws NullPointerException from the for-each.
        for (IinBinData value : data) {
            if ("iin".equals(value.name)) {
                if (value.updateRnn) {
                    this.setRnn(value.rnn);
                }
                if (value.updateIin) {
                    this.setIin_bin(value.iin);
                }
            }
        }
    }

    @Override
    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // A person has no nested holders and reports this as null rather than an empty collection,
        // so callers walking holders must check for null.
        return null;
    }

    /**
     * Static factory the JiBX runtime calls when no existing person object is supplied.
     */
    public static InisInAinfoPerson JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new InisInAinfoPerson();
    }

    public final InisInAinfoPerson JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Makes this person the current tracked object while attributes are read. The matching
        // popObject below must run before returning.
        ctx.pushTrackedObject(this);
        // Uses the three-argument form with a null default, so a missing attribute gives null
        // instead of an error. The same holds for iin_bin below.
        String rnnText = ctx.attributeText(null, "rnn", null);
        if (rnnText == null) {
            rnnText = null;
        }
        rnn = rnnText;
        String iinBinText = ctx.attributeText(null, "iin_bin", null);
        if (iinBinText == null) {
            iinBinText = null;
        }
        iin_bin = iinBinText;
        ctx.popObject();
        return this;
    }

    public final InisInAinfoPerson JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Pushes this object for the content pass, and popObject at the end balances it.
        ctx.pushObject(this);
        // marks which child elements have already been read
        boolean[] seen = new boolean[5];
        // Reads children in any order until it meets an element that matches none of the five
        // names. The seen slots are: 0 ainfodata, 1 founders, 2 directors, 3 falseTpExtendedInfo,
        // 4 stateRegistryExcludeExtendedInfo.
        while (true) {
            // ainfodata items have no wrapper element. The adapter consumes the run of them into
            // an existing set, or into a new one when dataSet is still null.
            if (ctx.isAt(null, "ainfodata")) {
                if (seen[0]) {
                    // A second run of ainfodata after other elements counts as a duplicate and
                    // throws.
                    ctx.throwNameException("Duplicate element ", null,
                            "(unknown name, position 0 in binding structure)");
                }
                seen[0] = true;
                Set dataSet = this.dataSet;
                if (dataSet == null) {
                    dataSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
                }
                this.dataSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_90(dataSet, ctx);
                continue;
            }
            if (ctx.isAt(null, "founders")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "founders");
                }
                seen[1] = true;
                // founders is a wrapper: its start tag is skipped, the adapter reads the items,
                // and the end tag is then consumed. directors below follows the same pattern.
                ctx.parsePastStartTag(null, "founders");
                List founders = this.founders;
                if (founders == null) {
                    founders = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
                }
                this.founders = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_91(founders, ctx);
                ctx.parsePastCurrentEndTag(null, "founders");
                continue;
            }
            if (ctx.isAt(null, "directors")) {
                if (seen[2]) {
                    ctx.throwNameException("Duplicate element ", null, "directors");
                }
                seen[2] = true;
                ctx.parsePastStartTag(null, "directors");
                List directors = this.directors;
                if (directors == null) {
                    directors = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
                }
                this.directors = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_92(directors, ctx);
                ctx.parsePastCurrentEndTag(null, "directors");
                continue;
            }
            if (ctx.isAt(null, "falseTpExtendedInfo")) {
                if (seen[3]) {
                    ctx.throwNameException("Duplicate element ", null, "falseTpExtendedInfo");
                }
                seen[3] = true;
                if (ctx.isAt(null, "falseTpExtendedInfo")) {
                    // Only attributes are read from this element. They must be taken while the
                    // parser is on the start tag, before parsePastStartTag moves on; then the
                    // closing tag is consumed.
                    ctx.parseToStartTag(null, "falseTpExtendedInfo");
                    InisInAinfoFalseTpExtendedInfo falseTpExtendedInfo = this.falseTpExtendedInfo;
                    if (falseTpExtendedInfo == null) {
                        falseTpExtendedInfo = InisInAinfoFalseTpExtendedInfo.JiBX_input_binding_newinstance_1_0(ctx);
                    }
                    this.falseTpExtendedInfo = falseTpExtendedInfo.JiBX_input_binding_unmarshalAttr_1_0(ctx);
                    ctx.parsePastStartTag(null, "falseTpExtendedInfo");
                    ctx.parsePastCurrentEndTag(null, "falseTpExtendedInfo");
                    continue;
                }
                this.falseTpExtendedInfo = null;
                continue;
            }
            // Any other element, or the parent's end tag, ends the loop.
            if (!ctx.isAt(null, "stateRegistryExcludeExtendedInfo")) {
                break;
            }
            if (seen[4]) {
                ctx.throwNameException("Duplicate element ", null, "stateRegistryExcludeExtendedInfo");
            }
            seen[4] = true;
            if (ctx.isAt(null, "stateRegistryExcludeExtendedInfo")) {
                ctx.parseToStartTag(null, "stateRegistryExcludeExtendedInfo");
                InisInAinfoStateRegistryExcludeExtendedInfo stateRegistryExcludeExtendedInfo = this.stateRegistryExcludeExtendedInfo;
                if (stateRegistryExcludeExtendedInfo == null) {
                    stateRegistryExcludeExtendedInfo = InisInAinfoStateRegistryExcludeExtendedInfo.JiBX_input_binding_newinstance_1_0(ctx);
                }
                this.stateRegistryExcludeExtendedInfo = stateRegistryExcludeExtendedInfo.JiBX_input_binding_unmarshalAttr_1_0(ctx);
                ctx.parsePastStartTag(null, "stateRegistryExcludeExtendedInfo");
                ctx.parsePastCurrentEndTag(null, "stateRegistryExcludeExtendedInfo");
                continue;
            }
            this.stateRegistryExcludeExtendedInfo = null;
        }
        // ainfodata, founders and directors are required, while the two extended-info elements are
        // optional. For example, a person with no directors element throws here even if it has
        // founders.
        if (!seen[0]) {
            ctx.throwNameException("Missing required element ", null,
                    "(unknown name, position 0 in binding structure)");
        }
        if (!seen[1]) {
            ctx.throwNameException("Missing required element ", null, "founders");
        }
        if (!seen[2]) {
            ctx.throwNameException("Missing required element ", null, "directors");
        }
        ctx.popObject();
        return this;
    }
}

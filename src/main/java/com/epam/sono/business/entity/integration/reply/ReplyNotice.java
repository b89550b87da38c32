/*
 * Maps one reply notice to REP_INIS_NOTICE and fills it from XML. It sits between a ReplyRegister,
 * which it references through REGISTER_ID, and its ReplyItem restrictions, which point back to it
 * through their own notice field. Unmarshalling runs in order: the factory, then the attribute
 * step on the start tag, then the content step, which reads the restriction items nested in an
 * optional errors element.
 */
package com.epam.sono.business.entity.integration.reply;

import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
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

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/** Ответ на документ, представленный сущностью Register */
@Entity
@Table(name = "REP_INIS_NOTICE")
public class ReplyNotice implements Serializable {

    /** Идентификатор на стороне БД */
    private Long id;

    /** Ссылка на общую заглушку */
    private ReplyRegister register;

    /** Список ограничений */
    private Set<ReplyItem> itemSet;

    /** версия формата обмена */
    private Integer version;

    /** Идентификатор объекта в системе отправителя */
    private String receivedId;

    /** Тип объекта в системе отправителя */
    private Integer receivedType;

    private static final long serialVersionUID = -4907482941397406049L;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REP_INIS_NOTICE_GEN", sequenceName = "SEQ$REP_INIS_NOTICE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REP_INIS_NOTICE_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * REGISTER_ID is written from this field and may not be null, so register must be set before
     * saving. A new register reached from here is persisted along with the notice.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST}, fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public ReplyRegister getRegister() {
        return register;
    }

    public void setRegister(ReplyRegister register) {
        this.register = register;
    }

    /**
     * mappedBy makes this the inverse side: adding an item here writes nothing unless that item's
     * notice points at this notice. Both sides load eagerly, and persisting the notice also
     * persists new items in the set.
     */
    @OneToMany(mappedBy = "notice", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<ReplyItem> getItemSet() {
        return itemSet;
    }

    public void setItemSet(Set<ReplyItem> bindObjectSet) {
        this.itemSet = bindObjectSet;
    }

    @Column(name = "VERSION", nullable = true)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "RECEIVED_ID", nullable = true)
    public String getReceivedId() {
        return receivedId;
    }

    public void setReceivedId(String receivedId) {
        this.receivedId = receivedId;
    }

    @Column(name = "RECEIVED_TYPE", nullable = true)
    public Integer getReceivedType() {
        return receivedType;
    }

    public void setReceivedType(Integer receivedType) {
        this.receivedType = receivedType;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{")
          .append("\nid=").append(id)
          .append("\nitemSet=").append(StringUtil.toStringTab(itemSet))
          .append("\nversion=").append(version)
          .append("\nreceivedId=").append(receivedId)
          .append("\nreceivedType=").append(receivedType)
          .append("\n}");
        return sb.toString();
    }

    /** JiBX factory for unmarshalling */
    public static ReplyNotice JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new ReplyNotice();
    }

    /** Reads the optional "version", "ref_id" and "ref_type" attributes */
    public final ReplyNotice JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // All three attributes are optional, and each null default leaves its field null when the
        // attribute is absent. With no ref_type, receivedType is null; ref_type="3" gives 3.
        String versionText = ctx.attributeText(null, "version", null);
        version = versionText == null ? null : new Integer(versionText);
        // ref_id is stored as receivedId and ref_type as receivedType.
        receivedId = ctx.attributeText(null, "ref_id", null);
        String typeText = ctx.attributeText(null, "ref_type", null);
        receivedType = typeText == null ? null : new Integer(typeText);
        ctx.popObject();
        return this;
    }

    /** Reads the items of the optional "errors" element */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final ReplyNotice JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        // pushObject puts this notice on the context stack for the nested calls, and popObject
        // must balance it before returning.
        ctx.pushObject(this);
        // Without an errors element the set is left as it was, so a fresh notice keeps itemSet
        // null rather than getting an empty set.
        if (ctx.isAt(null, "errors")) {
            ctx.parsePastStartTag(null, "errors");
            // An existing set is reused so the items are added to it; only when none exists does
            // the adapter supply a new collection.
            Set items = itemSet;
            if (items == null) {
                items = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
            }
            itemSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_71(items, ctx);
            // The closing errors tag is consumed here, after its items, so the parser ends just
            // past it.
            ctx.parsePastCurrentEndTag(null, "errors");
        }
        ctx.popObject();
        return this;
    }
}

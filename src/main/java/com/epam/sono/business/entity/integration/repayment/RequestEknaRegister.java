/*
 * Stores one incoming register of notices as a JPA entity in REQ_EKNA_REGISTER. It holds three
 * sets of notices (password, confirmation and return), and each notice points back through its
 * register property. JiBX fills it from XML: the unmarshalAttr method reads the type and version
 * attributes, and the unmarshal method reads an optional notice_list header and then the three
 * notice lists through JiBX_MungeAdapter. For IinBinHolder it carries no identifiers of its own
 * and passes the confirmation and return notices on as inner holders. accept hands the whole
 * register to a MessageEntityVisitor.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_EKNA_REGISTER")
public class RequestEknaRegister extends AbstractEknaRegister implements Serializable, IinBinHolder,
        MessageEntityVisitable, IUnmarshallable {

    private static final long serialVersionUID = -3108540428056497809L;

    private Long id;

    private Set<RequestEknaNoticePassword> noticePasswordSet;
    private Set<RequestEknaNoticeConfirm> noticeConfirmSet;
    private Set<RequestEknaNoticeReturn> noticeReturnSet;

    /**
     * The JiBX runtime reads this static field to find the binding factory for the class. The text
     * between the bars must match that factory's class name.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_EKNA_REGISTER_GEN", sequenceName = "SEQ$REQ_EKNA_REGISTER", allocationSize = 1)
    @GeneratedValue(generator = "REQ_EKNA_REGISTER_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This is the inverse side: the link is stored through each notice's register property, so
     * adding a notice here without setting its register writes no REGISTER_ID. All three sets
     * cascade on persist and load eagerly with the register.
     */
    @OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<RequestEknaNoticePassword> getNoticePasswordSet() {
        return noticePasswordSet;
    }

    public void setNoticePasswordSet(Set<RequestEknaNoticePassword> noticePasswordSet) {
        this.noticePasswordSet = noticePasswordSet;
    }

    @OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<RequestEknaNoticeConfirm> getNoticeConfirmSet() {
        return noticeConfirmSet;
    }

    public void setNoticeConfirmSet(Set<RequestEknaNoticeConfirm> noticeConfirmSet) {
        this.noticeConfirmSet = noticeConfirmSet;
    }

    @OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<RequestEknaNoticeReturn> getNoticeReturnSet() {
        return noticeReturnSet;
    }

    public void setNoticeReturnSet(Set<RequestEknaNoticeReturn> noticeReturnSet) {
        this.noticeReturnSet = noticeReturnSet;
    }

    @Override
    public String toString() {
        // Prints the superclass text, then each set formatted through StringUtil.toStringTab.
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString())
                .append("{")
                .append("\nid=").append(id)
                .append("\nnoticePasswordSet=").append(StringUtil.toStringTab(noticePasswordSet))
                .append("\nnoticeConfirmSet=").append(StringUtil.toStringTab(noticeConfirmSet))
                .append("\nnoticeReturnSet=").append(StringUtil.toStringTab(noticeReturnSet))
                .append("\n}");
        return sb.toString();
    }

    /**
     * Returns null, and updateIinBinData ignores its input. Identifiers of this register are
     * reached only through the notices returned by getInnerHolders.
     */
    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        return null;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
    }

    /**
     * Returns a new HashSet of the confirmation and return notices; password notices are not
     * included. Both sets must be non-null here, because addAll throws NullPointerException on
     * null.
     */
    @Transient
    @Override
    public Collection<? extends IinBinHolder> getInnerHolders() {
        Set<IinBinHolder> allSet = new HashSet<IinBinHolder>();
        allSet.addAll(noticeConfirmSet);
        allSet.addAll(noticeReturnSet);
        return allSet;
    }

    /**
     * visit(this) binds at compile time to the visitor overload for RequestEknaRegister. The
     * visitor's result type and exception type pass straight through.
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    /**
     * Creates the empty register that the attribute and element methods below fill. The context is
     * not used.
     */
    public static RequestEknaRegister JiBX_input_binding_newinstance_3_0(UnmarshallingContext context) throws JiBXException {
        return new RequestEknaRegister();
    }

    /**
     * type is read with no default, so JiBX throws if it is missing. version is optional; when
     * present, new Integer parses it and throws NumberFormatException for text such as "v1".
     */
    public final RequestEknaRegister JiBX_input_binding_unmarshalAttr_3_0(UnmarshallingContext context)
            throws JiBXException {
        context.pushTrackedObject(this);
        setDocumentType(context.attributeText(null, "type"));
        String version = context.attributeText(null, "version");
        setDocumentVersion(version == null ? null : new Integer(version));
        context.popObject();
        return this;
    }

    public final RequestEknaRegister JiBX_input_binding_unmarshal_3_0(UnmarshallingContext context) throws JiBXException {
        context.pushObject(this);
        // optional list header carrying its attributes only
        if (context.isAt(null, "notice_list")) {
            context.parseToStartTag(null, "notice_list");
            // version and send_date are converted only when present, and a missing one becomes
            // null. id and source_system are kept as text.
            String version = context.attributeText(null, "version");
            setListVersion(version == null ? null : new Integer(version));
            setListId(context.attributeText(null, "id"));
            setListSourceSystem(context.attributeText(null, "source_system"));
            String sendDate = context.attributeText(null, "send_date");
            setListSendingDate(sendDate == null ? null : DateFormat.parse(sendDate));
            context.parsePastStartTag(null, "notice_list");
            context.parsePastCurrentEndTag(null, "notice_list");
        }
        // Each list starts from the existing set, or from a set made by the adapter when the field
        // is null. The adapter's result then replaces the field. The calls run in this order:
        // confirmations, then passwords, then returns.
        Set confirmSet = noticeConfirmSet;
        if (confirmSet == null) {
            confirmSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(context);
        }
        noticeConfirmSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_68(confirmSet, context);
        Set passwordSet = noticePasswordSet;
        if (passwordSet == null) {
            passwordSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(context);
        }
        noticePasswordSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_69(passwordSet, context);
        Set returnSet = noticeReturnSet;
        if (returnSet == null) {
            returnSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(context);
        }
        noticeReturnSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_70(returnSet, context);
        context.popObject();
        return this;
    }

    /**
     * Entry point for IUnmarshallable. It gets an unmarshaller from the context by a fixed index
     * and passes this object to it to be filled.
     */
    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        context.getUnmarshaller(167).unmarshal(this, context);
    }
}

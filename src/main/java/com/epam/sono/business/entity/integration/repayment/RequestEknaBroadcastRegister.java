/*
 * Persists one broadcast register and the seven sets of audit notices it carries, and fills itself
 * from XML through JiBX hooks. JiBX first creates the instance, then reads the root's type and
 * version attributes, then an optional notice_list element, then each notice collection in a fixed
 * order. Every child set is mapped back through the notice's register property, persisted together
 * with the register and loaded eagerly with it. getInnerHolders pools all seven sets so that code
 * walking IinBinHolder trees reaches every notice, and accept passes the register to a visitor.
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
import java.util.Date;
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
@Table(name = "REQ_EKNA_REGISTER_BC")
@SuppressWarnings({"PMD.LongVariable", "PMD.AvoidDuplicateLiterals", "PMD.ExcessiveImports" })
public class RequestEknaBroadcastRegister extends AbstractEknaRegister
					implements Serializable, IinBinHolder, MessageEntityVisitable, IUnmarshallable {

	private static final long serialVersionUID = 1829120078008686051L;

	// The JiBX runtime reads this static field to find the binding factory class named between the
	// bars.
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

	// Primary key; it stays null until the entity is persisted and the sequence supplies a value.
	private Long id;

	// One set per notice kind. The unmarshal hook replaces each field with the adapter's result,
	// and getInnerHolders needs all seven to be non-null.
	private Set<RequestEknaNoticeAuditStart> noticeAuditStartSet;
	private Set<RequestEknaNoticeAuditProlong> noticeAuditProlongSet;
	private Set<RequestEknaNoticeAuditFinish> noticeAuditFinishSet;
	private Set<RequestEknaNoticeAuditSuspend> noticeAuditSuspendSet;
	private Set<RequestEknaNoticeAuditResume> noticeAuditResumeSet;
	private Set<RequestEknaNoticeAuditCancel> noticeAuditCancelSet;
	private Set<RequestEknaNoticeAuditStop> noticeAuditStopSet;

	public RequestEknaBroadcastRegister() {
		super();
	}

	// allocationSize 1 makes every insert fetch the next value from the database sequence instead
	// of reserving a block of ids in memory.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_EKNA_REGISTER_BC_GEN", sequenceName = "SEQ$REQ_EKNA_REGISTER_BC",
					allocationSize = 1)
	@GeneratedValue(generator = "REQ_EKNA_REGISTER_BC_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	// mappedBy makes the notice's register property the owner of the foreign key, so a notice is
	// linked only when its own register is set, whatever this set holds. Cascade PERSIST saves new
	// notices with the register, but removal and merge are not cascaded. The same mapping applies
	// to the six sets below.
	@OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<RequestEknaNoticeAuditStart> getNoticeAuditStartSet() {
		return noticeAuditStartSet;
	}

	public void setNoticeAuditStartSet(final Set<RequestEknaNoticeAuditStart> noticeAuditStartSet) {
		this.noticeAuditStartSet = noticeAuditStartSet;
	}

	@OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<RequestEknaNoticeAuditProlong> getNoticeAuditProlongSet() {
		return noticeAuditProlongSet;
	}

	public void setNoticeAuditProlongSet(final Set<RequestEknaNoticeAuditProlong> noticeAuditProlongSet) {
		this.noticeAuditProlongSet = noticeAuditProlongSet;
	}

	@OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<RequestEknaNoticeAuditFinish> getNoticeAuditFinishSet() {
		return noticeAuditFinishSet;
	}

	public void setNoticeAuditFinishSet(final Set<RequestEknaNoticeAuditFinish> noticeAuditFinishSet) {
		this.noticeAuditFinishSet = noticeAuditFinishSet;
	}

	@OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<RequestEknaNoticeAuditSuspend> getNoticeAuditSuspendSet() {
		return noticeAuditSuspendSet;
	}

	public void setNoticeAuditSuspendSet(final Set<RequestEknaNoticeAuditSuspend> noticeAuditSuspendSet) {
		this.noticeAuditSuspendSet = noticeAuditSuspendSet;
	}

	@OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<RequestEknaNoticeAuditResume> getNoticeAuditResumeSet() {
		return noticeAuditResumeSet;
	}

	public void setNoticeAuditResumeSet(final Set<RequestEknaNoticeAuditResume> noticeAuditResumeSet) {
		this.noticeAuditResumeSet = noticeAuditResumeSet;
	}

	@OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<RequestEknaNoticeAuditCancel> getNoticeAuditCancelSet() {
		return noticeAuditCancelSet;
	}

	public void setNoticeAuditCancelSet(final Set<RequestEknaNoticeAuditCancel> noticeAuditCancelSet) {
		this.noticeAuditCancelSet = noticeAuditCancelSet;
	}

	@OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<RequestEknaNoticeAuditStop> getNoticeAuditStopSet() {
		return noticeAuditStopSet;
	}

	/**
	 * @param noticeAuditStopSet the noticeAuditStopSet to set
	 */
	public void setNoticeAuditStopSet(final Set<RequestEknaNoticeAuditStop> noticeAuditStopSet) {
		this.noticeAuditStopSet = noticeAuditStopSet;
	}

	@Override
	public String toString() {
        // super.toString supplies the inherited fields first, and each notice set is formatted
        // through StringUtil.toStringTab under its own label.
        final StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{")
        				.append("\nid=").append(id)
        				.append("\nnoticeAuditStartSet=").append(StringUtil.toStringTab(noticeAuditStartSet))
        				.append("\nnoticeAuditProlongSet=").append(StringUtil.toStringTab(noticeAuditProlongSet))
        				.append("\nnoticeAuditFinishSet=").append(StringUtil.toStringTab(noticeAuditFinishSet))
        				.append("\nnoticeAuditSuspendSet=").append(StringUtil.toStringTab(noticeAuditSuspendSet))
        				.append("\nnoticeAuditResumeSet=").append(StringUtil.toStringTab(noticeAuditResumeSet))
        				.append("\nnoticeAuditCancelSet=").append(StringUtil.toStringTab(noticeAuditCancelSet))
        				.append("\nnoticeAuditStopSet=").append(StringUtil.toStringTab(noticeAuditStopSet))
        				.append("\n}");
        return sb.toString();
	}

	@Override
	@Transient
    public List<IinBinData> getIinBinData() {
		// The register has no such data of its own and returns null, not an empty list, so callers
		// must check for null before iterating.
		return null;
	}

	@Override
    public void updateIinBinData(final List<IinBinData> iinBinDataList) {
	}

	@Override
	@Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
		// These addAll calls compile only because every notice type is an IinBinHolder. The result
		// is a HashSet, so insertion order is lost and elements that are equal under their equals
		// method appear once.
		final Set<IinBinHolder> allSet = new HashSet<>();
		// All seven sets must be non-null at this point, because addAll on a null collection
		// throws NullPointerException.
		allSet.addAll(noticeAuditStartSet);
		allSet.addAll(noticeAuditProlongSet);
		allSet.addAll(noticeAuditFinishSet);
		allSet.addAll(noticeAuditSuspendSet);
		allSet.addAll(noticeAuditResumeSet);
		allSet.addAll(noticeAuditCancelSet);
		allSet.addAll(noticeAuditStopSet);
		return allSet;
	}

	@Override
	public <T, E extends Throwable> T accept(final MessageEntityVisitor<T, E> messageEntityVisitor) throws E {
		// Double dispatch: the visitor's visit overload for this type runs, and its result, or its
		// exception of type E, goes straight back to the caller.
		return messageEntityVisitor.visit(this);
	}

	// JiBX binding hooks
	public static RequestEknaBroadcastRegister JiBX_input_binding_newinstance_3_0(final UnmarshallingContext ctx)
					throws JiBXException {
		// JiBX calls this factory to create an empty register before it reads any attributes or
		// content.
		return new RequestEknaBroadcastRegister();
	}

	public final RequestEknaBroadcastRegister JiBX_input_binding_unmarshalAttr_3_0(final UnmarshallingContext ctx)
					throws JiBXException {
		// A tracked push registers this object with the context while the attributes are read. The
		// popObject below must balance it.
		ctx.pushTrackedObject(this);
		setDocumentType(ctx.attributeText(null, "type"));
		final String version = ctx.attributeText(null, "version");
		// version must be absent or an integer string: "3" gives 3, absence gives null, and any
		// other text makes new Integer throw NumberFormatException.
		setDocumentVersion(version == null ? null : new Integer(version));
		ctx.popObject();
		return this;
	}

	@SuppressWarnings({"rawtypes", "unchecked" })
	public final RequestEknaBroadcastRegister JiBX_input_binding_unmarshal_3_0(final UnmarshallingContext ctx)
					throws JiBXException {
		// A plain push makes this register the current object while child content is read. The
		// popObject at the end must balance it.
		ctx.pushObject(this);
		// notice_list is optional. When the parser is not positioned at it, the list fields keep
		// the values they already had.
		if (ctx.isAt(null, "notice_list")) {
			ctx.parseToStartTag(null, "notice_list");
			final String listVersion = ctx.attributeText(null, "version");
			setListVersion(listVersion == null ? null : new Integer(listVersion));
			setListId(ctx.attributeText(null, "id"));
			setListSourceSystem(ctx.attributeText(null, "source_system"));
			final String sendDate = ctx.attributeText(null, "send_date");
			// A missing send_date leaves the sending date null. Otherwise DateFormat.parse
			// converts the text.
			final Date listSendingDate = sendDate == null ? null : DateFormat.parse(sendDate);
			setListSendingDate(listSendingDate);
			// Only attributes are taken from notice_list. The parser moves past its start tag and
			// then past its matching end tag, so this hook reads no content from it.
			ctx.parsePastStartTag(null, "notice_list");
			ctx.parsePastCurrentEndTag(null, "notice_list");
		}
		// Each set is reused if it already exists, or otherwise a new one comes from the adapter,
		// and the adapter's return value then replaces the field. The seven blocks follow the
		// order in which their elements must appear, because the context reads forward only.
		Set startSet = this.noticeAuditStartSet;
		if (startSet == null) {
			startSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
		}
		this.noticeAuditStartSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_75(startSet, ctx);
		Set prolongSet = this.noticeAuditProlongSet;
		if (prolongSet == null) {
			prolongSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
		}
		this.noticeAuditProlongSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_76(prolongSet, ctx);
		Set finishSet = this.noticeAuditFinishSet;
		if (finishSet == null) {
			finishSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
		}
		this.noticeAuditFinishSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_77(finishSet, ctx);
		Set suspendSet = this.noticeAuditSuspendSet;
		if (suspendSet == null) {
			suspendSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
		}
		this.noticeAuditSuspendSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_78(suspendSet, ctx);
		Set resumeSet = this.noticeAuditResumeSet;
		if (resumeSet == null) {
			resumeSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
		}
		this.noticeAuditResumeSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_79(resumeSet, ctx);
		Set cancelSet = this.noticeAuditCancelSet;
		if (cancelSet == null) {
			cancelSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
		}
		this.noticeAuditCancelSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_80(cancelSet, ctx);
		Set stopSet = this.noticeAuditStopSet;
		if (stopSet == null) {
			stopSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
		}
		this.noticeAuditStopSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_81(stopSet, ctx);
		ctx.popObject();
		return this;
	}

	public void unmarshal(final IUnmarshallingContext ctx) throws JiBXException {
		// Entry point required by IUnmarshallable. It looks up the unmarshaller by its fixed index
		// in the binding and lets that unmarshaller fill this instance.
		ctx.getUnmarshaller(170).unmarshal(this, ctx);
	}
}

/*
 * Maps one charge callback document to a row of CHARGE_CALLBACK_DOCUMENT and writes it out as XML.
 * Each row belongs to a ChargeCallbackRegister through REGISTER_ID. JPA reads and writes it
 * through the annotated getters and setters. binIin is kept only in memory: getIinBinData exposes
 * rnn and binIin as a single entry named "iin", and updateIinBinData copies back whichever of the
 * two is flagged. The marshalling method pushes this object on the JiBX context and writes a
 * charge_doc_info element followed by a callback_cause element. Optional fields are left out when
 * null.
 */
package com.epam.sono.business.entity.integration.outgoing.charge.callback;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * findDocID does not return this entity: it selects noticeId values from DocumentSonoInfo whose
 * sourceChargeDocumetId equals the :docID parameter.
 */
@NamedQueries({
    @NamedQuery(name = "ChargeCallbackDocument.findDocID",
        query = "SELECT d.noticeId FROM DocumentSonoInfo d WHERE d.sourceChargeDocumetId = :docID ")
})
@Entity
@Table(name = "CHARGE_CALLBACK_DOCUMENT")
public class ChargeCallbackDocument implements Serializable, IinBinHolder {

  private static final long serialVersionUID = 1790068951447497154L;

  private Long id;

  private ChargeCallbackRegister register;

  private String type;

  private String chargeDocId;

  private String docNum;

  private Date docDate;

  private Integer docKind;

  private String rnn;

  private String binIin;

  private Integer month;

  private Integer quarter;

  private Integer halfYear;

  private Integer year;

  private Double totalSum;

  private Integer causeCode;

  private String causeText;

  // Each insert takes the next value of SEQ$CHARGE_CALLBACK_DOCUMENT; allocationSize 1 means no
  // block of ids is cached ahead.
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "CHARGE_CALLBACK_DOCUMENT_GEN",
      sequenceName = "SEQ$CHARGE_CALLBACK_DOCUMENT",
      allocationSize = 1)
  @GeneratedValue(generator = "CHARGE_CALLBACK_DOCUMENT_GEN",
      strategy = GenerationType.SEQUENCE)
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  // This side owns the link to the register, since the register's set is mapped by this property.
  // REGISTER_ID is non-null, so a register must be set before insert. With PERSIST cascade,
  // persisting a new document also persists a new register it points to. Eager fetch loads the
  // register together with every document.
  @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
  @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID",
      nullable = false)
  public ChargeCallbackRegister getRegister() {
    return register;
  }

  public void setRegister(ChargeCallbackRegister register) {
    this.register = register;
  }

  @Column(name = "TYPE", nullable = false)
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Column(name = "CHARGE_DOC_ID", nullable = false)
  public String getChargeDocId() {
    return chargeDocId;
  }

  public void setChargeDocId(String chargeDocId) {
    this.chargeDocId = chargeDocId;
  }

  @Column(name = "DOC_NUM", nullable = true)
  public String getDocNum() {
    return docNum;
  }

  public void setDocNum(String docNum) {
    this.docNum = docNum;
  }

  // The full timestamp is stored; the XML gets doc_date only in the form DateFormat.simpleFormat
  // produces.
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "DOC_DATE", nullable = false)
  public Date getDocDate() {
    return docDate;
  }

  public void setDocDate(Date docDate) {
    this.docDate = docDate;
  }

  @Column(name = "DOC_KIND", nullable = true)
  public Integer getDocKind() {
    return docKind;
  }

  public void setDocKind(Integer docKind) {
    this.docKind = docKind;
  }

  @Column(name = "RNN", nullable = false)
  public String getRnn() {
    return rnn;
  }

  public void setRnn(String rnn) {
    this.rnn = rnn;
  }

  // Transient, so binIin is never read from or written to the table. After a load it is null until
  // setBinIin or updateIinBinData fills it.
  @Transient
  public String getBinIin() {
    return binIin;
  }

  public void setBinIin(String iinBin) {
    this.binIin = iinBin;
  }

  @Column(name = "MONTH", nullable = true)
  public Integer getMonth() {
    return month;
  }

  public void setMonth(Integer month) {
    this.month = month;
  }

  @Column(name = "QUARTER", nullable = true)
  public Integer getQuarter() {
    return quarter;
  }

  public void setQuarter(Integer quarter) {
    this.quarter = quarter;
  }

  @Column(name = "HALF_YEAR", nullable = true)
  public Integer getHalfYear() {
    return halfYear;
  }

  public void setHalfYear(Integer halfYear) {
    this.halfYear = halfYear;
  }

  @Column(name = "YEAR", nullable = true)
  public Integer getYear() {
    return year;
  }

  public void setYear(Integer year) {
    this.year = year;
  }

  // TOTAL_SUM is non-null, and the marshaller also needs a value here.
  @Column(name = "TOTAL_SUM", nullable = false)
  public Double getTotalSum() {
    return totalSum;
  }

  public void setTotalSum(Double totalSum) {
    this.totalSum = totalSum;
  }

  @Column(name = "CAUSE_CODE", nullable = true)
  public Integer getCauseCode() {
    return causeCode;
  }

  public void setCauseCode(Integer causeCode) {
    this.causeCode = causeCode;
  }

  @Column(name = "CAUSE_TEXT", nullable = true)
  public String getCauseText() {
    return causeText;
  }

  public void setCauseText(String causeText) {
    this.causeText = causeText;
  }

  @Override
  public String toString() {
    // Output starts with Object's default text for this instance, then one field per line. The
    // register is left out, while the in-memory binIin is included.
    StringBuffer sb = new StringBuffer()
        .append("\n").append(super.toString()).append("{")
        .append("\nid=").append(id)
        .append("\ntype=").append(type)
        .append("\nchargeDocId=").append(chargeDocId)
        .append("\ndocNum=").append(docNum)
        .append("\ndocDate=").append(docDate)
        .append("\ndocKind=").append(docKind)
        .append("\nrnn=").append(rnn)
        .append("\nbin_iin=").append(binIin)
        .append("\nmonth=").append(month)
        .append("\nquarter=").append(quarter)
        .append("\nhalf-year=").append(halfYear)
        .append("\nyear=").append(year)
        .append("\ntotalSum=").append(totalSum)
        .append("\ncauseCode=").append(causeCode)
        .append("\ncauseText=").append(causeText)
        .append("\n}");
    return sb.toString();
  }

  @Transient
  public List<IinBinData> getIinBinData() {
    // Builds a new one-element list on each call, so changing the list does not change the entity.
    // The name "iin" is the key updateIinBinData matches. For example, with rnn "A" and binIin
    // null the list holds one entry ("iin", "A", null), marked with isIngoingMessage false.
    List<IinBinData> lst = new ArrayList<IinBinData>();
    IinBinData data = new IinBinData("iin", rnn, binIin);
    data.isIngoingMessage = false;
    lst.add(data);
    return lst;
  }

  public void updateIinBinData(List<IinBinData> data) {
    // Only entries named "iin" are applied; other names are ignored. updateRnn and updateIin act
    // independently, so one entry can change rnn alone. A later matching entry overwrites an
    // earlier one. An empty list changes nothing, and a null list throws NullPointerException at
    // the loop.
    for (IinBinData value : data) {
      if ("iin".equals(value.name)) {
        if (value.updateRnn) {
          setRnn(value.rnn);
        }
        if (value.updateIin) {
          setBinIin(value.iin);
        }
      }
    }
  }

  // Returns null rather than an empty collection, so callers walking nested holders must check for
  // null.
  @Transient
  public Collection<? extends IinBinHolder> getInnerHolders() {
    return null;
  }

  // Writes charge_doc_info with its attributes in this fixed order, then callback_cause as a
  // sibling element. Optional attributes are omitted when null, including code when causeCode is
  // null. totalSum is dereferenced without a check, so a null there throws NullPointerException.
  public final void JiBX_sono_outgoing_messages_marshal_1_0 (MarshallingContext ctx)
    throws JiBXException {
    // Kept paired with popObject at the end, so the context's object stack is balanced after the
    // method returns.
    ctx.pushObject(this);
    // version is always "1". type and charge_doc_id are written on every call, even when their
    // values are null.
    org.jibx.runtime.impl.MarshallingContext context = ctx.startTagAttributes(0,
        "charge_doc_info").attribute(0, "version", "1").attribute(0, "type", getType())
        .attribute(0, "charge_doc_id", getChargeDocId());
    if (getDocNum() != null) {
      context = context.attribute(0, "doc_num", getDocNum());
    }
    // doc_date is written unconditionally; the result of each attribute call is kept so the chain
    // continues on the returned context.
    org.jibx.runtime.impl.MarshallingContext context1 = context.attribute(0, "doc_date",
        DateFormat.simpleFormat(getDocDate()));
    if (getDocKind() != null) {
      context1 = context1.attribute(0, "doc_kind", getDocKind().toString());
    }
    if (getRnn() != null) {
      context1 = context1.attribute(0, "rnn", getRnn());
    }
    if (getBinIin() != null) {
      context1 = context1.attribute(0, "bin_iin", getBinIin());
    }
    if (getMonth() != null) {
      context1 = context1.attribute(0, "p_month", getMonth().toString());
    }
    if (getQuarter() != null) {
      context1 = context1.attribute(0, "p_quarter", getQuarter().toString());
    }
    if (getHalfYear() != null) {
      context1 = context1.attribute(0, "p_halfyear", getHalfYear().toString());
    }
    if (getYear() != null) {
      context1 = context1.attribute(0, "p_year", getYear().toString());
    }
    context1.attribute(0, "total_sum", getTotalSum().toString()).closeStartEmpty();
    org.jibx.runtime.impl.MarshallingContext context2 = ctx.startTagAttributes(0,
        "callback_cause");
    if (getCauseCode() != null) {
      context2 = context2.attribute(0, "code", getCauseCode().toString());
    }
    // callback_cause is written even when both cause fields are null, as an element with no
    // attribute and no text. With causeCode 5 and causeText null it gets code="5" and empty
    // content.
    context2 = context2.closeStartContent();
    if (getCauseText() != null) {
      context2 = context2.content(getCauseText());
    }
    context2.endTag(0, "callback_cause");
    ctx.popObject();
  }
}

/*
 * Records one operation on an EE agreement as a row of OPERATION_EVENT, mapped for Hibernate
 * through its getters and for JAXB through its fields. Callers fill it from two helper objects.
 * setActor copies an EEAgreementOperationActor into the actor type and inspector account.
 * setOperationReason flattens an EEAgreementOperationReason into the reason type plus a KEY=value;
 * string in REASON_DESCR. The transient getters further down read single values back out of that
 * string through getValueFromDescription, so each key they ask for must match the key written
 * there.
 */
package com.epam.sono.business.entity.tax.payer.ee.history;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.entity.tax.OperationEvent;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * @JPA.TableName OPERATION_EVENT - Таблица событий операций с соглашением
 */
@XmlType(name = "eeAgreementOperationEventType", namespace = "http://svn.vendor.example/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementOperationEvent")
@Entity
@Table(name = "OPERATION_EVENT")
public class EEAgreementOperationEvent extends OperationEvent {
  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 8245324665537386435L;

  public static final String ENTITY_NAME = "eEAgreementOperationEvent";

  // -------------------------------------------------------------------
  // C O N S T A N T S ====================
  // -------------------------------------------------------------------
  /** The Constant ASSOCIATION_EEARGEEMNT. */
  public static final String ASSOCIATION_EEARGEEMNT = "eeAgreement";

  /** The Constant KEY_REQ_DATE. */
  private static final String KEY_REQ_DATE = "REQ_DATE";
  /** The Constant KEY_INIS_MSG. */
  private static final String KEY_INIS_MSG = "INIS_MSG";
  /** The Constant KEY_FILE_PATH. */
  private static final String KEY_FILE_PATH = "FILE_PATH";
  /** The Constant KEY_INIS_ADD_TYPE. */
  private static final String KEY_INIS_ADD_TYPE = "INIS_ADD_TYPE";
  /** The Constant KEY_INIS_UNREG_REASON. */
  private static final String KEY_INIS_UNREG_REASON = "INIS_UNREG_REASON";

  // -------------------------------------------------------------------
  // F I E L D S ====================
  // -------------------------------------------------------------------
  @XmlAttribute(name = "eeAgreement-id", required = true)
  @XmlIDREF
  private EEAgreement eeAgreement;
  /** The operation. */
  @XmlElement(name = "operation", nillable = false)
  private EEAgreementOperationEnum operation;
  /** The event date. */
  @XmlElement(name = "eventDate", nillable = false)
  private ImmutableDate eventDate = new ImmutableDate();
  /** The reason type. */
  @XmlElement(name = "reasonType", nillable = false)
  private EEAgreementOperationReasonEnum reasonType;
  /** The reason description. */
  @XmlElement(name = "reasonDescription", nillable = true)
  private String reasonDescription;
  /** The actor type. */
  @XmlElement(name = "actorType", nillable = false)
  private EEAgreementOperationActorEnum actorType;
  /** The accountId field of the operation. */
  @XmlElement(name = "accountId", nillable = true)
  private Long accountId;
  /** The account. */
  @XmlElement(name = "account-id", nillable = false)
  private AccountLite account;

  /**
   * Optional NAT_ID column; it stays null unless setNatEventId is called.
   */
  @XmlElement(name = "natEventId", nillable = true)
  private Long natEventId;

  /**
   * Written to the OP_EV_TYPE column; every new event starts with AGREEMENT_OP_EV unless
   * setDescriminator replaces it.
   */
  private String descriminator = "AGREEMENT_OP_EV";

  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "OP_EV_ID_GEN", sequenceName = "SEQ$OPERATION_EVENT", allocationSize = 1)
  @GeneratedValue(generator = "OP_EV_ID_GEN", strategy = GenerationType.SEQUENCE)
  @Override
  public Long getId() {
    return this.id;
  }

  /**
   * Stored through the custom enum_type with string mapping, in a column declared one character
   * wide. The enum class is named through ENUM_CLASS, so that constant must keep matching the
   * class's real name.
   */
  @Column(name = "OPERATION_NAME", nullable = false, length = 1)
  @Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = EEAgreementOperationEnum.ENUM_CLASS),
      @Parameter(name = "mappingType", value = "string") })
  public EEAgreementOperationEnum getOperation() {
    return this.operation;
  }

  /**
   * @return the eeAgreement
   */
  @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, fetch = FetchType.EAGER)
  @JoinColumn(name = "AGRMNT_NUMBER", referencedColumnName = "AGRMNT_NUMBER", nullable = false)
  public EEAgreement getEeAgreement() {
    // The join uses AGRMNT_NUMBER, not an id column. Persist, merge and refresh cascade from this
    // event to the agreement; remove does not, since the agreement is shared by other events.
    return this.eeAgreement;
  }

  /**
   * The value lives in an ImmutableDate wrapper created with the field, so this getter and
   * setEventDate read and write the wrapped Date instead of replacing the wrapper.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "EVENT_DATE", nullable = false)
  public Date getEventDate() {
    return this.eventDate.getDate();
  }

  /**
   * Unlike the other enum columns, this one names its class as a literal, which must be edited by
   * hand if EEAgreementOperationReasonEnum moves or is renamed.
   */
  @Column(name = "REASON_TYPE", nullable = false, length = 1)
  @Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum"),
      @Parameter(name = "mappingType", value = "string") })
  public EEAgreementOperationReasonEnum getReasonType() {
    return this.reasonType;
  }

  @Column(name = "REASON_DESCR", nullable = true, length = 2000)
  public String getReasonDescription() {
    return this.reasonDescription;
  }

  @Column(name = "ACTOR_TYPE", nullable = false, length = 1)
  @Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = EEAgreementOperationActorEnum.ENUM_CLASS),
      @Parameter(name = "mappingType", value = "string") })
  public EEAgreementOperationActorEnum getActorType() {
    return this.actorType;
  }

  /**
   * INSPECTOR_ID is mapped twice: here read-only, since insertable and updatable are false, and
   * again as the join column of getAccount, which is the mapping that writes it. Calling
   * setAccountId therefore does not change the stored column; set the account instead.
   */
  @Column(name = "INSPECTOR_ID", nullable = true, updatable = false, insertable = false)
  public Long getAccountId() {
    return this.accountId;
  }

  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "INSPECTOR_ID", referencedColumnName = "ID", nullable = true)
  public AccountLite getAccount() {
    return this.account;
  }

  @Column(name = "OP_EV_TYPE", nullable = false, length = 255)
  public String getDescriminator() {
    return descriminator;
  }

  @Column(name = "NAT_ID", nullable = true)
  public Long getNatEventId() {
    return natEventId;
  }

  public void setNatEventId(Long natEventId) {
    this.natEventId = natEventId;
  }

  public void setDescriminator(String descr) {
    this.descriminator = descr;
  }

  public void setEeAgreement(EEAgreement eeAgreement) {
    this.eeAgreement = eeAgreement;
  }

  public void setOperation(EEAgreementOperationEnum operation) {
    this.operation = operation;
  }

  public void setEventDate(Date eventDate) {
    this.eventDate.setDate(eventDate);
  }

  public void setReasonDescription(String reasonDescription) {
    this.reasonDescription = reasonDescription;
  }

  public void setActorType(EEAgreementOperationActorEnum actorType) {
    this.actorType = actorType;
  }

  public void setAccountId(Long accountId) {
    this.accountId = accountId;
  }

  public void setAccount(AccountLite account) {
    this.account = account;
  }

  public void setReasonType(EEAgreementOperationReasonEnum reasonType) {
    this.reasonType = reasonType;
  }

  /**
   * The type is always overwritten, but the account is set only when the actor carries one, so an
   * account set earlier stays in place when the new actor has none. A null actor throws
   * NullPointerException.
   */
  @Transient
  public void setActor(EEAgreementOperationActor actor) {
    setActorType(actor.getActorType());
    AccountLite insp = actor.getAccount();
    if (!StringUtil.isNullObject(insp)) {
      setAccount(insp);
    }
  }

  /**
   * Builds the reason description string (KEY=value; pairs) based on the
   * eeAgreementOperationReason object.
   * 
   * @param operationReason the operation reason object
   */
  @Transient
  public void setOperationReason(EEAgreementOperationReason operationReason) {
    // Replaces the whole description on each call. Values are appended in a fixed order (REQ_DATE,
    // INIS_MSG, FILE_PATH, DOC_DAT, DOC_NUM, INIS_ADD_TYPE, INIS_UNREG_REASON), each only when
    // present, and dates go through the DD_MM_YYYY_DOTS format. If only message id M1 and unreg
    // reason 3 are present, the result is INIS_MSG=M1;INIS_UNREG_REASON=3;, and if nothing is
    // present an empty string is stored.
    setReasonType(operationReason.getBaseReason());
    StringBuffer buff = new StringBuffer();
    Date reqDate = operationReason.getRequestDate();
    if (!StringUtil.isNullObject(reqDate)) {
      buff.append(KEY_REQ_DATE).append("=")
          .append(DateUtil.formatDate(reqDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)).append(";");
    }
    String inisMsg = operationReason.getInisMessageId();
    if (!StringUtil.isNullObject(inisMsg)) {
      buff.append(KEY_INIS_MSG).append("=").append(inisMsg)
          .append(";");
    }
    String filePath = operationReason.getKeyFileLocalPath();
    // Text values are skipped when StringUtil.isEmptyString reports them empty, while the dates
    // and the Integer are tested with isNullObject.
    if (!StringUtil.isEmptyString(filePath)) {
      buff.append(KEY_FILE_PATH).append("=").append(filePath)
          .append(";");
    }
    Date docDate = operationReason.getDocumentDate();
    if (!StringUtil.isNullObject(docDate)) {
      // DOC_DAT and DOC_NUM are written as literals rather than constants. getBaseDocDate and
      // getBaseDocNumber repeat the same literals, so both sides must change together.
      buff.append("DOC_DAT").append("=")
          .append(DateUtil.formatDate(docDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)).append(";");
    }
    String docNumber = operationReason.getDocumentNumber();
    if (!StringUtil.isEmptyString(docNumber)) {
      buff.append("DOC_NUM").append("=").append(docNumber)
          .append(";");
    }
    String additionalType = operationReason.getAdditionalType();
    if (!StringUtil.isEmptyString(additionalType)) {
      buff.append(KEY_INIS_ADD_TYPE).append("=").append(additionalType)
          .append(";");
    }
    Integer unregReason = operationReason.getUnregReason();
    if (!StringUtil.isNullObject(unregReason)) {
      buff.append(KEY_INIS_UNREG_REASON).append("=").append(unregReason)
          .append(";");
    }
    this.setReasonDescription(buff.toString());
  }

  @Transient
  public Date getBaseDocDate() {
    // Parses with the same DD_MM_YYYY_DOTS format used when the description was written, so
    // changing the format on one side breaks the round trip.
    String value = getValueFromDescription(getReasonDescription(), "DOC_DAT");
    return DateUtil.parseDate(value, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
  }

  @Transient
  public String getBaseDocNumber() {
    return getValueFromDescription(getReasonDescription(), "DOC_NUM");
  }

  @Transient
  public Date getReqDate() {
    String value = getValueFromDescription(getReasonDescription(), KEY_REQ_DATE);
    return DateUtil.parseDate(value, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
  }

  @Transient
  public String getInisMessageId() {
    return getValueFromDescription(getReasonDescription(), KEY_INIS_MSG);
  }

  @Transient
  public String getKeyFilePath() {
    return getValueFromDescription(getReasonDescription(), KEY_FILE_PATH);
  }

  @Transient
  public String getAdditionalType() {
    return getValueFromDescription(getReasonDescription(), KEY_INIS_ADD_TYPE);
  }

  /**
   * An empty value gives null. Anything else goes to Integer.parseInt, which throws
   * NumberFormatException if the description holds a non-numeric value under this key.
   */
  @Transient
  public Integer getUnregReason() {
    String value = getValueFromDescription(getReasonDescription(), KEY_INIS_UNREG_REASON);
    return StringUtil.isEmptyString(value) ? null : Integer.parseInt(value);
  }

  /**
   * Lists the row's columns after the parent's text; eeAgreement and descriminator are left out.
   */
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=").append(this.id)
        .append("\noperation=").append(this.operation).append("\neventDate=").append(this.eventDate)
        .append("\nreasonType=").append(this.reasonType).append("\nreasonDescription=").append(this.reasonDescription)
        .append("\nactorType=").append(this.actorType).append("\naccountId=").append(this.accountId).append("\naccount=")
        .append(this.account).append("\nnatEventId=").append(this.natEventId).append("\n}");
    return sb.toString();
  }

}

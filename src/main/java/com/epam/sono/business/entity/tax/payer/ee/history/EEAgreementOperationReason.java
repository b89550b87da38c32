/*
 * Gathers the grounds for an agreement operation before
 * EEAgreementOperationEvent.setOperationReason flattens them into a reason description. Each
 * constructor fills a different subset. The INIS one sets message id, base type, additional type
 * and unreg reason; the file one sets FILE_STORAGE and a local key path; the request one sets the
 * request date, document number and document date. Base starts as EMPTY_REASON, and the two dates
 * sit in ImmutableDate wrappers whose getters return the wrapped Date.
 */
package com.epam.sono.business.entity.tax.payer.ee.history;

import com.epam.sono.business.entity.tax.ImmutableDate;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "eeAgreementOperationReasonType", namespace = "http://svn.vendor.example/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementOperationReason")
public class EEAgreementOperationReason {

  @XmlElement(name = "base", nillable = true)
  private EEAgreementOperationReasonEnum base = EEAgreementOperationReasonEnum.EMPTY_REASON;
  @XmlElement(name = "requestDate", nillable = true)
  private ImmutableDate requestDate = new ImmutableDate();
  @XmlElement(name = "inisMessageId", nillable = true)
  private String inisMessageId;
  @XmlElement(name = "keyFileLocalPath", nillable = true)
  private String keyFileLocalPath;
  @XmlElement(name = "documentNumber", nillable = true)
  private String documentNumber;
  @XmlElement(name = "documentDate", nillable = true)
  private ImmutableDate documentDate = new ImmutableDate();

  private String additionalType;
  private Integer unregReason;

  public EEAgreementOperationReason() {
  }

  /**
   * The type is stored as given, with no check, unlike the request constructor.
   */
  public EEAgreementOperationReason(String inisMessageId, EEAgreementOperationReasonEnum type, String additionalType,
      Integer unregReason) {
    this();
    this.base = type;
    this.inisMessageId = inisMessageId;
    this.additionalType = additionalType;
    this.unregReason = unregReason;
  }

  public EEAgreementOperationReason(String keyFilePath) {
    this();
    this.base = EEAgreementOperationReasonEnum.FILE_STORAGE;
    this.keyFileLocalPath = keyFilePath;
  }

  /**
   * Only the five request kinds listed are accepted; any other value leaves every field at its
   * default, so the arguments are dropped silently. A null request throws NullPointerException.
   */
  public EEAgreementOperationReason(EEAgreementOperationReasonEnum request, Date date, String docNumber, Date docDate) {
    this();
    if (request.equals(EEAgreementOperationReasonEnum.REQUEST_DISMS)
        || request.equals(EEAgreementOperationReasonEnum.REQUEST_REG)
        || request.equals(EEAgreementOperationReasonEnum.REQUEST_REPL)
        || request.equals(EEAgreementOperationReasonEnum.INDEPENDENT_REPLACEMENT)
        || request.equals(EEAgreementOperationReasonEnum.REQUEST_RESTRUCT)) {
      this.base = request;
      this.requestDate.setDate(date);
      this.documentNumber = docNumber;
      this.documentDate.setDate(docDate);
    }
  }

  public EEAgreementOperationReasonEnum getBaseReason() {
    return base;
  }

  public String getInisMessageId() {
    return inisMessageId;
  }

  public String getKeyFileLocalPath() {
    return keyFileLocalPath;
  }

  public Date getRequestDate() {
    return requestDate.getDate();
  }

  public String getDocumentNumber() {
    return documentNumber;
  }

  public Date getDocumentDate() {
    return documentDate.getDate();
  }

  public String getAdditionalType() {
    return additionalType;
  }

  public Integer getUnregReason() {
    return unregReason;
  }
}

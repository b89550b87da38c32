/*
 * Describes who carried out an agreement operation: an actor type plus an optional account, both
 * bound to XML by field. The type starts as AUTOMATIC_ACTION. The account constructor switches it
 * to INSPECTOR only when an account is supplied, and the type constructor accepts only TAXPAYER or
 * AUTOMATIC_ACTION. EEAgreementOperationEvent.setActor copies both values onto an event.
 */
package com.epam.sono.business.entity.tax.payer.ee.history;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.StringUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "eeAgreementOperationActor", namespace = "http://svn.vendor.example/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementOperationActor")
public class EEAgreementOperationActor {
  // -------------------------------------------------------------------
  // F I E L D S ====================
  // -------------------------------------------------------------------
  @XmlElement(name = "actorType", nillable = false)
  private EEAgreementOperationActorEnum actorType = EEAgreementOperationActorEnum.AUTOMATIC_ACTION;
  /**
   * Only the account constructor sets this, so it is null for every actor whose type is not
   * INSPECTOR.
   */
  @XmlElement(name = "account", nillable = true)
  private AccountLite account;
  // -------------------------------------------------------------------
  // C O N S T R U C T O R S ====================
  // -------------------------------------------------------------------

  public EEAgreementOperationActor() {

  }

  /**
   * @param account the inspector account; when null the actor stays an automatic action
   */
  public EEAgreementOperationActor(AccountLite account) {
    this();
    if (!StringUtil.isNullObject(account)) {
      this.actorType = EEAgreementOperationActorEnum.INSPECTOR;
      this.account = account;
    }
  }

  /**
   * Passing INSPECTOR is ignored and leaves the AUTOMATIC_ACTION default with no account; a null
   * type throws NullPointerException at the first equals call.
   */
  public EEAgreementOperationActor(EEAgreementOperationActorEnum type) {
    this();
    if (type.equals(EEAgreementOperationActorEnum.TAXPAYER)
        || type.equals(EEAgreementOperationActorEnum.AUTOMATIC_ACTION)) {
      this.actorType = type;
    }
  }

  // -------------------------------------------------------------------
  // G E T T E R S ====================
  // -------------------------------------------------------------------

  public EEAgreementOperationActorEnum getActorType() {
    return this.actorType;
  }

  public AccountLite getAccount() {
    return this.account;
  }

}

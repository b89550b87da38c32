/*
 * Defines the columns shared by waybill action log records. Concrete entities such as
 * SntiLogAction extend it and add their own id, sequence and entity name. A record must have an
 * action date and an action type. Everything else, including the inspector account, the user name
 * and the sender type, may be null.
 */
package com.epam.sono.business.entity.logging.sn;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.waybill.AbstractWayBill;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Common fields of the log records of actions on waybills of type E.
 */
@MappedSuperclass
public abstract class AbstractSnAction<E extends AbstractWayBill> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long wayBillId;
    private Date date;
    private AccountLite account;
    private SnActionType type;
    private String additionalInfo;
    private String userName;
    private String clientIp;
    private String clientBuildInfo;
    private TabSenderType senderType;

    /**
     * Stored as a plain number rather than a relation, so the waybill is never loaded with the log
     * record.
     */
    @Column(name = "WAYBILL_ID")
    public Long getWayBillId() {
        return wayBillId;
    }

    public void setWayBillId(Long wayBillId) {
        this.wayBillId = wayBillId;
    }

    /**
     * Required, with TIMESTAMP precision, so saving without a date fails.
     */
    @Column(name = "ACTION_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The account is joined through the INSPECTOR_ID column and may be null.
     */
    @ManyToOne
    @JoinColumn(name = "INSPECTOR_ID", referencedColumnName = "ID")
    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }

    /**
     * This is the only link that may not be null: every record must name its SnActionType.
     */
    @ManyToOne
    @JoinColumn(name = "ACTION_ID", referencedColumnName = "ID", nullable = false)
    public SnActionType getType() {
        return type;
    }

    public void setType(SnActionType type) {
        this.type = type;
    }

    @Column(name = "ADDITIONAL_INFO")
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    @Column(name = "USER_NAME")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = "CLIENT_IP")
    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * The field clientBuildInfo is stored in the BUILD_INFO column.
     */
    @Column(name = "BUILD_INFO")
    public String getClientBuildInfo() {
        return clientBuildInfo;
    }

    public void setClientBuildInfo(String clientBuildInfo) {
        this.clientBuildInfo = clientBuildInfo;
    }

    /**
     * An optional link to TabSenderType through SENDER_ID.
     */
    @ManyToOne
    @JoinColumn(name = "SENDER_ID", referencedColumnName = "ID")
    public TabSenderType getSenderType() {
        return senderType;
    }

    public void setSenderType(TabSenderType senderType) {
        this.senderType = senderType;
    }
}

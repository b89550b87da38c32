/*
 * Maps table LOG_MONIT_ACTION: each row records one action of a MonitoringActionType with its
 * date, a monitoring list id and subject RNN held as plain values, the client's sender type, IP
 * and build info, an optional account and extra text. Annotations on the getters give JPA property
 * access. The id comes from SEQ$LOG_MONIT_ACTION on persist, one value per insert since
 * allocationSize is 1, so callers leave it null.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "LOG_MONIT_ACTION")
public class LogMonitoringAction implements Identifiable {
    private static final long serialVersionUID = 8337712001993571134L;

    private Long id;
    private Date actionDate;
    private Long monitoringListId;
    private String  rnn;
    private MonitoringActionType monitoringActionType;
    private TabSenderType clientType;
    private String clientIp;
    private String buildInfo;
    private AccountLite account;
    private String addInfo;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="LOG_MONIT_ACTION_SEQ", sequenceName="SEQ$LOG_MONIT_ACTION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="LOG_MONIT_ACTION_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Mapped as non-nullable, so a date must be set before the row is flushed.
     */
    @Column(name="ACTION_DATE", nullable = false)
    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    /**
     * A plain Long rather than a relation, so no monitoring list entity is joined or loaded with
     * the row.
     */
    @Column(name="MONITORING_LIST_ID")
    public Long getMonitoringListId() {
        return monitoringListId;
    }

    public void setMonitoringListId(Long monitoringListId) {
        this.monitoringListId = monitoringListId;
    }

    @Column(name="SUBJECT_RNN")
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    /**
     * Required link, loaded eagerly by the ManyToOne default along with the sender type and
     * account below, so reading one log row also reads up to three related rows.
     */
    @ManyToOne
    @JoinColumn(name = "ACTION_TYPE_ID",referencedColumnName = "ID",nullable = false)
    public MonitoringActionType getMonitoringActionType() {
        return monitoringActionType;
    }

    public void setMonitoringActionType(MonitoringActionType monitoringActionType) {
        this.monitoringActionType = monitoringActionType;
    }

    @ManyToOne
    @JoinColumn(name = "SENDER_ID", referencedColumnName = "ID", nullable = true)
    public TabSenderType getClientType() {
        return clientType;
    }

    public void setClientType(TabSenderType clientType) {
        this.clientType = clientType;
    }

    @Column(name="CLIENT_IP")
    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    @Column(name="BUILD_INFO")
    public String getBuildInfo() {
        return buildInfo;
    }

    public void setBuildInfo(String buildInfo) {
        this.buildInfo = buildInfo;
    }

    /**
     * No nullable setting is given, so the JoinColumn default of nullable applies and a row may be
     * saved with no account.
     */
    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID", referencedColumnName = "ID")
    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }

    @Column(name = "ADD_INFO", nullable = true)
    public String getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }
}

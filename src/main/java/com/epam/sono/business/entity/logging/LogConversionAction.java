/*
 * Records one action on a conversion list in LOG_CONVERSION_LIST_ACTION. The action type and the
 * account are linked rows, while the list itself is referenced only by its plain LIST_ID value.
 * Only the id column and the action date are declared not nullable; every other column may be left
 * empty.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Log record of an action on a conversion list.
 */
@Entity
@Table(name = "LOG_CONVERSION_LIST_ACTION")
public class LogConversionAction implements Identifiable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Date actionDate;
    private String bin;
    private Long listId;
    private ConversionActionType actionType;
    private AccountLite account;
    private String clientIp;
    private String addInfo;

    /**
     * Each insert takes one value from SEQ$LOG_CONVERSION_LIST_ACTION, because allocationSize is
     * 1, so ids are not reserved in blocks.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LOG_CONVERSION_LIST_ACTION_SEQ", sequenceName = "SEQ$LOG_CONVERSION_LIST_ACTION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "LOG_CONVERSION_LIST_ACTION_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * TIMESTAMP keeps both date and time. A record without an action date is rejected because the
     * column is not nullable.
     */
    @Column(name = "ACTION_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    /**
     * The field is named bin but is mapped to SUBJECT_BIN.
     */
    @Column(name = "SUBJECT_BIN")
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    /**
     * This is a bare id with no relation mapping, so JPA neither checks that the list exists nor
     * loads it.
     */
    @Column(name = "LIST_ID")
    public Long getListId() {
        return listId;
    }

    public void setListId(Long listId) {
        this.listId = listId;
    }

    /**
     * The join column is nullable, so a record may carry no action type. ManyToOne loads eagerly
     * by default in JPA.
     */
    @ManyToOne
    @JoinColumn(name = "ACTION_TYPE_ID", referencedColumnName = "ID")
    public ConversionActionType getActionType() {
        return actionType;
    }

    public void setActionType(ConversionActionType actionType) {
        this.actionType = actionType;
    }

    /**
     * May be null when no account is linked; like the action type, it is loaded together with the
     * record.
     */
    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID", referencedColumnName = "ID")
    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }

    @Column(name = "CLIENT_IP")
    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    @Column(name = "ADD_INFO")
    public String getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }
}

package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Log entry of one change made to a guide: when, what was done, by whom and from which address.
 */
@Entity
@Table(name = "SOTO#LOG.GUIDES_HISTORY")
public class GuidesHistory implements Serializable {

    private static final long serialVersionUID = 1296613340786471529L;

    private Long id;
    private Date actionStamp;
    private String action;
    private String info;
    private String guide;
    private String userFullName;
    private String userIp;

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "GUIDES_HISTORY_SEQ", sequenceName = "SOTO#LOG.SQ$GUIDES_HISTORY")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "GUIDES_HISTORY_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "ACTION_STAMP")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getActionStamp() {
        return actionStamp;
    }

    public void setActionStamp(Date actionStamp) {
        this.actionStamp = actionStamp;
    }

    @Column(name = "ACTION")
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Column(name = "INFO")
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Column(name = "GUIDE")
    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    @Column(name = "USER_FULL_NAME")
    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    @Column(name = "USER_IP")
    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }
}

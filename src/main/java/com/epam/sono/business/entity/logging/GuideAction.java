/*
 * Maps table LOG_GUIDES_ACTION: each row records one action of a GuideActionType at a given time,
 * with the guide's table name, row id and code, the client's IP, sender type and build info, and
 * extra text. Mapping annotations sit on the getters, so JPA works through the property accessors.
 * Unlike the other log entities here, the acting account is kept as a bare id rather than a mapped
 * relation. The id is drawn from SEQ$LOG_GUIDES_ACTION on persist, so callers leave it null.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.TabSenderType;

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

@Entity
@Table(name = "LOG_GUIDES_ACTION")
public class GuideAction implements Identifiable {
    private static final long serialVersionUID = -9086774063934012762L;

    private Long id;
    private Date actionDate;
    private GuideActionType actionType;
    private Long accountId;
    private String guideName;
    private Long guideId;
    private String guideCode;
    private String addInfo;
    private String clientIp;
    private TabSenderType clientType;
    private String clientBuildInfo;


    /**
     * With allocationSize=1, each persisted row takes the next sequence value straight from the
     * database, with no block of ids held in memory.
     */
    @Id
    @Column(name="ID", nullable = false)
    @SequenceGenerator(name="LOGGUIDESACTION_SEQ", sequenceName="SEQ$LOG_GUIDES_ACTION", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="LOGGUIDESACTION_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "ACTION_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    /**
     * Mapped as non-nullable, so an action type must be set before persisting; loaded eagerly by
     * the ManyToOne default.
     */
    @ManyToOne
    @JoinColumn(name = "ACTION_ID", referencedColumnName = "ID", nullable = false)
    public GuideActionType getActionType() {
        return actionType;
    }

    public void setActionType(GuideActionType actionType) {
        this.actionType = actionType;
    }

    /**
     * A plain Long in INSPECTOR_ID, so no account entity is joined or loaded with the row, and
     * nothing in this mapping checks that the id exists.
     */
    @Column(name = "INSPECTOR_ID", nullable = true)
    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /**
     * Together with guideId this identifies a table and a row in it as two plain values rather
     * than an association, so a row of any table can be referenced and none is loaded with the log
     * entry.
     */
    @Column(name = "GUIDE_TABLE_NAME", nullable = true)
    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    @Column(name = "GUIDE_TABLE_ID", nullable = true)
    public Long getGuideId() {
        return guideId;
    }

    public void setGuideId(Long guideId) {
        this.guideId = guideId;
    }

    @Column(name = "GUIDE_CODE", nullable = true)
    public String getGuideCode() {
        return guideCode;
    }

    public void setGuideCode(String guideCode) {
        this.guideCode = guideCode;
    }

    @Column(name = "ADDITIONAL_INFO", nullable = true)
    public String getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    @Column(name="CLIENT_IP", nullable = true)
    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    @ManyToOne
    @JoinColumn(name = "SENDER_ID", referencedColumnName = "ID", nullable = true)
    public TabSenderType getClientType() {
        return clientType;
    }

    public void setClientType(TabSenderType clientType) {
        this.clientType = clientType;
    }

    @Column(name="BUILD_INFO", nullable = true)
    public String getClientBuildInfo() {
        return clientBuildInfo;
    }

    public void setClientBuildInfo(String clientBuildInfo) {
        this.clientBuildInfo = clientBuildInfo;
    }
}

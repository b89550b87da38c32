/*
 * Maps one row of table LOG_FOK_ACTION: a timestamped record of one action with a required
 * FokActionType, plus optional links to an account and a sender type, and free-text columns for
 * client IP, build info, FNO code and year, and extra info. All mapping annotations sit on the
 * getters, so JPA uses property access and reads and writes every value through these
 * getter/setter pairs. The id is drawn from sequence SEQ$LOG_FOK_ACTION when the entity is
 * persisted, so callers fill the other properties and leave the id null.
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "LOG_FOK_ACTION")
public class FokAction implements Identifiable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private FokActionType type;
    private Date date;
    private AccountLite account;
    private String clientIp;
    private TabSenderType clientType;
    private String clientBuildInfo;
    private String additionalInfo;
	private String fnoCode;
    private String fnoYear;

    /**
     * With allocationSize=1, each persisted row takes the next value straight from the database
     * sequence, so stored ids follow the sequence one value per row with no block held in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="LOGFOKACTION_SEQ", sequenceName="SEQ$LOG_FOK_ACTION", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="LOGFOKACTION_SEQ")
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

	/**
	 * Mapped as non-nullable, so a type must be set before the row is flushed; as a ManyToOne it
	 * is loaded eagerly by the JPA default whenever the log row is read.
	 */
	@ManyToOne
	@JoinColumn(name="ACTION_ID", referencedColumnName = "ID", nullable = false)
    public FokActionType getType() {
        return type;
    }

    public void setType(FokActionType type) {
        this.type = type;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date, so several actions on the same day stay
     * distinguishable and ordered.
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
     * Nullable, so an action can be recorded with no account; the property is named account but
     * the column is INSPECTOR_ID.
     */
    @ManyToOne
    @JoinColumn(name = "INSPECTOR_ID", referencedColumnName = "ID", nullable = true)
    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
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

    @Column(name = "ADDITIONAL_INFO", nullable = true)
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    @Column(name = "FNO_CODE", nullable = true)
    public String getFnoCode() {
        return fnoCode;
    }

    public void setFnoCode(String fnoCode) {
        this.fnoCode = fnoCode;
    }

    /**
     * The year is kept as text rather than a number, so it is stored exactly as given, with no
     * numeric check or conversion.
     */
    @Column(name = "FNO_YEAR", nullable = true)
    public String getFnoYear() {
        return fnoYear;
    }

    public void setFnoYear(String fnoYear) {
        this.fnoYear = fnoYear;
    }
}

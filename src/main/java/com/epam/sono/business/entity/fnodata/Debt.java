/*
 * Maps one DEBT row through JPA and declares three named queries: lookup by IIN and request date,
 * a bulk comment update by id, and lookup by message id through SuspensionDebtSonoInfo. The string
 * constants hold those query names and must stay identical to the name attributes, case included,
 * or the lookup by name fails at run time.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@NamedQueries({
    // dateReq is stored with DATE precision, so this match compares calendar dates. Nothing here
    // makes IIN plus date unique, so the query can return several rows.
    @NamedQuery(name = "Debt.findDebtByIinAndDate",
    query = "SELECT d FROM Debt d WHERE d.dateReq = :dateReq AND d.iin = :iin"),
    @NamedQuery(name = "Debt.updateDebtComment", query = "UPDATE Debt d SET d.commentDebt =:debtComm WHERE d.id =:debtID"),
    @NamedQuery(name = "Debt.FindDebtByMessageId", query = "SELECT d FROM Debt d, SuspensionDebtSonoInfo s WHERE (d.id = s.idDebt) AND (s.messageId = :messageId)")})
@Table(name = "DEBT")
public class Debt implements Identifiable {
	
    // Runs a JPQL bulk update, which bypasses the persistence context, so Debt instances already
    // loaded keep their old commentDebt until they are refreshed.
    public static final String UPDATE_DEBT_COMMENT = "Debt.updateDebtComment";
	public static final String FIND_DEBT_BY_IINANDDATE = 
        "Debt.findDebtByIinAndDate";
    // The query joins through d.id = s.idDebt without DISTINCT, so a debt linked by several
    // suspension rows with the same message id is returned once per row.
    public static final String FIND_DEBT_BY_MESSAGE_ID = "Debt.FindDebtByMessageId";
    private static final long serialVersionUID = -8048483618809387559L;

    private Long id;

    private String rnn;
    private String iin;
    private Long debtStatus;
    private Date dateReq;
    private String commentDebt;
    private Long idDocSendToCits;

    // With allocationSize 1, each insert takes one value from SEQ$DEBT, with no in-memory block of
    // preallocated ids.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="DEBT_GEN", sequenceName="SEQ$DEBT", allocationSize = 1)
    @GeneratedValue(generator="DEBT_GEN", strategy=GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * {@inheritDoc}
     */
    public void setId(Long id) {
        this.id = id;
    }


    @Column(name = "RNN", nullable = true, length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }
    
    @Column(name = "IIN_BIN", nullable = true, length = 12)
    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    @Column(name = "DEBT", nullable = true)
    public Long getDebtStatus() {
        return debtStatus;
    }

    public void setDebtStatus(Long debtStatus) {
        this.debtStatus = debtStatus;
    }

    // The DATE temporal type drops the time of day when the value is stored, so a value read back
    // has midnight as its time.
    @Temporal(TemporalType.DATE)
    public @Column(name = "DATE_REQ", nullable = true)
    Date getDateReq() {
        return dateReq;
    }

    public void setDateReq(Date dateReq) {
        this.dateReq = dateReq;
    }
    
    @Column(name = "COMMENT_DEBT", nullable = true)
    public String getCommentDebt() {
        return commentDebt;
    }

    public void setCommentDebt(String commentDebt) {
        this.commentDebt = commentDebt;
    }

    @Column(name = "ID_DOCUMENT_SENT", nullable = true)
    public Long getIdDocSendToCits() {
        return idDocSendToCits;
    }

    public void setIdDocSendToCits(Long idDocSendToCits) {
        this.idDocSendToCits = idDocSendToCits;
    }
}

/*
 * Entity for one row of LOG_FNO_ACTION, linking a logged action to its required FnoActionType and
 * optional document data, with an id taken from a sequence. Its two named queries read the log per
 * document: one builds FnoActionView rows for display, and the other counts actions of one type.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The constructor expression builds each FnoActionView from the date, Russian type name,
 * additional info, login and full name, joined as last, first and second name with spaces. The
 * left join keeps actions with no account, and type ids 8 to 12 and 22 to 29 are filtered out.
 */
@NamedQueries( {
        @NamedQuery(name = "FnoAction.findFnoActionViewByDocId",
                query = "SELECT new com.epam.sono.business.entity.logging.FnoActionView(action.date, action.type.nameRus, action.additionalInfo, acc.login, CONCAT(CONCAT(CONCAT(CONCAT(acc.lastName, ' '), acc.firstName), ' '), acc.secondName)) "
                                + "FROM FnoAction action left join action.account acc "
                                + "WHERE action.document.id = :docId AND action.type.id NOT IN (8,9,10,11,12,22,23,24,25,26,27,28,29)"),
        @NamedQuery(name = "FnoAction.actionCountForDocument",
                query = "SELECT count(action) FROM FnoAction action " +
                        "WHERE action.document.id = :docId AND action.type.id = :typeId")
})
@Entity
@Table(name = "LOG_FNO_ACTION")
public class FnoAction extends AbstractLogAction implements Identifiable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private FnoActionType type;
    private String docData;

    // allocationSize 1 makes each insert take the next value of SEQ$LOG_FNO_ACTION.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LOGFNOACTION_SEQ", sequenceName = "SEQ$LOG_FNO_ACTION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "LOGFNOACTION_SEQ")
    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    // Required: ACTION_ID is not nullable, so type must be set before persisting.
    @ManyToOne
    @JoinColumn(name = "ACTION_ID", referencedColumnName = "ID", nullable = false)
    public FnoActionType getType() {
        return this.type;
    }

    public void setType(final FnoActionType type) {
        this.type = type;
    }

    @Column(name = "DOC_DATA")
    public String getDocData() {
        return this.docData;
    }

    public void setDocData(final String docData) {
        this.docData = docData;
    }

}

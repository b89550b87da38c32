/*
 * JPA entity for the LETTER_TND_TO_RESUME table, holding one letter's date, number, tax
 * organisation and optional comment. Each letter points to a notification-history record only
 * through the raw id idLogNotifHistory. The named query fetches the letters that share such an id.
 */
package com.epam.sono.business.entity.fnodata.application;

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

@Entity
@Table(name = "LETTER_TND_TO_RESUME")
@NamedQueries({
    // The query filters on the plain id column, so it can return several letters for one history
    // id, or none.
    @NamedQuery(name = LetterTNDToResume.FIND_LETTER_BY_HISTORY, query = "SELECT l FROM LetterTNDToResume l WHERE l.idLogNotifHistory=:idLogNotifHistory")
})
public class LetterTNDToResume implements Identifiable {

    private static final long serialVersionUID = 3481995485630972881L;

    // Callers pass this constant to the entity manager so the query name is written in only one
    // place.
    public static final String FIND_LETTER_BY_HISTORY = "LetterTNDToResume.findLetterByHistory";

    private Long id;
    private Date date;
    private String numberLetter;
    private String taxOrg;
    private String comment;
    private Long idLogNotifHistory;

    // Putting the annotations on getters gives property access, so JPA reads and writes through
    // these accessors. With allocationSize 1 each insert takes the next value from
    // SEQ$LETTER_TND_TO_RESUME, with no block of ids cached.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LETTER_TND_TO_RESUME_GEN", sequenceName = "SEQ$LETTER_TND_TO_RESUME", allocationSize = 1)
    @GeneratedValue(generator = "LETTER_TND_TO_RESUME_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
	return id;
    }

    public void setId(Long id) {
	this.id = id;
    }

    @Column(name = "DATE_LETTER", nullable = false)
    public Date getDate() {
	return date;
    }

    public void setDate(Date date) {
	this.date = date;
    }

    @Column(name = "NUMBER_LETTER", nullable = false)
    public String getNumberLetter() {
	return numberLetter;
    }

    public void setNumberLetter(String numberLetter) {
	this.numberLetter = numberLetter;
    }

    @Column(name = "TAX_ORG", nullable = false)
    public String getTaxOrg() {
	return taxOrg;
    }

    public void setTaxOrg(String taxOrg) {
	this.taxOrg = taxOrg;
    }

    // Comment is the only nullable column; every other value must be set before the row is saved.
    @Column(name = "COMMENT_LETTER", nullable = true)
    public String getComment() {
	return comment;
    }

    public void setComment(String comment) {
	this.comment = comment;
    }

    // This is a bare Long and not a relationship, so no join or cascade is involved, and the
    // database only checks it for null.
    @Column(name = "ID_LOG_NOTIFICATION_HISTORY", nullable = false)
    public Long getIdLogNotifHistory() {
        return idLogNotifHistory;
    }

    public void setIdLogNotifHistory(Long idLogNotifHistory) {
        this.idLogNotifHistory = idLogNotifHistory;
    }

}

/*
 * Maps a history row for a declaration request: who acted (login), when (timeStamp), the status,
 * the direction, the action type and a comment, plus an optional document id and new registration
 * number. The JPA annotations sit on the getters, so the provider reads and writes the row through
 * these accessors rather than the fields. REQ_ID is mapped twice: reqId writes it, and the lazy
 * request association only reads it. The named queries return, for one request, the latest row,
 * the rows in time order, or the ids of rows whose status is in a given set.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "SOTO#LOG.REQUEST_HISTORY")
@NamedQueries({
            // lastRequestHistory takes the highest id for :reqId, so "latest" follows sequence
            // order and not timeStamp, while listRequestHistory sorts by timeStamp ascending.
            // Example: for reqId 3, rows 5 and 9 exist and row 5 has the later timeStamp.
            // lastRequestHistory returns row 9, and listRequestHistory returns 9 then 5.
            // listRequestHistoryId expects a collection bound to :statuses.
            @NamedQuery(name = "lastRequestHistory",
                        query = "SELECT RH FROM RequestHistory RH WHERE id = ("
                                + "  SELECT MAX(id)"
                                + "   FROM RequestHistory"
                                + "   WHERE reqId = :reqId"
                                + ")"), 
            @NamedQuery(name = "listRequestHistory",
                        query = "SELECT RH FROM RequestHistory RH " +
                        		"WHERE RH.reqId = :reqId " +
                        		"ORDER BY RH.timeStamp ") ,
            @NamedQuery(name="listRequestHistoryId",
                        query="SELECT RH.id FROM RequestHistory RH WHERE RH.reqId = :reqId AND RH.status IN (:statuses)")
            })
public class RequestHistory implements Serializable, ObjectHistory {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7073231683835978079L;

    /**
     * Id
     */
    private Long id;
    /**
     * ReqId
     */
    private Long reqId;

    /**
     * Time stamp
     */
    private Date timeStamp;
   

    /**
     * Login
     */
    private String login;
    
    /**
     * Request
     */
    private DeclarationRequest request;
    /**
     * Status
     */
    private DeclarationRequestStatus status;
    /**
     * Direction
     */
    private EntityDirection direction;
	
	// Mapped to DOC_ID as a plain number, with no association, so no document entity is loaded or
	// checked.
	private Long docId;
	// Mapped to NEW_FNO_REG_NUMBER through its getter.
	private String newFnoRegNumber;

    /**
     * Commentary
     */
    private String comment;

    /**
     * History action type.
     */
    private HistoryActionType historyActionType;

    // JPA needs this no-argument constructor to build rows loaded from the table.
    public RequestHistory() {
        // no body
    }

    /**
     * @return id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "REQ_HISTORY_SEQ", sequenceName = "SOTO#LOG.SQ$REQ_HIST")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_HISTORY_SEQ")
    public Long getId() {
        // Stays null until persist fills it from the SQ$REQ_HIST sequence.
        return id;
    }

    /**
     * @return the reqId
     */
    @Column(name = "REQ_ID", insertable = true, updatable = true)
    public Long getReqId() {
        // This is the only writable mapping of REQ_ID, so a new row must set reqId. Setting only
        // request leaves the column empty.
        return reqId;
    }

    /**
     * @param reqId
     *            the reqId to set
     */
    public void setReqId(Long reqId) {
        this.reqId = reqId;
    }

    /**
     * @param id
     *            id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the login
     */
    @Column(name = "LOGIN")
    public String getLogin() {
        return login;
    }

    /**
     * @param login
     *            the login to set
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * @return the timeStamp
     */
    @Column(name = "TIME_STAMP")
    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * @param timeStamp
     *            the timeStamp to set
     */
    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setDeclId(Long declId) {
        // no body
    }

    // Stored through the custom EnumType with mappingType integer, so the column holds a number
    // and not a constant name. Status and direction use the same scheme.
    @Column(name = "HISTORY_ACTION_TYPE")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
                @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.HistoryActionType"),
                @Parameter(name = "mappingType", value = "integer") })
   public HistoryActionType getHistoryActionType() {
        return historyActionType;
    }

    public void setHistoryActionType(HistoryActionType actionType) {
        this.historyActionType = actionType;
    }

    /**
     * @return Request
     */
     @ManyToOne(fetch = FetchType.LAZY,optional=true)
 	@JoinColumn(name = "REQ_ID", insertable = false, updatable = false)
    public DeclarationRequest getRequest() {
        // Lazy, so reading it outside an open session may fail. Removing this history row through
        // the entity manager leaves the linked DeclarationRequest in place.
        return request;
    }

    /**
     * @param request
     *            the request to set
     */
    public void setRequest(DeclarationRequest request) {
        // This does not change REQ_ID, because the join column is insertable=false and
        // updatable=false, so keep reqId in step with the request.
        this.request = request;
    }

    /**
     * @return the status
     */
    @Column(name = "STATUS")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
                @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.DeclarationRequestStatus"),
                @Parameter(name = "mappingType", value = "integer") })
    public DeclarationRequestStatus getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(DeclarationRequestStatus status) {
        this.status = status;
    }

    /**
     * @return the direction
     */
    @Column(name = "DIRECTION")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
                @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.EntityDirection"),
                @Parameter(name = "mappingType", value = "integer") })
    public EntityDirection getDirection() {
        return direction;
    }

    /**
     * @param direction
     *            the direction to set
     */
    public void setDirection(EntityDirection direction) {
        this.direction = direction;
    }

    @Column(name = "DOC_ID")
    public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	@Column(name = "NEW_FNO_REG_NUMBER")
	public String getNewFnoRegNumber() {
		return newFnoRegNumber;
	}

	public void setNewFnoRegNumber(String newFnoRegNumber) {
		this.newFnoRegNumber = newFnoRegNumber;
	}
	
    /**
     * @return the commentary
     */
    @Lob
    @Column(name = "COMMENTARY")
    public String getComment() {
        // @Lob maps COMMENTARY as a large-object column, so the comment is not held to an ordinary
        // string column's length.
        return comment;
    }

    /**
     * @param comment
     *            the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

}

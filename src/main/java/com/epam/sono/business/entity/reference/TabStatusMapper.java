/*
 * Maps TAB_STATUS_MAPPER rows, each linking a one-character symbol at a numbered position to a
 * TabDocStatus. The named query finds the active mapping for a given position and symbol. The
 * constants name the positions and the symbol that callers work with.
 */
package com.epam.sono.business.entity.reference;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * TAB_STATUS_MAPPER Табл. разбор статуса
 * 
 */
@NamedQueries({
	// Rows with inactiveFlag true are never returned, so setting the flag hides a mapping from
	// this lookup without deleting it.
	@NamedQuery(name = "findMappingByPositionAndSymbol", 
			query = "SELECT c from TabStatusMapper c WHERE c.statusPosition = :statusPosition AND c.statusSymbol = :statusSymbol AND c.inactiveFlag = false")
})
@Entity
@Table(name = "TAB_STATUS_MAPPER")
public class TabStatusMapper implements Serializable {
	private static final long serialVersionUID = 3563363956955154696L;
	// This is a Character while statusSymbol is a String, so it must be converted, for example
	// with String.valueOf, before it is compared or bound to :statusSymbol.
	public static final Character SKIP_STATUS_SYMBOL = '0';
	public static final int DELIVERY_TYPE_POSITION = 3;
	public static final int INPUT_TYPE_POSITION = 4;
	public static final int SENDER_TYPE_POSITION = 5;
	public static final int DECLARATION_TYPE_POSITION = 11;
	
	private Long id;
	private String statusDesc;
	private Integer statusPosition;
	private String statusSymbol;
	// Starts as FALSE, so new rows are active and visible to the named query unless the flag is
	// changed.
	private Boolean inactiveFlag = Boolean.FALSE;

	private TabDocStatus docStatus;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "STATUS_DESC", length = 256)
	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	@Column(name = "STATUS_POSITION", nullable = false)
	public Integer getStatusPosition() {
		return statusPosition;
	}

	public void setStatusPosition(Integer statusPosition) {
		this.statusPosition = statusPosition;
	}

	@Column(name = "STATUS_SYMBOL", nullable = false, length = 1)
	public String getStatusSymbol() {
		return statusSymbol;
	}

	public void setStatusSymbol(String statusSymbol) {
		this.statusSymbol = statusSymbol;
	}

	// optional = false makes the link required, so DOC_STATUS_ID must point at an existing ID.
	@ManyToOne(optional = false)
	@JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID")
	public TabDocStatus getDocStatus() {
		return docStatus;
	}

	public void setDocStatus(TabDocStatus docStatus) {
		this.docStatus = docStatus;
	}

	@Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}

}

/*
 * Persistent row of a FLK registry describing one error: code, meaning, text, position and the XML
 * id of the source document it concerns. The registry link is mapped twice: regId is the writable
 * REG_ID column, while the lazy registry association reads the same column but never writes it.
 * The named queries fetch items or their ids by registry, by source document, or by error codes.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "SOTO#DATA.FLK_REGISTRY_ITEM")
@NamedQueries({
    // flkRegistryItems returns ids only; flkRegistryItemsByErrorCodes joins each item to its FLK
    // registry FR and FR's source registry DR, keeping items for one source document whose code is
    // in the list.
    @NamedQuery(name = "flkRegistryItems",
            query = "SELECT I.id FROM FlkRegistryItem I WHERE regId = :regId"),
    @NamedQuery(name = "flkRegistryItemsByErrorCodes",
            query = "SELECT I.id FROM FlkRegistryItem I, Registry DR, Registry FR "
                    + "WHERE I.regId = FR.id AND FR.srcRegistryId = DR.id AND I.srcXmlId = :srcXmlId AND I.errorCode IN "
                    + "(:errorCodes) AND DR.id = :declRegId "),
    @NamedQuery(name = "documentFlkRegistryItems",
            query = "SELECT I FROM FlkRegistryItem I "
                    + "WHERE I.regId = :registryId AND I.srcXmlId = :documentXmlId ")
})
public class FlkRegistryItem implements Serializable, RegistryItem {

	private static final long serialVersionUID = -6837756726797036225L;

	private Long id;
	private Long regId;
	private String errorMean;
	private String errorCode;
	private String errorText;
	@Deprecated
	private String errorId;
	private String lastSucceededId;
	private String errorPosition;
	private String errorPositionDesc;
	private String srcXmlId;
	private FlkRegistry registry;

	// Primary key drawn from the SQ$FLK_ITEM sequence when the item is first persisted.
	@Id
	@Column(name = "ID")
	@SequenceGenerator(name = "FLK_REG_ITEM_SEQ", sequenceName = "SOTO#DATA.SQ$FLK_ITEM")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "FLK_REG_ITEM_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	// The only mapping that writes REG_ID, so this id, not just the registry object, must be set
	// to tie an item to a registry when saving.
	@Column(name = "REG_ID", insertable = true, updatable = true)
	public Long getRegId() {
		return regId;
	}

    public void setRegId(final Long regId) {
		this.regId = regId;
	}

	@Column(name = "ERROR_MEAN")
	public String getErrorMean() {
		return errorMean;
	}

	public void setErrorMean(final String errorMean) {
		this.errorMean = errorMean;
	}

	@Column(name = "ERROR_CODE")
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(final String errorCode) {
		this.errorCode = errorCode;
	}

	@Column(name = "ERROR_TEXT")
	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(final String errorText) {
		this.errorText = errorText;
	}

	@Column(name = "ERROR_ID")
	@Deprecated
	public String getErrorId() {
		return errorId;
	}

	@Deprecated
	public void setErrorId(final String errorId) {
		this.errorId = errorId;
	}

	@Column(name = "SUCCEED_ID")
	public String getLastSucceededId() {
		return lastSucceededId;
	}

	public void setLastSucceededId(final String succeededId) {
		this.lastSucceededId = succeededId;
	}

	@Column(name = "ERROR_POSITION")
	public String getErrorPosition() {
		return errorPosition;
	}

	public void setErrorPosition(final String errorPosition) {
		this.errorPosition = errorPosition;
	}

	@Column(name = "ERROR_POSITION_DESC")
	public String getErrorPositionDesc() {
		return errorPositionDesc;
	}

	public void setErrorPositionDesc(final String errorPositionDesc) {
		this.errorPositionDesc = errorPositionDesc;
	}

	@Column(name = "SRC_XML_ID")
	public String getSrcXmlId() {
		return srcXmlId;
	}

	public void setSrcXmlId(final String srcXmlId) {
		this.srcXmlId = srcXmlId;
	}

    // Read-only view of REG_ID: setRegistry does not change the stored column, and the empty
    // cascade list passes no save or delete on to the registry.
    @ManyToOne(fetch = FetchType.LAZY, cascade = {})
    @JoinColumn(name = "REG_ID", updatable = false, insertable = false)
    public FlkRegistry getRegistry() {
        return registry;
    }

    public void setRegistry(final FlkRegistry registry) {
        this.registry = registry;
    }

    // Clears only the registry reference; regId stays set, so the item still carries its registry
    // id after detaching.
    @Override
    public void detach() {
        setRegistry(null);
    }
}

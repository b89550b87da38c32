/*
 * Entity for the STM_ERROR_MESSAGE table holding per-field messages in Russian and Kazakh, keyed
 * by FNO code, field label, FNO version and FNO revision. The single named query fetches the
 * messages for one such key combination whose inactive flag is false. The other members are plain
 * column mappings.
 */
package com.epam.sono.business.entity.stm;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@NamedQueries({
    // All four key parameters must be bound, with version and revision as Integer values. The
    // query can return several rows, because no uniqueness over these columns is declared here.
    @NamedQuery(name = StmErrorMessage.FIND_STM_ERROR_MESSAGES, 
        query = "FROM StmErrorMessage "
                + "WHERE fnoCode = :fnoCode "
                + "AND fieldLabel = :fieldLabel "
                + "AND fnoVersion = :fnoVersion "
                + "AND fnoRevision = :fnoRevision "
                + "AND inactiveFlag = false"),
})
@Entity
@Table(name = "STM_ERROR_MESSAGE")
public class StmErrorMessage {

	public static final String FIND_STM_ERROR_MESSAGES = "findStmErrorMessages";
	
	private Long id;
	private String fnoCode;
	private String fieldLabel;
	private String fieldNameRus;
	private String fieldNameKaz;
	private String errorMessageRus;
	private String errorMessageKaz;
	private Integer fnoVersion;
	private Integer fnoRevision;
	private Boolean inactiveFlag;
	
    // No generator is mapped, so the ID has to be assigned before a new row is persisted.
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    
    // The column definition limits fnoCode to 6 characters; the setter itself does not check the
    // length.
    @Column(name = "FNO_CODE", nullable = false, length=6)
	public String getFnoCode() {
		return fnoCode;
	}
	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}
	
    @Column(name = "FIELD_LABEL", nullable = false, length=128)
	public String getFieldLabel() {
		return fieldLabel;
	}
	public void setFieldLabel(String fieldLabel) {
		this.fieldLabel = fieldLabel;
	}
	
    // Names and messages come in Russian and Kazakh pairs, and all four columns are nullable, so
    // either language variant can be absent for a row.
    @Column(name = "FIELD_NAME_RUS", nullable = true, length=256)
	public String getFieldNameRus() {
		return fieldNameRus;
	}
	public void setFieldNameRus(String fieldNameRus) {
		this.fieldNameRus = fieldNameRus;
	}
	
    @Column(name = "FIELD_NAME_KAZ", nullable = true, length=256)
	public String getFieldNameKaz() {
		return fieldNameKaz;
	}
	public void setFieldNameKaz(String fieldNameKaz) {
		this.fieldNameKaz = fieldNameKaz;
	}
	
    @Column(name = "ERROR_MESSAGE_RUS", nullable = true, length=512)
	public String getErrorMessageRus() {
		return errorMessageRus;
	}
	public void setErrorMessageRus(String errorMessageRus) {
		this.errorMessageRus = errorMessageRus;
	}
	
    @Column(name = "ERROR_MESSAGE_KAZ", nullable = true, length=512)
	public String getErrorMessageKaz() {
		return errorMessageKaz;
	}
	public void setErrorMessageKaz(String errorMessageKaz) {
		this.errorMessageKaz = errorMessageKaz;
	}
	
    @Column(name = "FNO_VERSION", nullable = false)
	public Integer getFnoVersion() {
		return fnoVersion;
	}
	public void setFnoVersion(Integer fnoVersion) {
		this.fnoVersion = fnoVersion;
	}
	
    @Column(name = "FNO_REVISION", nullable = false)
	public Integer getFnoRevision() {
		return fnoRevision;
	}
	public void setFnoRevision(Integer fnoRevision) {
		this.fnoRevision = fnoRevision;
	}
	
    // Declared as Boolean but mapped as non-nullable; FIND_STM_ERROR_MESSAGES matches only rows
    // where it is false.
    @Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}
    @MarkRemovedMethod
	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}
    
	
}

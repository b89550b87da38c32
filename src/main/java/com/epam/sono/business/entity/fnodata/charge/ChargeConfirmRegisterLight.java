/*
 * Maps one row of CHARGE_CONFIRM_REGISTER, a register-level confirmation result that owns a set of
 * ChargeConfirmDocumentLight rows. Its named queries load registers by status or by inisId.
 * Loading a register eagerly loads its documents, and each document eagerly loads its error items,
 * so one load can pull a large graph in batches of up to 1000.
 */
package com.epam.sono.business.entity.fnodata.charge;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@NamedQueries({
        // Hibernate HQL without SELECT, where the bare property names resolve against the alias r.
        // Neither status nor inisId is declared unique here, so either query may return several
        // registers.
        @NamedQuery(name = "ChargeConfirmRegisterLight.findByStatus",
                query = "FROM ChargeConfirmRegisterLight r WHERE status = :status"),
        @NamedQuery(name = "ChargeConfirmRegisterLight.findByInisId",
                query = "FROM ChargeConfirmRegisterLight r WHERE inisId = :inisId") })
@Entity
@Table(name = "CHARGE_CONFIRM_REGISTER")
public class ChargeConfirmRegisterLight implements Serializable {

    private static final long serialVersionUID = -6010621166760002349L;

    private Long id;

    private String chargeListId;
    private RegistrySonoInfoLight chargeList;

    private ChargeConfirmRegisterResultEnum result;

    private Integer status;
    private Integer type;

    private Set<ChargeConfirmDocumentLight> documents;

    private String taxOrg;

    private String inisId;

    private String actualListId;

    private Integer commonErrorCode;
    private String commonErrorText;

    private String itemId;

    // No generator is declared, so the id must be set before persist.
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The writable mapping of CHARGE_LIST_ID. getChargeList reads the same column as a join on the
    // list's LIST_ID and never writes it.
    @Column(name = "CHARGE_LIST_ID")
    public String getChargeListId() {
        return chargeListId;
    }

    public void setChargeListId(String chargeListId) {
        this.chargeListId = chargeListId;
    }

    @ManyToOne
    @JoinColumn(name = "CHARGE_LIST_ID", referencedColumnName = "LIST_ID", insertable = false, updatable = false)
    public RegistrySonoInfoLight getChargeList() {
        return chargeList;
    }

    public void setChargeList(RegistrySonoInfoLight chargeList) {
        this.chargeList = chargeList;
    }

    // Mapped as an integer through "enum_type" with ChargeConfirmRegisterResultEnum.ENUM_CLASS.
    // The column is non-null, so a result is required before insert.
    @Column(name = "RESULT", nullable = false)
    @Type(type = "enum_type", parameters = {
        @Parameter(name = "enumClass", value = ChargeConfirmRegisterResultEnum.ENUM_CLASS),
        @Parameter(name = "mappingType", value = "integer") })
    public ChargeConfirmRegisterResultEnum getResult() {
        return result;
    }

    public void setResult(ChargeConfirmRegisterResultEnum result) {
        this.result = result;
    }

    // The status is a nullable integer. findByStatus matches it by equality, so a register with a
    // null status is never returned by that query.
    @Column(name = "STATUS", nullable = true)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Column(name = "TYPE", nullable = true)
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Column(name = "TAX_ORG")
    public String getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(String taxOrg) {
        this.taxOrg = taxOrg;
    }

    @Column(name = "INIS_ID")
    public String getInisId() {
        return inisId;
    }

    public void setInisId(String inisId) {
        this.inisId = inisId;
    }

    // Maps the same REGISTER_ID foreign key as ChargeConfirmDocumentLight.getRegister, seen from
    // the register side, and loads eagerly in batches of up to 1000 registers.
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID")
    @BatchSize(size = 1000)
    public Set<ChargeConfirmDocumentLight> getDocuments() {
        return documents;
    }

    @Column(name = "ACTUAL_LIST_ID")
    public String getActualListId() {
        return actualListId;
    }

    public void setActualListId(String actualListId) {
        this.actualListId = actualListId;
    }

    public void setDocuments(Set<ChargeConfirmDocumentLight> documents) {
        this.documents = documents;
    }

    // The error code and text here apply to the whole register, separately from the per-document
    // error items.
    @Column(name = "COMMON_ERROR_CODE")
    public Integer getCommonErrorCode() {
        return commonErrorCode;
    }

    public void setCommonErrorCode(Integer commonErrorCode) {
        this.commonErrorCode = commonErrorCode;
    }

    @Column(name = "COMMON_ERROR_TEXT")
    public String getCommonErrorText() {
        return commonErrorText;
    }

    public void setCommonErrorText(String commonErrorText) {
        this.commonErrorText = commonErrorText;
    }

    // The column is non-null, so itemId must be set before insert.
    @Column(name = "ITEM_ID", nullable = false)
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}

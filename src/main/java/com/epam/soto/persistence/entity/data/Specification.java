/*
 * Maps a specification row that belongs to a declaration and a contract, with its type, date,
 * number and position in the document. DECL_ID and CONTRACT_ID are written through the declaration
 * and contract associations. The plain declId and contractId properties on the same columns are
 * read-only and only show what was loaded. querySpecs returns a declaration's specifications
 * ordered by id.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;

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

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "SOTO#DATA.SPEC")
@NamedQueries(@NamedQuery(name = "querySpecs",
            query = "SELECT S "
                    + "FROM Specification S "
                    + "WHERE declId = :declId ORDER BY S.id"))
public class Specification implements Serializable {

    private static final long serialVersionUID = -8988982420789972545L;

    private Long id;

    private Long declId;

    private Long contractId;
    
    private SpecificationType type;

    private Date date;

    private String number;
    
    /**
     * Specification index in Document.
     */
    private Integer index;
    
    private Declaration declaration;
    
    private Contract contract;

    
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "SPEC_SEQ", sequenceName = "SOTO#DATA.SQ$SPEC")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SPEC_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * Because insertable and updatable are false, setDeclId changes only the value in memory, so
     * set the declaration association to store DECL_ID.
     */
    @Column(name= "DECL_ID", insertable = false, updatable = false)
    public Long getDeclId() {
        return declId;
    }

    public void setDeclId(Long declId) {
        this.declId = declId;
    }
    
    /**
     * Read-only like declId, so CONTRACT_ID is stored only through setContract.
     */
    @Column(name= "CONTRACT_ID", insertable = false, updatable = false)
    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    /**
     * Stored as an integer through the custom EnumType. The class name comes from
     * SpecificationType.ENUM_CLASS, which that class checks against its real name when it loads.
     */
    @Column(name = "SPEC_TYPE")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
                @Parameter(name = "enumClass", value = SpecificationType.ENUM_CLASS),
                @Parameter(name = "mappingType", value = "integer") })
    public SpecificationType getType() {
        return type;
    }

    public void setType(SpecificationType type) {
        this.type = type;
    }

    @Column(name= "SPEC_DATE")
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Column(name= "SPEC_NUM")
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Position within the document. querySpecs orders by id, not by this index.
     */
    @Column(name= "SPEC_INDEX")
    public Integer getIndex() {
      return index;
    }

    public void setIndex(Integer index) {
      this.index = index;
    }

    /**
     * Lazy and the writing side of DECL_ID, so reading it outside an open session can fail with a
     * lazy-initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DECL_ID", insertable = true, updatable = true)
    public Declaration getDeclaration() {
      return declaration;
    }

    public void setDeclaration(Declaration declaration) {
      this.declaration = declaration;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CONTRACT_ID", insertable = true, updatable = true)
    public Contract getContract() {
      return contract;
    }

    public void setContract(Contract contract) {
      this.contract = contract;
    }
}

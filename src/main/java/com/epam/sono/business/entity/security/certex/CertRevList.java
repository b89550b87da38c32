/*
 * Persistent record of a certificate revocation list for one certificate authority, stored in
 * CERT_REV_LIST and also bound to XML as certRevList. JPA reads and writes it through the
 * annotated getters, while JAXB binds the same data straight from the fields, so a new property
 * needs both mappings. The named queries find the lists flagged actual for a CA, optionally
 * narrowed to one revoked-certificate algorithm, and count every stored list per CA or per CA and
 * algorithm.
 */
package com.epam.sono.business.entity.security.certex;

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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@NamedQueries(
{
	// The actual column is matched against the literal 1, so the Boolean is expected to be stored
	// as a number. Nothing in this entity limits how many rows are flagged actual per CA, so these
	// finders can return more than one list.
	@NamedQuery(name = "CertRevList.findActualCRLByCa", query = "select c from CertRevList c where c.actual = 1 and c.certificateAuthority = :certificateAuthority"),
	@NamedQuery(name = "CertRevList.findActualCRLByCaAndAlg", query = "select c from CertRevList c where c.actual = 1 and c.certificateAuthority = :certificateAuthority and c.revokedCertsAlg = :revokedCertsAlg"),
	@NamedQuery(name = "CertRevList.countCRLsByCa", query = "select count(*) from CertRevList c where c.certificateAuthority = :certificateAuthority"),
	@NamedQuery(name = "CertRevList.countCRLsByCaAndAlg", query = "select count(*) from CertRevList c where c.certificateAuthority = :certificateAuthority and c.revokedCertsAlg = :revokedCertsAlg")
}
)
@XmlType( 
    name = "certRevListType", 
    namespace = "http://schemas.example/app/business/entity/security" 
)
@XmlAccessorType( XmlAccessType.FIELD )
@XmlRootElement( name = "certRevList" ) 
@Entity
@Table(name="CERT_REV_LIST")
public class CertRevList implements Identifiable
{
    private static final long serialVersionUID = 1556576200058709012L;
    
    @XmlAttribute( name = "entity-id", required = true ) 
    private Long                      id;
    @XmlElement(name = "principalName", nillable = false) 
    private String                    principalName;
    @XmlElement(name = "thisUpdate", nillable = false) 
    private Date thisUpdate;
    @XmlElement(name = "nextUpdate", nillable = false) 
    private Date nextUpdate;
    @XmlElement(name = "requestDate", nillable = false) 
    private Date requestDate;
    @XmlElement(name = "listType", nillable = false) 
    private String listType;
    @XmlElement(name = "actual", nillable = false) 
    private Boolean actual;
 
    // In XML this goes through the adapter declared on CertificateAuthority, while the database
    // holds it as an integer code (see the getter).
    @XmlElement(name = "certificateAuthority", nillable = false) 
    private CertificateAuthority certificateAuthority;
    // The ByCaAndAlg queries compare this with =, so rows where it is null never match them and
    // are reached only through the CA-only queries.
    @XmlElement(name = "revokedCertsAlg", nillable = false) 
    private String revokedCertsAlg;
    
    
    // The mapping annotations sit on the getters, so JPA uses property access. The id comes from
    // SEQ$CERT_REV_LIST on insert, and allocationSize 1 costs one sequence call per new row.
    @Id
    @Column(name="ID",nullable=false)
    @SequenceGenerator(name="CERT_REV_LIST_GEN",sequenceName="SEQ$CERT_REV_LIST",allocationSize=1)
    @GeneratedValue(generator="CERT_REV_LIST_GEN",strategy = GenerationType.SEQUENCE) 
    public Long getId()
    {
        return id;
    }
    
    public void setId(Long id)
    {
        this.id = id;
    }

    
    // The 256-character limit lives only in the column definition; the setter accepts any length.
    @Column(name="PRINCIPAL_NAME",nullable=false,length=256) 
    public String getPrincipalName()
    {
        return principalName;
    }
    
    public void setPrincipalName(String principalName)
    {
        this.principalName = principalName;
    }

    
    // thisUpdate, nextUpdate and requestDate are all required columns. The setters keep the
    // caller's Date object and check no ordering between the dates, so later changes to a passed
    // Date also change this entity.
    @Column(name="THIS_UPDATE",nullable=false) 
    public Date getThisUpdate()
    {
        return thisUpdate;
    }
    
    public void setThisUpdate(Date thisUpdate)
    {
        this.thisUpdate = thisUpdate;
    }

    
    @Column(name="NEXT_UPDATE",nullable=false) 
    public Date getNextUpdate()
    {
        return nextUpdate;
    }
    
    public void setNextUpdate(Date nextUpdate)
    {
        this.nextUpdate = nextUpdate;
    }

    
    @Column(name="REQUEST_DATE",nullable=false) 
    public Date getRequestDate()
    {
        return requestDate;
    }
    
    public void setRequestDate(Date requestDate)
    {
        this.requestDate = requestDate;
    }

    
    @Column(name="LIST_TYPE",nullable=false) 
    public String getListType()
    {
        return listType;
    }
    
    public void setListType(String listType)
    {
        this.listType = listType;
    }

    
    // This is the flag the find queries filter on; leaving it null breaks the NOT NULL column when
    // the row is saved.
    @Column(name="ACTUAL",nullable=false)
    public Boolean isActual()
    {
        return actual;
    }    
    public void setActual(Boolean actual)
    {
        this.actual = actual;
    }

    
    // The value is stored as an integer code through the custom Hibernate type registered as
    // enum_type, and ENUM_CLASS tells that type which class to map.
    @Column(name = "CA_CODE", nullable = false)
    @Type(type = "enum_type", parameters = {
        @Parameter(name = "enumClass", value = CertificateAuthority.ENUM_CLASS),
        @Parameter(name = "mappingType", value = "integer")
    })
    public CertificateAuthority getCertificateAuthority()
    {
        return certificateAuthority;
    }

    public void setCertificateAuthority(CertificateAuthority certificateAuthority)
    {
        this.certificateAuthority = certificateAuthority;
    }

    
    // This is the only nullable column in this entity, holding at most 16 characters.
    @Column(name="REVOKED_CERTS_ALG",nullable=true,length=16)
    public String getRevokedCertsAlg()
    {
        return revokedCertsAlg;
    }
    
    public void setRevokedCertsAlg(String revokedCertsAlg)
    {
        this.revokedCertsAlg = revokedCertsAlg;
    }
    
}

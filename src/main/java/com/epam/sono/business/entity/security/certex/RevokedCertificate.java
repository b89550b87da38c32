/*
 * A revoked certificate stored in REVOKED_CERT with its serial number, revocation date, how the
 * revocation was learned, whether a CRL confirmed it, the CA and the algorithm. Bulk loads fill
 * REVOKED_CERT_TMP, which RevokedCertificateTmp maps with the same columns because of
 * TABLE_PER_CLASS. They then run the native mergeTmp statement to upsert those rows here. The JPQL
 * queries look rows up by serial number, optionally only CRL-confirmed ones, and bulk-delete
 * everything or the confirmed rows of one CA and algorithm.
 */
package com.epam.sono.business.entity.security.certex;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@NamedQueries(
    {
 // This mapping declares no unique constraint on serialNumber, so findBySerialNumber may return
 // several rows. The bulk deletes below run outside the persistence context, so entities already
 // loaded are not updated. Rows whose confirmedByCRL is false survive both deleteAllConfirmed
 // queries.
 @NamedQuery(name = "RevokedCertificate.findBySerialNumber", query = "select rc from RevokedCertificate rc where rc.serialNumber = :serialNumber"),
 @NamedQuery(name = "RevokedCertificate.removeAll", query = "delete from RevokedCertificate rc"),
 @NamedQuery(name = "RevokedCertificate.findConfirmedBySerialNumber", query = "select rc from RevokedCertificate rc where rc.serialNumber = :serialNumber and rc.confirmedByCRL = true"),
 @NamedQuery(name = "RevokedCertificate.deleteAllConfirmedByCRLByCA", query = "delete from RevokedCertificate rc where rc.confirmedByCRL = true and rc.certificateAuthority = :certificateAuthority"),
 @NamedQuery(name = "RevokedCertificate.deleteAllConfirmedByCRLByCAAndAlg", query = "delete from RevokedCertificate rc where rc.confirmedByCRL = true and rc.certificateAuthority = :certificateAuthority and rc.algorithm = :algorithm")
    })
@NamedNativeQueries(
{ 
	// The MERGE matches on serial number and reads the temp table, so that table must be filled
	// first, and rows left in it are merged again on the next run. Example: temp has serial 0A
	// with ID 500 and REVOKED_CERT has 0A with ID 17. Row 17 takes the new date, type, flag, CA
	// and algorithm but keeps ID 17, while a serial missing from REVOKED_CERT is inserted with ID
	// 500.
	@NamedNativeQuery( name = "RevokedCertificate.mergeTmp", 
	        resultClass = RevokedCertificate.class,
		query = "MERGE INTO sono#sec.revoked_cert t\n" +
        "USING sono#sec.revoked_cert_tmp s\n" +
        "ON (t.serial_number = s.serial_number)\n" +
        "WHEN MATCHED THEN\n" +
        "  UPDATE SET\n" +
        "    t.REVOCATION_DATE = s.REVOCATION_DATE,\n" +
        "    t.REQUEST_TYPE = s.REQUEST_TYPE,\n" +
        "    t.CONFIRMED_BY_CRL = s.CONFIRMED_BY_CRL,\n" +
        "    t.CA_CODE = s.CA_CODE,\n" +
        "    t.ALG_NAME = s.ALG_NAME\n" +
        "WHEN NOT MATCHED THEN\n" +
        "  INSERT (t.ID, t.SERIAL_NUMBER, t.REVOCATION_DATE, t.REQUEST_TYPE, t.CONFIRMED_BY_CRL, t.CA_CODE, t.ALG_NAME)\n" +
        "  VALUES (s.ID, s.SERIAL_NUMBER, s.REVOCATION_DATE, s.REQUEST_TYPE, s.CONFIRMED_BY_CRL, s.CA_CODE, s.ALG_NAME)"
	        )			
})

@Entity
@Table(name="REVOKED_CERT")
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public class RevokedCertificate
    implements Serializable
{

  /*
   * Types of requests
   */
  
  public static final Integer CRL = 1;
  // These are the codes kept in requestType, next to CRL = 1. They are boxed Integers, so compare
  // them with equals.
  public static final Integer OCSP = 2;
  public static final Integer REVOCATION = 3;
  
  private Long id;
  private String serialNumber;
  private Date revocationDate;
  private Integer requestType;
  private Boolean confirmedByCRL;
  private CertificateAuthority certificateAuthority;
  private String algorithm;
  
  private static final long                   serialVersionUID = 546165754065920322L;

  // The subclass inherits this mapping, so temp rows draw their IDs from the same SEQ$REVOKED_CERT
  // sequence. That keeps the IDs that mergeTmp inserts from clashing with existing ones.
  @Id
  @Column(name="ID",nullable=false)
  @SequenceGenerator(name="REVOKED_CERT_GEN",sequenceName="SEQ$REVOKED_CERT",allocationSize=1)
  @GeneratedValue(generator="REVOKED_CERT_GEN",strategy = GenerationType.SEQUENCE) 
  public Long getId()
  {
    return id;
  }

  public void setId(Long id)
  {
    this.id = id;
  }

  // Matching, both in the finders and in mergeTmp, compares the exact text. The same serial
  // written with different case or leading zeros therefore counts as another certificate.
  @Column(name="SERIAL_NUMBER",nullable=false,length=128)
  public String getSerialNumber()
  {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber)
  {
    this.serialNumber = serialNumber;
  }

  @Column(name="REVOCATION_DATE",nullable=false)
  public Date getRevocationDate()
  {
    return revocationDate;
  }

  public void setRevocationDate(Date revocationDate)
  {
    this.revocationDate = revocationDate;
  }

  // This is the only nullable column besides ALG_NAME. When set, it holds CRL, OCSP or REVOCATION.
  @Column(name="REQUEST_TYPE",nullable=true)
  public Integer getRequestType()
  {
    return requestType;
  }

  public void setRequestType(Integer requestType)
  {
    this.requestType = requestType;
  }

  // When true, the row is returned by findConfirmedBySerialNumber and can be removed by the
  // deleteAllConfirmed queries.
  @Column(name="CONFIRMED_BY_CRL",nullable=false)
  public Boolean getConfirmedByCRL()
  {
    return confirmedByCRL;
  }

  public void setConfirmedByCRL(Boolean confirmedByCRL)
  {
    this.confirmedByCRL = confirmedByCRL;
  }

  @Column( name = "CA_CODE", nullable = false )
  @Type( type = "enum_type", parameters = {
  @Parameter( name = "enumClass", value = CertificateAuthority.ENUM_CLASS ),
      @Parameter( name = "mappingType", value = "integer" )
  } )
  public CertificateAuthority getCertificateAuthority()
  {
    return certificateAuthority;
  }

  public void setCertificateAuthority(
                                      CertificateAuthority certificateAuthority)
  {
    this.certificateAuthority = certificateAuthority;
  }

  // No nullable flag is set, so the column is nullable. deleteAllConfirmedByCRLByCAAndAlg uses =,
  // so rows with a null algorithm are removed only by the CA-only delete.
  @Column(name="ALG_NAME",length=16)
  public String getAlgorithm()
  {
    return algorithm;
  }

  public void setAlgorithm(String algorithm)
  {
    this.algorithm = algorithm;
  }
}

/*
 * Staging copy of RevokedCertificate in REVOKED_CERT_TMP that mergeTmp reads from. Its deleteAll
 * query, despite its RevokedCertificate prefix, empties only this table.
 */
package com.epam.sono.business.entity.security.certex;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name="REVOKED_CERT_TMP")
@NamedQueries(
{
  @NamedQuery(name = "RevokedCertificate.deleteAll", query = "delete from RevokedCertificateTmp")})
public class RevokedCertificateTmp
    extends RevokedCertificate
{
  private static final long serialVersionUID = 1L;
}

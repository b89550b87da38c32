/*
 * Maps revoked declarations, extending DeclarationBase with a status and a need-to-send flag, and
 * holds the queries that find, match, select for sending and update them. Matching against a
 * request compares the suffix of the mark number, the mark date, and the seller and buyer
 * countries, ids and KPP values, each of which may sit in a primary or a 3-suffixed column. The
 * sending query joins the declaration by xmlId and uses DeclarationRegistryItem rows to check that
 * the declaration has already gone to the destination country and that this revocation has not.
 * The taxpayer query checks idBuyer for direction 1 and idSeller or idSeller3 for direction 0, and
 * keeps only rows with a registration type. The two UPDATE queries run as bulk statements that
 * bypass the persistence context, so instances already loaded keep their old cno until they are
 * refreshed.
 */
package com.epam.soto.persistence.entity.data;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Revoked Declaration Entity
 */
@Entity
@Table(name = "SOTO#DATA.REVOKED_DECL")
@NamedQueries({
  // revokedDeclarationExists returns a row only if some revocation has the given xmlId, direction
  // and status. In revokedDeclarationByRequest, LIKE '%' || :markNum is a suffix match: markNum 45
  // matches intFnoRegNumber AB45, and any % or _ inside markNum acts as a wildcard. A null
  // :kppSeller matches a row when either seller KPP column is null. In revokedDeclarationToSend, a
  // null :markStart or :markEnd leaves that end of the date range open. A revocation is excluded
  // once a registry item for it has a status in :param2 or an unresolved error.
  @NamedQuery(name = "revokedDeclarationExists",
          query = "SELECT DISTINCT 1" +
                  " FROM RevokedDeclaration" +
                  " WHERE xmlId = :xmlId" +
                  " AND direction = :dir " +
                  "and status = :status"
  ),
	@NamedQuery(name = "revokedDeclarationByRequest",
		query = "SELECT" +
            " RD.id, RD.xmlId, RD.status, RD.presentType " +
						" FROM RevokedDeclaration RD" +
						" WHERE" +							
							" RD.status in (:statuses)" +
							" AND RD.direction = :direction" +
							" AND RD.intFnoRegNumber LIKE '%' || :markNum" +
							" AND RD.markDate = :markDate" +
							" AND (RD.countrySeller = :countrySeller OR RD.countrySeller3 = :countrySeller)" +
							" AND ((RD.idSeller3 = :idSeller)" +
							" OR (" +
							"((RD.idSeller = :idSeller)" +
							" OR (RD.idSeller IS NULL))" +
							" AND (RD.idSeller3 IS NULL)" +
							"))" +
							" AND ((" +
								"(RD.kppSeller3 IS NULL AND :kppSeller IS NULL)" +
								" OR (" +
									"RD.kppSeller IS NULL" +
									" AND :kppSeller IS NULL" +
								"))" +
							" OR (" +
								"(RD.kppSeller3 = :kppSeller)" +
									" OR (" +
										"(RD.kppSeller = :kppSeller)" +
											" AND (RD.kppSeller3 IS NULL)" +
									 ")" +
							")" +							
							")" +
							" AND (RD.countryBuyer = :countryBuyer OR RD.countryBuyer3 = :countryBuyer )" +
							" AND (RD.idBuyer = :idBuyer OR RD.idBuyer3 = :idBuyer)" +
							" AND ((" +
								"(RD.kppBuyer IS NULL AND :kppBuyer IS NULL)" +
								" OR (" +
									"RD.kppBuyer3 IS NULL" +
									" AND :kppBuyer IS NULL" +
								"))" +
							"OR (" +
								"RD.kppBuyer = :kppBuyer" +
								" OR RD.kppBuyer3 = :kppBuyer" +
							")" +
							")" +
							" AND 1 = 1"
		),
    @NamedQuery(
                name="revokedDeclarationToSend",
                query="SELECT " +
                        "DISTINCT(RD.id) " +
                        "FROM RevokedDeclaration RD, Declaration D" +
                        "\tLEFT JOIN D.contracts C " +
                        "WHERE RD.xmlId = D.xmlId " +
                        "AND D.direction = :direction " +
                        "AND (RD.countrySeller3 = :dstCountry " +
                        "\tOR RD.countrySeller = :dstCountry " +
                        "\tOR C.countrySeller = :dstCountry " +
                        "\tOR C.countryBuyer = :dstCountry " +
                        ") " +
                        "AND RD.countryBuyer = :srcCountry " +  
                        "AND (RD.countrySeller3 IS NULL " +
                        "OR RD.countrySeller3 != :srcCountry) " + 
                        "AND RD.direction = :direction " +
                        "AND RD.status IN (:param1) " +
                        "AND RD.isNeedSend = true " +
                        "AND (RD.markDate >= :markStart OR :markStart IS NULL) " +
                        "AND (RD.markDate <= :markEnd OR :markEnd IS NULL)" +
                        "AND EXISTS( " +
                        "  SELECT 1 " +
                        "  FROM DeclarationRegistryItem D2R " +
                        "  WHERE D2R.xmlId = RD.xmlId " +
                        "  AND D2R.declId <> null " +
                        "  AND D2R.reg.direction = :direction " +
                        "  AND D2R.reg.dstCountry = :dstCountry " +
                        "  AND D2R.status IN (:param2) " +
                        "  AND D2R.type in (:param3) " +
                        ") " +
                        "AND NOT EXISTS( " +
                        "  SELECT 1 " +
                        "  FROM DeclarationRegistryItem D2R " +
                        "  WHERE D2R.xmlId = RD.xmlId " +
                        "  AND D2R.revokedDeclId <> null " +
                        "  AND D2R.reg.direction = :direction " +
                        "  AND D2R.reg.dstCountry = :dstCountry " +
                        "  AND (D2R.status IN (:param2) OR D2R.errorResolved = false) " +
                        "  AND D2R.type in (:param3) " +
                        ") "
    ),
        @NamedQuery(
                name="revokedDeclarationIsNeedSend",
                query=
                "SELECT 1 " +
                        "FROM DeclarationRegistryItem D2R " +
                        "WHERE D2R.xmlId = :param1 " +
                        "  AND (D2R.status = :param2 OR D2R.errorResolved = false) " +
                        "  AND D2R.type in (:param3) " +
                        "  AND D2R.reg.status = :param4 " +
                        "  AND D2R.reg.direction = :direction " +
                        "  AND D2R.reg.markSentDate <> null"
        ),
	@NamedQuery(name = "updateRevDeclCno",
	    query="UPDATE RevokedDeclaration RD SET cno = :cno WHERE id = :id"),
    @NamedQuery(name = "updateRevokedDeclarationCnoAndRegistryType",
        query = "UPDATE RevokedDeclaration RD SET RD.cno = :cno, RD.cnoSynchronizeInfo.registrationType = :registrationType WHERE RD.id = :id"),
    @NamedQuery(name = "revokedDeclarationExistsBySourceIdDirectionStatus",
              query="SELECT 1" +
                     " FROM RevokedDeclaration RD" +
                     " WHERE" +
                     " RD.sourceId = :sourceId" +
                     " AND RD.direction = :direction" +
                     " AND RD.status = :status" +
                     " AND EXISTS(" +
                     "   SELECT 1" +
                     "   FROM DeclarationRegistryItem D2R" +
                     "   WHERE D2R.xmlId = RD.xmlId" +
                     "   AND D2R.status IN (:decl2RegStatuses)" +
                     " ) "
    ),
    @NamedQuery(name = "revokedDeclarationsByTaxPayerId",
                query = "SELECT RD FROM RevokedDeclaration RD WHERE (" +
                        "\t(RD.direction = 1 AND RD.idBuyer = :taxPayerId) " +
                        "\tOR " +
                        "\t(RD.direction = 0 AND RD.idSeller = :taxPayerId  AND RD.countrySeller = :incCountrySeller AND COALESCE(RD.countrySeller3, '999') != :incCountrySeller) " +
                        "\tOR " +
                        "\t(RD.direction = 0 AND RD.idSeller3 = :taxPayerId AND RD.countrySeller3 = :incCountrySeller)" +
                        ") AND RD.cnoSynchronizeInfo.registrationType != NULL"
    ),
            
    @NamedQuery(name = "findAcceptedRevDeclByXmlIdDirection",
                query = "SELECT RD FROM RevokedDeclaration RD WHERE " +
                        "RD.xmlId = :xmlId "+
                        "AND RD.direction = :direction " +
                        "AND EXISTS(" +
                        "   SELECT 1"+
                        "   FROM DeclarationRegistryItem D2R"+
                        "   WHERE D2R.xmlId = RD.xmlId"+
                        "   AND D2R.revokedDeclId IS NOT NULL"+
                        "   AND D2R.status IN (:decl2RegStatuses)"+
                        " )")
		}
	)
public class RevokedDeclaration extends DeclarationBase {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -1909899625385319510L;

  /**
   * Status
   */
  private RevokedDeclarationStatus status;

  /**
   * Is need send.
   */
  private Boolean isNeedSend;

  // JPA needs this no-argument constructor to build rows loaded from REVOKED_DECL.
  public RevokedDeclaration() {
    // no body
  }

  /**
   * @return status
   */
  @Column(name = "STATUS")
  @Enumerated(EnumType.ORDINAL)
  public RevokedDeclarationStatus getStatus() {
    // @Enumerated ORDINAL stores the constant's position: INITIAL is 0, CONFIRMED 1, RECEIVED 2
    // and FLK_ERROR 3. Reordering, inserting or removing constants in RevokedDeclarationStatus
    // changes the meaning of rows already stored.
    return status;
  }

  /**
   * @param status
   *          status to set
   */
  public void setStatus(RevokedDeclarationStatus status) {
    this.status = status;
  }

  /**
   * @return isNeedSend
   */
  @Column(name = "IS_NEED_SEND")
  public Boolean getIsNeedSend() {
    // isNeedSend is a nullable Boolean. revokedDeclarationToSend requires isNeedSend = true, so
    // rows holding false or null are not picked for sending.
    return isNeedSend;
  }

  /**
   * @param isNeedSend
   *          isNeedSend to set
   */
  public void setIsNeedSend(Boolean isNeedSend) {
    // No other value is derived here, so callers set the flag directly and the sending query reads
    // it as stored.
    this.isNeedSend = isNeedSend;
  }
}

/*
 * Builds the outgoing revocation record for a declaration that was sent out earlier. The single
 * convert method first checks the source Declaration's direction and version reason. It then
 * copies the party, mark and sum fields into a new RevokedDeclaration and adds the recall document
 * id, date and reason code. Next it fixes the technical status, direction and version reason, and
 * last it carries over the registration type through the synchronization helper.
 */
package com.epam.soto.persistence.converters;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoProcessingWarning;
import com.epam.soto.persistence.converters.synchronization.CnoSynchronizeInfoHelper;
import com.epam.soto.persistence.converters.synchronization.DefaultCnoSynchronizeInfoHelper;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationVersionReason;
import com.epam.soto.persistence.entity.data.EntityDirection;
import com.epam.soto.persistence.entity.data.RevokedDeclaration;
import com.epam.soto.persistence.entity.data.RevokedDeclarationStatus;

import java.util.Date;

public class RevokedFnoDataConverter extends FnoDataBaseConverter {

    /**
     * Each converter instance creates its own default helper, and nothing in this class replaces
     * it, so the transfer at the end of convert always uses DefaultCnoSynchronizeInfoHelper.
     */
    private CnoSynchronizeInfoHelper cnoSynchronizeInfoHelper
            = new DefaultCnoSynchronizeInfoHelper();

    /**
     * Преобразование сущности {@link Declaration} в {@link RevokedDeclaration} для отзыва декларации.
     *
     * @param d                  {@link Declaration} отзываемая декларация
     * @param recallDocId        {@link Long} DOC_ID
     * @param recallDate         {@link Date} дата отзыва
     * @param tsRecallReasonCode {@link String} причина отзыва
     * @return {@link RevokedDeclaration}
     * @throws BusinessException если основание версии декларации не допускает отзыв
     */
    public RevokedDeclaration convert(Declaration d, Long recallDocId, Date recallDate, String tsRecallReasonCode) throws BusinessException {
        // Only outgoing declarations pass. Any other direction, including null, raises an
        // unchecked IllegalStateException rather than a business warning, because
        // OUTGOING.equals(null) is false.
        if (!EntityDirection.OUTGOING.equals(d.getDirection())) {
            throw new IllegalStateException("Unexpected declaration direction=" + d.getDirection() + ", " + EntityDirection.OUTGOING + " expected");
        }
        // Revocation is allowed only for the PRIMARY, INSTEAD_REVOKED, PRICE_INCREASING and
        // PARTIAL_RETURN reasons. For example, a declaration whose reason is already REVOCATION,
        // or null, fails all four checks and is rejected with FnoProcessingWarning.
        if (!DeclarationVersionReason.PRIMARY.equals(d.getVersionReason()) &&
                !DeclarationVersionReason.INSTEAD_REVOKED.equals(d.getVersionReason()) &&
                !DeclarationVersionReason.PRICE_INCREASING.equals(d.getVersionReason()) &&
                !DeclarationVersionReason.PARTIAL_RETURN.equals(d.getVersionReason())) {
            throw new FnoProcessingWarning("Unexpected declaration versionReason=" + d.getVersionReason() + ", 1,4,5,6 expected");
        }
        RevokedDeclaration res = new RevokedDeclaration();

        res.setIdBuyer(d.getIdBuyer());
        res.setCountryBuyer(d.getCountryBuyer());
        res.setKppBuyer(d.getKppBuyer());
        res.setNameBuyer(d.getNameBuyer());
        res.setIdSeller(d.getIdSeller());
        res.setCountrySeller(d.getCountrySeller());
        res.setKppSeller(d.getKppSeller());
        res.setNameSeller(d.getNameSeller());
        res.setIdBuyer3(d.getIdBuyer3());
        res.setCountryBuyer3(d.getCountryBuyer3());
        res.setKppBuyer3(d.getKppBuyer3());
        res.setNameBuyer3(d.getNameBuyer3());
        res.setTypeBuyer3(d.getTypeBuyer3());
        res.setIdSeller3(d.getIdSeller3());
        res.setCountrySeller3(d.getCountrySeller3());
        res.setKppSeller3(d.getKppSeller3());
        res.setNameSeller3(d.getNameSeller3());
        res.setTypeSeller3(d.getTypeSeller3());
        res.setMarkDate(d.getMarkDate());
        res.setMarkNum(d.getMarkNum());
        res.setExciseSumAll(d.getExciseSumAll());
        res.setNdsSumAll(d.getNdsSumAll());

        // бизнес данные
        res.setSourceId(d.getXmlId()); // ИД исходной декларации
        // The reason code is stored exactly as passed, with no null check.
        res.setRevokedReasonCode(tsRecallReasonCode); // Код причины отзыва
        res.setCommentary(d.getCommentary());
        res.setDocId(recallDocId);
        // The submit date of the revocation is the recall date, not the submit date of the
        // original declaration.
        res.setIntSubmitDate(recallDate); // дата отзыва
        //технические поля
        res.setStatus(RevokedDeclarationStatus.CONFIRMED);
        res.setDirection(EntityDirection.OUTGOING);
        res.setVersionReason(DeclarationVersionReason.REVOCATION);
        // The original xmlId is kept here and is also stored as sourceId above, so both fields
        // hold the same value.
        res.setXmlId(d.getXmlId());
        res.setIntFnoRegNumber(d.getIntFnoRegNumber());
        res.setPresentType(d.getPresentType());
        // Copies only the registration type, not the initial CNO, and only when the source has
        // synchronization info; otherwise the result is returned without any.
        cnoSynchronizeInfoHelper.transferRegistrationType(d, res, true, false);
        return res;
    }

}

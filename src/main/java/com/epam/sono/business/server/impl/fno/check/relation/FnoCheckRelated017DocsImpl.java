/*
 * Checks that an additional 017 notification refers to an accepted regular 017 notification of the
 * same taxpayer. It reads raw FnoData fields rather than a Document. It returns early when the
 * data is null, the form is not marked additional, or the main registration number or IIN is
 * blank. Otherwise it counts matching documents with a named query. A null or zero count adds an
 * error keyed by the main registration number field to the outcome; nothing is thrown.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated017Docs;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseChainServiceImpl;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collections;

import javax.persistence.Query;

public class FnoCheckRelated017DocsImpl extends BaseChainServiceImpl
        implements FnoCheckRelated017Docs<ChainIncomeMarker, CheckFnoOutcome> {

    final private static Logger LOGGER = Logger.getLogger(FnoCheckRelated017Docs.class);

    private static final String PARENT_FNO_NOT_FOUND_MESSAGE = "В системе отсутствует принятое основное Уведомление с указанным регистрационным номером";

    @Override
    protected void execute(FnoData fnoData, CheckFnoOutcome data) throws ChainExecutionException {
        if (fnoData == null) {
            return;
        }
        //check existence of parent FNO017_00 according to regular main_reg_number
        String parentFnoRegNumber = FnoDataHelper.getFieldValueByName(fnoData,
                FnoPropertyEnum.FNO_017_00_main_reg_number.getName());
        // The additional flag is read from the dt_additional field on the main form, not from a
        // declaration type.
        String additional = FnoDataHelper.getFieldValue(
                FnoDataHelper.findFieldsListOnMainForm(fnoData, "dt_additional"));
        // Only the exact string "true" marks the form as additional. equals is case-sensitive, so
        // "TRUE" or "1" give false.
        boolean isAdd = !StringUtil.isEmptyString(additional) && Boolean.TRUE.toString().equals(additional) ? true : false;

        // Зависимость есть только для дополнительных деклараций, у которых указан регистрационный номер основной
        // декларации
        if (!isAdd || StringUtil.isEmptyStringTrim(parentFnoRegNumber)) {
            return;
        }
        // The taxpayer IIN comes from the "iin" field; a blank value ends the check silently.
        String npIin = FnoDataHelper.getFieldValueByName(fnoData, "iin");
        if (StringUtil.isEmptyStringTrim(npIin)) {
            return;
        }
        Query query = getEntityManager()
            .createNamedQuery("Document.existByFnoCodeInnDeclTypeRegNumberAndDocStatus");
        query.setParameter("docCode", FnoCodeEnum.FNO_017_00.getCode());
        query.setParameter("iin", npIin);
        // The parent must be a regular declaration, and the status list holds the single accepted
        // status.
        query.setParameter("declType", DeclarationTypeEnum.REGULAR.getTypeId());
        query.setParameter("regNum", parentFnoRegNumber);
        query.setParameter("statusList", Collections.singletonList(DocStatusEnum.ACCEPTED.getStatusId()));
        Long count = (Long) query.getSingleResult();
        // A null count is treated like zero, so either one records the error.
        if (count == null || count < 1) {
            LOGGER.debug("Fno not found for reg number: " + parentFnoRegNumber);
            data.addCheckErrorMessage(FnoPropertyEnum.FNO_017_00_main_reg_number.getName(), PARENT_FNO_NOT_FOUND_MESSAGE);
        }
    }

}

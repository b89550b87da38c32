/*
 * Checks the declaration subtypes selected on an accepted document. Application codes recognised
 * by PleaUtil are skipped. For documents not marked large, the XML is parsed first: a form without
 * type fields skips the check, and a parse failure counts as a missing type. An empty subtype set
 * then gives a missing-type error on the type field. Otherwise the collected subtype ids are
 * validated for the document kind by DocumentKindService, with ADDITIONAL added when a subtype is
 * an additional notice.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.fno.check.FnoCheckDeclarationType;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Реализация сервис-чекера вида декларации.
 */
public class FnoCheckDeclarationTypeImpl
        extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements FnoCheckDeclarationType<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(FnoCheckDeclarationTypeImpl.class);

    private static final String MISSING_DECLARATION_TYPE = "Не указан вид декларации";
    private static final String INCORRECT_DECLARATION_TYPE = "Вид ФНО указан неверно";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document doc = income.getDocument();
        String docCode = doc.getCode();

        if (PleaUtil.isApplicationsCode(docCode)) {
            return;
        }

        // Large documents skip parsing and go straight to the subtype check, so they are checked
        // even if their form has no type fields.
        if (!income.isLargeDoc()) {
            try {
                // The document data is encoded as UTF-8 bytes before it is parsed into form data.
                FnoData fnoData = getService(FnoDataService.class).getFnoDataByXml(doc.getDocData().getBytes("UTF-8"));

                if (FnoDataHelper.getTypeFields(fnoData).keySet().isEmpty()) {
                    return;
                }
            } catch (Exception e) {
                // Any failure while reading or parsing becomes a missing-type error with no field
                // name; the cause is logged only at debug level.
                LOGGER.debug(e.getMessage());
                outcome.addCheckErrorMessage(MISSING_DECLARATION_TYPE);
                return;
            }
        }
        DocumentKindService dkService = getService(DocumentKindService.class);
        // Code and version come from the document version, not from the document code tested
        // earlier, so the field name and validity rules follow the form definition.
        String code = doc.getDocVersion().getDoc().getCode();
        Integer version = doc.getDocVersion().getVersion();
        // A null set and an empty set are treated alike.
        if (doc.getDeclarationSubTypes() == null || doc.getDeclarationSubTypes().size() == 0) {
            String declTypeFieldName = dkService.findDeclTypeFieldName(code, version);
            outcome.addCheckErrorMessage(declTypeFieldName, MISSING_DECLARATION_TYPE);
        } else {
            List<Long> typeIds = new ArrayList<>();
            for (TabDeclarationType type : doc.getDeclarationSubTypes()) {
                typeIds.add(type.getId());
                // ADDITIONAL is added at most once, right after the first flagged subtype: flagged
                // id 5 followed by id 7 gives [5, ADDITIONAL, 7].
                if (type.isAdditionalNotice() && !typeIds.contains(DeclarationTypeEnum.ADDITIONAL.getTypeId())) {
                    typeIds.add(DeclarationTypeEnum.ADDITIONAL.getTypeId());
                }
            }
            // Validates the whole combination of ids at once; a rejected combination is reported
            // on the same declaration-type field as a missing one.
            if (!dkService.isValid(code, version, typeIds.toArray(new Long[typeIds.size()]))) {
                String declTypeFieldName = dkService.findDeclTypeFieldName(code, version);
                outcome.addCheckErrorMessage(declTypeFieldName, INCORRECT_DECLARATION_TYPE);
            }
        }
    }
}

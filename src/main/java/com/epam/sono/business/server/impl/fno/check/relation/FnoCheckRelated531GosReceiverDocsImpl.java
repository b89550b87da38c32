/*
 * Checks whether a form 531 document has a conflicting or missing counterpart among its related
 * documents, running as one step of a chain service. The step acts only when the
 * Fno531DocumentData wrapper reports isGosReceiver and the document's subtypes include PRIMARY,
 * REGULAR or LIQUIDATION, or its type is additional and it is a calculation. Related documents
 * come from DocumentRelationService and are filtered by report year, contract number and contract
 * date. Each remaining candidate's properties are loaded through DocumentService, so it can be
 * wrapped and tested for declaration or calculation kind. A declaration with no related
 * calculation, or a calculation with a related declaration, adds one error to the outcome.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated531GosReceiverDocs;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.Fno531DocumentData;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Реализация проверки связанных документов формы 531 у гос. получателей средств.
 */
public class FnoCheckRelated531GosReceiverDocsImpl
        extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements FnoCheckRelated531GosReceiverDocs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * Основной алгоритм проверки.
     *
     * @param income данные для проверки
     * @param outcome   итог
     * @throws ChainExecutionException
     */
    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document incomeDoc = income.getDocument();
        // The same wrapper gates the check here and is compared against each candidate's wrapper
        // below.
        Fno531DocumentData fno531DocumentData = new Fno531DocumentData(incomeDoc);
        // Проверяем, выполняется ли проверка для гос. получателей средств. Если нет, ничего не делаем.
        if (!fno531DocumentData.isGosReceiver()) {
            return;
        }
        TabDeclarationType incomeDocType = incomeDoc.getDeclarationType();
        // Параметры документа не заполнены.
        if (incomeDocType == null || incomeDoc.getDeclarationSubTypes() == null) {
            // With no type or no subtypes nothing is added to the outcome, so the check passes
            // silently.
            return;
        }
        // Получаем список идентификаторов подтипов входящего документа
        List<Long> incomeTypeIds = new ArrayList<>();
        // Only subtype ids are kept, so the membership tests below compare plain ids with the enum
        // type ids.
        for (TabDeclarationType declarationType : incomeDoc.getDeclarationSubTypes()) {
            incomeTypeIds.add(declarationType.getId());
        }
        // Не ищем связанные документы, если для данного вида документа это не нужно.
        // Ищем только для следующих видов:
        // - первичная;
        // - регулярная;
        // - ликвидационная;
        // - корректировка расчета.
        if (incomeTypeIds.contains(DeclarationTypeEnum.PRIMARY.getTypeId())
                || incomeTypeIds.contains(DeclarationTypeEnum.REGULAR.getTypeId())
                || incomeTypeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                || (incomeDocType.isAdditional() && fno531DocumentData.isCalculation())) {
            // Производим поиск связанных документов.
            // При наличии родительского документа поиск ведётся по нему.
            Document mainDoc = incomeDoc;
            // When a parent exists, relations are looked up on the parent, while year and contract
            // matching below still uses the incoming document's own fields.
            if (incomeDoc.getParentDocument() != null) {
                mainDoc = incomeDoc.getParentDocument();
            }
            // Each returned RelatedDocInfo supplies the year, contract number and contract date
            // used to filter candidates.
            Collection<RelatedDocInfo> relatedDocInfosAllTaxOrg = getService(DocumentRelationService.class)
                    .findRelatedTypesAndStatuses(mainDoc, false, false);
            boolean isFound = false;
            // Ищем требуемый документ.
            for (RelatedDocInfo relatedDocInfo : relatedDocInfosAllTaxOrg) {
                // A null report year on the incoming document never matches, so no candidate
                // passes and isFound stays false.
                boolean isYearCurrent = incomeDoc.getReportYear() != null
                        && incomeDoc.getReportYear().equals(relatedDocInfo.getYear());
                // Contract numbers match when both are null or both are equal; for example "12"
                // against null gives false.
                boolean isContractNumberEqual = (incomeDoc.getContractNumberStr() == null && relatedDocInfo.getContractNum() == null)
                        || (incomeDoc.getContractNumberStr() != null && incomeDoc.getContractNumberStr().equals(relatedDocInfo.getContractNum()));
                boolean isContractDateEqual = (incomeDoc.getContractDate() == null && relatedDocInfo.getContractDate() == null)
                        || (incomeDoc.getContractDate() != null && incomeDoc.getContractDate().equals(relatedDocInfo.getContractDate()));
                if (isYearCurrent && isContractNumberEqual && isContractDateEqual) {
                    // Properties are fetched only for candidates that pass all three field tests,
                    // costing one service call per such candidate.
                    Document relatedDoc = createDocumentByRelatedDocInfo(relatedDocInfo);
                    Fno531DocumentData relatedFno531DocumentData = new Fno531DocumentData(relatedDoc);
                    // Only opposite kinds count as a match: calculation against declaration or
                    // declaration against calculation. Because && binds tighter than ||, each pair
                    // of conditions is tested as a unit.
                    if (fno531DocumentData.isCalculation() && relatedFno531DocumentData.isDeclaration() ||
                        fno531DocumentData.isDeclaration() && relatedFno531DocumentData.isCalculation()) {
                        // The first opposite-kind match is enough, so the scan stops here.
                        isFound = true;
                        break;
                    }
                }
            }
            // Для декларации проверяем наличие связанного расчета.
            if (fno531DocumentData.isDeclaration() && !isFound) {
                // A declaration with no matching calculation is reported on the declaration field,
                // and the method returns.
                outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_531_00_reporting_type_decl.getName(),
                        CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_FNO_531_CALCULATION_ABSENT));
                return;
            }
            // Для расчета проверяем отсутствие связанной декларации.
            if (fno531DocumentData.isCalculation() && isFound) {
                // A calculation with a matching declaration is reported on the calculation field.
                // A calculation with no match passes.
                outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_531_00_reporting_type_calc.getName(),
                        CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_FNO_531_DECLARATION_EXISTS));
            }
        }
    }

    /**
     * Создаёт заполненный документ на основании детальной информации о документе.
     *
     * @param relatedDocInfo детальная информация о документе
     * @return заполненный документ
     */
    private Document createDocumentByRelatedDocInfo(RelatedDocInfo relatedDocInfo) {
        // The built document carries only the id and the loaded property map, and no other fields.
        Map<String, DocumentProperty> relatedDocProperties = getDocumentProperties(relatedDocInfo.getId());
        Document doc = new Document();
        doc.setId(relatedDocInfo.getId());
        doc.setDocProps(relatedDocProperties);
        return doc;
    }

    /**
     * Each call makes a new lookup with no caching, so repeated ids are fetched again.
     */
    private Map<String, DocumentProperty> getDocumentProperties(Long id) {
        DocumentService service = getService(DocumentService.class);
        return service.findDocumentPropertiesByDocId(id);
    }
}

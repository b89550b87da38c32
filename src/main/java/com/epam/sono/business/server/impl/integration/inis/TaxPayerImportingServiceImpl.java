/*
 * Imports tax payer records received as INIS registration messages and keeps them in step with
 * later messages and status records. A new tax payer starts at insertTaxPayerFromMessage: names
 * and person data are filled in first, the entity is persisted, then OKED codes, addresses and
 * INIS registrations are added. An existing tax payer goes through updateTaxPayerFromMessage,
 * which overwrites scalar fields and replaces each child collection by deleting the stored rows
 * and saving the ones from the message, then merges the entity. A separate pair of methods
 * creates, edits or soft-deletes TaxPayerStatus records keyed by a message guid.
 */
package com.epam.sono.business.server.impl.integration.inis;

import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorEnum;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerActivity;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerAddress;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerJuridicalPerson;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerPhysicalPerson;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerRegistration;
import com.epam.sono.business.entity.integration.registration.RequestInisTaxPayer;
import com.epam.sono.business.entity.tax.DataEntryLanguageEnum;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.LawyerTypeEnum;
import com.epam.sono.business.entity.tax.payer.OkedCodeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressType;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonNameImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerStatus;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum;
import com.epam.sono.business.server.api.ElectronicExchangeService;
import com.epam.sono.business.server.api.ImportService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.integration.AdditionalDataTypeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * Implementation of {@link TaxPayerImportingService}.
 */
public class TaxPayerImportingServiceImpl extends AbstractPersistingService implements TaxPayerImportingService {

    /**
     * Shared by every method here for progress, debug and error messages.
     */
    private static final Logger LOGGER = Logger
            .getLogger(TaxPayerImportingServiceImpl.class);

    /**
     * {@inheritDoc}
     */

    @Override
    public TaxPayerImported getTaxPayerByRnn(String rnn) {
        // Delegates to the inherited findEntity, matching the rnn attribute of TaxPayerImported
        // against the given value.
        return this.findEntity(TaxPayerImported.class, "rnn", rnn);
    }

    /**
     * {@inheritDoc}
     */
    public void insertTaxPayerFromMessage(RequestInisTaxPayer request) throws BusinessException {
        // Builds an entity from scratch; the juridical or physical branch can throw
        // BusinessException before persistEntity is reached, so a request missing its person info
        // is rejected with nothing persisted by this method.
        TaxPayerImported taxPayer = new TaxPayerImported();
        taxPayer.setRnn(request.getTaxPayerRnn());
        // The request version must be non-null; its int value is widened to long, and the same
        // conversion is reused for the OKED rows below.
        taxPayer.setVersion((long) request.getVersion().intValue());
        taxPayer.setIsAgriculturalProducer(request.getAgroProducer());
        taxPayer.setIsNonresident(request.getNonResident());
        if (request.getJuridicalPerson()) {
            // JURIDICAL PERSON LOGIC
            taxPayer.setNames(getJuridicalTaxPayerNames(taxPayer, request));
            // Runs after the names are built, so a missing juridical info block fails only after
            // the name set is already attached to the unsaved entity.
            this.insertJuridicalPersonInfo(taxPayer, request);
        } else {
            // PHYSICAL PERSON LOGIC
            taxPayer.setNames(getPhysicalTaxPayerNames(taxPayer, request));
            this.insertPhysicalPersonInfo(taxPayer, request);
        }
        LOGGER.info("Persisting tax payer: " + taxPayer);
        // Persisting comes before the children because the registrations copy taxPayer.getId() and
        // the address log reads it.
        this.persistEntity(taxPayer);
        // OKED rows are linked by the request RNN rather than by the entity, so they do not depend
        // on the persisted id.
        this.insertTaxPayerOkeds(request);
        // Addresses are attached to the already persisted entity's list here instead of being
        // persisted one by one as in the update path.
        this.insertTaxPayerAddresses(taxPayer, request);
        this.insertTaxPayerRegistrations(taxPayer, request);
    }

    /**
     * Returns up to three name rows, one per language, each holding only the juridical name; the
     * Russian one is the only one marked as main. Example: only Kazakh and English names given
     * gives two rows, neither of them main.
     */
    private Set<TaxPayerPersonNameImported> getJuridicalTaxPayerNames(TaxPayerImported taxPayer,
                                                                      RequestInisTaxPayer request) {
        Set<TaxPayerPersonNameImported> namesSet = new HashSet<TaxPayerPersonNameImported>();
        // A language is skipped whenever StringUtil reports its name as empty, so an empty request
        // yields an empty set.
        if (!StringUtil.isEmptyString(request.getName())) {
            TaxPayerPersonNameImported name = new TaxPayerPersonNameImported();
            namesSet.add(name);
            name.setTaxPayer(taxPayer);
            name.setJuridicalName(request.getName());
            name.setMainName(true);
            name.setLanguage(DataEntryLanguageEnum.RUS);
        }
        if (!StringUtil.isEmptyString(request.getNameKaz())) {
            TaxPayerPersonNameImported name = new TaxPayerPersonNameImported();
            namesSet.add(name);
            name.setTaxPayer(taxPayer);
            name.setJuridicalName(request.getNameKaz());
            name.setMainName(false);
            name.setLanguage(DataEntryLanguageEnum.KAZ);
        }
        if (!StringUtil.isEmptyString(request.getNameEng())) {
            TaxPayerPersonNameImported name = new TaxPayerPersonNameImported();
            namesSet.add(name);
            name.setTaxPayer(taxPayer);
            name.setJuridicalName(request.getNameEng());
            name.setMainName(false);
            name.setLanguage(DataEntryLanguageEnum.EN);
        }
        return namesSet;
    }

    /**
     * Builds up to three name rows (Russian, Kazakh, English) that combine the juridical name with
     * first, middle and last name of that language. A row is created when any one of its four
     * fields is non-empty, so a request carrying only a Kazakh surname gives one KAZ row with
     * mainName false and no main row at all.
     */
    private Set<TaxPayerPersonNameImported> getPhysicalTaxPayerNames(TaxPayerImported taxPayer,
                                                                     RequestInisTaxPayer request) {
        Set<TaxPayerPersonNameImported> namesSet = new HashSet<TaxPayerPersonNameImported>();
        InisTaxPayerPhysicalPerson person = request.getPhysicalPersonInfo();
        // Without physical person info the juridical naming rules are used instead, so the
        // person's own name fields are never read.
        if (person == null) {
            return getJuridicalTaxPayerNames(taxPayer, request);
        }
        if (!StringUtil.isEmptyString(request.getName()) || !StringUtil.isEmptyString(person.getFirstName())
                || !StringUtil.isEmptyString(person.getMiddleName())
                || !StringUtil.isEmptyString(person.getLastName())) {
            TaxPayerPersonNameImported name = new TaxPayerPersonNameImported();
            namesSet.add(name);
            name.setTaxPayer(taxPayer);
            // The juridical name is copied even for a physical person, so a row may hold both a
            // company-style name and personal name parts, or either one alone.
            name.setJuridicalName(request.getName());
            name.setName(person.getFirstName());
            name.setMiddleName(person.getMiddleName());
            name.setSurname(person.getLastName());
            name.setMainName(true);
            name.setLanguage(DataEntryLanguageEnum.RUS);
        }
        if (!StringUtil.isEmptyString(request.getNameKaz()) || !StringUtil.isEmptyString(person.getFirstNameKaz())
                || !StringUtil.isEmptyString(person.getMiddleNameKaz())
                || !StringUtil.isEmptyString(person.getLastNameKaz())) {
            TaxPayerPersonNameImported name = new TaxPayerPersonNameImported();
            namesSet.add(name);
            name.setTaxPayer(taxPayer);
            name.setJuridicalName(request.getNameKaz());
            name.setName(person.getFirstNameKaz());
            name.setMiddleName(person.getMiddleNameKaz());
            name.setSurname(person.getLastNameKaz());
            name.setMainName(false);
            name.setLanguage(DataEntryLanguageEnum.KAZ);
        }
        if (!StringUtil.isEmptyString(request.getNameEng()) || !StringUtil.isEmptyString(person.getFirstNameEng())
                || !StringUtil.isEmptyString(person.getMiddleNameEng())
                || !StringUtil.isEmptyString(person.getLastNameEng())) {
            TaxPayerPersonNameImported name = new TaxPayerPersonNameImported();
            namesSet.add(name);
            name.setTaxPayer(taxPayer);
            name.setJuridicalName(request.getNameEng());
            name.setName(person.getFirstNameEng());
            name.setMiddleName(person.getMiddleNameEng());
            name.setSurname(person.getLastNameEng());
            name.setMainName(false);
            name.setLanguage(DataEntryLanguageEnum.EN);
        }
        return namesSet;
    }

    /**
     * Fills the juridical person data of a new tax payer from the request.
     *
     * @throws BusinessException if the request has no juridical person info
     */
    private void insertJuridicalPersonInfo(TaxPayerImported taxPayer,
                                           RequestInisTaxPayer request) throws BusinessException {
        // Sets the type unconditionally to JURIDICAL_PERSON, and the BIN from the request's
        // combined IIN/BIN field, before checking that juridical info is present.
        LOGGER.info(" Saving juridical person info...");
        taxPayer.setType(TaxPayerTypeEnum.JURIDICAL_PERSON);
        taxPayer.setBin(request.getTaxPayerIinBin());
        InisTaxPayerJuridicalPerson juridicalPerson = request.getJuridicalPersonInfo();
        if (juridicalPerson != null) {
            taxPayer.setIsBranch(juridicalPerson.getBranch());
            taxPayer.setBinHead(juridicalPerson.getHeadBin());
            // The head RNN is written only when present, leaving the entity's existing value in
            // place otherwise; the update path overwrites it even with null.
            if (juridicalPerson.getHeadRnn() != null) {
                taxPayer.setRnnHead(juridicalPerson.getHeadRnn());
            }
            taxPayer.setIsState(juridicalPerson.getState());
            taxPayer.setJusticeIncomeDocDate(juridicalPerson.getRequestDate());
            taxPayer.setJusticeTaxPayerRegDate(juridicalPerson.getRegistrationDate());
            taxPayer.setOrgFormCode(juridicalPerson.getFormCode());
            LOGGER.info(" Saving juridical person info...Ok");
        } else {
            throw new BusinessException("exception.Interaction.in.inis-tp-reg.insert.taxPayer.juridical.missedData");
        }
    }

    /**
     * Fills the physical person data of a new tax payer from the request.
     *
     * @throws BusinessException if the request has no physical person info
     */
    private void insertPhysicalPersonInfo(TaxPayerImported taxPayer,
                                          RequestInisTaxPayer request) throws BusinessException {
        // The type is not set until physical info is found; when it is missing the exception below
        // is thrown and the type stays unset.
        LOGGER.info(" Saving physical person info...");
        taxPayer.setBin(request.getTaxPayerIinBin());
        // Clears the state flag because it is filled only from juridical person data.
        taxPayer.setIsState(null);
        InisTaxPayerPhysicalPerson physicalPerson = request.getPhysicalPersonInfo();
        if (physicalPerson != null) {
            // Maps the numeric lawyer code from the message onto LawyerTypeEnum. Codes 9 to 12 map
            // to the same four types as 1 to 4, and 8 is the only code for the mediator type.
            // Example: code 10 gives NOTARY, and code 5 logs at debug level and leaves type null,
            // so the lawyer type is stored as null.
            Integer lawyer = physicalPerson.getAdvocateNotary();
            if (lawyer != null) {
                LawyerTypeEnum type = null;
                switch (lawyer) {
                    case 1: // Advocate
                        type = LawyerTypeEnum.ADVOCATE;
                        break;
                    case 2: // Notary
                        type = LawyerTypeEnum.NOTARY;
                        break;
                    case 3: // Advocate and notary
                        type = LawyerTypeEnum.ADVOCATE_AND_NOTARY;
                        break;
                    case 4: // Private law official
                        type = LawyerTypeEnum.PRIVATE_LAW_OFFICIAL;
                        break;
                    case 8: // Professional mediator
                        type = LawyerTypeEnum.PROFESSIONAL_MEDIATOR;
                        break;
                    case 9:
                        type = LawyerTypeEnum.ADVOCATE;
                        break;
                    case 10:
                        type = LawyerTypeEnum.NOTARY;
                        break;
                    case 11:
                        type = LawyerTypeEnum.ADVOCATE_AND_NOTARY;
                        break;
                    case 12:
                        type = LawyerTypeEnum.PRIVATE_LAW_OFFICIAL;
                        break;
                    default:
                        LOGGER.debug(String.format("Unknown lawyer type detected: %d", lawyer));
                }
                taxPayer.setLawyerType(type);
            }
            // A registration date marks the person as an individual businessman and stores that
            // date; without one the person is a plain natural person.
            if (physicalPerson.getRegistrationDate() != null) {
                taxPayer.setType(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN);
                taxPayer.setIndividualBusinessmanRegDate(physicalPerson.getRegistrationDate());
            } else {
                taxPayer.setType(TaxPayerTypeEnum.NATURAL_PERSON);
            }
            LOGGER.info(" Saving physical person info...Ok");
        } else {
            throw new BusinessException("exception.Interaction.in.inis-tp-reg.insert.taxPayer.physical.missedData");
        }
    }

    /**
     * Builds the addresses of a new tax payer from the request.
     */
    private void insertTaxPayerAddresses(TaxPayerImported taxPayer,
                                         RequestInisTaxPayer request) throws BusinessException {
        // A null address set leaves the entity's address list untouched, while the closing Ok
        // message is logged either way.
        if (request.getAddressSet() != null) {
            LOGGER.info(" Saving addresses for tax payer with id=" + taxPayer.getId()
                    + ", addresses count=" + request.getAddressSet().size() + "...");
            List<TaxPayerAddressImported> taxPayerAddressImportedList = new ArrayList<TaxPayerAddressImported>();
            for (InisTaxPayerAddress item : request.getAddressSet()) {
                // Items with an empty item id are skipped; the id must be non-null, since length()
                // is called on it directly.
                if (item.getItemId().length() != 0) {
                    TaxPayerAddressImported address = new TaxPayerAddressImported();
                    TaxPayerAddressType taxPayerAddressType;
                    // Any non-null address type id is used as given, including zero, and a missing
                    // one falls back to type id 2. getReference gives a JPA reference by id
                    // without loading the row.
                    if (item.getAddressType() != null) {
                        taxPayerAddressType = getEntityManager()
                                .getReference(TaxPayerAddressType.class, item.getAddressType());
                    } else {
                        taxPayerAddressType = getEntityManager()
                                .getReference(TaxPayerAddressType.class, 2L);
                    }
                    address.setTaxPayer(taxPayer);
                    address.setRegion(item.getRegion());
                    address.setRegionCode(item.getRegionCode());
                    address.setTown(item.getTown());
                    address.setStreet(item.getStreet());
                    address.setHouse(item.getHouse());
                    address.setFlat(item.getFlat());
                    address.setAddressId(item.getItemId());
                    address.setInactive(false);
                    address.setAddressType(taxPayerAddressType);
                    LOGGER.info("Persisting tax payer's address: " + address);
                    taxPayerAddressImportedList.add(address);
                }
            }
            // The collected list replaces the entity's address list as a whole rather than adding
            // to the existing entries.
            taxPayer.setAddress(taxPayerAddressImportedList);
        }
        LOGGER.info(" Saving addresses...Ok");
    }

    /**
     * Persists the OKED codes of a new tax payer from the request.
     */
    private void insertTaxPayerOkeds(RequestInisTaxPayer request) throws BusinessException {
        // Each activity becomes one persisted OkedCodeImported row keyed by the request RNN and
        // version; a null activity set persists nothing.
        if (request.getActivitySet() != null) {
            LOGGER.info(" Saving OKED codes for tax payer with rnn=" + request.getTaxPayerRnn() + "...");
            for (InisTaxPayerActivity activity : request.getActivitySet()) {
                OkedCodeImported oked = new OkedCodeImported();
                oked.setTaxPayerRnn(request.getTaxPayerRnn());
                oked.setVersion((long) request.getVersion().intValue());
                oked.setCode(activity.getCode());
                oked.setBeginDate(activity.getBeginDate());
                oked.setEndDate(activity.getEndDate());
                LOGGER.info("Persisting tax payer OKED: " + oked);
                persistEntity(oked);
            }
            LOGGER.info(" Saving OKED codes...Ok");
        }
    }

    /**
     * Persists the INIS registrations of a new tax payer from the request.
     *
     * @throws BusinessException if a tax department or registration type is missing or unknown
     */
    private void insertTaxPayerRegistrations(TaxPayerImported taxPayer,
                                             RequestInisTaxPayer request) throws BusinessException {
        // Each registration is resolved and validated in turn, so a failing item stops the loop
        // after the earlier items have already been passed to persistEntity.
        if (request.getRegistrationSet() != null) {
            LOGGER.info(" Saving INIS registration for tax payer with id=" + taxPayer.getId() + "...");
            for (InisTaxPayerRegistration registration : request.getRegistrationSet()) {
                // The department code from the message is turned into a database id by
                // ImportService; a null result means the code is unknown and is reported with that
                // code as the message argument.
                Long departmentId =
                        getService(ImportService.class).findTaxDepartmentId(registration.getTaxDepartmentCode());
                if (departmentId == null) {
                    throw new BusinessException(
                            "exception.Interaction.in.inis-tp-reg.insert.taxPayer.taxDepartment.notFound",
                            new String[] {registration.getTaxDepartmentCode()});
                }
                InisRegistryImported registry = new InisRegistryImported();
                // Version and tax payer id are copied from the persisted entity, which is why this
                // method runs after persistEntity in the insert flow.
                registry.setVersion(taxPayer.getVersion());
                registry.setTaxPayerId(taxPayer.getId());
                registry.setTaxDepartmentId(departmentId);
                registry.setRegistrationDate(registration.getBeginDate());
                registry.setUnregistrationDate(registration.getEndDate());
                registry.setUnregistrationReason(registration.getStoppingReason());
                // A missing type and a type that convertFromIntValue cannot map both abort the
                // import, with separate message keys for the two cases.
                if (registration.getType() == null) {
                    throw new BusinessException("exception.Interaction.in.inis-tp-reg.insert.taxPayer.regitrationType.missed");
                }
                InisRegistrationTypeEnum regType = InisRegistrationTypeEnum.convertFromIntValue(registration.getType());
                registry.setRegistrationType(regType);
                if (registry.getRegistrationType() == null) {
                    throw new BusinessException("exception.Interaction.in.inis-tp-reg.insert.taxPayer.regitrationType.wrong");
                }
                LOGGER.info("Persisting tax payer INIS registration: " + registry);
                persistEntity(registry);
            }
            LOGGER.info(" Saving INIS registrations...Ok");
        }
    }

    /**
     * {@inheritDoc}
     */
    public void updateTaxPayerFromMessage(TaxPayerImported taxPayer, RequestInisTaxPayer request) throws BusinessException {
        // Scalar flags and the version come from the message; the RNN is not changed, so the
        // entity stays matched to the record it was found by.
        taxPayer.setVersion((long) request.getVersion().intValue());
        taxPayer.setIsAgriculturalProducer(request.getAgroProducer());
        taxPayer.setIsNonresident(request.getNonResident());
        // The existing name collection is emptied in place and refilled below instead of being
        // replaced, so the same collection instance stays on the entity.
        if (taxPayer.getNames() != null) {
            taxPayer.getNames().clear();
        }
        if (request.getJuridicalPerson()) {
            // JURIDICAL PERSON LOGIC
            taxPayer.getNames().addAll(getJuridicalTaxPayerNames(taxPayer, request));
            // Rejects the update if the stored tax payer is not already a juridical person; the
            // type is never switched by a message.
            this.updateJuridicalPersonInfo(taxPayer, request);
        } else {
            // PHYSICAL PERSON LOGIC
            taxPayer.getNames().addAll(getPhysicalTaxPayerNames(taxPayer, request));
            // Here missing physical info only logs an error, unlike the insert path, which throws.
            this.updatePhysicalPersonInfo(taxPayer, request);
        }
        // Each child collection is replaced through delete-then-insert before the tax payer itself
        // is merged; the OKED rows take the version set above.
        this.updateTaxPayerOked(taxPayer, request.getActivitySet());
        this.updateTaxPayerAddresses(taxPayer, request.getAddressSet());
        // The freshly persisted registrations are kept so they can be passed to the electronic
        // exchange service after the merge.
        List<InisRegistryImported> registrations = this.updateTaxPayerRegistrations(taxPayer, request.getRegistrationSet());
        LOGGER.info("Merging tax payer: " + taxPayer);
        mergeEntity(taxPayer);
        ElectronicExchangeService electronicExchangeService = getService(ElectronicExchangeService.class);
        // Runs last so the electronic exchange agreements see the merged tax payer together with
        // the new registrations.
        electronicExchangeService.updateEEAgreementLastTaxDepartmentByTaxPayer(taxPayer, registrations);
    }

    /**
     * Updates the juridical person data of an existing tax payer from the request.
     *
     * @throws BusinessException if the tax payer is not a juridical person or the info is missing
     */
    private void updateJuridicalPersonInfo(TaxPayerImported taxPayer,
                                           RequestInisTaxPayer request) throws BusinessException {
        LOGGER.info(" Updating juridical person info...");
        // The type check runs before anything is written, so a type mismatch leaves the entity
        // unchanged; the type name is passed as the message argument.
        if (!TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
            throw new BusinessException(
                    "exception.Interaction.in.inis-tp-reg.update.taxPayer.juridical.juridicalPerson.error",
                    new String[] {StringUtil.toString(taxPayer.getType())});
        }
        taxPayer.setBin(request.getTaxPayerIinBin());
        InisTaxPayerJuridicalPerson juridicalPerson = request.getJuridicalPersonInfo();
        if (juridicalPerson != null) {
            taxPayer.setIsBranch(juridicalPerson.getBranch());
            taxPayer.setBinHead(juridicalPerson.getHeadBin());
            // Unlike insertJuridicalPersonInfo, a null head RNN in the message clears the stored
            // value.
            taxPayer.setRnnHead(juridicalPerson.getHeadRnn());
            taxPayer.setIsState(juridicalPerson.getState());
            taxPayer.setJusticeIncomeDocDate(juridicalPerson.getRequestDate());
            taxPayer.setJusticeTaxPayerRegDate(juridicalPerson.getRegistrationDate());
            taxPayer.setOrgFormCode(juridicalPerson.getFormCode());
            LOGGER.info(" Updating juridical person info...Ok");
        } else {
            throw new BusinessException("exception.Interaction.in.inis-tp-reg.update.taxPayer.juridical.missedData");
        }
    }

    /**
     * Updates the physical person data of an existing tax payer from the request.
     *
     * @throws BusinessException if the tax payer is a juridical person
     */
    private void updatePhysicalPersonInfo(TaxPayerImported taxPayer,
                                          RequestInisTaxPayer request) throws BusinessException {
        LOGGER.info(" Updating physical person info...");
        // BIN and state flag are set before the info check, so they are updated even when physical
        // info is missing and only an error is logged.
        taxPayer.setBin(request.getTaxPayerIinBin());
        taxPayer.setIsState(null);
        InisTaxPayerPhysicalPerson physicalPersonInfo = request.getPhysicalPersonInfo();
        if (physicalPersonInfo != null) {
            // Uses the same code mapping as insertPhysicalPersonInfo; in addition, a missing code
            // clears the stored lawyer type, so the entity always reflects the latest message.
            Integer lawyer = physicalPersonInfo.getAdvocateNotary();
            if (lawyer != null) {
                LawyerTypeEnum type = null;
                switch (lawyer) {
                    case 1: // Advocate
                        type = LawyerTypeEnum.ADVOCATE;
                        break;
                    case 2: // Notary
                        type = LawyerTypeEnum.NOTARY;
                        break;
                    case 3: // Advocate and notary
                        type = LawyerTypeEnum.ADVOCATE_AND_NOTARY;
                        break;
                    case 4: // Private law official
                        type = LawyerTypeEnum.PRIVATE_LAW_OFFICIAL;
                        break;
                    case 8: // Professional mediator
                        type = LawyerTypeEnum.PROFESSIONAL_MEDIATOR;
                        break;
                    case 9:
                        type = LawyerTypeEnum.ADVOCATE;
                        break;
                    case 10:
                        type = LawyerTypeEnum.NOTARY;
                        break;
                    case 11:
                        type = LawyerTypeEnum.ADVOCATE_AND_NOTARY;
                        break;
                    case 12:
                        type = LawyerTypeEnum.PRIVATE_LAW_OFFICIAL;
                        break;
                    default:
                        LOGGER.debug(String.format("Unknown lawyer type detected: %d", lawyer));
                }
                taxPayer.setLawyerType(type);
            } else {
                taxPayer.setLawyerType(null);
            }
            // A juridical person cannot be turned into a physical one. The check comes after the
            // lawyer type has been written to the entity, so that field is already changed when
            // the exception is thrown.
            if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
                throw new BusinessException(
                        "exception.Interaction.in.inis-tp-reg.update.taxPayer.physical.changeType.error",
                        new String[] {StringUtil.toString(taxPayer.getType())});
            }
            // Switching between individual businessman and natural person follows the presence of
            // a registration date; dropping the date also clears the stored businessman
            // registration date.
            if (physicalPersonInfo.getRegistrationDate() != null) {
                taxPayer.setType(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN);
                taxPayer.setIndividualBusinessmanRegDate(
                        physicalPersonInfo.getRegistrationDate());
            } else {
                taxPayer.setType(TaxPayerTypeEnum.NATURAL_PERSON);
                taxPayer.setIndividualBusinessmanRegDate(null);
            }
        } else {
            LOGGER.error("exception.Interaction.in.inis-tp-reg.update.taxPayer.physical.missedData");
        }
        LOGGER.info(" Updating physical person info...Ok");
    }

    /**
     * Replaces the INIS registrations of an existing tax payer.
     *
     * @return the newly persisted registrations
     */
    private List<InisRegistryImported> updateTaxPayerRegistrations(TaxPayerImported taxPayer,
                                             Set<InisTaxPayerRegistration> registrationSet) throws BusinessException {
        LOGGER.info(" Deleting existing INIS registration...");
        // All stored registrations of the tax payer are removed by id before any new ones are
        // saved, so a null or empty set leaves the tax payer with none.
        getService(ImportService.class).removeRegistrationsByTaxPayerId(taxPayer.getId());
        // Collects every registration persisted below and is returned even when empty.
        List<InisRegistryImported> resultList = new ArrayList<>();
        LOGGER.info(" Deleting existing INIS registrations...Ok");
        if (registrationSet != null) {
            LOGGER.info(" Saving INIS registration for tax payer with id=" + taxPayer.getId() + "...");
            for (InisTaxPayerRegistration registration : registrationSet) {
                Long departmentId =
                        getService(ImportService.class).findTaxDepartmentId(registration.getTaxDepartmentCode());
                if (departmentId == null) {
                    throw new BusinessException(
                            "exception.Interaction.in.inis-tp-reg.update.taxPayer.taxDepartment.notFound",
                            new String[] {registration.getTaxDepartmentCode()});
                }
                InisRegistryImported registry = new InisRegistryImported();
                registry.setVersion(taxPayer.getVersion());
                registry.setTaxPayerId(taxPayer.getId());
                registry.setTaxDepartmentId(departmentId);
                registry.setRegistrationDate(registration.getBeginDate());
                registry.setUnregistrationDate(registration.getEndDate());
                registry.setUnregistrationReason(registration.getStoppingReason());
                // The missing-type case reuses the insert message key, while the unmappable-type
                // case below has its own update key and passes the raw type value.
                if (registration.getType() == null) {
                    throw new BusinessException("exception.Interaction.in.inis-tp-reg.insert.taxPayer.regitrationType.missed");
                }
                InisRegistrationTypeEnum regType = InisRegistrationTypeEnum.convertFromIntValue(registration.getType());
                registry.setRegistrationType(regType);
                if (registry.getRegistrationType() == null) {
                    throw new BusinessException("exception.Interaction.in.inis-tp-reg.update.taxPayer.regitrationType.wrong",
                            new String[] {StringUtil.toString(registration.getType())});
                }
                LOGGER.info("Persisting tax payer INIS registration: " + registry);
                this.persistEntity(registry);
                resultList.add(registry);
            }
            LOGGER.info(" Saving INIS registrations...Ok");
        }
        return resultList;
    }

    /**
     * Replaces the OKED codes of an existing tax payer.
     */
    private void updateTaxPayerOked(TaxPayerImported taxPayer,
                                    Set<InisTaxPayerActivity> activitySet) {
        LOGGER.info(" Deleting existing OKED codes...");
        // Existing OKED rows are removed by RNN, matching how they are keyed on insert, before the
        // new set is saved with the tax payer's current version.
        getService(ImportService.class).removeOkedByTaxPayerRnn(taxPayer.getRnn());
        LOGGER.info(" Deleting existing OKED codes...Ok");
        if (activitySet != null) {
            LOGGER.info(" Saving OKED codes for tax payer with rnn=" + taxPayer.getRnn() + "...");
            for (InisTaxPayerActivity activity : activitySet) {
                OkedCodeImported oked = new OkedCodeImported();
                oked.setTaxPayerRnn(taxPayer.getRnn());
                oked.setVersion(taxPayer.getVersion());
                oked.setCode(activity.getCode());
                oked.setBeginDate(activity.getBeginDate());
                oked.setEndDate(activity.getEndDate());
                LOGGER.info("Persisting tax payer OKED codes: " + oked);
                persistEntity(oked);
            }
            LOGGER.info(" Saving OKED codes...Ok");
        }
    }

    /**
     * Replaces the addresses of an existing tax payer.
     */
    private void updateTaxPayerAddresses(TaxPayerImported taxPayer,
                                         Set<InisTaxPayerAddress> addressSet) throws BusinessException {
        LOGGER.info(" Deleting existing addresses...");
        // Removes the stored addresses by tax payer id, then persists each new address on its own
        // instead of setting the entity's address list.
        getService(ImportService.class).removeAdressesByTaxPayerId(taxPayer.getId());
        LOGGER.info(" Deleting existing addresses...OK");
        if (addressSet != null) {
            LOGGER.info(" Saving addresses for tax payer with id=" + taxPayer.getId()
                    + ", addresses count=" + addressSet.size() + "...");
            for (InisTaxPayerAddress item : addressSet) {
                if (item.getItemId().length() != 0) {
                    TaxPayerAddressImported address = new TaxPayerAddressImported();
                    TaxPayerAddressType taxPayerAddressType;
                    // Here a type id of zero is treated like a missing one and falls back to type
                    // id 2, whereas the insert path passes zero through.
                    if (item.getAddressType() != null && item.getAddressType() != 0) {
                        taxPayerAddressType = getEntityManager()
                                .getReference(TaxPayerAddressType.class, item.getAddressType());
                    } else {
                        taxPayerAddressType = getEntityManager()
                                .getReference(TaxPayerAddressType.class, 2L);
                    }
                    address.setTaxPayer(taxPayer);
                    address.setRegion(item.getRegion());
                    address.setRegionCode(item.getRegionCode());
                    address.setTown(item.getTown());
                    address.setStreet(item.getStreet());
                    address.setHouse(item.getHouse());
                    address.setFlat(item.getFlat());
                    address.setAddressId(item.getItemId());
                    address.setInactive(false);
                    address.setAddressType(taxPayerAddressType);
                    LOGGER.info("Persisting tax payer's address: " + address);
                    persistEntity(address);
                }
            }
            LOGGER.info(" Saving addresses...Ok");
        }
    }

    /**
     * Creates (modify false) or edits (modify true) the status record identified by the message
     * guid, filling it from the message and linking it to the tax department and the tax payer.
     * Example: modify false with a guid already stored fails with FOUND_DATA_WITH_SAME_GUID, and
     * modify true with a soft-deleted record fails with NOT_FOUND_ORIGINAL_RECORD.
     */
    public void processTaxPayerStatusRecord(String rnn,
                                            InisInAinfoData inisAbeyanceData,
                                            boolean modify) throws BusinessException {
        TaxPayerStatusEnum statusType;
        TaxPayerStatus status = null;
        // The code and list code pair is first mapped to an additional data type and then to a
        // status type. Types outside the five handled by convertStatus yield null, and the record
        // is then ignored without error.
        statusType = convertStatus(AdditionalDataTypeEnum
                .getTypeByCodes(inisAbeyanceData.getCode().intValue(), inisAbeyanceData.getListCode().intValue()));
        if (statusType == null) {
            return;
        }
        try {
            // A guid with no stored record is not an error here; status stays null and the modify
            // flag decides what happens next.
            status = (TaxPayerStatus) getEntityManager().createNamedQuery("TaxPayerStatus.findTaxPayerStatusByGuid")
                    .setParameter("guid", inisAbeyanceData.getGuid()).getSingleResult();

        } catch (NoResultException e) {
            LOGGER.debug("no data found with guid = {}", inisAbeyanceData.getGuid());
        }
        if (!modify) {
            if (status != null) {
                throw new BusinessException(InisOutErrorEnum.FOUND_DATA_WITH_SAME_GUID.getText());
            }
            status = new TaxPayerStatus();
        } else if (status == null || status.getDeleted()) {
            throw new BusinessException(InisOutErrorEnum.NOT_FOUND_ORIGINAL_RECORD.getText());
        }
        status.setStatusType(statusType);
        status.setGuid(inisAbeyanceData.getGuid());
        status.setStartDate(inisAbeyanceData.getBeginDate());
        // Every save clears the deleted flag and overwrites all dates and documents, so an edit
        // replaces the whole record content.
        status.setDeleted(false);
        status.setEndDate(inisAbeyanceData.getEndDate());
        status.setStartDocument(inisAbeyanceData.getBeginDoc());
        status.setEndDocument(inisAbeyanceData.getEndDoc());
        Query query = getEntityManager().createNamedQuery("TaxDepartment.FindAllByCode")
                .setParameter("departmentCode", inisAbeyanceData.getTaxDepartmentId());
        TaxDepartment department = null;
        try {
            // An unknown department code is only logged, and the status is saved with a null
            // department.
            department = (TaxDepartment) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.info(" Tax department not found with kno = {}", inisAbeyanceData.getTaxDepartmentId());
        }
        query = getEntityManager().createNamedQuery("TaxPayer.findTaxPayerByrnn").setParameter("rnn", rnn);
        // Unlike the department lookup, this getSingleResult is not guarded, so a missing tax
        // payer RNN ends the call with the JPA NoResultException instead of a BusinessException.
        TaxPayer taxPayer = (TaxPayer) query.getSingleResult();
        status.setTaxDepartment(department);
        status.setTaxPayer(taxPayer);
        // The same merge call either inserts the new status or writes back the found one.
        getEntityManager().merge(status);
    }


    /**
     * Soft-deletes a status record by its guid by setting the deleted flag instead of removing the
     * row. Removing a guid that does not exist or is already deleted fails with
     * NOT_FOUND_ORIGINAL_RECORD, so a second removal of the same guid is rejected.
     */
    public void removeTaxPayerStatus(InisInAinfoData inisAbeyanceData) throws BusinessException {
        TaxPayerStatus status = null;
        try {
            status = (TaxPayerStatus) getEntityManager().createNamedQuery("TaxPayerStatus.findTaxPayerStatusByGuid")
                    .setParameter("guid", inisAbeyanceData.getGuid()).getSingleResult();

        } catch (NoResultException e) {
            throw new BusinessException(InisOutErrorEnum.NOT_FOUND_ORIGINAL_RECORD.getText());
        }
        if (status.getDeleted()) {
            throw new BusinessException(InisOutErrorEnum.NOT_FOUND_ORIGINAL_RECORD.getText());
        }
        status.setDeleted(true);
        getEntityManager().merge(status);
    }

    /**
     * Maps five tax payer status kinds of AdditionalDataTypeEnum onto TaxPayerStatusEnum; every
     * other value returns null, which processTaxPayerStatusRecord treats as nothing to store.
     */
    private TaxPayerStatusEnum convertStatus(AdditionalDataTypeEnum additionalDataType) {
        TaxPayerStatusEnum status = null;
        switch (additionalDataType) {
            case TAX_PAYER_STATUS_BANKRUPT:
                status = TaxPayerStatusEnum.BANKRUPT;
                break;
            case TAX_PAYER_STATUS_INACTIVE:
                status = TaxPayerStatusEnum.INACTIVE;
                break;
            case TAX_PAYER_STATUS_FALSE:
                status = TaxPayerStatusEnum.FALSE_ENTERPRISE;
                break;
            case TAX_PAYER_STATUS_INVALID_REGISTRATION:
                status = TaxPayerStatusEnum.INVALID_REGISTRATION;
                break;
            case TAX_PAYER_STATUS_UNREHABILITATION_FALSE:
                status = TaxPayerStatusEnum.UNREHABILITATIVE_FALSE;
                break;
            default:
                break;
        }
        return status;
    }
}

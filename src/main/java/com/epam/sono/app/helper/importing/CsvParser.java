/*
 * Turns pipe-delimited text lines into imported tax-payer entities: main registration data,
 * registry records, OKED codes, special tax mode records and tax payer addresses. Each public
 * parse method first passes the line through prepareLine, which checks the separator count against
 * a fixed field count and turns empty fields into nulls. It then reads the fields by position
 * through small validators, and each of them throws BusinessException with a localized message
 * naming the field that failed. The iinBinRequired flag decides whether the IIN/BIN column is
 * mandatory, and address parsing resolves the payer and address type through a registry delegate
 * shared by all instances.
 */
package com.epam.sono.app.helper.importing;

import com.epam.sono.app.delegate.ImportDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.tax.DataEntryLanguageEnum;
import com.epam.sono.business.entity.tax.payer.LawyerTypeEnum;
import com.epam.sono.business.entity.tax.payer.OkedCodeImported;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressType;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonNameImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.TaxPayerInformException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps no per-line state beyond the IIN/BIN flag, so each parse call builds a new entity only
 * from the line it is given, and one instance can handle every line of an import.
 */
public class CsvParser {


    /**
     * Exact number of fields each record type must have; prepareLine accepts a line only when it
     * holds exactly this count minus one separators.
     */
    private static final int MAIN_DATA_SIZE = 27;
    private static final int REGISTRY_DATA_SIZE = 8;
    private static final int OKED_CODES_SIZE = 6;
    private static final int SMT_CODES_SIZE = 8;
    private static final int TAX_PAYER_ADDRESS_SIZE = 10;
    /**
     * Read by parseMainRegData, parseRegistryData and parseOkedCodes; parseTaxPayerAddress ignores
     * it and uses its own parameter instead.
     */
    private Boolean iinBinRequired;

    /**
     * Static, so every parser instance shares this one delegate; only the address lookups use it.
     */
    private static final RegistryDelegate registryDelegate = new RegistryDelegateImpl(true);


    public CsvParser(Boolean iinBinRequired) {
        this.iinBinRequired = iinBinRequired;
    }


    /**
     * Returns an array of exactly length slots indexed by field position, so callers can read any
     * index without a bounds check; a wrong field count fails here before any field is read.
     */
    private String[] prepareLine(String line, int length) throws BusinessException {
        int count = 0;
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == '|')
                count++;
        }

        // For example, with length 3, "a|b|c" has 2 separators and passes, while "a|b" has 1 and
        // is rejected with a message reporting 2 fields found.
        if (count != (length-1))
            throw new BusinessException(CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_STRING_MUST_HAVE) + " " + length + " " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_ELEMENTS_BUT_FOUND) + " " + (count + 1));

        // String.split drops trailing empty strings, so "a|b|" yields only two parts; the slots
        // past src.length keep their default null, which matches how inner empty fields are
        // treated.
        String[] src = line.split("\\|");

        if (src == null)
            throw new BusinessException(CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_STRING_MAY_NOT_DIVIDED));

        String [] res = new String[length];

        // Empty fields become null so the callers' null checks treat "a||c" and a missing trailing
        // field the same way.
        for (int i = 0; i < src.length; i++) {
            if ("".equals(src[i]))
                res[i]=null;
            else res[i] = src[i];
        }

        return res;
    }


    /**
     * Returns its argument unchanged so it can wrap a value inline; msg is the localized field
     * name that starts the error text.
     */
    private String checkNotNull(String scr, String msg) throws BusinessException {
        if (scr == null)
            throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_NOT_BE_EMPTY));

        return scr;
    }


    /**
     * Accepts exactly four digits and nothing else: "0123" passes, while "123" or "01234" is
     * rejected.
     */
    private String checkRegion(String scr, String msg) throws BusinessException {

        Pattern regionPattern = Pattern.compile("\\d{4}");
        Matcher matcher = regionPattern.matcher(scr);
        TabDelegateImpl tabService = new TabDelegateImpl();

        if (!matcher.matches())
            throw new BusinessException(msg + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_BE_VALID_BUT_FOUND) + " " + scr);
        else return scr;
    }


    /**
     * The code must be present and at most 10 characters long; its content is not checked further.
     */
    private String checkOkedCode(String scr, String msg) throws BusinessException {
        checkNotNull(scr, msg);

        if (scr.length() > 10)
            throw new BusinessException(msg + " " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_BE_VALID_BUT_FOUND) + " " + scr);

        return scr;
    }

    /**
     * RnnCheck does the actual validation; its FnoCheckException is wrapped so callers only have
     * to handle BusinessException, and the input is returned unchanged when it passes.
     */
    private String checkRnn(String src, String msg) throws BusinessException {
        try {
            RnnCheck.check(checkNotNull(src, msg));
        } catch (FnoCheckException e) {
            throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_RNN_MUST_BE_VALID_BUT_FOUND) + " " + src, e);
        }

        return src;
    }

    /**
     * BinCheck can reject a value in two ways, by returning false or by throwing, and both become
     * the same BusinessException.
     */
    private String checkIinBin(String src, String msg) throws BusinessException {
        try {
            if (!BinCheck.check(src))
                throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_IIN_BIN_MUST_BE_VALID_BUT_FOUND) + " " + src);
        } catch (FnoCheckException e) {
            throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_IIN_BIN_MUST_BE_VALID_BUT_FOUND) + " " + src, e);
        }

        return src;
    }


    /**
     * Returns a normalized four-character code; only the length is checked, not whether the
     * characters are digits.
     */
    private String checkTaxDepartmentCode(String src, String msg) throws BusinessException {
        checkNotNull(src, msg);

        ImportDelegateImpl taxDepartmentService = new ImportDelegateImpl();

        // Three-digit codes are padded with a leading zero
        if (src.length() == 3)
            src = "0" + src;
        else if (src.length() != 4)
            throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_LENGTH_MUST_THREE_OR_FOUR) + " " + src);

        return src;
    }


    /**
     * Accepts zero and positive values only; null fails in checkNotNull before conversion is
     * tried.
     */
    private Integer parseInteger(String src, String msg) throws BusinessException {
        try {
            Integer i = Integer.valueOf(checkNotNull(src, msg));
            // This BusinessException is raised inside the try block but is not caught below,
            // because the catch only handles NumberFormatException.
            if (i < 0)
                throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_BE_EQUALS_OR_MORE_NULL) + " " + src);
            return i;
        } catch (NumberFormatException e) {
            throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_BE_INTEGER) + " " + src, e);
        }
    }


    /**
     * The radix lets the same method read decimal versions and hexadecimal ids: with radix 16,
     * "1f" becomes 31, while "-1" fails as negative.
     */
    private Long parseLong(int radix, String src, String msg) throws BusinessException {
        try {
            Long i = Long.valueOf(checkNotNull(src, msg), radix);
            if (i < 0)
                throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_BE_EQUALS_OR_MORE_NULL) + " " + src);
            return i;
        } catch (NumberFormatException e) {
            throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_BE_LONG) +  " " + radix + ", " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_BUT_FOUND) + " " + src, e);
        }
    }


    /**
     * Only the exact strings "0" and "1" are accepted; null or any other text, such as "true", is
     * an error.
     */
    private boolean parseBoolean(String src, String msg) throws BusinessException {
        if ("0".equals(src))
            return false;
        if ("1".equals(src))
            return true;
        throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_BE_IN_SET_NULL_ONE) + " " + src);
    }


    /**
     * Dates must match the dash-and-colon date-time format; a null result from DateUtil means the
     * text did not parse.
     */
    private Date parseDate(String src, String msg) throws BusinessException {
        Date result = DateUtil.parseDate(checkNotNull(src, msg), DateUtil.DateFormatEnum.YYYY_MM_DD_DASHES_HH_MM_SS_COLONS);
        if (result == null)
            throw new BusinessException(msg + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_BE_DATE) + " " + src);
        return result;
    }


    /**
     * Reads ten fields and returns a new active address bound to an existing tax payer and address
     * type; nothing is saved here. The boolean parameter overrides the instance flag for this
     * call.
     */
    public TaxPayerAddress parseTaxPayerAddress(String line, boolean iinBinRequired) throws BusinessException{
        TaxPayer taxPayer = null;
        TaxPayerAddress taxPayerAddress = new TaxPayerAddress();
        TaxPayerAddressType taxPayerAddressType = null;

        String[] values = prepareLine(line, TAX_PAYER_ADDRESS_SIZE);

        // Only one identifier column is used: field 1 (IIN/BIN) when required, otherwise field 0
        // (RNN). The other column is ignored even when it is filled.
        if (iinBinRequired) {
            if (values[1] != null)
                taxPayer = registryDelegate.findTaxPayerByIinBin(checkIinBin(values[1], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_TWO)));
        }
        else {
            if (values[0] != null)
                taxPayer = registryDelegate.findTaxPayerByRnn(checkRnn(values[0], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_ONE)));
        }

        // The id is read with Long.parseLong, so non-numeric text raises NumberFormatException
        // instead of a BusinessException.
        if (values[2] != null)
            taxPayerAddressType = registryDelegate.findTaxPayerAddressTypeById(Long.parseLong(values[2]));

            // The payer must be resolved: this fails when the chosen identifier is empty or no
            // payer matches it, and both raw identifiers are quoted in the message.
            if (taxPayer == null)
            throw new BusinessException(CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INCORRECT_RNN_OR_IIN) + " " + values[0] + ", " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_IIN) + " " + values[1]);

        // Fails both when field 2 is empty and when no address type has that id.
        if (taxPayerAddressType == null)
            throw new BusinessException(CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_ADDRESS_TYPE_INCORRECT) + " " + values[2]);

        taxPayerAddress.setTaxPayer(taxPayer);
        taxPayerAddress.setAddressType(taxPayerAddressType);

        // The remaining fields are copied as they are, with no validation; any of them may be
        // null.
        taxPayerAddress.setRegion(values[3]);
        taxPayerAddress.setTown(values[4]);
        taxPayerAddress.setStreet(values[5]);
        taxPayerAddress.setHouse(values[6]);
        taxPayerAddress.setFlat(values[7]);
        taxPayerAddress.setAddressId(values[8]);
        taxPayerAddress.setRegionCode(values[9]);

        // New addresses always start as active (inactive = 0).
        taxPayerAddress.setInactive((byte)0);

        return taxPayerAddress;
    }


    /**
     * Reads 27 fields into an unsaved TaxPayerImported together with its name records; any invalid
     * field aborts the whole line with an exception.
     */
    public TaxPayerImported parseMainRegData(String line) throws BusinessException {

        String[] values = prepareLine(line, MAIN_DATA_SIZE);

        TaxPayerImported taxPayer = new TaxPayerImported();

        // Field 0 is the record version in base 10, and the RNN in field 1 is mandatory.
        taxPayer.setVersion(parseLong(10, values[0],
                CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_ONE)
        ));

        taxPayer.setRnn(checkRnn(values[1],
                CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_TWO)
        ));

        // The head RNN is optional, but when present it must pass the RNN check.
        if (!StringUtil.isEmptyString(values[2]))
            taxPayer.setRnnHead(checkRnn(values[2],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_THREE)
            ));

        // Four outcomes: required and present, checked; required and empty,
        // TaxPayerInformException; not required and present, still checked; not required and
        // empty, BIN left unset.
        if (!StringUtil.isEmptyString(values[3]) && iinBinRequired)
            taxPayer.setBin(checkIinBin(values[3],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_FOUR)
            ));
        else
            if (iinBinRequired)
                throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EIS_IIN_BIN_REQUIRED);
            else
                if (!StringUtil.isEmptyString(values[3]))

                taxPayer.setBin(checkIinBin(values[3],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_FOUR)
            ));


        // The head BIN is optional in both modes and is checked only when present.
        if (!StringUtil.isEmptyString(values[4]))
            taxPayer.setBinHead(checkIinBin(values[4],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_FIVE)
            ));

        // Признак "Обособленное подразделение"
        if ("0".equals(values[5]))
            taxPayer.setIsBranch(false);
        else if ("1".equals(values[5]))
            taxPayer.setIsBranch(true);
        else
            throw new BusinessException(CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INDICATION_JURIDICAL_PERSON_IS_BRANCH) + " " + values[5]);

        // Up to three name records, one per language, are built from fixed column groups: Russian
        // uses fields 6 and 9 to 11, Kazakh fields 7 and 12 to 14, English fields 8 and 15 to 17.
        Set<TaxPayerPersonNameImported> namesSet = new HashSet<>(3);

        if (values[6] != null || values[9] != null) {
            TaxPayerPersonNameImported name = new TaxPayerPersonNameImported();
            name.setLanguage(DataEntryLanguageEnum.RUS);
            name.setJuridicalName(values[6]);
            name.setSurname(values[9]);
            name.setName(values[10]);
            name.setMiddleName(values[11]);
            // The first name record added becomes the main one; if the Russian group is empty but
            // the Kazakh one is filled, the Kazakh record gets mainName true and the English one
            // false.
            name.setMainName(namesSet.size() < 1);
            name.setTaxPayer(taxPayer);
            namesSet.add(name);
        }

        if (values[7] != null || values[12] != null) {
            TaxPayerPersonNameImported name = new TaxPayerPersonNameImported();
            name.setLanguage(DataEntryLanguageEnum.KAZ);
            name.setJuridicalName(values[7]);
            name.setSurname(values[12]);
            name.setName(values[13]);
            name.setMiddleName(values[14]);
            name.setMainName(namesSet.size() < 1);
            name.setTaxPayer(taxPayer);
            namesSet.add(name);
        }

        // A group is included when either its juridical name or its surname is present; its first
        // name and middle name alone do not create a record.
        if (values[8] != null || values[15] != null) {
            TaxPayerPersonNameImported name = new TaxPayerPersonNameImported();
            name.setLanguage(DataEntryLanguageEnum.EN);
            name.setJuridicalName(values[8]);
            name.setSurname(values[15]);
            name.setName(values[16]);
            name.setMiddleName(values[17]);
            name.setMainName(namesSet.size() < 1);
            name.setTaxPayer(taxPayer);
            namesSet.add(name);
        }

        taxPayer.setNames(namesSet);

        //  Признак "Юридическое лицо" - 0/1
        if ("0".equals(values[18]))
            taxPayer.setType(TaxPayerTypeEnum.NATURAL_PERSON);
        else if ("1".equals(values[18]))
            taxPayer.setType(TaxPayerTypeEnum.JURIDICAL_PERSON);
        else
            throw new BusinessException(CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAXPAYER_TYPE_REGISTRATION_DATA) + " " + values[18]);

        // Fields 19 to 21 are strict 0/1 flags; an empty value is rejected by parseBoolean.
        taxPayer.setIsState(parseBoolean(values[19],
                CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_TWENTY)
        ));

        taxPayer.setIsAgriculturalProducer(parseBoolean(values[20],
                CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_TWENTY_ONE)
        ));

        taxPayer.setIsNonresident(parseBoolean(values[21],
                CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_TWENTY_TWO)
        ));

        // Field 22 is checked with isEmptyString and field 23 with a null test; since prepareLine
        // already turns "" into null, an empty field is skipped in both cases.
        if (!StringUtil.isEmptyString(values[22]))
            taxPayer.setJusticeIncomeDocDate(parseDate(values[22],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_TWENTY_THREE))
            );

        if (values[23] != null) // could be empty
            taxPayer.setJusticeTaxPayerRegDate(parseDate(values[23],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_TWENTY_FOUR))
            );

        // A filled field 24 changes the type to INDIVIDUAL_BUSINESSMAN even if field 18 gave
        // NATURAL_PERSON or JURIDICAL_PERSON, because it runs after that assignment.
        if (!StringUtil.isEmptyString(values[24])) {
            taxPayer.setIndividualBusinessmanRegDate(parseDate(values[24],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_TAX_PAYER_INDEX_TWENTY_FIVE))
            );

            taxPayer.setType(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN);
        }

        // The organization form code is stored as it is, without any check.
        taxPayer.setOrgFormCode(values[25]);

                /*
                        Признак адвоката (1-Адвокат 2-Частный нотариус
                                                    4-Частный судебный исполнитель 8-Профессиональный медиатор)
                                                    При одновременном подписании адвокат + нотариус - число 3.
                         */
        if (values[26] == null)
            taxPayer.setLawyerType(null);
        else if ("1".equals(values[26]))
            taxPayer.setLawyerType(LawyerTypeEnum.ADVOCATE);
        else if ("2".equals(values[26]))
            taxPayer.setLawyerType(LawyerTypeEnum.NOTARY);
        else if ("3".equals(values[26]))
            taxPayer.setLawyerType(LawyerTypeEnum.ADVOCATE_AND_NOTARY);
        else if ("4".equals(values[26]))
            taxPayer.setLawyerType(LawyerTypeEnum.PRIVATE_LAW_OFFICIAL);
        else if ("8".equals(values[26]))
            taxPayer.setLawyerType(LawyerTypeEnum.PROFESSIONAL_MEDIATOR);
        else
            throw new BusinessException(CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_SIGN_LAWYER_NOTARY) + ": " + CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_MUST_BE_IN_SET_ONE_TWO_THREE) + " " + values[26]);

        // Only the values 1, 2, 3, 4 and 8, or an empty field, pass the lawyer type check above;
        // any other combination, such as 5, is rejected.
        return taxPayer;
    }


    /**
     * Reads eight fields into an unsaved InisRegistryImported; the RNN, tax department,
     * registration type and registration date are mandatory.
     */
    public InisRegistryImported parseRegistryData(String line) throws BusinessException {

        String[] values = prepareLine(line, REGISTRY_DATA_SIZE);

        InisRegistryImported registry = new InisRegistryImported();

        registry.setVersion(parseLong(10, values[0],
                CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INIS_REGISTRY_INDEX_ONE)));
        registry.setTaxPayerRnn(checkRnn(values[1],
                CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INIS_REGISTRY_INDEX_TWO)));

        // Same four-way IIN/BIN handling as in parseMainRegData, applied to field 2.
        if (!StringUtil.isEmptyString(values[2]) && iinBinRequired)
            registry.setTaxPayerIinBin(checkIinBin(values[2],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INIS_REGISTRY_INDEX_THREE)));
        else
            if (iinBinRequired)
                throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EIS_IIN_BIN_REQUIRED);
            else if(!StringUtil.isEmptyString(values[2]))
                registry.setTaxPayerIinBin(checkIinBin(values[2],
                        CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INIS_REGISTRY_INDEX_THREE)));

        // A three-character department code is stored with a leading zero, for example "123" as
        // "0123".
        registry.setTaxDepartment(checkTaxDepartmentCode(values[3],
                CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INIS_REGISTRY_INDEX_FOUR)));

        // A missing, non-integer or negative field 4 fails inside parseInteger before the enum
        // conversion is attempted.
        registry.setRegistrationType(InisRegistrationTypeEnum.convertFromIntValue(
                parseInteger(values[4], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INIS_REGISTRY_INDEX_FIVE)))
        );

        // A null from convertFromIntValue means the number matches no registration type.
        if (registry.getRegistrationType() == null)
            throw new BusinessException(CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_REGISTRATION_DATA_TYPE_MUST_BE) + " " + values[4]);

        registry.setRegistrationDate(parseDate(values[5],
                CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INIS_REGISTRY_INDEX_SIX)));

        // The unregistration date and reason are optional and independent; either can be set
        // without the other.
        if (values[6] != null)
            registry.setUnregistrationDate(parseDate(values[6],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INIS_REGISTRY_INDEX_SEVEN)));

        if (values[7] != null)
            registry.setUnregistrationReason(parseInteger(values[7],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_INIS_REGISTRY_INDEX_EIGHT)));

        return registry;
    }


    /**
     * Reads six fields into an unsaved OkedCodeImported: version, RNN, optional or required
     * IIN/BIN, code, a mandatory begin date and an optional end date.
     */
    public OkedCodeImported parseOkedCodes(String line) throws BusinessException {

        String[] values = prepareLine(line, OKED_CODES_SIZE);

        OkedCodeImported oked = new OkedCodeImported();

        oked.setVersion(parseLong(10, values[0], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_OKED_CODE_INDEX_ONE)));
        oked.setTaxPayerRnn(checkRnn(values[1], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_OKED_CODE_INDEX_TWO)));

        // Same four-way IIN/BIN handling as in parseMainRegData, applied to field 2.
        if (!StringUtil.isEmptyString(values[2]) && iinBinRequired)
            oked.setTaxPayerIinBin(checkIinBin(values[2],
                    CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_OKED_CODE_INDEX_THREE)));
              else
                if (iinBinRequired)
                    throw new TaxPayerInformException(ExceptionKeyHolder.MESSAGE_EIS_IIN_BIN_REQUIRED);
              else if(!StringUtil.isEmptyString(values[2]))
                    oked.setTaxPayerIinBin(checkIinBin(values[2],
                            CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_OKED_CODE_INDEX_THREE)));

        // The code must be present and at most ten characters; its format is not checked further.
        oked.setCode(checkOkedCode(values[3], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_OKED_CODE_INDEX_FOUR)));
        oked.setBeginDate(parseDate(values[4], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_OKED_CODE_INDEX_FIVE)));

        // An empty end date leaves the period open-ended on the entity.
        if (values[5] != null)
            oked.setEndDate(parseDate(values[5], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_OKED_CODE_INDEX_SIX)));

        return oked;
    }


    /**
     * Unlike the other parsers, this one takes the source line number as well and stores it on the
     * result; its records have no IIN/BIN column, so the flag plays no part here.
     */
    public SpecialTaxModeImported parseStmCodes(String source, long line) throws BusinessException {

        String[] values = prepareLine(source, SMT_CODES_SIZE);

        SpecialTaxModeImported stm = new SpecialTaxModeImported();

        stm.setLine(line);
        // The external id is hexadecimal, for example "ff" gives 255, while the version in the
        // last field is decimal.
        stm.setExternalId(parseLong(16, values[0], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_SPECIAL_TAX_MODE_INDEX_ONE)));
        stm.setTaxPayerRnn(checkRnn(values[1], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_SPECIAL_TAX_MODE_INDEX_TWO)));
        stm.setTaxDepartmentCode(checkTaxDepartmentCode(values[2], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_SPECIAL_TAX_MODE_INDEX_THREE)));

        // Код специального налогового режима
        stm.setCode(parseInteger(values[3], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_SPECIAL_TAX_MODE_INDEX_FOUR)));

        // Признак включения/исключения из СНР - 0/1
        stm.setActionType(parseBoolean(values[4], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_SPECIAL_TAX_MODE_INDEX_FIVE)));

        // Дата включения/исключения из СНР
        stm.setActionDate(parseDate(values[5], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_SPECIAL_TAX_MODE_INDEX_SIX)));

        // Признак удаления записи
        stm.setDeleted(parseBoolean(values[6], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_SPECIAL_TAX_MODE_INDEX_SEVEN)));

        // Версия записи
        stm.setVersion(parseLong(10, values[7], CommonBundleHolder.getMessage(AppKeyHolder.CSV_PARSER_SPECIAL_TAX_MODE_INDEX_EIGHT)));

        // All eight fields have been checked by this point: an empty value in any of them would
        // already have caused an exception.
        return stm;
    }
}

/*
 * Decides, for a tax form code and an editor mode, which named form fields a user may edit, and
 * answers static questions about whether a field is validated, cleared or copied. getInstance
 * reads the code, MOP flag, start date and version from an FNO. It picks a concrete subclass,
 * either through explicit year or mode checks or through a code-to-class map, builds it, and
 * stamps the version on it. Field-name sets shared by all instances are filled once during class
 * initialization, and isEditable checks a field against the set that matches the current mode. The
 * static validation, clearing and copy queries combine lists held by the form-specific subclasses.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the per-form editing managers: each subclass supplies initFnoCodeDisabledFields, which
 * the constructor runs, and inherits mode-based editability from the shared static sets below.
 */
public abstract class AbstractFieldsEditingManager {

    private static final Logger LOGGER = Logger.getLogger(AbstractFieldsEditingManager.class);

    /**
     * These sets are static and mutable, so every instance and subclass shares one copy and an add
     * made anywhere is seen by all managers. IMMUTABLE_FIELDS governs COMPLEMENT and CORRECTION
     * modes, INPUT_MODE_DISABLED_FIELDS governs INPUT mode, and the two NP sets govern CLIENT_NP
     * mode, chosen by the MOP flag.
     */
    protected static Set<String> IMMUTABLE_FIELDS = new HashSet<String>();
    protected static Set<String> INPUT_MODE_DISABLED_FIELDS = new HashSet<String>();
    protected static Set<String> NP_DISABLED_FIELDS = new HashSet<String>();
    protected static Set<String> NI_DISABLED_FIELDS = new HashSet<String>();
    /**
     * Exposed only through getCompulsoryToFillFields and filled at class initialization.
     */
    protected static Set<String> COMPULSORY_TO_FILL_FIELDS = new HashSet<String>();
    protected static Set<String> NP_MOP_DISABLED_FIELDS = new HashSet<String>();
    /**
     * Exposed through getCompulsoryForOneAttachmentFields; the only entry added here is
     * import_country_code.
     */
    protected static Set<String> COMPULSORY_FOR_ONE_ATTACHMENT_FIELDS = new HashSet<String>();

    /**
     * Form code strings used as map keys and in getInstance; a lookup matches only when
     * fno.getCode() returns exactly the same string, so 510.00 matches and 510.0 does not.
     */
    private static final String FNO_CODE_510 = "510.00";
    private static final String FNO_CODE_910 = "910.00";
    private static final String FNO_CODE_920 = "920.00";
    private static final String FNO_CODE_911 = "911.00";
    private static final String FNO_CODE_431 = "431.00";
    private static final String FNO_CODE_421_00 = "421.00";

    private static final String FNO_CODE_100_00 = "100.00";
    private static final String FNO_CODE_101_01 = "101.01";
    private static final String FNO_CODE_101_02 = "101.02";
    private static final String FNO_CODE_101_03 = "101.03";
    private static final String FNO_CODE_101_04 = "101.04";
    private static final String FNO_CODE_200_00 = "200.00";
    private static final String FNO_CODE_200_02 = "200.02";
    private static final String FNO_CODE_200_03 = "200.03";
    private static final String FNO_CODE_210_00 = "210.00";
    private static final String FNO_CODE_210_02 = "210.02";
    private static final String FNO_CODE_210_03 = "210.03";
    private static final String FNO_CODE_210_04 = "210.04";
    private static final String FNO_CODE_220_00 = "220.00";
    private static final String FNO_CODE_230_00 = "230.00";
    private static final String FNO_CODE_240_00 = "240.00";
    private static final String FNO_CODE_250_00 = "250.00";
    private static final String FNO_CODE_270_00 = "270.00";
    private static final String FNO_CODE_300_00 = "300.00";
    private static final String FNO_CODE_302_00 = "302.00";
    private static final String FNO_CODE_400_00 = "400.00";
    private static final String FNO_CODE_560_00 = "560.00";
    private static final String FNO_CODE_560_01 = "560.01";
    private static final String FNO_CODE_700_00 = "700.00";
    private static final String FNO_CODE_701_00 = "701.00";
    private static final String FNO_CODE_701_01 = "701.01";
    private static final String FNO_CODE_851_00 = "851.00";

    private static final String FNO_CODE_320_00 = "320.00";
    private static final String FNO_CODE_870_00 = "870.00";
    private static final String FNO_CODE_017_00 = "017.00";
    private static final String FNO_CODE_018_00 = "018.00";
    private static final String FNO_CODE_019_00 = "019.00";
    private static final String FNO_CODE_024_00 = "024.00";
    private static final String FNO_CODE_026_00 = "026.00";
    private static final String FNO_CODE_027_00 = "027.00";
    private static final String FNO_CODE_871_00 = "871.00";

    private static final String FNO_CODE_531_00 = "531.00";

    /**
     * Start-date year from which forms 101.01 and 230.00 get their Year2012 managers. A start date
     * in 2012 or any later year selects them, while one in 2011 falls through to the map lookup.
     */
    private static final int YEAR_FOR_NEW_FORM = 2012;
    /**
     * Maps an exact form code to the manager class that getInstance builds reflectively. Several
     * codes share one class: 210.02, 210.03 and 210.04 all map to
     * FieldsEditingManagerForFNOCode210Ver04And03And02, and 560.00 and 560.01 both map to the 560
     * manager. Codes absent from the map get FieldsEditingCommonManager.
     */
    private static Map<String, Class<? extends AbstractFieldsEditingManager>> DISABLE_FIELDS_FNOS =
            new HashMap<String, Class<? extends AbstractFieldsEditingManager>>();

    /**
     * Editor mode fixed at construction; isEditable switches on it, so a null mode makes
     * isEditable throw a NullPointerException.
     */
    protected EditorMode mode;
    /**
     * MOP flag taken from the FNO; in this class it is consulted only in CLIENT_NP mode, to choose
     * between NP_MOP_DISABLED_FIELDS and NP_DISABLED_FIELDS.
     */
    protected boolean isMop;

    /**
     * Assigned by getInstance after the constructor returns, so it is still null while
     * initFnoCodeDisabledFields runs.
     */
    private Integer version;

    static {
        // Runs during class initialization, after the static fields declared above it exist. The
        // class literals only name the subclasses and do not initialize them. The isEmpty guard
        // fills the map only when nothing has been put in it yet.
        if (DISABLE_FIELDS_FNOS.isEmpty()) {
            DISABLE_FIELDS_FNOS.put(FNO_CODE_431, FieldsEditingManagerForFNOCode431.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_421_00, FieldsEditingManagerForFNOCode421Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_510, FieldsEditingManagerForFNOCode510.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_910, FieldsEditingManagerForFNOCode910.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_911, FieldsEditingManagerForFNOCode911.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_920, FieldsEditingManagerForFNOCode920.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_100_00, FieldsEditingManagerForFNOCode100Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_101_01, FieldsEditingManagerForFNOCode101Ver01.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_101_02, FieldsEditingManagerForFNOCode101Ver02.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_101_03, FieldsEditingManagerForFNOCode101Ver03.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_101_04, FieldsEditingManagerForFNOCode101Ver04.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_200_00, FieldsEditingManagerForFNOCode200Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_200_02, FieldsEditingManagerForFNOCode200Ver02.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_200_03, FieldsEditingManagerForFNOCode200Ver03.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_210_00, FieldsEditingManagerForFNOCode210Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_210_02, FieldsEditingManagerForFNOCode210Ver04And03And02.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_210_03, FieldsEditingManagerForFNOCode210Ver04And03And02.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_210_04, FieldsEditingManagerForFNOCode210Ver04And03And02.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_220_00, FieldsEditingManagerForFNOCode220Ver01.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_230_00, FieldsEditingManagerForFNOCode230Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_240_00, FieldsEditingManagerForFNOCode240Ver01.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_250_00, FieldsEditingManagerForFNOCode250.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_270_00, FieldsEditingManagerForFNOCode270.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_300_00, FieldsEditingManagerForFNOCode300Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_302_00, FieldsEditingManagerForFNOCode302Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_400_00, FieldsEditingManagerForFNOCode400Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_560_00, FieldsEditingManagerForFNOCode560Ver00And01.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_560_01, FieldsEditingManagerForFNOCode560Ver00And01.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_700_00, FieldsEditingManagerForFNOCode700Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_701_00, FieldsEditingManagerForFNOCode701Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_701_01, FieldsEditingManagerForFNOCode701Ver44.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_851_00, FieldsEditingManagerForFNOCode851Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_320_00, FieldsEditingManagerForFNOCode320Ver01.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_870_00, FieldsEditingManagerForFNOCode870Ver01.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_017_00, FieldsEditingManagerForFNOCode017Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_018_00, FieldsEditingManagerForFNOCode018Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_019_00, FieldsEditingManagerForFNOCode019.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_024_00, FieldsEditingManagerForFNOCode024.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_026_00, FieldsEditingManagerForFNOCode026.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_871_00, FieldsEditingManagerForFNOCode871Ver00.class);
            DISABLE_FIELDS_FNOS.put(FNO_CODE_531_00,FieldsEditingManagerForFNOCode531.class);
        }
        // Fills the shared field-name sets during class initialization, so they are populated
        // before any constructor or static query of this class runs.
        initDisabledFieldsData();
    }


    /**
     * Declared after the first static block, so it is created when initialization reaches this
     * line and then filled by the next block; static initializers run in textual order.
     */
    private static final Set<String> FNO_700_00_DISABLED_BUT_VALIDATED = new HashSet<String>();
    /**
     * Names for which isValidated returns false; matching uses the string values of the constants
     * below, not their Java names.
     */
    private static final Set<String> FNO_FIELD_NOT_VALIDATED = new HashSet<String>();

    private static final String FIELD_700_00_001 = "field_700_00_001";
    private static final String FIELD_700_00_002 = "field_700_00_002";
    private static final String FIELD_700_00_003 = "field_700_00_003";
    /**
     * Public dictionary field names; each one is entered into FNO_FIELD_NOT_VALIDATED, so
     * isValidated reports it as not validated.
     */
    public static final String field_100_00_014_dic = "field_100_00_014_05_dic";
    public static final String field_100_00_016_dic = "field_100_00_016_05_dic";
    public static final String field_100_00_051_A_dic = "field_100_00_051_A_05_dic";
    public static final String field_100_00_052_A_dic = "field_100_00_052_A_05_dic";
    public static final String field_100_00_052_B_dic = "field_100_00_052_B_05_dic";
    public static final String field_100_00_059_A_dic = "field_100_00_059_A_05_dic";
    private static final String field_220_00_010_01_dic = "field_220_00_010_05_dic";
    private static final String field_220_00_012_02_dic = "field_220_00_012_02_dic";
    private static final String field_220_00_014_01_dic = "field_220_00_014_01_dic";
    private static final String field_220_00_032_02_dic = "field_220_00_032_02_dic";
    private static final String field_913_00_006_III_NAME = "field_913_00_006_III_NAME";
    private static final String field_913_00_008_III_NAME = "field_913_00_008_III_NAME";
    private static final String field_913_00_013_IV_NAME = "field_913_00_013_IV_NAME";
    private static final String field_913_00_014_III_NAME = "field_913_00_014_III_NAME";
    private static final String field_913_00_015_III_NAME = "field_913_00_015_III_NAME";

    static {
        // Form 700.00 names that make isValidatedAnyway return true, whatever the mode or the form
        // being edited.
        FNO_700_00_DISABLED_BUT_VALIDATED.add(FIELD_700_00_001);
        FNO_700_00_DISABLED_BUT_VALIDATED.add(FIELD_700_00_002);
        FNO_700_00_DISABLED_BUT_VALIDATED.add(FIELD_700_00_003);

        // Entries come in groups for 100.00, 220.00 and 913.00 names; adding a name here makes
        // isValidated return false for it.
        FNO_FIELD_NOT_VALIDATED.add(field_100_00_014_dic);
        FNO_FIELD_NOT_VALIDATED.add(field_100_00_016_dic);
        FNO_FIELD_NOT_VALIDATED.add(field_100_00_051_A_dic);
        FNO_FIELD_NOT_VALIDATED.add(field_100_00_052_A_dic);
        FNO_FIELD_NOT_VALIDATED.add(field_100_00_052_B_dic);
        FNO_FIELD_NOT_VALIDATED.add(field_100_00_059_A_dic);

        FNO_FIELD_NOT_VALIDATED.add(field_220_00_010_01_dic);
        FNO_FIELD_NOT_VALIDATED.add(field_220_00_012_02_dic);
        FNO_FIELD_NOT_VALIDATED.add(field_220_00_014_01_dic);
        FNO_FIELD_NOT_VALIDATED.add(field_220_00_032_02_dic);

        FNO_FIELD_NOT_VALIDATED.add(field_913_00_006_III_NAME);
        FNO_FIELD_NOT_VALIDATED.add(field_913_00_008_III_NAME);
        FNO_FIELD_NOT_VALIDATED.add(field_913_00_013_IV_NAME);
        FNO_FIELD_NOT_VALIDATED.add(field_913_00_014_III_NAME);
        FNO_FIELD_NOT_VALIDATED.add(field_913_00_015_III_NAME);
    }


    /**
     * Checks run in order and the first match wins. First 101.01 or 230.00 with a start year of
     * 2012 or later, then 024.00 or 027.00 in CLIENT_NP mode, then the code-to-class map, and
     * finally FieldsEditingCommonManager for unmapped or empty codes. Example: 027.00 in INPUT
     * mode is not in the map and gets the common manager. 101.01 dated 2011 reaches the map and
     * gets FieldsEditingManagerForFNOCode101Ver01. A null fno throws a NullPointerException at the
     * first line.
     */
    public static AbstractFieldsEditingManager getInstance(EditorMode mode, FNO fno) {
        String fnoCode = fno.getCode();
        boolean isMop = fno.getMopFlag();
        Date startDate = fno.getStartDate();

        AbstractFieldsEditingManager ourInstance;
        // Because && short-circuits, DateUtil.getYear is evaluated only when the code matches.
        if (FNO_CODE_101_01.equals(fnoCode) && (DateUtil.getYear(startDate) >= YEAR_FOR_NEW_FORM)) {
            ourInstance = new FieldsEditingManagerForFNOCode101Ver01Year2012(mode, isMop);
        } else if (FNO_CODE_230_00.equals(fnoCode) && (DateUtil.getYear(startDate) >= YEAR_FOR_NEW_FORM)) {
            ourInstance = new FieldsEditingManagerForFNOCode230Ver00Year2012(mode, isMop);
        } else if (FNO_CODE_024_00.equals(fnoCode) && EditorMode.CLIENT_NP.equals(mode)) {
            ourInstance = new FieldsEditingManagerForFNOCode024(mode, isMop);
        } else if (FNO_CODE_027_00.equals(fnoCode) && EditorMode.CLIENT_NP.equals(mode)) {
            ourInstance = new FieldsEditingManagerForFNOCode027(mode, isMop);
        } else if (!StringUtil.isEmptyString(fnoCode)) {

            // Handles every code not caught above, including 024.00 outside CLIENT_NP mode, which
            // maps to the same FieldsEditingManagerForFNOCode024 class that the explicit branch
            // builds.
            if (DISABLE_FIELDS_FNOS.containsKey(fnoCode)) {
                try {
                    Class<? extends AbstractFieldsEditingManager> aClass = DISABLE_FIELDS_FNOS.get(fnoCode);
                    // getConstructor finds only a public constructor taking exactly (EditorMode,
                    // boolean), so each mapped class needs one. boolean.class must match a
                    // primitive parameter; a Boolean parameter would not be found.
                    ourInstance = aClass.getConstructor(EditorMode.class, boolean.class).newInstance(mode, isMop);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    ourInstance = new FieldsEditingCommonManager(mode, isMop);
                    LOGGER.error("Failed to instantiate Editing manager class, initializing by default", e);
                }
            } else {
                ourInstance = new FieldsEditingCommonManager(mode, isMop);
            }
        } else {
            ourInstance = new FieldsEditingCommonManager(mode, isMop);
        }

        // The version is set only after construction, so code that depends on it must call
        // getVersion later rather than inside initFnoCodeDisabledFields.
        ourInstance.setVersion(fno.getVersion());
        return ourInstance;
    }


    /**
     * Stores mode and flag before calling the hook, so initFnoCodeDisabledFields can read both.
     * The hook runs before the subclass's own field initializers and constructor body, so it
     * cannot rely on subclass instance fields being set.
     */
    protected AbstractFieldsEditingManager(EditorMode mode, boolean isMop) {
        this.mode = mode;
        this.isMop = isMop;
        initFnoCodeDisabledFields();
    }

    /**
     * A field is editable when it is absent from the set for the current mode. Example: in
     * CORRECTION mode rnn is in IMMUTABLE_FIELDS and gives false. In CLIENT_NP mode payer_name1 is
     * blocked only when isMop is true, because only NP_MOP_DISABLED_FIELDS lists it. Modes not
     * named in the switch make every field editable, and a null name is not found in a HashSet, so
     * it counts as editable.
     */
    public boolean isEditable(String fieldName) {

        switch (mode) {
            case COMPLEMENT:
            case CORRECTION:
                return !IMMUTABLE_FIELDS.contains(fieldName);
            case CLIENT_NP:{
                if (isMop) {
                    return !NP_MOP_DISABLED_FIELDS.contains(fieldName);
                } else {
                    return !NP_DISABLED_FIELDS.contains(fieldName);
                }
            }
            case INPUT:
                return !INPUT_MODE_DISABLED_FIELDS.contains(fieldName);
            default:
                return true;
        }
    }

    /**
     * Each call fills its own set and none reads another, so their order does not change the
     * result.
     */
    private static void initDisabledFieldsData() {
        initImmutableFields();
        initClientTypeDisabledFields();
        initInputModeDisabledFields();
        initNPMOPDisabledFields();
        initCompulsoryFillingFields();
        initCompulsoryForOneInstanceFields();
    }

    /**
     * Filled only while still empty, so a repeated call adds nothing; INPUT mode locks these
     * twelve names, among them the period selectors.
     */
    private static void initInputModeDisabledFields() {
        if (INPUT_MODE_DISABLED_FIELDS.isEmpty()) {
            INPUT_MODE_DISABLED_FIELDS.add("receptor_name");
            INPUT_MODE_DISABLED_FIELDS.add("post_date");
            INPUT_MODE_DISABLED_FIELDS.add("accept_date");
            INPUT_MODE_DISABLED_FIELDS.add("submit_date");
            INPUT_MODE_DISABLED_FIELDS.add("in_doc_number");
            INPUT_MODE_DISABLED_FIELDS.add("page_number");
            INPUT_MODE_DISABLED_FIELDS.add("period_year");
            INPUT_MODE_DISABLED_FIELDS.add("period_quarter");
            INPUT_MODE_DISABLED_FIELDS.add("period_half_year");
            INPUT_MODE_DISABLED_FIELDS.add("period_month");
            INPUT_MODE_DISABLED_FIELDS.add("from_tax_period");
            INPUT_MODE_DISABLED_FIELDS.add("to_tax_period");
        }
    }

    /**
     * Holds the same fourteen names as NP_DISABLED_FIELDS plus payer_name1 to payer_name3, so a
     * MOP client in CLIENT_NP mode also cannot edit the payer name fields.
     */
    private static void initNPMOPDisabledFields() {
        if (NP_MOP_DISABLED_FIELDS.isEmpty()) {
            NP_MOP_DISABLED_FIELDS.add("rnn");
            NP_MOP_DISABLED_FIELDS.add("iin");

            NP_MOP_DISABLED_FIELDS.add("period_year");
            NP_MOP_DISABLED_FIELDS.add("period_quarter");
            NP_MOP_DISABLED_FIELDS.add("period_half_year");
            NP_MOP_DISABLED_FIELDS.add("period_month");
            NP_MOP_DISABLED_FIELDS.add("from_tax_period");
            NP_MOP_DISABLED_FIELDS.add("to_tax_period");


            NP_MOP_DISABLED_FIELDS.add("receptor_name");
            NP_MOP_DISABLED_FIELDS.add("post_date");
            NP_MOP_DISABLED_FIELDS.add("submit_date");
            NP_MOP_DISABLED_FIELDS.add("accept_date");
            NP_MOP_DISABLED_FIELDS.add("in_doc_number");
            NP_MOP_DISABLED_FIELDS.add("payer_name1");
            NP_MOP_DISABLED_FIELDS.add("payer_name2");
            NP_MOP_DISABLED_FIELDS.add("payer_name3");
            NP_MOP_DISABLED_FIELDS.add("page_number");
        }
    }

    /**
     * Twelve of these thirteen names also appear in IMMUTABLE_FIELDS; bin_msu_01 is the only one
     * that does not.
     */
    private static void initCompulsoryFillingFields() {
        if (COMPULSORY_TO_FILL_FIELDS.isEmpty()) {
            COMPULSORY_TO_FILL_FIELDS.add("dt_additional");
            COMPULSORY_TO_FILL_FIELDS.add("dt_final");
            COMPULSORY_TO_FILL_FIELDS.add("dt_lt_contract");
            COMPULSORY_TO_FILL_FIELDS.add("dt_main");
            COMPULSORY_TO_FILL_FIELDS.add("dt_notice");
            COMPULSORY_TO_FILL_FIELDS.add("dt_regular");
            COMPULSORY_TO_FILL_FIELDS.add("period_year");
            COMPULSORY_TO_FILL_FIELDS.add("period_quarter");
            COMPULSORY_TO_FILL_FIELDS.add("period_half_year");
            COMPULSORY_TO_FILL_FIELDS.add("period_month");
            COMPULSORY_TO_FILL_FIELDS.add("from_tax_period");
            COMPULSORY_TO_FILL_FIELDS.add("to_tax_period");
            COMPULSORY_TO_FILL_FIELDS.add("bin_msu_01");
        }
    }
    /**
     * One-entry set, filled only while empty.
     */
    private static void initCompulsoryForOneInstanceFields() {
        if(COMPULSORY_FOR_ONE_ATTACHMENT_FIELDS.isEmpty()) {
            COMPULSORY_FOR_ONE_ATTACHMENT_FIELDS.add("import_country_code");
        }
    }

    /**
     * Called once from the constructor, when mode and isMop are already set but version is still
     * null.
     */
    protected abstract void initFnoCodeDisabledFields();

    private static void initClientTypeDisabledFields() {
        initNIDisableFields();
        initNPDisabledFields();

    }

    /**
     * Names locked in CLIENT_NP mode when isMop is false, fourteen in all, each of them also in
     * NP_MOP_DISABLED_FIELDS.
     */
    private static void initNPDisabledFields() {
        if (NP_DISABLED_FIELDS.isEmpty()) {
            NP_DISABLED_FIELDS.add("rnn");
            NP_DISABLED_FIELDS.add("iin");
            NP_DISABLED_FIELDS.add("period_year");
            NP_DISABLED_FIELDS.add("period_quarter");
            NP_DISABLED_FIELDS.add("period_half_year");
            NP_DISABLED_FIELDS.add("period_month");
            NP_DISABLED_FIELDS.add("from_tax_period");
            NP_DISABLED_FIELDS.add("to_tax_period");


            NP_DISABLED_FIELDS.add("receptor_name");
            NP_DISABLED_FIELDS.add("post_date");
            NP_DISABLED_FIELDS.add("accept_date");
            NP_DISABLED_FIELDS.add("submit_date");
            NP_DISABLED_FIELDS.add("in_doc_number");
            NP_DISABLED_FIELDS.add("page_number");

        }
    }

    private static void initNIDisableFields() {

    }

    /**
     * The largest set, with 34 names; isEditable consults it in COMPLEMENT and CORRECTION modes,
     * and getUnmodifiableImmutableFields exposes it.
     */
    private static void initImmutableFields() {
        if (IMMUTABLE_FIELDS.isEmpty()) {
            IMMUTABLE_FIELDS.add("rnn");
            IMMUTABLE_FIELDS.add("iin");
            IMMUTABLE_FIELDS.add("period_year");
            IMMUTABLE_FIELDS.add("period_quarter");
            IMMUTABLE_FIELDS.add("period_month");
            IMMUTABLE_FIELDS.add("period_half_year");
            IMMUTABLE_FIELDS.add("payer_name1");
            IMMUTABLE_FIELDS.add("payer_name2");
            IMMUTABLE_FIELDS.add("payer_name3");
            IMMUTABLE_FIELDS.add("dt_additional");
            IMMUTABLE_FIELDS.add("dt_final");
            IMMUTABLE_FIELDS.add("dt_lt_contract");
            IMMUTABLE_FIELDS.add("dt_main");
            IMMUTABLE_FIELDS.add("dt_notice");
            IMMUTABLE_FIELDS.add("dt_regular");
            IMMUTABLE_FIELDS.add("submit_date");
            IMMUTABLE_FIELDS.add("notice_date");
            IMMUTABLE_FIELDS.add("notice_number");
            IMMUTABLE_FIELDS.add("accept_date");
            IMMUTABLE_FIELDS.add("post_date");
            IMMUTABLE_FIELDS.add("from_tax_period");
            IMMUTABLE_FIELDS.add("to_tax_period");
            IMMUTABLE_FIELDS.add("rating_auth_code");
            IMMUTABLE_FIELDS.add("in_doc_number");
            IMMUTABLE_FIELDS.add("receptor_name");
            IMMUTABLE_FIELDS.add("date_");
            IMMUTABLE_FIELDS.add("num");
            IMMUTABLE_FIELDS.add("page_number");

            IMMUTABLE_FIELDS.add("iin_legalrepresentative");
            IMMUTABLE_FIELDS.add("iin_married");

            IMMUTABLE_FIELDS.add("nedro_user");
            IMMUTABLE_FIELDS.add("gos_reciever");
            IMMUTABLE_FIELDS.add("declaration");
            IMMUTABLE_FIELDS.add("calculation");
        }
    }

    /**
     * True for the same two modes in which isEditable consults IMMUTABLE_FIELDS; calling equals on
     * the constant keeps a null mode from throwing.
     */
    protected boolean needToDisableFields() {
        return EditorMode.COMPLEMENT.equals(mode) ||
                EditorMode.CORRECTION.equals(mode);
    }

    /**
     * Null-safe CLIENT_NP test, protected so subclasses can ask it.
     */
    protected boolean isClientNP() {
        return EditorMode.CLIENT_NP.equals(mode);
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Returns a read-only view, not a copy: callers get UnsupportedOperationException on add or
     * remove, yet still see any later change to the shared set. The getters below work the same
     * way.
     */
    public static Set<String> getUnmodifiableImmutableFields() {
        return Collections.unmodifiableSet(IMMUTABLE_FIELDS);
    }

    public static Set<String> getUnmodifiableNPDisabledFields() {
        return Collections.unmodifiableSet(NP_DISABLED_FIELDS);
    }

    public static Set<String> getUnmodifiableNPMopDisabledFields() {
        return Collections.unmodifiableSet(NP_MOP_DISABLED_FIELDS);
    }

    public static Set<String> getCompulsoryToFillFields() {
        return Collections.unmodifiableSet(COMPULSORY_TO_FILL_FIELDS);
    }

    public static Set<String> getCompulsoryForOneAttachmentFields(){
        return Collections.unmodifiableSet(COMPULSORY_FOR_ONE_ATTACHMENT_FIELDS);
    }

    /**
     * Ignores mode and form code: every name is validated unless FNO_FIELD_NOT_VALIDATED lists it.
     */
    public static boolean isValidated(String fieldName) {
        return !FNO_FIELD_NOT_VALIDATED.contains(fieldName);
    }

    /**
     * True when any form's list or check claims the name. Checks run left to right and stop at the
     * first match, and each subclass whose static member is reached gets initialized on first use.
     * The answer does not depend on mode or on the form being edited, so a name listed for 700.00
     * counts for every form. The 220 check is given the fixed value 33 as it stands.
     */
    public static boolean isValidatedAnyway(String fieldName) {
        return FNO_700_00_DISABLED_BUT_VALIDATED.contains(fieldName)
                || FieldsEditingManagerForFNOCode400Ver00.isValidatedAnyway(fieldName)
                || FieldsEditingManagerForFNOCode421Ver00.isValidatedAnyway(fieldName)
                || FieldsEditingManagerForFNOCode870Ver01.isValidatedAnyway(fieldName)
                || FieldsEditingManagerForFNOCode320Ver01.FNO320_DISABLED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode320Ver01.FNO320_DISABLED_FIELDS_V10.contains(fieldName)
                || FieldsEditingManagerForFNOCode027.FNO_027_00_VALIDATED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode911.isValidatedAnyway(fieldName)
                || FieldsEditingManagerForFNOCode018Ver00.FNO_018_00_V1_DISABLED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode017Ver00.FNO_017_00_V1_DISABLED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode871Ver00.FNO_871_00_DISABLED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode200Ver00.isValidatedAnyway(fieldName)
                || FieldsEditingManagerForFNOCode200Ver03.FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode871Ver00.FNO_871_00_DISABLED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode531.FNO_531_00_DISABLED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode220Ver01.isDisabled(fieldName, 33)
                || FieldsEditingManagerForFNOCode701Ver44.FNO_701_01_DISABLED_ANYWHERE_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode701Ver00.FNO_701_00_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode700Ver00.FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode910.isValidatedAnyway(fieldName)
                || FieldsEditingManagerForFNOCode920.isValidatedAnyway(fieldName)
                || FieldsEditingManagerForFNOCode700Ver00.FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode270.isValidatedAnyway(fieldName)
                || FieldsEditingManagerForFNOCode240Ver01.isValidatedAnyway(fieldName)
                ;
    }

    /**
     * True for names in the 320, 871 clone or 870 lists; like the other static queries it ignores
     * mode and form code.
     */
    public static boolean doNotCopyFieldData(String fieldName){
        return FieldsEditingManagerForFNOCode320Ver01.FNO320_DISABLED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode871Ver00.FNO_871_00_DISABLED_FIELDS_CLONE.contains(fieldName)
                || FieldsEditingManagerForFNOCode870Ver01.FNO_870_01_DISABLED_FIELDS.contains(fieldName)
        ;
    }

    /**
     * Combines subclass isClearable checks with several disabled-but-cleared sets; 220 is asked
     * with the fixed value 33 and 240 with 15. The 701.01, 701.00, 871.00, 200.03 and 700.00 V22
     * and V24 sets are also consulted by isValidatedAnyway, so both methods return true for those
     * names.
     */
    public static boolean isClearedAnyway(String fieldName) {
        return FieldsEditingManagerForFNOCode870Ver01.isClearable(fieldName)
                || FieldsEditingManagerForFNOCode421Ver00.isClearable(fieldName)
                || FieldsEditingManagerForFNOCode400Ver00.isClearable(fieldName)
                || FieldsEditingManagerForFNOCode701Ver44.FNO_701_01_DISABLED_ANYWHERE_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode017Ver00.FNO_017_00_V1_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode018Ver00.FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode871Ver00.FNO_871_00_DISABLED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode920.isClearable(fieldName)
                || FieldsEditingManagerForFNOCode200Ver00.FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode200Ver00.FNO_200_00_V27_V28_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode200Ver00.FNO_200_00_V29_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode200Ver00.FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode200Ver03.FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode220Ver01.isClearable(fieldName, 33)
                || FieldsEditingManagerForFNOCode701Ver00.FNO_701_00_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode700Ver00.FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName)
                || FieldsEditingManagerForFNOCode700Ver00.FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName)

                || FieldsEditingManagerForFNOCode270.isClearable(fieldName)
                || FieldsEditingManagerForFNOCode240Ver01.isClearable(fieldName, 15)
                ;
    }
}

/*
 * Lists localization keys as enum constants, where each constant carries one dotted key string and
 * exposes it through getKey from ResourceKeyHolder. Code that needs text can hold or pass a
 * constant wherever a ResourceKeyHolder is expected, and AbstractTaxPayerProfileConst does this in
 * its lookup maps. The key strings fall into groups by their first segment: profilecreate,
 * profileedit, profilekey, profilelist, abstractservice, abstracttaxpayer and user.rights. The
 * groups are not kept contiguous in the declaration order, and no behaviour in this enum depends
 * on that order.
 */
package com.epam.sono.desktop2.modules.service.np;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Implementing ResourceKeyHolder lets these constants be stored and passed wherever that interface
 * is expected, as in the maps of AbstractTaxPayerProfileConst; getKey is the member overridden
 * below.
 */
public enum ServiceKeyHolder implements ResourceKeyHolder {

    /**
     * Each constant's string argument, not its Java name, is the key that text lookups receive, so
     * renaming a constant leaves lookups unchanged while editing its string detaches it from the
     * matching text entry.
     */
    PROFILECREATE_NAME("profilecreate.name"),
    PROFILECREATE_NONUNIQUE_TITLE("profilecreate.nonunique.title"),
    PROFILECREATE_NONUNIQUE_ERROR("profilecreate.nonunique.error"),
    PROFILECREATE_REQUIRED_PROFILE("profilecreate.required.profile"),
    PROFILECREATE_SET_AS_CURRENT("profilecreate.set.as.current"),
    PROFILECREATE_DELETE_CURRENT_PROFILE_TITLE("profilecreate.delete.current.profile.title"),
    PROFILECREATE_DELETE_CURRENT_PROFILE_QUESTION("profilecreate.delete.current.profile.question"),
    PROFILECREATE_VAT_CERTIFICATE_FIELDS_INCORRECT("profilecreate.vat.certificate.fields.incorrect"),
    PROFILEEDIT_EDIT("profileedit.edit"),
    PROFILEEDIT_TABNAME("profileedit.tabname"),
    PROFILEEDIT_PROFILE("profileedit.profile"),
    PROFILEEDIT_REGISTRATION("profileedit.registration"),
    PROFILEEDIT_TYPENP("profileedit.typenp"),
    PROFILEEDIT_JURIDICALPERSON("profileedit.juridicalperson"),
    PROFILEEDIT_NATURALPERSON("profileedit.naturalperson"),
    PROFILEEDIT_INDIVIDUALPERSON("profileedit.individualperson"),
    PROFILEEDIT_JURIDICAL("profileedit.juridical"),
    PROFILEEDIT_METHOD("profileedit.method"),
    PROFILEEDIT_MONITORINGLEVEL("profileedit.monitoringlevel"),
    PROFILEEDIT_MONITORINGBELONG("profileedit.monitoringbelong"),
    PROFILEEDIT_NAMINGT("profileedit.namingt"),
    PROFILEEDIT_T("profileedit.t"),
    PROFILEEDIT_MASTERDATA("profileedit.masterdata"),
    PROFILEEDIT_CURRENCY("profileedit.currency"),
    PROFILEEDIT_NAMEORFIO("profileedit.nameorfio"),
    PROFILEEDIT_DATEANDNUMBER("profileedit.dateandnumber"),
    PROFILEEDIT_OKED("profileedit.oked"),
    PROFILEEDIT_UNITWEIGHT("profileedit.unitweight"),
    PROFILEEDIT_CERTIFICATE("profileedit.certificate"),
    PROFILEEDIT_DATEDELIVERY("profileedit.datedelivery"),
    PROFILEEDIT_MANAGER("profileedit.manager"),
    PROFILEEDIT_ACCOUNTANT("profileedit.accountant"),
    PROFILEEDIT_CRUCIALPERSON("profileedit.crucialperson"),
    PROFILEEDIT_COMMITTEE("profileedit.committee"),
    PROFILEEDIT_FOOTNOTE("profileedit.footnote"),
    PROFILEEDIT_PATHLABEL("profileedit.pathlabel"),
    PROFILEEDIT_PASSWORDLABEL("profileedit.passwordlabel"),
    /**
     * Constant names and key segments do not always match letter for letter;
     * PROFILEEDIT_REMEMBER_PASSWORD carries "profileedit.rememberpassword" with no dot between the
     * words, so search by the string when tracing a key to its text.
     */
    PROFILEEDIT_REMEMBER_PASSWORD("profileedit.rememberpassword"),
    PROFILEEDIT_SYNCHRONIZE("profileedit.synchronize"),
    PROFILEEDIT_PREVIOUS("profileedit.previous"),
    PROFILEEDIT_NEXT("profileedit.next"),
    PROFILEEDIT_ABORT("profileedit.abort"),
    PROFILEEDIT_SYNCPROFILE("profileedit.syncprofile"),
    PROFILEEDIT_SYNCQUESTION("profileedit.syncquestion"),
    PROFILEEDIT_SYNCNONEED("profileedit.syncnoneed"),
    PROFILEEDIT_SYNCNOTFOUND("profileedit.syncnotfound"),
    PROFILEEDIT_REGISTRATIONVALUES("profileedit.registrationvalues"),
    /**
     * RNN and BIN variants come in pairs here and again in the profilelist messages further down,
     * with one key for each identifier kind.
     */
    PROFILEEDIT_RNNPROFILE("profileedit.rnnprofile"),
    PROFILEEDIT_BINPROFILE("profileedit.binprofile"),
    PROFILEEDIT_NONUNIQUENAME("profileedit.nonuniquename"),
    PROFILEEDIT_NONUNIQUEERROR("profileedit.nonuniqueerror"),
    PROFILEEDIT_FILEABSENT("profileedit.fileabsent"),
    /**
     * Each mismatch check below has two keys, a short one and one ending in "error", for RNN, IIN,
     * BIN and ALG alike.
     */
    PROFILEEDIT_RNNMISMATCH("profileedit.rnnmismatch"),
    PROFILEEDIT_RNNMISMATCHERROR("profileedit.rnnmismatcherror"),
    PROFILEEDIT_NOSIGNCERTFOUND("profileedit.nosigncertfound"),
    PROFILEEDIT_IINMISMATCH("profileedit.iinmismatch"),
    PROFILEEDIT_IINMISMATCHERROR("profileedit.iinmismatcherror"),
    PROFILEEDIT_BINMISMATCH("profileedit.binmismatch"),
    PROFILEEDIT_BINMISMATCHERROR("profileedit.binmismatcherror"),
    PROFILEEDIT_ALGMISMATCH("profileedit.algmismatch"),
    PROFILEEDIT_ALGMISMATCHERROR("profileedit.algmismatcherror"),
    /**
     * Of the three unordered keys, only this one is a title; the other two end in "message" and
     * differ by their tnames and okedfields segments.
     */
    PROFILEEDIT_UNORDERED_FIELDS_TITLE("profileedit.unordered.fields.title"),
    PROFILEEDIT_TNAMES_UNORDERED_MESSAGE("profileedit.tnames.unordered.message"),
    PROFILEEDIT_OKEDFIELDS_UNORDERED_MESSAGE("profileedit.okedfields.unordered.message"),
    /**
     * The key ends in "ssl.keystore" as one segment, while the constant name splits it as
     * SSL_KEY_STORE.
     */
    PROFILEEDIT_INVALID_SSL_KEY_STORE("profileedit.invalid.ssl.keystore"),
    /**
     * Keys from here to PROFILEKEY_EDS_MESSAGE start with "profilekey.", and the names use NCA,
     * GOST, RSA and SSL to tell the key files and passwords apart.
     */
    PROFILEKEY_KEYS_INFO_PANEL_TITTLE("profilekey.keys.info.panel.tittle"),
    PROFILEKEY_NCA_KEYS_GROUP_TITTLE("profilekey.ncakeys.group.tittle"),
    PROFILEKEY_NCA_GOST_KEY_FILE("profilekey.nca.gost.key.file"),
    PROFILEKEY_NCA_RSA_SIGN_KEY_FILE("profilekey.nca.rsa.sign.key.file"),
    PROFILEKEY_NCA_GOST_KEY_PASSWORD("profilekey.nca.gost.key.password"),
    /**
     * Password keys for GOST, RSA sign and RSA SSL each have a plain form and a ONE_LINE form
     * whose key adds ".one.line".
     */
    PROFILEKEY_NCA_GOST_KEY_PASSWORD_ONE_LINE("profilekey.nca.gost.key.password.one.line"),
    PROFILEKEY_NCA_RSA_SIGN_KEY_PASSWORD("profilekey.nca.rsa.sign.key.password"),
    PROFILEKEY_NCA_RSA_SIGN_KEY_PASSWORD_ONE_LINE("profilekey.nca.rsa.sign.key.password.one.line"),
    PROFILEKEY_NCA_RSA_SSL_KEY_FILE("profilekey.nca.rsa.ssl.key.file"),
    PROFILEKEY_NCA_RSA_SSL_KEY_PASSWORD("profilekey.nca.rsa.ssl.key.password"),
    PROFILEKEY_NCA_RSA_SSL_KEY_PASSWORD_ONE_LINE("profilekey.nca.rsa.ssl.key.password.one.line"),
    PROFILEKEY_FINISHED("profilekey.finished"),
    /**
     * In these dialog constants the name and key differ in shape: PROFILEKEY_TITLE_NCA_RSA_SIGN
     * maps to "profilekey.dialogtitlencarsasign", with the words run together and "dialog" added.
     */
    PROFILEKEY_DIALOG_NCA_RSA_SIGN("profilekey.dialogncarsasign"),
    PROFILEKEY_TITLE_NCA_RSA_SIGN("profilekey.dialogtitlencarsasign"),
    PROFILEKEY_TITLE_NCA_SIGN("profilekey.dialogtitlencasign"),
    PROFILEKEY_DIALOG_NCA_GOST_SIGN("profilekey.dialogncagostsign"),
    PROFILEKEY_TITLE_NCA_GOST_SIGN("profilekey.dialogtitlencagostsign"),
    PROFILEKEY_TITLE_NCA_RSA_SSL("profilekey.dialogtitlencarsassl"),
    PROFILEKEY_DIALOG_NCA_RSA_SSL("profilekey.dialogncarsassl"),
    PROFILEKEY_FILE("profilekey.file"),
    PROFILEKEY_PASSWORD("profilekey.password"),
    PROFILEKEY_TABNAME("profilekey.tabname"),
    PROFILEKEY_EDS_MESSAGE("profilekey.eds.message"),
    /**
     * The profilelist block is split by the abstractservice and abstracttaxpayer entries and
     * resumes at PROFILELIST_MESSAGE_UNKNOWNELEMENT.
     */
    PROFILELIST_NAME("profilelist.name"),
    PROFILELIST_NEW("profilelist.new"),
    PROFILELIST_DELETE("profilelist.delete"),
    PROFILELIST_EDIT("profilelist.edit"),
    PROFILELIST_IMPORT("profilelist.import"),
    PROFILELIST_DELETE_IMPORTED("profilelist.delete.imported"),
    PROFILELIST_SAVE("profilelist.save"),
    PROFILELIST_DELETETITLE("profilelist.deletetitle"),
    PROFILELIST_DELETEQUESTION("profilelist.deletequestion"),
    PROFILELIST_IMPORTTITLE("profilelist.importtitle"),
    PROFILELIST_IMPORTQUESTION("profilelist.importquestion"),
    PROFILELIST_TAXPAYER("profilelist.taxpayer"),
    PROFILELIST_CHANGE_PROFILE("profilelist.change.profile"),
    PROFILELIST_CHOOSE_PROFILE("profilelist.choose.profile"),
    ABSTRACTSERVICE_TITLE("abstractservice.title"),
    ABSTRACTSERVICE_PASS("abstractservice.pass"),
    /**
     * The fourteen abstracttaxpayer keys from here down are exactly those
     * AbstractTaxPayerProfileConst maps enum values to, so renaming or removing one has to be
     * matched in its static blocks.
     */
    ABSTRACTTAXPAYER_NATURAL("abstracttaxpayer.natural"),
    ABSTRACTTAXPAYER_JURIDICAL("abstracttaxpayer.juridical"),
    ABSTRACTTAXPAYER_INDIVIDUAL("abstracttaxpayer.individual"),
    ABSTRACTTAXPAYER_ENTERPRISE("abstracttaxpayer.enterprise"),
    ABSTRACTTAXPAYER_DEPARTMENT("abstracttaxpayer.department"),
    ABSTRACTTAXPAYER_OTHER("abstracttaxpayer.other"),
    ABSTRACTTAXPAYER_PROPORTIONAL("abstracttaxpayer.proportional"),
    ABSTRACTTAXPAYER_SEPARABLE("abstracttaxpayer.separable"),
    ABSTRACTTAXPAYER_BUSINESSENTITY("abstracttaxpayer.businessentity"),
    ABSTRACTTAXPAYER_BANKLEVELTWO("abstracttaxpayer.bankleveltwo"),
    ABSTRACTTAXPAYER_PENSIONARYFUND("abstracttaxpayer.pensionaryfund"),
    ABSTRACTTAXPAYER_INSURANCEAGENCY("abstracttaxpayer.insuranceagency"),
    ABSTRACTTAXPAYER_OILSUBJECT("abstracttaxpayer.oilsubject"),
    ABSTRACTTAXPAYER_ULOIUPA("abstracttaxpayer.uloiupa"),
    PROFILELIST_MESSAGE_UNKNOWNELEMENT("profilelist.message.unknownelement"),
    PROFILELIST_MESSAGE_UNEXPECTEDELEMENT("profilelist.message.unexpectedelement"),
    PROFILELIST_MESSAGE_EMPTYFIELD("profilelist.message.emptyfield"),
    PROFILELIST_MESSAGE_REPEATFIELD("profilelist.message.repeatfield"),
    PROFILELIST_MESSAGE_UNKNOWNFIELDS("profilelist.message.unknownfields"),
    PROFILELIST_MESSAGE_EMPTYLIST("profilelist.message.emptylist"),
    PROFILELIST_MESSAGE_UNKNOWNVERSION("profilelist.message.unknownversion"),
    PROFILELIST_MESSAGE_TAGNOTFOUND("profilelist.message.tagnotfound"),
    PROFILELIST_MESSAGE_FOUNDEDERRORS("profilelist.message.foundederrors"),
    PROFILELIST_MESSAGE_CONTINUEPROCESS("profilelist.message.continueprocess"),
    PROFILELIST_MESSAGE_UNIQUENAME("profilelist.message.uniquename"),
    PROFILELIST_MESSAGE_PROFILEWITHRNN("profilelist.message.profilewithrnn"),
    PROFILELIST_MESSAGE_PROFILEWITHBIN("profilelist.message.profilewithbin"),
    /**
     * Already-exist and already-imported messages each come in RNN and BIN forms, with the kind as
     * the last key segment.
     */
    PROFILELIST_MESSAGE_PROFILEALREADYEXIST_RNN("profilelist.message.profilealreadyexist.rnn"),
    PROFILELIST_MESSAGE_PROFILEALREADYEXIST_BIN("profilelist.message.profilealreadyexist.bin"),
    PROFILELIST_MESSAGE_PROFILEALREADYIMPORTED_RNN("profilelist.message.profilealreadyimported.rnn"),
    PROFILELIST_MESSAGE_PROFILEALREADYIMPORTED_BIN("profilelist.message.profilealreadyimported.bin"),
    PROFILELIST_MESSAGE_NOSETRNN("profilelist.message.nosetrnn"),
    PROFILELIST_MESSAGE_NOSETBIN("profilelist.message.nosetbin"),
    PROFILELIST_MESSAGE_NOSETNAME("profilelist.message.nosetname"),
    PROFILELIST_MESSAGE_NOSETTYPE("profilelist.message.nosettype"),
    PROFILELIST_MESSAGE_NOSETJURIDICALTYPE("profilelist.message.nosetjuridicaltype"),
    PROFILELIST_MESSAGE_JURIDICALTYPE("profilelist.message.juridicaltype"),
    PROFILELIST_MESSAGE_NOTJURIDICALTYPE("profilelist.message.notjuridicaltype"),
    PROFILELIST_MESSAGE_METHODATTRIBUTION("profilelist.message.methodattribution"),
    PROFILELIST_MESSAGE_SERIES("profilelist.message.series"),
    PROFILELIST_MESSAGE_NUMBER("profilelist.message.number"),
    PROFILELIST_MESSAGE_DATE("profilelist.message.date"),
    PROFILELIST_MESSAGE_OKED("profilelist.message.oked"),
    PROFILELIST_MESSAGE_NATURALPERSON("profilelist.message.naturalperson"),
    PROFILELIST_MESSAGE_SUMMAOKED("profilelist.message.summaoked"),
    PROFILELIST_MESSAGE_NOTLESS50("profilelist.message.notless50"),
    PROFILELIST_MESSAGE_NOTSETMETHOD("profilelist.message.notsetmethod"),
    PROFILELIST_MESSAGE_NOTBEONTHEROLLS("profilelist.message.notbeontherolls"),
    PROFILELIST_MESSAGE_NAMESOFGOODS("profilelist.message.namesofgoods"),
    PROFILELIST_MESSAGE_NOTSETCODECURRENCY("profilelist.message.notsetcodecurrency"),
    PROFILELIST_MESSAGE_PROFILE_NOTIMPORTED("profilelist.message.profile.notimported"),
    PROFILELIST_MESSAGE_PATH_NOTIMPORTED("profilelist.message.path.notimported"),
    PROFILELIST_MESSAGE_NOTIMPORTED("profilelist.message.notimported"),
    PROFILELIST_MESSAGE_TAXORGCODE("profilelist.message.taxorgcode"),
    PROFILELIST_MESSAGE_WRONGRNN("profilelist.message.wrongrnn"),
    PROFILELIST_MESSAGE_EXPECTEDFILE("profilelist.message.expectedfile"),
    PROFILELIST_MESSAGE_EMPTYFILE("profilelist.message.emptyfile"),
    PROFILELIST_MESSAGE_FILENOTEXIST("profilelist.message.filenotexist"),
    PROFILELIST_MESSAGE_FILEREQUIRED("profilelist.message.filerequired"),
    PROFILELIST_MESSAGE_CONTAINERPATH("profilelist.message.containerpath"),
    PROFILELIST_MESSAGE_UNKNOWNVALUE("profilelist.message.unknownvalue"),
    /**
     * These three keys differ only in the expected type named by their last segment: decimal, date
     * or boolean.
     */
    PROFILELIST_MESSAGE_WAITEDDECIMAL("profilelist.message.waiteddecimal"),
    PROFILELIST_MESSAGE_WAITEDDATE("profilelist.message.waiteddate"),
    PROFILELIST_MESSAGE_WAITEDBOOLEAN("profilelist.message.waitedboolean"),
    PROFILELIST_MESSAGE_WILLBEINSTALLED("profilelist.message.willbeinstalled"),
    PROFILELIST_MESSAGE_TOOLONGVALUE("profilelist.message.toolongvalue"),
    PROFILELIST_MESSAGE_WRONGOKPO("profilelist.message.wrongokpo"),
    PROFILELIST_MESSAGE_WRONGBIN("profilelist.message.wrongbin"),
    PROFILELIST_MESSAGE_WRONGOKED("profilelist.message.wrongoked"),
    PROFILELIST_MESSAGE_WRONGSERIES("profilelist.message.wrongseries"),
    PROFILELIST_MESSAGE_WRONGNUMBER("profilelist.message.wrongnumber"),
    PROFILELIST_MESSAGE_UNKNOWNFIELD("profilelist.message.unknownfield"),
    /**
     * This profileedit.message key sits among the profilelist messages; moving a constant within
     * the list changes its ordinal() and its place in values(), but not its key.
     */
    PROFILEEDIT_MESSAGE_EDITNOTCOMPLETE("profileedit.message.editnotcomplete"),
    /**
     * The user rights names and keys use different words; USER_RIGHTS_INPUT_AND_EDIT_FNO carries
     * "user.rights.writing.and.editing.fno", so the key string is what has to match the text
     * entry.
     */
    USER_RIGHTS_INPUT_AND_EDIT_FNO("user.rights.writing.and.editing.fno"),
    USER_RIGHTS_SEND_FNO_AND_MANAGE_KEYS("user.rights.sending.fno.and.work.with.keys"),
    /**
     * The semicolon ends the constant list; the fields, constructor and getKey below are shared by
     * every constant.
     */
    USER_RIGHTS_DELETE_FNO("user.rights.deleting.fno");

    /**
     * Each prefix ends with a dot, so appending a segment yields a key in the same form as the
     * constants above; PROFILECREATE_NONUNIQUE is "profilecreate." plus "nonunique.", giving
     * "profilecreate.nonunique.".
     */
    private static final String PROFILECREATE = "profilecreate.";
    private static final String PROFILECREATE_NONUNIQUE = PROFILECREATE + "nonunique.";
    private static final String PROFILEEDIT = "profileedit.";
    private static final String PROFILEKEY = "profilekey.";
    private static final String PROFILELIST = "profilelist.";
    private static final String ABSTRACTSERVICE = "abstractservice.";
    private static final String ABSTRACTTAXPAYER = "abstracttaxpayer.";
    private static final String PROFILELIST_MESSAGE = "profilelist.message.";
    private static final String PROFILEEDIT_MESSAGE = "profileedit.message.";
    private static final String USER_RIGHTS = "user.rights.";

    /**
     * Set once by the constructor, and no method here reassigns it, so each constant's key stays
     * fixed for the life of the program.
     */
    private String key;
    /**
     * Enum constructors are implicitly private, so this runs once per constant during class
     * initialization, with the literal from that constant's declaration.
     */
    ServiceKeyHolder(String key){
        this.key = key;
    }

    /**
     * Returns the string given at construction; for example PROFILELIST_SAVE.getKey() yields
     * "profilelist.save".
     */
    @Override
    public  String getKey(){
        return key;
    }
}

/*
 * Enumerates reasons for declining a signature check, each constant carrying fixed Russian, Kazakh
 * and English description texts supplied through the constructor. The three getters return these
 * texts unchanged, so a caller picks the language by choosing the getter.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.dto;

public enum EDeclineCause {
    EDS_MISSING("ЭЦП отсутствует", "ЭЦҚ жоқ", "EDS missing"), EDS_INVALID("ЭЦП неверна", "ЭЦҚ дұрыс емес", "EDS invalid"),
    CERTIFICATE_NOT_VALID_YET("Срок действия сертификата не наступил", "Сертификаттың мерзімі біткен жоқ", "Certificate not valid yet"),
    CERTIFICATE_EXPIRED("Срок действия сертификата истек", "Сертификаттың мерзімі аяқталды", "Certificate expired"),
    CERTIFICATE_REVOKED("Сертификат отозван", "Сертификат қайтарып алынды", "Certificate revoked"),
    /**
     * The English text here is the generic "Tech error" rather than a wording of the constant
     * name, so callers that show or match the English text get that string.
     */
    VALIDATION_ERROR("Ошибка проверки ЭЦП", "ЭЦҚ-ны тексеру қателігі", "Tech error"),
    CERTIFICATE_NOT_FOR_SIGNATURE("Сертификат не предназначен для ЭЦП", "Сертификат ЭЦҚ үшін арналмаған", "Certificate not for EDS"),
    CERTIFICATE_NOT_FOR_AUTH("Сертификат не предназначен для авторизации", "Сертификат авторизация үшін арналмаған", "Certificate not for auth"),
    AGREEMENT_ERROR("ЭЦП соглашения не верна", "ЭЦҚ келісімі дұрыс емес", "Agreement EDS not valid"),
    CERTIFICATE_UNTRUSTED("Сертификат выпущен неизвестным удостоверяющим центром", "Белгісіз куәландырушы орталығы берген сертификат", "Untrusted certificate path");
    private final String descrRu;
    private final String descrKk;
    private final String descrEn;

    /**
     * Arguments come in Russian, Kazakh, English order, so every constant's three literals must be
     * written in that order.
     */
    EDeclineCause(String descrRu, String descrKk, String descrEn) {
        this.descrRu = descrRu;
        this.descrKk = descrKk;
        this.descrEn = descrEn;
    }

    public String getDescrRu() {
        return descrRu;
    }

    public String getDescrKk() {
        return descrKk;
    }

    public String getDescrEn() {
        return descrEn;
    }
}

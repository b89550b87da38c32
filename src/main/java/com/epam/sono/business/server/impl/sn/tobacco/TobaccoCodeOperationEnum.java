/*
 * Lists the kinds of tobacco product movement an operation can have. Each constant carries a fixed
 * Russian and a fixed Kazakh label, which callers read through getRus and getKaz.
 */
package com.epam.sono.business.server.impl.sn.tobacco;

public enum TobaccoCodeOperationEnum {
    /**
     * NONE takes a single backslash (the Java literal "\\") as both labels, rather than real text
     * or an empty string.
     */
    NONE("\\","\\"),
    REALIZATION_SHIPPING_PRODUCER_TO_WHOLESALE("Реализация и (или) отгрузка лицом, осуществляющим производство табачных изделий, оптовому реализатору","Темекі өнімдерінің өндірісін жүзеге асырушы тұлға көтере сатушыға өткізу және (немесе) жөнелту"),

    REALIZATION_SHIPPING_PRODUCER_TO_RETAIL("Реализация и (или) отгрузка лицом, осуществляющим производство табачных изделий, розничному реализатору","Темекі өнімдерінің өндірісін жүзеге асырушы тұлға бөлшек сатушыға өткізу және (немесе) жөнелту"),
    REALIZATION_SHIPPING_WHOLESALER_TO_WHOLESALE("Реализация и (или) отгрузка лицом, осуществляющим оптовую реализацию табачных изделий, оптовому реализатору","Темекі өнімдерінің көтерме саудамен өткізуді жүзеге асырушы тұлға көтере сатушыға өткізу және (немесе) жөнелту"),
    REALIZATION_SHIPPING_WHOLESALER_TO_RETAIL("Реализация и (или) отгрузка лицом, осуществляющим оптовую реализацию табачных изделий, розничному реализатору","Темекі өнімдерінің көтерме саудамен өткізуді жүзеге асырушы тұлға бөлшек сатушыға өткізу және (немесе) жөнелту"),
    /**
     * Unlike the four constants above it, this label does not name the seller's role; it only
     * states that no contract is concluded with the retail seller.
     */
    REALIZATION_SHIPPING_WITHOUT_CONTRACT("Реализация и (или) отгрузка табачных изделий (без заключения договорных отношений) розничному реализатору","Темекі өнімдерінің бөлшек сатушыға өткізу және (немесе) жөнелту (шарттық жасасусыз қатынастар)"),
    DISPLACEMENT_WITHOUT_REALIZATION_PURPOSE("Перемещение/передача табачных изделий без цели реализации","Өткізуды мақсатсыз темекі өнімдерінің ауыстырылу/беру"),
    INTERNAL_DISPLACEMENT("Внутреннее перемещение табачных изделий","Темекі өнімдерінің ішкі ауыстырылу"),
    PRODUCT_RETURNS("Возврат табачных изделий","Темекі өнімдерінің қайтару"),
    FOR_EXPORT("Реализация и (или) отгрузка табачных изделий на экспорт","Темекі өнімдерінің экспортқа өткізу және (немесе) жөнелту"),
    IMPORT("Импорт табачных изделий","Темекі өнімдерінің импорты");
    /**
     * Set once by the constructor and never reassigned here, since the enum has no setters.
     */
    private String rus;
    private String kaz;
    /**
     * Arguments go Russian first and Kazakh second, so a new constant with the two swapped would
     * make each getter return the other language.
     */
    TobaccoCodeOperationEnum(String rus,String kaz){
        this.rus = rus;
        this.kaz=kaz;
    }

    public String getRus() {
        return rus;
    }

    public String getKaz() {
        return kaz;
    }
}

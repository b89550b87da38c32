/*
 * Gives each enum constant a fixed dotted resource key string and returns it through getKey from
 * ResourceKeyHolder. Every constant passes a string literal to the constructor, which stores it in
 * the key field, and getKey returns that stored string unchanged. For example, VAT_RESULT_OK
 * yields "vat.result.ok". Constants are grouped by the key subtree they name, such as debit
 * balance, additional repayment, tax obligation, simplified data, declaration search and
 * processing, recall, pyramid, completion, sum and manual stop. Nothing in the enum changes the
 * stored keys after class initialization.
 */
package com.epam.sono.desktop2.modules.service.np;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Because the enum implements ResourceKeyHolder, any constant can be passed to code that accepts
 * that interface. The constant's name() and its key differ: VAT_RESULT_ERROR_ID.name() is
 * "VAT_RESULT_ERROR_ID", while getKey() returns "vat.result.error.id". Lookups by key therefore
 * have to go through getKey rather than name().
 */
public enum VatKeyHolder implements ResourceKeyHolder {
    /**
     * These two keys live under "common." rather than "vat.". VAT_DEBIT_BALANCE_BUTTON_PROCESS and
     * VAT_DEBIT_BALANCE_BUTTON_CANCEL below are separate keys, so their text can differ from these
     * shared ones.
     */
    COMMON_BUTTON_PROCESS("common.button.process"),
    COMMON_BUTTON_CANCEL("common.button.cancel"),
    /**
     * The string in parentheses decides which entry is named, not the constant name. Here the
     * segment order is reversed: BUTTON_DEBIT_BALANCE maps to "vat.debit.balance.button". Renaming
     * a constant leaves its key unchanged, but editing the string points the constant at a
     * different entry.
     */
    BUTTON_DEBIT_BALANCE("vat.debit.balance.button"),
    VAT_DEBIT_BALANCE_MENU_ITEM("vat.debit.balance.menu.item"),
    VAT_DEBIT_BALANCE_TITLE("vat.debit.balance.title"),
    VAT_DEBIT_BALANCE_BUTTON_PROCESS("vat.debit.balance.button.process"),
    VAT_DEBIT_BALANCE_BUTTON_CANCEL("vat.debit.balance.button.cancel"),
    VAT_DEBIT_BALANCE_CONFIRM_TITLE("vat.debit.balance.confirm.title"),
    VAT_DEBIT_BALANCE_CONFIRM_MESSAGE("vat.debit.balance.confirm.message"),
    VAT_DEBIT_BALANCE_VALUE("vat.debit.balance.value"),

    /**
     * The name says INFO but the key says repayment: "vat.additional.repayment.button". A text
     * search for one word will not find the other.
     */
    BUTTON_ADDITIONAL_INFO("vat.additional.repayment.button"),
    VAT_ADDITIONAL_REPAYMENT_MENU_ITEM("vat.additional.repayment.menu.item"),
    VAT_ADDITIONAL_BUTTON_PROCESS("vat.additional.button.process"),
    VAT_ADDITIONAL_BUTTON_SAVE("vat.additional.button.save"),
    VAT_ADDITIONAL_BUTTON_CANCEL("vat.additional.button.cancel"),
    VAT_ADDITIONAL_CONFIRM_TITLE("vat.additional.confirm.title"),
    /**
     * The CONFIRMATION variants insert "confirmation." after "vat.additional.", giving for example
     * "vat.additional.confirmation.title". They are therefore distinct from the CONFIRM keys such
     * as "vat.additional.confirm.title", even though the constant names are close.
     */
    VAT_CONFIRMATION_ADDITIONAL_CONFIRM_MESSAGE("vat.additional.confirmation.confirm.message"),
    VAT_ADDITIONAL_CONFIRM_MESSAGE("vat.additional.confirm.message"),
    VAT_CONFIRMATION_ADDITIONAL_TITLE("vat.additional.confirmation.title"),
    VAT_ADDITIONAL_TITLE("vat.additional.title"),
    VAT_ADDITIONAL_RNN("vat.additional.rnn"),
    VAT_ADDITIONAL_TAX_PAYER("vat.additional.tax.payer"),
    VAT_ADDITIONAL_TAX_PERIOD("vat.additional.tax.period"),
    VAT_CONFIRMATION_ADDITIONAL_TAX_PERIOD("vat.additional.confirmation.tax.period"),
    VAT_ADDITIONAL_DESCRIPTION("vat.additional.description"),
    VAT_ADDITIONAL_NAME("vat.additional.name"),

    VAT_ADDITIONAL_SUM("vat.additional.sum"),
    /**
     * In VALUE1 through VALUE6, the numeral in each name matches the numeral at the end of its
     * key, "vat.additional.value1" to "vat.additional.value6". The number is the only thing that
     * tells these six keys apart.
     */
    VAT_ADDITIONAL_VALUE1("vat.additional.value1"),
    VAT_ADDITIONAL_VALUE2("vat.additional.value2"),
    VAT_ADDITIONAL_VALUE3("vat.additional.value3"),
    VAT_ADDITIONAL_VALUE4("vat.additional.value4"),
    VAT_ADDITIONAL_VALUE5("vat.additional.value5"),
    VAT_ADDITIONAL_VALUE6("vat.additional.value6"),
    VAT_RESULT_TITLE("vat.result.title"),

    /**
     * Each _ID constant extends its partner's key by one trailing segment: "vat.result.ok" becomes
     * "vat.result.ok.id". That makes them two independent keys.
     */
    VAT_RESULT_OK("vat.result.ok"),
    VAT_RESULT_OK_ID("vat.result.ok.id"),
    VAT_RESULT_ERROR("vat.result.error"),
    VAT_RESULT_ERROR_ID("vat.result.error.id"),


    /**
     * The short status set has six keys. The long set below has seven, because NOT_ACCEPTED
     * appears only in the long set. Code that pairs a short key with a long key per status finds
     * no short key for that case. REJECTED12, REJECTED1 and REJECTED2 are three separate keys.
     */
    TAX_OBLIGATION_STATUS_SHORT_ACCEPTED("vat.tax.obligation.status.short.accepted"),
    TAX_OBLIGATION_STATUS_SHORT_REJECTED12("vat.tax.obligation.status.short.rejected12"),
    TAX_OBLIGATION_STATUS_SHORT_REJECTED1("vat.tax.obligation.status.short.rejected1"),
    TAX_OBLIGATION_STATUS_SHORT_REJECTED2("vat.tax.obligation.status.short.rejected2"),
    TAX_OBLIGATION_STATUS_SHORT_MISSED("vat.tax.obligation.status.short.missed"),
    TAX_OBLIGATION_STATUS_SHORT_EXPIRED("vat.tax.obligation.status.short.expired"),

    /**
     * The long status keys differ from the short ones only in the segment after
     * "vat.tax.obligation.status.". For example, "short.accepted" pairs with "long.accepted".
     */
    TAX_OBLIGATION_STATUS_LONG_ACCEPTED("vat.tax.obligation.status.long.accepted"),
    TAX_OBLIGATION_STATUS_LONG_NOT_ACCEPTED("vat.tax.obligation.status.long.not.accepted"),
    TAX_OBLIGATION_STATUS_LONG_REJECTED12("vat.tax.obligation.status.long.rejected12"),
    TAX_OBLIGATION_STATUS_LONG_REJECTED1("vat.tax.obligation.status.long.rejected1"),
    TAX_OBLIGATION_STATUS_LONG_REJECTED2("vat.tax.obligation.status.long.rejected2"),
    TAX_OBLIGATION_STATUS_LONG_MISSED("vat.tax.obligation.status.long.missed"),
    TAX_OBLIGATION_STATUS_LONG_EXPIRED("vat.tax.obligation.status.long.expired"),
    BUTTON_TAX_OBLIGATION("vat.tax.obligation.button"),
    BUTTON_TAX_OBLIGATION_SUBDIVISION("vat.tax.obligation.subdivision.button"),
    TAX_OBLIGATION_MENU_ITEM("vat.tax.obligation.menu.item"),
    /**
     * Both the name and the key use STANDART/standart, so searching for either spelling finds this
     * constant.
     */
    TAX_OBLIGATION_LIST_STANDART_TITLE("vat.tax.obligation.list.standart.title"),
    TAX_OBLIGATION_LIST_CUSTOM_TITLE("vat.tax.obligation.list.custom.title"),

    TAX_OBLIGATION_DATA_TITLE("vat.tax.obligation.data.title"),
    TAX_OBLIGATION_DATA_RNN_TITLE("vat.tax.obligation.data.rnn.title"),
    TAX_OBLIGATION_FILTER_COUNT("vat.tax.obligation.filter.count"),
    TAX_OBLIGATION_FILTER_ALL("vat.tax.obligation.filter.all"),
    TAX_OBLIGATION_NO_FOUND_TITLE("vat.tax.obligation.no.found.title"),
    TAX_OBLIGATION_NO_FOUND_MESSAGE("vat.tax.obligation.no.found.message"),

    TAX_OBLIGATION_BUTTON_ACCEPT("vat.tax.obligation.button.accept"),
    TAX_OBLIGATION_BUTTON_REJECT("vat.tax.obligation.button.reject"),
    TAX_OBLIGATION_BUTTON_PROCESS("vat.tax.obligation.button.process"),
    TAX_OBLIGATION_BUTTON_INIS_DATA("vat.tax.obligation.button.inis.data"),
    TAX_OBLIGATION_BUTTON_STRUCTURAL_UNITS("vat.tax.obligation.button.structural.units"),
    TAX_OBLIGATION_BUTTON_REQUEST("vat.tax.obligation.button.request"),
    TAX_OBLIGATION_BUTTON_RESPONSE("vat.tax.obligation.button.response"),
    TAX_OBLIGATION_BUTTON_DETAILS("vat.tax.obligation.button.details"),

    TAX_OBLIGATION_FILL_INIS_DATA("vat.tax.obligation.fill.inis.data"),

    /**
     * These list keys share the prefix "vat.tax.obligation.list.". Their declaration order here is
     * also the order values() returns them.
     */
    TAX_OBLIGATION_LIST_ID("vat.tax.obligation.list.id"),
    TAX_OBLIGATION_LIST_PARENT_ID("vat.tax.obligation.list.parent.id"),
    TAX_OBLIGATION_LIST_STATUS("vat.tax.obligation.list.status"),
    TAX_OBLIGATION_LIST_CREATING_DATE("vat.tax.obligation.list.creating.date"),
    TAX_OBLIGATION_LIST_PROCESSING_DATE("vat.tax.obligation.list.processing.date"),
    TAX_OBLIGATION_LIST_RNN("vat.tax.obligation.list.rnn"),
    TAX_OBLIGATION_LIST_NAME("vat.tax.obligation.list.name"),
    TAX_OBLIGATION_LIST_TAXORG("vat.tax.obligation.list.taxorg"),
    TAX_OBLIGATION_LIST_EXECUTOR("vat.tax.obligation.list.executor"),
    TAX_OBLIGATION_LIST_NOTE("vat.tax.obligation.list.note"),

    TAX_OBLIGATION_LIST_CONFIRM_TITLE("vat.tax.obligation.list.confirm.title"),
    TAX_OBLIGATION_LIST_CONFIRM_ACCEPT("vat.tax.obligation.list.confirm.accept"),
    TAX_OBLIGATION_LIST_CONFIRM_REJECT("vat.tax.obligation.list.confirm.reject"),
    TAX_OBLIGATION_LIST_RESULT_TITLE("vat.tax.obligation.list.result.title"),
    TAX_OBLIGATION_LIST_RESULT_MESSAGE("vat.tax.obligation.list.result.message"),
    TAX_OBLIGATION_DATA_HEAD_NAME("vat.tax.obligation.data.head.name"),
    TAX_OBLIGATION_DATA_ID("vat.tax.obligation.data.id"),
    TAX_OBLIGATION_DATA_STATUS("vat.tax.obligation.data.status"),
    /**
     * From here through TAX_OBLIGATION_DECREASE, the names omit DATA but the keys include a
     * ".data." segment. For example, TAX_OBLIGATION_FNO_NUMBER maps to
     * "vat.tax.obligation.data.fno.number".
     */
    TAX_OBLIGATION_FNO_NUMBER("vat.tax.obligation.data.fno.number"),
    TAX_OBLIGATION_FNO_CODE("vat.tax.obligation.data.fno.code"),
    TAX_OBLIGATION_LAST_CONTROL_DATE("vat.tax.obligation.data.last.control.date"),
    TAX_OBLIGATION_TAX_PERIOD("vat.tax.obligation.data.tax.period"),
    TAX_OBLIGATION_TYPE("vat.tax.obligation.data.type"),
    TAX_OBLIGATION_SUBMITING_DATE("vat.tax.obligation.data.submiting.date"),
    TAX_OBLIGATION_CURRENCY("vat.tax.obligation.data.currency"),
    TAX_OBLIGATION_FNO_CHARGE_SUM("vat.tax.obligation.data.fno.charge.sum"),
    TAX_OBLIGATION_FNO_DECREASE_SUM("vat.tax.obligation.data.fno.decrease.sum"),
    TAX_OBLIGATION_FNO_NATIVE_SUM("vat.tax.obligation.data.fno.native.sum"),
    /**
     * These INIS keys sit under "vat.tax.obligation.data.inis." and are distinct from the
     * TAX_OBLIGATION_INIS_DATA_ keys further down under "vat.tax.obligation.inis.". For example,
     * TAX_OBLIGATION_INIS_CHARGE_DATE is "vat.tax.obligation.data.inis.charge.date", while
     * TAX_OBLIGATION_INIS_DATA_CHARGE_DATE is "vat.tax.obligation.inis.text1".
     */
    TAX_OBLIGATION_INIS_CHARGE_DATE("vat.tax.obligation.data.inis.charge.date"),
    TAX_OBLIGATION_INIS_CBC("vat.tax.obligation.data.inis.cbc"),
    TAX_OBLIGATION_INIS_PAYMENT_DATE("vat.tax.obligation.data.inis.payment.date"),
    TAX_OBLIGATION_INIS_CHARGE_SUM("vat.tax.obligation.data.inis.charge.sum"),
    TAX_OBLIGATION_INIS_DECREASE_SUM("vat.tax.obligation.data.inis.decrease.sum"),
    TAX_OBLIGATION_FNO("vat.tax.obligation.data.fno"),
    TAX_OBLIGATION_INIS("vat.tax.obligation.data.inis"),
    TAX_OBLIGATION_FNO_SUM("vat.tax.obligation.data.fno.sum"),
    TAX_OBLIGATION_INIS_SUM("vat.tax.obligation.data.inis.sum"),
    TAX_OBLIGATION_CHARGE("vat.tax.obligation.data.charge"),
    TAX_OBLIGATION_DECREASE("vat.tax.obligation.data.decrease"),
    /**
     * The response group shares "vat.tax.obligation.response.". Its own process and cancel button
     * keys are separate from the common ones at the top.
     */
    TAX_OBLIGATION_RESPONSE_TITLE("vat.tax.obligation.response.title"),
    TAX_OBLIGATION_RESPONSE_INFO("vat.tax.obligation.response.info"),
    TAX_OBLIGATION_RESPONSE_LABEL_IN_PART("vat.tax.obligation.response.label.in.part"),
    TAX_OBLIGATION_RESPONSE_BUTTON_PROCESS("vat.tax.obligation.response.button.process"),
    TAX_OBLIGATION_RESPONSE_BUTTON_CANCEL("vat.tax.obligation.response.button.cancel"),
    TAX_OBLIGATION_RESPONSE_CONFIRM_TITLE("vat.tax.obligation.response.confirm.title"),
    TAX_OBLIGATION_RESPONSE_CONFIRM_MESSAGE("vat.tax.obligation.response.confirm.message"),
    BUTTON_SIMPLIFIED_DATA("vat.simplified.data.button"),
    SIMPLIFIED_DATA_MENU_ITEM("vat.simplified.data.menu.item"),
    /**
     * The name contains MENU but the key does not: "vat.simplified.data.title". It is also
     * distinct from TITLE1 and TITLE2, whose keys end in "title1" and "title2".
     */
    SIMPLIFIED_DATA_MENU_TITLE("vat.simplified.data.title"),
    /**
     * For buttons in this group, the key puts "button" before the action,
     * "vat.simplified.data.button.refresh", while the name puts it after.
     */
    SIMPLIFIED_DATA_REFRESH_BUTTON("vat.simplified.data.button.refresh"),
    SIMPLIFIED_DATA_REFRESH_TITLE("vat.simplified.data.refresh.title"),
    SIMPLIFIED_DATA_REFRESH_MESSAGE("vat.simplified.data.refresh.message"),
    SIMPLIFIED_DATA_SAVE_BUTTON("vat.simplified.data.button.save"),
    SIMPLIFIED_DATA_PRINT_BUTTON("vat.simplified.data.button.print"),
    SIMPLIFIED_DATA_SAVE_TITLE("vat.simplified.data.save.title"),
    SIMPLIFIED_DATA_SAVE_MESSAGE("vat.simplified.data.save.message"),
    SIMPLIFIED_DATA_RESULT_TITLE("vat.simplified.data.result.title"),
    SIMPLIFIED_DATA_RESULT_MESSAGE("vat.simplified.data.result.message"),
    SIMPLIFIED_DATA_TITLE1("vat.simplified.data.title1"),
    SIMPLIFIED_DATA_TITLE2("vat.simplified.data.title2"),
    /**
     * TEXT_RNN and TEXT_NAME use word segments, "text.rnn" and "text.name". The numbered texts
     * that follow run from TEXT2 to TEXT14, thirteen constants, and no TEXT1 constant exists.
     */
    SIMPLIFIED_DATA_TEXT_RNN("vat.simplified.data.text.rnn"),
    SIMPLIFIED_DATA_TEXT_NAME("vat.simplified.data.text.name"),
    SIMPLIFIED_DATA_TEXT2("vat.simplified.data.text2"),
    SIMPLIFIED_DATA_TEXT3("vat.simplified.data.text3"),
    SIMPLIFIED_DATA_TEXT4("vat.simplified.data.text4"),
    SIMPLIFIED_DATA_TEXT5("vat.simplified.data.text5"),
    SIMPLIFIED_DATA_TEXT6("vat.simplified.data.text6"),
    SIMPLIFIED_DATA_TEXT7("vat.simplified.data.text7"),
    SIMPLIFIED_DATA_TEXT8("vat.simplified.data.text8"),
    SIMPLIFIED_DATA_TEXT9("vat.simplified.data.text9"),
    SIMPLIFIED_DATA_TEXT10("vat.simplified.data.text10"),
    SIMPLIFIED_DATA_TEXT11("vat.simplified.data.text11"),
    SIMPLIFIED_DATA_TEXT12("vat.simplified.data.text12"),
    SIMPLIFIED_DATA_TEXT13("vat.simplified.data.text13"),
    SIMPLIFIED_DATA_TEXT14("vat.simplified.data.text14"),
    TAX_OBLIGATION_INIS_DATA_TITLE("vat.tax.obligation.inis.title"),
    TAX_OBLIGATION_INIS_DATA_CONFIRM_TITLE("vat.tax.obligation.inis.confirm.title"),
    TAX_OBLIGATION_INIS_DATA_CONFIRM_MESSAGE("vat.tax.obligation.inis.confirm.message"),
    /**
     * These five names describe their content, but their keys are only numbered. CHARGE_DATE maps
     * to text1, CBC to text2, REPAYMENT_DATE to text3, CHARGE_SUM to text4 and DECREASE_SUM to
     * text5. Swapping two strings swaps which text each constant returns.
     */
    TAX_OBLIGATION_INIS_DATA_CHARGE_DATE("vat.tax.obligation.inis.text1"),
    TAX_OBLIGATION_INIS_DATA_CBC("vat.tax.obligation.inis.text2"),
    TAX_OBLIGATION_INIS_DATA_REPAYMENT_DATE("vat.tax.obligation.inis.text3"),
    TAX_OBLIGATION_INIS_DATA_CHARGE_SUM("vat.tax.obligation.inis.text4"),
    TAX_OBLIGATION_INIS_DATA_DECREASE_SUM("vat.tax.obligation.inis.text5"),
    TAX_OBLIGATION_BUTTON_PRINT("vat.tax.obligation.button.print"),
    TAX_OBLIGATION_BUTTON_SAVE("vat.tax.obligation.button.save"),
    /**
     * The leading zero is part of the key, so "vat.input.027" and "vat.input.27" are different
     * strings.
     */
    INPUT_027("vat.input.027"),
    INPUT_302("vat.input.302"),
    INPUT_332("vat.input.332"),
    INPUT_333("vat.input.333"),
    FNO_SEARCH_TITLE("vat.fno.search.title"),
    /**
     * The key splits the name's TAXPAYER into two segments: "vat.fno.search.title.tax.payer".
     */
    FNO_SEARCH_TITLE_TAXPAYER("vat.fno.search.title.tax.payer"),
    FNO_SEARCH_TITLE_DOCUMENT("vat.fno.search.title.document"),
    FNO_SEARCH_NOT_FOUND_TITLE("vat.fno.search.not.found.title"),
    FNO_SEARCH_NOT_FOUND_MESSAGE("vat.fno.search.not.found.message"),
    FNO_SEARCH_ITEM_TAX_ORG("vat.fno.search.item.tax.org"),
    FNO_SEARCH_ITEM_RNN("vat.fno.search.item.rnn"),
    FNO_SEARCH_ITEM_INN_BIN("vat.fno.search.item.inn.bin"),
    FNO_SEARCH_ITEM_TAX_PAYER("vat.fno.search.item.tax.payer"),
    FNO_SEARCH_ITEM_FNO_CODE("vat.fno.search.item.fno.code"),
    FNO_SEARCH_ITEM_FNO_NAME("vat.fno.search.item.fno.name"),
    FNO_SEARCH_ITEM_SUBMIT_DATE("vat.fno.search.item.submit.date"),
    FNO_SEARCH_ITEM_ACCEPT_DATE("vat.fno.search.item.accept.date"),
    FNO_SEARCH_ITEM_REG_NUMBER("vat.fno.search.item.reg.number"),
    FNO_SEARCH_ITEM_DOC_TYPE("vat.fno.search.item.doc.type"),
    FNO_SEARCH_ITEM_DOC_STATUS("vat.fno.search.item.doc.status"),
    FNO_SEARCH_ITEM_MEDIA_TYPE("vat.fno.search.item.media.type"),
    FNO_SEARCH_ITEM_TAX_PERIOD("vat.fno.search.item.tax.period"),
    FNO_SEARCH_BUTTON_SEARCH("vat.fno.search.button.search"),
    FNO_SEARCH_BUTTON_RESET("vat.fno.search.button.reset"),
    FNO_SEARCH_BUTTON_PRINT("vat.fno.search.button.print"),
    FNO_SEARCH_BUTTON_SAVE("vat.fno.search.button.save"),
    /**
     * The numbers in this set are 300, 302, 332 and 333. They match the INPUT constants above only
     * at 302, 332 and 333.
     */
    FNO_SEARCH_FNO_NAME_300("vat.fno.search.fno.name.300"),
    FNO_SEARCH_FNO_NAME_302("vat.fno.search.fno.name.302"),
    FNO_SEARCH_FNO_NAME_332("vat.fno.search.fno.name.332"),
    FNO_SEARCH_FNO_NAME_333("vat.fno.search.fno.name.333"),

    /**
     * The constant names switch between PROCESSING_FNO300_ and PROCESSING_FNO_300_, but every key
     * in this block uses "vat.processing.fno300.". The table model keys run words together, for
     * example "regnumber", "datesubmit" and "repaymentid".
     */
    PROCESSING_FNO300_TITLE("vat.processing.fno300.title"),
    PROCESSING_FNO300_FILTER_TITLE("vat.processing.fno300.filter.title"),
    PROCESSING_FNO300_PROCESSING_TYPE_PANEL("vat.processing.fno300.processing.type.panel"),
    PROCESSING_FNO300_REPAYMENT_PROCESS_RADIO_BUTTON("vat.processing.fno300.repayment.process.radio.button"),
    PROCESSING_FNO300_PYRAMID_INVOICE_PROCESS_RADIO_BUTTON("vat.processing.fno300.pyramid.invoice.process.radio.button"),
    PROCESSING_FNO_300_DATE_PERIOD("vat.processing.fno300.date.period"),
    PROCESSING_FNO_300_TABLE_MODEL_ID("vat.processing.fno300.table.model.id"),
    PROCESSING_FNO_300_TABLE_MODEL_RNN("vat.processing.fno300.table.model.rnn"),
    PROCESSING_FNO_300_TABLE_MODEL_NAME("vat.processing.fno300.table.model.name"),
    PROCESSING_FNO_300_TABLE_MODEL_REG_NUMBER("vat.processing.fno300.table.model.regnumber"),
    PROCESSING_FNO_300_TABLE_MODEL_PERIOD("vat.processing.fno300.table.model.period"),
    PROCESSING_FNO_300_TABLE_MODEL_DATE_SUBMIT("vat.processing.fno300.table.model.datesubmit"),
    PROCESSING_FNO_300_TABLE_MODEL_DATE_TAKE("vat.processing.fno300.table.model.datetake"),
    PROCESSING_FNO_300_TABLE_MODEL_TYPE_DECLARATION("vat.processing.fno300.table.model.typedeclaration"),
    PROCESSING_FNO_300_TABLE_MODEL_STATUS("vat.processing.fno300.table.model.status"),
    PROCESSING_FNO_300_TABLE_MODEL_SUM("vat.processing.fno300.table.model.sum"),
    PROCESSING_FNO_300_TABLE_MODEL_REPAYMENT_ID("vat.processing.fno300.table.model.repaymentid"),
    PROCESSING_FNO_300_BUTTON_PROCESS("vat.processing.fno300.button.process"),
    PROCESSING_FNO_300_DIALOG_TITLE("vat.processing.fno300.dialog.title"),
    PROCESSING_FNO_300_DIALOG_MESSAGE_NOT_FOUND("vat.processing.fno300.dialog.message.not.found"),
    PROCESSING_FNO_300_DIALOG_MESSAGE_NOT_SELECTED("vat.processing.fno300.dialog.message.not.selected"),
    PROCESSING_FNO_300_DIALOG_MESSAGE_PROCESS("vat.processing.fno300.dialog.message.process"),

    /**
     * The name ends in BUTTON but the key ends in "button.title".
     */
    RECALL_REQUIREMENT_BUTTON("vat.recall.requirement.button.title"),
    RECALL_REQUIREMENT_DIALOG_TITLE("vat.recall.requirement.dialog.title"),
    /**
     * Here "confirmation" comes before "recall":
     * "vat.confirmation.recall.requirement.dialog.title". These keys therefore do not share the
     * "vat.recall.requirement." prefix used by their neighbours. The same applies to
     * RECALL_CONFIRMATION_REQUIREMENT_CONFIRM_MESSAGE.
     */
    RECALL_CONFIRMATION_REQUIREMENT_DIALOG_TITLE("vat.confirmation.recall.requirement.dialog.title"),
    RECALL_REQUIREMENT_REASON("vat.recall.requirement.reason"),
    RECALL_REQUIREMENT_DATE("vat.recall.requirement.date"),
    RECALL_REQUIREMENT_REG_NUMBER("vat.recall.requirement.regnumber"),
    RECALL_REQUIREMENT_CONFIRM_MESSAGE("vat.recall.requirement.confirm.message"),
    RECALL_CONFIRMATION_REQUIREMENT_CONFIRM_MESSAGE("vat.confirmation.recall.requirement.confirm.message"),
    RECALL_REQUIREMENT_WRONG_DATE("vat.recall.requirement.wrong.date"),
    RECALL_REQUIREMENT_CONFIRM_TITLE("vat.recall.requirement.confirm.title"),
    RECALL_REQUIREMENT_ERROR_MESSAGE("vat.recall.requirement.error.message"),
    RECALL_REQUIREMENT_ERROR_TITLE("vat.recall.requirement.error.title"),
    RECALL_REQUIREMENT_PRESENT_STATEMENT("vat.recall.requirement.present.statement"),
    RECALL_REQUIREMENT_REG_NUMBER_STATEMENT("vat.recall.requirement.regnumber.statement"),
    RECALL_REQUIREMENT_DATE_STATEMENT("vat.recall.requirement.date.statement"),
    ASSIGNMENT_RIGHT_BUTTON("vat.assignment.right.button"),
    ASSIGNMENT_RIGHT_PROCESS_BUTTON("vat.assignment.right.process.button"),
    ASSIGNMENT_RIGHT_DIALOG_TITLE("vat.assignment.right.dialog.title"),
    ASSIGNMENT_RIGHT_CONFIRM_MESSAGE("vat.assignment.right.confirm.message"),
    ASSIGNMENT_RIGHT_CONFIRM_TITLE("vat.assignment.right.confirm.title"),
    ASSIGNMENT_RIGHT_LABEL("vat.assignment.right.label"),
    /**
     * From here on, groups are interleaved rather than sorted by key prefix. values() and
     * ordinal() follow declaration order, so inserting a constant anywhere shifts the ordinal of
     * every later constant.
     */
    PYRAMID_REPEATED_CAUSE_CREATION("vat.pyramid.repeated.cause.creation"),
    PYRAMID_REPORT("vat.pyramid.report"),
    PYRAMID_REPORT_CREATION_BUTTON("vat.pyramid.report.creation.button"),
    TAX_OBLIGATION_BUTTON_APPROVE("vat.tax.obligation.button.approve"),
    /**
     * This key sits directly under "vat.menu.item.", outside the tax obligation subtree, even
     * though its neighbours belong to that subtree.
     */
    MENU_ITEM_OPERATION_JOURNAL("vat.menu.item.operation.journal"),
    PYRAMID_REPORT_CREATION_QUESTION("vat.pyramid.report.creation.question"),
    TAX_OBLIGATION_LIST_ADDITIONAL_STATUS("vat.tax.obligation.list.additional.status"),
    /**
     * These names omit LIST, but the keys include it, as in
     * "vat.tax.obligation.list.approve.message".
     */
    TAX_OBLIGATION_APPROVE_MESSAGE("vat.tax.obligation.list.approve.message"),
    TAX_OBLIGATION_APPROVE_TITLE("vat.tax.obligation.list.approve.title"),
    TAX_OBLIGATION_BUTTON_ERROR("vat.tax.obligation.button.error"),
    TAX_OBLIGATION_MARK_ERROR_MESSAGE("vat.tax.obligation.list.mark.error.message"),
    TAX_OBLIGATION_MARK_ERROR_TITLE("vat.tax.obligation.list.mark.error.title"),
    TAX_OBLIGATION_APPROVE_CONFIRM_MESSAGE("vat.tax.obligation.list.approve.confirm.message"),
    TAX_OBLIGATION_APPROVE_CONFIRM_TITLE("vat.tax.obligation.list.approve.confirm.title"),
    /**
     * Both the name and the key read AMMOUNT/ammount, so the string is exactly
     * "vat.tax.obligation.list.error.ammount".
     */
    TAX_OBLIGATION_LIST_ERROR_AMMOUNT("vat.tax.obligation.list.error.ammount"),
    TAX_OBLIGATION_BUTTON_REPROCESS("vat.tax.obligation.button.reprocess"),
    /**
     * The name ends in MESSAGE but the key ends in "meessage". Only the string is used for lookup,
     * so matching text must use the key's spelling.
     */
    TAX_OBLIGATION_REPROCESS_CONFIRM_MESSAGE("vat.tax.obligation.list.reprocess.confirm.meessage"),
    TAX_OBLIGATION_REPROCESS_CONFIRM_TITLE("vat.tax.obligation.list.reprocess.confirm.title"),
    VAT_REP_COMPLETION_DIALOG_TITLE("vat.rep.completion.dialog.title"),
    VAT_REP_COMPLETION_DIALOG_PROLONG_CHOOSE("vat.rep.completion.dialog.prolong.choose"),
    VAT_REP_COMPLETION_DIALOG_PROLONG_REASON("vat.rep.completion.dialog.prolong.reason"),
    VAT_REP_COMPLETION_DIALOG_PROLONG_PROCESS("vat.rep.completion.dialog.prolong.process"),
    VAT_REP_COMPLETION_DIALOG_PROLONGATION("vat.rep.completion.dialog.prolongation"),
    VAT_REP_NDS_SUM_NAME("vat.rep.nds.sum.name"),
    VAT_REP_NDS_SUM_DIALOG_TITLE("vat.rep.nds.sum.dialog.title"),
    /**
     * The RNN and IIN segments are uppercase in these keys. Java string comparison is
     * case-sensitive, so "vat.rep.nds.sum.dialog.label.rnn" would be a different key.
     */
    VAT_REP_NDS_SUM_DIALOG_LABEL_RNN("vat.rep.nds.sum.dialog.label.RNN"),
    VAT_REP_NDS_SUM_DIALOG_LABEL_IIN("vat.rep.nds.sum.dialog.label.IIN"),
    VAT_REP_NDS_SUM_DIALOG_TEXT_BOX("vat.rep.nds.sum.dialog.text.box"),
    VAT_REP_NDS_SUM_DIALOG_BUTTON_SAVE("vat.rep.nds.sum.dialog.button.save"),
    VAT_REP_NDS_SUM_DIALOG_BUTTON_CLOSE("vat.rep.nds.sum.dialog.button.close"),
    VAT_REP_NDS_SUM_DIALOG_CONFIRM("vat.rep.nds.sum.dialog.confirm"),
    VAT_REP_NDS_SUM_DIALOG_CONFIRM_BUTTON_YES("vat.rep.nds.sum.dialog.confirm.button.yes"),
    VAT_REP_NDS_SUM_DIALOG_CONFIRM_BUTTON_NO("vat.rep.nds.sum.dialog.confirm.button.no"),
    /**
     * This key nests "confirm" twice, and its button key three times:
     * "vat.rep.nds.sum.dialog.confirm.confirm.button.confirm". It stays separate from
     * VAT_REP_NDS_SUM_DIALOG_CONFIRM and that dialog's yes and no buttons.
     */
    VAT_REP_NDS_SUM_DIALOG_CONFIRM_CONFIRM("vat.rep.nds.sum.dialog.confirm.confirm"),
    VAT_REP_NDS_SUM_DIALOG_CONFIRM_CONFIRM_BUTTON_CONFIRM("vat.rep.nds.sum.dialog.confirm.confirm.button.confirm"),
    VAT_REP_NDS_SUM_DIALOG_CONFIRM_CONFIRM_BUTTON_CANCEL("vat.rep.nds.sum.dialog.confirm.confirm.button.cancel"),
    VAT_REP_NDS_SUM_DIALOG_ERROR("vat.rep.nds.sum.dialog.error"),
    MANUAL_STOP_TAX_ORG("vat.manual.stop.tax.org"),
    MANUAL_STOP_AUDIT_END_DATE("vat.manual.stop.audit.end.date"),
    MANUAL_STOP_ACT_NUMBER("vat.manual.stop.act.number"),
    MANUAL_STOP_ACT_DATE("vat.manual.stop.act.date"),
    MANUAL_STOP_SUM("vat.manual.stop.sum"),
    MANUAL_STOP_CONFIRM_MESSAGE("vat.manual.stop.confirm.message"),
    /**
     * This key and MANUAL_STOP_DIALOG_TITLE end in "tittle", while the other title keys in the
     * enum end in "title". Lookups use the string exactly as written.
     */
    MANUAL_STOP_CONFIRM_TITLE("vat.manual.stop.confirm.tittle"),
    MANUAL_STOP_BUTTON("vat.manual.stop.button"),
    MANUAL_STOP_DIALOG_TITLE("vat.manual.stop.dialog.tittle"),
    MANUAL_STOP_AUDITOR_FIRST_NAME("vat.manual.stop.auditor.first.name"),
    MANUAL_STOP_AUDITOR_SECOND_NAME("vat.manual.stop.auditor.second.name"),
    MANUAL_STOP_AUDITOR_LAST_NAME("vat.manual.stop.auditor.last.name"),
    MANUAL_STOP_DATE("vat.manual.stop.date"),
    /**
     * The names put PYRAMID before STOP, but the keys put it after:
     * "vat.manual.stop.pyramid.confirm.message". A prefix search on "vat.manual.stop." therefore
     * returns these together with the plain manual stop keys.
     */
    MANUAL_PYRAMID_STOP_CONFIRM("vat.manual.stop.pyramid.confirm.message"),
    MANUAL_PYRAMID_STOP("vat.manual.stop.pyramid"),
    MANUAL_PYRAMID_STOP_ERROR("vat.manual.stop.pyramid.error"),
    /**
     * The semicolon ends the constant list, so new constants go before it, separated by commas.
     * Fields and methods must follow it.
     */
    MANUAL_PYRAMID_STOP_PERMISSION_DENIED("vat.manual.stop.pyramid.permission.denied");

    /**
     * The key is assigned once in the constructor and only read afterwards by getKey. No other
     * code in the enum writes it.
     */
    private String key;
    private static final String ROOT = "vat.";
    private static final String COMMON = "common.";
    private static final String ADDITIONAL = ROOT + "additional.";
    private static final String DEBIT_BALANCE = ROOT + "debit.balance.";
    private static final String TAX_OBLIGATION_STATUS = ROOT + "tax.obligation.status.";
    private static final String TAX_OBLIGATION = ROOT + "tax.obligation.";
    private static final String TAX_OBLIGATION_RESPONSE = TAX_OBLIGATION + "response.";
    private static final String SIMPLIFIED_DATA = ROOT + "simplified.data.";
    private static final String TAX_OBLIGATION_INIS_DATA = ROOT + "tax.obligation.inis.";
    private static final String FNO_SEARCH = ROOT + "fno.search.";
    private static final String PROCESSING_FNO300 = ROOT + "processing.fno300.";
    private static final String RECALL_REQUIREMENT = ROOT + "recall.requirement.";
    private static final String RECALL_CONFIRMATION_REQUIREMENT = "vat.confirmation.recall.requirement.";
    private static final String ASSIGNMENT_RIGHT = ROOT + "assignment.right.";
    private static final String PYRAMID = ROOT + "pyramid.";

    /**
     * Java runs this constructor once per constant during class initialization. Every constant
     * above passes a non-null literal, so every stored key is non-null.
     */
    VatKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the string stored for this constant without building or changing it. For example,
     * PYRAMID_REPORT.getKey() returns "vat.pyramid.report" and COMMON_BUTTON_CANCEL.getKey()
     * returns "common.button.cancel".
     */
    @Override
    public String getKey() {
        return key;
    }
}

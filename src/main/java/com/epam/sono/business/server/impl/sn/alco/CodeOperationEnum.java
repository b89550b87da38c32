/*
 * Enumerates kinds of shipment and import operation for ethyl spirit, wine material and alcohol
 * products. Each constant carries a fixed Russian label and a fixed Kazakh label, set once by the
 * private constructor and read back through the two getters. Nothing else is stored or computed,
 * so any label shown to a user comes straight from the constant chosen.
 */
package com.epam.sono.business.server.impl.sn.alco;

public enum CodeOperationEnum {
	/**
	 * NONE holds a single backslash (the Java literal "\\") in both languages rather than an empty
	 * string, so printing it gives a visible one-character mark.
	 */
	NONE("\\", "\\"), 
	MANUFACTURE("Отгрузка этилового спирта на производство алк. прод.", "Этил спиртін алк.өнім өндіруге тасымалдау"),
	MEDICINE("Отгрузка этилового спирта на мед. нужды", "Этил спиртін мед.қажеттіліктерге тасымалдау"),
	TECNIQUE("Отгрузка этилового спирта на тех. нужды", "Этил спиртін тех.қажеттіліктерге тасымалдау"),
	VINE("Отгрузка виноматериала", "Шарапматериалын тасымалдау"),
	PRODUCER_TO_WHOLESALER("Отгрузка алк. прод. производителем оптовику", "Алк.өнімді өндірушінің көтерме сауда арқылы тасмалдауы"),
	WHOLESALER_TO_WHOLESALER("Отгрузка алк. прод. оптовиком оптовику", "Алк.өнім. жалпымен жалпыға тасымалдау"),
	WHOLESALER_TO_RETAIL("Отгрузка алк. прод. оптовиком в розницу", "Алк.өнімді жалпының жекеленгенге тасымалдауы"),
	WHOLESALER_TO_PRODUCER("Отгрузка алк. прод. оптовиком производителю", "Алк.өнімді жалпының өндірушіге тасымалдауы"),
	RETAIL_TO_WHOLESALER("Отгрузка алк. прод. розницей оптовику", "Алк.өнім. Бөлшек сауда өткізушіден көтерме саудаға тасымалдау"),
	PRODUCER_TO_RETAIL("Отгрузка алк. прод. производителем в розницу", "Алк.өнімді өндірушінің бөлшек сауда өткізушілеріне тасымалдауы"),
	RETAIL_TO_PRODUCER("Отгрузка алк. прод. розницей производителю", "Алк.өнім. Бөлшек сауда өткізушіден өндірушіге тасымалдау"),
	EXPORT("Отгрузка этил. спирта, виноматериала и (или) алк. прод. на экспорт", "Этил спиртін, шарапматериалын және (не) алк.өнімді экспортқа шығару тасымалдау"), 
	ONE_ORGANIZATION("Отгрузка в рамках одной организации", "Бір мекеменің шеңберінде тиеп жөнелту"),
	RETURN_TO_SUPPLIER("Возврат алкогольной продукции поставщику", "Жеткізушіге алкоголь өнімін қайтару"), 
	SHIPMENT_TO_BAIKONUR("Отгрузка на территорию г. Байконур", "Байконур қ. Аумағына тасымалдау"), 
	IMPORT_ETHANOL("Импорт этилового спирта (ЭС)", "Этил спиртін импорттау (ЭС)"), 
	IMPORT_VINE("Импорт виноматериала (ВМ)", "Шарап материалы  импорттау (ВМ)"), 
	IMPORT_ALCO("Импорт алкогольной продукции (АП)", "Алкогол өнімдерін импорттау (АӨ)");

	private String rus;
	private String kaz;

	/**
	 * Only the constants listed above can call this constructor. Each passes its Russian label
	 * first and its Kazakh label second, and getRus and getKaz return them unchanged.
	 */
	private CodeOperationEnum(String rus, String kaz) {
		this.rus = rus;
		this.kaz = kaz;
	}

	public String getRus() {
		return rus;
	}

	public String getKaz() {
		return kaz;
	}

}

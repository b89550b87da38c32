package com.epam.sono.business.server.api.history.vat;

import com.epam.sono.business.server.api.Service;

import java.util.Date;

/**
 * Answers true if the individual was a VAT payer on at least one day between dateFrom and dateTo,
 * not only for the whole period.
 */
public interface HistoryVatService extends Service {
	/**
	 * Проверяет, имеет ли данное физ.лицо статус плательщика НДС хотя бы 1 день в периоде
	 * @param iin ИИН физ.лица
	 * @param dateFrom начальная дата периода
	 * @param dateTo конечная дата периода
	 * @return true - неосвобожденный плательщик, false - освобожденный плательщик
	 */
	boolean isPersonVatPayer(String iin, Date dateFrom, Date dateTo);

}

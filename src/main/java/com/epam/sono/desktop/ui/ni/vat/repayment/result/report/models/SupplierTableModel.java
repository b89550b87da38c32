package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models;

import com.epam.sono.app.model.registration.vat.report.cell.SummaryPrescriptionInvoices;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Модель таблицы sup-чека(даннных по поставщикам) отчета инвестигации АС НДС.
 * 
 */
public class SupplierTableModel extends SpecialTableModel {
	
	private static final long serialVersionUID = -7389232690442604527L;
	/**
	 * The level is used only in the SUPPLIER_RNN column header.
	 */
	private int level;
	// резервированное количество символов для отображения кода КНО
	private static final int KNO_FIELD_SYMBOLS_WIDTH = 4;
	// резервированное количество символов для отображения ОКЭД
	private static final int OKED_FIELD_SYMBOLS_WIDTH = 5;
	
	/**
	 * Количество колонок таблицы моделью которой является данный класс
	 */
	public static final int COLUNM_COUNT = 14;
	
	/**
	 * Индекс колонки содержащей флаг для отметки обрабатываемой записи
	 */
	public static final int FLAG_PROCESSING = 0;
	/**
	 * Индекс колонки содержащей порядковый номер
	 */
	public static final int SEQUENCE_NUMBER = 1;
	/**
	 * Индекс колонки содержащей РНН поставщика или инвойс барьера
	 */
	public static final int SUPPLIER_RNN = 2;
	/**
	 * Индекс колонки содержащей номер предыдущего зависимого уровько
	 */
	public static final int PARENT_RNN = 3;
	/**
	 * Индекс колонки содержащей КНО ИЗ ЭСФ 307
	 */
	public static final int SUPPLIER_KNO = 4;
	/**
	 * Индекс колонки содержащей ОКЭД поставщика
	 */
	public static final int SUPPLIER_OKED = 5;	
	/**
	 * Индекс колонки содержащей оборот из  307 журнала
	 */
	public static final int TURNOVER_307 = 6;
	/**
	 * Индекс колонки содержащей Сумма НДС из 307 журнала
	 */
	public static final int VAT_307 = 7;
	/**
	 * Индекс колонки содержащей оборот из  300 журнала
	 */
	public static final int TURNOVER_300 = 8;
	/**
	 * Индекс колонки содержащей  Сумма НДС из  300 журнала
	 */
	public static final int VAT_300 = 9;
	/**
	 * Индекс колонки содержащей  разницу между  оборотом из  307 и 300 журнала
	 */
	public static final int DIFFERENCE_TURNOVERS = 10;
	/**
	 * Индекс колонки содержащей  разницу между  суммами НДС из  307 и 300 журнала
	 */
	public static final int DIFFERENCE_VAT = 11;
	/**
	 * Индекс колонки содержащей  нарушения(если они имеются)
	 */
	public static final int VIOLATIONS = 12;
	/**
	 * Индекс колонки содержащей  информаци о выставленных счетах-фактурах
	 */
	public static final int INFORMATION_ABOUT_PRESCRIPRION_INVOICES = 13;
	/**
	 * Создает экземпляр без данных.
	 * @param level уровень поставщиков
	 */
	public SupplierTableModel(int level) {
		super();
		this.level = level;
	}
	
	public SupplierTableModel(int level, ArrayList<Object[]> dataReport){
		super(dataReport);
		this.level = level;
	}

	@Override
	public int getColumnCount() {
		return COLUNM_COUNT;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case FLAG_PROCESSING:
			// The flag column has an empty header.
			return "";
		case SEQUENCE_NUMBER:
			return bundle.getString("common.column.sequence.number");
		case SUPPLIER_RNN:
			StringBuilder sb = new StringBuilder();
			// For level 2 this builds the RNN label, a space, "2", the NBSP entity and the level
			// label, so the number and its label stay joined.
			sb.append(bundle.getString("common.PyramidReportPage.report.column.suppler.rnn"))
					.append(" ")
					.append(Integer.valueOf(level).toString())
					.append(NBSP)
					.append(bundle.getString("common.PyramidReportPage.report.column.suppler.level"));
			return sb.toString();
		case PARENT_RNN:
			return bundle.getString("common.PyramidReportPage.report.column.parent.rnn");
		case SUPPLIER_KNO:
			return bundle.getString("common.PyramidReportPage.report.column.suppler.kno");
		case SUPPLIER_OKED:
			return bundle.getString("common.PyramidReportPage.report.column.suppler.oked");
		case TURNOVER_307:
			return bundle.getString("common.PyramidReportPage.report.column.turnover.307");
		case VAT_307:
			return bundle.getString("common.PyramidReportPage.report.column.vat.307");
		case TURNOVER_300:
			return bundle.getString("common.PyramidReportPage.report.column.turnover.300");
		case VAT_300:
			return bundle.getString("common.PyramidReportPage.report.column.vat.300");
		case DIFFERENCE_TURNOVERS:
			return bundle.getString("PyramidReportPage.report.column.difference.turnovers");
		case DIFFERENCE_VAT:
			return bundle.getString("PyramidReportPage.report.column.difference.vat");
		case VIOLATIONS:
			return bundle.getString("common.PyramidReportPage.report.column.violations");
		case INFORMATION_ABOUT_PRESCRIPRION_INVOICES:
			return bundle.getString("PyramidReportPage.report.column.information.about.prescription.invoices");	
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case FLAG_PROCESSING:
			// The class returned here is what sorting uses. The KNO and OKED columns sort as
			// Integer even though they are shown as padded strings.
			return Boolean.class;
		case SEQUENCE_NUMBER:
			return Integer.class;
		case SUPPLIER_RNN:
			return String.class;
		case PARENT_RNN:
			return String.class;
		case SUPPLIER_KNO:
			return Integer.class;
		case SUPPLIER_OKED:
			return Integer.class;
		case TURNOVER_307:
			return BigDecimal.class;
		case VAT_307:
			return BigDecimal.class;
		case TURNOVER_300:
			return BigDecimal.class;
		case VAT_300:
			return BigDecimal.class;
		case DIFFERENCE_TURNOVERS:
			return BigDecimal.class;
		case DIFFERENCE_VAT:
			return BigDecimal.class;
		case VIOLATIONS:
			return Violations.class;
		case INFORMATION_ABOUT_PRESCRIPRION_INVOICES:
			return SummaryPrescriptionInvoices.class;
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}
	

	/**
	 * Поля КНО и ОКЭД могут содержать только цифры, для отображения любого значения
	 * задается специальное форматирование строкового представления чисел(числа дополнены слева 
	 * нулями, что бы всегда выдержать их отображаемый размер с размером их поля).
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Only the KNO and OKED columns get special formatting. All other columns return the
		// stored value unchanged.
		if (columnIndex != SUPPLIER_KNO && columnIndex != SUPPLIER_OKED) {
			return super.getValueAt(rowIndex, columnIndex);
		}
		
		if (data != null) {
			Object value = data.get(rowIndex)[columnIndex];
			// A null or non-Integer value in these columns shows as null.
			if (value instanceof Integer) {
				Object[] args = {value};
				// количество резервированных символов для отображения КНО и ОКЭД
				int amount = columnIndex == SUPPLIER_KNO ? KNO_FIELD_SYMBOLS_WIDTH
						:  OKED_FIELD_SYMBOLS_WIDTH;
				
				// The format is "%1$04d" for KNO and "%1$05d" for OKED. For example, KNO 12
				// becomes "0012" and OKED 123 becomes "00123". Longer values are not cut, so
				// 123456 stays "123456". The sign counts toward the width, so -5 in OKED becomes
				// "-0005".
				return String.format("%1$0" + String.valueOf(amount) + "d", 
						args);
			}
		}

		return null;
	}
	
	/**
	 * Редактируемой является только колонка нарушений.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No other column is editable, including the Boolean processing flag.
		return columnIndex == VIOLATIONS;
	}
}

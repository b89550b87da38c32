/*
 * Static helpers for the waybill screens: localized status text, export of a table model to an
 * HTML file, formatting of a registration id, a readable summary of filter parameters and an
 * importer check. The HTML export writes each string as UTF-8 bytes straight to a file stream
 * through a small private writer. The filter summary is built by helpers that share one
 * StringBuilder, skip empty values and separate entries with "; ".
 */
package com.epam.sono.desktop2.modules.sna;

import com.epam.sono.business.entity.alco.StatusFilter;
import com.epam.sono.business.entity.alco.WayBillDto;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillStatus;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.FileOperationException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SnaUtil {

	private static final Logger LOGGER = Logger.getLogger(SnaUtil.class);
	private static final String FILE_ENCODING = "UTF-8";
	private static final Integer IMPORTER_SUPPLIER_TYPE = 6;
	
	/**
	 * Only four statuses are mapped to localized messages; any other status, or null, yields null.
	 */
	public static String getStatusDesc(WayBillStatus status) {
		if (status == WayBillStatus.ANNULMENT) {
			return GuiBundleHolder.getMessage(SnaKeyHolder.STATUS_REVOKED);
		} else if (status == WayBillStatus.SENDED) {
			return GuiBundleHolder.getMessage(SnaKeyHolder.STATUS_SENT);
		} else if (status == WayBillStatus.CONFIRMED) {
			return GuiBundleHolder.getMessage(SnaKeyHolder.STATUS_ACCEPTED);
		} else if (status == WayBillStatus.REFUSAL) {
			return GuiBundleHolder.getMessage(SnaKeyHolder.STATUS_REJECTED);
		}
		return null;
	}
	
	/**
	 * Writes one header row from the model's column resource keys, then one row per data row. The
	 * cell at ordinalColumnIndex is replaced by a 1-based counter, so the third row shows 3. An
	 * index outside every row, such as -1, keeps all original cells.
	 */
	public static void writeHtmlToFileFromTableModel(ZAbstractTableModel tableModel, int ordinalColumnIndex, String fileName)
			throws FileOperationException {
		
		StringStreamWriter writer = null;
		try {
			writer = new StringStreamWriter(fileName, FILE_ENCODING);
			writer.write("<html>");
				writer.write("<head>");
					writer.write("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>");
				writer.write("</head>");
				writer.write("<body>");
					writer.write("<table border = '1'>");
						
						// write header row:
						writer.write("<tr>");
						for (ResourceKeyHolder columnName : tableModel.getColumnResKeys()) {
							String columnHeader = GuiBundleHolder.getMessage(columnName);
							writer.write("<th>");
								writer.write(columnHeader);
							writer.write("</th>");
						}		
						writer.write("</tr>");
						
						// write data rows:
						List<Object[]> data = tableModel.getData();
						int rowNumber = 1;
						for (Object[] row : data) {
							writer.write("<tr>");
							// Cells are written up to each row's own length, not the header's
							// column count.
							for (int i = 0; i < row.length; i++) {
								writer.write("<td>");
									if (i == ordinalColumnIndex) {
										writer.write(String.valueOf(rowNumber++));
									} else {
										Object cell = row[i];
										writer.write(getCellValue(cell));
									}
								writer.write("</td>");
							}
							writer.write("</tr>");
						}
					writer.write("</table>");
				writer.write("</body>");
			writer.write("</html>");
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			throw new FileOperationException(e.getMessage(), e);
		} finally {
			// A failure while closing is only logged, so it cannot replace an exception already
			// being thrown from the try block.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					LOGGER.error(e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * A null cell becomes the "&nbsp" entity so the HTML cell is not empty. A Date gets the dashed
	 * date-and-seconds format, and any other value uses toString.
	 */
	private static String getCellValue(Object cell) {
		String cellValue;
		if (cell != null) {
			if (cell instanceof Date) {
				cellValue = DateUtil.formatDate((Date)cell, DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES_HH_MM_SS_COLONS);
			} else {
				cellValue = cell.toString();
			}
		} else {
			cellValue = "&nbsp";
		}
		return cellValue;
	}
	
	/**
	 * Passes the id as an argument to a shared bundle message.
	 */
	public static String formatId(Long id) {
		return CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_SN_REG_NUMBER, id);
	}
	
	/**
	 * Unbuffered writer: each write encodes the string in the given encoding and sends the bytes
	 * directly. FileOutputStream creates the file or truncates an existing one.
	 */
	private static class StringStreamWriter {
		
		private OutputStream outputStream;
		private String characterEncoding;
		
		public StringStreamWriter(String fileName, String characterEncoding) throws FileNotFoundException {
			outputStream = new FileOutputStream(fileName);
			this.characterEncoding = characterEncoding;
		}
		
		public void write(String data) throws IOException {
			outputStream.write(data.getBytes(characterEncoding));
		}
		
		public void close() throws IOException {
			outputStream.close();
		}
	}
	
	/**
	 * Only the first status filter is summarized; any further filters are ignored.
	 */
	public static String filterParamsToString(WayBillFilterParams params) {
		StringBuilder sb = new StringBuilder();
		appendDatePeriod(sb, SnaKeyHolder.REGISTRATION_DATE, params.getRegistrationDateStart(), params.getRegistrationDateEnd());
		appendDatePeriod(sb, SnaKeyHolder.CONFIRM_DATE, params.getConfirmDateStart(), params.getConfirmDateEnd());
		append(sb, SnaKeyHolder.SNA_NUMBER, params.getRegNumber());
		if (params.getStatusFilters() != null && params.getStatusFilters().size() > 0) {
			StatusFilter statusFilter = params.getStatusFilters().get(0);
			append(sb, SnaKeyHolder.SUPPLIER_RNN, statusFilter.getSupplierRnn());
			append(sb, SnaKeyHolder.SUPPLIER_IIN, statusFilter.getSupplierIinBin());
			append(sb, SnaKeyHolder.RECIPIENT_RNN, statusFilter.getReceiverRnn());
			append(sb, SnaKeyHolder.RECIPIENT_IIN, statusFilter.getReceiverIinBin());
			// The status list is passed whole, and append strips the list's brackets, so [Sent,
			// Accepted] prints as Sent, Accepted.
			List<String> statuses = new ArrayList<String>();
			for (WayBillStatus status : statusFilter.getStatuses()) {
				statuses.add(getStatusDesc(status));
			}
			append(sb, SnaKeyHolder.STATUS, statuses);
		}
		appendKNOList(sb, SnaKeyHolder.CODE_NO_SUPPLIER, params.getSupplierKNO());
		appendKNOList(sb, SnaKeyHolder.CODE_NO_RECIPIENT, params.getReceiverKNO());
		append(sb, SnaKeyHolder.NOTIFICATION_EXISTS_FILTER, params.isNotificationIssued());
		append(sb, SnaKeyHolder.PROCESSED, params.isProcessed());
		append(sb, SnaKeyHolder.PROTOCOL, params.isProtocolIssued());
		return sb.toString();
	}
	
	/**
	 * Shows only the first code. With two or more codes it adds the lowercased hierarchical label
	 * after it; an empty or null list adds nothing.
	 */
	private static void appendKNOList(StringBuilder sb, SnaKeyHolder name, List<String> list) {
		if (list != null && list.size() > 0) {
			StringBuilder res = new StringBuilder();
			res.append(list.get(0));
			if (list.size() > 1) {
				res.append(" ").append(GuiBundleHolder.getMessage(SnaKeyHolder.CODE_NO_HIERARCHICAL).toLowerCase());
			}
			append(sb, name, res.toString());
		}
	}
	
	private static void appendDatePeriod(StringBuilder builder, ResourceKeyHolder name, Date from, Date to) {
		// The comparison is by reference, so only that exact Date object is treated as no lower
		// bound; an equal but separate Date is still printed.
		if (from == SnaJournalPage.MAGIC_START_DATE) {
			from = null;
		}
		if (from != null || to != null) {
			if (builder.length() != 0) {
				builder.append("; ");
			}
			builder.append(GuiBundleHolder.getMessage(name));
			if (from != null) {
				builder.append(" ").append(GuiBundleHolder.getMessage(SnaKeyHolder.DATE_FROM, from));
			}
			if (to != null) {
				builder.append(" ").append(GuiBundleHolder.getMessage(SnaKeyHolder.DATE_TO, to));
			}
		}
	}
	
	/**
	 * Skips null values and values whose text is empty. Markup tags are removed from the label
	 * with a non-greedy pattern. The ending check looks at the whole builder, which at that point
	 * ends with the label, so "Status:" gets a single space while "Status" gets ": ". Booleans
	 * print as localized yes or no, and other values print with square brackets removed.
	 */
	private static void append(StringBuilder builder, ResourceKeyHolder name, Object value) {
		if (value != null && StringUtil.isEmptyString(value.toString()) == false) {
			if (builder.length() != 0) {
				builder.append("; ");
			}
			builder.append(GuiBundleHolder.getMessage(name).replaceAll("<.*?>", ""));
			if (builder.toString().endsWith(":") == false) {
				builder.append(": ");
			} else {
				builder.append(" ");
			}
			if (value instanceof Boolean) {
				builder.append(GuiBundleHolder.getMessage(((boolean) value) ? CommonKeyHolder.YES_UC : CommonKeyHolder.NO_UC));
			} else {
				builder.append(value.toString().replaceAll("[\\[\\]]", ""));
			}
		}
	}
	
	/**
	 * True only when the supplier type is non-null and equals IMPORTER_SUPPLIER_TYPE, compared
	 * with Integer.equals.
	 */
	public static boolean isSupplTypeImporter(WayBillDto bill) {
		return bill.getSupplType() != null && IMPORTER_SUPPLIER_TYPE.equals(bill.getSupplType());
	}

}

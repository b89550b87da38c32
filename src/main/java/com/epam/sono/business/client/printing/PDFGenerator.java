/*
 * Renders tax-form pages into a PDF through the iText (com.lowagie) API. generateFno and the
 * public generateForm walk the form tree, and generateForms prints form data in order, opening a
 * new page for each. The private generateForm derives a five-digit form code and walks the sheets,
 * and generatePage builds the barcode page code and hands the page to the PageGenerator picked by
 * print type. Form printing expects the caller to have opened the first page already; for some
 * form names at certain FNO versions, rows are merged by an identifying key before printing.
 * Certificates get a background image on one PDF layer and are drawn on a second one.
 */
package com.epam.sono.business.client.printing;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.registration.vat.dto.PrintCertificate;
import com.epam.sono.business.util.logging.Logger;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfLayer;
import com.lowagie.text.pdf.PdfLayerMembership;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFGenerator {
	
	private static final Logger LOGGER = Logger.getLogger(PDFGenerator.class);
	/**
	 * Filled once in the constructor with one generator per print type; the TreeMap orders the
	 * enum keys by declaration order, and generatePage looks the generator up by the requested
	 * type.
	 */
	private Map<FormPrintType, PageGenerator> pageGenerators;
	/**
	 * Matches names like form_200_02 or form_200_02_01: three digits, underscore, two digits, then
	 * anything.
	 */
	private static final Pattern formNamePattern = Pattern.compile("form_\\d{3}_\\d{2}.{0,}");
	private static final String CERT_BG_RUS = "reports/cert_rus_pdf.jpg";
	private static final String CERT_BG_KAZ = "reports/cert_kaz_pdf.jpg";
	private static final String PAGE_NUMBER = "page_number";
	/**
	 * Page-name markers whose pages get a running three-digit number written into their
	 * page_number field.
	 */
	private static final String PRIL_320_02 = "_320_02_";
	private static final String PRIL_300_09 = "_300_09_";
	private static final String PRIL_871_01 = "_871_01_";
	
	/**
	 * Counts pages per page name for the three marked page names; nothing in the class resets it,
	 * so a later document printed by the same instance continues from the previous count.
	 */
	private Map<String, Integer> pageCounter = new HashMap<String, Integer>(); 
	
	
	public PDFGenerator(){
		super();
		pageGenerators = new TreeMap<FormPrintType, PageGenerator>();
		pageGenerators.put(FormPrintType.FORM_ONLY, new PageTemplateGenerator());
		pageGenerators.put(FormPrintType.FORM_DATA, new PageDataGenerator());
		pageGenerators.put(FormPrintType.FORM_WITH_DATA, new PageWithDataGenerator());
	}

	/**
	 * Suffixes the file name with _pageNumber and computes the barcode version from the FNO before
	 * delegating to the private overload.
	 */
	public void generatePage(FNO fno, Sheet page, SheetData pageData, PdfContentByte content, FormPrintType type,
			boolean withBarcode, String fileName, String code, Integer pageNumber, boolean withBorders) {
		generatePage(fno, page, pageData, content, type, withBarcode, fileName + "_" + pageNumber,
				Util.generateVersionForBarcode(fno), code, pageNumber, withBorders);
	}

	private void generatePage(FNO fno, Sheet page, SheetData pageData, PdfContentByte content, FormPrintType type,
			boolean withBarcode, String fileName, Integer version, String code, Integer pageNumber,
			boolean withBorders) {
		PageGenerator pageGenerator = pageGenerators.get(type);

		// Page code = version digits + five-digit form code + page number padded to two digits;
		// e.g. version 12, code 20002 and page 3 give 122000203, while page 100 or more appends
		// three digits.
		StringBuffer pageCodeBuffer = new StringBuffer();
		pageCodeBuffer.append(version.toString());
		pageCodeBuffer.append(code);

		if (pageNumber.intValue() < 10) {
			pageCodeBuffer.append("0");
		}
		
		// The counter is bumped even for template printing with null pageData, and the new count,
		// starting at 1, becomes the printed number; the pageNumber argument still feeds only the
		// page code.
		if (page.getPageName().contains(PRIL_320_02) 
				|| page.getPageName().contains(PRIL_300_09)
				|| page.getPageName().contains(PRIL_871_01)) {
			Integer count = pageCounter.get(page.getPageName());
			if (count == null) {
				count = 0;
			}
			int pageCount = count + 1;
			pageCounter.put(page.getPageName(), pageCount);
			// Runs before the page generator below, so the rendered data already carries the
			// updated number.
			findPageNumberOnPage(pageData, pageCount);
		}

		pageCodeBuffer.append(pageNumber.toString());
		pageGenerator.generatePage(fno, page, pageData, content, withBarcode, fileName,
				pageCodeBuffer.toString(), withBorders);
	}
	

	/**
	 * Проставляет номер страницы приложений 320_02, 300_09, 871_01
	 * @param pageData
	 */
	private void findPageNumberOnPage(SheetData pageData, Integer pageNumber) {
		// при печати шаблона без данных проставлять нечего
		if (pageData == null) {
			return;
		}
		// Only the first field named page_number is set, zero-padded to three digits: 7 becomes
		// 007, while 1000 stays 1000.
		for (FieldData fd : pageData.getFieldDatas()) {
			if (fd.getName().equals(PAGE_NUMBER)) {
				fd.setData(String.format("%03d", pageNumber));
				break;
			}
		}
	}

	/**
	 * Prints each form data in name order, then multiplied-number order, sizing the document from
	 * the first sheet of the matching form and opening a new page before each one. Every form data
	 * name must have an entry in formMap. formNumber grows by one per form data and is appended to
	 * the file name, so forms are numbered on from the caller's starting value.
	 */
	private void generateForms(FNO fno, List<FormData> formDatas, Map<String, Form> formMap, PdfContentByte content,
			Document document, FormPrintType type, boolean withBarcode, String fileName, boolean withBorders, int formNumber) {
		// Only FORM_DATA printing is uncolored; both template types pass true to
		// setDocumetParemeters.
		boolean isColored = (type != FormPrintType.FORM_DATA);
		Integer versionForShtrihCode = Util.generateVersionForBarcode(fno);
		Set<String> formNames = new HashSet<String>();
		for(FormData data : getFormDatasSortedByNameWithMultipliedNumber(formDatas)) {
			String basicName = data.getName();
			// The set only stops repeated log lines when several form data share a name; every
			// entry is still printed.
			if (!formNames.contains(basicName)) {
				formNames.add(basicName);
				LOGGER.info("generateForms for form name: " + basicName);
			}
			SheetGroup sheetGroup = formMap.get(basicName).getSheetGroup();
			List<Sheet> sheets = sheetGroup.getSheets();
			Sheet sheet = sheets.get(0);
			Util.setDocumetParemeters(document, sheet, isColored);
			document.newPage();			
			// When more than one form data is printed, these name and FNO-version pairs have their
			// rows merged by key first: form_200_02 and form_200_05 at version 31, form_910_01 and
			// form_910_02 at version 25, form_920_02 and form_920_03 at version 37. The number
			// passed is the rows per sheet group; the CheckEnd says which suffixes form the key,
			// are comma-joined, or are summed.
			if (formDatas.size() > 1 && data.getName().equals("form_200_02" ) && fno.getVersion().equals(31)){				
				generateForm(fno, formMap.get(basicName),dataForPrint200(data,15,
						new CheckEnd() {
							@Override
							public boolean isKey(String fieldName) {
								return fieldName.toLowerCase().endsWith("_c"); 
							}

							@Override
							public boolean isConcat(String fieldName) {
								return  fieldName.toLowerCase().endsWith("_q") || 
										fieldName.toLowerCase().endsWith("_v") || 
										fieldName.toLowerCase().endsWith("_x"); 
							}

							@Override
							public boolean isSum(String fieldName) {
								return  fieldName.toLowerCase().endsWith("_r") || 
										fieldName.toLowerCase().endsWith("_s") || 
										fieldName.toLowerCase().endsWith("_w") ||
										fieldName.toLowerCase().endsWith("_y");
							}
						}), content, document, type, withBarcode, fileName + "_" + formNumber, versionForShtrihCode, withBorders);				
			} else
				if (formDatas.size() > 1 && data.getName().equals("form_200_05" ) && fno.getVersion().equals(31)){				
					// Here _c and _d are both key fields, so the same _c value with a different _d
					// value ends up in its own merged row.
					generateForm(fno, formMap.get(basicName),dataForPrint200(data,10,
							new CheckEnd() {
								@Override
								public boolean isKey(String fieldName) {
									return fieldName.toLowerCase().endsWith("_c") || fieldName.toLowerCase().endsWith("_d"); 
								}
	
								@Override
								public boolean isConcat(String fieldName) {
									return  fieldName.toLowerCase().endsWith("_i") || 
											fieldName.toLowerCase().endsWith("_m") || 
											fieldName.toLowerCase().endsWith("_o"); 
								}
	
								@Override
								public boolean isSum(String fieldName) {
									return  fieldName.toLowerCase().endsWith("_j") || 
											fieldName.toLowerCase().endsWith("_n") || 
											fieldName.toLowerCase().endsWith("_p");
								}
							}), content, document, type, withBarcode, fileName + "_" + formNumber, versionForShtrihCode, withBorders);				
				} else				
					if (formDatas.size() > 1 && data.getName().equals("form_910_01" ) && fno.getVersion().equals(25)){				
						generateForm(fno, formMap.get(basicName),dataForPrint200(data,10,
								new CheckEnd() {
									@Override
									public boolean isKey(String fieldName) {
										return fieldName.toLowerCase().endsWith("_c") || fieldName.toLowerCase().endsWith("_d"); 
									}
		
									@Override
									public boolean isConcat(String fieldName) {
										return  fieldName.toLowerCase().endsWith("_g") || 
												fieldName.toLowerCase().endsWith("_k") || 
												fieldName.toLowerCase().endsWith("_m"); 
									}
		
									@Override
									public boolean isSum(String fieldName) {
										return  fieldName.toLowerCase().endsWith("_h") || 
												fieldName.toLowerCase().endsWith("_l") || 
												fieldName.toLowerCase().endsWith("_n");
									}
								}), content, document, type, withBarcode, fileName + "_" + formNumber, versionForShtrihCode, withBorders);				
					} else				
						if (formDatas.size() > 1 && data.getName().equals("form_910_02" ) && fno.getVersion().equals(25)){				
							generateForm(fno, formMap.get(basicName),dataForPrint200(data,15,
									new CheckEnd() {
										@Override
										public boolean isKey(String fieldName) {
											return fieldName.toLowerCase().endsWith("_c"); 
										}
			
										@Override
										public boolean isConcat(String fieldName) {
											return  fieldName.toLowerCase().endsWith("_o") || 
													fieldName.toLowerCase().endsWith("_t") || 
													fieldName.toLowerCase().endsWith("_v"); 
										}
			
										@Override
										public boolean isSum(String fieldName) {
											return  fieldName.toLowerCase().endsWith("_p") || 
													fieldName.toLowerCase().endsWith("_q") || 
													fieldName.toLowerCase().endsWith("_u") || 
													fieldName.toLowerCase().endsWith("_w");
										}
									}), content, document, type, withBarcode, fileName + "_" + formNumber, versionForShtrihCode, withBorders);				
						} else				
							if (formDatas.size() > 1 && data.getName().equals("form_920_02" ) && fno.getVersion().equals(37)){				
								generateForm(fno, formMap.get(basicName),dataForPrint200(data,10,
										new CheckEnd() {
											@Override
											public boolean isKey(String fieldName) {
												return fieldName.toLowerCase().endsWith("_c") || fieldName.toLowerCase().endsWith("_d"); 
											}
				
											@Override
											public boolean isConcat(String fieldName) {
												return  fieldName.toLowerCase().endsWith("_g") || 
														fieldName.toLowerCase().endsWith("_k") || 
														fieldName.toLowerCase().endsWith("_m"); 
											}
				
											@Override
											public boolean isSum(String fieldName) {
												return  fieldName.toLowerCase().endsWith("_h") || 
														fieldName.toLowerCase().endsWith("_l") || 
														fieldName.toLowerCase().endsWith("_n");
											}
										}), content, document, type, withBarcode, fileName + "_" + formNumber, versionForShtrihCode, withBorders);				
							} else				
								if (formDatas.size() > 1 && data.getName().equals("form_920_03" ) && fno.getVersion().equals(37)){				
									generateForm(fno, formMap.get(basicName),dataForPrint200(data,10,
											new CheckEnd() {
												@Override
												public boolean isKey(String fieldName) {
													return fieldName.toLowerCase().endsWith("_c"); 
												}
					
												@Override
												public boolean isConcat(String fieldName) {
													return  fieldName.toLowerCase().endsWith("_o") || 
															fieldName.toLowerCase().endsWith("_t") || 
															fieldName.toLowerCase().endsWith("_v"); 
												}
					
												@Override
												public boolean isSum(String fieldName) {
													return  fieldName.toLowerCase().endsWith("_p") || 
															fieldName.toLowerCase().endsWith("_q") || 
															fieldName.toLowerCase().endsWith("_u") || 
															fieldName.toLowerCase().endsWith("_w");
												}
											}), content, document, type, withBarcode, fileName + "_" + formNumber, versionForShtrihCode, withBorders);				
								} else {
			// Any other form, or any single form data, prints unchanged.
			generateForm(fno, formMap.get(basicName), data, content, document, type, withBarcode, fileName + "_" + formNumber, versionForShtrihCode, withBorders);
						}
			formNumber++;
		}
	}
	
	/**
	 * Classifies field names by suffix for dataForPrint200: key fields build the merge key, concat
	 * fields are joined, sum fields are added, and any other field keeps the first value seen for
	 * its key.
	 */
	private abstract class CheckEnd {
		public abstract boolean isKey(String fieldName);
		public abstract boolean isConcat(String fieldName);
		public abstract boolean isSum(String fieldName);
	}

	/**
	 * Writes merged rows into clones made by SheetGroupData.clone, giving them the same parent
	 * FnoData. Rows from all groups collapse into one entry per key, which are sorted and laid out
	 * rowCount rows per group, with groups beyond those needed dropped.
	 */
	private FormData dataForPrint200(FormData data, int rowCount, CheckEnd checkEnd) {
		FormData dataForPrint200 = new FormData();		
		dataForPrint200.setParentFnoData(data.getParentFnoData());		
		for(SheetGroupData shd : data.getSheetGroupDatas()){
			try {
				if (dataForPrint200.getSheetGroupDatas() == null){
					dataForPrint200.setSheetGroupDatas(new ArrayList<SheetGroupData>());
				};
				// A group whose clone fails is only printed to stderr and left out, so later
				// groups move forward.
				dataForPrint200.addSheetGroup((SheetGroupData) shd.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		// Maps a row number (the _a field) to the key last paired with it, across every sheet and
		// group, so a row carrying that number but a blank key is merged under the key recorded
		// earlier.
		Map<Integer,String> iinByRowNum = new HashMap<Integer,String>();
		Map<String,Map<String,String>> rowDataIinFieldValue = new HashMap<String, Map<String,String>>();
		// Формирует таблицу расчета сумм по идентификационному номеру (ИИН/ БИН)
		for(SheetGroupData shd : dataForPrint200.getSheetGroupDatas()){
			for(SheetData sd : shd.getSheetDatas()){
				for(RowData rd : sd.getRowDatas()){
					String iinOrIinStatus = ""; // ключ иин + иин статус (заполняем всегда)
					String iinKey = ""; // ключ иин 
					String statusKey = ""; // ключ иин статус
					String rowNum = ""; // ключ номер строки (в данные строки поле не попадает)
					Map<String,String> fieldVals = new HashMap<String, String>(); // поля строки

					for(FieldData fd : rd.getFieldDatas()){
						// A non-empty _a value must parse as an int, since it is passed to
						// Integer.valueOf below; it is never stored among the row's values.
						if (fd.getName().toLowerCase().endsWith("_a")){
							rowNum = fd.getData();
						} else {
							if (checkEnd.isKey(fd.getName())){
								if (fd.getData() != null && fd.getData().trim().length() != 0){
									// Among key fields, _c gives the identifier part and any other
									// key suffix, such as _d, the status part; the two are
									// concatenated into the merge key.
									if (fd.getName().toLowerCase().endsWith("_c")){
										iinKey = fd.getData().trim(); // ключ иин
									} else {
										statusKey = fd.getData().trim(); // ключ иин статус
									}
								}
							}
						}
						if (!fd.getName().toLowerCase().endsWith("_a")){
							// затем заполним все поля кроме ключа строки (мы теперь работаем с иинами)
							fieldVals.put(fd.getName(),fd.getData()); 
						}
					}
								
					iinOrIinStatus = iinKey + statusKey; // ключ заполняем всегда
					// связь числового ключа строки с иин / иин статусом
					if (iinOrIinStatus != null && iinOrIinStatus.length() != 0 && rowNum != null && rowNum.length() != 0){
						iinByRowNum.put(Integer.valueOf(rowNum), iinOrIinStatus);
					}						

					// по номеру строки берем связанный ключ из iinByRowNum
					// с дублированием для вхождения по иину и иин статусу
					if (rowNum != null && rowNum.length() != 0){
						// A numbered row whose number was never paired with a key gets null here
						// and is skipped entirely.
						iinOrIinStatus = iinByRowNum.get(Integer.valueOf(rowNum));
					} 
					// The first row for a key sets each field; later rows change a field only for
					// concat or sum fields, so plain fields keep their first value even when it
					// was empty.
					if (iinOrIinStatus != null && iinOrIinStatus.length() != 0){
						if (!rowDataIinFieldValue.containsKey(iinOrIinStatus)){
							rowDataIinFieldValue.put(iinOrIinStatus, new HashMap<String,String>());
						}
						for(Map.Entry<String, String> fieldVal : fieldVals.entrySet()){
							if (!rowDataIinFieldValue.get(iinOrIinStatus).containsKey(fieldVal.getKey())){				        		
								rowDataIinFieldValue.get(iinOrIinStatus).put(fieldVal.getKey(),fieldVal.getValue());
							} else {
								// Example: stored A and incoming B give A,B; an empty incoming
								// value keeps A; an empty stored value is replaced by the incoming
								// one.
								if (checkEnd.isConcat(fieldVal.getKey())){
						        	// конкатенация
									String currentVal = fieldVal.getValue();
									String prevVal = rowDataIinFieldValue.get(iinOrIinStatus).get(fieldVal.getKey());
									if (prevVal != null && prevVal.length() != 0) {
										if (currentVal == null || currentVal.length() == 0) {
											currentVal = prevVal;
										} else {
											currentVal = prevVal.concat(",").concat(fieldVal.getValue());
										}
									}
					        		rowDataIinFieldValue.get(iinOrIinStatus).put(fieldVal.getKey(),currentVal);
								} else {
							    	// Sums are taken as longs, e.g. stored 100 and incoming 50
							    	// give 150; empty values act as in the concat branch, and a
							    	// non-numeric non-empty value throws NumberFormatException.
							    	if (checkEnd.isSum(fieldVal.getKey())){
							        	// суммирование
										String currentVal = fieldVal.getValue();
										String prevVal = rowDataIinFieldValue.get(iinOrIinStatus).get(fieldVal.getKey());
										if (prevVal != null && prevVal.length() != 0) {
											if (currentVal == null || currentVal.length() == 0) {
												currentVal = prevVal;
											} else {
												currentVal = String.valueOf(Long.parseLong(prevVal) + Long.parseLong(fieldVal.getValue()));
											}
										}
						        		rowDataIinFieldValue.get(iinOrIinStatus).put(fieldVal.getKey(),currentVal);
									} 
								}
							}
						}						
					}
				}
			}
		}

		// Example: 23 keys with rowCount 10 give sheetGroupCount 2 and lastRowCount 3, so three
		// groups are kept and filled with 10, 10 and 3 rows; with exactly 20 keys the third group
		// is kept but fully blanked.
		int sheetGroupCount = rowDataIinFieldValue.size()/rowCount;
		int lastRowCount = rowDataIinFieldValue.size()%rowCount;
		// The clones must hold at least sheetGroupCount + 1 groups, or subList throws
		// IndexOutOfBoundsException.
		dataForPrint200.setSheetGroupDatas(dataForPrint200.getSheetGroupDatas().subList(0, sheetGroupCount + 1));
		List<String> iinSet = new ArrayList<String>(rowDataIinFieldValue.keySet()); // в naturalOrder иин и иин статус
		// Keys sort as plain strings, so each row's place follows the concatenated identifier and
		// status text.
		Collections.sort(iinSet);
		int sheetGroupIdx = 0;
		int rowIdx = 0;
		for (String iin : iinSet){
			Map<String,String> fieldValues = rowDataIinFieldValue.get(iin);
			// The same row index is written in every sheet of the group, and each sheet must have
			// that row. Fields with no merged value are blanked, except _a, so each row keeps the
			// number of its cloned position.
			for(SheetData sheetData : dataForPrint200.getSheetGroupDatas().get(sheetGroupIdx).getSheetDatas()){
				for(FieldData fd : sheetData.getRowDatas().get(rowIdx).getFieldDatas()){
					if (fieldValues.containsKey(fd.getName())){
						fd.setData(fieldValues.get(fd.getName()));
					} else {
						if (!fd.getName().toLowerCase().endsWith("_a")){
							fd.setData("");
						}
					}
				}
			}
			rowIdx++;
			if (rowIdx == rowCount){
				sheetGroupIdx++;
				rowIdx = 0;
			}
		}
		// Blanks every field, _a included, in the final group's rows past the last filled one; row
		// indexes beyond a sheet's size are skipped.
		if (sheetGroupCount < dataForPrint200.getSheetGroupDatas().size()){
			for(SheetData sheetData : dataForPrint200.getSheetGroupDatas().get(sheetGroupCount).getSheetDatas()){
				for (int i = lastRowCount; i<rowCount; i++){
					if (i < sheetData.getRowDatas().size()){
						for(FieldData fd : sheetData.getRowDatas().get(i).getFieldDatas()){
							fd.setData("");
						}
					}
				}
			}
		}
		return dataForPrint200;
	}	
	
	/**
	 * Sorts a copy, so the caller's list order is untouched; names compare lexically and equal
	 * names by multiplied number ascending, e.g. form_200_02/2, form_200_01/1, form_200_02/1
	 * become form_200_01/1, form_200_02/1, form_200_02/2.
	 */
	private List<FormData> getFormDatasSortedByNameWithMultipliedNumber(List<FormData> formDatas) {
		
		List<FormData> sorted = new ArrayList<FormData>(formDatas);
		Collections.sort(sorted, new Comparator<FormData>() {
			@Override
			public int compare(FormData o1, FormData o2) {
				if (o1.getName().equals(o2.getName())) {
					return Integer.valueOf(o1.getMultipliedNumber()).compareTo(o2.getMultipliedNumber());
				} else {
					return o1.getName().compareTo(o2.getName());
				}
			}
		});
		return sorted;
	}

	/**
	 * An AttachmentForm is printed with its additional forms through generateForms, numbering from
	 * 1; any other form prints only the first element of formDatas, which must be non-empty.
	 */
	public void generateForm(FNO fno, Form form, List<FormData> formDatas, PdfContentByte content, Document document,
			FormPrintType type, boolean withBarcode, String fileName, boolean withBorders) {
		if (form instanceof AttachmentForm) {
			// если таки попалось составное приложение нужно собрать
			// приложение и Map обычных
			Map<String, Form> formMap = new TreeMap<String, Form>();
			// форма, связанная с блоком данных
			formMap.put(form.getFormName(), form);

			for (AdditionalForm addForm : ((AttachmentForm) form).getAdditionalForms()) {
				formMap.put(addForm.getFormName(), addForm);
			}

			LOGGER.info("generateForm for form names: " + formMap.keySet());

			generateForms(fno, formDatas, formMap, content, document, type, withBarcode, fileName, withBorders, 1);
		} else {
			generateForm(fno, form, formDatas.get(0),
					content, document, type, withBarcode, fileName, Util.generateVersionForBarcode(fno), withBorders);
		}
	}
	
	/**
	 * Derives the five-digit barcode form code, then either prints every template sheet
	 * (FORM_ONLY, where formData is not read and may be null) or prints one page per data sheet
	 * that has a matching template page.
	 */
	private void generateForm(FNO fno, Form form, FormData formData, PdfContentByte content, Document document, FormPrintType type,
			boolean withBarcode, String fileName, Integer version, boolean withBorders) {
		String formName = form.getFormName();
		Matcher formNameMatcher = formNamePattern.matcher(formName);
		String code = "";
		// Example: form_200_02 (11 characters) and form_200_02_01 both give 200 + 02 = 20002.
		if (formNameMatcher.matches()) {
			if (formName.length() > 11) {
				code = formName.substring(5, 8) + formName.substring(9, 11);
			} else {
				code = formName.substring(5, 8) + formName.substring(9);
			}
		} else {
			try {
				// The formatted code is stripped of dots and cut to five characters, e.g. a result
				// like 910.00 becomes 91000.
				code = form.formatFormCode(formName);
				code = code.replaceAll("\\.", "");
				code = code.length() > 5 ? code.substring(0, 5) : code;
			} catch (Exception ex) {
				Logger.getLogger(PDFGenerator.class).error("cannot get form code for barcode", ex);
			}
		}
		// Any code shorter than five characters, including the empty one left after an exception
		// above, is logged and replaced by 00000.
		if (code.length() < 5) {
			Logger.getLogger(PDFGenerator.class).error("error in form code parsing, code=" + code);
			code = "00000";
		}
		

		boolean isColored = (type != FormPrintType.FORM_DATA);

		if (type == FormPrintType.FORM_ONLY) {
			List<Sheet> pageList = form.getSheetGroup().getSheets();
			Iterator<Sheet> pageIterator = pageList.iterator();
			// The first template page is drawn on the page the caller already opened; each later
			// one sets the page parameters and opens a new page first.
			if (pageIterator.hasNext()) {
				int pageNumber = 1;
				Sheet currentPage = pageIterator.next();
				generatePage(fno, currentPage, null, content, type, withBarcode, fileName + "_" + pageNumber, version, code, pageNumber, withBorders);

				while (pageIterator.hasNext()) {
					currentPage = pageIterator.next();
					pageNumber++;
					Util.setDocumetParemeters(document, currentPage, isColored);
					document.newPage();
					generatePage(fno, currentPage, null, content, type, withBarcode, fileName + "_" + pageNumber, version, code, pageNumber, withBorders);
				}
			}
		} else {
			// Template pages are keyed by page name so each data sheet finds its page through its
			// SheetData name.
			Map<String, Sheet> pageMap = new TreeMap<String, Sheet>();
			for (Sheet page : form.getSheetGroup().getSheets()) {
				pageMap.put(page.getPageName(), page);
			}

			boolean firstPage = true;
			for (SheetGroupData groupData : formData.getSheetGroupDatas()) {
				// Page numbers restart at 1 in each sheet group.
				int pageNumber = 0;
				for (SheetData currentData : groupData.getSheetDatas()) {
					Sheet currentPage = pageMap.get(currentData.getName());
					if (currentPage == null) {
						// Breaks only this group's loop: a data sheet without a template page ends
						// its group, and later groups still print.
						break;
					}
					// firstPage spans all groups, so only the very first printed page reuses the
					// caller's open page.
					if (!firstPage) {
						Util.setDocumetParemeters(document, currentPage, isColored);
						document.newPage();
					}
					firstPage = false;
					pageNumber++;
					// Without borders, each page is drawn inside the second layer that genLayers
					// leaves open, over a background image, and endLayer closes it afterwards;
					// with borders no layers are used.
					if (!withBorders) {
						genLayers(content, currentData.getNumber());
					}
					generatePage(fno, currentPage, currentData, content, type, withBarcode, fileName + "_" + pageNumber, version, code, pageNumber, withBorders);
					if (!withBorders) {
						content.endLayer();
					}
				}

			}		
		}
	}


	/**
	 * For FORM_ONLY, prints the main form and then each attachment followed by its additional
	 * forms, numbering forms from 1 and opening a new page sized from each form's first sheet.
	 * Otherwise all forms go into one name-keyed map, where a later form with the same name
	 * replaces an earlier one, and generateForms prints whatever form data the FnoData holds.
	 */
	public void generateFno(FNO fno, FnoData fnoData, PdfContentByte content, Document document, FormPrintType type,
			
			boolean withBarcode, String fileName, boolean withBorders) {
		MainForm mainForm = fno.getMainForm();
		Integer versionForShtrihCode = Util.generateVersionForBarcode(fno);
		boolean isColored = (type != FormPrintType.FORM_DATA);
		int formNumber = 1;

		if (type == FormPrintType.FORM_ONLY) {
			// The main form uses the page the caller opened, so no newPage is issued before it.
			generateForm(fno, mainForm, null, content, document, type, withBarcode,fileName + "_" + formNumber, versionForShtrihCode, withBorders);

			for (AttachmentForm attForm : mainForm.getAttachmentForms()) {
				formNumber++;

				Util.setDocumetParemeters(document, attForm.getSheetGroup().getSheets().get(0), isColored);
				document.newPage();
				generateForm(fno, attForm, null, content, document, type, withBarcode,fileName + "_" + formNumber, versionForShtrihCode, withBorders);

				for (AdditionalForm addForm : attForm.getAdditionalForms()) {
					formNumber++;
					
					Util.setDocumetParemeters(document, addForm.getSheetGroup().getSheets().get(0), isColored);
					document.newPage();
					generateForm(fno, addForm, null, content, document, type, withBarcode,fileName + "_" + formNumber, versionForShtrihCode, withBorders);
				}
			}
		} else {
			Map<String, Form> formMap = new TreeMap<String, Form>();
			formMap.put(mainForm.getFormName(), mainForm);

			for (AttachmentForm attForm : mainForm.getAttachmentForms()) {
				formMap.put(attForm.getFormName(), attForm);

				for (AdditionalForm addForm : attForm.getAdditionalForms()) {
					formMap.put(addForm.getFormName(), addForm);
				}
			}

			LOGGER.info("generateFno for form names: " + formMap.keySet());

			generateForms(fno, fnoData.getFormDatas(), formMap, content, document, type, withBarcode, fileName, withBorders, formNumber);
		}
	}

	/**
	 * Opens a new page, lays down the background layer and fills the certificate on the second
	 * layer; genLayers with 0 picks the Russian background and with 1 the Kazakh one, and the
	 * endLayer call closes the layer genLayers left open.
	 */
	public void generateCertificate(PrintCertificate certificate, 
			PdfContentByte content, Document document, Boolean isRus, Boolean isIinBinRequired) {
		CertificateGenerator cg = new CertificateGenerator();
		document.newPage();
        if (isRus) { 
     		genLayers(content, 0);
        	cg.generatePage(certificate, content, isIinBinRequired);
        } else {
     		genLayers(content, 1);
        	cg.generateKazPage(certificate, content, isIinBinRequired);
        }
        content.endLayer();              
	}

	/**
	 * Creates two layers named Layer n and Layer 2n (for n = 0 both are Layer 0), draws the
	 * background image in the first, closes it and opens the second. Each call must be matched by
	 * one endLayer from the caller.
	 */
	private void genLayers(PdfContentByte content, int formNumber) {
		PdfLayer layer1 = new PdfLayer("Layer " + formNumber, content.getPdfWriter());
		PdfLayer layer2 = new PdfLayer("Layer " + formNumber * 2, content.getPdfWriter());

		PdfLayerMembership membership = new PdfLayerMembership(content.getPdfWriter());
		membership.addMember(layer1);
		membership.addMember(layer2);
		
		
		
	    content.beginLayer(layer1);
        
		Image img;
		try {
			// Looks the image up on the class path, retrying with a ./ prefix; the Russian image
			// is the default and only formNumber 1 switches to Kazakh, so a data sheet numbered 1
			// printed without borders also gets the Kazakh background.
			URL res = this.getClass().getClassLoader().getResource(CERT_BG_RUS);
			if (res == null) {
				res = this.getClass().getClassLoader().getResource("./" + CERT_BG_RUS);
			}
			img = Image.getInstance(res);		
	    	if (formNumber == 1){
				URL resKZ = this.getClass().getClassLoader().getResource(CERT_BG_KAZ);
				if (resKZ == null) {
					resKZ = this.getClass().getClassLoader().getResource("./" + CERT_BG_KAZ);
				}
				img = Image.getInstance(resKZ);		

			}
			// Anchored at the page origin and scaled to fit 600 by 1000 points, keeping its aspect
			// ratio.
			img.setAbsolutePosition(0,0);
			img.scaleToFit(600,1000);
			content.addImage(img);
		} catch (Exception ex) {
			// On any exception the error is only logged; the first layer is still closed and the
			// second opened, so the caller's endLayer stays balanced.
			LOGGER.error("Layers generating error: " + ex.getMessage(), ex.getStackTrace());
		} 
		
	        
	     content.endLayer();
	     
	     content.beginLayer(layer2);		
	}

}

/*
 * Bundles a Document with its F024Form, TaxOrg and optional form, sheet and field-map data for
 * display. The three-argument constructor fills only the document, form and tax organisation, and
 * the rest stay null until their setters run. The period and agent-BIN getters compute text from
 * f024Form's form fields on each call, so f024Form must be set before either one is used.
 */
package com.epam.sono.business.entity.fnodata.dto;

import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.guides.TaxOrg;

import java.io.Serializable;
import java.util.Map;

public class DocumentFormDataDto implements Serializable{
	public DocumentFormDataDto(){
    	
    }

	public DocumentFormDataDto(Document document, F024Form form, TaxOrg taxOrg){
		this.document = document;
		this.f024Form = form;
		this.taxOrg = taxOrg;
	}
    
    private Document document;
	private Map<String,String> fields;
    private FormData formData;
    private F024Form f024Form;
    private SheetData sheetFirst;
    private SheetData sheetSecond;
    private String periodByField4;
    private TaxOrg taxOrg;

	public Document getDocument() {
		return document;
	}
	public void setDocument(Document document) {
		this.document = document;
	}
	public Map<String, String> getFields() {
		return fields;
	}
	public void setFields(Map<String, String> fields) {
		this.fields = fields;
	}
	public F024Form getF024Form() {
		return f024Form;
	}
	public void setF024Form(F024Form f024Form) {
		this.f024Form = f024Form;
	}
	public FormData getFormData() {
		return formData;
	}
	public void setFormData(FormData formData) {
		this.formData = formData;
	}

	public SheetData getSheetFirst() {
		return sheetFirst;
	}

	public void setSheetFirst(SheetData sheetFirst) {
		this.sheetFirst = sheetFirst;
	}
	public SheetData getSheetSecond() {
		return sheetSecond;
	}

	public void setSheetSecond(SheetData sheetSecond) {
		this.sheetSecond = sheetSecond;
	}
	/**
	 * Computes the text from f024Form instead of returning periodByField4. It picks the first
	 * filled period group, A, then B, then C, and falls back to an empty string. A group counts as
	 * filled if either of its two values is non-null. With periodAM 3 and periodAY 2020 the result
	 * is "4A: 3-2020". A null partner is printed as "null", as in "4A: null-2020" when only
	 * periodAY is set.
	 */
	public String getPeriodByField4() {
		if (f024Form.getFormFields().getPeriodAM() != null || f024Form.getFormFields().getPeriodAY() != null) {
			return "4A: " + f024Form.getFormFields().getPeriodAM() + "-" + f024Form.getFormFields().getPeriodAY();
		} else if (f024Form.getFormFields().getPeriodBQ() != null || f024Form.getFormFields().getPeriodBY() != null) {
			return "4B: " + f024Form.getFormFields().getPeriodBQ() + "-" + f024Form.getFormFields().getPeriodBY();
		} else if (f024Form.getFormFields().getPeriodCFrom() != null || f024Form.getFormFields().getPeriodCTo() != null) {
			return "4C: " + f024Form.getFormFields().getPeriodCFrom() + "-" + f024Form.getFormFields().getPeriodCTo();
		} else {
			return "";
		}
	}
	/**
	 * Stacks the five agent BINs as HTML lines separated by <br>, putting two spaces in place of
	 * each null BIN so that all five lines are always present. With only agentBin1 set to X, the
	 * result is "<html>X<br>  <br>  <br>  <br>  </html>".
	 */
	public String getAgentBins(){
		String agentBin1 = f024Form.getFormFields().getAgentBin1() != null ? f024Form.getFormFields().getAgentBin1() : "  ";
		String agentBin2 = f024Form.getFormFields().getAgentBin2() != null ? f024Form.getFormFields().getAgentBin2() : "  ";
		String agentBin3 = f024Form.getFormFields().getAgentBin3() != null ? f024Form.getFormFields().getAgentBin3() : "  ";
		String agentBin4 = f024Form.getFormFields().getAgentBin4() != null ? f024Form.getFormFields().getAgentBin4() : "  ";
		String agentBin5 = f024Form.getFormFields().getAgentBin5() != null ? f024Form.getFormFields().getAgentBin5() : "  ";
		return "<html>" + agentBin1+"<br>"
				+ agentBin2 + "<br>"
				+ agentBin3 + "<br>"
				+ agentBin4+ "<br>"
				+ agentBin5 + "</html>";
	}
	public void setPeriodByField4(String periodByField4) {
		this.periodByField4 = periodByField4;
	}
	public TaxOrg getTaxOrg() {
		return taxOrg;
	}
	public void setTaxOrg(TaxOrg taxOrg) {
		this.taxOrg = taxOrg;
	}

	
}

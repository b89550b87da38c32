/*
 * Copies changes in the FnoModel into the declaration's Swing view. On each change event it
 * switches to the model's opened form if that differs, applies the add-row regim for row changes,
 * then syncs the focused field and search highlights. It then copies header and row data from the
 * model's FormData into every page of the form. Forms 342.00 and 343.00 in a SingleDeclaration
 * finally refresh field availability. Row data lands on a page in one of two ways, chosen by
 * format version and form size: sheets matched by page name, or the first sheet of the first
 * group.
 */
package com.epam.sono.desktop.ui.common.fno.event;

import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.CForm;
import com.epam.sono.desktop.ui.common.fno.Regim;
import com.epam.sono.desktop.ui.common.fno.SingleDeclaration;
import com.epam.sono.desktop.ui.common.fno.page.CFnoPage;

import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ModelToDeclarationAdapter implements ChangeListener {
    private CDeclaration cDeclaration;

    /**
     * Only the declaration is kept; the model is read from each event's source.
     */
    public ModelToDeclarationAdapter(CDeclaration cDeclaration, FnoModel model) {
        this.cDeclaration = cDeclaration;
    }
    
    @Override
    public void stateChanged(ChangeEvent e) {
        // The event source must be an FnoModel, or the cast throws ClassCastException.
        FnoModel model = (FnoModel) e.getSource();
        CForm cForm = cDeclaration.getOpenedForm();
        Form form = cForm.getForm();

        //check for change in form
        Form newForm = model.getOpenedForm();
        // Forms are compared with equals, so the view is rebuilt only when the model has opened a
        // different form.
        if (newForm != null && !newForm.equals(form)) {
            cDeclaration.setCurrentForm(newForm);
            cDeclaration.initDynamicComponents();
            form = newForm;
        }

        // Only row-change states yield a regim; any other state leaves the form's regim as it is.
        Regim regim = getRegimForState(model.getState());
        if (regim != null) {
        	cDeclaration.getOpenedForm().setRegim(regim);
            cDeclaration.getOpenedForm().initDynamicComponents();
        }
        
        initFocus(cForm, model);
        initFound(cForm, model);
         
        //FIELDS DATA
        initFormData(cForm, form, model);
        
        // forms 342.00 and 343.00 refresh the availability of their fields
        if (cDeclaration instanceof SingleDeclaration) {
        	// The code is taken from the model's fno data on every event.
        	if (("342.00".equals(model.getFnoData().getCode()) || "343.00".equals(model.getFnoData().getCode())) ) {
        		SingleDeclaration sDecl = (SingleDeclaration)cDeclaration;
        		sDecl.updateFieldsAvailability();
		}
        }
    }

    /**
     * ADD_ROW, REMOVE_ROW and AUTO_ADD_ROW all yield Regim.ADD_ROW; a null or any other state
     * yields null.
     */
    private Regim getRegimForState(FnoModel.ChangeState state) {
    	Regim regim = null;
    	if (state != null) {
            switch (state) {
                case ADD_ROW:
                	regim = Regim.ADD_ROW;
                    break;
                case REMOVE_ROW:
                	regim = Regim.ADD_ROW;
                    break;
                case AUTO_ADD_ROW:
                	regim = Regim.ADD_ROW;
                    break;
                default:
                    break;
            }
    	}
        return regim;
    }

    private void initFocus(CForm cForm, FnoModel model) {
        Field field = model.getFocusedField();
        // Fields are compared by identity; only a change, including to or from null, sets FOCUS
        // mode and rebuilds the view.
        if (cForm.getFocusedField() != field) {
        	cForm.setRegim(Regim.FOCUS);
            cForm.setFocusedField(field);
            cForm.initDynamicComponents();
        }
    }
    
    /**
     * The model maps each form to the names of its found fields. When the map exists but has no
     * entry for this form, nothing changes. When the map is null, any names left on the form are
     * cleared in place and the view is redrawn in SEARCH mode. The emptied list stays non-null, so
     * this clearing repeats on every later event.
     */
    private void initFound(CForm cForm, FnoModel model) {
        if (model.getFoundFieldForm() != null) {
            List<String> found  = model.getFoundFieldForm().get(cForm.getForm());
            if (found != null) {

                cForm.setFoundFieldNames(found);
                cForm.setRegim(Regim.SEARCH);
                cForm.initDynamicComponents();

            }
        } else if (cForm.getFoundFieldNames() != null) {

            cForm.getFoundFieldNames().clear();
            cForm.setRegim(Regim.SEARCH);
            cForm.initDynamicComponents();
        }
    }
    
    /**
     * Returns silently when the model, form, form data or the model's form map is missing or
     * empty.
     */
    private void initFormData(CForm cForm, Form form, FnoModel model) {
        if (model == null || cForm == null) {
            return;
        }
        if (form == null) {
            return;
        }
        Map<Form, FormData> forms = model.getForms();
        if (forms == null || forms.size() <= 0) {
            return;
        }

        FormData formData = forms.get(form);
        if (formData == null) {
            return;
        }
        List<CFnoPage> pages = cForm.getFnoPages();

        // Each page reads its row count from the first sheet group only, and skips pages when that
        // group or its sheets are empty.
        for (CFnoPage page : pages) {

            List<SheetGroupData> groupDatas = formData.getSheetGroupDatas();
            if (groupDatas == null || groupDatas.size() <= 0) {
                continue;
            }

            SheetGroupData groupData = groupDatas.get(0);

            List<SheetData> sheetDatas = groupData.getSheetDatas();
            if (sheetDatas == null || sheetDatas.size() <= 0) {
                continue;
            }

            // row count comes from the first sheet (format 2+) or from the sheet at the page position
            Integer rowCount = Integer.valueOf(0);
            // With format version 2 or later, the count is the row count of sheet 0. Earlier
            // formats use the sheet at the page's position, or 0 when it is out of range: position
            // 3 with only 2 sheets gives 0.
            if(model.getFnoData().getFormatVersion() >= 2L) {
            	rowCount = sheetDatas.get(0).getRowDatas().size();
            }else {
            	int pos = page.getSheet().getSheetPosition();
            	rowCount = (sheetDatas.size() > pos) ? sheetDatas.get(pos).getRowDatas().size() : 0;
            	
            	
            }
            
            // Data is written first and editability applied after it, for each page.
            findSheetAndSetData(page, formData, form, model, rowCount);

            page.setEditable(model.getEditable());
        }
    }
    
    /**
     * Small forms in a format before 2 scan every group for sheets named like the page. The
     * continue keeps scanning, so same-named sheets in later groups fill the page too, offset by
     * groupNumber. Any other form takes the first sheet of the first group and returns at once
     * with groupNumber 0.
     */
    private void findSheetAndSetData(CFnoPage page, FormData formData, Form form, FnoModel model, int rowCount) {
        boolean isBig = FnoHelper.shouldProcessAsLargeForm(model, form);
        Integer groupNumber = Integer.valueOf(0);

        for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
            for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                if (!isBig && model.getFnoData().getFormatVersion() < 2L) {
                    String pageCode = page.getSheet().getPageName();
                    if (sheetData.getName().equals(pageCode)) {
                        setSheetData(sheetData, page, rowCount, groupNumber, isBig);
                        continue;
                    }
                } else {
                    setSheetData(sheetGroupData.getSheetDatas().get(0), page, rowCount, groupNumber, isBig);
                    return;
                }
            }
            groupNumber++;
        }
    }

    /**
     * Plain field values come only from sheets whose parent group number is 0, whatever the
     * groupNumber counter says. Row values are written unless the form is large, with
     * LargeFormsHelper.specialCase300 as the exception.
     */
    private void setSheetData(SheetData data, CFnoPage page, Integer rowCount, Integer groupNumber, boolean isBig) {
        if (data.getParentSheetGroupData().getNumber().intValue() == 0) {
            for (FieldData fieldData : data.getFieldDatas()) {
                page.setValueToField(fieldData.getName(), fieldData.getData());
            }
        }

        FnoModel fnoModel = cDeclaration.getFnoModel();

        if (!isBig || LargeFormsHelper.specialCase300(fnoModel.getFno())) {
            // A row lands at groupNumber * rowCount + its number; with rowCount 5, group 2 and row
            // 3 it goes to index 13.
            for (RowData rowData : data.getRowDatas()) {
                for (FieldData fieldData : rowData.getFieldDatas()) {
                    // rows of later sheet groups are placed after those of the earlier groups
                    page.setValueToRowField(groupNumber.intValue() * rowCount.intValue() + rowData.getNumber(), fieldData.getName(), fieldData.getData());
                }
            }
        }
    }

}

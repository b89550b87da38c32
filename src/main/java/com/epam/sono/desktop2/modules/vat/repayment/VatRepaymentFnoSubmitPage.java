package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.AbstractMainWindow;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.controls.ZwButton;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Window for starting work on a VAT repayment declaration
 * (forms 027, 302, 332 and 333)
 * 
 */
public class VatRepaymentFnoSubmitPage extends AbstractRegistrationController {

	private static final Logger LOG = Logger.getLogger(VatRepaymentFnoSubmitPage.class);
	
    //if it's not null: we have to enable button, when windows was closed
	private ZwButton causedButton;
	

    //one instance for every type
    private static VatRepaymentFnoSubmitPage[] instance = new VatRepaymentFnoSubmitPage[VatRepaymentSubmitPageType.values().length];

    /**
     * Returns initialized single instance of controller
     * @param parent
     * @return single instance of controller
     */
    public static VatRepaymentFnoSubmitPage getInstance(RegistrationWindow parent, VatRepaymentSubmitPageType type,
    		String rnn,String iin) {
        // The declaration is created and filled only on the first call for a type. rnn and iin on
        // later calls are ignored until that page is closed.
        if (instance[type.ordinal()] == null) {
            instance[type.ordinal()] = new VatRepaymentFnoSubmitPage(parent, type);
            instance[type.ordinal()].initDeclaration(rnn,iin);
        }
        return instance[type.ordinal()];
    }

    /**
     * Method that adds form to view, this method also takes care 
     * that last form will be activated if it was closed.
     * @param parent
     * @return true - if new controller was created and added to view, else - otherwise
     */
    public static boolean addViewForm(RegistrationWindow parent, VatRepaymentSubmitPageType type,
    		String rnn,String iin) {
        // First call for a type adds a new page and returns true. Later calls only bring the
        // existing page forward and return false.
        if (instance[type.ordinal()] == null) {
            parent.add(getInstance(parent, type, rnn,iin));
            return true;
        } else {
            parent.activateController(getInstance(parent, type, rnn,iin));
        }
        return false;
    }
    
    /**
     * Check if form already opened
     * @param type
     * @return true - if form already opened, false - otherwise
     */
    public static boolean isFormVisible(VatRepaymentSubmitPageType type){
    	// True from creation until onClose, whether or not the page is actually on screen.
    	return instance[type.ordinal()]!=null;
    }
    
    
    private FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
    private JPanel declarationPanel;
    private VatRepaymentSubmitPageType formType;
    private AbstractMainWindow declWindow;


    /**
     * Constructor
     * @param parent
     * @param type - fno type
     */
    protected VatRepaymentFnoSubmitPage(RegistrationWindow parent, VatRepaymentSubmitPageType type) {
        super(parent);
        formType = type;
    }

    /**
     * Opens an empty declaration of the last published version and fills it
     * @param rnn
     * @param iin
     */
    private void initDeclaration(String rnn,String iin) {
        // The empty declaration is always built from the last published version of this form code
        // in the local database.
        Integer lastVersion = fnoDOMDelegate.getLastPublishedVersionByFnoCode(formType.getFormTypeCode());  
        FNO fno = fnoDOMDelegate.getFnoFromLocalDB(formType.getFormTypeCode(), lastVersion, null);

        // open an empty declaration
        FnoOpener opener = new FnoOpener();
        opener.openEmptyDeclaration(fno);

        //and fill required fields
        try {
			// A failure to fill is only logged; the empty declaration still opens.
			fillByRnnOrIinBin(opener,rnn,iin,formType);
		} catch (BusinessException e) {
			LOG.error(e.getMessage());
		}

        // Kept for createPanel and createToolbar, which the parent controller calls later.
        declarationPanel = opener.getDeclaration().getPanel();
        declWindow = opener;
    }
    
    /**
     * Fill declaration data if rnn or iinBin is specified
     * @param opener
     * @param rnn
     * @param iin
     * @param pageType
     */
    private void fillByRnnOrIinBin(FnoOpener opener,String rnn,String iin, VatRepaymentSubmitPageType pageType) throws BusinessException {
    	// With neither number given the declaration stays empty. If both are given, rnn is used
    	// and iin ignored.
    	if(rnn == null && iin == null){
    		return;
    	}
    	VatRepaymentDeclaration declaration = (VatRepaymentDeclaration)opener.getDeclaration();
    	FnoDataHelper helper = new FnoDataHelper();
    	FnoData fnoData = null;
    	if(rnn != null){
    		fnoData = helper.fillRegistrationData(declaration.getFnoModel(), rnn, null);
    	} else { // rnn and iin checked before, if rnn == null then iin != null
    		fnoData = helper.fillRegistrationData(declaration.getFnoModel(), null, iin);
    	}
    	// Declarations opened here are always marked as paper media.
    	TabMediaType mediaType = new TabMediaType();
        mediaType.setId(MediaTypeEnum.PAPER.getMediaTypeId());
        fnoData.getDocument().setMediaType(mediaType);
   		declaration.getFnoModel().setFnoData(fnoData);
   		
        // Only 302 and 332 get a journal action type; 027 and 333 keep null.
        if(formType.equals(VatRepaymentSubmitPageType.FNO_302)) {
            declaration.setPyramidActionType(PyramidActionType.TAX_ANNOUNCEMENT_RESET);
        } else if(formType.equals(VatRepaymentSubmitPageType.FNO_332)) {
            declaration.setPyramidActionType(PyramidActionType.TAX_ANNOUNCEMENT_OFFSET);
        }
    }

    @Override
    protected JPanel createPanel() {
        return declarationPanel;
    }

    @Override
    protected String createTitle() {
        if (formType == null) {
            throw new IllegalStateException("Class instance is in illegal state. Field <type> must be specified");
        }
        return formType.getTitle();
    }

    @Override
    protected javax.swing.JPanel createToolbar() {
    	// No window means no toolbar; null is returned to the parent.
    	if(declWindow != null){
    		return new VatRepaymentFnoToolbar(declWindow).getToolbarPanel();
    	} else {
    		return null;
    	}
    }

    @Override
    protected void initData() {
        
    }

    @Override
    public void onClose() {
    	// Freeing the slot makes the next getInstance build a fresh declaration, then the menu
    	// button that opened this page is enabled again.
    	instance[formType.ordinal()] = null;
        if(causedButton != null) {
            causedButton.setEnabled(true);
        }
    }

    /**
     * Set if this, caused by given "causedButton" was opened
     * @param button - button of main menu or controller for submenu
     */
    public void setCausedButton(ZwButton button) {
    	causedButton = button;
    }

    public enum VatRepaymentSubmitPageType{

        FNO_027(VatRepaymentFnoSubmitPageConst.FNO_027_TITLE,VatRepaymentFnoSubmitPageConst.FNO_027_CODE),
        FNO_302(VatRepaymentFnoSubmitPageConst.FNO_302_TITLE,VatRepaymentFnoSubmitPageConst.FNO_302_CODE),
        FNO_332(VatRepaymentFnoSubmitPageConst.FNO_332_TITLE,VatRepaymentFnoSubmitPageConst.FNO_332_CODE),
        FNO_333(VatRepaymentFnoSubmitPageConst.FNO_333_TITLE,VatRepaymentFnoSubmitPageConst.FNO_333_CODE);

        private String title;
        private String formTypeCode;

        VatRepaymentSubmitPageType (String title,String formTypeCode){
            // Titles are resolved from the labels bundle when the enum loads. A missing key throws
            // MissingResourceException and makes every type unusable.
            ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
            this.title = bundle.getString(title);
            this.formTypeCode = formTypeCode;
        }

        public String getTitle(){
            return title;
        }

        public String getFormTypeCode(){
            return formTypeCode;
        }
    }

	/**
	 * Does nothing before initDeclaration has built the panel.
	 */
	public void setPreferredSize(Dimension size) {
		if (declarationPanel != null) {
			declarationPanel.setPreferredSize(size);
		}
	}
}

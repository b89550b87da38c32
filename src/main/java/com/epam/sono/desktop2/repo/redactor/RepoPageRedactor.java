/*
 * Hosts an FNO editor page. init lays out three empty boxes in split panes. Each incoming
 * cross-page event carrying an FNO id then rebuilds the design declaration, its structural tree
 * and the field and view-item property customizers, and swaps them into those boxes. getEvent
 * reads the editor's FNO back from the tree and builds an event addressed to RepoPageReview. init
 * must run before perform, and perform before getEvent, because fnoTree is set only by perform.
 */
package com.epam.sono.desktop2.repo.redactor;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.SelectedFieldModel;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.DesignDeclaration;
import com.epam.sono.desktop.ui.common.fno.FnoDomModel;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelDesignerImpl;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelImpl;
import com.epam.sono.desktop.ui.common.fno.event.IFieldKeyListener;
import com.epam.sono.desktop.ui.common.fno.tree.StructuralFnoTree;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.CFieldCustomizer;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.CViewItemCustomizer;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.EditPagePropertiesListener;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.repo.event.CrossPageEvent;
import com.epam.sono.desktop2.repo.event.CrossPageEventListener;
import com.epam.sono.desktop2.repo.event.ZOnTabEventProducer;
import com.epam.sono.desktop2.repo.event.ZRepoEventProducer;
import com.epam.sono.desktop2.repo.review.RepoPageReview;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class RepoPageRedactor extends ZAbstractModulePage implements CrossPageEventListener<CrossPageEvent<Long>>, 
	ZOnTabEventProducer<com.epam.sono.business.entity.fnodom.FNO>, ZRepoEventProducer<com.epam.sono.business.entity.fnodom.FNO> {

	private static final Logger LOG = Logger.getLogger(RepoPageRedactor.class);
	/**
	 * Set by init, so getPage returns the page whose init ran last, or null before any init.
	 */
	private static RepoPageRedactor instance ;
	
	private static final String PAGE_NAME = "Редактор ФНО";	
	private ZwBorderedPanel content;	
	// элементы, встраиваемые в содержимое :
	private ZwPanel boxProperty;
	private ZwPanel boxView;
	private ZwPanel boxTree;	
	private CFieldCustomizer fieldCustomizer;
	private ThisKeyListener fieldKeyListener;
	private CViewItemCustomizer viewItemCustomizer;
	private EditPagePropertiesListener editPagePropertiesListener;
	private DesignDeclaration cDeclaration;
	private StructuralFnoTree fnoTree ;
	private JPanel propertyPanel ;
	
	/**
	 * Replaced on every perform, together with the SelectedFieldModel it wraps.
	 */
	private CtrlListener ctrlListener = null;
	
	@Override
	public void init() throws ZCannotInitModulePageException  {	
		instance = this ;
		
		content = ContainerFactory.panelBordered();	
		boxProperty = ContainerFactory.box(false);
		boxView = ContainerFactory.box(false);
		boxTree = ContainerFactory.box(false);
			
		// Tree above, properties below. The divider starts 500 pixels from the top.
		ZwSplitPane leftSplit = ContainerFactory.splitPaneVertical(boxTree, boxProperty) ;    
		leftSplit.setDividerLocation(500);
 		ZwBorderedPanel wrap = ContainerFactory.panelBordered();
 		wrap.addCenter(leftSplit);
 		
		// The tree/properties column goes on the left and the declaration view on the right.
		ZwSplitPane mainSplit = ContainerFactory.splitPaneHorizontal(wrap,boxView) ;
		content.addCenter(mainSplit) ;
				
		// startPagePanel is inherited from ZAbstractModulePage. Here it only gets an empty
		// bordered panel.
		startPagePanel = ContainerFactory.panelBordered();
		
		setAsContent(content);
	}

	@Override
	public String name()
	{
		return PAGE_NAME;
	}
		
	@Override
	public void perform(CrossPageEvent<Long> event) {
		Long obj = event.getSentObject();
		
		// initDeclaration must run first, since initProperties reads the model and FnoModel held
		// by the cDeclaration it creates.
		initDeclaration(obj);
		initProperties() ;
		
		// The old children are cleared first so that a second event replaces the previous FNO's
		// views instead of stacking new ones beside them.
		boxProperty.getJComponent().removeAll();
		boxTree.getJComponent().removeAll();
		boxView.getJComponent().removeAll();
		boxProperty.getJComponent().add(propertyPanel); 
		boxTree.getJComponent().add(fnoTree.getComponent());
		boxView.getJComponent().add(cDeclaration.getViewPanel());
		// After the children are swapped, each box is revalidated so its layout is recomputed, and
		// then the whole content is repainted.
		boxProperty.getJComponent().revalidate();
		boxTree.getJComponent().revalidate();
		boxView.getJComponent().revalidate();
		
		content.repaint();
	}

	@Override
	public int getPageId() {
		return 2;
	}
	
	/**
	 * Holding Ctrl turns the shared model's selection state on, and releasing Ctrl turns it off.
	 * Typed keys are ignored. An instance is handed to CFieldCustomizer in initProperties.
	 */
	private class CtrlListener implements KeyListener{

		private SelectedFieldModel model = null;
		
		public CtrlListener(SelectedFieldModel model)
		{
			this.model = model;
		}
		
		@Override
		public void keyPressed(KeyEvent event) {
			if(event.getKeyCode() == KeyEvent.VK_CONTROL){
				model.setSelectionStateActive(true);
			}				
		}

		@Override
		public void keyReleased(KeyEvent event) {
			if(event.getKeyCode() == KeyEvent.VK_CONTROL){
				model.setSelectionStateActive(false);
			}			
		}

		@Override
		public void keyTyped(KeyEvent event) {
		}
		
	}
	
	/**
	 * On a Ctrl press inside a field, it sets the model's selection state to inactive. Typed keys
	 * are ignored.
	 */
	static class ThisKeyListener implements IFieldKeyListener{

		private SelectedFieldModel model = null;
		
		public ThisKeyListener(SelectedFieldModel model)
		{
			this.model = model;
		}
		
		@Override
		public void fieldKeyPressed(JComponent component, Field field, KeyEvent event) {
			if(event.getKeyCode() == KeyEvent.VK_CONTROL){
				model.setSelectionStateActive(false);
			}			
		}

		@Override
		public void fieldKeyTyped(JComponent component, Field field, KeyEvent event) {
		}
		
	}
	
	/**
	 * Creates a fresh delegate on every call and returns the localisation items it reports for the
	 * given FNO id.
	 */
	LocalisationItems getLocalisationItems(Long fnoId)
	{
		FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
		return delegate.getLocalisationItemsForFNO(fnoId);
	}
	
	private void initDeclaration(Long fnoId) {
		FnoDOMDelegateImpl fnoDelegate = new FnoDOMDelegateImpl();
		com.epam.sono.business.entity.fnodom.FNO fno =  null;
		// If the lookup throws FnoNotFoundException, the error is logged and the method continues
		// with fno still null.
		try {
			fno = fnoDelegate.getFNO(fnoId, null, true);
		} catch (FnoNotFoundException e) {
			logger.error("Cannot find FNO", e);
		}
		// Two models are built from one FNO: a designer model that carries the localisation items,
		// and a FnoModel with filled data that supplies the opened form.
		FnoDomModelDesignerImpl dm = new FnoDomModelDesignerImpl(fno, getLocalisationItems(fnoId));

		cDeclaration = new DesignDeclaration();
		// Static components are created before any model is set. Dynamic components are built only
		// at the end, after the model, data, current form and tree are all in place.
		cDeclaration.initStaticComponents();
		cDeclaration.setModel(dm);
		FnoModel dataModel = new FnoModel();
		FnoDomModel fnoDomModel = new FnoDomModelImpl(fno);
		dataModel.setFno(fnoDomModel.getFno());
		dataModel.createFilledFnoData();
		cDeclaration.setFnoModel(dataModel);
		cDeclaration.setCurrentForm(dataModel.getOpenedForm());
		
		// initTree needs cDeclaration already assigned, because the tree is built from it and
		// takes its FnoModel.
		initTree();
		cDeclaration.setFnoTree(fnoTree);
		cDeclaration.initDynamicComponents();
	}

	
	private void initTree() {
		fnoTree = new StructuralFnoTree(cDeclaration);
		fnoTree.setFnoModel(cDeclaration.getFnoModel());
		fnoTree.initStaticComponents();
		fnoTree.initDynamicComponents();
	}
	
	private void initProperties(){
	
		// The cast holds because initDeclaration always sets a FnoDomModelDesignerImpl as the
		// declaration's model.
		FnoDomModelDesignerImpl domModel = (FnoDomModelDesignerImpl) cDeclaration.getModel();
		FnoModel dataModel = cDeclaration.getFnoModel();
		// A single selection model is shared by the Ctrl listener and the field customizer, so
		// Ctrl presses change the selection state the customizer works with.
		SelectedFieldModel fieldSelectionModel = new SelectedFieldModel(dataModel);
		ctrlListener = new CtrlListener(fieldSelectionModel);
		fieldCustomizer = new CFieldCustomizer(cDeclaration.getModel().getFno(), domModel.getLocalisationItems(), fieldSelectionModel, ctrlListener);
		fieldCustomizer.setNewStyle(true);
		fieldCustomizer.initStaticComponents();
		fieldCustomizer.initDynamicComponents();
		
		viewItemCustomizer = new CViewItemCustomizer(domModel.getLocalisationItems());
		viewItemCustomizer.initStaticComponents();
		viewItemCustomizer.initDynamicComponents();
		// The opened form holds these lists, so a chosen field or view item reaches its customizer
		cDeclaration.getPgElementListenerList().add(fieldCustomizer);
		cDeclaration.getPgViewItemsListenerList().add(viewItemCustomizer);
        
		// The field customizer goes at the top of the property panel and the view-item customizer
		// on its right edge.
		propertyPanel = new JPanel(new BorderLayout());
		propertyPanel.add(fieldCustomizer.getPanel(),BorderLayout.NORTH);
		propertyPanel.add(viewItemCustomizer.getPanel(),BorderLayout.EAST);
	}
	
	@Override
	public CrossPageEvent<com.epam.sono.business.entity.fnodom.FNO> getEvent(){
		// Reads the FNO through the tree's model, so it needs a prior perform. Before that,
		// fnoTree is null.
		com.epam.sono.business.entity.fnodom.FNO fno = fnoTree.getFnoModel().getFno();
		// Built with this page as the sender and RepoPageReview as the target page.
		CrossPageEvent<com.epam.sono.business.entity.fnodom.FNO> event = new CrossPageEvent<com.epam.sono.business.entity.fnodom.FNO>(this, RepoPageReview.class);
		event.setSentObject(fno);
		return event;	
	}	
	
	public static RepoPageRedactor getPage () {
		return instance ;
	}
	
	@Override
	public ZEvent getOnTabEvent() {
		// The tab event is the same cross-page event that getEvent builds; none before a form is opened.
		return fnoTree == null ? null : getEvent();
	}

}

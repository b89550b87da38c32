/*
 * Shows the tax payer found by a search, along with the history of that payer's own goods lists.
 * init must run first, because initTop creates the labels and the table model that initData writes
 * to. Each show event carries an OwnGoodsInteractionObject. From it the page fills a bold title
 * and labels with the payer's full name and iinBin, loads and deduplicates the payer's lists
 * through the delegate, and journals each list before the table model displays them. A null tax
 * payer blanks the labels and empties the table.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.OwnGoodsListDelegate;
import com.epam.sono.app.delegate.OwnGoodsListDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;

public class ViewFindedTaxPayerPage extends ZAbstractModulePage {

	/**
	 * Used by initData to write one journal entry for every history list shown.
	 */
	private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
	
	/**
	 * Header keys for the history table, paired index by index with COLUMNS_WIDTH, so both arrays
	 * hold five entries in the same order.
	 */
	private static final ResourceKeyHolder[] COLUMN_NAMES = new ResourceKeyHolder[] {
		CommonKeyHolder.NUMBER_SIGN,
		CommonListKeyHolder.COMMON_VERSION,
		CommonListKeyHolder.COMMON_IMPORT_DATE,
		CommonListKeyHolder.COMMON_ADD_DATE,
		CommonListKeyHolder.COMMON_STATUS	
	};
	
	private static final int COLUMNS_WIDTH[] = {35, 120, 100, 90,  170};
	
	/**
	 * The wrapper puts GAP (5 pixels) before the content and GAP - 2 (3 pixels) after it.
	 */
	private static final int GAP = 5;

	private ZwTable table;
	private OwnGoodsListDelegate ownGoodsListDelegate;
	private FindListTableModel tableModel;
	
	private ZwLabel iinBinLabel;
	private ZwLabel nameLabel;
	private ZwLabel commonTitle;
	/**
	 * Collects every caption label built by labels(), in creation order.
	 */
	private List<ZwLabel> titleLabels;	
	
	@Override
	public void init() throws ZCannotInitModulePageException {
		ownGoodsListDelegate = new OwnGoodsListDelegateImpl();
	    startPagePanel = initTop();
	}
	
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// The event must carry an OwnGoodsInteractionObject, because any other payload type makes
		// this cast throw ClassCastException.
		OwnGoodsInteractionObject msg = (OwnGoodsInteractionObject) event.getSendObject();
		initData(msg);
		ShellModuleArea.getInstance().setInfoText(OwnGoodslistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_PAGE_NAME);
	}

	@Override
	public String name() {
		return GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_PAGE_NAME);
	}
	
	private void initData(OwnGoodsInteractionObject msg) {
		TaxPayer taxPayer = msg.getTaxPayer();
		if (taxPayer == null) {
			commonTitle.setText("");
			iinBinLabel.setText("");
			nameLabel.setText("");
			// Clearing the model is not enough on its own: fireTableDataChanged is what makes the
			// table drop the old rows from view.
			tableModel.clear();
			tableModel.fireTableDataChanged();
		} else {
			String bin = taxPayer.getIinBin();
	
			// The lists are looked up by the payer's id, while the journal entries below are keyed
			// by its iinBin.
			List<OwnGoodsList> historyLists = findHistoryLists(taxPayer.getId());

			// journal every found list as viewed by the current account
			for (OwnGoodsList historyList : historyLists) {
				// Each entry carries the payer's iinBin, the list id, the constant 12L, the
				// current account id and an empty string. A payer with no lists therefore writes
				// no entries, and a duplicate list is journaled only once because the history is
				// deduplicated first.
				fnoActionJournalDelegate.saveOwnGoodsAction(
						bin,
						historyList.getId(),
						12L,
						SecurityContext.getInstance().getCurrentAccount().getId(),
						"");
			}

			// fullName stays null when the payer has no main name, and both the title and the name
			// label then receive null.
			String fullName = null;
			if (taxPayer.getMainName() != null) {
				fullName = taxPayer.getMainName().getFullName();
			}
			commonTitle.setText(fullName);

			String iinBin = taxPayer.getIinBin();
			// A null or zero-length iinBin is shown as the localized VIEW_FINDED_TAX_PAYER_PAGE_NO
			// message instead of a blank label.
			if (iinBin == null || iinBin.length() == 0) {
				iinBin = GuiBundleHolder.getMessage(CommonListKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_NO);
			}
			iinBinLabel.setText(iinBin);
			nameLabel.setText(fullName);
			tableModel.populateHistoryOwnGoodsList(historyLists);
			tableModel.fireTableDataChanged();
		}
	}

	/**
	 * Returns an empty list when the delegate throws NoObjectException, which is logged at info
	 * level. Otherwise the delegate's own list is deduplicated in place, keeping first-occurrence
	 * order by OwnGoodsList equality: for example [A, B, A] becomes [A, B]. Because clear and
	 * addAll act on the returned list, the delegate must return a modifiable list.
	 */
	private List<OwnGoodsList> findHistoryLists(Long id) {
		List<OwnGoodsList> lists = new ArrayList<OwnGoodsList>();

		try {
			lists = ownGoodsListDelegate.findOwnGoodsList(id);
		} catch (NoObjectException exception) {
			logger.info("findedOwnGoodsList", exception);
		}

		if (lists != null && lists.size() > 0) {
			Set<OwnGoodsList> noDupes = new LinkedHashSet<OwnGoodsList>(lists);

			lists.clear();
			lists.addAll(noDupes);
		}
		return lists;
	}
	
	/**
	 * Builds a vertical box holding the title row and a titled history box with the scrolling
	 * table, then wraps it in a horizontal box with side struts.
	 */
	private ZwBox initTop() {
		titleLabels = new ArrayList<>();

		iinBinLabel = ComponentFactory.label("");
		nameLabel = ComponentFactory.label("");
		commonTitle = ComponentFactory.label("");

		ZwBox upBox = ContainerFactory.box(false, false);
		upBox.strut();

		// The title keeps the label's default font family but is made bold and 3 points larger, so
		// a 12-point default becomes 15-point bold.
		String nameFont = commonTitle.getJComponent().getFont().getName();
		int style = Font.BOLD;
		int size = commonTitle.getJComponent().getFont().getSize() + 3;
		Font font = new Font(nameFont, style, size);
		commonTitle.getJComponent().setFont(font);
		
		ZwBox titleBox = ContainerFactory.box(true, false);
		titleBox.add(labels(CommonListKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_COMMON_TITLE, commonTitle));
		titleBox.glue();
		upBox.add(titleBox);

		ZwBox history = ContainerFactory.box(false, false, CommonListKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_HISTORY);
		table = ComponentFactory.table();

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// The model starts with zero rows until initData populates it.
		tableModel = new FindListTableModel(COLUMN_NAMES, 0);
		table.setModel(tableModel);

		table.setColumnsWidths(COLUMNS_WIDTH);

		ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
		history.add(scrollingTable);

		upBox.add(history);

		ZwBox wrapper = ContainerFactory.box(true, false);
		wrapper.strut(GAP);
		wrapper.add(upBox);
		wrapper.strut(GAP - 2);

		return wrapper;
	}	

	/**
	 * Builds one row of caption, strut and value, and registers the caption in titleLabels.
	 */
	private ZwBox labels(ResourceKeyHolder key, ZwLabel value) {
		ZwBox box = ContainerFactory.box(true, false);
		ZwLabel lName = ComponentFactory.label(key);
		titleLabels.add(lName);
		box.add(lName);
		box.strut();
		box.add(value);
		return box;
	}
	
	/**
	 * Finds the largest preferred width and height across the list, then fixes every item to that
	 * width plus 4 and that height. For example, widths 60 and 80 with heights 16 and 18 give
	 * every item a fixed size of 84 by 18. An empty list leaves nothing to size.
	 */
	private static <T extends ZwAbstractComponent> void justifySize(List<T> list) {
		int maxW = 0;
		int maxH = 0;

		for (ZwAbstractComponent item : list) {
			int w = item.getJComponent().getPreferredSize().width;
			if (maxW < w)
				maxW = w;
			int h = item.getJComponent().getPreferredSize().height;
			if (maxH < h)
				maxH = h;
		}

		for (ZwAbstractComponent item : list) {
			item.setFixSize(new Dimension(maxW + 4, maxH));
		}
	}
}

/*
 * Ties the incoming declarations journal into the generic CommonTableModel by supplying its column
 * constants, a settings key, a data source, a property resolver and a row color manager. findData
 * casts the generic filter, queries the declaration facade obtained from SotoDelegate, and wraps
 * the paging data and entity list in a FindDataResult. The resolver and color manager are created
 * once per model instance and returned on every call.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.CommonTableModel;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.sono.desktop2.modules.ts.journals.declarations.incoming.color.IncomingDeclarationsColorManager;
import com.epam.soto.persistence.entity.data.IncomingDeclaration;
import com.epam.soto.persistence.entity.search.IncomingDeclarationFilter;
import com.epam.soto.persistence.entity.search.IncomingDeclarationList;
import com.epam.soto.persistence.entity.search.SearchFilter;

public class IncomingDeclarationsTableModel extends CommonTableModel<IncomingDeclaration> {
	private static final long serialVersionUID = -3205693861924113854L;
	/**
	 * One resolver per model, created at construction and handed out by getPropertyValueResolver
	 * without copying.
	 */
	private IncomingDeclarationsPropertiesResolver propertiesResolver = new IncomingDeclarationsPropertiesResolver();
	/**
	 * One color manager per model, returned by getColorManager; it decides each row's highlight
	 * from the declaration's fields.
	 */
	private IncomingDeclarationsColorManager colorManager = new IncomingDeclarationsColorManager();

	@Override
	public Class<? extends ColumnEnum> getColumnEnumClass() {
		return IncomingDeclarationsTableColumns.class;
	}

	@Override
	public String getSettingsKey() {
		// A fixed literal, the same for every instance of this model.
		return "incdecl_tm";
	}

	@Override
	public FindDataResult findData(SearchFilter searchFilter) {
		// The cast requires callers to pass an IncomingDeclarationFilter; any other SearchFilter
		// subtype throws ClassCastException here.
		IncomingDeclarationFilter filter = (IncomingDeclarationFilter) searchFilter;
		IncomingDeclarationList incDeclList = SotoDelegate.getDeclarationFacade().findIncomingDeclarations(filter);
		// The paging data comes from the getter, while the rows are read from the public list
		// field of the same result.
		return new FindDataResult(incDeclList.getPagingData(), incDeclList.list);
	}

    @Override
    public EntityPropertyValueResolver<IncomingDeclaration> getPropertyValueResolver() {
        return propertiesResolver;
    }

	@Override
	protected ColorManager<IncomingDeclaration> getColorManager() {
		return colorManager;
	}

}

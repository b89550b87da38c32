/*
 * Resolves script identifiers to value holders at run time. Each lookup first asks the
 * FormulaAdaptorProvider for a formula function adaptor, and only when none matches falls back to
 * the prebuilder's simple paths, reading the stored value from the path-to-value associations.
 */
package com.epam.sono.business.server.impl.chargescript;

import com.epam.sono.business.common.repository.parser.scripting.commontype.AbstractSimpleDataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.SetableDataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructuresHolder;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuilder;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class DataValueContext extends AbstractSimpleDataContext implements DataContext {

	private PreBuilder preBuilder = null;
	private PathsAssociations<Object> pathsValues = null;
	private FormulaAdaptorProvider provider = new FormulaAdaptorProvider();

	public DataValueContext(PreBuilder preBuilder, PathsAssociations<Object> pathsValues,
			PathStructuresHolder formulaHolder) {
		this.preBuilder = preBuilder;
		this.pathsValues = pathsValues;
		// The bind factory is tuned by the prebuilder and given the same value associations and
		// the formula structures before the provider receives it, so adaptors it creates see the
		// same data as simple-path lookups.
		PreBuiltFormulaAdaptorFactory factory = new com.epam.sono.business.server.impl.chargescript.bind.FormulaAdaptorFactory();
		preBuilder.tuneFactory(factory);
		factory.setPathAssociations(pathsValues);
		factory.setStructuresHolder(formulaHolder);
		provider.setFormulaAdaptorFactory(factory);
	}

	public DataValueHolder getDataValueHolder(String id) throws IllegalArgumentException {
		// The id is split on dots, so "formula.pagesum" becomes ["formula", "pagesum"]; a bare
		// "formula" or any non-formula id gets null here.
		DataValueHolder result = provider.createAdaptor(id.split("[.]"));
		if (result == null) {
			PathStructure struct = preBuilder.getSimplePathes().getPathById(id);
			if (struct != null) {
				// The stored value is cast to String, so a non-string value raises
				// ClassCastException, and a missing value gives a holder of null; unknown ids
				// return null.
				final String value = (String) pathsValues.getByPath(struct);
				result = new ConcreteValueHolder(value);
			}
		}
		return result;
	}

	public static class ConcreteValueHolder implements SetableDataValueHolder {
		private String value = null;
		/**
		 * Typed STRING until setDataType changes it; the value itself is not converted.
		 */
		private ExpressionDataType valueType = ExpressionDataType.STRING;

		public  ConcreteValueHolder(String value) {
			this.value = value;
		}

		public Object getValue() throws NullValueException {
			return value;
		}

		public ExpressionDataType getValueType() {
			return valueType;
		}

		public void setDataType(ExpressionDataType type) {
			valueType = type;
		}
	}
}// DataValueContext

/*
 * Answers type-only lookups for script identifiers: each id resolves to a holder that carries an
 * ExpressionDataType but no value, taken from the prebuilder's simple paths and the path-to-type
 * associations.
 */
package com.epam.sono.business.server.impl.chargescript;

import com.epam.sono.business.common.repository.parser.scripting.commontype.AbstractSimpleDataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuilder;

public class DataTypeContext extends AbstractSimpleDataContext implements DataContext {
	private PreBuilder preBuilder = null;
	private PathsAssociations<ExpressionDataType> pathsTypes = null;

	public  DataTypeContext(PreBuilder preBuilder, PathsAssociations<ExpressionDataType> pathTypes) {
		this.preBuilder = preBuilder;
		this.pathsTypes = pathTypes;
	}

	public DataValueHolder getDataValueHolder(String id) throws IllegalArgumentException {
		// Any id starting with "formula." is typed FLOAT without checking which function follows,
		// so "formula.get_field" is FLOAT too.
		if (id.startsWith("formula.")) {
			return new DataTypeHolder(ExpressionDataType.FLOAT);
		}
		PathStructure path = preBuilder.getSimplePathes().getPathById(id);
		// An id the prebuilder does not know yields null rather than a holder.
		if (path == null)
			return null;
		else {
			ExpressionDataType type = pathsTypes.getByPath(path);
			// A known path with no recorded type defaults to STRING.
			return type == null ? new DataTypeHolder(ExpressionDataType.STRING) : new DataTypeHolder(type);
		}
	}
	

	/**
	 * Holder that describes a value's type only.
	 */
	public static class DataTypeHolder implements DataValueHolder {
		private ExpressionDataType valueType;

		public DataTypeHolder(ExpressionDataType valueType) {
			this.valueType = valueType;
		}

		/**
		 * Always null, because this holder carries only the type.
		 */
		public Object getValue() throws NullValueException {
			return null;
		}

		public ExpressionDataType getValueType() {
			return valueType;
		}
	}

}

package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContextProvider;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.ComplexFormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.server.impl.chargescript.DataTypeContext;
import com.epam.sono.business.server.impl.chargescript.DataValueContext;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Is the implementation of PreBuild process. Orchestrates all  logic whith PreBuild.
 */
public class PreBuildWrapper implements DataContextProvider, PathStructureData, 
	PathsAssociations<Object> {
	
	/** Full collection of field paths from all the ChargeScripts those involved in the calculation. */
	private Set<FieldNamePath> fieldSet = null;

	/** Full collection of formula paths from all the ChargeScripts those involved in the calculation. */
	private Set<FormulaPath> formulaSet = null;

	/** Map that associates each path that represents the field of the entity with it's value. */
	private Map<FieldNamePath, String> fieldValueMap = null;
	
	/** Map that associates each path that represents the call 
	 * of function to external data source with it's value. */
	private Map<FormulaPath, Object> formulaValueMap = null;

	/**
	 * Type of each path's value. It is used only to build the type context.
	 */
	private PathsAssociations<ExpressionDataType> types = null;
	
	private PreBuilder preBuilder = null;
	
	/**
	 * Initializes new instance of preconstructor as Wrapper Pattern. 
	 *  
	 * @param <code>fieldSet</code> - Set<FieldNamePath> 
	 * @param <code>formulaSet</code> - Set<FormulaPath>
	 * @param <code>builder</code> - PreBuilder
	 * @param <code>types</code> - PathsAssociations<ExpressionDataType>
	 */
	public PreBuildWrapper(Set<FieldNamePath> fieldSet, Set<FormulaPath> formulaSet,
			PreBuilder builder, PathsAssociations<ExpressionDataType> types) {
		this.fieldSet = fieldSet;
		// The field set is kept as given. The formula set is rebuilt, so this wrapper holds its
		// own ComplexFormulaPath instances rather than the caller's.
		this.formulaSet = copy(formulaSet);	
		this.preBuilder = builder;
		this.types = types;	
	}
	
	/**
	 * Forms and returns the instance of Context class that supplies the information about 
	 * types of the resultive values.
	 *  
	 * @return <code>Context</code> built on the pre builder and the type associations.
	 */
	public DataContext getTypeContext() {
		// A new context is built on every call.
		return new DataTypeContext(preBuilder, types);
	};
	
	/**
	 * Forms and returns the instance of Context class that supplies the information about 
	 * values of the resultive set calculated in background.
	 *  
	 * @return <code>Context</code> where fields and formulas mapped on their <code>Object</code> values.
	 */
	public DataContext getValueContext() {
		// The value context reads values back through this wrapper, which is passed as both of the
		// last two arguments.
		return new DataValueContext(preBuilder, this, this);
	}

	public void setFieldDataMap(Map<FieldNamePath, String> map) {
		this.fieldValueMap = map;
	}
	
	public void setFormulaDataMap(Map<FormulaPath, Object> map) {
		this.formulaValueMap = map;
	}
	
	public Map<FieldNamePath, String> getFieldDataMap() {
		return this.fieldValueMap;
	}

	public Set<FieldNamePath> getStructures() {
		return this.fieldSet;
	}

	public Set<FormulaPath> getFormulas() {
		return this.formulaSet;
	}

	/**
	 * Returns calculated value for certain formula path  instance related to script.   
	 */
	public Object getByPath(PathStructure path) {
		Object result = null;
		// FieldNamePath keys are looked up in the field map and every other path in the formula
		// map. Both maps must be set before this is called. A path with no entry gives null.
		if((path instanceof FieldNamePath))	{
			result = fieldValueMap.get(path);
		} else {
			result = formulaValueMap.get(path);
		}
		return result;
	}
	
	/**
	 * Make the full coppy of the given set of FormulaPaties
	 * 
	 * @param <code>source</code> - Set<FormulaPath> 
	 * 
	 * @return Set<FormulaPath>
	 */
	private Set<FormulaPath> copy(Set<FormulaPath> source) {
		// The result is a HashSet, so equal paths collapse into one. A null source throws
		// NullPointerException in the loop.
		Set<FormulaPath> result = new HashSet<FormulaPath>();
		for (FormulaPath fp : source) {
			if(!(fp instanceof ComplexFormulaPath)) {
				result.add(fp);
			} else {
				ComplexFormulaPath cfp = (ComplexFormulaPath)fp;
				// The duplicate's arguments are cloned as a separate step after clone().
				ComplexFormulaPath duplicate = (ComplexFormulaPath)cfp.clone();
				duplicate.cloneArguments();
				result.add(duplicate);
			}
		}
		return result;
	}
}

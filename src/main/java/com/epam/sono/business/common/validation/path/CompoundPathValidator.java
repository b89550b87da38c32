/*
 * Accepts a path only if every component accepts it, stopping at the first rejection. Components
 * let through paths outside their own prefix, so a prefixed path is judged by its matching
 * validator and an unprefixed one by FullFieldNamePathValidator.
 */
package com.epam.sono.business.common.validation.path;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;

public class CompoundPathValidator implements PathValidator {
	
	private PathValidator[] items;
	
	public CompoundPathValidator(){
		items = new PathValidator[] {
			new PagePathValidator(),
			new RowPathValidator(),
			new CSumPathValidator(),
			new CSumPagePathValidator(),
			new CNdsBaseSumPathValidator(),
			new CExciseBaseSumPathValidator(),
			new FullFieldNamePathValidator(),
			new CSumCheckboxPathValidator()
		};
	}
	
	/**
	 * Uses the given array as it is, in its order.
	 */
	public CompoundPathValidator(PathValidator[] items){
		this.items = items;
	}

	@Override
	public boolean check(String path, Field field, FNO fno) {
		for (PathValidator pv : items)
			if (!pv.check(path, field, fno)) return false;
		return true;
	}
}

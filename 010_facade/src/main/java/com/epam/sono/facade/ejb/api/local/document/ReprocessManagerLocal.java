package com.epam.sono.facade.ejb.api.local.document;

import javax.ejb.Local;

@Local
public interface ReprocessManagerLocal {
	
	public void reprocessDocs(String file);

}

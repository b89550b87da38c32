/*
 * Holds the headers of the forms offered for a new declaration. The generateStubs constructor
 * fills it from the form descriptions returned by the DOM delegate, one header per description
 * with its version converted to a string. The default constructor leaves the list empty.
 */
package com.epam.sono.app.model;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.business.entity.fnodom.description.FNODescription;

import java.util.ArrayList;
import java.util.List;

public class NewDeclarationsListModel {
	
	private FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
	
	private ArrayList<NewDeclHeader> blanks = new ArrayList<NewDeclHeader>();
	
	public NewDeclarationsListModel(){
	}
	
	public NewDeclarationsListModel(boolean generateStubs){
		this();
		generateStubs();
	}
	
	private void generateStubs() {
		List<FNODescription> list = fnoDOMDelegate.getFNODescriptionList(null);
		for (FNODescription fnoDescription : list) {
			String code = fnoDescription.getCode();
			NewDeclHeader header = new NewDeclHeader(
					code, 
					String.valueOf(fnoDescription.getVersion()), 
					fnoDescription.getDescription(),
					fnoDescription.getId());
			blanks.add(header);
		}
		
	}
	

	public int size(){
		return blanks.size();
	}
	
	public NewDeclHeader get(int index){
		return blanks.get(index);
	}

	/**
	 * The live list is returned, so changes made through it affect size and get.
	 */
	public ArrayList<NewDeclHeader> getBlanks() {
		return blanks;
	}

	public void setBlanks(ArrayList<NewDeclHeader> blanks) {
		this.blanks = blanks;
	}
}

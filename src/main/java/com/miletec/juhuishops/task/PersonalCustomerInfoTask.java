/*
 * Holds a PersonalInfoApi passed at construction; doInBackground returns null on both the
 * errorType path and the normal path, so the list result is always null.
 */
package com.miletec.juhuishops.task;

import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.model.PersonalCustomerListModel;

import java.util.List;

public class PersonalCustomerInfoTask extends BaseTask<String, Integer,List<PersonalCustomerListModel>>{

	private PersonalInfoApi mApi;
	public PersonalCustomerInfoTask(UiChange uiChange, PersonalInfoApi mapi) {
		super(uiChange);
		mApi = mapi;
	}

	@Override
	protected List<PersonalCustomerListModel> doInBackground(String... para) {
		if(errorType!=null)
			return null;

		return null;
	}

}

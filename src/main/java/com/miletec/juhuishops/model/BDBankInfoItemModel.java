/*
 * Serializable record for one bank entry, filled field by field by BDBankInfoModel.getBdBankCount,
 * where bank_name is read from the "bank_deposit" key.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class BDBankInfoItemModel implements Serializable{

	private static final long serialVersionUID = -7217222408742817553L;
      public String bank_name;
      public String bank_endno;
      public String bank_no;
      public String reserve_name;
      public String id;
      public String bank_logo;
      public String bank_type;
}

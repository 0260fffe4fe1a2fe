/*
 * Serializable holder for one system message record, with every field, ids and add time included,
 * kept as a string.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class SystemMsgModel implements Serializable{
    private static final long serialVersionUID = 5081802682355886729L;
	 public String sm_id;
	 
	 public String sm_content;
	 
	 public String smt_code; 
	 
	 public String sm_addtime;  
	 
	 public String sm_readids;
	 
	 public String msg_type;
	 
	 public String store_id;
	

}

/*
 * Shows system notices with the chat adapter by first turning each notice into a chat row, before
 * the superclass receives the data.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;

import com.miletec.juhuishops.model.ShMsgInfo;
import com.miletec.juhuishops.model.ShMsgItemModel;
import com.miletec.juhuishops.model.SystemMsgModel;

import java.util.ArrayList;

/**
 * @category 系统消息记录；与聊天记录同一套行（系统发的用 system_message_list 行），故沿用 ChatMessageAdapter。
 * 系统消息接口只填 systemList，这里把每条通知（时间、内容）转成 shitemList 的一行。
 */
public class SystemMessageAdapter extends ChatMessageAdapter {

	public SystemMessageAdapter(Context conn, ShMsgInfo list) {
		super(conn, asRows(list));
	}

	/**
	 * Fills shitemList from systemList only while shitemList is null, so a second call adds
	 * nothing; systemList must then be non-null. Every row gets from "0". The same object is
	 * changed and returned.
	 */
	public static ShMsgInfo asRows(ShMsgInfo list) {
		if (list.shitemList == null) {
			list.shitemList = new ArrayList<ShMsgItemModel>();
			for (SystemMsgModel notice : list.systemList) {
				ShMsgItemModel row = new ShMsgItemModel();
				row.create_time = notice.sm_addtime;
				row.message = notice.sm_content;
				row.from = "0";
				list.shitemList.add(row);
			}
		}
		return list;
	}
}

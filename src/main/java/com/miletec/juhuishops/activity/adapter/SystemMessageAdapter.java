package com.miletec.juhuishops.activity.adapter;

import android.content.Context;

import com.miletec.juhuishops.model.ShMsgInfo;

/**
 * @category 系统消息记录；与聊天记录同一套行（系统发的用 system_message_list 行），故沿用 ChatMessageAdapter。
 */
public class SystemMessageAdapter extends ChatMessageAdapter {

	public SystemMessageAdapter(Context conn, ShMsgInfo list) {
		super(conn, list);
	}
}

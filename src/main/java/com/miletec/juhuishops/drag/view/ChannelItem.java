package com.miletec.juhuishops.drag.view;

import java.io.Serializable;

/**
 * 拖动排序表格里的一项；name 是这张图片的地址。
 */
public class ChannelItem implements Serializable {
	/**
	 * A fixed serial id keeps stored items readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String name;

	public ChannelItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

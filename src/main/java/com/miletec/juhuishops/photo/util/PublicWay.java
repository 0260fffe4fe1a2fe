/*
 * Static shared state: one app-wide activity list and an image count that starts at four.
 */
package com.miletec.juhuishops.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	//全局的activity列表
	public static List<Activity> activityList = new ArrayList<Activity>();
    //图片个数
	public static int num = 4;
}

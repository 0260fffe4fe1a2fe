/*
 * Tracks paging state for list requests: the current page, the page count and the total item
 * count. constructPageBean fills an existing instance from a server reply and derives the page
 * count at ten items per page. getNextPage and getLastPage move the instance itself, while
 * getNextPageBean and getLastPageBean move a copy and leave the source unchanged.
 */
package com.miletec.juhuishops.model;

import android.util.Log;

import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 分頁基類
 */
public class PageBean implements Serializable {

	private static final long serialVersionUID = -1852030944484894502L;
	
	private int current;//當前页
	private int total ;    //總頁數
	/**
	 * Despite the name, this holds the total item count from the reply; the page count is always
	 * derived with a fixed 10 per page.
	 */
	private int size ;    //總條數
	
	public PageBean(){
		this.current=1;
		this.total=1;
		this.size=10;
	}
	
	public PageBean(int current){
		this.current=current;
		this.total=1;
		this.size=10;
	}
	
	public PageBean(int current,int total,int size){
		this.current=current;
		this.total=total;
		this.size=size;
	}
	 /**
	 * 根据服务器返回的json数据构建分页数据
	 */
	public static void constructPageBean(PageBean pageBean,JSONObject json) throws MyException{
		Log.i("pagebeinInfoMsg", ""+json);
		// The key is spelled tatol_nums as sent, and 10 is passed as the fallback value.
		pageBean.size=AppUtil.getJsonIntegerValue(json, "tatol_nums",10);
		Log.i("pageSizeMsg", "size>>"+pageBean.size);
		int total=0;
		// Ceiling division by 10: 25 items gives 25/10 = 2 with remainder 5, so 3 pages; 30 gives
		// exactly 3; 0 gives 0 pages.
		if(pageBean.size%10==0){
			total=pageBean.size/10;
		}else{
			total=pageBean.size/10+1;
		}
		pageBean.total=total;
		Log.i("pageSizeMsg", "total>>"+total);
	    pageBean.current=AppUtil.getJsonIntegerValue(json, "page",1);
	    Log.i("pageSizeMsg", "current>>"+AppUtil.getJsonIntegerValue(json, "page",1));
	}
	
	public boolean isFirstPage() {
		return current <= 1;
	}
	
	public boolean isLastPage() {
		// With total 0 this returns false, so an empty result is not reported as the last page.
		return total > 0 && current >= total;
	}
	
	public int getNextPage() {
		// Because the test is <=, current can go one past total: total 3 with current 3 becomes 4.
		if (current <= total) {
			current++;
		}
		return current;
	}
	
	public int getLastPage() {
		// Because the test is >=1, current 1 becomes 0.
		if (current >=1) {
			current--;
		}
		return current;
	}
	
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getCurrent() {
		return current;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	
	public void setPageBean(PageBean pageBean){
		this.total=pageBean.getTotal();
		this.size=pageBean.getSize();
		this.current=pageBean.getCurrent();
	}
	
	public PageBean(PageBean pageBean){
		this.current=pageBean.getCurrent();
		this.total=pageBean.getTotal();
		this.size=pageBean.getSize();
	}
	
	public static PageBean getNextPageBean(PageBean pageBean){
		// Copies first so the bean passed in keeps its current page.
		PageBean page=new PageBean(pageBean);
		page.getNextPage();
		return page;
	}
	public static PageBean getLastPageBean(PageBean pageBean){
		PageBean page=new PageBean(pageBean);
		page.getLastPage();
		return page;
	}
}

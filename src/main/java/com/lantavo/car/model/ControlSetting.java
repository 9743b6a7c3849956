/*
 * Holds one control setting: ids, title, description, a value list, two integer-keyed maps, a buy
 * URL, and the tbox type. setUpType is the current value and setUpTypeCache a saved copy;
 * isChanged compares the two. printString builds a multi-line text dump of most fields. The class
 * has no other logic and no validation.
 */
package com.lantavo.car.model;

import java.util.List;
import java.util.Map;

public class ControlSetting {
	
	private  String buyUrl;
	/**
	 * This map can be read and written directly as well as through its getter and setter.
	 */
	public  Map<Integer,Integer> controIdMap;
	private Map<Integer,String> controtypeMap;
	private  String desc;
	private  int setUpType;
	private  int setUpTypeCache;
	private  long settingId;
	private  int tboxType;
	private  String title;
	private  int valueID;
	private  List<String> valueList;
	public String getBuyUrl() {
		return buyUrl;
	}
	public Map<Integer, Integer> getControIdMap() {
		return controIdMap;
	}
	public Map<Integer, String> getControtypeMap() {
		return controtypeMap;
	}
	public String getDesc() {
		return desc;
	}
	public int getSetUpType() {
		return setUpType;
	}
	public int getSetUpTypeCache() {
		return setUpTypeCache;
	}
	public long getSettingId() {
		return settingId;
	}
	public int getTboxType() {
		return tboxType;
	}
	public String getTitle() {
		return title;
	}
	public int getValueID() {
		return valueID;
	}
	public List<String> getValueList() {
		return valueList;
	}
	/**
	 * 当前值与缓存值不同时返回 true
	 * */
	public boolean isChanged(){
		// Example: setUpType 2 and setUpTypeCache 1 give true; after setSetUpTypeCache(2) the
		// result is false.
		return this.setUpType!=this.setUpTypeCache;
	}
	public String printString(){
		
		
		// Puts each field on its own line. Both maps print only keys 0 and 1, and a missing key
		// prints "null" because Map.get returns null. A null list or map also prints "null".
		// buyUrl and tboxType are not included.
		return new StringBuffer().append("\nsettingId:"+settingId)
								.append("\ntitle:"+title)
								.append("\ndesc:"+desc)
								.append("\nsetUpType:"+setUpType)
								.append("\nsetUpTypeCache:"+setUpTypeCache)
								.append("\nvalueID:"+valueID)
								.append("\nvalueList :"+(valueList != null?valueList.toString():"null"))
								.append("\ncontrotypeMap 0 :"+(controtypeMap != null?controtypeMap.get(0):"null"))
								.append("\ncontrotypeMap 1 :"+(controtypeMap != null?controtypeMap.get(1):"null"))
								.append("\ncontroIdMap 0 :"+(controIdMap != null?controIdMap.get(0):"null"))
								.append("\ncontroIdMap 1 :"+(controIdMap != null?controIdMap.get(1):"null"))
								.toString();
		
		
		
	}
	public  void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}
	public  void setControIdMap(Map<Integer, Integer> controIdMap) {
		this.controIdMap = controIdMap;
	}
	public  void setControtypeMap(Map<Integer, String> controtypeMap) {
		this.controtypeMap = controtypeMap;
	}
	public  void setDesc(String desc) {
		this.desc = desc;
	}
	public  void setSetUpType(int setUpType) {
		this.setUpType = setUpType;
	}
	public  void setSetUpTypeCache(int setUpTypeCache) {
		this.setUpTypeCache = setUpTypeCache;
	}
	public  void setSettingId(long settingId) {
		this.settingId = settingId;
	}
	public  void setTboxType(int tboxType) {
		this.tboxType = tboxType;
	}
	public  void setTitle(String title) {
		this.title = title;
	}
	public  void setValueID(int valueID) {
		this.valueID = valueID;
	}
	public  void setValueList(List<String> valueList) {
		this.valueList = valueList;
	}
}

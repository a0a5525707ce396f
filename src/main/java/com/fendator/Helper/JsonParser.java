/*
 * Holds one static Gson, built once with a fixed date pattern, that every parse method uses to
 * read a JSON string into the requested VO class. The methods differ only in their target type;
 * DBController calls them and handles their exceptions and null results.
 */
package com.fendator.Helper;

import com.fendator.VOClasses.DailyConsumedenergyReportVO;
import com.fendator.VOClasses.EquipmentListVO;
import com.fendator.VOClasses.EquipmentLogDetailsVO;
import com.fendator.VOClasses.EquipmentSaveDataVO;
import com.fendator.VOClasses.EquipmentTypeListVO;
import com.fendator.VOClasses.LoginVO;
import com.fendator.VOClasses.ResponseVO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonParser {
	/**
	 * In this pattern kk is the hour of day from 1 to 24, so Gson reads and writes Date fields
	 * with 24 for midnight rather than 00, and the pattern has no time zone or fractional seconds.
	 */
	public static Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd'T'kk:mm:ss").create();
	public static LoginVO parseLoginVO(String json, Class<LoginVO> LoginVOClass) {
		return gson.fromJson(json, LoginVOClass);
	}
	public static ResponseVO parseResponseVO(String json, Class<ResponseVO> ResponseVOClass) {
		return gson.fromJson(json, ResponseVOClass);
	}
	public static EquipmentTypeListVO parseEquipmentTypeListVO(String json, Class<EquipmentTypeListVO> EquipmentTypeListVOClass) {
		return gson.fromJson(json, EquipmentTypeListVOClass);
	}
	public static EquipmentListVO parseEquipmentListVO(String json, Class<EquipmentListVO> EquipmentListVOClass) {
		return gson.fromJson(json, EquipmentListVOClass);
	}
	public static EquipmentSaveDataVO parseEquipmentSaveDataVO(String json, Class<EquipmentSaveDataVO> EquipmentSaveDataVOClass) {
		return gson.fromJson(json, EquipmentSaveDataVOClass);
	}
	public static DailyConsumedenergyReportVO parseDailyConsumedenergyReportVO(String json, Class<DailyConsumedenergyReportVO> DailyConsumedenergyReportVOClass) {
		return gson.fromJson(json, DailyConsumedenergyReportVOClass);
	}
	public static EquipmentLogDetailsVO parseEquipmentLogDetailsVO(String json, Class<EquipmentLogDetailsVO> VOClass) {
		return gson.fromJson(json, VOClass);
	}
}

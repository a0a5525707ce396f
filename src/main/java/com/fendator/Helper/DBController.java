/*
 * Turns raw JSON response strings into the app's VO classes by passing them to JsonParser's shared
 * Gson, with one method per response type. Each method starts from a freshly built VO and keeps it
 * when parsing throws JsonParseException. It also swaps a null parse result for another new
 * instance, so callers get an object instead of null. Only the equipment-type list input is
 * reshaped before parsing.
 */
package com.fendator.Helper;

import android.content.Context;

import com.fendator.VOClasses.DailyConsumedenergyReportVO;
import com.fendator.VOClasses.EquipmentListVO;
import com.fendator.VOClasses.EquipmentLogDetailsVO;
import com.fendator.VOClasses.EquipmentSaveDataVO;
import com.fendator.VOClasses.EquipmentTypeListVO;
import com.fendator.VOClasses.LoginVO;
import com.fendator.VOClasses.ResponseVO;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

public class DBController {
	public transient Context context;
	public transient JSONObject bundleObject;
	public DBController(Context c) {
		context = c;
	}
	public LoginVO LoginVO_Response(String JSonresponse) {
		// An empty or non-JSON response gives the empty VO, whose fields are all null.
		LoginVO vO = new LoginVO();
		// A malformed body makes Gson throw JsonSyntaxException, a subclass of JsonParseException,
		// so control lands in the catch and vO keeps the instance built above.
		try {
			vO=JsonParser.parseLoginVO(JSonresponse, LoginVO.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return vO != null ? vO : new LoginVO();
	}
	/**
	 * Same pattern as the login parser: the pre-built instance survives a parse exception, and the
	 * null check covers a null result from fromJson.
	 */
	public ResponseVO GetResponse(String JSonresponse) {
		ResponseVO vO=new ResponseVO();
		try {
			vO=JsonParser.parseResponseVO(JSonresponse, ResponseVO.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return vO != null ? vO : new ResponseVO();
	}
	public EquipmentTypeListVO EquipmentTypeListVOResponse(String JSonresponse) {
		EquipmentTypeListVO vO=new EquipmentTypeListVO();
		// the server returns a bare array, so wrap it in an object under "master"
		String myCustom_JSONResponse= "{\"master\":"+JSonresponse+"}";
		try {
			vO=JsonParser.parseEquipmentTypeListVO(myCustom_JSONResponse, EquipmentTypeListVO.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return vO != null ? vO : new EquipmentTypeListVO();
	}
	public EquipmentListVO EquipmentListVOResponse(String JSonresponse) {
		EquipmentListVO vO=new EquipmentListVO();
		try {
			vO=JsonParser.parseEquipmentListVO(JSonresponse, EquipmentListVO.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return vO != null ? vO : new EquipmentListVO();
	}
	public EquipmentSaveDataVO EquipmentSaveDataVOResponse(String JSonresponse) {
		EquipmentSaveDataVO vO=new EquipmentSaveDataVO();
		try {
			vO=JsonParser.parseEquipmentSaveDataVO(JSonresponse, EquipmentSaveDataVO.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return vO != null ? vO : new EquipmentSaveDataVO();
	}
	public DailyConsumedenergyReportVO DailyConsumedenergyReportVOResponse(String JSonresponse) {
		DailyConsumedenergyReportVO vO=new DailyConsumedenergyReportVO();
		try {
			vO=JsonParser.parseDailyConsumedenergyReportVO(JSonresponse, DailyConsumedenergyReportVO.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return vO != null ? vO : new DailyConsumedenergyReportVO();
	}
	public EquipmentLogDetailsVO EquipmentLogDetailsVOResponse(String JSonresponse) {
		EquipmentLogDetailsVO vO=new EquipmentLogDetailsVO();
		try {
			vO=JsonParser.parseEquipmentLogDetailsVO(JSonresponse, EquipmentLogDetailsVO.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		// Like the others, this returns a non-null VO whose contents depend on which JSON keys
		// matched its fields; Gson skips keys that match nothing.
		return vO != null ? vO : new EquipmentLogDetailsVO();
	}
}

package com.fendator.Helper;

import android.content.Context;

import com.fendator.VOClasses.DailyConsumedenergyReportVO;
import com.fendator.VOClasses.EquipmentListVO;
import com.fendator.VOClasses.EquipmentLogDetailsVO;
import com.fendator.VOClasses.EquipmentSaveDataVO;
import com.fendator.VOClasses.EquipmentTypeListVO;
import com.fendator.VOClasses.LoginVO;
import com.fendator.VOClasses.ResponseVO;

import org.json.JSONObject;

/**
 * Turns response strings into VO objects through JsonParser. The fields are transient, so Java
 * serialization and Gson skip them; context is only stored here.
 */
public class DBController {
	public transient Context context;
	public transient JSONObject bundleObject;
	public DBController(Context c) {
		context = c;
	}
	public LoginVO LoginVO_Response(String JSonresponse) {
		// The new instance is always overwritten by the parse result, so a null or empty response
		// returns null, not an empty VO.
		LoginVO vO = new LoginVO();
		vO=(LoginVO) JsonParser.parseLoginVO(JSonresponse, LoginVO.class);
		return vO;
	}
	public ResponseVO GetResponse(String JSonresponse) {
		ResponseVO vO=new ResponseVO();
		vO=(ResponseVO) JsonParser.parseResponseVO(JSonresponse, ResponseVO.class);
		return vO;
	}
	public EquipmentTypeListVO EquipmentTypeListVOResponse(String JSonresponse) {
		EquipmentTypeListVO vO=new EquipmentTypeListVO();
		// the server returns a bare array, so wrap it in an object under "master"
		String myCustom_JSONResponse= "{\"master\":"+JSonresponse+"}";
		// For example, [{"a":1}] becomes {"master":[{"a":1}]}; a null response becomes
		// {"master":null}.
		vO=(EquipmentTypeListVO) JsonParser.parseEquipmentTypeListVO(myCustom_JSONResponse, EquipmentTypeListVO.class);
		return vO;
	}
	public EquipmentListVO EquipmentListVOResponse(String JSonresponse) {
		EquipmentListVO vO=new EquipmentListVO();
		vO=(EquipmentListVO) JsonParser.parseEquipmentListVO(JSonresponse, EquipmentListVO.class);
		return vO;
	}
	public EquipmentSaveDataVO EquipmentSaveDataVOResponse(String JSonresponse) {
		EquipmentSaveDataVO vO=new EquipmentSaveDataVO();
		vO=(EquipmentSaveDataVO) JsonParser.parseEquipmentSaveDataVO(JSonresponse, EquipmentSaveDataVO.class);
		return vO;
	}
	public DailyConsumedenergyReportVO DailyConsumedenergyReportVOResponse(String JSonresponse) {
		DailyConsumedenergyReportVO vO=new DailyConsumedenergyReportVO();
		vO=(DailyConsumedenergyReportVO) JsonParser.parseDailyConsumedenergyReportVO(JSonresponse, DailyConsumedenergyReportVO.class);
		return vO;
	}
	public EquipmentLogDetailsVO EquipmentLogDetailsVOResponse(String JSonresponse) {
		EquipmentLogDetailsVO vO=new EquipmentLogDetailsVO();
		vO=(EquipmentLogDetailsVO) JsonParser.parseEquipmentLogDetailsVO(JSonresponse, EquipmentLogDetailsVO.class);
		return vO;
	}
}

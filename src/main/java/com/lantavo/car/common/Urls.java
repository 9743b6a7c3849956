/*
 * Holds the client's API endpoint addresses as string constants, each made by joining a base
 * address and a path. Every endpoint but one is built on wwwBaseUrl, and no endpoint here uses
 * devBaseUrl. Each value is a compile-time constant, so Java copies it into every class that reads
 * it. After changing a base or path, recompile those classes, or they keep sending requests to the
 * old address.
 */
package com.lantavo.car.common;

public class Urls {
	
	/**
	 * Only get4SStorePosterPageUrl is built on this base. It holds the same text as wwwBaseUrl, so
	 * both lead to the same server until one of them is edited.
	 */
	public static final String baseUrl = "https://www.api-server.example/MobileClient2/";
	
	/**
	 * No constant here uses this base. Pointing the client at it means changing the base used in
	 * the joins below.
	 */
	public static final String devBaseUrl =  "https://dev.api-server.example/MobileClient2/";
	
	public static final String wwwBaseUrl = "https://www.api-server.example/MobileClient2/";
	
	/**
	 * The path is joined to the base with no separator, so the base must keep its trailing slash.
	 */
	public static final String functionIntroduceUrl = wwwBaseUrl + "functionIntroduce";
	
	/**
	 * The query string is part of the constant, so any further parameters must be joined with "&"
	 * and not a second "?".
	 */
	public static final String valuedAddedLinkType2Url = wwwBaseUrl + "getValuedAddedLink?type=2";
	
	public static final String valuedAddedLinkType3Url = wwwBaseUrl + "getValuedAddedLink?type=3";
	
	public static final String valuedAddedLinkType4Url = wwwBaseUrl + "getValuedAddedLink?type=4";
	
	public static final String getUserVehicleReportUrl = wwwBaseUrl + "getUserVehicleReportV3";
	
	public static final String userLoginUrl = wwwBaseUrl + "userLoginV3";
	
	public static final String userRegUrl = wwwBaseUrl + "userRegV3";
	
	public static final String sendVerifyCodeSmsUrl = wwwBaseUrl + "SendVerifyCodeSMSV3";
	
	public static final String resetPasswordSmsUrl = wwwBaseUrl + "resetPasswordSMSV3";
	
	public static final String checkVinUrl = wwwBaseUrl + "checkVINV3";
	
	public static final String addUserVehicleUrl = wwwBaseUrl + "addUserVehicleV3";
	
	public static final String addVehicleTboxUrl = wwwBaseUrl + "addVehicleTboxV3";
	
	public static final String deleteUserVehicleUrl = wwwBaseUrl + "deleteUserVehicleV3";
	
	public static final String modifyUserNickNameUrl = wwwBaseUrl + "modifyUserNickNameV3";
	
	public static final String modifyPasswordUrl = wwwBaseUrl + "modifyPasswordV3";
	
	public static final String modifyUserHeadImageUrl = wwwBaseUrl + "modifyUserHeadImageV3";
	
	public static final String getTipsListUrl = wwwBaseUrl + "getTipsListV3";
	
	/**
	 * Paths are sent exactly as written, including mixed or lower case like this one. Renaming the
	 * constant leaves the request unchanged, but editing the string changes the endpoint.
	 */
	public static final String getUserGoodsInfoUrl = wwwBaseUrl + "getusergoodsinfov3";
	
	public static final String getCouponUrl = wwwBaseUrl + "getcouponurlV3";
	
	public static final String resetUserGoodUseInfoUrl = wwwBaseUrl + "resetusergooduseinfo";
	
	public static final String getFeedBackListUrl = wwwBaseUrl + "getFeedBackListV3";
	
	public static final String addFeedBackUrl = wwwBaseUrl + "addFeedBackV3";
	
	public static final String getSettingInfoUrl = wwwBaseUrl + "getSettingInfoV3";
	
	/**
	 * Built on baseUrl instead of wwwBaseUrl, so it follows baseUrl if the two bases are ever made
	 * to differ.
	 */
	public static final String get4SStorePosterPageUrl = baseUrl + "get4SStorePosterPage";
	
	public static final String setControlSwitchTermUrl = wwwBaseUrl + "setControlSwitchTermV3";
	
	public static final String getControlSwitchTermUrl = wwwBaseUrl + "getControlSwitchTermV3";
	
	public static final String setAutoLockUrl = wwwBaseUrl + "setAutoLockV3";
	
	public static final String getAutoLockUrl = wwwBaseUrl + "getAutoLockV3";
	
	public static final String uploadPushRegInfoUrl = wwwBaseUrl + "UploadPushRegInfo";
	
	public static final String getVehicleHistoricalTrackUrl = wwwBaseUrl + "getVehicleHistoricalTrackV3";
	
	public static final String getVehicleLocationUrl = wwwBaseUrl + "getVehicleLocationV3";
	
	public static final String getChezhilUrl = wwwBaseUrl + "getChezhilUrlV3";
	
	public static final String getAdListUrl = wwwBaseUrl + "getAdListV3";
	
	public static final String getDriverAdviceUrl = wwwBaseUrl + "getDriverAdviceV3";
	
	public static final String getMonthStatisticsAnalysisUrl = wwwBaseUrl + "getMonthStatisticsAnalysisV3";
	
	public static final String getWeekStatisticsAnalysisUrl = wwwBaseUrl + "getWeekStatisticsAnalysisV3";
	
	public static final String getVehicleComputerUrl = wwwBaseUrl + "getVehicleComputerV3";
	
	public static final String sendControllorderOrderUrl = wwwBaseUrl + "sendControllorderOrderV3";
	
	public static final String getVehicleControlTypeListUrl = wwwBaseUrl + "getVehicleControlTypeListV3";
	
	public static final String getLightTimeUrl = wwwBaseUrl + "getLightTimeV3";
	
	public static final String modifyLightTimeUrl = wwwBaseUrl + "modifyLightTimeV3";
	
	public static final String addVehicleUserConfirmUrl = wwwBaseUrl + "addVehicleUserConfirmV3";
	
	public static final String getWaringDetailUrl = wwwBaseUrl + "getWaringDetailV3";
	
	public static final String getVirtualVehicleStatusUrl = wwwBaseUrl + "getVirtualVehicleStatusV3";
	
	public static final String getOneUserVehicleUrl = wwwBaseUrl + "getOneUserVehicleV3";
	
	public static final String getVehicleDriveStatesUrl = wwwBaseUrl + "getVehicleDriveStatesV3";
	
	public static final String getVehicleStatusUrl = wwwBaseUrl + "getVehicleStatusV3";
	
	public static final String getBoxVersionUrl = wwwBaseUrl + "getBoxVersionV3";
	
	public static final String setGpsStatusUrl = wwwBaseUrl + "setGpsStatusV3";
	
	public static final String modifyVehicleOilUrl = wwwBaseUrl + "modifyVehicleOilV3";
	
	/**
	 * Like a few other paths here, this one has no V3 suffix. The suffix belongs to each path, not
	 * to the base.
	 */
	public static final String jumpCddPlatformUrl = wwwBaseUrl + "JumpCddPlatform";

}

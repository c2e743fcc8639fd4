/*
 * Assigns each request class a fixed integer API id that RequestInfoManager uses in its logs, in
 * HttpCommand.setApiId and in isResponseTooBig. The ids sit in one static HashMap that is filled
 * once, the first time getInstance runs, behind a volatile double-checked singleton; getId then
 * reads that shared map. Changing a number here also changes which replies isResponseTooBig leaves
 * out of the log.
 */
package net.dalnebex.havanacore.request;

import java.util.HashMap;

public class RequestIdMap {

	/**
	 * Keys are exact runtime classes, so a subclass of a registered request is not found and gets
	 * no id.
	 */
	private static HashMap<Class<?>, Integer> idMap = new HashMap<Class<?>, Integer>();

	private static volatile RequestIdMap mRequestIdMap = null;

	private RequestIdMap() {
	}

	/**
	 * Throws IllegalArgumentException for an unregistered class, and for every class if
	 * getInstance has not yet run, because the map is still empty then.
	 */
	public static int getId( RequestBase base ) {
		Integer id = idMap.get( base.getClass() );
		if (id == null)
			throw new IllegalArgumentException(
					"RequestBase class is not registered in the RequestIdMap." );
		return id;
	}

	public static RequestIdMap getInstance() {
		if (mRequestIdMap == null) {
			synchronized (RequestIdMap.class) {
				if (mRequestIdMap == null) {
					mRequestIdMap = new RequestIdMap();
					mRequestIdMap.initIdMap();
				}
			}
		}
		return mRequestIdMap;
	}

	/**
	 * Ids run from 1 to 27 and must stay unique; 3, 7, 14 and 15 are also listed in
	 * RequestInfoManager.isResponseTooBig.
	 */
	private void initIdMap() {
		idMap.put( RequestAdClickInfo.class, 1 );
		idMap.put( RequestAdIdFailInfo.class, 2 );
		idMap.put( RequestAdItemListInfo.class, 3 );
		idMap.put( RequestAdyimStoreEnable.class, 4 );
		idMap.put( RequestFindJoinPath.class, 5 );
		idMap.put( RequestFriendsEnable.class, 6 );
		idMap.put( RequestGetInquiryType.class, 7 );
		idMap.put( RequestGetMyInfo.class, 8 );
		idMap.put( RequestGetTokenKey.class, 9 );
		idMap.put( RequestGetUserTargetInfo.class, 10 );
		idMap.put( RequestGetWithdrawalList.class, 11 );
		idMap.put( RequestGetWithdrawalListComplete.class, 12 );
		idMap.put( RequestInquiry.class, 13 );
		idMap.put( RequestMyPageGetPoints.class, 14 );
		idMap.put( RequestNoticeListInfo.class, 15 );
		idMap.put( RequestPasswordByEmail.class, 16 );
		idMap.put( RequestPrivateInfo.class, 17 );
		idMap.put( RequestPushRegisterInfo.class, 18 );
		idMap.put( RequestSetMyInfo.class, 19 );
		idMap.put( RequestSettingAppVersionInfo.class, 20 );
		idMap.put( RequestSettingPasswordInfo.class, 21 );
		idMap.put( RequestSettingSignoutInfo.class, 22 );
		idMap.put( RequestUndefinedItemClickInfo.class, 23 );
		idMap.put( RequestUserLoginInfo.class, 24 );
		idMap.put( RequestWithdrawalInfo.class, 25 );
		idMap.put( RequestWithdrawalValidateTrueMoney.class, 26 );
		idMap.put( RequestLogUpload.class, 27 );
	}
}

package net.dalnebex.havanacore.request;

/**
 * Results of RequestInfoManager.start. onNeedUpdate is called for ret_cd -9999 instead of
 * onRequestInfoFail.
 */
public interface OnRequestInfoCompleted {
	// base: request object, 가져온 데이터를 처리해야 하므로 전달
	public void onRequestInfoSucess( Object base, Object obj );
	public void onRequestInfoFail( int code, String msg );
	public void onNeedUpdate( int code, String msg );
}

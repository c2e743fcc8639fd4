/*
 * Holds integer result codes as public static constants, with no methods. Remote codes lie between
 * -10001 and 0, with 0 the only non-negative value; local codes use -10002 to -10008 and -20001 to
 * -20003. All values are distinct, so a new code needs an unused number.
 */
package net.dalnebex.havanacore.response;

/**
 * 错误代码
 *
 */
public class ErrorCode {
	public static final int REMOTE_ERR_FAILURE = -1;
	public static final int REMOTE_ERR_INVALID_USER = -2;
	public static final int REMOTE_ERR_INVALID_DEVICE = -3;
	public static final int REMOTE_ERR_OK = 0;




	/**	远程返回错误代码	 */
	
	public static final int REMOTE_ERR_FORCE_UPDATE = -9999;


    /**
     * The space in "- 10001" is only unary minus, so the value is -10001.
     */
    public static final int REMOTE_ERR_EMPTY_RESPONSE 			= - 10001;


	
	/**本地系统错误*/
    public static final int LOCAL_ERR_EXCEPTION = -10002;
    public static final int LOCAL_ERR_UNKNOWN_HOST_EXCEPTION = -10003;
    public static final int LOCAL_ERR_SOCKET_TIMEOUT_EXCEPTION = -10004;
    public static final int LOCAL_ERR_ILLEGAL_STATE_EXCEPTION = -10005;
    public static final int LOCAL_ERR_JSON_SYNTAX_EXCEPTION = -10006;
    public static final int LOCAL_ERR_SOCKET_EXCEPTION = -10007;

    public static final int LOCAL_ERR_EMPTY_USER_CD_EXCEPTION = -10008;



	/**
	 * Action codes step by hundreds from -100 to -700, and the ad codes -710 and -720 sit just
	 * below -700.
	 */
	public static final int REMOTE_ERR_ACTION_FILE_ERROR = -100;
	public static final int REMOTE_ERR_ACTION_REDIS_ERROR = -200;
	public static final int REMOTE_ERR_ACTION_DB_ERROR = -300;
	public static final int REMOTE_ERR_ACTION_PARAM_ERROR = -400;
	public static final int REMOTE_ERR_ACTION_DATA_ERROR = -500;
	public static final int REMOTE_ERR_ACTION_DUPLICATE = -600;
	public static final int REMOTE_ERR_ACTION_AD_EXPIRE = -700;
	public static final int REMOTE_ERR_ACTION_AD_EXHAUST = -710;
	public static final int REMOTE_ERR_ACTION_AD_NO_EXIST = -720;


	public static final int REMOTE_ERR_TRUEMONEY_FAIL = -10;
	

	/** 服务器处于升级模式 */
	public static final int REMOTE_ERR_SERVER_UPGRADE = -8888;


	public static final int LOCAL_ERR_NOT_HTTP_OK_200 = -20001;
	public static final int LOCAL_ERR_INVALID_VIDEO_SIZE = -20002;
	public static final int LOCAL_ERR_UNKNOWN_VIDEO_ERROR = -20003;

}

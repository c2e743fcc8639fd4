/*
 * Receives the outcome of the log-upload request that BugReporter starts, and only writes that
 * outcome to the app log: a debug line on success, and an error line on failure or when an update
 * is required.
 */
package net.dalnebex.havana.bugreport;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havanacore.request.OnRequestInfoCompleted;

class BugReportCallback implements OnRequestInfoCompleted { 
	final BugReporter reporter;
	
	
	BugReportCallback(BugReporter reporter) {
		this.reporter = reporter;
	}
    @Override
    public void onRequestInfoSucess(final Object requestInfo, final Object responseInfo) {
        AppLog.logDebugMessage("sendBugReportFile success");
    }

    @Override
    public void onRequestInfoFail(final int errCode, final String errMsg) {
        AppLog.logErrorMessage("sendBugReportFile onRequestInfoFail errorCode = " + errCode + ", errorMsg = " + errMsg);
    }

    @Override
    public void onNeedUpdate(final int errCode, final String appStorURL) {
        AppLog.logErrorMessage("sendBugReportFile onNeedUpdate errorCode = " + errCode + ", errorMsg = " + appStorURL);
    }
	
}

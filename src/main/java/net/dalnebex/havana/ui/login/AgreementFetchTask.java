/*
 * Downloads the terms page from AdPocketPrefs.termUrl with a GET request on the AsyncTask worker
 * thread. It passes the whole body to the static SettingsAgreementActivity.setHtmlContent. The
 * task returns null, and no result reaches the UI thread.
 */
package net.dalnebex.havana.ui.login;

import android.os.AsyncTask;

import com.sdk.core.common.util.AppLog;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dalnebex.havana.ui.setting.SettingsAgreementActivity;
import net.dalnebex.havanacore.AdPocketPrefs;

class AgreementFetchTask extends AsyncTask<Object, Object, Object> {
    final MainActivity mainActivity;

    AgreementFetchTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        StringBuffer url = new StringBuffer();
        HttpURLConnection urlConnection = null;

        try {
            urlConnection = (HttpURLConnection) ((new URL(AdPocketPrefs.termUrl).openConnection()));
            urlConnection.setRequestMethod("GET");

            InputStream input = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "utf-8"));
            String line = null;

            // readLine strips line terminators, so the lines are joined with nothing between them;
            // for example "<p>a" and "b</p>" become "<p>ab</p>".
            while ((line = reader.readLine()) != null) {
                url.append(line);
            }

            SettingsAgreementActivity.setHtmlContent(url.toString());
            AppLog.logDebug("Success load agreement content.");

        } catch (Exception error) {
            // Every failure lands here, including a bad URL, an I/O error or an error status that
            // makes getInputStream throw. The failure is only logged, setHtmlContent is not
            // called, and nothing is rethrown.
            AppLog.logErrorMessage("Fail to load agreement content :: " + error.toString());
        } finally {
            // urlConnection stays null when openConnection itself failed, so disconnect is called
            // only for a connection that exists.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}

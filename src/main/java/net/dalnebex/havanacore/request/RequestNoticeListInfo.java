/*
 * Holds a single notice_type and points at the fixed get_notice_list path, so the type travels in
 * the body. Its API id 15 keeps successful replies out of the info-level log.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestNoticeListInfo extends RequestBase {
    String notice_type;

    public String getNotice_type() {
        return notice_type;
    }

    @Override
    public String getUrl() {
        StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
        url.append( "/api/etc/get_notice_list" );
        return url.toString();
    }

    public void setNotice_type( String notice_type ) {
        this.notice_type = notice_type;
    }
}

/*
 * Gson model carrying a single id field under the JSON key "id".
 */
package net.dalnebex.havana.ui.home;

import com.google.gson.annotations.SerializedName;

class IdPayload {
    @SerializedName("id")
    String id;
}

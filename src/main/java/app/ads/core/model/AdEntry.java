/*
 * Gson model of one ad entry in the config; its initialisers supply the values for fields the JSON
 * leaves out: -1 for both counts, priority 1, and an empty id and platform. The id field holds the
 * unit ids as a JSON array inside a string. parseIdList decodes it afresh on each call and returns
 * an empty list when the id is null or blank or when decoding fails.
 */
package app.ads.core.model;

import ads.core.AppLog;
import ads.core.StringDecryptor;
import app.ads.config.StringListToken;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 表示单个广告配置
 *
 */
public final class AdEntry {
    @SerializedName("showCount")
    public int showCount = -1;
    @SerializedName("reqCount")
    public int reqCount = -1;
    @SerializedName("id")
    public String adId = "";
    @SerializedName("priority")
    public int priority = 1;
    @SerializedName("type")
    public String type = StringDecryptor.decrypt("");
    @SerializedName("platform")
    public String platform = "";

    public int getShowCount() {
        return showCount;
    }

    public int getReqCount() {
        return reqCount;
    }

    public int getPriority() {
        return priority;
    }

    public String getPlatform() {
        return platform;
    }

    public ArrayList<String> parseIdList() {
        ArrayList<String> idList = new ArrayList<>();
        if (adId != null && !isBlank(adId)) {
            try {
                // For example, an id of ["a","b"] gives a list of two; a bare unit id is not an
                // array, so Gson throws and the empty list is returned.
                idList = new Gson().fromJson(adId, new StringListToken().getType());
            } catch (Throwable t) {
                AppLog.error(StringDecryptor.decrypt(""), t);
            }
        }
        return idList;
    }

    // 为空或仅含空白字符时返回 true
    private static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + showCount +
                StringDecryptor.decrypt("") + reqCount +
                StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("") + priority +
                StringDecryptor.decrypt("") + type +
                StringDecryptor.decrypt("") + platform +
                StringDecryptor.decrypt("");
    }
}

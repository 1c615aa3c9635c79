/*
 * Builds Redis key strings by formatting one integer id into a fixed prefixed template.
 */
package com.lanlevik.web.constant.redis;

public class RedisKeyConst {

    public static final String LIVE_VIEW_RECORD = "ks_web:live:view_record:%d";
    public static final String LIVE_BAN_TALK = "ks_web:live:ban_talk:%d";

    //勾选选项类型
    public static final String LIVE_CHIP_TYPE = "ks_console:live:chip:%d";

    /**
     * For example, uid 42 gives ks_web:live:view_record:42; a negative id keeps its minus sign in
     * the key.
     */
    public static String getLiveViewRecordKey(int uid) {
        return String.format(LIVE_VIEW_RECORD, uid);
    }

    public static String getLiveBanTalkKey(int roomerUid) {
        return String.format(LIVE_BAN_TALK, roomerUid);
    }

    public static String getLiveChipTypeKey(int liveChipType) {
        return String.format(LIVE_CHIP_TYPE, liveChipType);
    }
}

package com.lanlevik.web.service.redis;

import java.util.List;
import java.util.Set;

import redis.clients.jedis.Tuple;

/**
 * List methods are generic: l_range takes the element Class so callers get a List<T> back. Index
 * ranges are inclusive at both ends, as the comments below state.
 */
public interface RedisService {

    /**
     * The timeout is given in whole seconds, as an int.
     */
    void expire(String key, int seconds);

    String get(String key);
    void set(String key, String value);
    void delete(String key);

    /*-------------------- list --------------------*/
    <T> void l_push(String key, List<T> list);

    <T> void r_push(String key, List<T> list);

    /**
     * 获取指定区间内的元素
     * @param key
     * @param start (包含start, index从0开始, -1表示最后一个元素)
     * @param end (包含end)
     * @param clazz
     */
    <T> List<T> l_range(String key, int start, int end, Class<T> clazz);

    /**
     * 只保留在[start,end]区间内的值，其他的删除
     * @param key
     * @param start (包含start)
     * @param end  (包含end，-1表示最后一个元素)
     */
    void l_trim(String key, long start, long end);

    /**
     * The length comes back as a long, while l_range takes int indexes, so elements past
     * Integer.MAX_VALUE cannot be addressed there.
     */
    long l_len(String key);

    /*-------------------- set --------------------*/
    void s_add(String key, String value);
    boolean s_is_member(String key, String value);

    /*------------ hash ------------*/
    void h_set(String key, String field, String value);
    String h_get(String key, String field);

    /*----------------- sorted set --------------------*/
    /**
     * 添加
     * @param key
     * @param score
     * @param value
     */
    void z_add(String key, long score, String value);

    /**
     * 获取指定score下的值（排序好的）
     * @param minScore
     * @param maxScore
     * @param startRank （包含startRank, 从0开始）
     * @param endRank (包含endRank, -1代表最后一个)
     */
    Set<String> z_range_by_score(String key, String minScore, String maxScore, int startRank, int endRank);

    /**
     * 获取指定score下的值（排序好的）
     * @param key
     * @param maxScore (先maxScore)
     * @param minScore (后minScore)
     * @param startRank （包含startRank, 从0开始）
     * @param endRank (包含endRank, -1代表最后一个)
     */
    Set<String> z_rev_range_by_score(String key, String maxScore, String minScore, int startRank, int endRank);

    /**
     * 获取指定score下的相应的值和分数（排序好的）
     * @param key
     * @param maxScore
     * @param minScore
     * @param startRank （包含startRank, 从0开始）
     * @param endRank (包含endRank, -1代表最后一个)
     */
    Set<Tuple> z_rev_range_by_score_with_score(String key, String maxScore, String minScore, int startRank, int endRank);

}

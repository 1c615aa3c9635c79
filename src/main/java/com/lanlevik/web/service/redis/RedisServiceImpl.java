/*
 * Wraps a pooled Jedis client as a RedisService covering strings, lists, sets, hashes and sorted
 * sets. Each public method runs one Redis command through call, which borrows a pooled connection
 * and hands it back afterwards. List values are stored as Gson JSON and decoded into a given
 * class, and sorted-set range queries turn an inclusive end rank into the offset and count Redis
 * expects.
 */
package com.lanlevik.web.service.redis;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.aeonbits.owner.ConfigFactory;

import com.google.gson.Gson;
import com.lanlevik.web.config.RedisConfig;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Tuple;

public class RedisServiceImpl implements RedisService {

    private static final Gson GSON = new Gson();

    private final JedisPool pool;

    /**
     * When all maxActive connections are in use, a borrow waits up to maxWait milliseconds before
     * failing.
     */
    public RedisServiceImpl() {
        RedisConfig config = ConfigFactory.create(RedisConfig.class);
        JedisPoolConfig poolConfig = new JedisPoolConfig();
        poolConfig.setMaxTotal(config.maxActive());
        poolConfig.setMaxIdle(config.maxIdle());
        poolConfig.setMaxWaitMillis(config.maxWait());
        pool = new JedisPool(poolConfig, config.ip(), config.port());
    }

    /**
     * Try-with-resources returns the connection to the pool even when the action throws, and the
     * exception still reaches the caller.
     */
    private <R> R call(Function<Jedis, R> action) {
        try (Jedis jedis = pool.getResource()) {
            return action.apply(jedis);
        }
    }

    /**
     * Turns an inclusive end rank into a LIMIT count, e.g. ranks 1 to 2 give 2 - 1 + 1 = 2, while
     * -1 passes through as a negative count, which Redis reads as every match from the offset on.
     */
    private static int count(int startRank, int endRank) {
        return endRank == -1 ? -1 : endRank - startRank + 1;
    }

    /**
     * Builds the varargs array for the push commands, one JSON string per element in list order.
     */
    private static String[] to_json(List<?> list) { return list.stream().map(GSON::toJson).toArray(String[]::new); }

    public void expire(String key, int seconds) { call(jedis -> jedis.expire(key, seconds)); }
    public String get(String key) { return call(jedis -> jedis.get(key)); }
    public void set(String key, String value) { call(jedis -> jedis.set(key, value)); }
    public void delete(String key) { call(jedis -> jedis.del(key)); }

    /**
     * LPUSH inserts values one at a time at the head, so they end up reversed: pushing [1, 0] onto
     * [2, 3] gives [0, 1, 2, 3].
     */
    public <T> void l_push(String key, List<T> list) { call(jedis -> jedis.lpush(key, to_json(list))); }
    public <T> void r_push(String key, List<T> list) { call(jedis -> jedis.rpush(key, to_json(list))); }

    /**
     * Indexes are inclusive and negative ones count from the tail; decoding into clazz happens
     * after the connection is returned.
     */
    public <T> List<T> l_range(String key, int start, int end, Class<T> clazz) {
        return call(jedis -> jedis.lrange(key, start, end)).stream().map(json -> GSON.fromJson(json, clazz)).collect(Collectors.toList());
    }

    public void l_trim(String key, long start, long end) { call(jedis -> jedis.ltrim(key, start, end)); }
    public long l_len(String key) { return call(jedis -> jedis.llen(key)); }

    public void s_add(String key, String value) { call(jedis -> jedis.sadd(key, value)); }
    public boolean s_is_member(String key, String value) { return call(jedis -> jedis.sismember(key, value)); }

    public void h_set(String key, String field, String value) { call(jedis -> jedis.hset(key, field, value)); }
    public String h_get(String key, String field) { return call(jedis -> jedis.hget(key, field)); }

    public void z_add(String key, long score, String value) { call(jedis -> jedis.zadd(key, score, value)); }

    /**
     * Bounds are passed to Redis as strings, so forms such as -inf or an exclusive (15 work, and
     * the ranks slice the matching members.
     */
    public Set<String> z_range_by_score(String key, String minScore, String maxScore, int startRank, int endRank) {
        return call(jedis -> jedis.zrangeByScore(key, minScore, maxScore, startRank, count(startRank, endRank)));
    }

    /**
     * maxScore comes before minScore, as in ZREVRANGEBYSCORE, and ranks count from the highest
     * score down.
     */
    public Set<String> z_rev_range_by_score(String key, String maxScore, String minScore, int startRank, int endRank) {
        return call(jedis -> jedis.zrevrangeByScore(key, maxScore, minScore, startRank, count(startRank, endRank)));
    }

    public Set<Tuple> z_rev_range_by_score_with_score(String key, String maxScore, String minScore, int startRank, int endRank) {
        return call(jedis -> jedis.zrevrangeByScoreWithScores(key, maxScore, minScore, startRank, count(startRank, endRank)));
    }
}

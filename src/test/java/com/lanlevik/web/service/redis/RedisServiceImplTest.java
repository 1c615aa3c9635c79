/*
 * Runs each RedisService operation against the Redis server named in RedisConfig and checks the
 * results. Each test deletes its keys first, so reruns start from empty keys.
 */
package com.lanlevik.web.service.redis;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.lanlevik.web.constant.redis.RedisKeyConst;

public class RedisServiceImplTest {

    private final RedisService redis = new RedisServiceImpl();

    /**
     * toString prints only uid, so a decoded list reads as [1, 2].
     */
    static class View { int uid; View(int uid) { this.uid = uid; } public String toString() { return "" + uid; } }

    @Test
    public void strings() throws Exception {
        redis.delete("t:s");
        redis.set("t:s", "v");
        assertEquals("v", redis.get("t:s"));
        redis.expire("t:s", 1);
        // Waits just past the one-second expiry so the key is gone.
        Thread.sleep(1100);
        assertNull(redis.get("t:s"));
    }

    @Test
    public void lists() {
        String key = RedisKeyConst.getLiveViewRecordKey(7);
        assertEquals("ks_web:live:view_record:7", key);
        redis.delete(key);
        // Builds [2, 3]; the head push then gives [0, 1, 2, 3], and trimming from index 1 leaves
        // [1, 2, 3].
        redis.r_push(key, Arrays.asList(new View(2), new View(3)));
        redis.l_push(key, Arrays.asList(new View(1), new View(0)));
        redis.l_trim(key, 1, -1);
        assertEquals(3, redis.l_len(key));
        assertEquals("[1, 2]", redis.l_range(key, 0, 1, View.class).toString());
    }

    @Test
    public void sets_and_hashes() {
        redis.delete("t:a");
        redis.delete("t:h");
        redis.s_add("t:a", "a");
        assertTrue(redis.s_is_member("t:a", "a"));
        assertFalse(redis.s_is_member("t:a", "b"));
        redis.h_set("t:h", "f", "v");
        assertEquals("v", redis.h_get("t:h", "f"));
    }

    @Test
    public void sorted_sets() {
        redis.delete("t:z");
        // Gives a to e the scores 10, 20, 30, 40 and 50.
        for (int i = 0; i < 5; i++) redis.z_add("t:z", 10 * i + 10, "abcde".substring(i, i + 1));
        // Scores 15 to 50 match b, c, d and e; ranks 1 to 2 of those are c and d.
        assertEquals("[c, d]", redis.z_range_by_score("t:z", "15", "50", 1, 2).toString());
        // Descending from 30 to 0 yields c, b, a, and end rank -1 keeps all of them.
        assertEquals("[c, b, a]", redis.z_rev_range_by_score("t:z", "30", "0", 0, -1).toString());
        // From 50 down to 20 the matches are e, d, c, b; ranks 1 to 2 are d and c, shown with
        // their scores.
        assertEquals("[[d,40.0], [c,30.0]]", redis.z_rev_range_by_score_with_score("t:z", "50", "20", 1, 2).toString());
    }
}

/*
 * The Owner library maps redis.properties on the classpath onto typed Redis address and limit
 * values.
 */
package com.lanlevik.web.config;

import org.aeonbits.owner.Config;

@Config.Sources({"classpath:properties/redis.properties"})
public interface RedisConfig extends Config {

    public String ip();
    public int port();

    public int maxWait();
    public int maxActive();
    public int maxIdle();
}

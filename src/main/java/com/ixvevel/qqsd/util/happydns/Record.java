package com.ixvevel.qqsd.util.happydns;

/**
 * 一条解析记录: A 记录的 value 为 IP, CNAME 记录的 value 为别名
 */
public final class Record {
    public static final int TYPE_A = 1;
    public static final int TYPE_CNAME = 5;
    public static final int TTL_MIN_SECONDS = 600;

    public final String value;
    public final int type;
    public final int ttl;
    /**
     * 取得记录的时间, 秒
     */
    public final long timeStamp;

    public Record(String value, int type, int ttl, long timeStamp) {
        this.value = value;
        this.type = type;
        this.ttl = ttl < TTL_MIN_SECONDS ? TTL_MIN_SECONDS : ttl;
        this.timeStamp = timeStamp;
    }

    public boolean isA() {
        return type == TYPE_A;
    }

    public boolean isCname() {
        return type == TYPE_CNAME;
    }

    public boolean isExpired() {
        return isExpired(System.currentTimeMillis() / 1000);
    }

    public boolean isExpired(long time) {
        return timeStamp + ttl < time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Record)) return false;
        Record r = (Record) o;
        return value.equals(r.value) && type == r.type && ttl == r.ttl && timeStamp == r.timeStamp;
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + type;
    }
}

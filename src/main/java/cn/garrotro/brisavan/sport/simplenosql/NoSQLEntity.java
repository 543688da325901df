/*
 * Pairs a bucket and an id, both fixed at construction, with a data value that can change; NoSQL
 * saves that data under the id in the bucket's file, and retrieve fills it back in.
 */
package cn.garrotro.brisavan.sport.simplenosql;

/**
 * 一条记录：桶（bucket）里以 id 区分，data 为记录内容
 */
public class NoSQLEntity<T> {
    private final String bucket;
    private final String id;
    /**
     * Null until setData is called.
     */
    private T data;

    public NoSQLEntity(String bucket, String id) {
        this.bucket = bucket;
        this.id = id;
    }

    public String getBucket() {
        return bucket;
    }

    public String getId() {
        return id;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

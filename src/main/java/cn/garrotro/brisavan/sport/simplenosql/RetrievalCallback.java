/*
 * Receives, in a single call, every record a retrieval kept, ordered by id.
 */
package cn.garrotro.brisavan.sport.simplenosql;

import java.util.List;

/**
 * 取记录的结果，没有记录时为空表
 */
public interface RetrievalCallback<T> {
    void retrievedResults(List<NoSQLEntity<T>> entities);
}

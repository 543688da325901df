package cn.garrotro.brisavan.sport.simplenosql;

/**
 * 取记录时的筛选：返回 true 的记录留下
 */
public interface DataFilter<T> {
    boolean isIncluded(NoSQLEntity<T> entity);
}

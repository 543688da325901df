package cn.garrotro.data.mapper;

/**
 * 数据的转化
 * @param <E> 数据实体类
 * @param <D> 需要的实体类
 */
public interface Mapper<E,D> {

    /**
     * Converts a data entity into the model the caller needs.
     */
    D mapFromEntity(E e);

    /**
     * The reverse of mapFromEntity.
     */
    E mapToEntity(D d);
}

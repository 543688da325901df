/*
 * Wraps hot search keywords, given as plain strings, into SearchHotKey view objects, either singly
 * or as a list; the list method reuses the single mapping.
 */
package cn.garrotro.data.mapper.circle;

import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.SearchHotKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜列表映射关系
 */

public class HotSearchKeyMapper implements Mapper<String,SearchHotKey>{

    public List<SearchHotKey> mapFromEntitys(List<String> strings){
        List<SearchHotKey> results = new ArrayList<>();
        // A null list yields an empty result, and output order follows the input.
        if(strings != null){
            for (int i = 0; i < strings.size(); i++) {
                String string = strings.get(i);
                results.add(mapFromEntity(string));
            }
        }
        return results;
    }
    @Override
    public SearchHotKey mapFromEntity(String entity) {
        return new SearchHotKey(entity);
    }

    @Override
    public String mapToEntity(SearchHotKey entity) {
        return null;
    }
}

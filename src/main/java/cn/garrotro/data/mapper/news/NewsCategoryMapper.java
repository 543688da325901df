/*
 * Converts a list of news category entities into a list of NewsCategorysVo, copying only id and
 * title for each and keeping the source order. A null input list gives an empty list, never null.
 */
package cn.garrotro.data.mapper.news;

import cn.garrotro.data.entity.news.NewsCategorysEntity;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.news.NewsCategorysVo;

import java.util.ArrayList;
import java.util.List;

public class NewsCategoryMapper implements Mapper<List<NewsCategorysEntity>, List<NewsCategorysVo>> {
    @Override
    public List<NewsCategorysVo> mapFromEntity(List<NewsCategorysEntity> entitys) {
        ArrayList<NewsCategorysVo> list = new ArrayList<>();
        if (null == entitys) return list;

        for (int i = 0; i < entitys.size(); i++) {
            NewsCategorysEntity entity = entitys.get(i);
            NewsCategorysVo vo = new NewsCategorysVo();
            vo.id = entity.getId();
            vo.title = entity.getTitle();
            list.add(vo);
        }

        return list;
    }

    @Override
    public List<NewsCategorysEntity> mapToEntity(List<NewsCategorysVo> newsCategorysVos) {
        return null;
    }
}

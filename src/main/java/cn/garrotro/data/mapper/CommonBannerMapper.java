/*
 * Turns banner entities into CommonBannerListVO objects by passing five of each entity's values to
 * the VO constructor. mapListEntity applies this to a whole list, and the reverse mapping returns
 * null.
 */
package cn.garrotro.data.mapper;

import cn.garrotro.data.entity.HomeBannerBean;
import cn.garrotro.domain.model.CommonBannerListVO;

import java.util.ArrayList;
import java.util.List;

public class CommonBannerMapper implements Mapper<HomeBannerBean, CommonBannerListVO> {

    /**
     * The output keeps the input's order and size. A null list throws NullPointerException at
     * list.size().
     */
    public List<CommonBannerListVO> mapListEntity(List<HomeBannerBean> list){
        List<CommonBannerListVO> commonBannerListVOList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            commonBannerListVOList.add(mapFromEntity(list.get(i)));
        }
        return commonBannerListVOList;
    }

    @Override
    public CommonBannerListVO mapFromEntity(HomeBannerBean bean) {
        // The arguments must follow the constructor's parameter order: image, id, child type, jump
        // type, url.
        CommonBannerListVO bannerListVO = new CommonBannerListVO(
                bean.getImage(),
                bean.getId(),
                bean.getChild_type(),
                bean.getJump_type(),
                bean.getUrl()
        );
        return bannerListVO;
    }

    @Override
    public HomeBannerBean mapToEntity(CommonBannerListVO vo) {
        return null;
    }


}

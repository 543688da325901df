/*
 * Flattens discovery categories and their circles into one view object made of a category list and
 * one flat circle list. The circle list holds every category's circles in order. Each category
 * records where its circles start in that flat list, and each circle's creation time is formatted
 * as a year-month-day string. A second method formats a bare circle list the same way, without
 * categories.
 */
package cn.garrotro.data.mapper.circle;

import cn.garrotro.data.entity.circle.DiscoveryCircle;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.CircleCategory;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.model.circle.DiscoverCircleVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发现的圈子列表
 */

public class DiscoverCirclesVoMapper implements Mapper<List<DiscoveryCircle>,DiscoverCircleVO>{

    @Override
    public DiscoverCircleVO mapFromEntity(List<DiscoveryCircle> entity) {
        List<CircleCategory> categories = new ArrayList<>();
        List<CircleVO> vos = new ArrayList<>();
        for(int i=0; i < entity.size(); i++){
            DiscoveryCircle discoveryCircle = entity.get(i);
            List<DiscoveryCircle.SocialiseListBean> beans = discoveryCircle.getSocialiseList();
            // The flat list's size before this category's circles are added becomes the category's
            // start index. For example, with 3 circles in the first category, the first category
            // gets 0 and the second gets 3.
            int height = vos.size();
            categories.add(new CircleCategory(discoveryCircle.getId(),
                    discoveryCircle.getTypeName(),
                    height ));
            // A category with an empty circle list is still added, and its start index equals the
            // next category's.
            for(int j=0; j<beans.size(); j++){
                DiscoveryCircle.SocialiseListBean bean = beans.get(j);
                CircleVO circle = null;
                long creatTime = bean.getCreateTime();
                Date date=new Date(creatTime);
                // The deprecated Date getters use the default time zone; getYear() counts from
                // 1900 and getMonth() from 0. Month index 2 therefore becomes 03-, while getDate()
                // is left unpadded, so day 5 gives 5 rather than 05.
                String year = (date.getYear() + 1900) + "-";
                String month = (date.getMonth() + 1 < 10)?
                        "0" + (date.getMonth() + 1) + "-" : (date.getMonth() + 1) + "-";
                String day = date.getDate() + "";
                // The follow flag is true only when getIfAttentions() equals 1. This constructor
                // also receives the operate-attention value, which the category-free method below
                // does not pass.
                circle = new CircleVO(bean.getId(),
                        bean.getSocialiseName(),
                        bean.getIntroduction(),
                        bean.getIfAttentions() == 1,
                        bean.getArticleSum(),
                        bean.getPicture(),
                        year+month+day,
                        bean.getOperateAttentions());
                vos.add(circle);
            }
        }
        return new DiscoverCircleVO(categories,vos);
    }

    /**
     * 只列出圈子，不带分类
     */
    public List<CircleVO> mapFromSocialiseListBean(List<DiscoveryCircle.SocialiseListBean> socialiseListBeen){
        List<CircleVO> circleVOs = new ArrayList<>();
        for (int i = 0; i < socialiseListBeen.size(); i++) {
            CircleVO circleVO = null;
            DiscoveryCircle.SocialiseListBean socialiseListBean = socialiseListBeen.get(i);
            long creatTime = socialiseListBean.getCreateTime();
            Date date=new Date(creatTime);
            String year = (date.getYear() + 1900) + "-";
            String month = (date.getMonth() + 1 < 10)?
                    "0" + (date.getMonth() + 1) + "-" : (date.getMonth() + 1) + "-";
            String day = date.getDate() + "";
            // Same date formatting and follow-flag rule as above, but this constructor takes no
            // operate-attention value.
            circleVO = new CircleVO(socialiseListBean.getId(),
                    socialiseListBean.getSocialiseName(),
                    socialiseListBean.getIntroduction(),
                    socialiseListBean.getIfAttentions() == 1,
                    socialiseListBean.getArticleSum(),
                    socialiseListBean.getPicture(),
                    year+month+day);
            circleVOs.add(circleVO);
        }
        return circleVOs;
    }


    @Override
    public List<DiscoveryCircle> mapToEntity(DiscoverCircleVO entity) {
        return null;
    }
}

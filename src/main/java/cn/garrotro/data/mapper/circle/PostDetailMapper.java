/*
 * Turns a post-detail entity from the data layer into the PostDetailVO shown on screen, copying
 * author, circle, counter and flag fields one to one. Integer flags from the entity become
 * booleans by comparing them with 1. For posts that are not web type, the content string is also
 * parsed as a JSON array of content blocks. The first picture block in that array supplies
 * contentPic.
 */
package cn.garrotro.data.mapper.circle;

import android.text.TextUtils;

import cn.garrotro.data.entity.circle.PostDetailEntity;
import cn.garrotro.data.mapper.Mapper;
import cn.garrotro.domain.model.circle.PostContentVO;
import cn.garrotro.domain.model.circle.PostDetailVO;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class PostDetailMapper implements Mapper<PostDetailEntity, PostDetailVO> {

    @Override
    public PostDetailVO mapFromEntity(PostDetailEntity entity) {
        PostDetailVO postDetailVO = new PostDetailVO();
        postDetailVO.title = entity.getTitile();
        postDetailVO.profileId = entity.getProfileId();
        postDetailVO.id = entity.getId();
        // Only the value 1 means collected; 0 or any other value gives false, and the same rule
        // holds for the other == 1 flags below.
        postDetailVO.isCollected = entity.getIfCollect() == 1; // 是否收藏
        postDetailVO.userName = entity.getProfileNickname();
        postDetailVO.headPic = entity.getProfileHeadpic();
        postDetailVO.time = entity.getCreateTime();
        postDetailVO.isFocused = entity.getFollowerRelational();
        postDetailVO.content = entity.getContent();
        postDetailVO.commentCount = entity.getReplyNum();
        postDetailVO.likeCount = entity.getFabulous();
        postDetailVO.isLike = entity.getIfFabulous() == 1; // 是否点赞
        postDetailVO.circleName = entity.getSocialiseName();
        postDetailVO.circlePic = entity.getSocialisePicture();
        postDetailVO.circleID = entity.getSocialiseId();
        postDetailVO.isOneSelf = entity.getOneself() == 1; // 是否是自己的动态
        // Must be set before the try block, since it decides whether content is read as JSON
        // blocks or left as raw web content.
        postDetailVO.isWebType = entity.getArticleType() == 1; // 是否为web类型
        postDetailVO.displayPic = entity.getDisplayPic();
        try {
            if (!postDetailVO.isWebType) {
                // A null content, or one that is not a JSON array, throws here; the catch below
                // swallows it, leaving postContentVOS unset and the raw content still in place.
                JsonArray array = new JsonParser().parse(postDetailVO.content).getAsJsonArray();
                Gson gson = new Gson();

                ArrayList<PostContentVO> postContentVOS = new ArrayList<>();
                for (JsonElement object : array) {
                    PostContentVO postContentVO = gson.fromJson(object, PostContentVO.class);
                    postContentVOS.add(postContentVO);
                    // Only a type 1 block found while contentPic is still empty fills it; with
                    // block types 0, 1, 1 the second block's contnet is taken and the third is
                    // ignored.
                    if (postContentVO.type == 1 && TextUtils.isEmpty(postDetailVO.contentPic)) {// 内容里面的图片
                        postDetailVO.contentPic = postContentVO.contnet;
                    }
                }
                // Assigned only after every element has parsed, so a failure partway leaves
                // postContentVOS unassigned, though contentPic may already be set.
                postDetailVO.postContentVOS = postContentVOS;
            }
        } catch (Exception e) {
            // 内容无法解析为JSON数组时忽略
        }
        return postDetailVO;
    }

    @Override
    public PostDetailEntity mapToEntity(PostDetailVO vo) {
        return null;
    }
}

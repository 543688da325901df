/*
 * Parses the question-task reply from ConfigURLManager.QUESTIONTASK_DETAIL, whose body is an array
 * of topics, into QuestionTaskDetail objects and hands the list to onCallBack. Each topic holds
 * its answer items as QuestionTaskItem objects, and topics and items keep their array order.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQuestionTaskDetailAdapter extends BaseDomAdapter{

	public GetQuestionTaskDetailAdapter(Context context) {
		super(context, ConfigURLManager.QUESTIONTASK_DETAIL);
	}

	@Override
	protected void onRequestSussece(int action, int requestId,
			ComveePacket packet) throws Exception {
		List<QuestionTaskDetail> item = new ArrayList<QuestionTaskDetail>();
		// Unlike the other adapters, the body is read as an array, not an object, and it must be
		// present.
		JSONArray array = packet.optJSONArray("body");
		for (int i = 0; i < array.length(); i++) {
			JSONObject bodyobject = array.getJSONObject(i);
			QuestionTaskDetail detail = new QuestionTaskDetail();
			detail.setHasGoto(bodyobject.optInt("hasGoto"));
			detail.setTitleBar(bodyobject.optString("titleBar"));
			detail.setTopicID(bodyobject.optString("topicID"));
			detail.setTopicIcon(bodyobject.optString("topicIcon"));
			detail.setTopicKeyword(bodyobject.optString("topicKeyword"));
			detail.setTopicSeq(bodyobject.optInt("topicSeq"));
			detail.setTopicTitle(bodyobject.optString("topicTitle"));
			detail.setTopicType(bodyobject.optString("topicType"));
			List<QuestionTaskItem> topicItems = new ArrayList<QuestionTaskItem>();
			// Every topic needs a topicItems array; an empty one gives the topic an empty item
			// list.
			JSONArray topicItemsarray = bodyobject.optJSONArray("topicItems");
			for (int j = 0; j < topicItemsarray.length(); j++) {
				JSONObject topicItemsobject = topicItemsarray.getJSONObject(j);
				QuestionTaskItem topicItemsDetail = new QuestionTaskItem();
				// All item fields are stored as strings, including the sequence, min, max and
				// default values; only hasGoto is read as an int.
				topicItemsDetail.setDefaultValue(topicItemsobject.optString("defaultValue"));
				topicItemsDetail.setHasGoto(topicItemsobject.optInt("hasGoto"));
				topicItemsDetail.setIfFloat(topicItemsobject.optString("ifFloat"));
				topicItemsDetail.setItemID(topicItemsobject.optString("itemID"));
				topicItemsDetail.setItemSeq(topicItemsobject.optString("itemSeq"));
				topicItemsDetail.setItemTitle(topicItemsobject.optString("itemTitle"));
				topicItemsDetail.setItemUnit(topicItemsobject.optString("itemUnit"));
				topicItemsDetail.setItemValue(topicItemsobject.optString("itemValue"));
				topicItemsDetail.setMaxValue(topicItemsobject.optString("maxValue"));
				topicItemsDetail.setMinValue(topicItemsobject.optString("minValue"));
				topicItems.add(topicItemsDetail);
			}
			detail.setTopicItems(topicItems);
			item.add(detail);
		}
		onCallBack(action, requestId, item);
	}

}

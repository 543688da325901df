/*
 * Requests sport task details through BaseDomAdapter and, on success, reads the packet's body into
 * a description, a title, a title bar text, a list of strings and an optional linked task, then
 * passes all five to the callback.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportTaskInfoAdapter extends BaseDomAdapter {
    public SportTaskInfoAdapter(Context context) {
        super(context, ConfigURLManager.SPORT_TASK_INFO);
    }

    @Override
    protected void onRequestSussece(int requestType, int token, ComveePacket comveePacket) throws Exception {
        //body
        JSONObject body = comveePacket.optJSONObject("body");
        // If the packet has no body object, every value handed to the callback stays null.
        String desc = null,title= null,titlebar = null;
        ArrayList<String> item_list = null;
        TaskInfo linktask = null;
        if(body != null){
            // optString gives an empty string for a missing key, so with a body present these
            // three fields are never null.
            desc = body.optString("desc");
            title = body.optString("title");
            titlebar = body.optString("titlebar");

            JSONArray listItem = body.optJSONArray("list");
            // A missing or empty array leaves item_list null rather than an empty list, so the
            // callback has to check for null.
            if(listItem != null && listItem.length() > 0){
                item_list = new ArrayList<>();
                for(int i = 0;i < listItem.length();i++){
                    // Null is the fallback for an entry that cannot be read, so each array
                    // position still adds one element.
                    item_list.add(listItem.optString(i,null));
                }
            }

            JSONObject json_link_task = body.optJSONObject("linkTask");
            if(json_link_task != null){
                linktask = new TaskInfo();

                linktask.setSubTitle(json_link_task.optString("subTitle"));
                linktask.setTaskCode(json_link_task.optString("taskCode"));
                linktask.setTaskID(json_link_task.optString("taskID"));
                linktask.setTaskIcon(json_link_task.optString("taskIcon"));
                linktask.setTaskNew(json_link_task.optString("taskNew"));
                linktask.setTaskRelation(json_link_task.optString("taskRelation"));
                // optInt gives 0 for a missing or non-numeric value, and a task status of 0 is the
                // unfinished case on the record result page.
                linktask.setTaskSeq(json_link_task.optInt("taskSeq"));
                linktask.setTaskStatus(json_link_task.optInt("taskStatus"));
                linktask.setTaskTime(json_link_task.optString("taskTime"));
                linktask.setTitle(json_link_task.optString("title"));
                linktask.setTotal(json_link_task.optInt("total"));
                linktask.setType(json_link_task.optInt("type"));
            }

        }


        onCallBack(requestType,token,desc,title,titlebar,item_list,linktask);
    }
}

/*
 * Turns a successful machine-list response into a list of MachineInfo objects and passes it,
 * together with a URL string from the same body, to onCallBack. The constructor binds the adapter
 * to the LOAD_MACHINE endpoint.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadMachineAdapter extends BaseDomAdapter {

    public LoadMachineAdapter(Context context) {
        super(context, ConfigURLManager.LOAD_MACHINE);
    }

    @Override
    protected void onRequestSussece(int reqeusKey, int callBackKey, ComveePacket packet) throws Exception {

        List<MachineInfo> machineInfos = new ArrayList<>();
        // Both getters throw if body or list is missing, and the exception leaves through the
        // throws clause, so no callback is made.
        JSONArray jsonArray = packet.getJSONObject("body").getJSONArray("list");

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            MachineInfo machineInfo = new MachineInfo();
            // Absent fields become empty strings, not null.
            machineInfo.insertDt = jsonObject.optString("insert_dt");
            machineInfo.machineId = jsonObject.optString("machine_id");
            machineInfo.machineType = jsonObject.optString("machine_type");
            machineInfo.memberId = jsonObject.optString("member_id");
            machineInfos.add(machineInfo);
        }
        // The URL falls back to an empty string when the body has none.
        onCallBack(reqeusKey, callBackKey, machineInfos, packet.getJSONObject("body").optString("url", ""));


    }
}

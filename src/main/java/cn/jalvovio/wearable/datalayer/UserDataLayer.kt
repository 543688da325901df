/*
 * Sets up a message exchange between paired nodes. A requester sends on PATH_USER_REQUEST_MSG, and
 * onUserMessage hands the sender's node ID to a callback. The answering side replies with
 * notifiyUserDataChange, which sends JSON on PATH_USER_INFO. onUserResponseMessage parses that
 * JSON back into UserData.
 */
package cn.jalvovio.wearable.datalayer

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.ExecutionException
import org.json.JSONException
import org.json.JSONObject

const val KEY_INFO = "user_info_key"

const val PATH_USER_REQUEST_MSG = "/user_request_msg"

const val PATH_USER_INFO = "/user_info_response"

const val TAG_UserDataLayer = "UserDataLayer"

/**
 * Waits synchronously for the connected-node list and returns the node IDs in a HashSet, so
 * duplicates are dropped. Tasks.await must not run on the main thread.
 */
fun getConnectedNodeIds(context: Context): Collection<String> {
    val results = HashSet<String>()
    val nodeClient = Wearable.getNodeClient(context)

    val nodes = nodeClient.connectedNodes

    try {
        val nodesAsString = Tasks.await(nodes)
        for (node in nodesAsString) {
            results.add(node.id)
        }
    } catch (exception: ExecutionException) {
    } catch (exception: InterruptedException) {
    }
    return results
}

fun notifiyUserDataChange(
    nodeId: String,
    profileID: Long,
    mgid: String,
    mappid: String,
    mPlat: Int,
    mToken: String,
    applicationContext: Context
) {
    // These JSON keys must match the ones read in onUserResponseMessage. Otherwise its getLong,
    // getString and getInt calls throw JSONException.
    val response = JSONObject()
        .put("profileID", profileID)
        .put("mgid", mgid)
        .put("mappid", mappid)
        .put("mPlat", mPlat)
        .put("mToken", mToken)
    // notify
    val sendMessageTask =
        Wearable.getMessageClient(applicationContext)
            .sendMessage(nodeId, PATH_USER_INFO, response.toString().toByteArray())
    // The send does not block the caller. Its result is only logged.
    sendMessageTask.addOnCompleteListener { t ->
        if (t.isSuccessful) {
            Log.d("zzzsendMessageTask", "Message sent successfully")
        } else {
            Log.d("zzzsendMessageTask", "Message failed.")
        }
    }
}


fun onUserMessage(messageEvent: MessageEvent,func: ((nodeId:String)->Unit)?) {

    val nodeId = messageEvent.getSourceNodeId()
    // Only the path is checked. If the callback is null, a request is simply ignored.
    if (messageEvent.path == PATH_USER_REQUEST_MSG) {
        func?.invoke(nodeId)
    }
}

@Throws(JSONException::class)
fun onUserResponseMessage(messageEvent: MessageEvent?, f:(data:UserData)->Unit?) {
    if (messageEvent != null && messageEvent.path == PATH_USER_INFO) {
        // The bytes are decoded with the platform default charset. notifiyUserDataChange encodes
        // them with the same default.
        val json = String(messageEvent.data)
        val response = JSONObject(json)
        val profileID = response.getLong("profileID")
        val mgid = response.getString("mgid")
        val mappid = response.getString("mappid")
        val mPlat = response.getInt("mPlat")
        val mToken = response.getString("mToken")
        val data = UserData(profileID, mgid, mappid, mPlat, mToken)
        f.invoke(data)
    }
}

/**
 * The context becomes params[0] in doInBackground.
 */
fun sendRequestUserInfomsg(context: Context) {
    RequestUserinfoTask().execute(context)
}

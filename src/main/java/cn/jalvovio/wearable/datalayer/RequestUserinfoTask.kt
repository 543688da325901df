/*
 * Asks every connected Wear OS node for user info by sending a message on the user-request path
 * from a background thread. It waits for each send to finish before moving to the next node.
 */
package cn.jalvovio.wearable.datalayer

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.ExecutionException

class RequestUserinfoTask : AsyncTask<Context, Void?, Void?>() {

    override fun doInBackground(vararg params: Context): Void? {
        // The same Context is used both to find the nodes and to get the message client. This call
        // blocks, which is fine because doInBackground runs off the main thread.
        val connectedNodeIds : Collection<String> = getConnectedNodeIds(params[0])
        for (connectedNodeId in connectedNodeIds) {
            val messageTask = Wearable.getMessageClient(params[0])
                .sendMessage(
                    connectedNodeId, PATH_USER_REQUEST_MSG,
                    Math.random().toString().toByteArray()
                )
            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                val result = Tasks.await(messageTask)
                Log.d(TAG_UserDataLayer, "Message sent: $result")
            } catch (exception: ExecutionException) {
                Log.d(TAG_UserDataLayer, "Task failed: $exception")
            } catch (exception: InterruptedException) {
                Log.d(TAG_UserDataLayer, "Interrupt occurred: $exception")
            }
        }
        return null
    }
}

/*
 * Reads the bundled raw city JSON on a background thread and parses it with Gson into CityData.
 * The callback receives it in onPostExecute on the main thread. If the file reads as empty, the
 * callback gets null.
 */
package com.galmenix.android.sdk.medicine.address.viewModel

import android.content.Context
import android.content.res.Resources
import android.os.AsyncTask
import android.text.TextUtils

import com.google.gson.Gson
import com.galmenix.android.sdk.medicine.utils.BundleFile
import com.galmenix.app.patient.module.address.data.CityData
import com.galmenix.sdk.hhmedicinesdk.R
import com.orhanobut.logger.Logger

class CityParser(
    context: Context,
    private val callback: (CityData?) -> Unit
) : AsyncTask<Void, Int, Int>() {
    private var result: CityData? = null
    /**
     * Only the Resources are kept, not the Context itself.
     */
    private var resource: Resources = context.resources

    override fun doInBackground(vararg params: Void?): Int {
        val data = BundleFile.readFile(resource, R.raw.hh_city)
        if (!TextUtils.isEmpty(data)) {
            result = Gson().fromJson(data, CityData::class.java)
        }
        Logger.e("doInBg")
        return 1
    }

    /**
     * The parameter is the fixed Int from doInBackground; this.result is the parsed data.
     */
    override fun onPostExecute(result: Int?) {
        super.onPostExecute(result)
        callback(this.result)
    }
}

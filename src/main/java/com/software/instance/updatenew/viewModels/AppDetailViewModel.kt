/*
 * Bridges a CategoryRepo to the UI and checks installed apps for newer versions over HTTP.
 * Repository loads run on fire-and-forget GlobalScope coroutines, and the view model's LiveData
 * fields are pointed at the repo's own LiveData. requestUpdateInfo sends one GET per package, and
 * UpdateResponseHandler compares the remote version with the installed one. The handler posts
 * results to updatedatamodel on the UI thread. count, pmAppName and appNameList are shared by
 * every handler of one view model, so they track progress and duplicate names across all requests
 * of a check.
 */
package com.software.instance.updatenew.viewModels

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestHandle
import com.loopj.android.http.SyncHttpClient
import com.software.instance.updatenew.main.home.AppDetail
import com.software.instance.updatenew.main.home.AppItem
import com.software.instance.updatenew.main.home.UpdateItem
import com.software.instance.updatenew.repository.CategoryRepo
import com.software.instance.updatenew.utils.AppUtil
import cz.msebera.android.httpclient.Header
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class AppDetailViewModel(private val categoryRepo: CategoryRepo) : ViewModel() {
    /**
     * Carries real update items as well as the "Complete", "error" and "No Data" markers, which
     * observers tell apart by the item's first field.
     */
    var updatedatamodel: MutableLiveData<UpdateItem> = MutableLiveData()
    /**
     * 20 * 1000 = 20000 milliseconds for the HTTP client timeout.
     */
    val DEFAULT_TIMEOUT = 20 * 1000
    /**
     * A system property of this name overrides the default. The package name is appended directly,
     * so the value must end where the package parameter begins.
     */
    var baseUrl = System.getProperty("updatenew.update.url", "https://updates.example/apis/software_updates/get_android_app_version.php?package=")
    var pmAppName: String = ""
    /**
     * Every name already posted; checked before posting so one app name is reported once per view
     * model.
     */
    var appNameList = ArrayList<String>()
    var count:Int = 0
    /**
     * Placeholders until getData, getDataDownload or insertUsageData reassigns them; observe only
     * after that call, since observers of the old object see nothing new.
     */
    var allAppDetails: LiveData<List<AppDetail>> = MutableLiveData()
    var allAppDetailsDownload: LiveData<List<AppDetail>> = MutableLiveData()
    var usagedata: LiveData<List<AppItem>> = MutableLiveData()

    fun insertData(context: Context, type: Int) {
        GlobalScope.launch {
            categoryRepo.InsertData(context,type)
        }
    }
    /**
     * Returns the launched Job, unlike insertData, which returns Unit.
     */
    fun insertDataDownload(context: Context, type: Int) = GlobalScope.launch {
        categoryRepo.InsertDownloaded(context,type)
    }

    /**
     * SyncHttpClient runs the request and the handler callbacks on the calling thread, so this
     * must be called off the main thread. Each call builds a fresh client.
     */
    fun requestUpdateInfo(context: Activity, packageName: String, appItem: AppDetail): RequestHandle? {
        val client = SyncHttpClient()
        client.setTimeout(DEFAULT_TIMEOUT)
        return client.get(context, "$baseUrl$packageName", UpdateResponseHandler(context, appItem))
    }
    fun getData() {
        GlobalScope.launch {
            categoryRepo.getresponse()
        }
        // Assigned without waiting for getresponse, so observers receive whatever the repo later
        // sets on packageList.
        allAppDetails = categoryRepo.packageList
    }
    fun getDataDownload() {
        allAppDetailsDownload = categoryRepo.packageListdownload
        GlobalScope.launch {
            categoryRepo.getresponseDownload()
            // Runs only after getresponseDownload returns, so the size reflects that call.
            Log.e("####$", "----arraysize--34--" +  categoryRepo.packageListdownload.value?.size)
        }
    }
    fun insertUsageData(
        context: Context,
        type: Int,
        sort: Int,
        offset: Int
    ) {
        GlobalScope.launch {
            categoryRepo.InsertUsagedata(context, type, sort, offset)
        }
        // Same pattern as getData; sort and offset are passed through unchanged.
        usagedata = categoryRepo.usemutablelist
    }


    inner class UpdateResponseHandler(var activity: Activity, var appItem: AppDetail) : AsyncHttpResponseHandler() {

        override fun onSuccess(statusCode: Int, headers: Array<Header?>?, responseBody: ByteArray?) {
            try {
                count += 1
                // A null body throws here and is caught by the Exception branch, after count has
                // already been increased.
                val rawResponse = String(responseBody!!)
                val cleanResponse = removeBrTags(rawResponse) // Remove <br> tags
                Log.e("RESPONSE", cleanResponse)
                val validJson = extractJson(cleanResponse)

                if (validJson != null) {
                    val currentAppVersion = AppUtil.getPackageVersion(activity, appItem.mPackageName)
                    val json = JSONObject(validJson)
                    val len: Int = json.length()
                    // Each pass reads the same keys of the same object. With three keys the body
                    // runs three times, but appNameList lets only the first pass post.
                    for (i in 0 until len) {
                        val status = json.getString("status")
                        // The value is unused, but a missing "message" or "status" throws
                        // JSONException, so that response posts no update item.
                        json.getString("message")
                        if (json.has("version")) {
                            val version = json.getString("version")
                            if (status == "true") {
                                // Plain string inequality, not ordering, so "1.10" against "1.9",
                                // or an older remote version, still counts as an update.
                                if (currentAppVersion != version) {
                                    Log.e("VERSION", "$currentAppVersion:$version")
                                    val packageManager = activity.packageManager
                                    val appName = AppUtil.parsePackageName(packageManager, appItem.mPackageName)
                                    if (pmAppName != appName && !appNameList.contains(appName)) {
                                        pmAppName = appName
                                        appNameList.add(appName)
                                        val appUniqueName = appItem.mPackageName
                                        val updateItem = UpdateItem(appName, appUniqueName, currentAppVersion, version)
                                        // LiveData.setValue must run on the main thread, and this
                                        // callback runs on the requesting thread.
                                        activity.runOnUiThread {
                                            updatedatamodel.value = updateItem
                                        }
                                    }
                                } else {
                                    Log.e("call else", "onSuccess: $count: ${categoryRepo.installedApp}")
                                }
                            }
                        }
                    }
                } else {
                    Log.e("ERROR", "Failed to extract JSON from response: $cleanResponse")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.e("error", "onSuccess: ${e.message}")
            } catch (e: Exception) {
                Log.e("error  2", "onSuccess: ${e.message}")
            }
            // "Complete" is posted when this check's successful responses, parsed or not, reach
            // the number of apps it counted; both start from 0 with each check, and failures
            // never increase count.
            if (count == categoryRepo.installedApp) {
                val updateItem = UpdateItem("Complete", "", "0", "0")
                activity.runOnUiThread {
                    updatedatamodel.value = updateItem
                }
            }
        }

        override fun onFailure(
            statusCode: Int,
            headers: Array<Header?>?,
            responseBody: ByteArray?,
            error: Throwable?
        ) {
            error?.printStackTrace()
            Log.e("call error", "onFailure: $statusCode : ${error?.message} : ${categoryRepo.installedApp}")
            // With installedApp 0 the item is "No Data"; with 5 it is "error". The error message
            // goes in the second field.
            val updateItem = if (categoryRepo.installedApp > 0) {
                UpdateItem("error", error?.message ?: "", "0", "0")

            } else {
                UpdateItem("No Data", error?.message ?: "", "0", "0")
            }
            activity.runOnUiThread {
                updatedatamodel.value = updateItem
            }
        }

        /**
         * Matches <br>, <br/> and <br />, case-sensitively, so <BR> is kept.
         */
        private fun removeBrTags(input: String): String {
            // Regular expression to match <br> tags and remove them
            return input.replace(Regex("<br\\s*/?>"), "")
        }

        private fun extractJson(input: String): String? {
            // Greedy and without DOTALL, so it takes the first line holding both braces. For
            // instance, x{"a":1}y yields {"a":1}, and an object split across lines returns null.
            val jsonRegex = "\\{.*\\}".toRegex() // Regular expression to match JSON
            val matchResult = jsonRegex.find(input)
            return matchResult?.value
        }


    }


    class Factory(private val app: Application, private val repo: CategoryRepo) :
        ViewModelProvider.AndroidViewModelFactory(app) {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked: every request gets an AppDetailViewModel, and app is used
            // only by the superclass.
            return AppDetailViewModel(repo) as T
        }


    }
}

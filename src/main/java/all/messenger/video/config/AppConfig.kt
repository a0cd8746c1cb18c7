/*
 * Parses the bundled app_config.json into one cached JSONObject and exposes it both raw and
 * through typed views. getInstance reads the raw resource on first use only. getConfigJson returns
 * that same mutable object, so any change to it is seen by every later reader. ConfigProvider
 * rebuilds its tab list, drawer promo and purchase flag from that JSON on every call. Missing keys
 * give no tabs, an all-default promo or false.
 */
package all.messenger.video.config

import all.messenger.video.models.AppResponse
import android.content.Context
import com.google.gson.Gson
import messenger.chats.social.messenger.lite.apps.R
import org.json.JSONArray
import org.json.JSONObject

/** The app's settings, read once from res/raw/app_config.json. */
class AppConfig private constructor(private val json: JSONObject) {

    fun getString(key: String): String = json.optString(key)

    companion object {
        private var instance: AppConfig? = null

        @JvmStatic
        fun getInstance(context: Context): AppConfig = instance ?: AppConfig(JSONObject(
            context.resources.openRawResource(R.raw.app_config).bufferedReader().use { it.readText() }
        )).also { instance = it }

        @JvmStatic
        fun getConfigJson(context: Context): JSONObject = getInstance(context).json
    }

    object ConfigProvider {
        fun getTabConfig(context: Context): TabConfig {
            // A missing "tabs" key yields a TabConfig with no tabs, so the pager gets zero pages.
            val tabs = getConfigJson(context).optJSONArray("tabs") ?: JSONArray()
            return TabConfig(List(tabs.length()) { Tab(tabs.getJSONObject(it)) })
        }

        fun getNavAppPromoConfig(context: Context): NavAppPromoConfig = Gson().fromJson(
            getConfigJson(context).optJSONObject("nav_promo")?.toString() ?: "{}", NavAppPromoConfig::class.java
        )

        /**
         * False when the key is absent.
         */
        fun isInAppPurchaseEnabled(context: Context) = getConfigJson(context).optBoolean("in_app_purchase")
    }
}

class TabConfig(val data: List<Tab>)

class Tab(json: JSONObject) {
    val name: String = json.optString("name")
    val items: JSONArray? = json.optJSONArray("items")
    /**
     * Absent means not collapsed.
     */
    private val collapsed = json.optBoolean("collapsed")

    fun is_collapsed() = collapsed
}

/** The drawer's promoted apps and policy link. */
class NavAppPromoConfig(val enabled: Boolean = false, val policyUrl: String = "", val data: List<AppResponse> = emptyList())

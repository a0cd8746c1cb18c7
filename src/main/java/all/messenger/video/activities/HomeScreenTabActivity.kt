/*
 * Runs the home screen: a tab pager built from remote tab configuration, a side navigation drawer
 * whose promo entries also come from configuration, an options menu, a QR scanning flow and an
 * exit confirmation that can show an interstitial ad before leaving. onCreate inflates the layout,
 * ties the TabLayout to the ViewPager and then calls initViews, which styles the toolbar from a
 * configured color, creates the ad controller, sets up the drawer and finally processes the launch
 * intent's extras. The QR flow passes from startQrScanner through the permission callback to
 * onActivityResult, which stores its dialog in a field so onDestroy can dismiss it. adController
 * stays null until initViews runs, and every ad path checks for that.
 */
package all.messenger.video.activities

import all.messenger.video.AnalyticsApplication
import all.messenger.video.AppSetup
import all.messenger.video.CustomActivity
import all.messenger.video.DeepLinkHandler
import all.messenger.video.FactsActivity
import all.messenger.video.ThankYouActivity
import all.messenger.video.adapters.MainPagerAdapter
import all.messenger.video.ads.AdController
import all.messenger.video.ads.AdControllerFactory
import all.messenger.video.ads.AdListener
import all.messenger.video.config.AppConfig
import all.messenger.video.models.AppResponse
import all.messenger.video.room.noti_db.NotiDatabase
import all.messenger.video.room.noti_db.NotiEntity
import all.messenger.video.util.AnalyticsLogger
import all.messenger.video.util.NetworkUtils
import all.messenger.video.util.ErrorLogger
import all.messenger.video.util.FirebaseMessageListener
import all.messenger.video.util.NotificationStore
import all.messenger.video.util.PermissionUtil
import all.messenger.video.util.StringUtils
import all.messenger.video.util.UrlOpener

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.blikoon.qrcodescanner.QrCodeActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.inappmessaging.FirebaseInAppMessaging

import messenger.chats.social.messenger.lite.apps.R

class HomeScreenTabActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    private var navigationView: NavigationView? = null
    private var pagerAdapter: MainPagerAdapter? = null
    private var dialog: AlertDialog? = null
    /**
     * Created in initViews by AdControllerFactory; other classes may read it but only this class
     * assigns it, and both exit dialog buttons check isLoaded before showing an ad.
     */
    var adController: AdController? = null
        private set
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    /**
     * Request code shared by startQrScanner, onRequestPermissionsResult and onActivityResult to
     * recognise the scanner's result; it differs from exitRequestCode (101).
     */
    private val qrRequestCode = 103

    private val logTag = "QRCODE"

    /**
     * Request code used when ThankYouActivity is started after the exit ad closes;
     * onActivityResult finishes this activity when that code returns RESULT_OK.
     */
    val exitRequestCode = 101

    /**
     * Builds the exit confirmation from a custom layout; the container is passed only so the
     * inflated root gets layout params, and it is not attached because attachToRoot is false. Yes
     * shows a loaded ad and, once the ad closes, opens ThankYouActivity and finishes; if no ad is
     * loaded or the ad fails, it falls back to the platform back behaviour. No dismisses the
     * dialog and still shows a loaded ad, without a listener.
     */
    private fun showExitDialog(container: ViewGroup) {
        val linearLayout =
            LayoutInflater.from(this).inflate(R.layout.custom_dialog, container, false) as LinearLayout
        val dialog: Dialog

        dialog = Dialog(this)
        val yesBtn = linearLayout.findViewById(R.id.next_button) as TextView

        dialog.setContentView(linearLayout)

        val layoutParams = WindowManager.LayoutParams()
        val window = dialog.window

        // The window's current attributes are copied first, so only width and height change and
        // the dialog spans the full screen width.
        if (window != null) {
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }

        dialog.show()

        (linearLayout.findViewById(R.id.textView_title) as TextView).setText(R.string.exit_confiramtion)

        yesBtn.setOnClickListener {
            dialog.dismiss()
            if (adController != null && adController!!.isLoaded()) {
                adController?.show(object : AdListener {
                    override fun onAdOpened() {
                    }

                    override fun onAdClosed() {
                        val intent = Intent(this@HomeScreenTabActivity, ThankYouActivity::class.java)
                        startActivityForResult(intent, exitRequestCode)
                        finish()
                    }

                    override fun onAdFailed() {
                        // Qualified super reaches AppCompatActivity's back handling from inside
                        // the anonymous listener; calling this class's onBackPressed would just
                        // show this dialog again.
                        super@HomeScreenTabActivity.onBackPressed()
                    }
                })
            } else {
                super.onBackPressed()
            }
        }
        val noBtn = linearLayout.findViewById(R.id.cancel_button) as TextView
        noBtn.setOnClickListener {
            dialog.dismiss()
            if (adController != null && adController!!.isLoaded()) {
                adController?.show(null)
            }
        }
    }

    /**
     * Sets promo entry visibility from the number of configured apps. With 0 entries both are
     * hidden, with 1 only app 1 is shown under that app's name, and with 2 or more both are shown.
     * The enabled flag is applied afterwards and overrides all of this; for example, two entries
     * with enabled false leave both hidden. Contact us follows network availability.
     */
    private fun updateNavMenu() {
        val menu = navigationView?.menu
        val navAppPromoConfig = AppConfig.ConfigProvider.getNavAppPromoConfig(this)

        val app1Menu = menu?.findItem(R.id.app_1_nav)
        val app2Menu = menu?.findItem(R.id.app_2_nav)
        val inAppPurchaseMenu = menu?.findItem(R.id.ad_free)
        val contactUsMenu = menu?.findItem(R.id.contact_us)
        val promoAppDataAvailable = navAppPromoConfig.data.size
        if (promoAppDataAvailable > 0) {

            // Index 0 exists here because the size check above passed; onNavigationItemSelected
            // relies on the same visibility rule when it indexes data[0] and data[1].
            val appResponse = navAppPromoConfig.data[0] as AppResponse

            app1Menu?.setVisible(true)
            app1Menu?.title = appResponse.name
            if (promoAppDataAvailable > 1) {
                val appResponse2 = navAppPromoConfig.data[1] as AppResponse
                app2Menu?.title = appResponse2.name
                app2Menu?.setVisible(true)
            } else {
                val app2MenuItem = menu?.findItem(R.id.app_2_nav)
                app2MenuItem?.setVisible(false)
            }

        } else {
            app1Menu?.setVisible(false)
            app2Menu?.setVisible(false)
        }

        if (!navAppPromoConfig.enabled) {
            app1Menu?.setVisible(false)
            app2Menu?.setVisible(false)
        }

        val isConnected = NetworkUtils.isNetworkAvailable(this)
        inAppPurchaseMenu?.isVisible = if (AppConfig.ConfigProvider.isInAppPurchaseEnabled(this) && !isConnected) {
            true
        } else {
            false
        }


        contactUsMenu?.isVisible = isConnected
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    }

    /**
     * On API 23 and later, camera and storage permissions are checked at runtime; if either is
     * missing, both are requested and the method returns, and onRequestPermissionsResult launches
     * the scanner once they are granted. On older APIs the permissions were granted at install, so
     * the scanner starts directly.
     */
    private fun startQrScanner() {
        AnalyticsLogger.logEvent("QR Code", "Clicked")
        val intent : Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.hasPermission(Manifest.permission.CAMERA) || !PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtil.requestPermissions(
                    "Permission required to access camera to scan QR Code click on ALLOW in next dialog",
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    PermissionUtil.requestCode
                )
                return
            }
            intent = Intent(this, QrCodeActivity::class.java)
        } else {
            intent = Intent(this, QrCodeActivity::class.java)
        }
        startActivityForResult(intent, qrRequestCode)
    }

    /**
     * Each entry either opens something or switches the pager: Games selects pager index 1, and
     * the two promo entries open config entries 0 and 1, which updateNavMenu only makes visible
     * when those entries exist. Whatever was chosen, the drawer is closed and true is returned so
     * the item is treated as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navAppPromoConfig = AppConfig.ConfigProvider.getNavAppPromoConfig(this)
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.policy_nav -> {
                UrlOpener.openUrl(navAppPromoConfig.policyUrl)
            }
            R.id.share_nav -> {
                AnalyticsLogger.shareApp(AnalyticsLogger.getCurrentActivity())
                AnalyticsLogger.logEvent("Side Navigation Open", "Share App")
            }

            R.id.rate_us_nav -> {
                AnalyticsLogger.rateApp()
                AnalyticsLogger.logEvent("Side Navigation Open", "Rate Us")
            }
            R.id.app_1_nav -> {
                AnalyticsLogger.logEvent("Side Navigation Open", "App 1")
                StringUtils.openApp(navAppPromoConfig.data[0] as AppResponse, null, "Side Navigation")
            }

            R.id.app_2_nav -> {
                AnalyticsLogger.logEvent("Side Navigation Open", "App 2")
                StringUtils.openApp(navAppPromoConfig.data[1] as AppResponse, null, "Side Navigation")
            }

            R.id.action_games_nav -> {
                viewPager?.currentItem = 1
                AnalyticsLogger.logEvent("Side Navigation Open", "Games")
            }

            R.id.action_qr_nav -> {
                startQrScanner()
                AnalyticsLogger.logEvent("Side Navigation Open", "Qr Code")
            }

            R.id.contact_us -> {
                AnalyticsLogger.sendEmail("contact@messenger.example")
                AnalyticsLogger.logEvent("Side - Contact Us", "Clicked")
            }

            R.id.ad_free -> {
                AnalyticsLogger.logEvent("Side - InAppPurchase", "Clicked")
            }

            R.id.daily_fact_nav -> {
                startActivity(Intent(this, FactsActivity::class.java))
                AnalyticsLogger.logEvent("Side Navigation Open", "Facts")
            }

            R.id.notification_nav -> {
                startActivity(CustomActivity.createNotiIntent(this))
                AnalyticsLogger.logEvent("Side Navigation Open", "Notifications")
            }
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Handles extras from a notification launch in three independent steps: store the
     * notification, open any deep link, then select a tab. A notification is saved only when both
     * title and text are non-empty, while the deep link and tab steps depend only on their keys
     * being present, so a bare deep link is opened without being stored.
     */
    fun handleIntentExtras(intent : Intent?) {
        if (intent == null) {
            return
        }
        val bundle = intent.extras

        if (bundle != null) {

            //handle notification
            val title = intent.getStringExtra("title")
            if (StringUtils.isNotEmpty(title) &&
                    StringUtils.isNotEmpty(intent.getStringExtra("text"))) {
                val text = intent.getStringExtra("text")
                val image = intent.getStringExtra("image")
                val dlink = bundle.getString("deep_link")
                // The stored time is when this activity received the intent, in epoch
                // milliseconds, not when the message was sent.
                val date = System.currentTimeMillis()
                val notiEntity = NotiEntity(title, text, "noti", image, dlink, date)
                NotificationStore.saveNotification(this, notiEntity)
            }

            //Open deep-link if found
            if (bundle.containsKey("deep_link")) {
                val url = bundle.getString("deep_link")
                DeepLinkHandler.open(url)
            }
            // Positions outside the adapter fall back to the first tab. For example, with 3 tabs a
            // tab_position of 5 gives count 3, so 5 < 3 fails and item 0 is shown; a missing
            // adapter makes count 0, so every position goes to 0.
            if (bundle.containsKey("tab_position")) {
                val tabPos = bundle.getInt("tab_position")
                val pagerAdapter = viewPager?. adapter
                val count = if (pagerAdapter != null) {
                    pagerAdapter.count
                } else {
                    0
                }
                if (tabPos < count) {
                    viewPager?.setCurrentItem(tabPos)
                } else {
                    viewPager?.setCurrentItem(0)
                }
            }
        }
    }

    /**
     * Only RESULT_OK results reach the exit and QR handling. A QR result gets one of three
     * treatments. A valid URL gets a dialog with an Open Link button. A string with the checked
     * prefix is sent as an ACTION_VIEW intent, and the dialog is shown only if launching it
     * throws, for example when no app handles it. Anything else gets a dialog with just OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == exitRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            if (requestCode == qrRequestCode) {

                if (intent == null) {
                    return
                }

                val result = intent.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult")
                Log.d(logTag, "Have scan result in your app activity :" + result)
                // The dialog is kept in the field rather than a local so that onDestroy can
                // dismiss it if the activity goes away while it is showing.
                dialog = AlertDialog.Builder(this).create()
                dialog?.setTitle("Scan result")
                dialog?.setMessage(result)
                AnalyticsLogger.logEvent("QR Code", "Scanned")

                if (URLUtil.isValidUrl(result)) {
                    dialog?.setButton(
                        DialogInterface.BUTTON_NEUTRAL,
                        "Open Link",
                        DialogInterface.OnClickListener { _, _ -> UrlOpener.openUrl(result) }
                    )
                    dialog?.show()
                } else if (result.startsWith("upi://")) {
                    try {
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(result)
                        startActivity(i)
                    } catch (e: Exception) {
                        dialog?.setButton(
                            DialogInterface.BUTTON_NEUTRAL,
                            "OK",
                            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
                        )
                        dialog?.show()
                    }
                } else {
                    dialog?.setButton(
                        DialogInterface.BUTTON_NEUTRAL,
                        "OK",
                        DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
                    )
                    dialog?.show()
                }
            }
        } else {
            // A non-OK result shows an error dialog only when the scanner put its decoding-error
            // extra in the intent; a plain cancel with no extras shows nothing.
            Log.d(logTag, "COULD NOT GET A GOOD RESULT.")
            if (intent == null) {
                return
            }
            //Getting the passed result error
            val result = intent.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image")
            if (result != null) {
                val alertDialog = AlertDialog.Builder(this).create()
                alertDialog.setTitle("Scan Error")
                alertDialog.setMessage("QR Code could not be scanned")
                alertDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    "OK",
                    DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
                )
                alertDialog.show()
            }
        }
    }

    /**
     * Back first closes an open drawer; otherwise, instead of leaving, it shows the exit dialog,
     * whose buttons decide whether the activity actually closes.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            val container = findViewById<CoordinatorLayout>(R.id.main_content)
            showExitDialog(container)
        }
    }

    /**
     * The tab configuration drives both the adapter and the tab strip: with exactly one tab the
     * strip is hidden. initViews runs last because its extras handling reads the pager's adapter
     * count, so the adapter must already be set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tab_activity)
        AnalyticsLogger.setCurrentActivity(this)
        setupToolbar()
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        val tabConfig = AppConfig.ConfigProvider.getTabConfig(this)
        val fragmentManager = supportFragmentManager
        pagerAdapter = MainPagerAdapter(fragmentManager, tabConfig)

        if (tabConfig.data.size == 1) {
            tabLayout?.visibility = View.GONE
        } else {
            tabLayout?.visibility = View.VISIBLE
        }

        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar)
        viewPager?.adapter = pagerAdapter

        tabLayout?.setupWithViewPager(viewPager)

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // tab.position indexes tabConfig.data directly, which matches the tabs because
                // both the adapter and the strip are built from the same configuration. The
                // analytics screen name is the tab name plus " Screen", and the app bar expands
                // unless that tab is marked collapsed.
                AnalyticsApplication.getAnalytics().setCurrentScreen(this@HomeScreenTabActivity, tabConfig.data[tab.position].name + " Screen", null)
                appBarLayout.setExpanded(!tabConfig.data[tab.position].is_collapsed())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_scrolling, menu)
        return true
    }

    /**
     * Dismisses the stored QR result dialog before the window is destroyed. Any exception is
     * logged and swallowed so that super.onDestroy always runs.
     */
    public override fun onDestroy() {
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        super.onDestroy()
    }

    /**
     * When this instance is handed a new intent instead of being recreated, its extras go through
     * the same notification, deep link and tab handling as the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentExtras(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.action_rateus -> {
                AnalyticsLogger.rateApp()
                true
            }

            // Consumed with no action, so the tap is reported as handled.
            R.id.ad_free_top -> true

            R.id.action_noti -> {
                startActivity(CustomActivity.createNotiIntent(this))
                true
            }

            R.id.action_share -> {
                AnalyticsLogger.shareApp(AnalyticsLogger.getCurrentActivity())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The notification icon is shown only when the database holds at least one stored
     * notification; if no database instance is returned, the item keeps its inflated visibility.
     * onStart calls invalidateOptionsMenu, so this runs again each time the activity becomes
     * visible.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem = menu.findItem(R.id.action_noti)
        val dbInstance = NotiDatabase.getInstance(this)
        if (dbInstance != null) {
            val notiDao = NotiDatabase.getInstance(this)!!.notiDao()
            menuItem.isVisible = notiDao.count > 0
        }

        val isConnected = NetworkUtils.isNetworkAvailable(this)

        val inappPurchase = menu.findItem(R.id.ad_free_top)
        inappPurchase?.isVisible = if (AppConfig.ConfigProvider.isInAppPurchaseEnabled(this) && !isConnected) {
            true
        } else {
            false
        }

        return true
    }

    /**
     * Ignores the request code and checks the current grant state directly, launching the scanner
     * only when both permissions are now held; if either was denied, nothing happens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (PermissionUtil.hasPermission(Manifest.permission.CAMERA) && PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val intent = Intent(this, QrCodeActivity::class.java)
            startActivityForResult(intent, qrRequestCode)
        }

    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.setCurrentActivity(this)
    }

    /**
     * Rebuilds the options menu so the notification and purchase items reflect current state, and
     * refreshes the pager's pages each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        invalidateOptionsMenu()
        if (pagerAdapter != null) {
            pagerAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false)

        val supportActionBar = supportActionBar
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        toolbar.title = getString(R.string.app_name)
        AppSetup.initialize(this)

        var colorPrimary: String? = AppConfig.getInstance(this).getString("toolbar_color")

        // A missing or empty configured color falls back to the default, so colorPrimary is
        // non-null for the toolbar, status bar, tab strip and drawer header below.
        // Color.parseColor throws on a string it cannot read.
        if (StringUtils.isEmpty(colorPrimary)) {
            colorPrimary = "#3BB9FF"
        }
        if (StringUtils.isNotEmpty(colorPrimary)) {

            toolbar.setBackgroundColor(Color.parseColor(colorPrimary))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor(colorPrimary)

            }

            val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
            tabLayout.setBackgroundColor(Color.parseColor(colorPrimary))
        }

        FirebaseInAppMessaging.getInstance().addClickListener(FirebaseMessageListener())

        if (android.os.Build.VERSION.SDK_INT > 8) {
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }

        // Until this line runs, adController is null and the exit dialog goes straight to the
        // platform back behaviour.
        adController = AdControllerFactory.create(true)
        // Long press on the toolbar logs the instance id token
        toolbar.setOnLongClickListener {
            // A long press requests the Firebase instance ID and passes it to the single shared
            // TokenLogger, which logs the token.
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(TokenLogger.instance)
            true
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        // With the indicator disabled, the navigation view set to GONE and the drawer locked
        // closed, the drawer cannot be opened by the toolbar icon or by a swipe.
        toggle.isDrawerIndicatorEnabled = false
        toggle.syncState()
        navigationView = findViewById(R.id.nav_view)
        navigationView?.setNavigationItemSelectedListener(this)
        navigationView?.itemIconTintList = null
        navigationView?.visibility = View.GONE

        drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val header = navigationView?.getHeaderView(0)
        val headerLayout = header?.findViewById<LinearLayout>(R.id.navigation_header_container)
        headerLayout?.setBackgroundColor(Color.parseColor(colorPrimary))
        updateNavMenu()

        // Runs last so that the pager and adapter used by the tab_position step are already in
        // place.
        handleIntentExtras(intent)

    }

    companion object
}

/*
 * Hosts three tabs in a single fragment container. Tabs 1 and 2 are fragments resolved by the
 * router from Flutter routes, and tab 3 is a web view loading an academic-portrait page for the
 * logged-in student id. All three fragments are built in onCreate, but only the first is added;
 * the others are added on their first visit and then hidden or shown. The Flutter engine group is
 * destroyed both when the activity is created and when it is destroyed. Event 202204001 and
 * tab/subject intents are forwarded to the "personal_question_plugin" Flutter channel.
 */
package com.Vellavio.mobile.homework.primary.selfstudy

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.Vellavio.mobile.homework.primary.R
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryWebViewFragment
import com.sybelio.activity.BaseFragmentActivity
import com.sybelio.library.router.RouteType
import com.sybelio.library.router.YQRouter
import com.sybelio.manager.EventCenterManager
import com.sybelio.sync.extflutter.IxvoVikRouterInterceptImpl
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.ixvovik.yq_router.initFlutter.FlutterRouterManager

class SelfStudyMainActivity : BaseFragmentActivity(), View.OnClickListener, EventCenterManager.OnHandleEventListener {

    private val ROUTE_FLUTTER_QUESIONS = "flutter://studentQuestionList"
    private val ROUTE_FLUTTER_MINE_STUDENTS = "flutter://studentSelfStudyHome"
    private val TEACHER_REPORT_USAGEREPORT = "/swan/labrador/personality-counseling/academic-portrait"

    /**
     * Keyed by tab view id, so onClick can look up the fragment straight from the clicked view's
     * id.
     */
    private val fragmentTabs: SparseArray<Fragment> = SparseArray()
    /**
     * List position maps the intent "tab" extra (0 to 2) to a tab view id.
     */
    private var viewIds = arrayListOf(R.id.tab1, R.id.tab2, R.id.tab3)
    private lateinit var tab1: TextView
    private lateinit var tab2: TextView
    private lateinit var tab3: TextView
    private var currentFragment: Fragment? = null
    /**
     * Holds the view id of the selected tab; its string form is also the tag used when a fragment
     * is added.
     */
    private var lastSelectFragmentTag: Int = 0
    private var currentSelectedTabView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Dropping saved fragment state before super.onCreate stops the FragmentManager from
        // recreating old tab fragments, since initFragment always adds new ones.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
        // Runs before the router builds the Flutter fragments in initFragment.
        FlutterRouterManager.getInstance().destoryFlutterEngineGroup()
        setContentView(R.layout.student_activity_studyself_main)
        tab1 = findViewById(R.id.tab1)
        tab1.setOnClickListener(this)
        tab2 = findViewById(R.id.tab2)
        tab2.setOnClickListener(this)
        tab3 = findViewById(R.id.tab3)
        tab3.setOnClickListener(this)

        findViewById<View>(R.id.leftBtn).setOnClickListener { finish() }
        initFragment()
        // Removed in onDestroy under the same event code.
        EventCenterManager.addEventListener(202204001, this)
    }

    private fun initFragment() {
        fragmentTabs.clear()

        val homeFragment = YQRouter.getIntance().build(ROUTE_FLUTTER_MINE_STUDENTS).setTargetRouteType(RouteType.FRAGMENT).navigation()
        // navigation() returns an untyped result, so only Fragment results become tabs. A tab with
        // no entry does nothing when clicked, because switchFragment returns on null.
        if (homeFragment is Fragment) {
            fragmentTabs.put(R.id.tab1, homeFragment)
        }

        val questionFragment = YQRouter.getIntance().build(ROUTE_FLUTTER_QUESIONS).setTargetRouteType(RouteType.FRAGMENT).navigation()
        if (questionFragment is Fragment) {
            fragmentTabs.put(R.id.tab2, questionFragment)
        }

        val teacherBonusExchangeFragment = PrimaryWebViewFragment()
        if (teacherBonusExchangeFragment is Fragment) {
            val args = Bundle()
            val userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
            // For example, user id "42" gives
            // "/swan/labrador/personality-counseling/academic-portrait?studentId=42"; with no
            // stored id, it ends in "?studentId=".
            args.putString("load_url", TEACHER_REPORT_USAGEREPORT + "?studentId=" + userId)
            args.putBoolean("show_close_bt", true)
            teacherBonusExchangeFragment.arguments = args
            fragmentTabs.put(R.id.tab3, teacherBonusExchangeFragment)
        }

        lastSelectFragmentTag = R.id.tab1
        // Tab 1 must have resolved to a Fragment, or the !! on the next line throws.
        currentFragment = fragmentTabs.get(lastSelectFragmentTag)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, currentFragment!!, lastSelectFragmentTag.toString() + "")
        transaction.commitAllowingStateLoss()
        // Marks tab 1 selected so the highlight matches the fragment just added.
        switchTab(findViewById(lastSelectFragmentTag))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val tab = intent.getIntExtra("tab", 0)
            val subjectSet = intent.getStringExtra("subject")
            // A missing extra defaults to 0 (tab 1), and out-of-range indexes are ignored along
            // with the subject.
            if (tab >= 0 && tab < viewIds.size) {
                val viewId = viewIds.get(tab)
                val tabView = findViewById<View>(viewId)
                // Going through onClick keeps the tab highlight and the shown fragment in step.
                onClick(tabView)
                if (!Utils.isStringEmpty(subjectSet)) {
                    IxvoVikRouterInterceptImpl.invokeFlutterMethod("personal_question_plugin", "switchTab", subjectSet)
                }
            }

        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用 super，不保存实例状态
    }

    override fun onClick(v: View?) {
        if (v != null) {
            switchTab(v)
            // Must be set before switchFragment, which uses it as the tag for a fragment added for
            // the first time.
            lastSelectFragmentTag = v.id
            switchFragment(fragmentTabs.get(lastSelectFragmentTag))
        }
    }

    private fun switchFragment(target: Fragment?) {
        // The highlight has already moved, even if this returns early with no fragment change.
        if (target == null || currentFragment == null) return
        val transaction = supportFragmentManager.beginTransaction()
        if (currentFragment !== target) {
            // The first visit adds the fragment; later visits only hide and show it, so each tab
            // keeps its state.
            if (!target.isAdded) {
                transaction.hide(currentFragment!!)
                    .add(R.id.fragmentContainer, target, lastSelectFragmentTag.toString() + "")
                    .show(target).commitAllowingStateLoss()
            } else {
                transaction.hide(currentFragment!!).show(target).commitAllowingStateLoss()
            }
            currentFragment = target
        }
    }

    private fun switchTab(currentView: View?) {
        if (currentView == null) {
            return
        }
        if (currentSelectedTabView != null) {
            // Tapping the already selected tab leaves the selection as it is.
            if (currentSelectedTabView == currentView) {
                return
            }
            currentSelectedTabView!!.isSelected = false
        }
        currentView.isSelected = true
        currentSelectedTabView = currentView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenterManager.deleteEventListener(202204001, this)
        FlutterRouterManager.getInstance().destoryFlutterEngineGroup()
    }

    override fun onHandleEvent(eventMessage: EventCenterManager.EventMessage?) {
        val code = eventMessage?.mEvent
        // Sends "submitSuccess" to Flutter only for the code registered in onCreate.
        if(code != null && code == 202204001){
            IxvoVikRouterInterceptImpl.invokeFlutterMethod("personal_question_plugin", "submitSuccess", null)
        }
    }
}

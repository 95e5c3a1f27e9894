/*
 * Hosts the app's five-tab main screen and routes notification taps into it. Tab fragments are
 * built on demand by createFragmentForIndex through a NavigationPageManager. MainViewModel's
 * pageNumber LiveData drives which tab the bottom navigation selects, and onSelectedTab reacts to
 * that selection. Notification intents arriving in onCreate or onNewIntent pass through
 * checkOSNotification, which either jumps at once via handleOSNotificationJump or parks the intent
 * in pendingIntent and first runs OSDispatchActivity, whose result callback then performs the
 * jump. Each onResume also decides whether to show an overlay or notification permission guide,
 * and skips this while a dispatch is pending.
 */
package com.ralveria.dasbible.module.main

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.base.NewUserTracker
import com.ralveria.dasbible.module.communite.CommunityViewModel
import com.ralveria.dasbible.module.communite.view.CommunityFragment
import com.ralveria.dasbible.module.guide.view.OSDispatchActivity
import com.ralveria.dasbible.module.pray.DevotionActivity
import com.ralveria.dasbible.module.pray.InPrayerActivity
import com.ralveria.dasbible.module.pray.PrayActivity
import com.ralveria.dasbible.notifier.BibleNormalNotificationData
import com.ralveria.dasbible.notifier.BibleNotificationBean
import com.ralveria.dasbible.notifier.NormalType
import com.ralveria.dasbible.notifier.NotificationType
import com.ralveria.dasbible.notifier.QuizNotification
import com.ralveria.dasbible.notifier.StickNotificationService
import com.ralveria.dasbible.notifier.StickPrayData
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import com.ralveria.dasbible.notifier.floatwindow.PermissionAuthGuideDialog
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideFragment
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity
import com.ralveria.dasbible.notifier.guide.notification.NotificationPermissionHelper
import com.ralveria.dasbible.notifier.normalTypeEventName
import com.ralveria.dasbible.notifier.notificationTypeEventName
import soldavan.multiplatform.SoldavanMobileAds
import soldavan.multiplatform.loadBanner
import app.quiz.QuizAnalytics
import app.quiz.QuizEntryFragment
import app.quiz.QuizLauncher
import app.quiz.QuizFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import game.SheepGameFragment
import app.util2.DataStoreHelper
import app.util2.dpToPx
import app.util2.isActivityActive
import app.util2.isFirstDayUser
import app.util2.logDebug
import app.util2.logMessage
import app.util2.printLog
import app.home2.HomeS3Fragment
import app.home2.HomeV4Fragment
import home.viewmodel.HomeViewModel
import app.reader.ReadFragment
import analytics.BaseBindingFragment
import analytics.CloudConfigure
import analytics.DataReporter
import com.ralveria.dasbible.module.main.bottom_navigation.NavigationPageManager
import com.ralveria.dasbible.module.main.bottom_navigation.TabListener
import app.main.viewmodel.MainViewModel
import ui.binding.ActivityMainBinding
import app.config3.ConfigListener
import app.config3.NotifyBadge
import com.ralveria.dasbible.eventbus.LiveEventBus as EventBus
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.notification.NotificationStats

class MainActivity : BaseActivity<ActivityMainBinding>(), TabListener {
	val mainViewModel: MainViewModel by viewModels()
	val prayViewModel: HomeViewModel by viewModels()
	val communityViewModel: CommunityViewModel by viewModels()
	/**
	 * Read once at construction; createFragmentForIndex uses this snapshot, so a later config
	 * change does not switch the home fragment of this instance.
	 */
	private val useNewHomeTab = CloudConfigure.isHomeV4Enabled()

	/**
	 * Set in onPause and cleared in onResume; newShowPermissionLogic checks it so a permission
	 * dialog is not opened while the screen is paused.
	 */
	private var isPaused = false

	/**
	 * Number of guides shown today by oldShowPermissionLogic; at 2 no further guide is shown, and
	 * onResume resets it to 0 once lastGuideShowTime is 0 or not today.
	 */
	private var guideShowCount = 0
	private var lastGuideShowTime: Long = 0

	/**
	 * Notification intent waiting for OSDispatchActivity to return; while it is non-null, onResume
	 * skips the permission guides, and the result callback clears it before jumping.
	 */
	private var pendingIntent: Intent? = null

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
	 * yet.
	 */
	private var lastBackPressTime = 0L

	/**
	 * Guards toRead's delayed retry so that a missing ReadFragment leads to at most one extra
	 * attempt.
	 */
	private var readRetryPending = false

	/**
	 * Builds tab fragments lazily through createFragmentForIndex into R.id.main_container;
	 * TAB_COUNT must cover every index the factory handles.
	 */
	private val tabController: NavigationPageManager =
		NavigationPageManager(this, TAB_COUNT, R.id.main_container, ::createFragmentForIndex)

	/**
	 * Becomes true when the community tab is selected; the unread badge stays hidden until a
	 * comment_change event arrives while another tab is current.
	 */
	private var badgeHidden = false

	/**
	 * Target state of the bottom navigation; hideBottom ignores calls that ask for the state it
	 * already has.
	 */
	private var bottomNavHidden = false

	/**
	 * True between onAnimationStart and onAnimationEnd of hideBottom's animator; calls made in
	 * that window are dropped.
	 */
	private var bottomNavAnimating = false

	/**
	 * Bit mask of guides currently on screen; oldShowPermissionLogic only moves on to the
	 * notification stage when it is 0.
	 */
	private var showGuideFlag = 0

	/**
	 * Registered as a field so it exists before the activity starts, as the Activity Result API
	 * requires. Whatever result OSDispatchActivity returns, the parked intent is taken and cleared
	 * before the jump, so the jump runs only once.
	 */
	private val osDispatchLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _: ActivityResult ->
			logDebug({ "ActivityResultCallback, " }, { LOG_TAG })
			val intent = pendingIntent
			if (intent != null) {
				pendingIntent = null
				handleOSNotificationJump(intent)
			}
		}

	/**
	 * Public flag set to true on every tab selection; it also starts as true.
	 */
	var tabReady = true

	override fun getBindingInflater(): (LayoutInflater) -> ActivityMainBinding = ActivityMainBinding::inflate
	/**
	 * Only the Bible tab runs full screen; the answer follows the tab the NavigationPageManager
	 * currently holds.
	 */
	override fun isFullScreen(): Boolean {
		return getCurrentTab() == TAB_BIBLE
	}

	fun getCurrentTab(): Int = tabController.curItemPosition

	/**
	 * Only updates the view model; the actual switch happens in the pageNumber observer in
	 * initObserve, which does nothing while the activity is not active.
	 */
	fun switchToTab(index: Int) {
		mainViewModel.setPageNumber(index)
	}

	/**
	 * Called by the bottom navigation, whose tabListener is this activity. The
	 * NavigationPageManager shows the fragment first, then per-tab side effects run: the Bible tab
	 * posts enterBible, the quiz tab force-launches the quiz when the activity is active, and the
	 * community tab hides the unread badge until comment_change allows it back.
	 */
	override fun onSelectedTab(position: Int) {
		logDebug({ "onSelectedTab, position=$position" }, { LOG_TAG })
		tabController.onSelectedTab(position)
		tabReady = true
		if (position == TAB_BIBLE) {
			EventBus.post("enterBible", 1)
		}
		if (position == TAB_QUIZ && isActivityActive(this)) {
			QuizLauncher.launchForced(this, true)
		}
		setupEdgeToEdge()
		mainViewModel.updateBottomNavVisible()
		if (position == TAB_COMMUNITY) {
			badgeHidden = true
			viewBinding.communityRedPoint.visibility = View.GONE
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Creates the pray view model eagerly
		prayViewModel
		initView()
		initObserve()
		onReadAfterTab(intent)
		handleBackPressed()
		// When the launch intent came from a notification, checkGoToPage is skipped in favour of
		// the notification's target, and HotStartAdManager's first-resume flag is cleared instead.
		if (!checkOSNotification(intent)) {
			mainViewModel.checkGoToPage()
		} else {
			HotStartAdManager.setFirstResumeHandled(false)
		}
		// With notifications enabled, the ongoing notification is refreshed with a General bean
		// carrying StickPrayData(0L, 0L, true).
		if (NotificationGuideMainActivity.isNotificationEnabled()) {
			val data = StickPrayData(0L, 0L, true)
			val notification = BibleNotificationBean(NotificationType.General, data)
			StickNotificationService.updateNotification(notification)
		}
		observeLiveData()

		// The banner below the tab bar is bound to the activity lifecycle and loaded into
		// adViewContainer under the placement name wb_banner_below_tab.
		SoldavanMobileAds.loadBanner(
			lifecycle,
			PlatformBannerAdLoadAndShowParameter("wb_banner_below_tab", this, viewBinding.adViewContainer),
		)
	}

	/**
	 * Registered with this activity as lifecycle owner, so the callback is removed when the
	 * activity is destroyed.
	 */
	private fun handleBackPressed() {
		onBackPressedDispatcher.addCallback(this) {
			val now = System.currentTimeMillis()
			// Exit needs two presses within BACK_PRESS_INTERVAL_MS. A press at 10000 ms shows the
			// toast; a second press at 11500 ms (1500 ≤ 2000) finishes. A second press at 12500 ms
			// instead shows the toast again and restarts the window.
			if (now - lastBackPressTime <= BACK_PRESS_INTERVAL_MS) {
				finish()
			} else {
				lastBackPressTime = now
				Toast.makeText(this@MainActivity, R.string.main_press_back_again, Toast.LENGTH_LONG).show()
			}
		}
	}

	override fun onPause() {
		super.onPause()
		isPaused = true
	}

	/**
	 * Marked for API 33 because the old guide path requests POST_NOTIFICATIONS, a permission that
	 * exists from API 33.
	 */
	@RequiresApi(33)
	override fun onResume() {
		super.onResume()

		isPaused = false

		mainViewModel.updateBottomNavVisible()

		logDebug({ "onResume, " }, { LOG_TAG })

		// A notification jump is waiting on OSDispatchActivity, so no guide is shown over it.
		if (pendingIntent != null) {
			return
		}

		// Daily reset: a zero timestamp, or one from an earlier day, sets the count back to 0, so
		// oldShowPermissionLogic may again show up to two guides today.
		if (lastGuideShowTime == 0L || !DateUtils.isToday(lastGuideShowTime)) {
			logDebug({ "onResume, last guide show time is ${if (0L == lastGuideShowTime) "0" else "not today"}, guideShowCount reset to 0" }, { LOG_TAG })
			guideShowCount = 0
		}

		logDebug({ "onResume, lastGuideShowTime = $lastGuideShowTime, guideShowCount = $guideShowCount" }, { LOG_TAG })

		// A permissionGuideType above 0 selects the single-dialog flow; 0 or less keeps the older
		// float window then notification flow.
		if (CloudConfigure.permissionGuideType() > 0) {
			newShowPermissionLogic()
		} else {
			oldShowPermissionLogic()
		}
	}

	/**
	 * Uses one dialog for either permission: type 2 targets notifications, any other positive type
	 * targets the overlay permission. It returns early when that permission is already held, asks
	 * PermissionAuthGuideDialog.showGuide whether a guide is due, then checks activity state,
	 * isPaused and the permission again before showing the dialog with source auto and mode 1 for
	 * notifications or 0 for overlay. The coroutine runs in a fresh MainScope rather than the
	 * lifecycle scope, so only the isActivityActive checks stop it from acting on a finished
	 * activity.
	 */
	private fun newShowPermissionLogic() {
		MainScope().launch {
			if (!isActivityActive(this@MainActivity)) return@launch

			if (CloudConfigure.permissionGuideType() == 2) {
				if (NotificationGuideMainActivity.isNotificationEnabled()) {
					return@launch
				}
			} else {
				if (FloatWindowGuideDialog.hasOverlayPermission()) {
					return@launch
				}
			}

			val isShow = PermissionAuthGuideDialog.showGuide()

			if (isShow) {
				if (!isActivityActive(this@MainActivity) || isPaused) {
					return@launch
				}

				if (CloudConfigure.permissionGuideType() == 2) {
					if (NotificationGuideMainActivity.isNotificationEnabled()) {
						return@launch
					}
					logDebug({ "onResume.FloatWindowGuideDialog.onDismiss, need show notification guide dialog" }, { LOG_TAG })

					PermissionAuthGuideDialog.showDialog(this@MainActivity, "auto", 1)
				} else {
					if (FloatWindowGuideDialog.hasOverlayPermission()) {
						return@launch
					}

					PermissionAuthGuideDialog.showDialog(this@MainActivity, "auto", 0)
				}
				// Reached only when a dialog was actually shown; both early returns above skip
				// this state update.
				PermissionAuthGuideDialog.updateShowState()
			}
		}
	}

    /**
     * At most one float window guide is shown per resume, while guideShowCount is under 2 and
     * FloatWindowGuideDialog.showGuide agrees; a showGuideFlag bit stays set until its dismiss
     * callback clears it. The notification stage runs only when no guide is showing, today's count
     * is under 2 and notifications are off. It then either shows NotificationGuideFragment when a
     * rationale applies, or requests POST_NOTIFICATIONS directly, with onRequestPermissionsResult
     * reporting the outcome.
     */
    private fun oldShowPermissionLogic() {
        MainScope().launch {
            if (!isActivityActive(this@MainActivity)) return@launch

            if (guideShowCount < 2) {
                if (FloatWindowGuideDialog.showGuide()) {
                    logDebug({ "onResume.FloatWindowGuideDialog.onDismiss, need show float window guide" }, { LOG_TAG })
                    if (!isActivityActive(this@MainActivity)) return@launch
                    FloatWindowGuideDialog.show(this@MainActivity, "main") {
                        // Clears bit value 1 when the float window guide is dismissed, letting a
                        // later resume reach the notification stage.
                        showGuideFlag = showGuideFlag and 1.inv()
                        MainScope().launch {
                        }
                    }
                    // Bit 1 marks the float window guide as showing
                    showGuideFlag = showGuideFlag or 1
                    guideShowCount++
                    lastGuideShowTime = System.currentTimeMillis()
                } else {
                    logDebug({ "onResume, not need show float window guide" }, { LOG_TAG })
                }
            }
            logDebug({ "onResume, showGuideFlag = $showGuideFlag, guideShowCount = $guideShowCount" }, { LOG_TAG })

            // The flag set just above stops one resume from showing two guides at once. For
            // example, a count of 1 plus a float window guide makes the count 2, which also blocks
            // this stage for the rest of today.
            if (showGuideFlag != 0 || guideShowCount >= 2 || NotificationGuideMainActivity.isNotificationEnabled()) {
                return@launch
            }
            logDebug({ "onResume, do not have post notification permission" }, { LOG_TAG })

            if (NotificationPermissionHelper.shouldShowGuide()) {
                if (!isActivityActive(this@MainActivity)) return@launch
                // If a rationale applies, the in-app explanation fragment is shown and counts
                // toward the daily limit. Otherwise the system request is made, which does not
                // raise guideShowCount but is recorded through
                // NotificationPermissionHelper.updateShowState.
                if (NotificationPermissionHelper.shouldShowRationale(this@MainActivity)) {
                    logDebug({ "onResume, need show notification guide dialog" }, { LOG_TAG })
                    NotificationGuideFragment().showSafely(this@MainActivity)
                    guideShowCount++
                    lastGuideShowTime = System.currentTimeMillis()
                } else {
                    logDebug({ "onResume.FloatWindowGuideDialog.onDismiss, need show notification permission request" }, { LOG_TAG })
                    DataReporter.reportEvent("request_noti_perm")
                    HotStartAdManager.setFirstResumeHandled(false)
                    requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), POST_NOTIFICATION_REQUEST_CODE)
                    NotificationPermissionHelper.updateShowState()
                }
            } else if (isActivityActive(this@MainActivity)) {
                logDebug({ "onResume, do not need show notification guide dialog" }, { LOG_TAG })
            }
        }
    }

	/**
	 * Only POST_NOTIFICATION_REQUEST_CODE is handled here; other codes go to super. It logs
	 * whether notifications are now enabled and whether a rationale would now be shown, using true
	 * if that query throws. On a grant it also logs noti_perm_grant_got and advances
	 * NewUserTracker in lifecycleScope.
	 */
	@RequiresApi(33)
	override fun onRequestPermissionsResult(
		requestCode: Int, permissions: Array<out String>, grantResults: IntArray
	) {
		if (requestCode == POST_NOTIFICATION_REQUEST_CODE) {
			val bundle = Bundle().apply {
				putBoolean("result", NotificationGuideMainActivity.isNotificationEnabled())

				val shouldShowRationale = try {
					ActivityCompat.shouldShowRequestPermissionRationale(this@MainActivity, android.Manifest.permission.POST_NOTIFICATIONS)
				} catch (e: Exception) {
					true
				}

				putBoolean("should_show_rationale", shouldShowRationale)
			}

			DataReporter.logEvent("request_noti_perm_result", bundle)

			if (NotificationGuideMainActivity.isNotificationEnabled()) {
				DataReporter.logEvent("noti_perm_grant_got", Bundle().also {
					it.putString("flag", "main")
				})

				this@MainActivity.lifecycleScope.launch {
					NewUserTracker.trackProgress()
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		}
	}

	/**
	 * Each start clears the badge notification through NotifyBadge. It then, on the IO dispatcher,
	 * advances NewUserTracker and sends a one-time first-day report.
	 */
	override fun onStart() {
		super.onStart()
		logDebug({ "onStart, " }, { LOG_TAG })
		NotifyBadge.cancelNotification(applicationContext)

		CoroutineScope(Dispatchers.IO).launch {
			NewUserTracker.trackProgress()
			runCatching {
				val key = "adjust_nxfn2s_reported"
				val alreadyReported = DataStoreHelper.getBoolean(key, false)
				// The flag is stored only after both reports. If either throws, runCatching
				// swallows the error and the next onStart tries again; once the flag is stored,
				// the block never reports again.
				if (!alreadyReported && isFirstDayUser(this@MainActivity.applicationContext)) {
					Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))
					DataReporter.reportEvent("WMB_day1_open_user")
					DataStoreHelper.putBoolean(key, true)
				}
			}
		}
	}

	/**
	 * The bottom navigation reports selections back to onSelectedTab. The home tab is put into the
	 * NavigationPageManager directly, so none of onSelectedTab's side effects run for it.
	 */
	private fun initView() {
		viewBinding.mainBottomNavigation.tabListener = this
		viewBinding.mainBottomNavigation.backgroundTintList = ColorStateList.valueOf(Color.BLACK)
		mainViewModel.updateBottomNavVisible()
		tabController.onSelectedTab(TAB_HOME)
	}

	private fun initObserve() {
		// Each observer returns early while the activity is not active; a pageNumber change
		// selects that tab on the bottom navigation, and null is ignored.
		mainViewModel.pageNumber.observe(this) { index ->
			if (!isActivityActive(this)) return@observe
			if (index != null) {
				viewBinding.mainBottomNavigation.selectTab(index)
			}
		}
		// bottomNavVisible drives only the quiz red point here, not the navigation bar itself.
		mainViewModel.bottomNavVisible.observe(this) { show ->
			if (!isActivityActive(this)) return@observe
			viewBinding.quizRedPoint.isVisible = show
		}
		// Opens PrayActivity each time prayEnabled emits true. The pray_replace_inter_ad extra
		// from the launching intent is forwarded only when non-empty; otherwise null is passed.
		mainViewModel.prayEnabled.observe(this) { value ->
			if (!isActivityActive(this)) return@observe
			if (value) {
				val replaceAd = intent.getStringExtra("pray_replace_inter_ad")
				logDebug({ "initObserve.isGoToPrayData.onChanged, value=$value, replaceAd=$replaceAd" }, { LOG_TAG })
				PrayActivity.start(
					this,
					if (!replaceAd.isNullOrEmpty()) {
						Bundle().apply { putString("pray_replace_inter_ad", replaceAd) }
					} else {
						null
					}
				)
			}
		}
		// quizEnabled emitting true opens the quiz level screen; false is ignored.
		mainViewModel.quizEnabled.observe(this) { value ->
			if (!isActivityActive(this)) return@observe
			if (value) {
				logDebug({ "initObserve.isGoToQuizData.onChanged, value=$value" }, { LOG_TAG })
				QuizLauncher.launchLevel(this, true)
			}
		}
	}

	private fun observeLiveData() {
		communityViewModel.unReadCount.observe(this) { count ->
			if (count > 0 && !badgeHidden) {
				viewBinding.communityRedPoint.text = count.toString()
				viewBinding.communityRedPoint.visibility = View.VISIBLE
			} else {
				viewBinding.communityRedPoint.visibility = View.GONE
			}
		}
		// Triggers the first count query right after the observer is attached.
		communityViewModel.unReadingCount()
		// Each comment change re-queries the count. The badge is allowed back only when another
		// tab is current, so viewing the community tab keeps it hidden.
		EventBus.observe<Any>(this, "comment_change") {
			communityViewModel.unReadingCount()
			if (getCurrentTab() != TAB_COMMUNITY) {
				badgeHidden = false
			}
		}
		// mineEnterBible switches to the Bible tab through the view model.
		EventBus.observe<Any>(this, "mineEnterBible") {
			mainViewModel.setPageNumber(TAB_BIBLE)
		}
		CoroutineScope(Dispatchers.IO).launch {
		}
	}

	// region to handle jump
	override fun onNewIntent(intent: Intent) {
		// A reused activity gets the same read-tab handling as in onCreate. Unlike onCreate, it
		// does not call checkGoToPage when the intent did not come from a notification.
		super.onNewIntent(intent)
		onReadAfterTab(intent)

		logDebug({ "onNewIntent: ----$intent---" }, { LOG_TAG })
		if (checkOSNotification(intent)) {
			HotStartAdManager.setFirstResumeHandled(false)
		}
	}

	// endregion

	private fun onReadAfterTab(intent: Intent) {
		// Acts only when the tab extra equals read: it selects the Bible tab and, if ReadFragment
		// already exists, reloads its chapter with flagLight (default false). Bottom nav
		// visibility is refreshed for every intent.
		if (intent.getStringExtra(EXTRA_TAB) == EXTRA_READ) {
			viewBinding.mainBottomNavigation.selectTab(TAB_BIBLE)
			val flagLight = intent.getBooleanExtra(EXTRA_FLAG_LIGHT, false)
			(tabController.findFragment(TAB_BIBLE) as ReadFragment?)?.reloadChapter(flagLight)
		}
		mainViewModel.updateBottomNavVisible()
	}

	/**
	 * Does nothing when v is true, so a TodayReading jump stops at the Bible tab, while
	 * BibleReading opens the reading activity from ReadFragment. If the fragment is missing, one
	 * retry follows a second later: the first delayed run sets readRetryPending and calls toRead
	 * again. If the fragment is still missing, the second delayed run finds the flag set, clears
	 * it and stops.
	 */
	private fun toRead(v: Boolean) {
		logMessage({ "MainActivity to read retry = $readRetryPending" })
		val readFragment = tabController.findFragment(TAB_BIBLE) as ReadFragment?
		if (!v) {
			if (readFragment != null) {
				readFragment.openReadingActivity(this)
			} else {
				// The read fragment may not exist yet; retry once after a second
				MainScope().launch {
					delay(1000L)
					if (readRetryPending) {
						readRetryPending = false
					} else {
						readRetryPending = true
						toRead(v)
					}
				}
			}
		}
	}

	/**
	 * Calls made during an animation, or asking for the current state, are ignored. The bar slides
	 * by its own height plus dpToPx(51): with a 150 px bar and dpToPx(51) returning 153, hiding
	 * moves it from 0 to 303 px over 600 ms, and showing moves it back. Only the immediate path
	 * makes a hidden bar INVISIBLE; the animated path leaves it VISIBLE but off-screen.
	 */
	fun hideBottom(hide: Boolean, immediate: Boolean = false) {
		if (bottomNavAnimating) return
		if (hide == bottomNavHidden) return

		bottomNavHidden = hide

		val bottomNavigation = viewBinding.mainBottomNavigation

		// Made visible first so that a bar hidden by the immediate path can slide back in.
		bottomNavigation.visibility = View.VISIBLE

		printLog({ "hideBottom $hide" })
		if (immediate) {
			val translationY = if (hide) {
				bottomNavigation.height + dpToPx(51)
			} else {
				0
			}
			bottomNavigation.translationY = translationY.toFloat()
			if (hide) {
				bottomNavigation.visibility = View.INVISIBLE
			}
		} else {
			val animator = if (!hide) {
				ValueAnimator.ofInt(bottomNavigation.height + dpToPx(51), 0)
			} else {
				ValueAnimator.ofInt(0, bottomNavigation.height + dpToPx(51))
			}
			animator.duration = 600
			animator.addUpdateListener {
				bottomNavigation.translationY = (it.animatedValue as Int).toFloat()
			}
			// The animating flag is set when the animation starts and cleared when it ends,
			// blocking other hideBottom calls in between.
			animator.addListener(object : Animator.AnimatorListener {
				override fun onAnimationRepeat(animation: Animator) = Unit

				override fun onAnimationEnd(animation: Animator) {
					bottomNavAnimating = false
				}

				override fun onAnimationCancel(animation: Animator) = Unit

				override fun onAnimationStart(animation: Animator) {
					bottomNavAnimating = true
				}
			})
			animator.start()
		}
	}

	/**
	 * Factory handed to NavigationPageManager. TAB_PRAY shows SheepGameFragment, and TAB_HOME,
	 * like any index outside 1 to 4, gets the home fragment chosen by useNewHomeTab.
	 */
	private fun createFragmentForIndex(index: Int): BaseBindingFragment<*> {
		return when (index) {
			TAB_BIBLE -> ReadFragment()
			TAB_QUIZ -> {
				QuizEntryFragment()
			}

			TAB_PRAY -> SheepGameFragment()
			TAB_COMMUNITY -> CommunityFragment()
			else -> if (useNewHomeTab) HomeV4Fragment.newInstance() else HomeS3Fragment.newInstance()
		}
	}

	/**
	 * 检查是否通过通知跳转过来，并且做相应处理
	 * @return 是否从通知开始的一次跳转
	 */
	private fun checkOSNotification(intent: Intent?): Boolean {
		// Reads the Serializable jump_type extra as ConfigListener. Scene data
		// (BibleNormalNotificationData) is reported and may skip the dispatch screen. Ongoing data
		// (BibleNotificationBean) keeps checkAd true and so always goes through
		// OSDispatchActivity. Any throwable while parsing or reporting is swallowed and leaves
		// outSceneIntent null, so the method returns false then, as it does for a type with no
		// jump target.
		var outSceneIntent: Intent? = null
		var checkAd = true
		try {
			logDebug({ "checkOSNotification: ----before-$intent--" }, { LOG_TAG })
			val notification = intent?.getSerializableExtra("jump_type") as? ConfigListener
			when (notification) {
				is BibleNormalNotificationData<*> -> {
					logDebug({ "checkOSNotification: data is scene, type = ${notification.type}, extras = ${intent?.extras} " }, { LOG_TAG })
					val needDispatch = OSDispatchActivity.isSplashEnabled(notification.type)
					val isCloseExpand = intent!!.getStringExtra("extra_quiz_float_view_close_expand") == "extra_quiz_float_view_close_expand"
					if (isCloseExpand) {
						DataReporter.logEvent("quiz_close_expand_clicked", Bundle().also {
							it.putString("style", if (OSDispatchActivity.isQuizCloseExpandSplashEnabled()) "has" else "no")
						})
					}
					// For example, a type without splash enabled gives needDispatch false; unless
					// the tap is a quiz close-expand with that splash enabled, checkAd is false
					// and the jump runs at once.
					checkAd = needDispatch || (isCloseExpand && OSDispatchActivity.isQuizCloseExpandSplashEnabled())
					reportNotificationClick(intent, checkAd)
					NotificationStats.recordClick(notification.type.toString())
					// Only these seven scene types set a target; any other type is still reported
					// but returns false.
					when (notification.type) {
						NormalType.BibleReading,
						NormalType.TodayReading,
						NormalType.Devotion,
						NormalType.MorningPray,
						NormalType.NightPray,
						NormalType.PrayNow,
						NormalType.Quiz -> {
							outSceneIntent = intent
						}
					}
				}

				is BibleNotificationBean<*> -> {
					logDebug({ "checkOSNotification: data is ongoing, type = ${notification.type}, extras = ${intent?.extras} " }, { LOG_TAG })
					DataReporter.logEvent("n_view_click", Bundle().also {
						it.putString("type", notificationTypeEventName(notification.type))
					})

					// Pray, Read and StickQuiz carry a jump target; Main, General, Start and every
					// other type yield null.
					outSceneIntent = when (notification.type) {
						NotificationType.Pray,
						NotificationType.Read,
						NotificationType.StickQuiz -> intent

						else -> null
					}
				}

				else -> {}
			}
		} catch (t: Throwable) {
		}

		logDebug({ "checkOSNotification, outSceneIntent=$outSceneIntent" }, { LOG_TAG })

		outSceneIntent?.let {
			// With checkAd, the intent is parked and all its extras are copied to
			// OSDispatchActivity, and osDispatchLauncher's callback performs the jump later.
			// Otherwise pendingIntent is cleared and the jump happens now.
			if (checkAd) {
				pendingIntent = it
				val outSceneNotificationPintent = Intent(this, OSDispatchActivity::class.java)
				intent?.let {
					outSceneNotificationPintent.putExtras(it)
				}
				osDispatchLauncher.launch(outSceneNotificationPintent)
			} else {
				pendingIntent = null
				handleOSNotificationJump(it)
			}

			return true
		}

		return false
	}

	/**
	 * Cancels the notification with id 3001 and ignores any failure.
	 */
	private fun cancelStickyNotification() {
		try {
			NotificationManagerCompat.from(BibleApplication.appContext).cancel(3001)
		} catch (t: Throwable) {
		}
	}

	/**
	 * A missing jump_from defaults to event and jump_style to notification; tag, push id and jump
	 * reason are added only when present. Only scene data logs s_view_click and cancels
	 * notification 3001.
	 */
	private fun reportNotificationClick(intent: Intent, checkAd: Boolean) {
		try {
			val from = intent.getStringExtra("jump_from") ?: "event"

			val style =
				intent.getStringExtra("jump_style") ?: "notification"

			val tag = intent.getStringExtra("jump_tag")

			val pushId = intent.getStringExtra("jump_push_id")

			val eventType = intent.getStringExtra("jump_reason")

			// For example, checkAd true with from expand and extra_no_splash_ad true gives hasAD
			// false; any other from value keeps hasAD equal to checkAd.
			val hasAD = checkAd && (from != "expand" || !intent.getBooleanExtra(
				"extra_no_splash_ad", false
			))

			val data =
				intent
					.getSerializableExtra("jump_type") as? ConfigListener
			when (data) {
				is BibleNormalNotificationData<*> -> {
					DataReporter.logEvent("s_view_click", Bundle().also {
						it.putString("style", style)
						it.putString("from", from)
						it.putString("source", from)
						it.putBoolean("hasAD", hasAD)
						if (tag != null) {
							it.putString("tag", tag)
						}
						if (pushId != null) {
							it.putString("push_id", pushId)
						}
						if (eventType != null) {
							it.putString("event_type", eventType)
						}
						it.putString(
							"type", normalTypeEventName(data.type)
						)
					})
					if (style == "notification") {
						lifecycleScope.launch {
						}
					}
					cancelStickyNotification()
				}

				else -> {}
			}
		} catch (t: Throwable) {
		}
	}

	/**
	 * 假设检查过一次场景页intent或常驻 想去跳转目标分支
	 */
	private fun handleOSNotificationJump(intent: Intent) {
		// Expects an intent already accepted by checkOSNotification; it reads jump_type again and
		// routes by type. Any throwable raised while routing is caught and dropped.
		try {
			logDebug({ "handleOSNotificationJump: ----before-$intent--" }, { LOG_TAG })
			val notification = intent.getSerializableExtra("jump_type") as? ConfigListener
			when (notification) {
				is BibleNormalNotificationData<*> -> {
					logDebug({ "handleOSNotificationJump: data is scene, type = ${notification.type}, extras = ${intent.extras} " }, { LOG_TAG })
					when (notification.type) {
						NormalType.BibleReading,
						NormalType.TodayReading -> {
							// Selects the Bible tab first, then waits one second so ReadFragment
							// can exist before toRead runs; TodayReading passes true.
							mainViewModel.setPageNumber(TAB_BIBLE)
							MainScope().launch {
								delay(1000L)
								toRead(NormalType.TodayReading == notification.type)
							}
						}

						NormalType.Devotion -> {
							mainViewModel.setPageNumber(TAB_HOME)
							DevotionActivity.start(this)
						}

						NormalType.MorningPray,
						NormalType.NightPray,
						NormalType.PrayNow -> {
							logDebug({ "handleNotification: ----pray--}" }, { LOG_TAG })
							mainViewModel.setPageNumber(TAB_HOME)
							// The launch runs inside prayViewModel.runWhenReady, rechecks that the
							// activity is active, and opens nothing while prayUiData is null.
							prayViewModel.runWhenReady {
								if (!isActivityActive(this)) return@runWhenReady
								prayViewModel.refreshPray()
								logDebug({ "handleNotification: prayUiData-----${prayViewModel.prayUiData.value}---" }, { LOG_TAG })
								val isInPrayForeground = intent.getBooleanExtra("extra_expand_float_view", false)
								if (null != prayViewModel.prayUiData.value) {
									val isPrayFloatWindowShown =
										prayViewModel.prayProgress.value?.isPraying == true
									// A prayer in progress reopens InPrayerActivity, unless the
									// tap came from the expanded float view, which opens
									// PrayActivity instead.
									if (isPrayFloatWindowShown && !isInPrayForeground) {
										InPrayerActivity.launchPray(this)
									} else {
										PrayActivity.start(this)
									}
								}
							}
						}

						// With a refresh flag, the quiz payload first moves the quiz to the end
						// through QuizFactory and then opens the level. Without it, the quiz opens
						// with the stored answer. No payload opens the plain level screen. from
						// and style use the same defaults as reportNotificationClick.
						NormalType.Quiz -> {
							val beanData = notification.data
							val stickQuiz = if (beanData != null) {
								beanData as QuizNotification.QuizNotifyBean?
							} else {
								null
							}
							if (null != stickQuiz) {
								val from =
									intent.getStringExtra("jump_from") ?: "event"
								val style =
									intent.getStringExtra("jump_style")
										?: "notification"

								QuizAnalytics.reportQuizClick(stickQuiz.quizBean!!.id, from, style)
								if (stickQuiz.refresh) {
									QuizFactory.moveToEnd(stickQuiz.quizBean, from, style) {
										if (!isActivityActive(this@MainActivity)) return@moveToEnd
										QuizLauncher.launchLevel(
											this@MainActivity,
											quizNoOfLevel = stickQuiz.quizNumOfLevel
										)
									}
								} else {
									QuizLauncher.launchWithAnswer(
										this@MainActivity,
										stickQuiz.quizBean,
										stickQuiz.answerIndex,
										stickQuiz.quizNumOfLevel
									)
								}
							} else {
								QuizLauncher.launchLevel(this)
							}
						}
					}
				}

				is BibleNotificationBean<*> -> {
					logDebug({ "handleOSNotificationJump: data is ongoing, type = ${notification.type}, extras = ${intent.extras} " }, { LOG_TAG })
					when (notification.type) {
						NotificationType.Pray -> {
							logDebug({ "handleNotification: ----pray--}" }, { LOG_TAG })

							// Same as the scene pray path but without the float view check: a
							// prayer in progress always opens InPrayerActivity.
							prayViewModel.runWhenReady {
								if (!isActivityActive(this)) return@runWhenReady
								prayViewModel.refreshPray()
								logDebug({ "handleNotification: prayUiData-----${prayViewModel.prayUiData.value}---" }, { LOG_TAG })
								if (null != prayViewModel.prayUiData.value) {
									val isPrayFloatWindowShown =
										prayViewModel.prayProgress.value?.isPraying == true
									if (isPrayFloatWindowShown) {
										InPrayerActivity.launchPray(this)
									} else {
										PrayActivity.start(this)
									}
								}
							}
						}

						NotificationType.StickQuiz -> {
							DataReporter.reportClick("noti_persisitent_click")

							val data = notification.data

							// The ongoing notification's quiz payload sits inside StickPrayData;
							// the refresh branches match the scene quiz path but pass empty from
							// and style.
							val stickQuiz: QuizNotification.QuizNotifyBean? =
								if (data != null) {
									(data as StickPrayData?)?.quizNotifyBean
								} else {
									null
								}
							if (null != stickQuiz) {
								if (stickQuiz.refresh) {
									QuizFactory.moveToEnd(stickQuiz.quizBean, "", "") {
										if (!isActivityActive(this@MainActivity)) return@moveToEnd
										QuizLauncher.launchLevel(
											this@MainActivity,
											quizNoOfLevel = stickQuiz.quizNumOfLevel
										)
									}
								} else {
									QuizLauncher.launchWithAnswer(
										this@MainActivity,
										stickQuiz.quizBean,
										stickQuiz.answerIndex,
										stickQuiz.quizNumOfLevel
									)
								}
								val quizBean = stickQuiz.quizBean
								if (null != quizBean) {
									lifecycleScope.launch(Dispatchers.IO) {
									}
								}
							} else {
								QuizLauncher.launchLevel(this)
							}
						}

						// Read only switches to the Bible tab; it does not open the reading
						// activity.
						NotificationType.Read -> {
							mainViewModel.setPageNumber(TAB_BIBLE)
						}

						NotificationType.Main,
						NotificationType.General,
						NotificationType.Start -> {
							// 什么都不需要做
						}
					}
				}

				else -> {
					logDebug({ "handleOSNotificationJump: data is nothing, extras = ${intent.extras} " }, { LOG_TAG })
				}
			}
		} catch (t: Throwable) {
		}
	}

	/**
	 * Tab indices are shared by pageNumber, the bottom navigation and createFragmentForIndex;
	 * TAB_COUNT 5 sizes the NavigationPageManager.
	 */
	companion object {
		const val LOG_TAG = "MainActivityTag"
		const val TAB_HOME = 0
		const val TAB_BIBLE = 1
		const val TAB_QUIZ = 2
		const val TAB_PRAY = 3
		const val TAB_COMMUNITY = 4
		const val TAB_COUNT = 5
		/**
		 * Milliseconds allowed between the two back presses that exit.
		 */
		const val BACK_PRESS_INTERVAL_MS = 2000
		const val EXTRA_TAB = "tab"
		const val EXTRA_READ = "read"
		const val EXTRA_FLAG_LIGHT = "flagLight"
		const val POST_NOTIFICATION_REQUEST_CODE = 153

		/**
		 * Starts MainActivity with a plain intent and no extras, so checkOSNotification finds no
		 * jump_type and returns false.
		 */
		fun launch(context: Context) {
			val intent = Intent(context, MainActivity::class.java)
			context.startActivity(intent)
		}
	}
}

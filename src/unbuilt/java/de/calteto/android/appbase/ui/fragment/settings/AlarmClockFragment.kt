/*
 * Shows and edits the alarm clock setting. AlarmClockViewModel supplies the setting as observed
 * LiveData, and each value with data refreshes days, time, switch state, playable and next
 * occurrence, then is handed to AlarmScheduler. User edits from the time picker, day toggles and
 * switch go back through the view model, while the volume slider writes straight to the alarm
 * audio stream. Turning the alarm on first checks the notification permission through the launcher
 * registered in onAttach, and shows a hint when notification policy access is missing. The switch
 * stays disabled until the first setting arrives, so state set before then never starts the
 * permission flow.
 */
package de.calteto.android.appbase.ui.fragment.settings

import alarm.AlarmScheduler
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.navigation.Navigation
import appbase.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import databinding.FragmentAlarmClockBinding
import de.calteto.android.appbase.ui.fragment.BaseFragment
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextSwitch
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.models.AlarmClockSetting
import di.AppComponent
import listener.AlarmClockListener
import navigation.NavigationUtils
import permission.NotificationPermissionUtils
import resource.Resource
import snackbar.SnackbarUtils
import store.AlarmSettingsStore
import timber.log.Timber
import util.TimeFormatUtils
import util.TimeUtils
import viewmodel.AlarmClockViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Settings screen for the alarm clock.
 */
class AlarmClockFragment : BaseFragment(), AlarmClockListener {
    /**
     * Set in onCreateView and force-unwrapped on every use, so the helpers below may only run
     * while the view exists.
     */
    private var binding: FragmentAlarmClockBinding? = null
    @Inject
    lateinit var alarmClockViewModel: AlarmClockViewModel
    @Inject
    lateinit var alarmSettingsStore: AlarmSettingsStore
    /**
     * Hour and minute last shown by updateTimeText; they seed the initial values of the time
     * picker.
     */
    private var hour = 0
    private var minute = 0
    /**
     * Playable of the current setting, or null; it is passed on when opening the playable screen.
     */
    private var playableIdentifier: PlayableIdentifier? = null
    /**
     * Only the indefinite notification snackbar is stored here; showNextAlarmSnackbar skips
     * showing while that one is still visible.
     */
    private var lastSnackbar: Snackbar? = null
    private lateinit var audioManager: AudioManager
    private lateinit var alarmScheduler: AlarmScheduler
    private lateinit var launcher: ActivityResultLauncher<String>
    /**
     * Next alarm time computed by scheduleAlarm; null or a time in the past means no upcoming
     * alarm is shown.
     */
    private var nextOccurrence: Calendar? = null

    private fun showTimePicker() {
        val materialTimePicker = MaterialTimePicker.Builder()
            .setTheme(R.style.timePickerTheme)
            .setHour(hour)
            .setMinute(minute)
            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
            .build()
        // The chosen time goes only to the view model; the displayed time changes when the
        // observed setting is delivered again.
        materialTimePicker.addOnPositiveButtonClickListener {
            alarmClockViewModel.updateTime(materialTimePicker.hour, materialTimePicker.minute)
        }
        materialTimePicker.show(childFragmentManager, AlarmClockFragment::class.java.simpleName)
    }

    private fun showNextAlarmSnackbar() {
        if (activity != null) {
            if (view != null) {
                // Keeps the next-alarm message from covering the notification settings snackbar
                // while it is on screen.
                if (lastSnackbar == null || !lastSnackbar!!.isShown) {
                    val snackbar = SnackbarUtils.make(activityRootView,
                        buildNextAlarmText(), Snackbar.LENGTH_LONG)
                    snackbar.show()
                }
            }
        }
    }

    private fun showNotificationSnackbar() {
        val snackbar = SnackbarUtils.make(requireView(), getString(R.string.alarm_notification_settings), Snackbar.LENGTH_INDEFINITE)
            .setAction(android.R.string.ok) { requestNotificationSettings(it) }
        snackbar.show()
        lastSnackbar = snackbar
    }

    private fun buildNextAlarmText(): String {
        val timeSpan = calculateDurationUntilNext()
        val text: String
        text = if (timeSpan == null) {
            getString(R.string.alarm_not_set)
        } else {
            // With a day count of 0 only the hours string is used, with the second value; any
            // positive count uses the string that takes both values.
            if (timeSpan.first > 0) {
                getString(R.string.alarm_next_days, timeSpan.first, timeSpan.second)
            } else {
                getString(R.string.alarm_next_hours, timeSpan.second)
            }
        }
        return text
    }

    private fun calculateDurationUntilNext(): Pair<Int, String>? {
        Timber.p("getDurationUntilNext with mNextOccurrence = [%s]",
            if (nextOccurrence != null) nextOccurrence!!.time else "null")
        // Returns null when there is no occurrence or it already lies before now, which makes
        // buildNextAlarmText show the not-set text.
        return if (nextOccurrence != null && nextOccurrence!!.timeInMillis >= TimeUtils.now()) {
            TimeUtils.getDuration(nextOccurrence!!.timeInMillis)
        } else null
    }

    private fun updateTimeText(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
        val hourOfDay = TimeUtils.getTimeString(TimeFormatUtils.get(context),
            hour, minute, true)
        // The same string is shown both as the large time text and as the time item's description.
        binding!!.timeText.text = hourOfDay
        binding!!.timeItem.setDescription(hourOfDay)
    }

    private fun updateActiveState(active: Boolean) {
        binding!!.alarmSwitch.isChecked = active
        if (context != null) {
            // An inactive alarm dims time and days to 40% opacity and switches the time text to
            // the secondary colour.
            if (active) {
                binding!!.timeText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
                binding!!.timeText.alpha = 1.0f
                binding!!.daysText.alpha = 1.0f
            } else {
                binding!!.timeText.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary))
                binding!!.timeText.alpha = 0.4f
                binding!!.daysText.alpha = 0.4f
            }
        }
    }

    private fun initVolumeSlider() {
        val alarmStreamType = AudioManager.STREAM_ALARM
        val volume = audioManager.getStreamVolume(alarmStreamType)
        val maxVolume = audioManager.getStreamMaxVolume(alarmStreamType)
        // getStreamMinVolume exists only from API 28, so older devices keep the slider's default
        // minimum.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val minVolume = audioManager.getStreamMinVolume(alarmStreamType)
            binding!!.volumeSlider.min = minVolume
        }
        binding!!.volumeSlider.max = maxVolume
        // The slider works in raw stream steps; for example, a stream with max 7 gives slider
        // positions up to 7.
        binding!!.volumeSlider.progress = volume
    }

    private fun scheduleAlarm(alarmClockSetting: AlarmClockSetting) {
        // Only computes the next occurrence for the snackbar text; the actual scheduling call
        // happens in onAlarmSettingLoaded.
        nextOccurrence = alarmScheduler.calculateNextOccurrence(alarmClockSetting)
    }

    private fun applyDays(days: Collection<Int>?) {
        // A null day collection leaves both the days view and the days text unchanged.
        if (days == null) {
            return
        }
        binding!!.daysView.setDays(days)
        updateDaysText(days)
    }

    private fun updateDaysText(days: Collection<Int>) {
        var text = ""
        // Follows the order from TimeUtils, not the order of the collection. For example, matching
        // names Monday and Wednesday build "Mo, We, " before the trailing separator is cut.
        for ((first, second) in TimeUtils.getOrderedWeekdays()) {
            if (days.contains(first)) {
                val dayName = requireNotNull(second).substring(0, 2)
                text = "$text$dayName, "
            }
        }
        // Removes the final ", "; if no day matches, the text stays empty.
        if (text.endsWith(", ")) {
            text = text.substring(0, text.length - 2)
        }
        binding!!.daysText.text = text
    }

    private fun setPlayable(identifier: PlayableIdentifier?, title: String?) {
        this.playableIdentifier = identifier
        // A null title falls back to the default playable label.
        if (title != null) {
            binding!!.playableItem.setText(title)
        } else {
            binding!!.playableItem.setText(getString(R.string.alarm_default_playable))
        }
    }

    override fun getAppBarView(): AppBarLayout {
        return binding!!.toolbarLayout.appbar
    }

    override fun getToolbarView(): Toolbar {
        return binding!!.toolbarLayout.toolbar
    }

    override fun getToolbarTitleView(): TextView {
        return binding!!.toolbarLayout.toolbarTitle
    }

    private fun registerVolumeListener() {
        binding!!.volumeSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // noop: changes done in stopTracking
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // noop: changes done in stopTracking
            }

            // Volume is written once, when the drag ends; FLAG_SHOW_UI makes the system volume
            // panel appear.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, seekBar.progress,
                    AudioManager.FLAG_SHOW_UI)
            }
        })
    }

    override fun onDaySelected(day: Int) {
        alarmClockViewModel.toggleDay(day)
    }

    override fun restorePlayable(savedInstanceState: Bundle?) {
        super.restorePlayable(savedInstanceState)
        if (savedInstanceState != null) {
            // The bundle's class loader must know PlayableIdentifier before the parcelable can be
            // read back.
            savedInstanceState.classLoader = PlayableIdentifier::class.java.classLoader
            val identifier = BundleCompat.getParcelable(savedInstanceState,
                "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", PlayableIdentifier::class.java)
            val title = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_TITLE")
            val logo = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_LOGO")
            // Only an identifier triggers loading; title and logo may be null and are passed on as
            // they are.
            if (identifier != null) {
                alarmClockViewModel.loadPlayable(identifier.slug, title, logo)
            }
        }
    }

    private fun onNotificationPermissionResult(result: Boolean?) {
        // Comparing with true makes a null result count as a denial.
        if (true == result) {
            enableAlarm()
        } else {
            showNotificationPermissionDenied()
        }
    }

    private fun enableAlarm() {
        // Missing policy access only shows a hint; the alarm is activated regardless.
        if (!NotificationPermissionUtils.isNotificationPolicyAccessGranted(requireContext())) {
            showNotificationSnackbar()
        }
        alarmClockViewModel.setActive(true)
    }

    private fun requestNotificationSettings(v: View) {
        NotificationPermissionUtils.openNotificationSettings(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        alarmScheduler = AlarmScheduler(context)
        // Registered here because activity result launchers must be registered before the fragment
        // is started.
        launcher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(), ::onNotificationPermissionResult
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentAlarmClockBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Removes the fragment as day listener when its view goes away, undoing setListener(this)
        // from onViewCreated.
        binding!!.daysView.setListener(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs again on every resume, so a volume changed elsewhere, for example with hardware
        // keys, shows on return.
        registerVolumeListener()
        initVolumeSlider()
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.alarm_title))
        initVolumeSlider()
        binding!!.daysView.setListener(this)
        // onAlarmActiveChanged ignores changes while the switch is disabled, so the first
        // updateActiveState call does not start the permission flow.
        binding!!.alarmSwitch.isEnabled = false
        binding!!.alarmSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            onAlarmActiveChanged(isChecked)
        }
        binding!!.alarmSwitch.setOnClickListener { onAlarmSwitchClicked(it) }
        binding!!.playableItem.setOnClickListener { openPlayableDetails() }
        binding!!.timeText.setOnClickListener { showTimePicker() }
        binding!!.timeItem.setOnClickListener { showTimePicker() }
        val liveData = alarmClockViewModel.alarmSetting()
        // Resources with null data are ignored; the switch is enabled only after the first setting
        // has been applied.
        liveData.observe(viewLifecycleOwner) { alarmSettingResource: Resource<AlarmClockSetting> ->
            if (alarmSettingResource.data != null) {
                onAlarmSettingLoaded(alarmSettingResource)
                binding!!.alarmSwitch.isEnabled = true
            }
        }
    }

    private fun onAlarmActiveChanged(isChecked: Boolean) {
        if (binding!!.alarmSwitch.isEnabled) {
            Timber.a("onAlarmActiveChanged called with: isChecked = [%s]", isChecked)
            if (isChecked) {
                // With permission the alarm is enabled at once; otherwise the launcher asks, and
                // onNotificationPermissionResult continues from there.
                if (NotificationPermissionUtils.hasNotificationPermission(requireContext())) {
                    enableAlarm()
                } else {
                    NotificationPermissionUtils.requestPermission(this, launcher, ::onNotificationPermissionResult)
                }
            } else {
                // Turning the alarm off needs no permission check.
                alarmClockViewModel.setActive(false)
            }
        }
    }

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun setVolume(volume: Int) {
        alarmClockViewModel.setVolume(volume)
    }

    private fun onAlarmSettingLoaded(alarmSettingsResource: Resource<AlarmClockSetting>) {
        val setting = alarmSettingsResource.data
        if (setting != null) {
            // Order matters: updateTimeText stores hour and minute for the picker, and
            // scheduleAlarm sets nextOccurrence before showNextAlarmSnackbar reads it.
            applyDays(setting.days)
            updateTimeText(setting.hour, setting.minute)
            updateActiveState(setting.isActive)
            scheduleAlarm(setting)
            setPlayable(setting.playableId, setting.playableTitle)
            // Called for every delivered setting, whether it is active or not.
            alarmScheduler.schedule(setting)
            if (setting.isActive) {
                showNextAlarmSnackbar()
            }
        }

    }

    private fun onAlarmSwitchClicked(view: View) {
        // Sets the switch to the opposite of its current state; that change always differs from
        // the old state, so it fires the checked-change listener.
        val checked = (view as SettingsItemTextSwitch).isChecked
        binding!!.alarmSwitch.isChecked = !checked
    }

    private fun openPlayableDetails() {
        Timber.p("onAlarmPlayableClicked with: mPlayableId = [%s]", playableIdentifier)
        val args = Bundle()
        args.putString("BUNDLE_KEY_TITLE", getString(R.string.alarm_playable_title))
        // Uses the same key that restorePlayable reads; the identifier may be null when no
        // playable is set.
        args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER",
            playableIdentifier)
        val view = requireView()
        Navigation.findNavController(view)
            .navigate(R.id.action_alarm_to_playable, args, NavigationUtils.defaultNavOptions())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Code 5 reacts only to a denial. Code 7 enables the alarm on a grant and treats an empty
        // or denied result as a refusal.
        when (requestCode) {
            // notification policy access
            5 -> if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showNotificationPolicyDenied()
            }
            // notification permission
            7 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableAlarm()
            } else {
                showNotificationPermissionDenied()
            }
        }
    }

    private fun showNotificationPolicyDenied() {
        Timber.r("Notification policy permission not granted")
        val view = view
        if (view != null) {
            // Shown for six seconds, passed to the snackbar as a custom duration in milliseconds.
            SnackbarUtils.make(view,
                getString(R.string.alarm_policy_denied), TimeUnit.SECONDS.toMillis(6).toInt())
                .show()
        }
    }

    private fun showNotificationPermissionDenied() {
        Timber.r("Notification permission not granted")
        // The alarm is switched off before the hint appears, so a refused permission leaves it
        // inactive.
        alarmClockViewModel.setActive(false)
        val view = view
        if (view != null) {
            SnackbarUtils.make(view,
                getString(R.string.alarm_notification_denied), TimeUnit.SECONDS.toMillis(6).toInt())
                .setAction(android.R.string.ok) {
                    // OK opens this app's system details page, addressed by a package URI built
                    // from its own package name.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
                .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // returning from the notification policy access screen
        if (requestCode == 5) {
            // Only the current access state decides here; resultCode is not consulted.
            if (!NotificationPermissionUtils.isNotificationPolicyAccessGranted(requireContext())) {
                showNotificationPolicyDenied()
            }
        }
    }
}

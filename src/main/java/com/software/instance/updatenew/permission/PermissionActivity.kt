/*
 * Walks the user through four grants (phone state, posting notifications on Android 13 and later,
 * usage access and drawing over other apps) and opens MainActivity only when all four show as
 * granted. Each row's image view keeps its grant flag in its selected state. onResume re-reads the
 * real status into these flags, because usage access and overlay are granted in system screens
 * that return no result. The two runtime permissions go through RequestPermission launchers
 * registered in onCreate, and repeated denials send the user to the app-details settings screen
 * through settingLauncher.
 */
package com.software.instance.updatenew.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.software.instance.updatenew.R
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.base.BaseActivity
import com.software.instance.updatenew.databinding.ActivityPermissionBinding
import com.software.instance.updatenew.main.MainActivity
import com.software.instance.updatenew.utils.FunctionUtils

class PermissionActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityPermissionBinding
    /**
     * Denial counters live only as long as this activity instance and are never reset on a grant.
     */
    var phoneDenialCount = 0
    var notificationDenialCount = 0
    var settingLauncher: ActivityResultLauncher<Intent>? = null

    private var requestPhoneState: ActivityResultLauncher<String>? = null
    private var requestNotification: ActivityResultLauncher<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        if (isChangeDirection) {
            binding.imgBack.rotation = 180f
        } else {
            binding.imgBack.rotation = 0f
        }

        // Stays false for this activity's whole life; onDestroy sets it back to true.
        SoftwareUpdaterApp.APP_OPEN_SHOW = false

        // Below API 33 the notification row is hidden and marked selected, so the Allow check
        // counts it as granted. initView re-reads this flag only on 33 and later, so the preset
        // value stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.llNotification.visibility = View.VISIBLE
            binding.imgNotification.setSelected(false)
        } else {
            binding.llNotification.visibility = View.GONE
            binding.imgNotification.setSelected(true)
        }

        // Runs when the user returns from the app-details screen. The branches exclude each other,
        // so at most one image is set here. onResume also runs on that return and refreshes every
        // row through initView.
        settingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            val phoneGranted = checkPermission(Manifest.permission.READ_PHONE_STATE)
            val notificationGranted = checkPermission(Manifest.permission.POST_NOTIFICATIONS)
            if (phoneGranted) {
                binding.imgPhoneAccess.setSelected(true)
            } else if (notificationGranted) {
                binding.imgNotification.setSelected(true)
            } else {
                Toast.makeText(
                    this@PermissionActivity,
                    getString(R.string.please_allow_all_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // A denial unselects the row and bumps phoneDenialCount. From the third denial on (count 3
        // > 2), each further denial shows a long toast and opens app details. Once the system
        // stops showing the dialog, requests come back false at once, so taps keep raising the
        // count.
        requestPhoneState = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),

            ) { isGranted ->
            if (isGranted) {
                binding.imgPhoneAccess.setSelected(true)
            } else {
                binding.imgPhoneAccess.setSelected(false)
                phoneDenialCount += 1
                if (phoneDenialCount > 2) {
                    Toast.makeText(
                        this,
                        getString(R.string.permission_from_setting_toast),
                        Toast.LENGTH_LONG
                    ).show()
                    val intent: Intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)
                    )
                    // settingLauncher was assigned earlier in onCreate, before any click can reach
                    // this callback, so the !! holds.
                    settingLauncher!!.launch(intent)
                }
            }
        }

        // Same flow as requestPhoneState but with its own counter, so phone denials never push the
        // notification request toward settings.
        requestNotification = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),

            ) { isGranted ->
            if (isGranted) {
                binding.imgNotification.setSelected(true)
            } else {
                binding.imgNotification.setSelected(false)
                notificationDenialCount += 1
                if (notificationDenialCount > 2) {
                    Toast.makeText(
                        this,
                        getString(R.string.permission_from_setting_toast),
                        Toast.LENGTH_LONG
                    ).show()
                    val intent: Intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)
                    )
                    settingLauncher!!.launch(intent)
                }
            }
        }

        setClick()
    }
    /**
     * Used only by the settingLauncher callback. It returns true just for PERMISSION_GRANTED and
     * false for any other result.
     */
    fun checkPermission(permission: String): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is granted

            return true
        }
        return false
    }

    /**
     * All six views share this activity as listener, and onClick tells them apart by identity.
     */
    private fun setClick() {
        binding.imgBack.setOnClickListener(this)
        binding.llPhoneAccess.setOnClickListener(this)
        binding.llNotification.setOnClickListener(this)
        binding.llUsesAccess.setOnClickListener(this)
        binding.llOverlayAccess.setOnClickListener(this)
        binding.txtAllow.setOnClickListener(this)
    }

    /**
     * Refreshes on every resume, including after the plain startActivity calls to the usage and
     * overlay screens, which give no callback.
     */
    override fun onResume() {
        super.onResume()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        SoftwareUpdaterApp.APP_OPEN_SHOW = true
    }

    /**
     * Each row's selected state mirrors the current grant. The overlay check needs API 23, so
     * below that imgOverlayAccess keeps whatever state it already had.
     */
    private fun initView() {
        binding.imgPhoneAccess.setSelected(
            ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) binding.imgNotification.setSelected(
            ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        )
        binding.imgUsesAccess.setSelected(FunctionUtils.isUsageAccessGranted(this))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) binding.imgOverlayAccess.setSelected(Settings.canDrawOverlays(this))
    }

    /**
     * A row only asks when its image is unselected, so tapping a row that is already granted does
     * nothing.
     */
    override fun onClick(v: View) {
        if (v === binding.imgBack) {

            onBackPressedDispatcher.onBackPressed()
        } else if (v === binding.llPhoneAccess) {
            if (!binding.imgPhoneAccess.isSelected()) {
                askPhoneAccess()
            }
        } else if (v === binding.llNotification) {
            if (!binding.imgNotification.isSelected()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    askNotification()
                }
            }
        } else if (v === binding.llUsesAccess) {
            if (!binding.imgUsesAccess.isSelected()) {
                askUses()
            }
        } else if (v === binding.llOverlayAccess) {
            if (!binding.imgOverlayAccess.isSelected()) {
                askOverlay()
            }
        } else if (v === binding.txtAllow) {
            // Checks phone, notification, usage and overlay in turn. The first unset flag shows
            // the same toast, and only all four set leads on.
            if (binding.imgPhoneAccess.isSelected()) {
                if (binding.imgNotification.isSelected()) {
                    if (binding.imgUsesAccess.isSelected()) {
                        if (binding.imgOverlayAccess.isSelected()) {

                            val intent: Intent = Intent(this, MainActivity::class.java)
                            // finishAffinity closes this activity and those below it with the same
                            // affinity, so Back from MainActivity does not land here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finishAffinity()
                        } else {
                            Toast.makeText(
                                this,
                                getString(R.string.please_allow_all_permission),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.please_allow_all_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.please_allow_all_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.please_allow_all_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun askUses() {
        // Opens the system usage-access list, not a page for this app. The grant is only noticed
        // when onResume runs.
        startActivity(Intent("android.settings.USAGE_ACCESS_SETTINGS"))
    }

    private fun askOverlay() {
        // The package: URI opens the overlay toggle for this app directly. Like usage access, the
        // result is read back in onResume.
        startActivity(
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + applicationContext.packageName)
            )
        )
    }

    private fun askPhoneAccess() {
        // The launcher is registered in onCreate, so it is set before any click can call this.
        requestPhoneState!!.launch(Manifest.permission.READ_PHONE_STATE)
    }

    private fun askNotification() {
        // Only reached on API 33 and later, through the version check in onClick.
        requestNotification!!.launch(Manifest.permission.POST_NOTIFICATIONS)
    }


}

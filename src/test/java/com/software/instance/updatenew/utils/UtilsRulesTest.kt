/*
 * Checks that FunctionUtils.isAllowPermission needs each of three grants: the notification
 * permission, the usage-stats app op and overlay drawing.
 */
package com.software.instance.updatenew.utils

import android.Manifest
import android.app.AppOpsManager
import com.software.instance.updatenew.DeviceStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class UtilsRulesTest {
    /** The splash sends the user to the permission screen unless all three are granted. */
    @Test
    fun isAllowPermissionNeedsNotificationUsageAndOverlay() {
        val app = RuntimeEnvironment.getApplication()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        val revokes = listOf(
            { shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS) },
            { appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT) },
            { ShadowSettings.setCanDrawOverlays(false) })
        // Each run grants everything through DeviceStandIn.grantAll, revokes one, then asks, so an
        // earlier revoke never carries into the next run.
        val results = revokes.map { revoke ->
            DeviceStandIn.grantAll(app)
            revoke()
            FunctionUtils.isAllowPermission(app)
        }
        DeviceStandIn.grantAll(app)
        // Each single revoke gives false, and all three granted gives true.
        assertEquals(listOf(false, false, false, true), results + FunctionUtils.isAllowPermission(app))
    }
}

/*
 * Callers check and request the location permissions and check that a provider is on, then call
 * getLastLocation, which answers through an HHLocationListener. It returns the newest last-known
 * fix among the enabled providers, else asks for one live update on the main looper, else calls
 * failed(). Nothing is kept between calls; each live request gets its own platform listener.
 */
package com.galmenix.android.sdk.medicine.address.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The device's location through the platform's LocationManager: the last known fix of an enabled
 * provider, else one new fix.
 */
object HHLocationUtils {

    /**
     * Request code given to requestPermissions; the activity's permission result comes back under
     * it.
     */
    private const val REQUEST_LOCATION = 100
    private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun checkPermission(context: Context): Boolean {
        // Either permission counts, so an app granted only coarse location passes.
        return PERMISSIONS.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun askForPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_LOCATION)
    }

    fun isGpsEnabled(context: Context): Boolean {
        // A missing location service reads as no provider enabled.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @SuppressLint("MissingPermission")
    fun getLastLocation(context: Context, listener: HHLocationListener) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Without a manager or either permission, failed() is called at once and nothing is
        // requested.
        if (manager == null || !checkPermission(context)) {
            listener.failed()
            return
        }
        try {
            val providers = manager.getProviders(true)
            // Providers with no stored fix are dropped and the newest fix by time wins; e.g. gps
            // at time 1000 and network at 2000 gives network's.
            val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            if (last != null) {
                listener.callback(last)
                return
            }
            // The passive provider is skipped, as it only relays fixes other providers obtain and
            // would not produce one itself.
            val provider = providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER }
            if (provider == null) {
                listener.failed()
                return
            }
            // The update is delivered once, on the main thread; if the provider never yields a
            // fix, neither callback nor failed() is called.
            manager.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    listener.callback(location)
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            listener.failed()
        }
    }
}

package de.calteto.android.data.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import eh.c_2

import fn.a_2

private const val TAG = "PackageManagerUtils"

class PackageManagerUtils {
    companion object {
        /**
         * Caches both positive and negative results for the life of the process and never clears
         * them, so a package installed or removed after its first check keeps its first answer.
         */
        private val installedPackages: HashMap<String, Boolean> = HashMap()

        /**
         * Checks if the given string could be a package installed on the device
         */
        @JvmStatic
        fun isPackageInstalled(packageName: String, context: Context): Boolean {
            var installedPackage = installedPackages[packageName]

            // A null entry means the package has not been checked yet.
            if (installedPackage == null) {
                installedPackage = testIfInstalled(packageName, context)
                installedPackages[packageName] = installedPackage
            }

            return installedPackage
        }

        /**
         * Tests if the given package [packageName] is installed on the device.
         */
        private fun testIfInstalled(packageName: String, context: Context): Boolean {
            return try {
                // The lookup returns null rather than throwing when the package is missing, so the
                // null check covers the usual "not installed" case.
                val weAreDebugging = getPackageInfoCompat(context, packageName) != null
                weAreDebugging
            } catch (e: PackageManager.NameNotFoundException) {
                logFail(e)
                false
            } catch (e: NoSuchMethodError) {
                logFail(e)
                false
            } catch (e: RuntimeException) {
                logFail(e)
                false
            }
        }

        /**
         * Logs [exception] as a failed package lookup.
         */
        private fun logFail(exception: Throwable) {
            a_2.a.q(TAG)
            a_2.a.m(exception, "Package not found, user does not have debug app, ignore exception")
        }

        /**
         * Returns the current version code of this app
         */
        @JvmStatic
        fun getCurrentVersionCodeCompat(context: Context): Long {
            val packageInfo = getPackageInfoCompat(context, context.packageName)

            return if (packageInfo != null) {
                d0.a_2.a(packageInfo)
            } else {
                // in this case we try to gracefully fallback to lowest version code possible
                0L
            }
        }

        /**
         * Returns the package manager's package info for the given [packageName] and [context].
         */
        @JvmStatic
        fun getPackageInfoCompat(context: Context, packageName: String): PackageInfo? {
            // Flags of 0 request only the basic package info, without the optional fields.
            return getPackageInfoCompat(context, packageName, 0)
        }

        /**
         * Returns the package info of the specified package name **with** signatures / certificates and permissions
         */
        fun getPackageInfoWithCerts(context: Context, callingPackage: String): PackageInfo? {
            // GET_SIGNING_CERTIFICATES exists only from API 28; the other branch uses the older
            // GET_SIGNATURES flag.
            return if (c_2.e()) {
                getPackageInfoCompat(
                    context,
                    callingPackage,
                    PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_PERMISSIONS
                )
            } else {
                getPackageInfoCompat(
                    context,
                    callingPackage,
                    PackageManager.GET_SIGNATURES or PackageManager.GET_PERMISSIONS
                )
            }
        }

        /**
         * Returns the package's package info for the given [packageName], [context] and [flags].
         */
        private fun getPackageInfoCompat(context: Context, packageName: String, flags: Int): PackageInfo? {
            var pi: PackageInfo? = null
            try {
                // Only NameNotFoundException is caught here; any other exception reaches the
                // caller.
                pi = context.packageManager.getPackageInfo(packageName, flags)
            } catch (e: PackageManager.NameNotFoundException) {
                a_2.a.q(TAG)
                a_2.a.d(e, "PackageInfo for [$packageName] not found")
            }
            return pi
        }
    }
}

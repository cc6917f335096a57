/*
 * Fetches the device OAID for JavaScript through the MSA identifier SDK and settles a React Native
 * promise with it. getOAID loads the native security library, initialises the certificate once
 * from a .pem asset, stores the promise in pendingPromise and starts the SDK with this module as
 * listener. Failure codes returned at start reject at once; otherwise the SDK later calls
 * onSupport, which resolves on the UI thread. pendingPromise is the only link between these paths,
 * so just one request may be in flight, and both paths clear it before settling it.
 */
package com.belrarel

import android.util.Log

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

import java.io.BufferedReader
import java.io.InputStreamReader

class BelraRelModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), IIdentifierListener {

    companion object {
        const val NAME = "BelraRel"
        private const val TAG = "BelraRelModule"
    }
    private var pendingPromise: Promise? = null
    private var lastOaid: String? = null
    /**
     * Set only on success, so a failed certificate init is retried on the next call.
     */
    private var isCertInitialized = false
    private var isSdkLogOn = true

    override fun getName(): String = NAME

    @ReactMethod
    fun getOAID(promise: Promise) {
        // 预加载安全库，失败时忽略
        kotlin.runCatching { System.loadLibrary("msaoaidsec") }
        val context = reactApplicationContext

        if (pendingPromise != null) {
            promise.reject("E_BUSY", "OAID request is in progress")
            return
        }

        try {
            if (!isCertInitialized) {
                val pem = loadPemFromAssets(context)
                // InitCert returning false or throwing both leave the flag false and reject with
                // E_CERT.
                isCertInitialized = kotlin.runCatching {
                    MdidSdkHelper.InitCert(context, pem)
                }.getOrElse {
                    Log.w(TAG, "InitCert error", it)
                    false
                }
                if (!isCertInitialized) {
                    promise.reject("E_CERT", "OAID certificate init failed")
                    return
                }
                // The 5000 ms timeout is applied once, together with the certificate, and its
                // failure is ignored.
                kotlin.runCatching { MdidSdkHelper.setGlobalTimeout(5000L) }
            }

            // Stored before InitSdk so that onSupport and rejectPending, the two places that
            // settle it, can find it.
            pendingPromise = promise
            val code = kotlin.runCatching {
                MdidSdkHelper.InitSdk(context, isSdkLogOn, true, false, false, this)
            }.getOrElse {
                Log.w(TAG, "InitSdk call error", it)
                // A throwing call is treated as this code, so it falls to the E_CALL branch below.
                1008615
            }

            // Any code not listed leaves the promise pending for onSupport.
            when (code) {
                1008613 -> rejectPending("E_CONFIG", "failed to load supplierconfig.json")
                1008611 -> rejectPending("E_OEM", "manufacturer not supported")
                1008612 -> rejectPending("E_NOT_SUPPORTED", "device not supported")
                1008616 -> rejectPending("E_CERT", "certificate not initialized or invalid")
                1008615 -> rejectPending("E_CALL", "sdk call error")
            }
        } catch (t: Throwable) {
            rejectPending("E_UNEXPECTED", t.message ?: "unexpected error")
        }

    }

    override fun onSupport(idSupplier: IdSupplier?) {
        UiThreadUtil.runOnUiThread {
            val p = pendingPromise
            pendingPromise = null
            if (idSupplier == null) {
                p?.resolve(null)
                return@runOnUiThread
            }
            try {
                val supported = idSupplier.isSupported
                val limited = idSupplier.isLimited
                lastOaid = idSupplier.oaid
                // For example, a supported device with isLimited true resolves null even though
                // lastOaid was set.
                val result = when {
                    !supported -> null
                    limited    -> null
                    else       -> lastOaid
                }
                p?.resolve(result)
            } catch (t: Throwable) {
                p?.reject("E_CALLBACK", t.message)
            }
        }

    }

    private fun rejectPending(code: String, message: String) {
        val p = pendingPromise
        pendingPromise = null
        p?.reject(code, message)
    }

    private fun loadPemFromAssets(context: ReactApplicationContext): String {
        val mgr = context.assets
        // 在 assets 根目录查找任何 .pem 文件
        val pemCandidates = mgr.list("")?.filter { it.endsWith(".pem") } ?: emptyList()
        if (pemCandidates.isEmpty()) {
            // 没有证书返回空字符串
            return ""
        }
        // 优先选择以应用包名开头的文件，否则取第一个
        val packagePrefix = context.packageName
        // With assets a.pem and com.x.key.pem and package com.x, the second is picked; with no
        // prefix match, a.pem is used.
        val fileName = pemCandidates.firstOrNull { it.startsWith(packagePrefix) } ?: pemCandidates.first()
        return mgr.open(fileName).use { input ->
            BufferedReader(InputStreamReader(input)).use { br ->
                val sb = StringBuilder()
                while (true) {
                    val line = br.readLine() ?: break
                    // Lines are rejoined with '\n', so the text always ends in a newline whatever
                    // line endings the asset had.
                    sb.append(line).append('\n')
                }
                sb.toString()
            }
        }
    }
}

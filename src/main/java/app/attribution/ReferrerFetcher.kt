/*
 * Reads the Play install referrer once the referrer service connects, wraps its referrer string
 * and click timestamp in an AttributionData, and uploads it as encrypted JSON. The upload caches
 * that JSON and a success flag in MmkvStore. A failed post queues a delayed message on a shared
 * handler, which re-reads the cached JSON and sends it again. A success clears the cache, sets the
 * flag, drops pending retries and refreshes config, so later sendReferrer calls return early.
 */
package app.attribution

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import ad.init.ConfigManager
import app.core.CoreManager
import app.glide.ClickThrottle
import ad.util.JsonUtils
import app.glide.MmkvStore
import app.http2.BaseHttpCallback
import app.model2.AttributionData
import app.model2.ConfigResponse
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import net.dramenia.NetworkManager
import crypto.CryptoUtils

object ReferrerFetcher {
  /**
   * Counts upload attempts, retries included; nothing shown resets it, so it caps retries for the
   * whole process.
   */
  private var requestCount = 0
  /**
   * Bound to the looper of the thread that first initializes this object, so retries run on that
   * thread.
   */
  private val handler = ReferrerHandler(Looper.myLooper()!!)

  /**
   * 连接 Install Referrer 服务并获取 referrer
   */
  fun startReferrerConnection() {
      try {
          val referrerClient = InstallReferrerClient.newBuilder(CoreManager.getApplication()).build()
          // The listener keeps the client so it can read the referrer and end the connection once
          // setup finishes.
          referrerClient.startConnection(ReferrerStateListener(referrerClient))
      } catch (e: Exception) {
          e.printStackTrace()
      }
  }

  /**
   * Install Referrer 状态监听
   */
  private class ReferrerStateListener(
      private val client: InstallReferrerClient
  ) : InstallReferrerStateListener {
      override fun onInstallReferrerSetupFinished(responseCode: Int) {
          // Only OK is handled; any other setup code sends nothing.
          when (responseCode) {
              InstallReferrerResponse.OK -> {
                  // 成功拿到 referrer
                  val response = client.installReferrer
                  val payload = buildPayload(response)
                  sendReferrer(JsonUtils.getInstance().toJson(payload))
                  client.endConnection()
              }
          }
      }

      override fun onInstallReferrerServiceDisconnected() {
          // 服务断开时不处理
      }
  }

  /**
   * 构建上传 payload
   */
  private fun buildPayload(details: ReferrerDetails): AttributionData {
      return AttributionData().apply {
          deepLinkUrl = details.installReferrer
          ggClickTime = details.referrerClickTimestampSeconds.toString()
      }
  }

  /**
   * 上传（全局防重复）
   */
  private fun sendReferrer(content: String) {
      // Once a post has succeeded this flag is true, so any later call, including an already
      // queued retry, clears pending messages and sends nothing.
      val alreadyConfirmed = MmkvStore.getBoolean("sGG4v95XBphY+B", "oqwdb2aAEjrX3v")

      if (alreadyConfirmed) {
          handler.removeMessages(0)
          handler.removeCallbacksAndMessages(null)
          return
      }

      // If the throttle reports that 1000 ms have not passed for this key, the call returns before
      // caching or counting.
      if (!ClickThrottle.getInstance().isKeyIntervalElapsed("install_referrer_request", 1000)) {
          return
      }
      // The JSON is cached before the post so the retry handler can resend it after a failure.
      MmkvStore.putString("sGG4v95XBphY+B", "GkM8DznfjOPXRy", content)

      requestCount++
      NetworkManager.getInstance().postRequest(
          CoreManager.buildVersionName(),
          CryptoUtils.encrypt(content),
          ReferrerCallback()
      )
  }

  /**
   * 上传失败后的重传处理（最多 3 次重传）
   */
  private class ReferrerHandler(looper: Looper) : Handler(looper) {
      override fun handleMessage(msg: Message) {
          super.handleMessage(msg)
          if (msg.what == 0) {
              // The first post makes the count 1. Each failure queues message 0 after 5000 ms, and
              // retries at counts 1, 2 and 3 raise it to 4. The fourth failure's message then
              // stops here, giving one post plus three retries.
              if (requestCount <= 3) {
                  val cached = MmkvStore.getString("sGG4v95XBphY+B", "GkM8DznfjOPXRy")
                  // An empty cache, as left after a success, means no resend.
                  if (!TextUtils.isEmpty(cached)) {
                      sendReferrer(cached)
                  }
              } else {
                  removeMessages(0)
              }
          }
      }
  }

  private class ReferrerCallback : BaseHttpCallback<ConfigResponse>() {
      override fun handleSuccessData(result: ConfigResponse?) {
          // 清理上传状态
          MmkvStore.putString("sGG4v95XBphY+B", "GkM8DznfjOPXRy", "")
          // Clearing the cached JSON and setting the flag stops both queued retries and later
          // sendReferrer calls.
          MmkvStore.putBoolean("sGG4v95XBphY+B", "oqwdb2aAEjrX3v", true)

          handler.removeMessages(0)
          handler.removeCallbacksAndMessages(null)

          ConfigManager.getInstance().refreshConfig(false)
      }

      override fun handleFailureMessage(errorMsg: String?) {
          // Each failure queues one retry 5000 ms later and resets the flag so that retry is not
          // skipped.
          handler.sendEmptyMessageDelayed(0, 5000)
          MmkvStore.putBoolean("sGG4v95XBphY+B", "oqwdb2aAEjrX3v", false)
      }
  }
}

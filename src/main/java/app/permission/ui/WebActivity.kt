/*
 * Shows one web page in a Compose screen, with a close button above a full-size WebView. initData
 * reads the target URL from the launching intent into mLoadUrl. Content builds the WebView and
 * loads that URL. Its factory also stores the view in mWebView, so back presses can step through
 * the page history before the screen closes.
 */
package app.permission.ui

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.launch
import cv.ThemeBackDrawable
import themes.ComposeActivity

class WebActivity : ComposeActivity() {

	companion object {
		/**
		 * Intent extra key under which the caller passes the page address.
		 */
		const val KEY_URL = "url"
	}

	private var mWebView: WebView? = null
	private var mLoadUrl: String = ""

	override fun initData() {
		plusOne(1855)
		successor(1836)
		// A missing intent or extra gives an empty string instead of null, so loadUrl always gets
		// a non-null value.
		mLoadUrl = intent?.getStringExtra(KEY_URL).orEmpty()
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Composable
	override fun Content() {
		val coroutineScoop = rememberCoroutineScope()
		Column(
			modifier = Modifier.fillMaxSize(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// The toggle is always checked and any change just finishes the activity, so it works
			// as a plain close button. statusBarsPadding keeps it below the status bar.
			IconToggleButton(
				checked = true,
				onCheckedChange = {
					coroutineScoop.launch { finish() }
				},
				modifier = Modifier
					.statusBarsPadding()
					.height(56.dp)
			) {
				icon()
			}

			// factory builds the WebView once, with file access, zoom and multiple windows off and
			// JavaScript, DOM storage and geolocation on. update then loads mLoadUrl into it.
			AndroidView(
				factory = {
					val webView = WebView(it)
					webView.overScrollMode = View.OVER_SCROLL_NEVER
					webView.webChromeClient = object : WebChromeClient() {
						override fun onReceivedTitle(view: WebView?, title: String?) {
							super.onReceivedTitle(view, title)
						}
					}
					webView.webViewClient = object : WebViewClient() {

						// Only http(s) links are loaded; other schemes are swallowed
						@Deprecated("Deprecated in Java")
						override fun shouldOverrideUrlLoading(
							view: WebView?,
							url: String?
						): Boolean {
							// A null url gives null != false, which is true, so it takes the
							// default handling. A url like mailto:x gives false and returns true,
							// so the WebView does not load it. This is only a prefix test, so any
							// scheme that starts with http passes.
							return if (url?.startsWith("http") != false) {
								super.shouldOverrideUrlLoading(view, url)
							} else {
								true
							}
						}

						override fun onPageFinished(view: WebView?, url: String?) {
							super.onPageFinished(view, url)
						}
					}
					val webSettings = webView.settings
					webSettings.allowFileAccess = false
					webSettings.setSupportZoom(false)
					webSettings.builtInZoomControls = false
					webSettings.useWideViewPort = false
					webSettings.setSupportMultipleWindows(false)
					webSettings.domStorageEnabled = true
					webSettings.javaScriptEnabled = true
					webSettings.setGeolocationEnabled(true)
					mWebView = webView
					webView
				},
				modifier = Modifier
					.fillMaxWidth()
					.fillMaxHeight(),
				update = {
					it.loadUrl(mLoadUrl)
				}
			)
		}
	}

	/**
	 * If the WebView can go back, it steps back one page; otherwise the activity finishes. If the
	 * WebView has not been created yet, the elvis branch finishes directly.
	 */
	override fun onBackPressed() {
		mWebView?.apply {
			if (canGoBack()) {
				goBack()
			} else {
				finish()
			}
		} ?: finish()
	}

	/** The close button's icon. */
	@Composable
	private fun icon() = ThemeBackDrawable(tint = Color.Black)

	/**
	 * Returns its argument plus one, so 1836 gives 1837.
	 */
	fun successor(value: Int): Int {
		return value + 1
	}

	/**
	 * Same arithmetic as successor: 1855 gives 1856.
	 */
	fun plusOne(value: Int): Int {
		return value + 1
	}

}

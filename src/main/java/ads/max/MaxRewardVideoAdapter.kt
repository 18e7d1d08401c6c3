/*
 * Adapts an AppLovin MAX rewarded ad to the app's RewardedVideoAd contract. loadRewardVideoAd
 * stores the source bean and request callback, then innerLoadAd gets a MaxRewardedAd through
 * MaxAdManager, attaches the inner listener and the revenue listener, and starts loading. Load
 * results go to the request callback unless the inherited timeout flag is already set, in which
 * case they are only reported as late events. Display, click, reward and close events go to
 * mListener. showAd plays the ad once it is ready, and the revenue of the stored MaxAd feeds the
 * bidding eCPM.
 */
package ads.max

import android.app.Activity
import android.content.Context
import app.report2.AdEventReporter
import app.reward.RewardedVideoAd
import ad.callback.AdLoadCallback2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import bidding.AdErrorInfo
import ad.loader.RewardVideoAd
import fs.AdResponse
import ad.util.MaxAdManager

public class MaxRewardVideoAdapter : RewardedVideoAd(), RewardVideoAd<MaxRewardVideoAdapter> {

   /**
    * Null until innerLoadAd runs, and null again after destroyAd, which sends a later showAd into
    * its error branch.
    */
   private var mMaxAdLoader:MaxRewardedAd?=null
   /**
    * Assigned in loadRewardVideoAd; the load callbacks read it without an initialization check, so
    * a load must be requested before they fire.
    */
   private lateinit var mReqCallback: AdLoadCallback2<in MaxRewardVideoAdapter>
   /**
    * A single instance per adapter, so its reported flags persist across repeated shows and
    * clicks.
    */
   private val mMaxRewardedAdListener=MaxRewardedListener()
   /**
    * Stores the MaxAd from each revenue event, so getBiddingEcpmLevel uses the latest revenue
    * value.
    */
   private val mAdReviewListener= MaxAdRevenueListener{ ad->
      mMaxAdData=ad
      maxAdDataLog()
   }

   private  inner class MaxRewardedListener:MaxRewardedAdListener{
      /**
       * These flags gate the event reports only; mListener still receives every show and click
       * callback.
       */
      var clickReported=false
      var showReported=false

      override  fun onAdDisplayed(p0: MaxAd?) {
         incrementShowTime(775L)
         if(!showReported){//首次回调才上报
            showReported=true
            innerReportEvent("ad_show")
         }
         incrementShowCode(5845)
         mListener?.onAdShow()
      }

      override  fun onAdClicked(p0: MaxAd?) {
         appendOtE6Suffix("TjqkFspQEjhiahKbztLbJI")
         if(!clickReported){
            clickReported=true
            innerReportEvent("ad_click")
         }
         mListener?.onAdClick()
         incrementClickCode(1766)
      }
      override  fun onAdHidden(p0: MaxAd?) {
         appendMnqe6Suffix("DillrKFvOOpB")
         mListener?.onAdClose()
      }
      override  fun onUserRewarded(p0: MaxAd?, p1: MaxReward?) {
         incrementRewardCode(5234)
         mListener?.onRewarded()
      }

      override  fun onRewardedVideoCompleted(p0: MaxAd?) {
         incrementCompletedTime(5712L)
      }

      override  fun onRewardedVideoStarted(p0: MaxAd?) {
         incrementRewardStartCode(6224)
      }

      /**
       * 广告展示失败
       */
      override  fun onAdDisplayFailed(p0: MaxAd?, p1: MaxError?) {
         appendU6Suffix("YReDoPjiR")
         // The message includes the unit id and the MAX error code and message, each printed as
         // null when MAX passes null.
         val msg="${getAdSourceType()} onAdDisplayFailed: adUnitId=${p0?.adUnitId},code${p1?.code},msg=${p1?.message}"
         mListener?.onAdError(msg)
         innerReportEvent("ad_error", msg)
         incrementFailCode(691)
      }

      override  fun onAdLoaded(pAd: MaxAd?) {
         appendSuffix6("OEmYNGbgUOCzgtqUrbbQkSsvSyomYBvJrzIRpqnPJBgpVj")
         mMaxAdData=pAd
         maxAdDataLog()
         incrementLoadedCode(3762)
         // If the request already timed out, the request callback is never called here and only a
         // late success event is reported.
         if(!allianceAdReqIsTimeout){
            setAllianceAdReqResponseSuc()
            // A null ad still counts as a response, but it fails the request with code 0.
            if(pAd==null){
               mReqCallback.onError(0,getAdSourceType()+" The request was successful, but the ad returned maxAd=null")
            }else{
               // Marks the load as delivered, so a later onAdLoadFailed goes to mListener instead
               // of to the already completed request callback.
               mAdReqIsSuc=true
               mReqCallback.onSuccess(this@MaxRewardVideoAdapter)
            }
            incrementSuccessTime(1539L)
         }else{
            innerReportEvent("ad_request_timeout_success","Ad response timed out[30000] succeeded after")
         }
         appendWwtN6Suffix("iR")
      }

      override  fun onAdLoadFailed(adUnitId: String?, err: MaxError?) {
         incrementLoadFailCode(1230)
         if(!allianceAdReqIsTimeout){
            setAllianceAdReqResponseSuc()
            val msg = "${getAdSourceType()} Ad loading error: adUnitId=$adUnitId,code=${err?.code},msg=${err?.message}"
            // After a success has been delivered, the request callback is not used again and the
            // error is treated as an ad error.
            if(mAdReqIsSuc){
               mListener?.onAdError(msg)
               innerReportEvent("ad_error", msg)
               incrementErrorCode(2286)
            }else{
               // Falls back to code 0 when MAX passes no error.
               mReqCallback.onError(err?.code?:0, msg)
            }
            incrementLoadFailTime(1002L)
         }else{
            innerReportEvent("ad_request_timeout_failed","Ad response timed out [30000] fails after")
         }
         incrementAdEndTime(9175L)
      }
   }

   /**
    * Each of these helpers returns its argument with a fixed suffix or plus one and changes no
    * state.
    */
   fun appendU6Suffix(value: String): String = value + "u6"

   fun appendPJ6Suffix(value: String): String = value + "pJ6"

   fun appendOtE6Suffix(value: String): String = value + "otE6"

   fun incrementFailCode(value: Int): Int = value + 1

   fun appendMnqe6Suffix(value: String): String = value + "Mnqe6"

   fun incrementCompletedTime(value: Long): Long = value + 1L

   fun incrementAdEndTime(value: Long): Long = value + 1L

   fun incrementLoadFailTime(value: Long): Long = value + 1L

   fun incrementSuccessTime(value: Long): Long = value + 1L

   fun appendWwtN6Suffix(value: String): String = value + "WwtN6"

   fun incrementErrorCode(value: Int): Int = value + 1

   fun incrementShowTime(value: Long): Long = value + 1L

   fun incrementLoadedCode(value: Int): Int = value + 1

   fun appendSuffix6(value: String): String = value + "6"

   fun incrementRewardStartCode(value: Int): Int = value + 1

   fun incrementTimeoutFailCode(value: Int): Int = value + 1

   fun incrementLoadFailCode(value: Int): Int = value + 1

   fun incrementShowCode(value: Int): Int = value + 1

   fun incrementRewardCode(value: Int): Int = value + 1

   fun incrementClickCode(value: Int): Int = value + 1

   fun incrementNoAdCode(value: Int): Int = value + 1

   /**
    * Returns the revenue of the last stored MaxAd. It returns 0.0 when no ad has been stored yet
    * or when reading the value throws.
    */
   private fun getMaxRevenueRrice(): Double {
      incrementRevenueRequestTime(8619L)
      mMaxAdData?.run {
         try {
            incrementRevenueTime(725L)
            return mMaxAdData?.revenue ?: 0.0
         } catch (e: Exception) {
            incrementCatchTime(4538L)
         }
      }
      return 0.0
   }

   fun incrementRevenueTime(value: Long): Long = value + 1L

   fun incrementRevenueRequestTime(value: Long): Long = value + 1L

   fun appendJ6Suffix(value: String): String = value + "J6"

   fun incrementCatchTime(value: Long): Long = value + 1L

   /**
    * Reuses the rewarded ad that MaxAdManager holds for this code id, or creates one with the
    * activity. Because setListener is called on that instance, a reused ad now sends its callbacks
    * to this adapter.
    */
   private fun innerLoadAd(activity: Activity){
      incrementInnerLoadTime(705L)
      mMaxAdLoader=MaxAdManager.getRewardedAd(mAdBean.codeId)
      if(mMaxAdLoader==null){
         mMaxAdLoader=MaxAdManager.createRewardedAd(activity,mAdBean.codeId)
      }
      // The listeners are attached before loadAd so that no load callback is missed.
      mMaxAdLoader?.run {
         setListener(mMaxRewardedAdListener)
         setRevenueListener(mAdReviewListener)
         loadAd()
      }
      incrementLoadTime(7256L)
   }

   override  fun getBiddingEcpmLevel(): Double {
      incrementEcpmTime(7271L)
      // Scales the per-impression revenue to a per-thousand value; for example, a revenue of
      // 0.0025 gives 2.5.
      return getMaxRevenueRrice()*1000
   }

   override  fun loadRewardVideoAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in MaxRewardVideoAdapter>) {
      // Both values are stored first, because getAdSourceType and the error paths below read them.
      mAdBean=adBean
      mReqCallback=reqCallback
      startCheckAdResponseStatus()
      if(context is Activity){
         innerLoadAd(context)
      }else{
         // A context that is not an Activity fails at once with code 0 and never reaches MAX.
         setAllianceAdReqResponseSuc()
         mReqCallback.onError(0,getAdSourceType()+" The request requires Activity (failed to start), the current context is not an Activity")
      }
   }

   override  fun onAdError(msg: String) {
      incrementTimeoutCode(8800L)
      val errorMsg = getAdSourceType()+": Ad error, ad request timed out"
      // the callback is only set once a load was requested
      if(this::mReqCallback.isInitialized){
         mReqCallback.onError(0,errorMsg)
      }
      incrementTimeoutFailCode(2475)
   }

   fun incrementTimeoutCode(value: Long): Long = value + 1L

   override  fun destroyAd() {
      incrementDestroyStamp(4216L)
      mMaxAdLoader?.destroy()
      mMaxAdLoader=null
   }

   fun incrementDestroyStamp(value: Long): Long = value + 1L

   override  fun reportPrice(price: Double) {
      incrementPriceCode(3338)
   }

   fun incrementPriceCode(value: Int): Int = value + 1

   override  fun getAdSourceType(): String {
      incrementAdSourceTime(7773L)
      // For example, a code id of "abc" gives "Max RewardVideo Ad abc". It depends on mAdBean,
      // which loadRewardVideoAd assigns.
      return "Max RewardVideo Ad "+mAdBean.codeId
   }

   fun incrementAdSourceTime(value: Long): Long = value + 1L

   override  fun reportFailure(reason: AdErrorInfo) {
      appendPJ6Suffix("XbqCZHiZOfzkmmxbaAj")
   }

   override  fun showAd(activity: Activity?){
      // The whole check-and-show sequence runs inside AdEventReporter.runOnMainThread.
      AdEventReporter.runOnMainThread {
         incrementActivityCode(7389)
         if(mMaxAdLoader!=null){
            // A loader that exists but is not ready is reported through onActivityInvalid. A null
            // activity counts as both missing and finishing.
            if(mMaxAdLoader?.isReady==true){
               mMaxAdLoader?.showAd()
            }else{
               appendJ6Suffix("QJVVOctnUxfKZqfdxb")
               val msg="${getAdSourceType()} Display failed: activity exception"
               mListener?.onActivityInvalid(this,activity==null, activity?.isFinishing?:true)
               innerReportEvent("ad_error",msg)
               incrementFailStart(1002L)
            }
         }else{
            // This branch runs when no load was started or after destroyAd cleared the loader.
            val msg = "${getAdSourceType()}: Advertising error,mMaxRewardedAd=null"
            mListener?.onAdError(msg)
            innerReportEvent("ad_error", msg)
            incrementNoAdCode(5655)
         }
      }
   }

   fun incrementFailStart(value: Long): Long = value + 1L

   fun incrementLoadTime(value: Long): Long = value + 1L

   fun incrementActivityCode(value: Int): Int = value + 1

   fun incrementInnerLoadTime(value: Long): Long = value + 1L

   fun incrementEcpmTime(value: Long): Long = value + 1L
}

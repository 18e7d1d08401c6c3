/*
 * Base class for ad loaders that holds the ad's config bean, the fetched ad data and a pair of
 * response and timeout flags. startCheckAdResponseStatus posts TimeoutRunnable on the main handler
 * for 30 seconds. setAllianceAdReqResponseSuc records a response and removes that pending
 * runnable. If the runnable fires first without a response, it marks the timeout and calls the
 * subclass's onAdError.
 */
package app.ads2

import androidx.lifecycle.LifecycleObserver
import com.applovin.mediation.MaxAd
import fs.AdResponse
import admodel.WebApiAdData
import app.ads.AdSdkManager
import ad.util.Logger
import app.report2.AdEventReporter
import bidding.AdErrorInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告的抽象父类
 */
abstract class AbstractAdLoader : LifecycleObserver {

    /**
     * Declared lateinit, so getAdBean, adBean and maxAdDataLog throw
     * UninitializedPropertyAccessException if they run before this is assigned.
     */
    lateinit var mAdBean: AdResponse.SourceInfoListBean //广告配置

    var mWAAdData: WebApiAdData? = null//广告数据

    var mMaxAdData: MaxAd? = null//广告数据

    var mAdReqIsSuc: Boolean = false//广告请求结果


    //跟踪广告策略请求之后，各个广告平台的请求结果

    @Volatile
    private var mAllianceAdReqResponseStatus: AtomicBoolean = AtomicBoolean(false)

    @Volatile
    private var mAllianceAdReqResponseIsTimeout: AtomicBoolean = AtomicBoolean(false)


    //请求超时的异常处理
    var mAdReqTimeoutRunnable: TimeoutRunnable? = TimeoutRunnable()


    abstract fun reportFailure(reason: AdErrorInfo) //上报失败

    abstract fun reportPrice(price: Double)//上报竞价


    /**
     * 获取竞价策略中的，广告配置
     */
    fun getAdBean(): AdResponse.SourceInfoListBean = mAdBean

    // The waterfall reads these two as properties.
    val adBean: AdResponse.SourceInfoListBean @JvmName("adBeanValue") get() = mAdBean

    /**
     * Calls the subclass's getBiddingEcpmLevel again on every read.
     */
    val biddingEcpmLevel: Double @JvmName("biddingEcpmLevelValue") get() = getBiddingEcpmLevel()


    /**
     * 获取WebApi广告数据
     */
    fun getWebApiData(): WebApiAdData? = mWAAdData


    fun maxAdDataLog() {

        mMaxAdData?.apply {
            if (revenue > 0) {
                // Revenue is scaled by 1000, so 0.002 gives a networkEcpm of 2.0. Zero or negative
                // revenue keeps the existing networkEcpm.
                mAdBean.networkEcpm = revenue*1000
            }
            mAdBean.maxAdData = this

            Logger.warn("codeId:"+mAdBean?.codeId+",platformType:"+mAdBean?.platformType)

            AdEventReporter.onMaxAd(this)
        }

    }



    abstract fun getBiddingEcpmLevel(): Double  //竞价平台价格




    fun setAllianceAdReqResponseSuc() {

        if (!mAllianceAdReqResponseStatus.get()) //只准设置一次
            mAllianceAdReqResponseStatus.set(true)

        //已有响应，取消超时检查
        mAdReqTimeoutRunnable?.apply {
            // Removing the queued runnable stops the timeout from reporting an error after a
            // response has already arrived.
            AdSdkManager.getMainHandler().removeCallbacks(this)
        }



    }

    fun startCheckAdResponseStatus() {

        //30秒后检查请求是否超时
        mAdReqTimeoutRunnable?.apply {
            AdSdkManager.getMainHandler().postDelayed(this, 30000)
        }
    }

    val allianceAdReqIsTimeout get() = mAllianceAdReqResponseIsTimeout.get()

    fun getAllianceAdReqStatus() = mAllianceAdReqResponseStatus.get()


    inner class TimeoutRunnable : Runnable {

        override fun run() {
            // If a response was recorded first, this run does nothing, so a late run never reports
            // an error.
            if (!getAllianceAdReqStatus()) {
                //只准设置一次
                if (!mAllianceAdReqResponseIsTimeout.get()) {
                    mAllianceAdReqResponseIsTimeout.set(true)
                }

                onAdError("req timeout=>")
            }
        }
    }

    abstract fun onAdError(msg:String)//错误处理



}

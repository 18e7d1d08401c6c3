/*
 * Queues ad report events in memory in first-in, first-out order; each sendNextReport call
 * refreshes the head event's common info from AppConfig, reports it through AdTracker, and then
 * dequeues it.
 */
package ad.cache

import event.AdEventModel
import ad.util.AdTracker
import app.config.AppConfig
import app.report.AdReportEvent

object ReportQueue {

    @get:JvmName("reportListDelegate")
    private val reportList: MutableList<AdReportEvent> by lazy { ArrayList<AdReportEvent>() }

    fun addReport(model: AdEventModel, event: String) {
        reportList.add(AdReportEvent(event, model))
    }

    // Sends the oldest queued report, then drops it from the queue.
    fun sendNextReport() {
        if (reportList.isNotEmpty()) {
            val report = reportList[0]
            report.reportAdEventModel.updateCommonInfo(AppConfig.buildRequestParams())
            AdTracker.report(report.reportAdEventModel, report.event)
            // Removal comes after reporting, so if reporting throws, the event stays at the head.
            reportList.removeAt(0)
        }
    }

    fun clear() {
        reportList.clear()
    }

    /**
     * Returns the live list, so caller changes alter the queue.
     */
    fun getReportList(): MutableList<AdReportEvent> = reportList
}

package bidding

/**
 * Why an ad lost a bid: the winning platform and its price, and the reason code (100 below the
 * floor, 102 outbid).
 */
class AdErrorInfo @JvmOverloads constructor(val winBidder: String, val price: Double, val code: Int = 102)

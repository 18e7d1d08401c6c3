package config

import model.ProductType

/**
 * The servers the core talks to: adApi for rules and config, oiServer for attribution.
 */
class AdHelper(val adApi: String, val oiServer: String, val product: ProductType)

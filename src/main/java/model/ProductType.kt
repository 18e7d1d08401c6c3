/*
 * Declares a one-constant enum naming the product kind, PRODUCT.
 */
package model

enum class ProductType {
    PRODUCT
}

package app.boost;

/**
 * The SKU-details answer under the name MainViewController uses; BaseSkuDetailsListener holds it.
 * Not PayManager.PurchaseListener, which hears purchase results.
 */
public class PurchaseListener extends BaseSkuDetailsListener {
}

package app.boost;

/**
 * The SKU-details answer under a second name; BaseSkuDetailsListener holds it and the callers use
 * that. Not PayManager.PurchaseListener, which hears purchase results.
 */
public class PurchaseListener extends BaseSkuDetailsListener {
}

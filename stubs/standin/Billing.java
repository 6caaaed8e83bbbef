// Stand-in for the app store's billing service: no store is here, so every purchase is answered
// unpaid (BILLING_UNAVAILABLE); only a test's own call to answerPaid makes later ones succeed.
package standin;

import android.util.Log;

import com.galtara.bubbles.services.PurchaseService;

public final class Billing implements PurchaseService.Purchaser {
    public static final int BILLING_UNAVAILABLE = 3;

    private boolean paid;

    /** For tests: later purchases answer paid. */
    public void answerPaid() {
        paid = true;
    }

    @Override
    public void purchase(PurchaseService.ProductType type, PurchaseService.PurchaseListener listener) {
        Log.i("Billing", "purchase " + type.productId + (paid ? ": paid" : ": unpaid, no store"));
        if (paid) {
            listener.onSuccess(new PurchaseService.PurchaseResult(0, "paid"));
        } else {
            listener.onFailure(new PurchaseService.PurchaseResult(BILLING_UNAVAILABLE, "billing unavailable"));
        }
    }
}

package app.boost;

import com.android.billingclient.api.PaidBilling;
import com.google.uid.shared.ads.MintegralManager;
import com.system.framework.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayManagerBillingTest {
    private final List<Boolean> vipStates = new ArrayList<>();
    private final PayManager.PurchaseListener listener = new PayManager.PurchaseListener() {
        @Override
        public void onPurchaseResult(boolean success) {
        }

        @Override
        public void onVipStatusChanged(boolean vip) {
            vipStates.add(vip);
        }
    };

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        PayManager.getInstance().init(RuntimeEnvironment.getApplication());
        PayManager.getInstance().addPurchaseListener(listener);
    }

    @After
    public void tearDown() {
        PaidBilling.reset();
        PayManager.getInstance().restorePurchases();
        PayManager.getInstance().removePurchaseListener(listener);
    }

    @Test
    public void paidStandInMakesVipAndTurnsTheWallOff() {
        assertTrue(MintegralManager.getInstance().isWallEnabled());
        PaidBilling.own(SubscriptionManager.PRODUCT_ONE_YEAR);

        PayManager.getInstance().restorePurchases();

        assertEquals(true, vipStates.get(vipStates.size() - 1));
        assertTrue(PayManager.getInstance().isVipPurchased());
        assertEquals(SubscriptionManager.PRODUCT_ONE_YEAR, PayConfig.getNotAdSubscription());
        assertFalse(MintegralManager.getInstance().isWallEnabled());

        PaidBilling.reset();
        PayManager.getInstance().restorePurchases();
        assertEquals(false, vipStates.get(vipStates.size() - 1));
        assertFalse(PayManager.getInstance().isVipPurchased());
    }
}

// Stand-in for an in-app billing library: fixed prices; a purchase answers unpaid unless a test marked the sku paid.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Billing {
    public interface Listener {
        void onResult(boolean paid);
    }

    private static final Map<String, String> PRICES = new HashMap<>();
    private static final Set<String> sPaid = new HashSet<>();

    static {
        PRICES.put("points_2000", "$0.99");
        PRICES.put("points_5000", "$1.99");
        PRICES.put("points_12000", "$3.99");
    }

    public static String price(String sku) {
        return PRICES.get(sku);
    }

    /** Reports on the main looper; a sku marked paid pays for one purchase. */
    public static void purchase(Activity activity, String sku, Listener listener) {
        boolean paid = sPaid.remove(sku);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(paid));
    }

    /** For tests: the next purchase of sku is paid. */
    public static void markPaid(String sku) {
        sPaid.add(sku);
    }
}

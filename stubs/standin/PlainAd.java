package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in helper shared by the ad-SDK stand-ins in stubs/ (AppLovin MAX, Pangle, Google Mobile
 * Ads, Unity SCAR); no SDK code. It makes the plain ad (a solid block marked "Ad"), posts the SDK
 * callbacks to the main thread as the SDKs do, and keeps what a run or test hands in: a failure for
 * the next load of an ad unit and the eCPM that its ads carry. Only such a call makes a load fail.
 */
public final class PlainAd {
    private static final Map<String, Object[]> FAILURES = new HashMap<>();
    private static final Map<String, Double> PRICES = new HashMap<>();

    private PlainAd() {
    }

    /** The next load of this ad unit fails with the given code and message. */
    public static synchronized void failNextLoad(String adUnitId, int code, String message) {
        FAILURES.put(adUnitId, new Object[]{code, message});
    }

    /** The eCPM (per thousand impressions) that ads loaded for this unit carry; 0 until set. */
    public static synchronized void setPrice(String adUnitId, double ecpm) {
        PRICES.put(adUnitId, ecpm);
    }

    public static synchronized double price(String adUnitId) {
        Double price = PRICES.get(adUnitId);
        return price == null ? 0.0 : price;
    }

    /** The failure handed in for this unit, used up; null when the load succeeds. */
    public static synchronized Object[] takeFailure(String adUnitId) {
        return FAILURES.remove(adUnitId);
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The plain ad: a solid block marked "Ad". */
    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        view.setMinimumHeight(120);
        return view;
    }

    /**
     * A banner's frame, measured as the SDKs' banner views are: it takes the whole width it is
     * offered (AT_MOST or EXACTLY) and, unless its height is exact, a banner's 50 dp.
     */
    public static class Banner extends FrameLayout {
        public Banner(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.round(50 * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Shows the plain ad over the activity: a tap on it is a click, dismissing it closes it. */
    public static Dialog showFullScreen(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = view(activity);
        view.setOnClickListener(v -> onClick.run());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}

/*
 * Builds an ad view from a WebApiAdData, where each subclass supplies the layout and the show,
 * close and click callbacks. The constructor inflates the layout, fills in the title and image,
 * and wires up clicks. A click on the title or image fires the click callback, opens the app store
 * through ActivityTracker and requests the ad's click-report URL. The close button fires the close
 * callback and detaches the view. On attach, the show callback fires and the show-report URL is
 * requested. Then either a countdown runs on the skip view until the close button appears, or the
 * close button appears after three seconds.
 */
package ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import admodel.WebApiAdData;

import ad.util.ActivityTracker;

import app.network.ProxyRequestClient;

import re.cfall.R;

@Keep
public abstract class BaseAdView extends FrameLayout {
    public WebApiAdData mWAAdData = null;
    /**
     * Countdown value shared by the handler and updateTimes. It starts at 5 and drops by one per
     * tick, so ticks show 5, 4, 3, 2, 1, 0, and the sixth tick, about five seconds after attach,
     * swaps the skip view for the close button.
     */
    private int times = 5;
    public ImageView mXzWebApiAdImageView;
    public TextView mXzWebApiAdCloseView;
    public TextView mXzWebApiAdSkipView;
    public TextView mXzWebApiAdTitleView;

    /**
     * Main-looper handler that drives the countdown, so every tick touches the views on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                updateTimes();
                // This check is what ends the loop. removeMessages in updateTimes runs before this
                // resend, but after the tick showing 0 times is -1, so no further tick is queued.
                if (times >= 0) sendEmptyMessageDelayed(0, 1000);
                withHandlerSuffix("omvgCKjiokeiZtkwtW");
            }
        }

        public String withHandlerSuffix(String v) {
            return v + "FLn6";
        }
    };

    /**
     * mWAAdData is set before init because init reads it. getLayoutId runs here, before any
     * subclass field is assigned, so it must not depend on subclass state.
     */
    public BaseAdView(@NonNull Context context, @NonNull WebApiAdData adData) {
        super(context);
        this.mWAAdData = adData;
        init(context);
    }

    private void init(Context context) {
        int layoutId = getLayoutId();
        // A non-positive layout id skips inflation and returns early, leaving all four view fields
        // null.
        if (layoutId > 0) {
            inflate(context, layoutId, this);
        } else {
            // 无效布局
            bumpDelay(441);
            return;
        }
        // Each lookup yields null when the subclass layout lacks that id, which is why the wiring
        // below checks each view for null.
        mXzWebApiAdImageView = findViewById(R.id.O00o0o0);
        bumpPeriod(1569L);
        mXzWebApiAdCloseView = findViewById(R.id.O0oO0O);
        bumpTimeout(791L);
        mXzWebApiAdSkipView = findViewById(R.id.o0oooooO);
        withTagSuffix("zCKfeDhIpYhJDMYcmTdNKfE");
        mXzWebApiAdTitleView = findViewById(R.id.tv_ad_title);
        withShortSuffix("ymIoEOQZOEHdOsp");
        // A title view with no title text is hidden rather than left empty. A present title
        // becomes a second click target alongside the image.
        if (!TextUtils.isEmpty(mWAAdData.getTitle()) && mXzWebApiAdTitleView != null) {
            mXzWebApiAdTitleView.setText(mWAAdData.getTitle());
            mXzWebApiAdTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyAdClick();
                    goLink();
                    reportUrl(mWAAdData.getClickop());
                }
            });
        } else if (mXzWebApiAdTitleView != null) {
            mXzWebApiAdTitleView.setVisibility(View.GONE);
        }
        // The image is loaded and made clickable only when an image URL is present. Otherwise the
        // view keeps whatever its layout shows and reacts to no clicks.
        if (mXzWebApiAdImageView != null && !TextUtils.isEmpty(mWAAdData.getAimg())) {
            Glide.with(getContext()).load(mWAAdData.getAimg()).into(mXzWebApiAdImageView);
            bumpDelayMillis(9145L);
            mXzWebApiAdImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyAdClick();
                    goLink();
                    reportUrl(mWAAdData.getClickop());
                }
            });
        }
        if (mXzWebApiAdCloseView != null) {
            mXzWebApiAdCloseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before detaching, so the listener is told while the view
                    // is still in its parent.
                    notifyAdClose();
                    removeFromParent();
                }
            });
        }
    }

    /**
     * 广告布局ID
     */
    public abstract int getLayoutId();

    /**
     * Runs on every attach, so re-attaching the same view repeats the show callback, the show
     * report and the countdown.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyAdShow();
        // A visible skip view hides the close button and starts the countdown at once, with the
        // first tick showing 5 without delay. Otherwise the close button appears after 3000 ms.
        if (mXzWebApiAdSkipView != null && mXzWebApiAdSkipView.getVisibility() == VISIBLE) {
            mXzWebApiAdCloseView.setVisibility(GONE);
            handler.sendEmptyMessage(0);
        } else {
            mXzWebApiAdCloseView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mXzWebApiAdCloseView.setVisibility(VISIBLE);
                }
            }, 3 * 1000);
        }
        reportUrl(mWAAdData.getShowop());
    }

    /**
     * Shows the current value, then decrements it. At zero it stops pending ticks and replaces the
     * skip view with the close button.
     */
    private void updateTimes() {
        mXzWebApiAdSkipView.setText(times + "");
        if (times <= 0) {
            handler.removeMessages(0);
            mXzWebApiAdSkipView.setVisibility(GONE);
            mXzWebApiAdCloseView.setVisibility(VISIBLE);
            bumpOffset(4730L);
        }
        times--;
    }

    /**
     * Hides this view, then removes it from its parent and also hides the parent container, which
     * takes any other children of that parent off screen too.
     */
    private void removeFromParent() {
        setVisibility(GONE);
        if (getParent() != null) {
            ViewGroup vGroup = ((ViewGroup) getParent());
            vGroup.removeView(this);
            bumpPosition(1980);
            vGroup.setVisibility(GONE);
            bumpEndTime(5989L);
        }
    }

    /**
     * Passes the whole ad data to ActivityTracker.openAppStore, which opens the target with the
     * current context.
     */
    private void goLink() {
        bumpWindow(2531L);
        bumpSlot(5529);
        bumpLevel(4539);
        bumpRetry(6235);
        bumpIndex(1635);
        withLabelSuffix("VAxqUbNLNnj");
        withCodeSuffix("WYcqUtxjnpVTosYhCFUWYZcAe");
        bumpDuration(1319L);
        bumpStartTime(3218L);
        ActivityTracker.openAppStore(getContext(), mWAAdData);
    }

    /**
     * 广告展示
     */
    public abstract void notifyAdShow();

    /**
     * 广告关闭
     */
    public abstract void notifyAdClose();

    /**
     * 广告点击
     */
    public abstract void notifyAdClick();

    /**
     * Sends a request to the reporting URL with all other arguments null. Nothing here reads the
     * response.
     */
    private void reportUrl(String url) {
        ProxyRequestClient.getInstance().loadAd(url, null, null, null);
    }

    public int bumpLevel(int n) {
        return n + 1;
    }

    public int bumpIndex(int n) {
        return n + 1;
    }

    public int bumpDelay(int n) {
        return n + 1;
    }

    public int bumpRetry(int n) {
        return n + 1;
    }

    public String withTagSuffix(String v) {
        return v + "ovBB6";
    }

    public long bumpStartTime(long n) {
        return n + 1;
    }

    public long bumpDelayMillis(long n) {
        return n + 1;
    }

    public long bumpTimeout(long n) {
        return n + 1;
    }

    public int bumpSlot(int n) {
        return n + 1;
    }

    public int bumpPosition(int n) {
        return n + 1;
    }

    public String withLabelSuffix(String v) {
        return v + "Ak6";
    }

    public long bumpDuration(long n) {
        return n + 1;
    }

    public long bumpEndTime(long n) {
        return n + 1;
    }

    public long bumpOffset(long n) {
        return n + 1;
    }

    public long bumpPeriod(long n) {
        return n + 1;
    }

    public String withCodeSuffix(String v) {
        return v + "XH6";
    }

    public long bumpWindow(long n) {
        return n + 1;
    }

    public String withShortSuffix(String v) {
        return v + "6";
    }
}

/*
 * A singleton factory that maps an animation config's type string to one of twelve animation
 * types, each built on the given view with the same config.
 */
package app.animation;

import ad.model.AnimationConfig;

import android.view.View;

/**
 * Builds the animation that a config's type names.
 */
public class AdHelper {
    public static final AdHelper INSTANCE = new AdHelper();

    public static AdHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Null for an unknown type or a config without one.
     */
    public BaseAnimation create(View view, AnimationConfig config) {
        // This check must come before the switch, because switching on a null String throws a
        // NullPointerException.
        if (config == null || config.getType() == null) {
            return null;
        }
        // Type names match case-sensitively. For example, "Fade" or "Shake" falls to the default
        // and yields null, as does any name not listed.
        switch (config.getType()) {
            case "fade": return new FadeAnimation(view, config);
            case "fadeHeight": return new FadeHeightAnimation(view, config);
            case "shake": return new ShakeAnimation(view, config);
            case "horizontalShake": return new HorizontalShakeAnimation(view, config);
            case "marquee": return new MarqueeAnimation(view, config);
            case "ripple": return new RippleAnimation(view, config);
            case "rotate": return new RotateAnimation(view, config);
            case "scale": return new ScaleAnimation(view, config);
            case "shine": return new ShineAnimation(view, config);
            case "slideIn": return new SlideInAnimation(view, config);
            case "stretch": return new StretchAnimation(view, config);
            case "translate": return new TranslateAnimation(view, config);
            default: return null;
        }
    }
}

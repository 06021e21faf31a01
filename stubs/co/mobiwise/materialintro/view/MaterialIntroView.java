// Stand-in for the material intro view library (not served by any registry here): the Builder keeps
// the members as the app calls them; show() lays the intro text over the screen, next to its target,
// and a touch on it dismisses it.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {

    private MaterialIntroView(Activity activity, String text, View target) {
        super(activity);
        setBackgroundColor(Color.argb(0xAA, 0, 0, 0));
        TextView info = new TextView(activity);
        info.setText(text);
        info.setTextColor(Color.WHITE);
        info.setPadding(32, 32, 32, 32);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (target != null) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            params.topMargin = location[1] + target.getHeight();
        }
        addView(info, params);
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    public static class Builder {
        private final Activity activity;
        private String infoText = "";
        private View target;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Padding around the target, in pixels. */
        public Builder setTargetPadding(int padding) {
            return this;
        }

        /** The info icon beside the text. */
        public Builder enableIcon(boolean enabled) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity gravity) {
            return this;
        }

        public Builder setFocusType(Focus focus) {
            return this;
        }

        /** Delay before showing, in milliseconds. */
        public Builder setDelayMillis(int millis) {
            return this;
        }

        /** Fade-in animation. */
        public Builder enableFadeAnimation(boolean enabled) {
            return this;
        }

        /** A tap on the target also clicks it. */
        public Builder performClick(boolean enabled) {
            return this;
        }

        /** The intro text. */
        public Builder setInfoText(String text) {
            this.infoText = text;
            return this;
        }

        public Builder setShapeType(ShapeType shapeType) {
            return this;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        /** The id under which the intro counts as seen. */
        public Builder setUsageId(String usageId) {
            return this;
        }

        /** Dismiss on touch. */
        public Builder dismissOnTouch(boolean enabled) {
            return this;
        }

        /** Shows the intro over the activity's content. */
        public MaterialIntroView show() {
            MaterialIntroView view = new MaterialIntroView(activity, infoText, target);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}

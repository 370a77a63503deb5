/*
 * Tip dialog with an optional title, icon, text or custom content and up to two buttons,
 * configured through its Builder. Builder setters only record values; build or show hands the
 * Builder to the dialog, whose onCreate inflates the layout, binds the views, attaches click
 * handling and then copies the Builder's settings onto the views. onStart first lets CommonDialog
 * size the window and then applies the optional dim. The view getters return null until onCreate
 * has run.
 */
package com.fensatec.cp_connect.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fensatec.partnerportat2.R;

public class MaterialTipDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Read in onCreate for the views and in every onStart for the dim, so the Builder stays tied
     * to the dialog for its whole lifetime.
     */
    protected Builder builder;
    protected TextView tvTitleView;
    protected ImageView ivIconView;
    protected TextView tvContentView;
    protected FrameLayout flContentView;
    protected TextView tvNegativeTextView;
    protected TextView tvPositiveTextView;
    protected LinearLayout llBtn;
    protected View viewGuideline;

    /**
     * Uses CommonDialog's one-argument constructor and therefore its common_utils_dialog theme.
     */
    protected MaterialTipDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;

    }

    protected MaterialTipDialog(Builder builder, int style) {
        super(builder.context, style);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A layout from getLayoutId must contain every id looked up in initView; a missing one
        // leaves a null field that initListener or initData then dereferences.
        setContentView(getLayoutId());

        // Views are bound first because the listener and data steps both use the fields set here.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // -1 means no dim was requested and the theme's window settings stay as they are;
        // setAlpha(0.6f) sets dimAmount to 0.6.
        if (builder.alpha != -1) {
            // Dim the background behind the dialog by the requested amount
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = builder.alpha;
                // OR-ing keeps the other window flags already set.
                layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(layoutParams);
            }

        }
    }

    private void initView() {
        tvTitleView = (TextView) findViewById(R.id.tv_title);
        ivIconView = (ImageView) this.findViewById(R.id.iv_icon);
        flContentView = (FrameLayout) findViewById(R.id.fl_content);
        tvContentView = (TextView) findViewById(R.id.tv_content);
        tvNegativeTextView = (TextView) findViewById(R.id.tv_negative);
        tvPositiveTextView = (TextView) findViewById(R.id.tv_positive);
        viewGuideline = findViewById(R.id.guideline);
        llBtn = (LinearLayout) findViewById(R.id.ll_btn);
    }

    private void initListener() {
        tvNegativeTextView.setOnClickListener(this);
        tvPositiveTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_negative) {
            // The dialog is dismissed before the callbacks run, and when both a single callback
            // and a ButtonCallback are set both fire, the single one first; the positive branch
            // follows the same order.
            if (builder.autoDismiss) {
                dismiss();
            }
            if (builder.mNegativeCallback != null) {
                builder.mNegativeCallback.onClick(v);
            }
            if (builder.buttonCallback != null) {
                builder.buttonCallback.onNegative(v);
            }
        } else if (v.getId() == R.id.tv_positive) {
            if (builder.autoDismiss) {
                dismiss();
            }
            if (builder.mPositiveCallback != null) {
                builder.mPositiveCallback.onClick(v);
            }
            if (builder.buttonCallback != null) {
                builder.buttonCallback.onPositive(v);
            }
        }
    }

    private void initData() {
        // TextUtils treats null and empty alike, so an unset title hides the title view.
        if (!isTextEmpty(builder.title)) {
            tvTitleView.setVisibility(View.VISIBLE);
            tvTitleView.setText(builder.title);
        } else {
            tvTitleView.setVisibility(View.GONE);
        }

        if (builder.imageId != -1) {
            ivIconView.setVisibility(View.VISIBLE);
            ivIconView.setImageResource(builder.imageId);
        } else {
            ivIconView.setVisibility(View.GONE);
        }

        // Size is applied only when both dimensions were set, so imageWidth(40) alone keeps the
        // layout's size; the cast requires the icon to sit in a ConstraintLayout.
        if (builder.imageWidth != -1 && builder.imageHeight != -1) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivIconView.getLayoutParams();
            params.width = builder.imageWidth;
            params.height = builder.imageHeight;
            ivIconView.setLayoutParams(params);
        }

        // The separate flag is needed because the -1 default is itself a valid colour int
        // (0xFFFFFFFF, opaque white).
        if (builder.titleColorSet) {
            tvTitleView.setTextColor(builder.titleColor);
        }

        // The content frame is hidden only when there is neither text nor a custom view.
        if (isTextEmpty(builder.content) && builder.customView == null) {
            flContentView.setVisibility(View.GONE);
        } else {
            flContentView.setVisibility(View.VISIBLE);
        }

        if (!isTextEmpty(builder.content)) {
            tvContentView.setVisibility(View.VISIBLE);
            tvContentView.setText(builder.content);
        } else {
            tvContentView.setVisibility(View.GONE);
        }

        // contentGravity defaults to 0, so the layout's own gravity stays unless a positive
        // Gravity value was given.
        if (builder.contentGravity > 0) {
            tvContentView.setGravity(builder.contentGravity);
        }

        if (builder.contentColorSet) {
            tvContentView.setTextColor(builder.contentColor);
        }

        if (builder.customView != null) {
            // Removing it from this frame first lets the same view be added here again without
            // failing on an existing parent; a view attached to some other parent still makes
            // addView throw.
            flContentView.removeView(builder.customView);
            flContentView.addView(builder.customView);
        }

        if (!isTextEmpty(builder.negativeText)) {
            tvNegativeTextView.setVisibility(View.VISIBLE);
            tvNegativeTextView.setText(builder.negativeText);
        } else {
            // With no negative text, the negative button and its guideline are hidden and the
            // button row gets a 90 dp margin on each side, converted by DisplayUtil.dip2px, so the
            // lone positive button is narrowed toward the middle.
            tvNegativeTextView.setVisibility(View.GONE);
            viewGuideline.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llBtn.getLayoutParams();
            if (params != null) {
                params.setMarginStart((int) DisplayUtil.dip2px(mContext, 90));
                params.setMarginEnd((int) DisplayUtil.dip2px(mContext, 90));
                llBtn.setLayoutParams(params);
            }
        }
        if (builder.negativeTextColorSet) {
            tvNegativeTextView.setTextColor(builder.negativeTextColor);
        }

        if (!isTextEmpty(builder.positiveText)) {
            tvPositiveTextView.setVisibility(View.VISIBLE);
            tvPositiveTextView.setText(builder.positiveText);
        } else {
            // An empty positive text hides that button too; with both texts empty neither button
            // is shown.
            tvPositiveTextView.setVisibility(View.GONE);
        }

        if (builder.positiveTextColorSet) {
            tvPositiveTextView.setTextColor(builder.positiveTextColor);
        }

        // These only store values in CommonDialog; onStart, which runs after onCreate, applies
        // them to the window, and setWidthScale clamps the Builder's value to 0.1..1, so 1.2
        // becomes 1.
        setWidthScale(builder.widthScale);

        setFixWidth(builder.fixWidth);

        // Applied from the Builder on creation, so earlier calls to these setters on the dialog
        // itself are replaced.
        setCancelable(builder.cancelable);

        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        // A null listener leaves the dialog without one.
        setOnDismissListener(builder.onDismissListener);
    }

    private boolean isTextEmpty(CharSequence charSequence) {
        return (TextUtils.isEmpty(charSequence));
    }

    public TextView getTitleView() {
        return tvTitleView;
    }

    public ImageView getIconView() {
        return ivIconView;
    }

    public FrameLayout getFlContentView() {
        return flContentView;
    }

    public TextView getContentTextView() {
        return tvContentView;
    }

    public TextView getNegativeTextView() {
        return tvNegativeTextView;
    }

    public TextView getPositiveTextView() {
        return tvPositiveTextView;
    }

    /**
     * Unlike the other getters, this returns the Builder's view, so it is non-null before creation
     * whenever a custom view was set.
     */
    public View getCustomView() {
        return builder.customView;
    }

    /**
     * Subclasses override this to supply another layout holding the same ids.
     */
    protected int getLayoutId() {
        return R.layout.material_tip_dialog_layout;
    }

    /**
     * Per-button callback, set with onPositive or onNegative.
     */
    public static interface SingleButtonCallback {
        void onClick(View v);
    }

    /**
     * Both methods have empty bodies, so an implementation overrides only the buttons it needs; it
     * runs after the matching SingleButtonCallback.
     */
    public abstract static class ButtonCallback {
        public void onPositive(View v) {
        }

        public void onNegative(View v) {
        }
    }

    /**
     * Collects the dialog settings. -1 marks image, image size and alpha as unset, a colour counts
     * as set once its setter is called, and the context is used for every resource lookup.
     */
    public static class Builder {

        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence negativeText;
        protected CharSequence positiveText;
        protected View customView;
        protected int titleColor = -1;
        protected boolean titleColorSet;
        protected boolean contentColorSet;
        protected boolean negativeTextColorSet;
        protected boolean positiveTextColorSet;
        protected int contentColor = -1;
        protected int negativeTextColor = -1;
        protected int imageId = -1;
        protected int imageWidth = -1;
        protected int imageHeight = -1;
        protected int positiveTextColor = -1;
        protected int contentGravity;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected boolean autoDismiss = true;
        protected float alpha = -1;
        protected float widthScale = 0.85f;
        protected boolean fixWidth;
        protected SingleButtonCallback mPositiveCallback;
        protected SingleButtonCallback mNegativeCallback;
        protected DialogInterface.OnDismissListener onDismissListener;
        protected ButtonCallback buttonCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Resource overloads resolve the text through the Builder's context at call time.
         */
        public Builder title(int titleRes) {
            title(context.getText(titleRes));
            return this;
        }

        public Builder image(int imageResId) {
            this.imageId = imageResId;
            return this;
        }

        /**
         * Converted from dp to pixels at once with the Builder's context, so the stored value is
         * already in pixels.
         */
        public Builder imageWidth(int dp) {
            this.imageWidth = (int) DisplayUtil.dip2px(context, dp);
            return this;
        }

        public Builder imageHeight(int dp) {
            this.imageHeight = (int) DisplayUtil.dip2px(context, dp);
            return this;
        }

        public Builder titleColor(@ColorInt int color) {
            this.titleColor = color;
            this.titleColorSet = true;
            return this;
        }

        /**
         * The resource is resolved to a colour immediately and marks the colour as set, as
         * titleColor does.
         */
        public Builder titleColorRes(@ColorRes int colorRes) {
            titleColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            content(context.getText(contentRes));
            return this;
        }

        /**
         * Expects android.view.Gravity flags; 0 or negative values are ignored by initData.
         */
        public Builder contentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        public Builder contentColor(@ColorInt int color) {
            this.contentColor = color;
            this.contentColorSet = true;
            return this;
        }

        public Builder contentColorRes(@ColorRes int colorRes) {
            contentColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        /**
         * Inflated with a null parent, so the layout root's own layout_ attributes are not applied
         * when it is added to the content frame.
         */
        public Builder customView(@LayoutRes int viewRes) {
            customView(LayoutInflater.from(context).inflate(viewRes, null));
            return this;
        }

        public Builder customView(@NonNull View view) {
            this.customView = view;
            return this;
        }

        public Builder negativeText(CharSequence content) {
            this.negativeText = content;
            return this;
        }

        public Builder negativeText(int resId) {
            negativeText(context.getText(resId));
            return this;
        }

        public Builder negativeTextColor(@ColorInt int color) {
            this.negativeTextColor = color;
            this.negativeTextColorSet = true;
            return this;
        }

        public Builder negativeTextColorRes(@ColorRes int colorRes) {
            negativeTextColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.mNegativeCallback = callback;
            return this;
        }


        public Builder positiveText(CharSequence content) {
            this.positiveText = content;
            return this;
        }

        public Builder positiveText(int resId) {
            positiveText(context.getText(resId));
            return this;
        }

        public Builder positiveTextColor(@ColorInt int color) {
            this.positiveTextColor = color;
            this.positiveTextColorSet = true;
            return this;
        }

        public Builder positiveTextColorRes(@ColorRes int colorRes) {
            positiveTextColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.mPositiveCallback = callback;
            return this;
        }

        /**
         * Sets whether this dialog is cancelable with the
         * {@link android.view.KeyEvent#KEYCODE_BACK BACK} key.
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Sets whether this dialog is canceled when touched outside the window's
         * bounds. If setting to true, the dialog is set to be cancelable if not
         * already set.
         *
         * @param canceledOnTouchOutside Whether the dialog should be canceled when touched outside
         *                               the window.
         */
        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * When false, the buttons only run their callbacks and the caller must dismiss the dialog.
         */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Stored as the window dimAmount at each start; leaving it at -1 keeps the theme's dim.
         */
        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setWidthScale(float widthScale) {
            this.widthScale = widthScale;
            return this;
        }

        /**
         * Whether to fix custom views based on the shortest side when the dialog landscape screen
         *
         * @param fixWidth :  true or false ,default is false.
         */
        public Builder setFixWidth(boolean fixWidth) {
            this.fixWidth = fixWidth;
            return this;
        }

        public Builder buttonCallback(final ButtonCallback callback) {
            this.buttonCallback = callback;
            return this;
        }

        /**
         * Sets a listener to be notified when the dialog is dismissed.
         */
        public Builder dismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * Only constructs the dialog; its views are created when onCreate runs.
         */
        public MaterialTipDialog build() {
            return new MaterialTipDialog(this);
        }

        /**
         * Each call builds and shows a new dialog from the same Builder, so calling it twice gives
         * two dialogs.
         */
        public MaterialTipDialog show() {
            MaterialTipDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

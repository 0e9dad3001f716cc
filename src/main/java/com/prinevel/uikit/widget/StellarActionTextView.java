/*
 * Shows a label and a value with up to two icon buttons that open the value in another app: email,
 * web page, dialer or SMS. The label, value, action index, optional icon overrides and enabled
 * flag come from XML attributes when the view is built. Child views are found in onFinishInflate,
 * and bindView then fills the texts and, for a non-empty value, builds the intents and sets button
 * visibility and click handlers. setValue and setEnabled bind again, while the other setters only
 * store their value until the next bind.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinevel.uikit.R;
import com.prinevel.uikit.helper.StellarViewUtils;

public class StellarActionTextView extends RelativeLayout {


    private Context mContext;
    private TextView mTextViewLabel;
    private TextView mTextViewText;

    private ImageView mButtonPrimaryAction;
    private ImageView mButtonSecondaryAction;

    private String mLabel;
    private String mValue;
    private int mAction;
    private int mPrimaryDrawable;
    private int mSecondaryDrawable;
    private TypedArray mAttribs;
    private View mView;
    /**
     * Kept apart from View's own enabled state and used only to show or hide the action buttons;
     * it stays false when the view is built without attributes.
     */
    private boolean isEnabled;

    /**
     * Built by bindView and read when a button is clicked; a button does nothing while its intent
     * is null.
     */
    Intent primaryIntent = null;
    Intent secondaryIntent = null;

    public StellarActionTextView(Context context) {
        super(context);
        initializeViews(context, null);
    }

    /**
     * Constructor used when instantiating views from XML
     */
    public StellarActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context, attrs);
    }

    public StellarActionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context, attrs);
    }

    /**
     * Initialize Views
     *
     * @param context the context from which to obtain the layout inflater.
     * @param attrs   the attribute to fetch view property
     */

    private void initializeViews(Context context, AttributeSet attrs) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout with this view as its parent, so the child views found later live
        // inside this widget.
        mView = inflater.inflate(R.layout.stellar_widget_action_text_view, this);

        if (attrs != null) {
            mAttribs = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.ActionText, 0, 0);
            try {
                mLabel = mAttribs.getString(R.styleable.ActionText_label);
                mValue = mAttribs.getString(R.styleable.ActionText_value);
                // The action is stored as an index into Action; the default 0 selects NONE.
                mAction = mAttribs.getInt(R.styleable.ActionText_action, 0);
                // Icons are read as plain ints and later used as drawable resource ids; 0 means
                // keep the action's built-in icon.
                mPrimaryDrawable = mAttribs.getInt(R.styleable.ActionText_primaryIcon, 0);
                mSecondaryDrawable = mAttribs.getInt(R.styleable.ActionText_secondaryIcon, 0);
                // Buttons are enabled unless the XML says otherwise.
                isEnabled = mAttribs.getBoolean(R.styleable.ActionText_enabled, true);
            } finally {
                // The attribute array is recycled even when a read throws, because of the finally
                // block.
                mAttribs.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The children are looked up here because bindView needs them, and it runs immediately
        // afterwards.
        mTextViewLabel = StellarViewUtils.find(this, R.id.text_view_label);
        mTextViewText = StellarViewUtils.find(this, R.id.text_view_text);
        mButtonPrimaryAction = StellarViewUtils.find(this, R.id.button_primary_action);
        mButtonSecondaryAction = StellarViewUtils.find(this, R.id.button_secondary_action);
        bindView();
    }

    private void bindView() {

        mTextViewLabel.setText(mLabel);
        mTextViewText.setText(mValue);

        // mAction must be between 0 and 5, or the array lookup throws; for example, 4 selects
        // CALLSMS, which builds a dial intent and an SMS intent.
        Action action = Action.values()[mAction];

        // When the value is empty, only the texts change, and the buttons keep whatever state a
        // previous bind gave them.
        if (!TextUtils.isEmpty(mValue)) {

            int buttonCount= 0;
            switch (action) {
                case EMAIL:
                    primaryIntent = this.createEmail(mValue);
                    mButtonPrimaryAction.setImageResource(R.drawable.ic_email);
                    buttonCount = 1;
                    break;
                case WEB:
                    primaryIntent = this.openWeb(mValue);
                    mButtonPrimaryAction.setImageResource(R.drawable.ic_web);
                    buttonCount = 1;
                    break;
                case CALL:
                    primaryIntent = this.initiateCall(mValue);
                    mButtonPrimaryAction.setImageResource(R.drawable.ic_handset);
                    buttonCount = 1;
                    break;
                case SMS:
                    primaryIntent = this.createSms(mValue);
                    mButtonPrimaryAction.setImageResource(R.drawable.ic_chat);
                    buttonCount = 1;
                    break;
                case CALLSMS:
                    primaryIntent = this.initiateCall(mValue);
                    secondaryIntent = this.createSms(mValue);
                    mButtonPrimaryAction.setImageResource(R.drawable.ic_handset);
                    mButtonSecondaryAction.setImageResource(R.drawable.ic_chat);
                    buttonCount = 2;
                    break;
                // NONE falls through to here, and with zero buttons both buttons are hidden.
                default:
                    buttonCount = 0;
            }

            // Disabled hides both buttons, whatever the action is.
            if (isEnabled) {
                if (buttonCount == 1) {
                    mButtonPrimaryAction.setVisibility(VISIBLE);
                    mButtonSecondaryAction.setVisibility(GONE);
                } else if (buttonCount == 2) {
                    mButtonPrimaryAction.setVisibility(VISIBLE);
                    mButtonSecondaryAction.setVisibility(VISIBLE);
                } else {
                    mButtonPrimaryAction.setVisibility(GONE);
                    mButtonSecondaryAction.setVisibility(GONE);
                }

                if (buttonCount > 0) {
                    mButtonPrimaryAction.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (primaryIntent != null) {
                                mContext.startActivity(primaryIntent);
                            }
                        }
                    });
                    // A custom icon set in XML replaces the action's default icon that was chosen
                    // in the switch.
                    if (mPrimaryDrawable != 0) {
                        mButtonPrimaryAction.setImageResource(mPrimaryDrawable);
                    }

                    if (buttonCount == 2) {
                        mButtonSecondaryAction.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (secondaryIntent != null) {
                                    mContext.startActivity(secondaryIntent);
                                }
                            }
                        });
                        if (mSecondaryDrawable != 0) {
                            mButtonSecondaryAction.setImageResource(mSecondaryDrawable);
                        }
                    }
                }
            } else {
                mButtonPrimaryAction.setVisibility(GONE);
                mButtonSecondaryAction.setVisibility(GONE);
            }

        }
    }


    /**
     * ACTION_SENDTO with a mailto URI is the form email apps answer; the address also goes in
     * EXTRA_EMAIL.
     */
    private Intent createEmail(String value) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + value));

        intent.putExtra(Intent.EXTRA_EMAIL, value);

        return intent;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call.
     */
    private Intent initiateCall(String value) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + value));
        return intent;
    }

    // create SMS intent
    private Intent createSms(String value) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.setData(Uri.parse("sms:" + value));
        return smsIntent;
    }

    // open Web
    private Intent openWeb(String value) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(value));
        return intent;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * Takes effect only on the next bind, which is triggered by setValue or setEnabled.
     */
    public void setLabel(String label) {
        mLabel = label;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Rebinds straight away, so new intents and button states follow from the new value.
     */
    public void setValue(String value) {
        mValue = value;
        bindView();
        invalidate();
        requestLayout();
    }

    public int getAction() {
        return mAction;
    }

    /**
     * Takes an index into Action and is read only on the next bind; 0 to 5 are the valid values.
     */
    public void setAction(int action) {
        mAction = action;
    }

    public int getPrimaryDrawable() {
        return mPrimaryDrawable;
    }

    public void setPrimaryDrawable(int drawable) {
        mPrimaryDrawable = drawable;
    }

    public int getSecondaryDrawable() {
        return mSecondaryDrawable;
    }

    public void setSecondaryDrawable(int drawable) {
        mSecondaryDrawable = drawable;
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        bindView();
        invalidate();
        requestLayout();
    }


    /**
     * The order of the constants matters, because the XML attribute and setAction pick a constant
     * by its position.
     */
    public enum Action {
        NONE,
        EMAIL,
        CALL,
        SMS,
        CALLSMS,
        WEB;
    }

}

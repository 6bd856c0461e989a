/*
 * A text view that shows a string resource, resolved through
 * BaseActivity.Companion.getRealStringFromOtherLanguage, and shows it again whenever the
 * FilterPrefs preferences change. Each constructor first runs init, which registers the change
 * listener. Except for the one-argument form, each then reads the resource id from XML and sets
 * the text at once. The static myTextView points at the instance most recently constructed or
 * initialised.
 */
package com.cylatro.hdcamera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cylatro.hdcamera.R;

import app.prefs.FilterPrefs;

public class MyTextView extends AppCompatTextView {

    public static MyTextView myTextView;
    public Context myContext;
    FilterPrefs sharedPref;
    private int resId = R.string.app_name;

    /**
     * Held in a final field so the listener stays reachable for as long as the view lives. Any key
     * change triggers it, not one particular key.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener onSharedChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences changeSharedPref, String key) {
            setLanguageData();
        }
    };

    /**
     * Unlike the other constructors, this one neither reads attributes nor calls setLanguageData.
     * No text is set until a preference changes or setResId is called, and resId stays
     * R.string.app_name.
     */
    public MyTextView(Context context) {
        super(context, null);
        this.myContext = context;
        init(context);
        sharedPref = new FilterPrefs(context);
        myTextView = this;
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.myContext = context;
        init(context);
        initResId(attrs);
        setLanguageData();
        sharedPref = new FilterPrefs(context);
        myTextView = this;
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, null);
        this.myContext = context;
        init(context);
        initResId(attrs);
        setLanguageData();
        sharedPref = new FilterPrefs(context);
        myTextView = this;
    }

    public MyTextView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        this.myContext = context;
        init(context);
        initResId(attrSet);
        setLanguageData();
        sharedPref = new FilterPrefs(context);
        myTextView = this;
    }

    /**
     * Reads the first attribute of R.styleable.MyTextView as a string resource. If it is absent,
     * getResourceId returns the default 0 and setLanguageData leaves the text alone. On any
     * exception resId keeps R.string.app_name.
     */
    private void initResId(AttributeSet attrs) {
        try {
            TypedArray styledAttributes = myContext.obtainStyledAttributes(attrs, R.styleable.MyTextView);
            int index = 0;
            this.resId = styledAttributes.getResourceId(index, index);
            styledAttributes.recycle();
        } catch (Exception ignored) {
        }
    }

    public void init(Context context) {
        this.sharedPref = new FilterPrefs(context);
        FilterPrefs filterPrefs = this.sharedPref;
        filterPrefs.prefs.unregisterOnSharedPreferenceChangeListener(this.onSharedChangeListener);
        filterPrefs = this.sharedPref;
        filterPrefs.prefs.registerOnSharedPreferenceChangeListener(this.onSharedChangeListener);
        myTextView = this;
    }

    public void setLanguageData() {
        int d = 0;
        // A resId of 0 means no resource was given, so the current text is kept.
        if (this.resId != d) {
            BaseActivity.Companion companion = BaseActivity.Companion;
            setText(companion.getRealStringFromOtherLanguage(this.myContext, this.resId));
        }
    }

    /**
     * Stores the resource to display and applies it right away. Passing 0 stops later preference
     * changes from overwriting the text.
     */
    public void setResId(int resId) {
        this.resId = resId;
        setLanguageData();
    }
}

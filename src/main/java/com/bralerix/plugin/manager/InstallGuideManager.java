/*
 * Singleton that records how often and when the install guide was shown, decides whether to show
 * it again, preloads its exit native ad and builds its dialog. The history lives in one shared
 * preference as "count|millis". recordShow writes it, splitHistory parses it, and shouldShowGuide
 * and isShowIntervalPassed read it. clearShowHistory stores an empty string, which both readers
 * treat as no history. The dialogShown flag lives only in memory and is reported only while
 * AdFlags.limitInstallGuide is set.
 */
package com.bralerix.plugin.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.config.AdFlags;
import app.ads.admob.AdPlacement;
import lib.store.prefs.util.PrefsHelper;

import com.ikeyboard.emoji.diwali.R;

/**
 * Tracks how often the install guide was shown and builds its dialog.
 */
public class InstallGuideManager {

    /**
     * Placement preloaded by showInstallGuide; the default placement below is what
     * GuideExitAdListener loads when this one fails.
     */
    private final int guideExitAdIndex = AdPlacement.Native_Guide_Exit.ordinal();

    final int guideExitDefaultAdIndex = AdPlacement.Native_Guide_Exit_Default.ordinal();

    private boolean dialogShown = false;
    private static InstallGuideManager instance;

    private InstallGuideManager() {
    }

    public static synchronized InstallGuideManager getInstance() {
        if (null == instance) {
            instance = new InstallGuideManager();
        }
        return instance;
    }

    /**
     * Null when no preferences are available or nothing was stored.
     */
    private String getShowHistory(Context context) {
        SharedPreferences pref = PrefsHelper.getPrefs(context);
        if (pref == null) return null;
        return pref.getString("key_install_page_show_history", null);
    }

    /**
     * Shows nothing itself: when guideExitAdEnabled is set and a context is given, it only
     * preloads the exit native ad.
     */
    public void showInstallGuide(Context context) {
        if (!AdFlags.guideExitAdEnabled) {
            return;
        }
        if (context == null) {
            return;
        }
        AdManager.getInstance().preloadNativeAd(context,
                guideExitAdIndex,
                new GuideExitAdListener(this, context));
    }


    /**
     * Increments the count but keeps the stored time, so the time stays that of the first recorded
     * show; "1|1000" becomes "2|1000". Only empty, missing or unparsable history, including text
     * without a separator, starts over as "1|now". The write is asynchronous through apply.
     */
    public void recordShow(Context context) {
        SharedPreferences pref = PrefsHelper.getPrefs(context);
        if (pref == null) return;

        long now = System.currentTimeMillis();
        String history = pref.getString("key_install_page_show_history", null);
        if (!TextUtils.isEmpty(history)) {
            try {
                String[] values = splitHistory(history);
                int count = Integer.parseInt(values[0]);
                history = buildHistory(count+1, values[1]);
            } catch (Exception e) {
                history = null;
            }
        }
        if (TextUtils.isEmpty(history)) {
            history = buildHistory(1, Long.toString(now));
        }
        pref.edit().putString("key_install_page_show_history", history).apply();
    }

    /**
     * Without limitInstallGuide this is always true. With it, missing or unparsable history gives
     * true; otherwise the result is true only when the count is below 2 and isShowIntervalPassed
     * is false. For example, "1|t" with t less than a day ago gives true, while "1|t" older than a
     * day or "2|t" gives false.
     */
    public boolean shouldShowGuide(Context context) {
        if (AdFlags.limitInstallGuide) {
            String history = getShowHistory(context);
            String[] values = splitHistory(history);
            if(TextUtils.isEmpty(values[0]) || TextUtils.isEmpty(values[1])) {
                return true;
            }
            int count;
            try {
                count = Integer.parseInt(values[0]);
            } catch (Exception e){
                return true;
            }
            boolean intervalOk = isShowIntervalPassed(context, System.currentTimeMillis());
            boolean showedEnough = count + 1 > 2;
            return !showedEnough && !intervalOk;
        } else {
            return true;
        }
    }

    /**
     * Stores an empty string instead of removing the key; splitHistory treats that the same as no
     * history.
     */
    public void clearShowHistory(Context context) {
        SharedPreferences pref = PrefsHelper.getPrefs(context);
        if (pref == null) return;
        pref.edit().putString("key_install_page_show_history", "").apply();
    }

    /**
     * The interval is one day. Missing or unparsable history counts as the interval having passed.
     */
    public boolean isShowIntervalPassed(Context context, long now) {
        String history = getShowHistory(context);
        String[] values = splitHistory(history);
        if (!TextUtils.isEmpty(values[0]) && !TextUtils.isEmpty(values[1])) {
            try {
                // The stored time is the one recordShow keeps, that of the first show since the
                // history started. The comparison is strict, so a gap of exactly one day does not
                // count as passed.
                long last = Long.parseLong(values[1]);
                return now - last > DateUtils.DAY_IN_MILLIS;
            } catch (Exception e) {
            }
        }
        // default
        return true;
    }

    public void setDialogShown(boolean state) {
        dialogShown = state;
    }

    /**
     * Always false when limitInstallGuide is off, whatever setDialogShown stored.
     */
    public boolean isDialogShown() {
        if (AdFlags.limitInstallGuide) {
            return dialogShown;
        } else {
            return false;
        }
    }

    /**
     * Splits at the first '|' into count and time. Empty input, a missing separator or a separator
     * at index 0 give two nulls, so "|5" gives nulls while "3|" gives "3" and an empty time.
     */
    private String[] splitHistory(String history) {
        String[] values = {null, null};
        if (!TextUtils.isEmpty(history)) {
            try {
                int splitIndex = history.indexOf("|");
                if (splitIndex > 0) {
                    values[0] = history.substring(0, splitIndex);
                    values[1] = history.substring(splitIndex+1);
                }
            } catch (Exception e) {
                // reset values
                values[0] = null;
                values[1] = null;
            }
        }
        return values;
    }

    private String buildHistory(int count, String time) {
        return Integer.toString(count) + "|" + time;
    }

    /**
     * Inflates the guide layout, wires whichever of the get button, image and close button exist,
     * and sets the text only for a positive resource id. It shows the dialog before returning it.
     */
    public Dialog createInstallDialog(Context context, DialogInterface.OnShowListener onShowListener,
                                      DialogInterface.OnDismissListener onDismissListener,
                                      View.OnClickListener imgOnClickListener,
                                      View.OnClickListener getOnClickListener,
                                      View.OnClickListener closeOnClickListener,
                                      int resId) {
        Dialog dialog;
        View view = View.inflate(context, R.layout.dialog_guide_install_ime_splash, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.InstallDialog);

        View getBtn = view.findViewById(R.id.btn_get);
        View closeBtn = view.findViewById(R.id.btn_close);
        View img = view.findViewById(R.id.guide_install_img);
        TextView text = view.findViewById(R.id.guide_install_text);

        if (getBtn != null) {
            getBtn.setOnClickListener(getOnClickListener);
        }
        if (img != null) {
            img.setOnClickListener(imgOnClickListener);
        }
        if (closeBtn != null) {
            closeBtn.setOnClickListener(closeOnClickListener);
        }
        if (text != null && resId > 0) {
            text.setText(resId);
        }
        builder.setView(view);

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Called after setCanceledOnTouchOutside(true); the platform Dialog cancels on an outside
        // touch only while cancelable, so neither back nor an outside touch cancels this dialog.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(onDismissListener);
        dialog.setOnShowListener(onShowListener);
        dialog.show();
        return dialog;
    }
}

/*
 * Runs the splash screen: a package-specific logo, a spinning, frame-cycling loading image and a
 * progress count from 0 to 100 percent, while an ad is obtained in the background. Three runnables
 * on one Handler drive the frames, the progress and a timeout exit. Every way out goes through
 * exitToMain, which opens MainActivity and finishes the host. The screen leaves early if AdManager
 * already reports an ad ready, if the ad_loaded local broadcast arrives, or if FragmentAdCallback
 * hears the splash ad load. Each early path calls cancelTasks first, so no pending task fires
 * afterward.
 */
package app.splash;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.config.AdFlags;
import app.base.util.BackgroundUtils;
import app.base.util.NetworkUtils;
import app.keyboard.core.config.pkg.KeyboardConfig;

import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.manager.AdManager;

import java.util.Random;

public class SplashFragment extends Fragment {
    private static final int PROGRESS_MSG_1_THRESHOLD;
    private static final int PROGRESS_MSG_2_THRESHOLD;
    private ImageView logoView;
    private ImageView loadingView;
    private TextView statusView;
    private ProgressBar progressBar;
    private TextView progressTextView;
    private ValueAnimator rotateAnimator;
    private LocalBroadcastManager localBroadcastManager;
    private AdStatusReceiver adReceiver;
    /**
     * exitToMain returns at once while this is true.
     */
    boolean exiting;
    /**
     * Milliseconds between progress steps. 100 steps at 70 ms online, or 30 ms offline, take about
     * as long as the matching timeout of 7000 or 3000 ms.
     */
    private int progressDelay;
    private int timeoutDelay;
    private String pkgName = KeyboardConfig.DEFAULT_PKG;
    /**
     * Created with the fragment, then unregistered and nulled by exitToMain. After that,
     * registerCloseReceiver does nothing for this instance.
     */
    private BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);
    private int frameIndex = 0;
    /**
     * Cycled by advanceFrame; the array's length is the modulo.
     */
    private int[] loadingFrames = new int[]{R.drawable.loading1, R.drawable.loading2, R.drawable.loading3, R.drawable.loading4, R.drawable.loading5};
    private int progress = 0;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that created the
     * fragment, and all three tasks run there.
     */
    private Handler handler = new Handler();
    private Runnable frameTask = new LoadingFrameTask(this);
    private Runnable progressTask = new ProgressTask(this);
    protected Runnable exitTask = new ExitTask(this);

    static {
        // Drawn once per class load. nextInt(35)+20 gives 20..54 and nextInt(25)+55 gives 55..79,
        // so the first threshold always comes before the second, and both are reached before 100.
        PROGRESS_MSG_1_THRESHOLD = new Random().nextInt(35) + 20;
        PROGRESS_MSG_2_THRESHOLD = new Random().nextInt(25) + 55;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.pkgName = getArguments().getString("EXTRA_PKGNAME", KeyboardConfig.DEFAULT_PKG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        BackgroundUtils.setBackground(this, R.drawable.splash_bg, view);
        // The views are bound before updateLogo and startRotation, which read logoView and
        // loadingView.
        this.logoView = view.findViewById(R.id.iv_keyboard_logo);
        this.loadingView = view.findViewById(R.id.iv_loading);
        this.statusView = view.findViewById(R.id.tv_status);
        this.progressBar = view.findViewById(R.id.pb_loading);
        this.progressTextView = view.findViewById(R.id.tv_progress);
        updateLogo();
        startRotation();
        // Must be set here, because onViewCreated registers receivers through it next.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterAdReceiver();
        unregisterCloseReceiver();
        cancelTasks();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerCloseReceiver();
        // The close receiver is registered on both branches. The ad receiver is registered only on
        // the online branch.
        if (NetworkUtils.isConnected(getContext())) {
            // Online: 70 ms per percent and a 7000 ms timeout.
            this.progressDelay = 70;
            this.timeoutDelay = 7000;
            registerAdReceiver();
            // An ad that is already available skips the whole animation. The timers are cancelled,
            // the receiver is dropped, the main screen opens with skip_splash, and nothing is
            // scheduled.
            if (isAdReady()) {
                cancelTasks();
                unregisterAdReceiver();
                exitToMain(true);
                return;
            }
            // Readiness is checked again. If it became true since the previous check, the splash
            // ad is not requested and the timeout shrinks by 3000 ms, from 7000 to 4000, while
            // progress keeps its 70 ms pace.
            if (!isAdReady()) {
                loadSplashAd();
            } else {
                this.timeoutDelay -= 3000;
            }
        } else {
            // Offline: no ad request and no ad receiver; 30 ms per percent and a 3000 ms timeout,
            // after a toast.
            this.progressDelay = 30;
            this.timeoutDelay = 3000;
            Toast.makeText(getContext(), R.string.out_of_network, Toast.LENGTH_SHORT).show();
        }
        // All three tasks start now. The timeout always exits with skip_splash unless an earlier
        // exit path cancels it first.
        scheduleFrame();
        scheduleProgress();
        scheduleExit();
    }

    private void exitWithoutAd() {
        exitToMain(false);
    }

    protected void loadSplashAd() {
        // That callback exits to the main screen when the splash ad loads.
        AdManager.getInstance().showSplash(new FragmentAdCallback(this));
    }

    protected void cancelTasks() {
        // Removes all three pending posts, nulls the runnables and stops both animations. It needs
        // onCreateView to have run, because it cancels rotateAnimator and clears loadingView.
        this.handler.removeCallbacks(this.frameTask);
        this.handler.removeCallbacks(this.progressTask);
        this.handler.removeCallbacks(this.exitTask);
        this.frameTask = null;
        this.progressTask = null;
        this.exitTask = null;
        this.rotateAnimator.cancel();
        this.loadingView.clearAnimation();
    }

    protected boolean isAdReady() {
        return AdManager.getInstance().isAdReady();
    }

    protected void exitToMain(boolean skipSplash) {
        // Does nothing while exiting is set or when the fragment has no activity. The close
        // receiver is unregistered before MainActivity starts.
        if (!this.exiting) {
            unregisterCloseReceiver();
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("EXTRA_PKGNAME", this.pkgName);
                Intent launchIntent = activity.getIntent();
                // Push extras are forwarded only when all three are present. openType is replaced
                // by SmartCross, and showAlert defaults to true.
                if (launchIntent.hasExtra("data") && launchIntent.hasExtra("openType") && launchIntent.hasExtra("showAlert")) {
                    intent.putExtra("data", launchIntent.getStringExtra("data"));
                    intent.putExtra("openType", "SmartCross");
                    intent.putExtra("showAlert", launchIntent.getBooleanExtra("showAlert", true));
                }
                if (skipSplash) {
                    intent.putExtra("skip_splash", true);
                }
                // With CLEAR_TOP, an existing MainActivity in the task is reused and the
                // activities above it are cleared. Finishing the host removes the splash from the
                // back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // IS_LOCAL_PUSH is copied, defaulting to false, only when AdFlags.isHeyBox is set.
                if (AdFlags.isHeyBox) {
                    intent.putExtra("IS_LOCAL_PUSH", launchIntent.getBooleanExtra("IS_LOCAL_PUSH", false));
                }
                startActivity(intent);
                activity.finish();
            }
        }
    }

    private void startRotation() {
        // Spins loadingView around its vertical axis once every 1200 ms.
        this.rotateAnimator = ObjectAnimator.ofFloat(this.loadingView, "rotationY", 0.0f, 360.0f).setDuration(1200);
        // Repeats the rotation until cancelTasks.
        this.rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.rotateAnimator.start();
    }

    private void scheduleFrame() {
        // Removing before posting keeps at most one pending frame tick, so repeated calls cannot
        // stack ticks. The exit and progress schedulers follow the same pattern.
        this.handler.removeCallbacks(this.frameTask);
        this.handler.postDelayed(this.frameTask, 600);
    }

    private void scheduleExit() {
        this.handler.removeCallbacks(this.exitTask);
        // Uses the timeoutDelay chosen in onViewCreated.
        this.handler.postDelayed(this.exitTask, this.timeoutDelay);
    }

    private void scheduleProgress() {
        this.handler.removeCallbacks(this.progressTask);
        this.handler.postDelayed(this.progressTask, this.progressDelay);
    }

    private void registerAdReceiver() {
        // The receiver object is reused across calls. It reacts to ad_loaded and ignores
        // ad_failed_to_load.
        if (this.adReceiver == null) {
            this.adReceiver = new AdStatusReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ad_loaded");
        intentFilter.addAction("ad_failed_to_load");
        this.localBroadcastManager.registerReceiver(this.adReceiver, intentFilter);
    }

    private void registerCloseReceiver() {
        // The field is null after unregisterCloseReceiver, so registration cannot happen again for
        // this instance.
        if (this.closeDialogReceiver != null) {
            this.localBroadcastManager.registerReceiver(this.closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    private void updateLogo() {
        int logoRes;
        // Either brand package gets the first logo and the PKG_IKEY package the second. Any other
        // name gets the third.
        if (KeyboardConfig.PKG_BRAND.equals(this.pkgName) || KeyboardConfig.PKG_BRAND_ALT.equals(this.pkgName)) {
            logoRes = R.drawable.ic_logo_kika_without_word;
        } else if (KeyboardConfig.PKG_IKEY.equals(this.pkgName)) {
            logoRes = R.drawable.ic_logo_ikey;
        } else {
            logoRes = R.drawable.ic_logo_pro;
        }
        this.logoView.setImageResource(logoRes);
    }

    private void unregisterCloseReceiver() {
        if (this.closeDialogReceiver != null) {
            // Exceptions from unregistering are swallowed. The field is cleared only after
            // success, so a later call either retries or does nothing.
            try {
                this.localBroadcastManager.unregisterReceiver(this.closeDialogReceiver);
                this.closeDialogReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    protected void unregisterAdReceiver() {
        // Called from several exit paths. After the first success, the null field turns further
        // calls into no-ops.
        if (this.adReceiver != null) {
            try {
                this.localBroadcastManager.unregisterReceiver(this.adReceiver);
                this.adReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    final void advanceFrame() {
        // Wraps around the five frames: from index 4 the next index is (4+1)%5 = 0. The first tick
        // after start shows loading2, since the index starts at 0.
        this.frameIndex = (this.frameIndex + 1) % this.loadingFrames.length;
        this.loadingView.setImageResource(this.loadingFrames[this.frameIndex]);
        scheduleFrame();
    }

    final void advanceProgress() {
        // Each call adds one percent and reposts itself, and at 100 it stops rescheduling. With
        // thresholds of 30 and 60, for example, the status text changes on the 30th and 60th
        // calls.
        if (this.progress < 100) {
            this.progress++;
            this.progressBar.setProgress(this.progress);
            this.progressTextView.setText(this.progress + "%");
            if (this.progress == PROGRESS_MSG_1_THRESHOLD) {
                this.statusView.setText(R.string.check_progress_2);
            } else if (this.progress == PROGRESS_MSG_2_THRESHOLD) {
                this.statusView.setText(R.string.check_progress_3);
            }
            scheduleProgress();
        }
    }

    public static SplashFragment newInstance(String pkgName) {
        // Stores the package name as EXTRA_PKGNAME, which onCreate reads back.
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_PKGNAME", pkgName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered only when online. On ad_loaded it cancels the timers, then exits without
     * skip_splash. A failure broadcast is ignored, which leaves the timeout to end the splash.
     */
    private class AdStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ad_loaded":
                    SplashFragment.this.cancelTasks();
                    SplashFragment.this.exitWithoutAd();
                    break;
                case "ad_failed_to_load":
                    break;
            }
        }
    }
}

/*
 * Hosts the splash_install_view layout and hands all behavior to a PageLifecycle presenter chosen
 * when the view is inflated. A push payload in the launching intent selects a push presenter;
 * otherwise an install promotion presenter is used. A fallback presenter covers a fragment with no
 * activity. Resume, pause and destroy are forwarded to the presenter, and its onCreate runs once
 * the view exists, after which the install guide may be shown.
 */
package app.splash;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.manager.GsonHolder;
import com.bralerix.plugin.manager.InstallGuideManager;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;
import com.bralerix.plugin.view.PromotionView;
import com.bralerix.plugin.view.PushView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import app.core.page.presenter.base.PageLifecycle;
import app.install.push.PushViewPresenter;
import app.install.splash.FallbackPresenter;
import app.install.splash.SplashInstallPresenter;
import app.keyboard.core.config.pkg.KeyboardConfig;

import java.lang.ref.WeakReference;

public class InstallFragment extends Fragment {
    /**
     * Assigned in onCreateView; the lifecycle forwards below rely on that having run.
     */
    private PageLifecycle presenter;
    private String pkgName = KeyboardConfig.DEFAULT_PKG;
    /**
     * Held weakly, so this fragment does not keep a dialog alive. dismissDialog clears it after
     * dismissing.
     */
    private WeakReference<Dialog> dialogRef = null;

    /**
     * Passes the package name through fragment arguments under EXTRA_PKGNAME, so it survives
     * fragment re-creation; onCreate reads it back.
     */
    public static InstallFragment newInstance(String pkgName) {
        InstallFragment fragment = new InstallFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_PKGNAME", pkgName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to KeyboardConfig.DEFAULT_PKG, the same value the field
            // starts with.
            this.pkgName = getArguments().getString("EXTRA_PKGNAME", KeyboardConfig.DEFAULT_PKG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_install_view, container, false);
        this.presenter = createPresenter(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
        dismissDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter built in onCreateView starts only now, once the view has been returned to
        // the fragment.
        this.presenter.onCreate();
        if (KeyboardInstallNotificationService.shouldShow(getContext())) {
            InstallGuideManager.getInstance().showInstallGuide(getContext());
        }
    }

    /**
     * Chooses the presenter from the host activity's launch intent. Each branch inflates exactly
     * one ViewStub, since a stub can be inflated only once.
     */
    private PageLifecycle createPresenter(View rootView) {
        Activity activity = getActivity();
        if (activity == null) {
            return new FallbackPresenter();
        }
        Intent intent = activity.getIntent();
        String data = intent.getStringExtra("data");
        // A non-empty data extra that Gson parses to a non-null push message selects the push
        // presenter. An absent or empty extra, or one that parses to null, falls through to the
        // promotion presenter.
        if (!TextUtils.isEmpty(data)) {
            PushMsgContentSmartCrossList pushMsg = GsonHolder.getInstance().getGson().fromJson(data, PushMsgContentSmartCrossList.class);
            if (pushMsg != null) {
                // The extra is overwritten with an empty string and the intent is stored back. A
                // later call on the same activity, such as after re-creation, then no longer sees
                // the push and picks the promotion presenter.
                intent.putExtra("data", "");
                activity.setIntent(intent);
                return new PushViewPresenter(activity.getApplicationContext(), (PushView) ((ViewStub) rootView.findViewById(R.id.pushViewStub)).inflate(), pushMsg, "keyboard_not_install_push");
            }
        }
        return new SplashInstallPresenter((PromotionView) ((ViewStub) rootView.findViewById(R.id.promotionViewStub)).inflate(), activity.getApplicationContext(), this.pkgName);
    }

    private void dismissDialog() {
        // Dismisses only while the referenced dialog still exists. The reference is dropped
        // afterward, so a second call does nothing.
        if (this.dialogRef != null && this.dialogRef.get() != null) {
            this.dialogRef.get().dismiss();
            this.dialogRef = null;
        }
    }
}

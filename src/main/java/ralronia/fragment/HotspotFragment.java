/*
 * Runs a Wi‑Fi hotspot screen: the user edits a network name and password, and the screen turns
 * the hotspot on or off and shows ads from one of two networks. onCreateView builds the view once,
 * wires three controls to handleToggle, then calls initViews and loadAds. handleToggle checks the
 * inputs and goes to enableHotspot or disableHotspot. On API 23 and above, enableHotspot may first
 * open the system write‑settings screen, and onActivityResult calls it again or offers a retry.
 * The static hotspotEnabled flag holds the on/off state between these paths, and the saved name
 * and password live in the activity's private preferences.
 */
package ralronia.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mady.wifi.api.f_2;
import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import java.util.Objects;

import common.ActivityHolder;
import utils.AdManager;
import ralronia.Splashscreen;
import ralronia.application.AppController;
import telvavel.scrollable.fragment.ScrollablePageFragment;

import wimosalsafihotspot8.MagicActivity;

public class HotspotFragment extends ScrollablePageFragment {
    public static final String TAG = HotspotFragment.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    public static ImageView sharedToggleImage;
    /**
     * Static, so every instance shares it and it outlives a recreated fragment while the process
     * lives. enableHotspot sets it true only after the hotspotManager.v call returns.
     * disableHotspot sets it false. handleToggle reads it to choose a direction, and the save
     * button reads it to decide whether to restart.
     */
    public static boolean hotspotEnabled = false;
    private static final String NATIVE_SMALL_KEY="display_native_small";
    private static final String NATIVE_LARGE_KEY="display_native_large";
    /**
     * Preference key for the network name in the activity's private preferences. initViews reads
     * it with the default "FreeWiFi", and the save button writes it; AP_PASSWORD_KEY works the
     * same way for the password with the default "11111111".
     */
    public static final String AP_NAME_KEY = "ap_name_wifi_hotspot_type_key";
    public static final String AP_PASSWORD_KEY = "ap_password_wifi_hotspot_type_key";
    /**
     * Request code for the system write-settings screen, matched in onActivityResult.
     */
    private static int REQUEST_WRITE_SETTINGS = 200;
    private FirebaseRemoteConfig remoteConfig;
    private View rootView;
    private FrameLayout adContainer;
    private LinearLayout nativeAdLayout;
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    private NestedScrollView scrollView;
    private Handler handler;
    /**
     * Created in onCreateView; enableHotspot and disableHotspot do nothing while it is null.
     */
    private f_2 hotspotManager;
    private EditText ssidInput;
    private EditText passwordInput;
    private Button hotspotOnButton, hotspotOffButton;
    int retryCount;
    private TextView infoText, saveButton;
    /**
     * Saved name and password, loaded in initViews and replaced only when Save is tapped, so text
     * typed but not saved is not used by enableHotspot.
     */
    private String networkName, password;
    private CheckBox showPasswordCheck;
    private Switch securitySwitch;
    private SharedPreferences hotspotPreferences;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences savedPreferences;
    /**
     * Step counter for the loading dialog's colour changes; -1 means no tick has happened yet, so
     * the first tick moves it to case 0.
     */
    private int countdownStep = -1;
    private AdView adMobBanner;
    private NativeAd facebookNativeAd;
    private com.facebook.ads.AdView facebookBannerAd;
    int displayMode=0;
    /**
     * Read from Splashscreen.remoteConfig key "exp_banner" in onCreateView; loadBannerAd uses it
     * to pick between the adaptive and the collapsible banner unit.
     */
    boolean useAdaptiveBanner=false;
    private CardView configCard;
    private ImageView toggleImage;
    ImageView iconView1, iconView2, iconView3, iconView4, iconView5;
    TextView textView1, textView2, textView3, textView4, textView5;
    private LinearLayout secondaryLayout;
    /**
     * Picks the ad network from AdManager.adOrder: 1 loads an AdMob banner and possibly a large
     * native ad, 0 loads a Facebook banner and a small Facebook native ad, and any other value
     * shows no ads and leaves both containers as the layout has them.
     */
    private void loadAds() {
        if (AdManager.adOrder==1){
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // Posted so it runs after the container has been laid out; getAdSize reads the
            // container width, which is still 0 before layout.
            adContainer.post(new Runnable(){
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // The large native ad loads only when the remote config flag "display_all_native" is
            // true; if fetched values are not yet active, the defaults set in onCreateView decide.
            boolean loadExtendedNative=remoteConfig.getBoolean("display_all_native");
            if (loadExtendedNative) loadNativeAd();

        }else if(AdManager.adOrder==0){
            RelativeLayout fbBannerAdContainer=rootView.findViewById(R.id.facebook_banner_ad_container);
            fbBannerAdContainer.setVisibility(View.VISIBLE);
            facebookBannerAd= AdManager.getInstance().loadFacebookBanner(AppController.getInstance().getAppContext(),fbBannerAdContainer);
            //ad show
            LinearLayout nativeAdContainer=rootView.findViewById(R.id.hotspot_native_ad_container);
            nativeAdContainer.setVisibility(View.VISIBLE);
            AdManager.getInstance().loadSmallFacebookNativeAd(AppController.getInstance().getAppContext(),nativeAdContainer);
        }

    }
    /**
     * Builds a new AdMob banner inside adContainer each call. The size must be set before loadAd,
     * and the unit id and request depend on useAdaptiveBanner.
     */
    private void loadBannerAd() {
        adMobBanner = new AdView(requireActivity());
        //Clean Before add view
        adContainer.removeAllViews();
        // Add the AdView to the view hierarchy.
        adContainer.addView(adMobBanner);
        AdSize adSize=getAdSize();
        adMobBanner.setAdSize(adSize);
        // Adaptive mode sends a plain request. Otherwise the collapsible unit is used, with the
        // extras bundle passed through the AdMob adapter.
        if (useAdaptiveBanner){
            adMobBanner.setAdUnitId(getResources().getString(R.string.admob_adaptive_banner_id));
            AdRequest adRequest=new AdRequest.Builder().build();
            adMobBanner.loadAd(adRequest);
        }else{
            // Extra parameter that makes the banner collapsible, anchored at the top.
            Bundle extras = new Bundle();
            extras.putString("collapsible", "top");
            adMobBanner.setAdUnitId(getResources().getString(R.string.admob_banner_collap_id));
            AdRequest adRequest =new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            adMobBanner.loadAd(adRequest);
        }
    }
    public static HotspotFragment newInstance() {
        return new HotspotFragment();
    }
    /**
     * Requests one large native ad and shows it in the TemplateView with a default style. Any
     * exception from building or sending the request goes to Crashlytics instead of crashing the
     * screen.
     */
    private void loadNativeAd() {
        try{
            AdLoader.Builder builder = new AdLoader.Builder(requireActivity(), getResources().getString(R.string.admob_large_native_id));
            builder.forNativeAd(
                    new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                            // Show the ad.
                            TemplateView template =  rootView.findViewById(R.id.my_template);
                            // A null ad hides the template; otherwise the template is made visible
                            // and bound to the ad.
                            if (nativeAd==null){
                                template.setVisibility(View.GONE);
                            }else
                            {
                                template.setVisibility(View.VISIBLE);
                                template.setNativeAd(nativeAd);
                            }
                        }
                    });
            // The failure callback is empty, so after a failed load the template keeps whatever
            // visibility the layout gave it.
            AdLoader adLoader = builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder()
                    .build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * On API 23 and above, when the app cannot write system settings, shows a custom‑layout
     * explanation dialog whose OK button only closes it. getActivity() returns null when detached;
     * the resulting exception is recorded rather than thrown.
     */
    private void showWriteSettingsDialog() {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getActivity().getApplicationContext())) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflaterCustom = LayoutInflater.from(getActivity());
                    View customAlertDialogView = inflaterCustom.inflate(R.layout.diaglog_settingpermission, null);
                    alertBuilder.setView(customAlertDialogView);
                    alertBuilder.setPositiveButton("OK!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertBuilder.show();
                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * Success dialog listing the saved name and password fields; its only button dismisses it.
     */
    private void showHotspotStartedDialog() {
        new SweetAlertDialog(requireActivity(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Start Wifi Hotspot")
                .setContentText("Network name: " + networkName + "\nPassword: " + password)
                .setCustomImage(R.drawable.hotspot_dialog)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
    /**
     * Same success dialog as showHotspotStartedDialog but without the credential text; used after
     * confirming start on API 26 and above.
     */
    private void showStartHotspotDialog() {
        new SweetAlertDialog
                (requireActivity(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Start Wifi Hotspot")
                .setCustomImage(R.drawable.hotspot_dialog)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
    /**
     * Confirm dialog with fixed text. Both buttons dismiss it, and confirm also asks AdManager for
     * an interstitial when adOrder is 0.
     */
    private void showDisableHotspotDialog() {
        new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Disable Hotspot ?")
                .setContentText("AP Name : FreeHotspot\nPassword : thankyou")
                .setCustomImage(R.drawable.hotspot_dialog)
                .setConfirmText("Disable")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                         if (AdManager.adOrder==0) AdManager.getInstance().showAdmobInterstitialIfDue(null);
                    }
                })
                .setCancelText("No")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
    /**
     * Shows a non‑cancelable progress dialog that changes colour on each timer tick. When the
     * timer ends, the same dialog turns into a custom‑image message whose OK calls stopHotspot.
     */
    private void showLoadingDialog() {
        final SweetAlertDialog loadingDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Loading");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        // Runs for 1600 ms with an 800 ms interval, so onTick fires at the start and roughly once
        // more before onFinish.
        new CountDownTimer(1600L, 800L) {
            @Override
            public void onFinish() {
                // Resets the counter so the next loading dialog starts again at case 0.
                countdownStep = -1;
                loadingDialog.setTitleText("Disable Hotspot")
                        .setContentText("Personal Mobile Hotspot already Turn Off")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                stopHotspot();
                            }
                        })
                        .setCustomImage(R.drawable.hotspot_dialog)
                        .changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            }
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick advances the counter and picks a bar colour; for example, the first
                // tick goes from -1 to 0 and sets the blue colour, and the second goes to 1 and
                // sets deep teal.
                countdownStep++;
                switch (countdownStep) {
                    case 0:
                        loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_20));
                        break;
                    case 4:
                        loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_blue_grey_80));
                        break;
                    case 5:
                        loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.warning_stroke_color));
                        break;
                    case 6:
                        loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;

                }
            }
        }.start();
    }
    /**
     * Loads the saved credentials into the inputs, then wires the security switch, Save, both text
     * watchers and the show‑password box. It must run after rootView is inflated, because every
     * lookup goes through it.
     */
    private void initViews() {
        // Saved Pref
        hotspotPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        networkName= hotspotPreferences.getString(AP_NAME_KEY,"FreeWiFi");
        password=hotspotPreferences.getString(AP_PASSWORD_KEY,"11111111");

        infoText = rootView.findViewById(R.id.vmkoom_setting_information);
        infoText.setVisibility(View.GONE);
        ssidInput= rootView.findViewById(R.id.vmkoom_edit_SSID);
        ssidInput.setText(networkName);
        passwordInput= rootView.findViewById(R.id.vmkoom_edit_password);
        passwordInput.setText(password);
        securitySwitch= rootView.findViewById(R.id.vmkoom_security_switch_toggle);
        // Only reacts to changes; the switch's starting state comes from the layout, and the
        // password field stays in its layout state until the first toggle.
        securitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    passwordInput.setEnabled(true);
                    passwordInput.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black));
                    showPasswordCheck.setEnabled(true);
                    // Turning security on enables and darkens the password field and the
                    // show‑password box; turning it off disables and greys both.
                    showPasswordCheck.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }else{
                    passwordInput.setEnabled(false);
                    passwordInput.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray));
                    showPasswordCheck.setEnabled(false);
                    showPasswordCheck.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                }
            }
        });

        // Saves the current inputs as the network name and password and writes both keys. If the
        // hotspot is on, it calls hotspotManager.v with false and the new values, then runs
        // enableHotspot again 2000 ms later.
        saveButton= rootView.findViewById(R.id.vmkoom_setting_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkName=ssidInput.getText().toString();
                password= passwordInput.getText().toString();
                Toast.makeText(getActivity(), "Save!", Toast.LENGTH_LONG).show();
                // apply writes asynchronously; the two keys are put and applied on the same editor
                // one after the other.
                SharedPreferences.Editor editor = hotspotPreferences.edit();
                editor.putString(AP_NAME_KEY, networkName);
                editor.apply();
                editor.putString(AP_PASSWORD_KEY, password);
                editor.apply();
                if (hotspotEnabled) {
                    hotspotManager.v(false, networkName, password);
                    // new Handler() binds to the current thread's looper, here the main thread,
                    // since click callbacks run there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableHotspot();
                        }
                    }, 2000);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is enabled only when the trimmed password has at least 8 characters and the
                // name is not empty; for example, name "Home" with "12345678" enables it, while
                // "1234567" disables it.
                if (s.toString().trim().length() > 7 && ssidInput.length() > 0) {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextCanSave));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextCannotSave));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ssidInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the password watcher from the name side: trimmed name not empty and raw
                // password length above 7. Each watcher trims only its own field, so "  " as a
                // name disables Save here.
                if (s.toString().trim().length() > 0 && passwordInput.length() > 7) {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextCanSave));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextCannotSave));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showPasswordCheck= rootView.findViewById(R.id.vmkoom_showPassword);
        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the text with the password input type and transformation.
                // Checked sets plain text and removes the transformation, so the characters show.
                if (!showPasswordCheck.isChecked()) {
                    //Mask Password
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //Show Password
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordInput.setTransformationMethod(null);
                }
            }
        });
    }
    /**
     * Offers a RETRY action that calls enableHotspot, which opens the write‑settings screen again
     * if permission is still missing. Any exception, such as a missing view, is swallowed
     * silently.
     */
    private void showRetrySnackbar() {
        try{
            View mainContainer = rootView.findViewById(R.id.scrollView);
            Snackbar.make(mainContainer, "Unable to Open Free Hotspot", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enableHotspot();
                        }
                    })
                    .show();
        }catch (Exception e){
        }

    }
    /**
     * Entry point for all three toggle controls. It validates the inputs, then turns the hotspot
     * off if hotspotEnabled is true, otherwise starts it by a path that depends on the API level.
     */
    private void handleToggle() {
        try{
            // An empty name stops here in both directions, including turning the hotspot off.
            if (ssidInput.length()<1) {
                Toast.makeText(getActivity(), "No network name", Toast.LENGTH_LONG).show();
                return;
            }
            // The 8‑character rule applies only with security on; with it off, any password text
            // is accepted because enableHotspot sends an empty one.
            if (securitySwitch.isChecked() && passwordInput.getText().toString().trim().length()<8) {
                Toast.makeText(getActivity(), "Password (at least 8 character)", Toast.LENGTH_LONG).show();
                return;
            }
            if (hotspotEnabled) {
                disableHotspot();
            } else {

                // On API 26 and above, a three‑button dialog appears first: OK starts the hotspot,
                // Setup opens the system tethering screen, and Cancel closes it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    new SweetAlertDialog(requireActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setTitleText("Start Wifi Hotspot?")
                            .setCustomImage(R.drawable.hotspot_dialog)
                            .setContentText("for the 1st time Tap <font color='black'><b>SETUP</b></font> button to change wifi hotspot configuration")
                            .setCancelText("Cancel")
                            .setConfirmText("OK!")
                            .setNeutralText("Setup")
                            .setNeutralButtonBackgroundColor(Color.BLUE)
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    enableHotspot();
                                    showStartHotspotDialog();
                                             dialog.cancel();
                                }
                            })
                            .setNeutralClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    // An explicit launcher intent for the com.android.settings
                                    // TetherSettings activity. If a device lacks that component,
                                    // startActivity throws, and the outer catch does not cover
                                    // this later click.
                                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
                                    intent.setComponent(cn);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.cancel();
                                }
                            })
                            .show();

                } else {
                    // Below API 26, it starts straight away and then shows the name and password.
                    enableHotspot();
                    showHotspotStartedDialog();
                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * Turns the hotspot off through hotspotManager and resets the UI to the off image. It then
     * posts the loading dialog and the off call 200 ms later, and finally asks WifiManager to turn
     * Wi‑Fi back on. Nothing happens when hotspotManager is null.
     */
    private void disableHotspot() {
        if (hotspotManager != null) {
            infoText.setVisibility(View.GONE);
            hotspotManager.v(false, networkName, password);
            toggleImage.setImageResource(R.drawable.hotspot_off);
            hotspotOffButton.setVisibility(View.GONE);
            hotspotOnButton.setVisibility(View.GONE);
            // The configuration card is shown again only below API 26, matching onCreateView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                configCard.setVisibility(View.GONE);
            }else{
                configCard.setVisibility(View.VISIBLE);
            }
            // Cleared before the delayed work runs, so a toggle within those 200 ms already sees
            // the hotspot as off.
            hotspotEnabled = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showLoadingDialog();
                        MagicActivity.turnOffHotspot(requireActivity());
                    }catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            }, 200);
            // Uses the application context for the Wi‑Fi service; requireNonNull turns a missing
            // service into an immediate NullPointerException instead of a later one.
            WifiManager wifiManager = (WifiManager) AppController.getInstance().getAppContext().getSystemService(Context.WIFI_SERVICE);
            Objects.requireNonNull(wifiManager);
            wifiManager.setWifiEnabled(true);
        }
    }
    /** Calculate the AdViewSize */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ActivityHolder.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Width in pixels of the laid‑out container; 0 before layout.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the AdMob API; for example, 1080 px at density 2.75 gives 392
        // after truncation.
        int adWidth = (int) (adWidthPixels / density);

        // Returns the anchored adaptive banner size for the current orientation at that dp width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth);
    }
    /**
     * Ask for permission If android version is >= marshmallow
     */
    public void requestWriteSettingsPermission() {
        // Opens the system write-settings screen for this package only when permission is missing
        // on API 23 and above. The result comes back to onActivityResult with
        // REQUEST_WRITE_SETTINGS.
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final boolean settingsCanWrite = Settings.System.canWrite(AppController.getInstance().getAppContext());
                if (!settingsCanWrite) {
                    final Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + AppController.getInstance().getAppContext().getPackageName()));
                    startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * Only shows ads; it touches no hotspot state. With isAdFree set and adOrder not -1, a full
     * banner ad is shown. Otherwise adOrder 1 shows an AdMob interstitial, 0 a Facebook
     * interstitial, and other values show nothing.
     */
    public void stopHotspot() {
        try{
            if (AdManager.isAdFree) {
                if (AdManager.adOrder!=-1){
                    //1 for showing admob
                    //0 for showing facebook
                    AdManager.getInstance().showFullBannerAd(null);
                }
            }else {
                //If Not Adfree then show the ad of the configured network
                if (AdManager.adOrder==1){
                    AdManager.getInstance().showAdmobInterstitialIfDue(null);
                } else if (AdManager.adOrder==0){
                    AdManager.getInstance().showFacebookInterstitialIfDue(null);
                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    // WIFI HOTSPOT ACTION
    @SuppressLint("SetTextI18n")
    public void enableHotspot() {
        // Without write-settings permission, it opens the system screen and returns.
        // onActivityResult calls this method again once permission is granted. Exceptions are
        // recorded, and hotspotEnabled stays unchanged if any step throws.
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getActivity())) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + AppController.getInstance().getAppContext().getPackageName()));
                    startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
                    return;
                }
            }
            // Nothing below runs if hotspotManager is null, and hotspotEnabled then stays false.
            if (hotspotManager != null) {
                // This local variable hides the field, so switching security off sends an empty
                // password without erasing the saved one.
                String password;
                if (securitySwitch.isChecked()) {
                    password = HotspotFragment.this.password;
                    infoText.setText("Network name: " + networkName + "\nPassword: " + password);
                } else {
                    password = "";
                    infoText.setText("Network name: " + networkName + "\nPassword: ");
                }
                // On API 26 and above, MagicActivity.turnOnHotspot is called and the info text
                // stays hidden; below that, the info text with the name and password is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MagicActivity.turnOnHotspot(requireActivity());
                    infoText.setVisibility(View.GONE);
                } else {
                    infoText.setVisibility(View.VISIBLE);
                }

                // The flag and UI change only after this call returns; if it throws, the catch
                // records the error and the screen still shows the hotspot as off.
                hotspotManager.v(true, networkName, password);
                hotspotEnabled = true;
                toggleImage.setImageResource(R.drawable.hotspot_on);
                hotspotOffButton.setVisibility(View.GONE);
                hotspotOnButton.setVisibility(View.GONE);
                configCard.setVisibility(View.GONE);
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * Tells the enclosing scroll container whether the inner NestedScrollView can still move in
     * the given direction; false before onCreateView has run.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return scrollView != null && scrollView.canScrollVertically(direction);
    }
    /**
     * Hands a fling on to the inner scroll view as a smooth scroll to y; the duration is not used.
     */
    @Override
    public void onFlingOver(int y, long duration) {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, y);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // The braceless if makes the whole API check its body, so other request codes only
            // reach super.
            if (requestCode == REQUEST_WRITE_SETTINGS)
                // The system screen answers RESULT_CANCELED even when the permission was granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Permission is checked again instead of trusting resultCode. Denied shows the
                    // retry snackbar; granted runs enableHotspot again. Exceptions in this method
                    // are swallowed without recording.
                    if (!Settings.System.canWrite(AppController.getInstance().getAppContext())) {
                        showRetrySnackbar();
                        return;
                    }else
                    {
                        enableHotspot();
                    }
                }
        } catch (Exception e) {

        }

    }
    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so when the view is created again the same view returns and
        // listeners, preferences and ads are set up only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hotspot_main, container, false);
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // Default settings, with the XML file supplying values until fetched ones are
            // activated.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            scrollView = rootView.findViewById(R.id.scrollView);
            handler = new Handler();
            hotspotManager = new f_2(getActivity());
            useAdaptiveBanner = Splashscreen.remoteConfig.getBoolean("exp_banner");

            configCard = rootView.findViewById(R.id.confighotspot);
            // The configuration card is visible only below API 26, as in disableHotspot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                configCard.setVisibility(View.GONE);
            } else {
                configCard.setVisibility(View.VISIBLE);
            }

            hotspotOnButton = rootView.findViewById(R.id.HotspotON);
            // The ON button starts hidden; the OFF button keeps the layout's visibility, and
            // enable and disable both hide both buttons.
            hotspotOnButton.setVisibility(View.GONE);
            hotspotOnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleToggle();
                }
            });
            hotspotOffButton = rootView.findViewById(R.id.HotspotOFF);
            hotspotOffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleToggle();
                }
            });
            toggleImage = rootView.findViewById(R.id.vmkoom_image_toggle);
            toggleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleToggle();
                }
            });
            // initViews must come before loadAds, and both need rootView and the fields set above.
            initViews();
            loadAds();
        }
        return rootView;
    }
    @Override
    public void onDestroy() {
        // Destroy the ads to prevent leaks and unnecessary resource consumption
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        super.onDestroy();
    }
}

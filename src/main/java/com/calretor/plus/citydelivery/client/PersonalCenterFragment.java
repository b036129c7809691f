/*
 * Shows the account screen: it reflects whether a user is logged in and routes taps on its rows to
 * login, cargo orders, address management, an about page, a version check, phone dialing and
 * logout. The view state is read from UserPrefs when the view is created and again whenever a
 * login or unlogin event arrives on the event bus. The fragment is subscribed to that bus from
 * onViewCreated to onDestroyView. Logout, and dialing when the call permission is already granted,
 * both go through a confirmation dialog whose int type picks the action. Logout sends a request
 * and, on success or failure alike, clears the stored user and the shared transport list, then
 * posts the unlogin event.
 */
package com.calretor.plus.citydelivery.client;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calretor.plus.citydelivery.client.addressManagement.AddressLogger;
import com.calretor.plus.citydelivery.client.addressManagement.AddressManagementActivity;
import com.calretor.plus.citydelivery.client.base.PullListFragment;
import com.calretor.plus.citydelivery.client.base.UrlConstants;
import com.calretor.plus.citydelivery.client.base.WebViewActivity;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.cargoorder.CarGoOrderActivity;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.login.LoginActivity;
import com.calretor.plus.citydelivery.client.model.LogoutDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.VersionUpdateDto;
import com.calretor.plus.citydelivery.client.utils.PermissionUtils;
import com.calretor.plus.citydelivery.client.utils.UpdateChecker;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PersonalCenterFragment extends PullListFragment {

    @BindView(R.id.me)
    TextView me;
    @BindView(R.id.headImage)
    ImageView headImage;
    @BindView(R.id.person_unlogin)
    TextView personUnlogin;
    @BindView(R.id.loginName)
    TextView loginName;
    @BindView(R.id.personCenterAddressRelativelayout)
    RelativeLayout personCenterAddressRelativelayout;
    @BindView(R.id.personCenterAboutRelativelayout)
    RelativeLayout personCenterAboutRelativelayout;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.logout)
    RelativeLayout logout;
    @BindView(R.id.carGoOrderRelativelayout)
    RelativeLayout carGoOrderRelativelayout;
    /**
     * Its displayed text is the number that gets dialed, both after confirmation and straight from
     * the permission callback.
     */
    @BindView(R.id.dialPhoneNumber)
    TextView dialPhoneNumber;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; it is what clears the view
     * fields above.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here and returned in place of whatever the superclass call
        // produced.
        View view = inflater.inflate(R.layout.activity_mine, null);
        // Binding must come before refreshLoginState, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        refreshLoginState();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering makes the login and unlogin events reach login() and unlogin(). Paired with
        // the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        versionName.setText("1.1.0");
        // The permissionCallback field is inherited and receives the result of the CALL_PHONE
        // request made in onViewClicked. The grant is checked again so a denied request does
        // nothing, while a granted one dials at once without the confirmation dialog.
        permissionCallback = new PermissionCallback() {
            @Override
            public void onPermissionResult(int requestCode) {
                if (requestCode == PermissionUtils.phoneStatePermissionCode) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager
                            .PERMISSION_GRANTED) {
                        String phoneNumber = dialPhoneNumber.getText().toString().trim();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                }
            }
        };
    }

    /**
     * Switches the header between the two states. loginName text is only set in the logged-in
     * branch, and the logout row is hidden when logged out so logout cannot be offered without a
     * user.
     */
    private void refreshLoginState() {
        if (UserPrefs.isLoggedIn()) {
            headImage.setImageResource(R.mipmap.login);
            personUnlogin.setVisibility(View.GONE);
            loginName.setVisibility(View.VISIBLE);
            loginName.setText(UserPrefs.getName());
            logout.setVisibility(View.VISIBLE);
        } else {
            headImage.setImageResource(R.mipmap.unlogin);
            personUnlogin.setVisibility(View.VISIBLE);
            loginName.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so no event handler may touch them. The
        // unregister that follows stops further login and unlogin deliveries to this instance.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.person_unlogin, R.id.personCenterAddressRelativelayout, R.id.personCenterAboutRelativelayout,
            R.id.versionUpdate, R.id.logout, R.id.carGoOrderRelativelayout, R.id.dialPhoneNumber})
    public void onViewClicked(View view) {
        // Only the ids listed in @OnClick reach this switch; each case either starts a screen or
        // starts a request.
        switch (view.getId()) {
            case R.id.person_unlogin://login page
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.carGoOrderRelativelayout://car go order
                // The cargo order and address pages both require a logged-in user; otherwise
                // UserPrefs.goToLogin is called instead of opening the page.
                if (UserPrefs.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), CarGoOrderActivity.class));
                } else {
                    UserPrefs.goToLogin();
                }
                break;
            case R.id.personCenterAddressRelativelayout://address management page
                if (UserPrefs.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), AddressManagementActivity.class));
                } else {
                    UserPrefs.goToLogin();
                }
                break;

            case R.id.personCenterAboutRelativelayout:
                //about us
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", UrlConstants.PageUrls.aboutUsUrl);
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            case R.id.dialPhoneNumber://dial contact number
                // Without CALL_PHONE the permission is requested and the outcome is handled by
                // permissionCallback with the same request code. With it already granted, the user
                // confirms through dialog type 1.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                            PermissionUtils.phoneStatePermissionCode);
                } else {
                    showConfirmDialog(1, "确定拨打电话？");
                }
                break;
            case R.id.versionUpdate://check version update
                // Asks the server for the newest app version, sending the two fields below as the
                // request body.
                HttpRequest<VersionUpdateDto> request = new HttpRequest<>();
                PostData postData = new PostData();
                postData.push("type", "2");
                postData.push("platformType", "1");
                postData.post();
                request.send(getActivity(), "http://cts.example/cts//op/open/version/getNewAppVersion", postData
                        , new ResultCallback<VersionUpdateDto>() {
                            @Override
                            public void onSuccess(VersionUpdateDto response) {
                                // The response can arrive after the fragment has been detached,
                                // when getActivity() is null. The cast requires the host to be
                                // MainActivity and throws ClassCastException otherwise.
                                if (getActivity() != null) {
                                    UpdateChecker.checkVersion((MainActivity) getActivity(), response, true);
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                // A failed check only shows the error message; no update flow
                                // starts.
                                showToast(errorMessage);
                            }
                        }, VersionUpdateDto.class);
                break;
            case R.id.logout:
                //logout button
                showConfirmDialog(0, "确定退出登录？");
                break;
        }
    }

    /**
     * Runs on the main thread because refreshLoginState changes views. The msg payload is ignored,
     * since the tag alone signals the event.
     */
    @Subscriber(tag = "com.calretor.login", mode = ThreadMode.MAIN)
    public void login(String msg) {
        refreshLoginState();
    }


    //unlogin event tag，refresh current login state
    @Subscriber(tag = "com.calretor.unlogin", mode = ThreadMode.MAIN)
    public void unlogin(String msg) {
        refreshLoginState();
    }

    // type 0 logs out, type 1 dials the contact number
    private void showConfirmDialog(final int type, String msg) {
        // The two strings are the labels for the cancel and confirm buttons.
        NoTitleDialog dialog = new NoTitleDialog(getActivity(), "取消", "确定");
        dialog.setMessage(msg);
        dialog.listener = new NoTitleDialog.NoTitleListener() {
            @Override
            public void onConfirm() {
                // The dialog is dismissed before any work starts, so the network call or dial
                // happens with the dialog already closed.
                dialog.dismiss();
                if (type == 0) {
                    // The logout request carries no fields of its own.
                    PostData postData = new PostData();
                    postData.post();
                    HttpRequest<LogoutDto> request = new HttpRequest<>();
                    request.send(getActivity(), "http://cts.example/cts//user/logout", postData, new ResultCallback<LogoutDto>() {
                        @Override
                        public void onSuccess(LogoutDto response) {
                            showToast("登出成功");
                            UserPrefs.setLogin(false);
                            // The cached address is stored under the user name, so it is cleared
                            // before clearUser wipes the name.
                            AddressLogger.logAddress(null);
                            UserPrefs.clearUser();
                            // HomeFragment.transportList is static and shared, so it is cleared to
                            // keep the next user from seeing the previous user's entries.
                            HomeFragment.transportList.clear();
                            // The user may have left meanwhile: the views and the host that
                            // opens the login page are then gone, and the next view shows the
                            // logout.
                            if (getView() != null) {
                                headImage.setImageResource(R.mipmap.unlogin);
                                personUnlogin.setVisibility(View.VISIBLE);
                                loginName.setVisibility(View.GONE);
                                PersonalCenterFragment.this.startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            // Every subscriber to the unlogin tag refreshes itself, this fragment
                            // included while it is still registered. That refresh is what hides
                            // the logout row, which the lines above leave visible.
                            EventBus.getDefault().post("", "com.calretor.unlogin");
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            showToast(errorMessage);
                            UserPrefs.setLogin(false);
                            AddressLogger.logAddress(null);
                            UserPrefs.clearUser();
                            HomeFragment.transportList.clear();
                            if (getView() != null) {
                                headImage.setImageResource(R.mipmap.unlogin);
                                personUnlogin.setVisibility(View.VISIBLE);
                                loginName.setVisibility(View.GONE);
                                PersonalCenterFragment.this.startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            EventBus.getDefault().post("", "com.calretor.unlogin");
                        }
                    }, LogoutDto.class);
                } else if (type == 1) {
                    // Type 1 dials without checking the permission again; that check happened
                    // before the dialog was shown.
                    String phoneNumber = dialPhoneNumber.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }
            }
        };
        // Any type other than 0 or 1 only closes the dialog on confirm.
        dialog.show();
    }
}

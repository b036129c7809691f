/*
 * Login screen: checks that the trimmed user name and password are not empty, sends them to the
 * login endpoint and, on success, stores the returned login info, marks the user logged in and
 * broadcasts the name on the event bus. When opened with a "postDataAction" extra it also carries
 * a pending order. After a successful login that order gets time, token and userId added and is
 * sent to the order endpoint, and the page closes one second after the order succeeds. Without
 * that extra the page closes right after login. The reset and register links open
 * RegisterLoginActivity, with or without a "resetPassword" extra.
 */
package com.calretor.plus.citydelivery.client.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.model.LoginResponseDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.SerializedPostData;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;

import org.simple.eventbus.EventBus;

/**
 * Describe:登录
 */
public class LoginActivity extends PageListActivity {
    @BindView(R.id.loginBack)
    TextView loginBack;
    @BindView(R.id.loginUserName)
    EditText loginUserName;
    @BindView(R.id.loginPassword)
    EditText loginPassword;
    @BindView(R.id.loginSubmit)
    Button loginSubmit;
    @BindView(R.id.loginAccount)
    TextView loginAccount;
    @BindView(R.id.loginRegister)
    TextView loginRegister;
    @BindView(R.id.resetPassword)
    TextView resetPassword;

    /**
     * Order data to submit after login. It stays null unless the launching intent held a
     * SerializedPostData under "postDataAction", and its null check decides whether a successful
     * login ends the page at once.
     */
    PostData postData;
    SerializedPostData serializedPostData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The cast throws ClassCastException if the extra under this key is some other
                // Serializable type; a missing key gives null and leaves postData null.
                serializedPostData = (SerializedPostData) bundle.getSerializable("postDataAction");
                if (serializedPostData != null) {
                    postData = serializedPostData.getPostData();
                }
            }
        }

    }

    @Override
    protected final void initData() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // page.
        EventBus.getDefault().register(this);
        // setFlags replaces every paint flag with the underline flag, which also clears
        // anti-aliasing, so the next line turns it back on.
        loginRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        loginRegister.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.loginBack, R.id.loginSubmit, R.id.loginRegister, R.id.resetPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginBack:
                finish();
                break;
            case R.id.resetPassword:
                // The non-empty "resetPassword" extra is what RegisterLoginActivity reads into
                // resetFlag to switch to password reset mode.
                Intent intent = new Intent(LoginActivity.this, RegisterLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("resetPassword", "resetPassword");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.loginSubmit:

                String userName = loginUserName.getText().toString().trim();
                String password = loginPassword.getText().toString().trim();

                // A failed check shows a toast and breaks out of the switch, so no request is
                // sent; for example a name of only spaces trims to "" and is rejected here.
                if (TextUtils.isEmpty(userName)) {
                    showToast("用户名不能为空");
                    break;
                }

                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                    break;
                }

                //开始登录
                PostData data = new PostData();
                data.push("name", userName);
                data.push("password", password);
                data.post();

                new HttpRequest<>()
                        .send(this, "https://api.delivery.example/cts//user/login", data, new ResultCallback() {
                            @Override
                            public final void onSuccess(Object retDto) {
                                LoginResponseDto dto = (LoginResponseDto) retDto;
                                showToast("登录成功");

                                // Login info is saved before the order request is built, because
                                // that request reads the token and userId back from UserPrefs.
                                UserPrefs.saveLoginInfo(dto);
                                UserPrefs.setLogin(true);
                                // Broadcasts the logged-in user name under the tag
                                // "com.calretor.login".
                                EventBus.getDefault().post(dto.getName(), "com.calretor.login");
                                if (postData != null) {

                                    //构造请求
                                    HttpRequest httpRequest = new HttpRequest<>();

                                    //拼接默认参数
                                    postData.put("time", String.valueOf(System.currentTimeMillis()));
                                    postData.put("token", UserPrefs.getToken());
                                    postData.put("userId", UserPrefs.getUserId());
                                    postData.post();

                                    httpRequest.send(LoginActivity.this, "https://api.delivery.example/cts//op/order/add", postData, new ResultCallback() {
                                        @Override
                                        public void onSuccess(Object retDto) {
                                            showToast("恭喜老板，下单成功!");
                                            // Both values are whole numbers, so the casts to long
                                            // give exactly 1000 ms in total and a 500 ms tick
                                            // interval.
                                            float duration = 1000;
                                            float delay = 500;
                                            // The timer is created and started on the UI thread,
                                            // so its onFinish, which finishes the activity, runs
                                            // there too.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Waits 1000 ms before acting. The 500 ms ticks do
                                                    // nothing. "com.calretor.placeOrder" is posted before
                                                    // finish, so listeners hear about the order while
                                                    // this page still exists.
                                                    CountDownTimer countDownTimer = new CountDownTimer((long) duration, (long) delay) {
                                                        @Override
                                                        public void onTick(long l) {
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            EventBus.getDefault().post("", "com.calretor.placeOrder");
                                                            LoginActivity.this.finish();
                                                        }
                                                    };
                                                    countDownTimer.start();
                                                }
                                            });

                                        }

                                        @Override
                                        public void onFailure(String errorCode, String errorMsg) {
                                            showToast(errorMsg);
                                        }
                                    }, null);
                                } else {
                                    // No pending order: the page closes right after the login info
                                    // is saved and the login event is posted.
                                    LoginActivity.this.finish();
                                }

                            }

                            @Override
                            public final void onFailure(String errorCode, String errorMsg) {
                                showToast(errorMsg);
                            }
                        }, LoginResponseDto.class);
                break;

            case R.id.loginRegister:
                // Opens RegisterLoginActivity without the "resetPassword" extra, which leaves its
                // resetFlag unset.
                Intent loginRegisterIntent = new Intent(LoginActivity.this, RegisterLoginActivity.class);
                startActivity(loginRegisterIntent);
                break;
            default:
        }
    }
    
}

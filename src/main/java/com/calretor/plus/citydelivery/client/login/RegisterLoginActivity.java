/*
 * Register and password reset screen, which runs in reset mode when it is opened with a non-empty
 * "resetPassword" extra. The user first requests an SMS code for a phone number. A successful send
 * stores the returned msgId and starts a countdown on the code button, while error code "0669"
 * offers to go to login instead. Submitting checks the phone, a code of at least six characters
 * and a password. It then sends msgId, code and a UserRegisterDto to the register or reset URL
 * chosen by resetFlag, and closes on success.
 */
package com.calretor.plus.citydelivery.client.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.UserRegisterDto;
import com.calretor.plus.citydelivery.client.model.VeryfyCodeDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.PhoneNumberFormatter;
import com.calretor.plus.citydelivery.client.utils.SmsCodeTimer;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;

public class RegisterLoginActivity extends PageListActivity {


    @BindView(R.id.loginBack)
    TextView loginBack;
    @BindView(R.id.loginPhoneNumber)
    EditText loginPhoneNumber;
    @BindView(R.id.loginRgisterCode)
    EditText loginRgisterCode;
    @BindView(R.id.getRegisterCode)
    TextView getRegisterCode;
    @BindView(R.id.loginRisterPassword)
    EditText loginRisterPassword;
    @BindView(R.id.loginReisterRegister)
    Button loginReisterRegister;

    //我们可以用这个来判断是注册还是重置密码；
    String resetFlag;

    /**
     * Id from the last successful SMS send, set only in that callback; a submit before any
     * successful send pushes it as null.
     */
    String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhoneNumberFormatter.addPhoneFormatter(loginPhoneNumber);
        // A non-empty resetFlag switches the submit button label to reset.
        if (!TextUtils.isEmpty(resetFlag)) {
            loginReisterRegister.setText("重置");
        }

    }

    @Override
    protected final void initData() {
        setContentView(R.layout.activity_register_login);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key yields "" rather than null, and LoginActivity's reset link passes the
            // non-empty value "resetPassword".
            resetFlag = extras.getString("resetPassword", "");
        }
    }

    @OnClick({R.id.loginBack, R.id.getRegisterCode, R.id.loginReisterRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginBack:
                finish();
                break;
            case R.id.loginReisterRegister:
                // Every space is removed before validation, so "123 4567 8901" is checked and sent
                // as "12345678901".
                String phone = loginPhoneNumber.getText().toString().trim().replace(" ", "");
                String code = loginRgisterCode.getText().toString().trim();
                String password = loginRisterPassword.getText().toString().trim();

                if (!CommonUtil.isPhoneNumber(phone)) {
                    showToast("手机号码格式错误");
                    break;
                }
                // Codes shorter than six characters get the same message as an empty one: "12345"
                // is rejected and "123456" passes.
                if (TextUtils.isEmpty(code) || code.length() < 6) {
                    showToast("验证码不能为空");
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                    break;
                }

                UserRegisterDto user = new UserRegisterDto();

                user.setPassword(password);
                user.setPhoneNumber(phone);

                PostData registerData = new PostData();
                // The msgId from the last successful send goes along with the typed code.
                registerData.push("msgId", msgId);
                registerData.push("code", code);
                registerData.push("user", user);
                registerData.post();

                HttpRequest httpRequest = new HttpRequest<>();
                String url;
                // The same resetFlag test picks the success toast below, so URL and message agree.
                if (StringUtil.isEmpty(resetFlag)) {
                    url = "https://api.delivery.example/cts//user/register";//注册
                } else {
                    url = "https://api.delivery.example/cts/user/open/reset/password";//重置密码；
                }
                httpRequest.send(this, url,
                        registerData, new ResultCallback() {
                            @Override
                            public void onSuccess(Object retDto) {
                                if (StringUtil.isEmpty(resetFlag)) {
                                    showToast("注册成功");
                                } else {
                                    showToast("密码重置成功");
                                }
                                // The page closes only on success; on failure the entered values
                                // stay for another try.
                                RegisterLoginActivity.this.finish();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                showToast(errorMsg);
                            }
                        }, null);
                break;
            case R.id.getRegisterCode:
                // Spaces are stripped the same way as on submit, so both requests see the same
                // number.
                String checkPhone = this.loginPhoneNumber.getText().toString().trim().replace(" ", "");

                if (!CommonUtil.isPhoneNumber(checkPhone)) {
                    showToast("手机号格式错误");
                    break;
                }

                PostData data = new PostData();
                data.push("mobile", checkPhone);
                data.post();

                HttpRequest smsRequest = new HttpRequest<>();
                // Only this code request sets showLoading to false; the submit request leaves it
                // as is.
                smsRequest.showLoading = false;
                smsRequest.send(this, "https://api.delivery.example/cts//user/open/sms/send",
                        data, new ResultCallback() {

                            @Override
                            public void onSuccess(Object retDto) {
                                VeryfyCodeDto result = (VeryfyCodeDto) retDto;
                                msgId = result.getMsgId();
                                showToast("获取验证码成功");
                                // A new SmsCodeTimer is made and started on every successful send,
                                // bound to the code button.
                                SmsCodeTimer smsCodeTimer = new SmsCodeTimer(getRegisterCode);
                                smsCodeTimer.start();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                // Only this error code opens the login prompt. Confirming
                                // dismisses the dialog, calls UserPrefs.goToLogin and closes this
                                // page, and every other error shows errorMsg as a toast.
                                if ("0669".equals(errorCode)) {//由于号码已存在，注册失败
                                    NoTitleDialog dialog = new NoTitleDialog(RegisterLoginActivity.this, "取消", "确定");
                                    dialog.setMessage("账号已经注册，是否立即登录");
                                    dialog.listener = new NoTitleDialog.NoTitleListener() {
                                        @Override
                                        public void onConfirm() {
                                            dialog.dismiss();
                                            UserPrefs.goToLogin();
                                            RegisterLoginActivity.this.finish();

                                        }
                                    };
                                    dialog.show();
                                } else {
                                    showToast(errorMsg);
                                }
                            }
                        }, VeryfyCodeDto.class);
                break;
        }
    }

}

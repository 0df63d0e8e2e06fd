/*
 * Drives a phone-and-password login screen. The account is prefilled from the launching intent or
 * a saved preference, an animated image captcha is fetched when a boolean resource asks for it,
 * and the login button is enabled only while the fields look plausible. A login click runs
 * checkValidity and then singleLoginHttp, which requests an access and refresh token pair and
 * stores it on WellebexUserManager. It then fetches the user profile, saves it together with that
 * pair, and starts the IM login. The fields userAccount, password and imageCode are written by the
 * text watcher and checkValidity and read when the request is sent.
 */
package com.wellebex.user.a1.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.util.StringUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.entity.UserInfoEntity;
import com.wellebex.netbus.v1.enums.UserImageCodeEnum;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.netbus.v1.response.user.UserAccessTokenRes;
import com.wellebex.netbus.v1.response.user.UserImageCodeRes;
import com.wellebex.netbus.v1.response.user.UserInfoRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.user.a1.util.UserUtils;

import java.io.ByteArrayInputStream;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class UserLoginFragment extends WellebexBaseFragment {

    @InjectView
    private CustomEditText userCeAccount;

    @InjectView
    private CustomEditText userCePassword;

    @InjectView
    private View loginImageCodeLayout;

    @InjectView
    private View loginImageCodeDivide;

    @InjectView
    private CustomEditText userEtValiCode;

    @InjectView
    private TextView userTvRegister;

    @InjectView
    private TextView userTvForget;

    @InjectView
    private RoundCornerButton userBtnLogin;

    @InjectView
    private ImageView userIvValiCode;


    /**
     * Trimmed copies of the input fields; checkValidity rewrites them right before a login, so
     * singleLoginHttp sends exactly what was on screen at the click.
     */
    private String userAccount;
    private String password;
    private String imageCode;

    /**
     * Set from a boolean resource in initLayout. When false, the captcha row is hidden and
     * checkValidity skips the empty-code check, though imageCode is still passed to the token
     * request.
     */
    private boolean needVerifyImage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_user_login_a1;
    }

    @Override
    protected void initLayout() {
        initUserNameEdit();
        needVerifyImage = getResources().getBoolean(R.bool.wellebex_app_login_verify_image);
        if (needVerifyImage) {
            updateImageCode();
        } else {
            loginImageCodeLayout.setVisibility(View.GONE);
            loginImageCodeDivide.setVisibility(View.GONE);
        }
        // Starts disabled and only the text watcher enables it. The prefill in initUserNameEdit
        // runs before the watcher is attached, so prefilled values leave the button disabled until
        // either field is edited.
        userBtnLogin.setEnabled(false);
        initViewOnClickListener();
    }

    private void initUserNameEdit(){
        String userName = null;
        String userPsw = null;
        try {
            // Intent extras take priority. The saved phone is only a fallback for the account
            // name, and the password has no fallback, so it stays null when no extra is given.
            Intent intent = mParent.getIntent();
            if (intent != null) {
                userName = intent.getStringExtra("userLoginName");
                userPsw = intent.getStringExtra("userLoginPsw");
            }
            if (Handler_String.isBlank(userName)) {
                // Written after a successful profile fetch in singleLoginHttp, so it holds the
                // last account that logged in.
                userName = SharedPreferencesUtil.getXmlStringData("wellebexUserPhone");
            }
            userCeAccount.setText(userName);
            userCePassword.setText(userPsw);
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }

    /**
     * The image is disabled while a request is in flight so taps cannot start overlapping fetches,
     * and both callbacks enable it again. The loading drawable stays until a result arrives.
     */
    private void updateImageCode() {
        userIvValiCode.setEnabled(false);
        userIvValiCode.setImageResource(R.drawable.wellebex_app_big_image_loading);
        UserCenterRequestManager.getGifImageCodeRes(mParent, UserImageCodeEnum.LoginImage, null, null, null, 30, new IHttpRequestListener<UserImageCodeRes>() {
            @Override
            public void onSuccess(UserImageCodeRes data, List<UserImageCodeRes> dataList, String html) {
                userIvValiCode.setEnabled(true);
                // A blank image string from a successful response is handled like a failure and
                // shows the empty-captcha drawable.
                if(!Handler_String.isBlank(data.getImg())){
                    setGifImageView(data.getImg());
                }else{
                    userIvValiCode.setImageResource(R.drawable.wellebex_app_captcha_null);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                userIvValiCode.setEnabled(true);
                userIvValiCode.setImageResource(R.drawable.wellebex_app_captcha_null);
            }
        });
    }

    /**
     * The captcha arrives as base64 text. It is decoded to GIF bytes and wrapped in a GifDrawable
     * so it animates, and a MediaController anchored to the image handles playback. Any exception
     * leaves the loading drawable in place.
     */
    private void setGifImageView(String imgBase64){
        try {
            //将图片的base64转为Drawable
            byte[] bytes = Base64.decode(imgBase64, Base64.DEFAULT);
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            GifDrawable gifFromStream = new GifDrawable(in);
            userIvValiCode.setImageDrawable(gifFromStream);
            MediaController mediaController = new MediaController(mParent);
            // Reads back the drawable set just above, so the cast always matches the GifDrawable
            // created here.
            mediaController.setMediaPlayer((GifDrawable) userIvValiCode.getDrawable());
            mediaController.setAnchorView(userIvValiCode);
            mediaController.show();
        }catch (Exception e){

        }
    }

    /**
     * 初始化点击事件监听
     */
    private void initViewOnClickListener() {

        //注册
        userTvRegister.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Register and forget-password only open other screens by action name and do not
                // touch this fragment's state.
                mParent.openNewActivity(UserCenterActionContants.ACTION_USER_REGISTER_A1.val());
            }
        });

        //忘记密码
        userTvForget.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                mParent.openNewActivity(UserCenterActionContants.ACTION_USER_FORGET_A1.val());
            }
        });

        //登录
        userBtnLogin.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The request is sent only when every check passes; otherwise checkValidity has
                // already shown the reason.
                if (checkValidity()) {
                    singleLoginHttp();
                }
            }
        });

        //点击更新验证码
        userIvValiCode.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Each tap fetches a new captcha and moves focus to the code field so the user can
                // type the new code.
                updateImageCode();
                userEtValiCode.requestFocus();
            }
        });

        // One watcher serves both fields and re-reads both on any change, so an edit to either one
        // can enable or disable the button.
        userCeAccount.addTextChangedListener(textWatcher);
        userCePassword.addTextChangedListener(textWatcher);
    }

    /**
     * 验证手机号和密码显示
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The enabling rule is a valid phone plus a password of at least six trimmed
            // characters with no upper limit. The stricter resource-defined limits are applied
            // only in checkValidity, on click.
            userAccount = userCeAccount.getText().toString().trim();
            password = userCePassword.getText().toString().trim();
            //正则匹配账号，密码长度限制。

            //如果满足条件，登录按钮可用
            if (StringUtil.vaildPhone(userAccount) && !Handler_String.isEmpty(password) && password.length() >= 6) {
                userBtnLogin.setEnabled(true);
            } else {
                userBtnLogin.setEnabled(false);
            }
        }
    };

    /**
     * 验证输入登录信息
     */
    private boolean checkValidity() {
        // Checks run in order and stop at the first failure, which shows its own toast and moves
        // focus to the related field, except for the network check. The result stays false unless
        // every check passes.
        boolean isValidity = false;
        int pwdMinLen = getResources().getInteger(R.integer.wellebex_user_pwd_min_length);
        int pwdMaxLen = getResources().getInteger(R.integer.wellebex_user_pwd_max_length);

        userAccount = userCeAccount.getText().toString().trim();
        password = userCePassword.getText().toString().trim();
        imageCode = userEtValiCode.getText().toString().trim();

        if (!StringUtil.vaildPhone(userAccount)) {
            ToastUtil.showCustomToast(mParent, getString(R.string.wellebex_user_phone_error_hint));
            userCeAccount.requestFocus();
        } else if (!Handler_Verify.vaildPwdNoChina(password, pwdMinLen, pwdMaxLen)) {
            ToastUtil.showCustomToast(mParent, getString(R.string.wellebex_user_password_empty_hint));
            userCePassword.requestFocus();
        } else if (Handler_String.isBlank(imageCode) && needVerifyImage) {
            ToastUtil.showCustomToast(mParent, getString(R.string.wellebex_user_image_code_empty_hint));
            userEtValiCode.requestFocus();
        } else if (!Handler_System.isNetworkAvailable(mParent)) {
            ToastUtil.showCustomToast(mParent, getString(R.string.wellebex_user_no_net_hint));
        } else {
            isValidity = true;
        }
        return isValidity;
    }

    /**
     * 账号密码获取Token并登录
     */
    private void singleLoginHttp() {
        // The dialog stays up across both requests. Only a null token response and the failure
        // callbacks cancel it here.
        mParent.showProgressDialog(mParent, getString(R.string.wellebex_user_net_request_hint));
        UserRequestManager.getPasswordAccessTokenRes(mParent, userAccount, password, imageCode, new IHttpRequestListener<UserAccessTokenRes>() {
            @Override
            public void onSuccess(UserAccessTokenRes data, List<UserAccessTokenRes> dataList, String html) {
                if (data == null) {
                    mParent.cancelProgressDialog();
                    ToastUtil.showCustomToast(mParent, R.string.wellebex_user_login_fail_hint);
                } else {
                    // Kept in final locals so the nested profile callback stores the same pair.
                    // The pair is set on WellebexUserManager before the profile request is issued.
                    final String accessToken = data.getAccess_token();
                    final String refreshToken = data.getRefresh_token();
                    //设置登录中心Token，再获取用户信息
                    WellebexUserManager.setUserToken(accessToken, refreshToken);
                    //获取当前用户信息
                    UserRequestManager.getUserInfoRes(mParent, new IHttpRequestListener<UserInfoRes>() {
                        @Override
                        public void onSuccess(UserInfoRes data, List<UserInfoRes> dataList, String html) {
                            //将用户信息对象，设置为当前环境的基本数据
                            UserInfoEntity userInfo = new UserInfoEntity();
                            // The stored entity keeps the same token pair that was just set on
                            // WellebexUserManager.
                            userInfo.setToken(accessToken);
                            // The profile response supplies the id, phone, nickname and photo,
                            // while the tokens come from the earlier token response.
                            userInfo.setRefreshToken(refreshToken);
                            userInfo.setUsId(data.getUsId());
                            userInfo.setPhoneNo(data.getPhoneNo());
                            userInfo.setNickName(data.getNickName());
                            userInfo.setHeadPhoto(data.getHeadPhoto());
                            //设置登录中心当前用户实体
                            WellebexUserManager.setUserInfo(userInfo);
                            // The typed account, not the phone from the profile, is what
                            // initUserNameEdit prefills next time.
                            SharedPreferencesUtil.setData("wellebexUserPhone",userAccount);
                            //同步IM账号登录
                            UserUtils.loginIMAccount(true,mParent);
                        }

                        @Override
                        public void onFail(String kind, String errMsg) {
                            // A failed profile fetch only closes the dialog and shows no message.
                            // The token pair set above stays on WellebexUserManager.
                            mParent.cancelProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                mParent.cancelProgressDialog();
                // Shows the message from the failed request as is.
                ToastUtil.showCustomToast(mParent, errMsg);
                // A failed attempt fetches a fresh captcha and clears the typed code, so the next
                // try must use the new image.
                if (needVerifyImage) {
                    updateImageCode();
                    userEtValiCode.setText("");
                }
            }
        });
    }

    /**
     * Lets code outside the fragment start a login. performClick goes through the same click
     * listener, so validation still runs first.
     */
    public void loginButtonClick()  {
        userBtnLogin.performClick();
    }
}

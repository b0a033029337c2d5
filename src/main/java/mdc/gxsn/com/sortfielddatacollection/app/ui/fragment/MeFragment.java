/*
 * Shows the signed-in user's name, role and avatar and turns seven row clicks into navigation, an
 * update request, an app-sharing popup, or a logout. The views are looked up in onCreateView; the
 * EventBus subscription lasts from onActivityCreated to onDestroyView, and in that span avatar or
 * profile change events rerun initUserInfo. Both logout paths clear the login flags in shared
 * preferences and restart the login screen in a new task.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Objects;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.constant.FieldCollectionConstant;
import mdc.gxsn.com.sortfielddatacollection.app.constant.GlideApp;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.LoginActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.PersonalCenterActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.RecordActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.UserVerificationQrCodeActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.pop.ShareApkFilePop;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的"页：显示当前用户的姓名、角色和头像，进入个人中心、勋章墙、二维码名片，
 * 检查更新、分享应用、切换版本和退出登录。
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until onCreateView runs; initUserInfo checks one of them before touching any.
     */
    private CircleImageView mCivMeUserAvatar;
    private TextView mTvMeUserRealName;
    private TextView mTvMeUserRoleType;

    public MeFragment() {
    }

    /**
     * Takes no arguments; everything shown is read from FieldCollectionApplication.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container; the fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        mCivMeUserAvatar = view.findViewById(R.id.civ_me_user_avatar);
        mTvMeUserRealName = view.findViewById(R.id.tv_me_user_real_name);
        mTvMeUserRoleType = view.findViewById(R.id.tv_me_user_role_type);
        // All seven rows share onClick, which switches on the view id.
        view.findViewById(R.id.rl_me_personal_center).setOnClickListener(this);
        view.findViewById(R.id.rl_me_record).setOnClickListener(this);
        view.findViewById(R.id.rl_me_qr_code).setOnClickListener(this);
        view.findViewById(R.id.rl_me_check_update).setOnClickListener(this);
        view.findViewById(R.id.rl_me_share_app).setOnClickListener(this);
        view.findViewById(R.id.rl_me_change_version).setOnClickListener(this);
        view.findViewById(R.id.tv_me_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a second onActivityCreated from registering twice,
            // which EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }
        // Fills the header right away, before any refresh event arrives.
        initUserInfo();
    }

    /**
     * 头像更换(PersonalCenterActivity)或用户信息修改后刷新；其他标志忽略
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshUserInfoMessage(EventBusMessageBean eventBusMessageBean) {
        // A switch on a String throws on null, so every posted message needs a non-null flag.
        switch (eventBusMessageBean.getFlag()) {
            case "BUS_REFRESH_AVATAR_IMAGE":
            case "BUS_REFRESH_USER_ALL_INFO_UI":
                initUserInfo();
                break;
        }
    }

    /**
     * 初始化用户数据：姓名、角色(cjrlx 1 调查员，2 场地管理员)和头像
     */
    private void initUserInfo() {
        // Read fresh on each call, so a refresh event shows the latest stored user.
        UserBean userBean = FieldCollectionApplication.getCurrentUser();
        // Returns without change when no user is loaded or the view has not been created yet.
        if (userBean == null || mTvMeUserRealName == null) {
            return;
        }
        mTvMeUserRealName.setText(userBean.getRealname());
        // Shown when cjrlx is null or any value other than "1" or "2".
        String role = "未知人员类型";
        String cjrlx = userBean.getCjrlx();
        if (cjrlx != null) {
            switch (cjrlx) {
                case "1":
                    role = "调查员";
                    break;
                case "2":
                    role = "场地管理员";
                    break;
                default:
                    break;
            }
        }
        mTvMeUserRoleType.setText(role);
        // 头像换了也是同一路径，所以不用缓存；文件不存在时显示默认头像
        GlideApp.with(Objects.requireNonNull(getActivity()))
                .load(FieldCollectionApplication.getUserAvatarLocalPath(userBean.getId()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_main_default_user_avatar)
                .into(mCivMeUserAvatar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_me_personal_center:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
            case R.id.rl_me_record:
                startActivity(new Intent(getActivity(), RecordActivity.class));
                break;
            case R.id.rl_me_qr_code:
                startActivity(new Intent(getActivity(), UserVerificationQrCodeActivity.class));
                break;
            // Posted with no payload; only the subscriber for this flag acts on it.
            case R.id.rl_me_check_update:
                //由MainActivity检查更新
                EventBus.getDefault().post(new EventBusMessageBean("BUS_CHECK_UPDATE_VERSION", null));
                break;
            case R.id.rl_me_share_app:
                new ShareApkFilePop(getActivity(), getApkQrPngFile()).showPopupWindow();
                break;
            case R.id.rl_me_change_version:
                // Switching version is a logout that also asks the login screen to show its
                // version popup.
                logoutAndStartLogin(true);
                break;
            case R.id.tv_me_logout:
                logoutAndStartLogin(false);
                break;
            default:
                break;
        }
    }

    /**
     * SplashActivity.copyAssetApkQrPng2sd拷贝的二维码图片：优先应用的Documents目录，没有时在FILE_DIR下
     */
    private File getApkQrPngFile() {
        String externalDirPath = FieldCollectionConstant.SavePath.FILE_DIR;
        // getExternalFilesDir returns null when shared storage is unavailable, which is when the
        // FILE_DIR fallback is used.
        File externalDocumentsDir = Objects.requireNonNull(getActivity()).getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (externalDocumentsDir != null) {
            externalDirPath = externalDocumentsDir.getAbsolutePath() + File.separator;
        }
        // Same file name in either directory; only the folder changes.
        return new File(externalDirPath, "ic_qr_apk_" + "00" + ".png");
    }

    /**
     * 注销登录并以新任务启动登录页；切换版本时让登录页打开切换版本弹窗
     */
    private void logoutAndStartLogin(boolean showChangeAppPop) {
        // Marks the user as logged out and blanks the stored user id in shared preferences.
        SpUtil.setBoolean(Objects.requireNonNull(getActivity()), "SP_FLAG_USER_LOGGED_IN", false);
        SpUtil.setString(getActivity(), "SP_FLAG_USER_ID", "");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        if (showChangeAppPop) {
            intent.putExtra(LoginActivity.INTENT_FLAG_SHOW_CHANGE_APP_POP, true);
        }
        //清空旧的任务栈，并以新任务启动登录页
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK takes effect only together with NEW_TASK; together they remove the existing
        // activities, so Back from the login screen does not return here.
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view means events posted while the fragment has no view are not
        // received.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

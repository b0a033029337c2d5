/*
 * Shows the logged-in user's profile from the application's current-user object and handles edits
 * to it. Changing sex goes to the server as a partial user JSON. A 200 reply is copied into the
 * in-memory user and saved through the DAO. An avatar is picked, cropped and compressed with
 * PictureSelector, then renamed onto a per-user local path and reloaded with caching off. Name,
 * profession and password edits open separate screens, and every edit needs a connection. A
 * BUS_REFRESH_USER_ALL_INFO_UI event on EventBus redraws all fields.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import java.io.File;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.constant.FieldCollectionConstant;
import mdc.gxsn.com.sortfielddatacollection.app.constant.GlideApp;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.civ_user_avatar)
    CircleImageView mCivUserAvatar;
    @BindView(R.id.tv_user_real_name)
    TextView mTvUserRealName;
    @BindView(R.id.tv_user_mobile_phone)
    TextView mTvUserMobilePhone;
    @BindView(R.id.tv_user_sex)
    TextView mTvUserSex;
    @BindView(R.id.tv_user_profession)
    TextView mTvUserProfession;
    @BindView(R.id.tv_user_role_type)
    TextView mTvUserRoleType;
    @BindView(R.id.tv_user_name_address)
    TextView mTvUserNameAddress;
    @BindView(R.id.tv_user_department)
    TextView mTvUserDepartment;

    /**
     * Turns the partial UserBean into the JSON sent to the server; Gson skips null fields by
     * default.
     */
    private Gson mGson = new Gson();
    /**
     * Set in initUserInfo and used again in onActivityResult as the rename target, so a pick
     * result relies on initUserInfo having run first.
     */
    private String mUserAvatarPath;
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The order matters: the dialog's checked index and the index passed to changeSex both point
     * into this array.
     */
    String[] sexs = new String[]{"男", "女"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        // Checks registration first so a second register call on the same instance is avoided.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTitle();
        initUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so its window is not left
        // attached to a destroyed activity.
        dismissProgressbar();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so initUserInfo can touch views directly; flags other than the one
     * handled are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshRealNameMessage(EventBusMessageBean eventBusMessageBean) {
        switch (eventBusMessageBean.getFlag()) {
            case "BUS_REFRESH_USER_ALL_INFO_UI":
                initUserInfo();
                break;
        }
    }

    /**
     * 初始化用户数据
     */
    private void initUserInfo() {
        // Requires a logged-in user: every field below is read from this object without a null
        // check.
        UserBean userBean = FieldCollectionApplication.getCurrentUser();
        mTvUserRealName.setText(userBean.getRealname());
        mTvUserMobilePhone.setText(userBean.getMobile());
        String sex = userBean.getSex();
        // An empty or missing sex is shown as the first entry of sexs, which also makes the dialog
        // preselect index 0.
        sex = (sex == null || sex.equals("")) ? "男" : sex;
        mTvUserSex.setText(sex);
        String mProfession = userBean.getRylx();
        mProfession = (mProfession == null || mProfession.equals("")) ? "暂无" : mProfession;
        mTvUserProfession.setText(mProfession);
        // Maps cjrlx codes to labels: "1" and "2" get their own labels, and any other value, or an
        // empty one, keeps this default.
        String role = "未知人员类型";
        String cjrlx = userBean.getCjrlx();
        if (cjrlx != null && !cjrlx.equals("")) {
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
        mTvUserRoleType.setText(role);
        String nameAddress = userBean.getName();
        nameAddress = (nameAddress == null || nameAddress.equals("")) ? "暂无所属区域" : nameAddress;
        mTvUserNameAddress.setText(nameAddress);
        String department = userBean.getSzdw();
        department = (department == null || department.equals("")) ? "暂无单位名" : department;
        mTvUserDepartment.setText(department);

        // The avatar path is derived from the user id, so each user has their own local image
        // file.
        mUserAvatarPath = FieldCollectionApplication.getUserAvatarLocalPath(userBean.getId());

        // Memory and disk caches are both skipped, so a file overwritten at the same path is
        // loaded fresh rather than from a stale cached copy.
        GlideApp.with(PersonalCenterActivity.this)
                .load(mUserAvatarPath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_main_default_user_avatar)
                .into(mCivUserAvatar);
    }

    /**
     * 初始化头部
     */
    private void initTitle() {
        mToolbarTitle.setText("个人中心");
    }

    /**
     * 选择性别
     */
    private void showSexChooseDialog() {
        // Preselects the entry that matches the shown text; with no match it stays 0. For example,
        // if the view shows the second entry, the loop ends with selectIndex 1.
        int selectIndex = 0;
        for (int i = 0; i < sexs.length; i++) {
            if (mTvUserSex.getText().equals(sexs[i])) {
                selectIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalCenterActivity.this);
        builder.setSingleChoiceItems(sexs, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Picking an entry starts the server update at once and closes the dialog; there
                // is no separate confirm step.
                int sexIndex = i;
                changeSex(sexIndex);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 修改性别
     *
     * @param sexIndex
     */
    private void changeSex(final int sexIndex) {
        showProgressDialog();
        // A fresh bean carries just the id and the new sex, so the JSON request holds only these
        // values plus any non-null defaults the bean has.
        final UserBean userBean = new UserBean();
        userBean.setId(FieldCollectionApplication.getCurrentUser().getId());
        userBean.setSex(sexs[sexIndex]);
        String userJson = mGson.toJson(userBean);
        HproseHelper.getInstance().createOrUpdateAppuserForApp(userJson, new HproseCallback1<String>() {
            @Override
            public void handler(String s) {
                Result<UserBean> result = ResultJavaUtils.getSingleResultFromJson(s, UserBean.class);
                if (result != null && result.getStatus() == 200) {
                    UserBean responseBean = result.getResult();
                    UserBean applicationBean = FieldCollectionApplication.getCurrentUser();
                    // Only the sex from the server reply is copied into the cached user.
                    // insertOrReplace then overwrites the stored row with the same key, so memory
                    // and database agree.
                    applicationBean.setSex(responseBean.getSex());
                    FieldCollectionApplication.setCurrentUser(applicationBean);
                    ActionDaoManager.getInstance(PersonalCenterActivity.this).getDaoSession().getUserBeanDao().insertOrReplace(applicationBean);
                    // The label is set through runOnUiThread because this callback may not run on
                    // the main thread. It shows the chosen entry, not the value the server
                    // returned.
                    runOnUiThread(() -> mTvUserSex.setText(sexs[sexIndex]));
                    dismissProgressbar();
                    ToastUtils.showShort("修改成功");
                } else {
                    ToastUtils.showShort("修改失败");
                    dismissProgressbar();
                }
            }
        }, new HproseErrorEvent() {
            @Override
            public void handler(String s, Throwable throwable) {
                ToastUtils.showShort(getString(R.string.server_no_response));
                dismissProgressbar();
            }
        });

    }

    /**
     * 显示 ProgressDialog
     */
    private void showProgressDialog() {
        // A dialog cannot be shown on a finishing activity, so nothing is done here.
        if (isFinishing()) {
            return;
        }
        // The message and the outside-touch setting are applied once at creation; later calls just
        // show the same dialog again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(PersonalCenterActivity.this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在保存");
            mProgressDialog.show();
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * 消失ProgressDialog
     */
    final void dismissProgressbar() {
        // Does nothing when the dialog was never created or is already hidden, so every exit path
        // can call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the one passed to forResult when the picker is opened.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Cancelling the picker returns a non-OK code, and then nothing changes.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The picker runs in single-selection mode, so the first entry is the chosen
                // image.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = selectList.get(0);
                // Only a compressed result is moved onto the avatar path; otherwise the old file
                // stays in place.
                if (media.isCompressed()) {
                    String path = media.getCompressPath();
                    File file = new File(path);
                    // An existing avatar file is deleted first, so renameTo does not run into a
                    // file already at the destination.
                    File desFile = new File(mUserAvatarPath);
                    if (desFile.exists()) {
                        //删除本地相同文件
                        desFile.delete();
                    }
                    if (file.exists()) {
                        //重命名文件
                        boolean result = file.renameTo(desFile);
                        // When the rename fails, the view keeps the previous image.
                        if (result) {
                            //重命名文件修改成功之后 再进行加载
                            GlideApp.with(PersonalCenterActivity.this)
                                    .load(mUserAvatarPath)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .error(R.drawable.ic_main_default_user_avatar)
                                    .into(mCivUserAvatar);
                        }
                    }
                }
                // Posted even when nothing was renamed, so other screens reload the avatar from
                // the same per-user path.
                EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_AVATAR_IMAGE", null));
                // Clears the picker's cache files after the result has been used.
                PictureFileUtils.deleteCacheDirFile(PersonalCenterActivity.this);
            }
        }
    }

    @OnClick({R.id.toolbar_back, R.id.rl_update_avatar_layout, R.id.rl_user_real_name
            , R.id.rl_user_change_password, R.id.rl_user_profession, R.id.rl_user_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_update_avatar_layout:
                // Single image, cropped square to 400 by 400 and compressed into the user avatar
                // directory. The result arrives in onActivityResult with code CHOOSE_REQUEST.
                PictureSelector.create(PersonalCenterActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .imageFormat(".JPEG")
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .cropWH(400, 400)
                        .compress(true)
                        .rotateEnabled(false)
                        .theme(R.style.picture_default_style)
                        .compressSavePath(FieldCollectionConstant.SavePath.USER_AVATAR_DIR)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.toolbar_back:
                finish();
                break;
            // Each edit case checks the connection first and returns early with a toast when
            // offline, before any dialog or screen opens.
            case R.id.rl_user_sex:
                if (!NetUtil.isConnected(PersonalCenterActivity.this)) {
                    ToastUtils.showShort("改变个人信息需要联网，请稍后再试");
                    return;
                }
                showSexChooseDialog();
                break;
            case R.id.rl_user_real_name:
                if (!NetUtil.isConnected(PersonalCenterActivity.this)) {
                    ToastUtils.showShort("改变个人信息需要联网，请稍后再试");
                    return;
                }
                // Changing the real name happens on a separate screen; this screen redraws when
                // the refresh event arrives.
                Intent intent = new Intent(PersonalCenterActivity.this, ChangeNameActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_user_profession:
                if (!NetUtil.isConnected(PersonalCenterActivity.this)) {
                    ToastUtils.showShort("改变个人信息需要联网，请稍后再试");
                    return;
                }
                Intent changeProfession = new Intent(PersonalCenterActivity.this, ChangeProfessionActivity.class);
                startActivity(changeProfession);
                break;
            case R.id.rl_user_change_password:
                if (!NetUtil.isConnected(PersonalCenterActivity.this)) {
                    ToastUtils.showShort("改变个人信息需要联网，请稍后再试");
                    return;
                }
                Intent changePassword = new Intent(PersonalCenterActivity.this, ChangePasswordActivity.class);
                startActivity(changePassword);
                break;
        }
    }
}

/*
 * Screen that shows the current user's QR business card. onCreate binds views, sets the toolbar
 * title, then fills name, sex icon, department and avatar from the logged-in user, along with a
 * fixed sample QR image. The toolbar back button finishes the activity.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.constant.GlideApp;

/**
 * @Description: 显示用户二维码名片
 */
public class UserVerificationQrCodeActivity extends BaseActivity {

    @BindView(R.id.civ_user_avatar)
    CircleImageView mCivUserAvatar;
    @BindView(R.id.tv_real_name)
    TextView mTvRealName;
    @BindView(R.id.iv_user_sex_tag)
    ImageView mIvUserSexTag;
    @BindView(R.id.tv_user_department_address)
    TextView mTvUserDepartmentAddress;
    @BindView(R.id.iv_user_verification_qr_code)
    ImageView mIvUserVerificationQrCode;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rl_parent_layout)
    RelativeLayout mRlParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_user_verification);
        ButterKnife.bind(this);
        initView();
        initUserInfo();
    }

    /**
     * Avatar file path built from the user id and loaded straight from disk.
     */
    private String mUserAvatarLocalPath;

    private void initUserInfo() {
        // No null check: this screen requires a logged-in user, and otherwise getRealname throws.
        UserBean currentUser = FieldCollectionApplication.getCurrentUser();
        mTvRealName.setText(currentUser.getRealname());
        // 加载性别图片标志
        String sex = currentUser.getSex();
        // Only "女" selects the female icon; null or any other value shows the male one.
        @DrawableRes int userSexRes = sex != null && sex.equals("女") ? R.drawable.ic_female : R.drawable.ic_male;
        GlideApp.with(this)
                .load(userSexRes)
                .into(mIvUserSexTag);
        // 设置部门地址文本显示
        String deptName = currentUser.getSzdw();
        // A null or empty department shows placeholder text instead of a blank line.
        mTvUserDepartmentAddress.setText(deptName == null || deptName.equals("") ? "这里显示所在单位" : deptName);
        // 加载用户头像
        // 先加载本地头像
        mUserAvatarLocalPath = FieldCollectionApplication.getUserAvatarLocalPath(currentUser.getId());

        // 跳过缓存，保证修改头像后显示最新的图片
        GlideApp.with(this)
                .load(mUserAvatarLocalPath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_main_default_user_avatar)
                .into(mCivUserAvatar);


        // The QR area always shows a bundled example drawable and is not generated from user data.
        GlideApp.with(this)
                .load(R.drawable.ic_qr_code_verification_example)
                .into(mIvUserVerificationQrCode);
    }

    private void initView() {
        mToolbarTitle.setText("二维码名片");
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }
}

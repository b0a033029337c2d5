/*
 * Initialises the utility and network libraries when the process starts and keeps app-wide state
 * in static fields: the logged-in user, the venue category list and a cdtype-to-icon map.
 * getInstance returns null until onCreate has run. The user is rebuilt from two preference values
 * plus a database lookup, so a login survives a restart. The category list and user are replaced
 * through setters, while the icon map has no setter and callers fill the live map directly.
 */
package mdc.gxsn.com.sortfielddatacollection;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.constant.FieldCollectionConstant;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

/**
 * @Description: 应用入口，初始化各个库，保存当前登录用户和场地类型列表
 */
public class FieldCollectionApplication extends Application {

    /**
     * Assigned in onCreate; null before that.
     */
    private static FieldCollectionApplication sInstance;

    /**
     * 当前登录的用户，未登录时为null
     */
    private static UserBean sCurrentUser;

    /**
     * 当前部门的场地大类列表，不为null
     */
    private static List<CDDLBBean> sCddlbList = new ArrayList<>();

    /**
     * 场地类型(cdtype) -> 图标资源id，没有的类型用默认图标
     */
    private static final Map<String, Integer> sCdTypeAndIconResMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the library calls below, so anything they reach that calls getInstance
        // already gets this object.
        sInstance = this;
        Utils.init(this);
        OkGo.getInstance().init(this);
        restoreLoggedInUser();
    }

    /**
     * 登录时写入的SP_FLAG_USER_LOGGED_IN和SP_FLAG_USER_ID，用于下次启动时恢复登录用户
     */
    private void restoreLoggedInUser() {
        // Reset first so that every early return below leaves no user.
        sCurrentUser = null;
        if (!SpUtil.getBoolean(this, "SP_FLAG_USER_LOGGED_IN", false)) {
            return;
        }
        // The empty default makes a missing id skip the database lookup.
        String userId = SpUtil.getString(this, "SP_FLAG_USER_ID", "");
        if (!TextUtils.isEmpty(userId)) {
            // Primary-key load; if no stored row has this id the user stays null even though the
            // logged-in flag was true.
            sCurrentUser = ActionDaoManager.getInstance(this).getDaoSession().getUserBeanDao().load(userId);
        }
    }

    public static FieldCollectionApplication getInstance() {
        return sInstance;
    }

    public static UserBean getCurrentUser() {
        return sCurrentUser;
    }

    public static void setCurrentUser(UserBean currentUser) {
        sCurrentUser = currentUser;
    }

    public static List<CDDLBBean> getmCddlbList() {
        return sCddlbList;
    }

    public static void setmCddlbList(List<CDDLBBean> cddlbList) {
        // A null argument becomes a new empty list, so getmCddlbList never returns null; a
        // non-null list is stored as is, not copied.
        sCddlbList = cddlbList == null ? new ArrayList<>() : cddlbList;
    }

    /**
     * Returns the live HashMap, not a copy, so entries one caller puts are seen by every other
     * caller.
     */
    public static Map<String, Integer> getmCdTypeAndIconResMap() {
        return sCdTypeAndIconResMap;
    }

    /**
     * 用户头像的本地路径
     */
    public static String getUserAvatarLocalPath(String userId) {
        // Plain concatenation: id "42" gives USER_AVATAR_DIR + "avatar_42.jpg", so the directory
        // constant must end with a separator, and a null id yields "avatar_null.jpg".
        return FieldCollectionConstant.SavePath.USER_AVATAR_DIR + "avatar_" + userId + ".jpg";
    }
}

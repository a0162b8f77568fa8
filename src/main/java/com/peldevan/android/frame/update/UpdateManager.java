/*
 * Starts an app update check through UmengUpdateAgent against the top activity from AppManager,
 * allowing any network rather than Wi-Fi only. update() sets only the network flag, so it does not
 * reset the auto popup or listener settings that update_hint() may have made earlier.
 * update_hint() turns auto popup off and installs a listener, so the dialog is opened here and the
 * result is reported by a centred toast.
 */
package com.peldevan.android.frame.update;

import android.view.Gravity;
import android.widget.Toast;

import com.peldevan.android.frame.utils.AppManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class UpdateManager {

    /**
     * 检查更新
     */
    public static void update() {

        //设置在任何网络下都检测更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        //开始检测更新
        UmengUpdateAgent.update(AppManager.getInstance().getTopActivity());

    }

    /**
     * 检测更新，有结果提示，在主动调用使用
     */
    public static void update_hint() {
        //设置在任何网络下都检测更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        //关闭自动弹出
        UmengUpdateAgent.setUpdateAutoPopup(false);
        //结果监听
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Yes must open the dialog itself because auto popup was turned off above; No and
                // Timeout toast a message; NoneWifi and any other status do nothing.
                switch (updateStatus) {
                    case UpdateStatus.Yes: // has update
                        //显示更新
                        UmengUpdateAgent.showUpdateDialog(AppManager.getInstance().getTopActivity(), updateInfo);
                        break;
                    case UpdateStatus.No: // has no update
                        showToast("当前是最新版本");
                        break;
                    case UpdateStatus.NoneWifi: // none wifi
                        break;
                    case UpdateStatus.Timeout: // time out
                        showToast("连接超时，请检查网络");
                        break;
                }
            }
        });
        //开始检测更新
        UmengUpdateAgent.update(AppManager.getInstance().getTopActivity());
    }

    /**
     * 吐司
     *
     * @param str 提示文字
     */
    private static void showToast(String str) {
        Toast mToast = Toast
                .makeText(AppManager.getInstance().getTopActivity(), str,
                        Toast.LENGTH_SHORT);
        // Centres the toast instead of using its default position.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setText(str);
        mToast.show();
    }
}

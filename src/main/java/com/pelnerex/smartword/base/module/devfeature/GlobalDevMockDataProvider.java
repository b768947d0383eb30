/*
 * Lazily builds and caches one DevMockConfigModel per debug setting (API host, H5 host, HTTP
 * timeout, forced review, server time shift, allowed distance, user name, review question type,
 * study mode, VID), and also returns a fixed captcha code and password for autofill. On its first
 * call each getter builds its model from a key name, a default value and the choices to offer.
 * Later calls return that same instance, so all callers of one provider share one model per
 * setting.
 */
package com.pelnerex.smartword.base.module.devfeature;

import android.content.Context;
import android.text.TextUtils;

import com.pelnerex.core.devfeature.devpanel.model.DevMockConfigModel;
import com.pelnerex.core.model.UniqueArrayList;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.service.assignquestionmanager.base.QType;

import java.util.Set;

// 提供预设数据-用于调试
class GlobalDevMockDataProvider {

    /**
     * Kept for the provider's lifetime and passed into every model the getters build.
     */
    private Context context;

    /**
     * Each field stays null until its getter first runs; after that the getter returns the cached
     * model and never rebuilds it, so edits to the lists below only show up in a new provider
     * instance.
     */
    private DevMockConfigModel hostMock;
    private DevMockConfigModel h5HostMock;
    private DevMockConfigModel timeoutMock;
    private DevMockConfigModel forceReviewMock;
    private DevMockConfigModel serverTimeMock;
    private DevMockConfigModel allowDistanceMock;
    private DevMockConfigModel userNameMock;
    private DevMockConfigModel reviewQuestionTypeMock;
    private DevMockConfigModel studyModeMock;
    private DevMockConfigModel vidMock;

    GlobalDevMockDataProvider(Context context){
        this.context = context;
    }

    // Host域名切换
    DevMockConfigModel getHostMock(){
        if(hostMock == null) {
            UniqueArrayList<String> mockList = new UniqueArrayList<>();
            mockList.add("http://api-dev.example");
            mockList.add("http://api-test.example");
            mockList.add("http://api-sim.example");
            mockList.add("http://api.example");
            // The default is the https host, which is not among the four http choices listed
            // above.
            hostMock = new DevMockConfigModel(context, "Host", false, "https://api.example", mockList);
        }
        return hostMock;
    }

    // H5Host域名切换
    DevMockConfigModel getH5HostMock(){
        if(h5HostMock == null) {
            UniqueArrayList<String> mockList = new UniqueArrayList<>();
            mockList.add("http://h5-dev.example");
            mockList.add("http://h5-test.example");
            mockList.add("http://h5-sim.example");
            mockList.add("http://h5.example");
            h5HostMock = new DevMockConfigModel(context, "H5Host", false, "https://h5.example", mockList);
        }
        return h5HostMock;
    }

    // 连接超时
    DevMockConfigModel getTimeoutMock(){
        if(timeoutMock == null) {
            // Unlike the list-based settings, the same single value is passed both as the default
            // and as the only option.
            timeoutMock = new DevMockConfigModel(context, "HTTP_Timeout", false,
                    Integer.toString(600000),
                    Integer.toString(600000));
        }
        return timeoutMock;
    }

    // 强制智能复习
    DevMockConfigModel getForceReviewMock(){
        if(forceReviewMock == null) {
            UniqueArrayList<String> mockList = new UniqueArrayList<>();
            mockList.add("5");
            mockList.add("10");
            mockList.add("20");
            mockList.add("30");
            mockList.add("40");
            mockList.add("50");
            mockList.add("60");
            mockList.add("70");
            mockList.add("80");
            mockList.add("90");
            mockList.add("100");
            mockList.add("200");
            mockList.add("300");
            mockList.add("400");
            mockList.add("500");
            mockList.add("600");
            // The default is the first entry, "5", so the smallest threshold stays selected until
            // another one is chosen.
            forceReviewMock = new DevMockConfigModel(context, "ForceReview", false, mockList.get(0), mockList);
        }
        return forceReviewMock;
    }

    // 时间修改
    DevMockConfigModel getServerTimeMock(){
        if(serverTimeMock == null) {
            UniqueArrayList<String> mockList = new UniqueArrayList<>();
            mockList.add("+1 m");
            mockList.add("-1 m");
            mockList.add("+10 m");
            mockList.add("-10 m");
            mockList.add("+1 h");
            mockList.add("-1 h");
            mockList.add("+10 h");
            mockList.add("-10 h");
            mockList.add("+1 d");
            mockList.add("-1 d");
            // Each entry is a signed amount followed by a unit letter (m, h or d); the default is
            // the first entry, "+1 m".
            serverTimeMock = new DevMockConfigModel(context, "ServerTime", false, mockList.get(0), mockList);
        }
        return serverTimeMock;
    }

    // 允许最大距离
    DevMockConfigModel getAllowDistanceMock(){
        if(allowDistanceMock == null) {
            UniqueArrayList<String> mockList = new UniqueArrayList<>();
            mockList.add("100");
            mockList.add("1000");
            mockList.add("10000");
            mockList.add("100000");
            mockList.add("1000000");
            mockList.add("10000000");
            mockList.add("100000000");
            // The choices rise by powers of ten from 100 to 100000000, and the default is the
            // smallest.
            allowDistanceMock = new DevMockConfigModel(context, "AllowDistance", false, mockList.get(0), mockList);
        }
        return allowDistanceMock;
    }

    // 用户名切换
    DevMockConfigModel getUserNameMock(){
        if(userNameMock == null) {
            // The name is the current user's mobile if it is non-empty, otherwise the account
            // name, otherwise the fixed number below. For example, an empty mobile with account
            // "abc" gives "abc". The chosen name is both the default and the only option.
            User user = User.getUser();
            String name;
            if(TextUtils.isEmpty(user.getMobile())){
                name = user.getAccountName();
            }else{
                name = user.getMobile();
            }
            if(TextUtils.isEmpty(name)){
                name = "13800000000"; // 内置一个有账号名的mock数据
            }
            userNameMock = new DevMockConfigModel(context, "User", false, name, name);
        }
        return userNameMock;
    }

    // 按照题型复习
    DevMockConfigModel getReviewQuestionTypeMock(){
        if(reviewQuestionTypeMock == null){
            UniqueArrayList<String> mockList = new UniqueArrayList<>();
            Set<QType> allTypeSet = QType.Companion.getAllTypeSet();
            for(QType qType : allTypeSet) {
                // Each entry is the enum name, a space, then its id, in getAllTypeSet()'s
                // iteration order, so the default is whichever type that order yields first.
                mockList.add(qType.name() + " " + qType.getId());
            }
            reviewQuestionTypeMock = new DevMockConfigModel(context, "ReviewQuestionType", false, mockList.get(0), mockList);
        }
        return reviewQuestionTypeMock;
    }

    // 学习模式切换
    DevMockConfigModel getStudyModeMock(){
        if(studyModeMock == null){
            UniqueArrayList<String> mockList = new UniqueArrayList<>();
            // Uses the same "NAME id" format as the question-type entries, here with ids 0 to 3;
            // the default is NO_SETTING 0.
            mockList.add("NO_SETTING 0");
            mockList.add("SMART 1");
            mockList.add("CLICK_STUDY 2");
            mockList.add("FORBID_STUDY 3");
            studyModeMock = new DevMockConfigModel(context, "StudyMode", false, mockList.get(0), mockList);
        }
        return studyModeMock;
    }

    // VID切换
    DevMockConfigModel getVidMock(){
        if(vidMock == null) {
            UniqueArrayList<String> mockList = new UniqueArrayList<>();
            mockList.add("50");
            // Only one VID choice is offered, and it is also the default.
            vidMock = new DevMockConfigModel(context, "VID", false, mockList.get(0), mockList);
        }
        return vidMock;
    }

    // 验证码智能填充的值
    String getMockCaptchaCode(){
        // Returns the same literal on every call, with no model or caching.
        return "9527";
    }

    // 默认密码输入
    String getMockPassword(){
        return "MOCK_PASSWORD_PLACEHOLDER";
    }

}

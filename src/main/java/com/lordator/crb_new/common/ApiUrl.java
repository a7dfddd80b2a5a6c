/*
 * Builds every backend endpoint as a static string from one base address. That address is read
 * when the class first loads, so changing the system property afterwards does not move the URLs.
 * Form requests start from getHashMap, which supplies the token and device parameters. The caller
 * then adds its own parameters and sends the request to one of these endpoints.
 */
package com.lordator.crb_new.common;

import com.chen.concise.ConciseManager;

import java.util.HashMap;

/**
 * Addresses of the study's backend. All of them hang off BASE_URL, which the system property
 * crb.api.base sets (runs and tests on this machine point it at the local stand-in).
 */
public class ApiUrl {

    /**
     * System.getProperty returns the built-in default when crb.api.base is unset. A value passed
     * in must end with '/', because paths are joined to it with no separator.
     */
    public static final String BASE_URL = System.getProperty("crb.api.base", "http://backend.invalid/");
    /**
     * Prefix for the JSON endpoints. With a base that ends in '/', LOGIN_URL is that base followed
     * by api/Login.
     */
    private static final String API = BASE_URL + "api/";

    /** Request token handed to ConciseManager (placeholder). */
    public static final String Token = "YOUR_API_TOKEN";
    /** Baidu OCR keys (placeholders; Baidu's cloud, not the study's backend). */
    public static final String OCR_API_KEY = "YOUR_OCR_API_KEY";
    public static final String OCR_SECRET_KEY = "YOUR_OCR_SECRET_KEY";

    // 账号
    public static final String LOGIN_URL = API + "Login";
    /**
     * A constant's name can differ from its path. For example, SENDCODE and SEND_MSG are two
     * separate endpoints, SendCode and SendMsg.
     */
    public static final String SENDCODE = API + "SendCode";
    public static final String SEND_MSG = API + "SendMsg";
    public static final String FORGET_PWD = API + "ForgetPwd";
    public static final String SETCLIENTID_URL = API + "SetClientId";
    public static final String GET_WX_Login = API + "WxLogin";
    public static final String WX_USERBIND_URL = API + "WxBind";
    public static final String GET_USER_INFO = API + "UserInfo";
    public static final String UPDATE_USERNAME = API + "UpdateUserName";
    public static final String UPDATE_PWD = API + "UpdatePwd";
    // 项目与配置
    public static final String GET_PROJECT = API + "GetProject";
    public static final String GET_PROJECT_VERSION = API + "ProjectVersion";
    public static final String UPDATE_CONFIG = API + "UpdateConfig";
    public static final String CONFIG_XC_MENU = API + "ConfigMenu";
    public static final String CONFIG = API + "Config";
    public static final String GET_CONFIG = API + "GetColumnConfig";
    public static final String GET_ROLE_MODULE = API + "RoleModule";
    public static final String GET_GROUP_LIST = API + "GroupList";
    public static final String GET_STATUSLIST = API + "StatusList";
    public static final String GET_COMMIT_STATUSLIST = API + "CommitStatusList";
    // 患者与随访
    public static final String HOMEDATA_URL = API + "HomeData";
    /**
     * Another name that differs from its path: GET_PATIENT_LIST_SERCH resolves to api/PatientList.
     */
    public static final String GET_PATIENT_LIST_SERCH = API + "PatientList";
    public static final String FOLLOW_REMIND = API + "FollowRemind";
    public static final String PATIENT_INFO_URL = API + "PatientInfo";
    public static final String EDIT_PATIENT_URL = API + "EditPatient";
    public static final String PATIENTDETAIL = API + "PatientVisits";
    public static final String Get_VISIT_DATA = API + "VisitData";
    public static final String NEWVISIT_URL = API + "NewVisit";
    public static final String ADDVISIT = API + "AddVisit";
    public static final String ADD_VISIT_SAVE = API + "SaveVisit";
    public static final String COMMIT_VISIT = API + "CommitVisit";
    public static final String GET_OCR_DATA = API + "OcrData";
    // 图片
    public static final String ADD_VISIT_SAVE_PICTURE = API + "SaveVisitPicture";
    public static final String GET_VISIT_PICTURE = API + "VisitPicture";
    public static final String GET_FOLLOW_PICTURE = API + "FollowPicture";
    public static final String ADDPATIENTPICTUR = API + "AddPatientPicture";
    public static final String DELETE_PICTURE = API + "DeletePicture";
    public static final String POST_REPLEATE_PICTURE = API + "ReplacePicture";
    // 消息
    public static final String MESSAGE_LIST_URL = API + "MessageList";
    public static final String MESSAGE_READ = API + "MessageRead";
    // 网页
    public static final String HELPE_URL = BASE_URL + "help";
    public static final String PATIENT_USER_INFO_URL = BASE_URL + "patientinfo";

    /**
     * A new map with the base parameters every form request carries: token and device.
     */
    public static HashMap<String, String> getHashMap() {
        // A fresh map is built on every call, so one caller's added parameters never leak into
        // another request.
        HashMap<String, String> map = new HashMap<>();
        // Reads the token from ConciseManager's builders at call time, not from the Token field
        // above.
        map.put("token", ConciseManager.getBuilders().getToken());
        map.put("device", "and");
        return map;
    }
}

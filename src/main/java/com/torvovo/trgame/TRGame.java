/*
 * Hosts the Cocos2d-x game as an Android activity and connects it to the QuickSDK channel SDK and
 * TalkingData analytics. onCreate publishes the activity as the static instance and hands it to
 * native code. It initialises the SDK only when phone-state and storage permissions are already
 * held; otherwise it asks for them and finishes the init in onRequestPermissionsResult. Every
 * lifecycle callback is forwarded to the SDK. Native code calls the static methods for device
 * data, channel type and the header image picker. SDK login, logout, account-switch and payment
 * results come back through notifiers, which turn each into a JSON string and pass it to
 * nativeJavaCallCppBridge on the GL thread.
 */
package com.torvovo.trgame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four static entry points check the static instance before using the activity: getDeviceParams
 * (for types 0, 2, 3 and 5), getQuickChanelTypes, startAlipay and startwxpay. Before onCreate and
 * after onDestroy they fall back to defaults or 0.
 */
public class TRGame extends Cocos2dxActivity {
    /**
     * Request code for the permission dialog. onRequestPermissionsResult never compares it, so any
     * permission result gets the same handling.
     */
    public static final int REQUEST_STATE = 1;
    /**
     * Product code and key passed to Sdk.init. Both init paths read these class constants.
     */
    public static final String QKPROCODE = "YOUR_QUICKSDK_PRODUCT_CODE";
    public static final String QKPROKey = "YOUR_QUICKSDK_PRODUCT_KEY";
    public static TRGame instance = null;
    private static int adNum = 0;
    private FunctionConst funConst;

    private Handler handler;
    StringBuffer sb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK's onCreate hook runs right away, while init further down may wait for the
        // permission answer.
        Sdk.getInstance().onCreate(this);
        getGLSurfaceView().setMultipleTouchEnabled(false);
        funConst = FunctionConst.getInstance(this);
        // instance is set before nativeInit, so any static method that native code calls during
        // that init sees the activity rather than null.
        instance = this;
        handler = new Handler();

        QuickSDK.getInstance().setIsLandScape(true);
        nativeInit(this);
        try{


            // Both permissions must already be granted to initialise now. The notifiers are
            // registered first so they are in place before init can report back.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initQkNotifiers();
                Sdk.getInstance().init(this, QKPROCODE, QKPROKey);
            }else{
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STATE);
            }

        }catch (Exception e){
            // If the permission check itself throws, the code falls back to requesting both
            // permissions, so init still goes through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STATE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
        // TalkingData is paired on resume and pause, so every onResume is matched by an onPause.
        TalkingDataGA.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
        TalkingDataGA.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // instance is cleared before the superclass teardown, so static calls that arrive during
        // destruction take their null-instance paths.
        instance = null;
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this,requestCode, resultCode, data);


        // Only successful results are handled. Request code 10000 is the one GetHeaderImg starts
        // HeadImgPickerActivity with, and its image_data bytes go to native code. A cancelled pick
        // sends native code nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    byte[] img_data = data.getByteArrayExtra("image_data");
                    nativeGetHeaderImgCB(img_data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Init needs exactly two results, both granted, matching the two permissions requested.
        // Any denial, or a result array of another length, ends the process instead.
        if(grantResults.length==2 && grantResults[0]==PackageManager.PERMISSION_GRANTED
                && grantResults[1]==PackageManager.PERMISSION_GRANTED){
            initQkNotifiers();
            Sdk.getInstance().init(this, QKPROCODE, QKPROKey);
        }else{
            System.exit(0);
            finish();
        }
    }

    @SuppressLint("NewApi")
    public static String getDeviceParams(int ptype) {
        String result = "";
        switch (ptype) {
            case 0: {
                StringBuilder sb = new StringBuilder();
                // The do/while(false) lets a missing instance break out before anything is
                // appended, so result stays empty.
                do {
                    if (instance == null) {
                        break;
                    }
                    // Example of the result:
                    // platform=android&package_name=<package>&system_version=<release>&device_model=<model>&manufacturer=<maker>&serial=<serial>.
                    // Only the model is URL-encoded, so a space in it becomes +. The other values
                    // are appended as they are.
                    sb.append("platform=android")
                            .append("&package_name=").append(instance.getPackageName())
                            .append("&system_version=").append(android.os.Build.VERSION.RELEASE);

                    try {
                        sb.append("&device_model=").append(URLEncoder.encode(android.os.Build.MODEL, "UTF-8"))
                                .append("&manufacturer=").append(android.os.Build.MANUFACTURER);

                        // The serial is appended only on API level 9 (Gingerbread) and above. On
                        // older devices the string ends after the manufacturer.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                            sb.append("&serial=").append(android.os.Build.SERIAL);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } while (false);

                result = sb.toString();
                Log.d("getDeviceParams", "result=" + result);
            }
            break;

            case 1:
                result = "android";
                break;

            case 2: {
                if (instance != null) {
                    Log.d("getDeviceParams", "packageName is " + instance.getPackageName());
                    result = instance.getPackageName();
                }
            }
            break;

            case 3: {
                // Type 3 keeps "1.0" when there is no activity or the package lookup fails.
                // Otherwise it returns the installed versionName.
                result = "1.0";
                if (instance != null) {
                    try {
                        PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
                        result = info.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            case 4: {
                result = "";
            }
            break;

            case 5:
                // Type 5 is "000000" without an activity or on a device without the telephony
                // feature. It is "1" when the device reports telephony.
                result = "000000";
                if (instance != null) {
                    boolean supportPhone = instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
                    if (supportPhone) { result = "1"; }
                }
                break;

            default: {
                result = "";
            }
                break;
        }

        return result;
    }

    //获取渠道类型，未初始化时返回0
    public static int getQuickChanelTypes(){
        // Only checks that the activity exists; nothing here checks whether Sdk.init has
        // completed.
        if(instance != null){
            return Extend.getInstance().getChannelType();
        }
        return 0;
    }

    /**
     * The result only reports whether the activity exists: 0 before onCreate or after onDestroy, 1
     * otherwise.
     */
    public static int startAlipay(String trGameId, String outTradeNo, String subject, String body, String totalFee) {
        do {
            if (instance == null) {
                return 0;
            }
        } while (false);

        return 1;
    }

    /**
     * Uses the same result rule as startAlipay: 0 without an activity, otherwise 1.
     */
    public static int startwxpay(String trGameId, String outTradeNo, String subject, String body ,String totalFee) {
        do {
            if (instance == null) {
                return 0;
            }
        } while (false);

        return 1;
    }

    /**
     * Starts the picker with request code 10000, which onActivityResult matches to hand the image
     * bytes to nativeGetHeaderImgCB. This needs instance to be set, because it is dereferenced
     * directly.
     */
    public static void GetHeaderImg() {
        Log.d("GetHeaderImg", "");
        Intent intent = new Intent(TRGame.instance, HeadImgPickerActivity.class);
        TRGame.instance.startActivityForResult(intent, 10000);
    }

    /**
     * Returns at once. The outcome arrives later through the LoginNotifier registered in
     * initQkNotifiers.
     */
    public void loginGameQuick() {
        Log.d("Quick","Quick Began Login Game");
        User.getInstance().login(this);
    }

    public void quickquitGame(){
        // When the channel supplies its own exit dialog, exit is called directly. Otherwise a
        // local confirm dialog asks first, and only its positive button calls exit. The actual
        // shutdown happens in ExitNotifier.onSuccess.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(this);
        }else{
            new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(instance);
                        }
                    })
                    .setNegativeButton("取消",null).show();
        }
    }
    /**
     * Reads gameRoleID, gameRoleBalance, cpOrderID, goodsName, count, amount, goodsID,
     * extrasParams and goodsDesc from jo. A missing key throws JSONException before pay is
     * reached. The remaining role fields are fixed literals, and the payment outcome comes back
     * through PayNotifier.
     */
    public void quickPayBegan(JSONObject jo) throws JSONException {
        // 开发者需要上传GameRoleInfo
        GameRoleInfo myGameRoleInfo = new GameRoleInfo();
        myGameRoleInfo.setServerID("1");
        myGameRoleInfo.setServerName("Justice");
        myGameRoleInfo.setGameRoleName("ksnServer");
        myGameRoleInfo.setGameRoleID(jo.getString("gameRoleID"));
        myGameRoleInfo.setGameUserLevel("12");
        myGameRoleInfo.setVipLevel("9");
        myGameRoleInfo.setGameBalance(jo.getString("gameRoleBalance"));
        myGameRoleInfo.setGameUserLevel("12");
        myGameRoleInfo.setPartyName("无敌联盟");
        myGameRoleInfo.setRoleCreateTime("1473141432");
        myGameRoleInfo.setPartyId("1100");
        myGameRoleInfo.setGameRoleGender("男");
        myGameRoleInfo.setGameRolePower("38");
        myGameRoleInfo.setPartyRoleId("11");
        myGameRoleInfo.setPartyRoleName("帮主");
        myGameRoleInfo.setProfessionId("38");
        myGameRoleInfo.setProfession("法师");
        myGameRoleInfo.setFriendlist("无");


        // 订单信息
        OrderInfo order = new OrderInfo();
        // Every order field comes from jo. count is read as an int and amount as a double, so both
        // must be numeric in the JSON.
        order.setCpOrderID(jo.getString("cpOrderID"));
        order.setGoodsName(jo.getString("goodsName"));
        order.setCount(jo.getInt("count"));
        order.setAmount(jo.getDouble("amount"));
        order.setGoodsID(jo.getString("goodsID"));
        order.setExtrasParams(jo.getString("extrasParams"));
        order.setGoodsDesc(jo.getString("goodsDesc"));

        Payment.getInstance().pay(this, order, myGameRoleInfo);
    }

    /**
     * Reports the same role info that quickPayBegan builds, with only the role ID and balance
     * taken from jo. A missing key throws before the SDK call.
     */
    public void setUsersDataToQuick(JSONObject jo) throws JSONException {
        GameRoleInfo myGameRoleInfo = new GameRoleInfo();
        myGameRoleInfo.setServerID("1");
        myGameRoleInfo.setServerName("Justice");
        myGameRoleInfo.setGameRoleName("ksnServer");
        myGameRoleInfo.setGameRoleID(jo.getString("gameRoleID"));
        myGameRoleInfo.setGameUserLevel("12");
        myGameRoleInfo.setVipLevel("9");
        myGameRoleInfo.setGameBalance(jo.getString("gameRoleBalance"));
        myGameRoleInfo.setGameUserLevel("12");
        myGameRoleInfo.setPartyName("无敌联盟");
        myGameRoleInfo.setRoleCreateTime("1473141432");
        myGameRoleInfo.setPartyId("1100");
        myGameRoleInfo.setGameRoleGender("男");
        myGameRoleInfo.setGameRolePower("38");
        myGameRoleInfo.setPartyRoleId("11");
        myGameRoleInfo.setPartyRoleName("帮主");
        myGameRoleInfo.setProfessionId("38");
        myGameRoleInfo.setProfession("法师");
        myGameRoleInfo.setFriendlist("无");
        User.getInstance().setGameRoleInfo(this, myGameRoleInfo, false);
    }

    /**
     * Registers all six notifiers in one builder chain, and both init paths call it before
     * Sdk.init. Each event the game needs becomes a JSON object whose name field identifies it,
     * and runOnGLThread makes sure the native bridge is always entered on the GL thread.
     */
    private void initQkNotifiers(){
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        //初始化成功
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // 初始化失败
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo sends nothing. On success the payload looks like
                        // {"name":"loginSuccess","uuid":..,"userName":..,"utoken":..}.
                        if(userInfo!=null){
                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonObj.put("name", "loginSuccess");
                                jsonObj.put("uuid", userInfo.getUID());
                                jsonObj.put("userName", userInfo.getUserName());
                                jsonObj.put("utoken", userInfo.getToken());
                            }catch (JSONException e) {
                                e.printStackTrace();
                                // A JSON error is rethrown unchecked, so no partial message ever
                                // reaches native code.
                                throw new RuntimeException(e);
                            }

                            // The string is built here and held in a final local so the GL-thread
                            // Runnable can capture it.
                            final String jsonStr = jsonObj.toString();
                            runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    nativeJavaCallCppBridge(jsonStr);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // 登录失败
                    }

                    @Override
                    public void onCancel() {
                    }
                    //  登录取消
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // Logout carries only the name field, with no user data.
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("name", "setLogoutNotifier");
                        }catch (JSONException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }

                        final String jsonStr = jsonObj.toString();
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                nativeJavaCallCppBridge(jsonStr);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override

                    public void onSuccess(UserInfo userInfo) {
                        if(userInfo!=null){
                            JSONObject jsonObj = new JSONObject();
                            try {
                                // Carries the same fields as login under a different name, so
                                // native code can tell an account switch from a fresh login.
                                jsonObj.put("name", "switchAccoutSuccess");
                                jsonObj.put("uuid", userInfo.getUID());
                                jsonObj.put("userName", userInfo.getUserName());
                                jsonObj.put("utoken", userInfo.getToken());
                            }catch (JSONException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e);
                            }

                            final String jsonStr = jsonObj.toString();
                            runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    nativeJavaCallCppBridge(jsonStr);
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        //支付成功
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObj = new JSONObject();
                                try {
                                    jsonObj.put("name", "paySuccess");
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                    throw new RuntimeException(e);
                                }

                                final String jsonStr = jsonObj.toString();
                                runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        nativeJavaCallCppBridge(jsonStr);
                                    }
                                });
                            }
                        }, 1500);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        // Follows the same 1500 ms delayed path as onSuccess and sends the same
                        // message name.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObj = new JSONObject();
                                try {
                                    jsonObj.put("name", "paySuccess");
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                    throw new RuntimeException(e);
                                }

                                final String jsonStr = jsonObj.toString();
                                runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        nativeJavaCallCppBridge(jsonStr);
                                    }
                                });
                            }
                        }, 1500);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        // Also goes through the same delayed path and message name as onSuccess,
                        // so all three payment outcomes reach native code identically.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObj = new JSONObject();
                                try {
                                    jsonObj.put("name", "paySuccess");
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                    throw new RuntimeException(e);
                                }

                                final String jsonStr = jsonObj.toString();
                                runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        nativeJavaCallCppBridge(jsonStr);
                                    }
                                });
                            }
                        }, 1500);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // A successful SDK exit ends the whole process. This is the only exit path
                        // for both branches of quickquitGame.
                        System.exit(0);
                        finish();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                });
    }

    /**
     * Implemented in the game's native library. nativeJavaCallCppBridge is the single channel for
     * SDK events, and nativeGetHeaderImgCB receives the picked image bytes.
     */
    private static native void nativeInit(Object instance);
    public static native String nativeGetClientToken();
    public static native void nativeUpdateClientLogin(int result, String uid);
    public static native void nativeJavaCallCppBridge(String jsonstr);
    public static native void nativeGetHeaderImgCB(byte[] img_data);
}

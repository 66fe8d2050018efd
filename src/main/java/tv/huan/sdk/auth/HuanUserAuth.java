/*
 * Gathers device and user credentials into a UserAuth by probing one of four sources chosen by a
 * product code. Code 1 uses a content provider read through SqlCommon, code 2 queries a content
 * provider directly, code 3 reads the static THTF properties, and code 4 parses an XML file on
 * external storage. The constructor runs the chosen probe against its own UserAuth, and
 * getUserAuth hands that object out. getdevicesinfo chains constructors in a fixed order and stops
 * at the first result whose device number is non-empty.
 */
package tv.huan.sdk.auth;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.tcl.xian.StartandroidService.SqlCommon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * 设备相关信息。
 */
public class HuanUserAuth {
    /**
     * Filled by whichever probe the constructor runs; a code outside 1 to 4 runs none, leaving
     * every field null.
     */
    private UserAuth userAuth = null;
    /**
     * File read by the code-4 probe, resolved against external storage when each instance is
     * built.
     */
    private final String SD_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "uainfo.xml";

    public HuanUserAuth(Context context, int Productcode, String version) {
        // The field starts null, so each instance gets a fresh UserAuth and one probe's values
        // never carry into another instance.
        if (userAuth == null) userAuth = new UserAuth();
        //通过TCL*度品牌生成的设备
        if (Productcode == 1) getTCLDeviceAndUserInfo(context);

        //通过CH品牌生成的设备
        if (Productcode == 2) getCHDeviceAndUserInfo(context);

        //通过THTF品牌生成的设备
        if (Productcode == 3) getTHTFDeviceAndUserInfo();

        //通过模拟环境生成的设备
        if (Productcode == 4) getSimulatorDeviceAndUserInfo();
    }

    //通过CH品牌生成的设备
    private void getCHDeviceAndUserInfo(Context context) {
        Uri uriall = Uri.parse("content://com.changhong.dmt.itv.userloginmanager.userinfo/userinfo");
        // Rows are sorted by devid descending, so the single row read below is the one with the
        // highest devid; a null cursor or empty result leaves userAuth untouched.
        Cursor cursor = context.getContentResolver().query(uriall, null, null, null, "devid desc");
        if (cursor != null) {
            if (cursor.moveToNext()) {
                userAuth.setDeviceNum(
                        cursor.getString(cursor
                                .getColumnIndex("devNum")));
                userAuth.setDidToken(
                        cursor.getString(cursor
                                .getColumnIndex("devToken")));
                userAuth.setActiveKey(
                        cursor.getString(cursor
                                .getColumnIndex("devKey")));
                userAuth.setHuanToken(
                        cursor.getString(cursor
                                .getColumnIndex("userToken")));
                userAuth.setDevModel(
                        cursor.getString(cursor
                                .getColumnIndex("devModel")));
                userAuth.setHuanId(
                        cursor.getString(cursor
                                .getColumnIndex("huanid")));
                userAuth.setTM("changhong");
            }
            cursor.close();
        }
    }

    //通过TCL*度品牌生成的设备
    private void getTCLDeviceAndUserInfo(Context context) {
        SqlCommon sc = new SqlCommon();
        //TCL方式
        ContentResolver provider = context.getContentResolver();
        try {
            // Each value is copied only when non-null, so a missing entry leaves that field null;
            // an exception from any call skips the remaining reads and the label, keeping fields
            // already set.
            String content = sc.getDum(provider);   //设备、用户信息
            if (content != null) {
                userAuth.setDeviceNum(content);
            }
            content = sc.getActiveKey(provider);
            if (content != null) {
                userAuth.setActiveKey(content);
            }
            content = sc.getDidtoken(provider);
            if (content != null) {
                userAuth.setDidToken(content);
            }
            content = sc.getToken(provider);
            if (content != null) {
                userAuth.setHuanToken(content);
            }
            content = sc.getHuanid(provider);
            if (content != null) {
                userAuth.setHuanId(content);
            }
            content = sc.getDeviceModel(provider);
            if (content != null) {
                userAuth.setDevModel(content);
            }
            userAuth.setTM("TCL");
        } catch (Exception e) {
        }
    }

    //通过THTF品牌生成的设备
    private void getTHTFDeviceAndUserInfo() {
        // Values come from the properties THTF loaded at class initialisation or last wrote;
        // absent keys give null fields.
        userAuth.setDeviceNum(THTF.getDnum());
        userAuth.setActiveKey(THTF.getActivekey());
        userAuth.setDidToken(THTF.getDidtoken());
        userAuth.setDevModel(THTF.getDevicemodel());
        userAuth.setHuanToken(THTF.getToken());
        userAuth.setHuanId(THTF.getHuanid());
        userAuth.setTM("TCL");
    }

    //通过模拟环境生成的设备
    private void getSimulatorDeviceAndUserInfo() {
        InputStream in = null;
        try {
            File uainfo = new File(SD_PATH);
            // A missing file is only logged; the fields stay null and getdevicesinfo falls through
            // to its final return.
            if (uainfo.exists()) {
                in = new FileInputStream(uainfo);
                AuInfoXMLHandler authinfo = new AuInfoXMLHandler(userAuth);
                // The handler receives the same userAuth that getUserAuth returns, so whatever it
                // sets is what callers read; I/O and parse errors are printed and swallowed.
                Xml.parse(in, Xml.Encoding.UTF_8, authinfo);
            } else {
                Log.d("HuanClientAuth", "Device is null");
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    public static UserAuth getdevicesinfo(Context context, String version) {
        // Without a Context only codes 3 and 4, which need no ContentResolver, are tried.
        if (context == null) {
            //判断是否是THTF
            HuanUserAuth huanUserAuth = new HuanUserAuth(context, 3, version);
            // A result counts as found when the device number is neither null nor empty;
            // equalsIgnoreCase against an empty string is just an emptiness test.
            if (null != huanUserAuth.getUserAuth().getDeviceNum() && !huanUserAuth.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
                return huanUserAuth.getUserAuth();
            }
            //判断是否是模拟环境
            huanUserAuth = new HuanUserAuth(context, 4, version);
            if (null != huanUserAuth.getUserAuth().getDeviceNum() && !huanUserAuth.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
                return huanUserAuth.getUserAuth();
            }
            // If no source yields a device number, the code-4 UserAuth is returned anyway:
            // non-null, but its fields may all be null.
            return huanUserAuth.getUserAuth();
        } else {
            //判断是否是TCL*度
            HuanUserAuth huanUserAuth = new HuanUserAuth(context, 1, version);
            if (null != huanUserAuth.getUserAuth().getDeviceNum() && !huanUserAuth.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
                return huanUserAuth.getUserAuth();
            }
            //判断是否是CH
            huanUserAuth = new HuanUserAuth(context, 2, version);
            if (null != huanUserAuth.getUserAuth().getDeviceNum() && !huanUserAuth.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
                return huanUserAuth.getUserAuth();
            }
            //判断是否是THTF
            huanUserAuth = new HuanUserAuth(context, 3, version);
            if (null != huanUserAuth.getUserAuth().getDeviceNum() && !huanUserAuth.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
                return huanUserAuth.getUserAuth();
            }
            //判断是否是模拟环境
            huanUserAuth = new HuanUserAuth(context, 4, version);
            if (null != huanUserAuth.getUserAuth().getDeviceNum() && !huanUserAuth.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
                return huanUserAuth.getUserAuth();
            }
            return huanUserAuth.getUserAuth();
        }
    }
}

/*
 * Keeps a device's credentials in a properties file under the system root directory, loaded once
 * into the shared pro object when the class initialises. Each getter reads its key from pro at
 * call time and caches it in a static field. Each setter goes through writeProp, which rewrites
 * the file under a lock and replaces pro with the reloaded set, so later getters see the new
 * value.
 */
package tv.huan.sdk.auth;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class THTF {
	private static final String TAG = "HuanClientAuth";
	private static final String PROP_PATH = Environment.getRootDirectory()
			+ File.separator + "huan.properties";
	static Properties pro = null;//属性集合对象
	static InputStream in = null; //属性文件流。
	/**
	 * Serialises writeProp's read-modify-write of the file; getters read pro without taking it.
	 */
	private static final Lock lock = new ReentrantLock();

	static boolean active;
	static String dnum, devicemodel,activekey, didtoken,token,huanid,licensetype,licensedata;
	static {
		// If the file is missing or unreadable the error is logged and pro stays an empty
		// Properties, so every getter returns null instead of throwing.
		try {
			pro = new Properties();//属性集合对象
			in = new FileInputStream(PROP_PATH);
			Log.e(TAG,(in==null)+"");
			pro.load(in);     //将属性文件流装载到Properties对象中
		} catch (Exception e) {
			Log.e(TAG, "36  e:" + e);
		}finally {
			try {
				if (in!=null){
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			in=null;
		}
		
		
		active = false;
		
	}

	public static void writeProp(String key, String value) {
		FileInputStream is = null;
		FileOutputStream os = null;
		try {
			lock.lock();
			// The file is reloaded before the change so keys written since class load are kept
			// when the whole set is stored back.
			pro = new Properties();
			is = new FileInputStream(PROP_PATH);
			pro.load(is);
			// The input is closed before the same path is opened for writing; the finally block
			// closes both again and unlocks even when loading or storing fails.
			is.close();
			pro.setProperty(key, value);
			os = new FileOutputStream(PROP_PATH);
			pro.store(os, "Copyright (c) Acme Labs");
			os.close();
		} catch (Exception e) {
			Log.e(TAG, "85 e:" + e);
		} finally {
			try {
				if (is != null) is.close();
				if (os != null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			lock.unlock();
		}
	}

	public static boolean isActive() {
		// Only the exact, case-sensitive value "true" counts; a missing key or "TRUE" gives false.
		if (pro.getProperty("active") != null && pro.getProperty("active").equals("true"))
			active = true;
		else
			active = false;
		return active;
	}

	public static void setActive(boolean active) {
		writeProp("active", String.valueOf(active));
		THTF.active = active;
	}
	

	public static String getDnum() {
		dnum = pro.getProperty("dnum");
		return dnum;
	}

	public static void setDnum(String dnum) {
		// As in every setter here, String.valueOf turns a null argument into the text "null", so
		// setDnum(null) stores "null" and getDnum then returns that string, while the dnum field
		// holds null.
		writeProp("dnum", String.valueOf(dnum));
		THTF.dnum = dnum;
	}
	
	public static String getDevicemodel(){
		devicemodel = pro.getProperty("devicemodel");
		return devicemodel;
	}
	
	public static void setDevicemodel(String devicemodel){
		writeProp("devicemodel", String.valueOf(devicemodel));
		THTF.devicemodel = devicemodel;
	}
	
	public static String getActivekey(){
		activekey = pro.getProperty("activekey");
		return activekey;
	}
	
	public static void setActivekey(String activekey){
		writeProp("activekey", String.valueOf(activekey));
		THTF.activekey = activekey;
	}
	
	public static String getDidtoken(){
		didtoken = pro.getProperty("didtoken");
		return didtoken;
	}
	
	public static void setDidtoken(String didtoken){
		writeProp("didtoken", String.valueOf(didtoken));
		THTF.didtoken = didtoken;
	}
	
	
	public static String getToken(){
		token = pro.getProperty("token");
		return token;
	}
	
	public static void setToken(String token){
		writeProp("token", String.valueOf(token));
		THTF.token = token;
	}
	
	
	public static String getHuanid(){
		huanid = pro.getProperty("huanid");
		return huanid;
	}
	
	public static void setHuanid(String huanid){
		writeProp("huanid", String.valueOf(huanid));
		THTF.huanid = huanid;
	}
	
	
	public static String getLicensetype(){
		licensetype = pro.getProperty("licensetype");
		return licensetype;
	}
	
	public static void setLicensetype(String licensetype){
		writeProp("licensetype", String.valueOf(licensetype));
		THTF.licensetype = licensetype;
	}
	
	public static String getLicensedata(){
		licensedata = pro.getProperty("licensedata");
		return licensedata;
	}
	
	public static void setLicensedata(String licensedata){
		writeProp("licensedata", String.valueOf(licensedata));
		THTF.licensedata = licensedata;
	}

}

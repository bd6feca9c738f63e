/*
 * Registration request carrying device ID, token and user ID. pack writes them as single-quoted
 * JSON-style text in UTF-8. parse reads that text back through Gson, whose lenient reading accepts
 * single quotes, and copies the three values.
 */
package com.fennorix.featmessage.protocol.pack;

import android.util.Log;

import com.google.gson.Gson;
import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.protocol.pack.exception.PackException;

/**
 * 注册
 *
 */
public class RegisterPackage extends FeatPackage {
	
	private static final String TAG = "RegisterPackage";

	private String deviceId = null;

	private String token = null;
	
	private String userId = null;
	
	public String getDeviceId() {
		return deviceId;
	}

	public String getToken() {
		return token;
	}

	@Override
	public short getTransactCode() {
		return FeatConstants.PACK_REGISTER;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public byte[] pack() {
		StringBuffer regData = new StringBuffer();
		// Values are inserted as they are, so a null field is written as the text null inside
		// quotes, e.g. 'token':'null'.
		regData.append("{")
				.append("'deviceId':"+"'"+deviceId+"'")
				.append(",'token':"+"'"+token+"'")
				.append(",'userId':"+"'"+userId+"'")
				.append("}");
		try {
			return regData.toString().getBytes("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			throw new PackException("组包异常：" + e.getMessage(), e);
		}
	}

	@Override
	public void parse() {
		try {
			String registerPackage = new String(getData(),"UTF-8");
			Gson gson = new Gson();
			// Gson fills a temporary RegisterPackage by field name, and its three String fields
			// match the keys that pack writes. On any failure the fields keep their earlier
			// values.
			RegisterPackage registerOutUser= gson.fromJson(registerPackage, RegisterPackage.class);
			
			this.deviceId = registerOutUser.getDeviceId();
			this.token = registerOutUser.getToken();
			this.userId = registerOutUser.getUserId();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

/*
 * Builds an incoming packet from a transaction code and its raw payload. It picks the subclass for
 * the code, stores the code and payload on it, then runs parse, so callers get an object whose
 * fields are already decoded.
 */
package com.fennorix.featmessage.protocol.pack;

import com.fennorix.featmessage.FeatConstants;

/**
 * 包工厂，根据从服务器获取的消息包类型编码，获取对应的包处理类
 *
 */
public class FeatPackageFactory {
	
	public static FeatPackage createPackage(short transferCode,byte[] data){
		FeatPackage featPackage = getFeatPackage(transferCode);
		featPackage.setTransactCode(transferCode);
		featPackage.setData(data);
		
		// Must follow setData, because each parser reads getData().
		featPackage.parse();
		
		return featPackage;
	}
	
	private static FeatPackage getFeatPackage(short transferCode){
		FeatPackage featPackage = null;
		
		switch (transferCode) {
		case FeatConstants.PACK_PUSH_DATA:
			featPackage = new PushDataPackage();
			break;
		case FeatConstants.PACK_BATCH:
			featPackage = new BatchDataPackage();
			break;
		case FeatConstants.PACK_REGISTER_RES:
			featPackage = new RegisterResPackage();
			break;
		case FeatConstants.PACK_UNREGISTER:
			featPackage = new UnRegisterPackage();
			break;

		// Any other code gives an UnknownPackage, whose parse does nothing and whose
		// getTransactCode reports PACK_UNKNOWN.
		default:
			featPackage = new UnknownPackage();
			break;
		}
		return featPackage;
	}

}

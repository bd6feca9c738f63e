package com.fennorix.featmessage.protocol.pack;

/**
 * 包工厂，根据从服务器获取的消息包类型编码，获取对应的包处理类
 *
 */
public class FeatPackageFactory {
	
	public static FeatPackage createPackage(short transferCode,byte[] data){
		FeatPackage featPackage = getFeatPackage(transferCode);
		// Data must be set before parse, because every parse reads getData().
		featPackage.setTransactCode(transferCode);
		featPackage.setData(data);
		
		featPackage.parse();
		
		return featPackage;
	}
	
	private static FeatPackage getFeatPackage(short transferCode){
		FeatPackage featPackage = null;
		
		switch (transferCode) {
		case 4:
			featPackage = new PushDataPackage();
			break;
		case 7:
			featPackage = new BatchDataPackage();
			break;
		case 1:
			featPackage = new RegisterResPackage();
			break;
		case 6:
			featPackage = new UnRegisterPackage();
			break;

		// Any other code, such as 0, 2, 3 or 5, yields an UnknownPackage, so the result is never
		// null.
		default:
			featPackage = new UnknownPackage();
			break;
		}
		return featPackage;
	}

}

/*
 * Keeps one MINA socket connection to the host and port in ConnectProperty open and registered.
 * start sets isRun, opens the connection on a background thread, and then runs a loop that, every
 * heartBeatOffset ms, posts a status message, reconnects when the link looks dead and sends a
 * heartbeat while registered. The adapter is given this task as its listener, and the session
 * callbacks update the volatile session, isRegistered and receiverIdleNum fields that the loop
 * reads. Status and data reach the app's listeners through receiverHandler.
 */
package com.fennorix.featmessage.service;

import android.os.Message;
import android.util.Log;

import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.protocol.FeatCodeFactory;
import com.fennorix.featmessage.protocol.pack.BatchDataPackage;
import com.fennorix.featmessage.protocol.pack.HeartBeatPackage;
import com.fennorix.featmessage.protocol.pack.PushDataPackage;
import com.fennorix.featmessage.protocol.pack.RegisterResPackage;
import com.fennorix.featmessage.protocol.pack.UnRegisterPackage;
import com.fennorix.featmessage.service.connector.FeatConnectionListenter;
import com.fennorix.featmessage.service.connector.FeatConnectorIoHandlerAdapter;
import com.fennorix.featmessage.service.handler.BatchDataHandler;
import com.fennorix.featmessage.service.handler.HeartBeatHandler;
import com.fennorix.featmessage.service.handler.PushDataInHandler;
import com.fennorix.featmessage.service.handler.RegisterHandler;
import com.fennorix.featmessage.service.handler.UnRegisterHandler;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 连接器
 */
public class ConnectorTask implements FeatConnectionListenter {
	private static final String TAG = "ConnectorTask";
	volatile IoSession session = null;
	volatile NioSocketConnector connector = null;
	/**
	 * The handler is created along with the task, so the task must be built on a thread that has a
	 * Looper, and listener callbacks then run on that thread.
	 */
	ReceiverHandler receiverHandler = new ReceiverHandler(this);
	// 心跳间隔时间
	Long heartBeatOffset = 9000L;
	ConnectProperty connectProperty = null;
	// 监听运行状态
	volatile boolean isRun = false;
	// 消息信息是否注册；
	volatile boolean isRegistered = false;
	// 没有收到消息数
	volatile int receiverIdleNum = 0;
	
	public ConnectorTask(ConnectProperty connectProperty){
		this.connectProperty = connectProperty;
	}

	/**
	 * 状态改变
	 */
	final void onStatus(){
		Message msg = new Message();
		msg.what = FeatConstants.PACK_STATUS;
		receiverHandler.sendMessage(msg);
	}

	/**
	 * 打开连接
	 */
	final void openConnect() {
		// Connecting blocks in awaitUninterruptibly, so it runs on its own thread and the caller,
		// often the heartbeat loop, returns at once.
		new Thread(new Runnable() {
			public void run() {
				try {
					isRegistered = false;
					try {
						// The previous session and connector are torn down first so that a
						// reconnect does not leave an old connection open.
						if (session != null) {
							session.close(true);
						}
						if (connector != null) {
							connector.dispose();
						}
					} catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
					}
					connector = new NioSocketConnector();
					FeatConnectorIoHandlerAdapter connectorIoHandlerAdapter = new FeatConnectorIoHandlerAdapter(
							ConnectorTask.this);
					connector
							.getFilterChain()
							.addLast("myChin",
									new ProtocolCodecFilter(new FeatCodeFactory()));
					connector.setHandler(connectorIoHandlerAdapter);

					// Connect attempts time out after 30000 ms, and timeouts are checked every
					// 60000 ms.
					connector.setConnectTimeoutMillis(1000 * 30);
					connector.setConnectTimeoutCheckInterval(1000 * 60);
					ConnectFuture connectFuture = connector
							.connect(new InetSocketAddress(connectProperty.getHost() , connectProperty.getPort()));
					// 等待连接创建完成
					connectFuture.awaitUninterruptibly();
					session = connectFuture.getSession();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				} finally {
					// If close ran while this thread was connecting, isRun is false and the
					// connection just made is torn down again.
					if (!isRun) {
						close();
					}
				}
			}
		}).start();
		this.receiverIdleNum = 0;
	}
	

	/**
	 * 关闭
	 */
	public void close(){
		// Clearing isRun makes the heartbeat loop exit after its current sleep.
		isRun = false;
		isRegistered = false;
		try {
			if (session != null) {
				session.close(true);
			}
			if (connector != null) {
				connector.dispose();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		onStatus();
	}
	/**
	 * 发生连接异常
	 */
	public void exceptionCaught(IoSession session, Throwable cause) {
		// The session is left open, but with isRegistered false the heartbeat loop reconnects on
		// its next tick.
		isRegistered = false;
		onStatus();
		Log.e(TAG, "连接失败：" + cause.getMessage(), cause);
	}


	public ConnectProperty getConnectProperty() {
		return connectProperty;
	}


	public void messageReceived(IoSession session, Object message) {
		// Any inbound package counts as a sign of life and resets the count of unanswered
		// heartbeats.
		receiverIdleNum = 0;
		if (message instanceof RegisterResPackage) { // 注册成功
			isRegistered = true;
			Message msg = new Message();
			msg.what = FeatConstants.PACK_STATUS;
			receiverHandler.sendMessage(msg);
		} else if (message instanceof PushDataPackage) { // 收到消息
			// 消息处理
			new PushDataInHandler(receiverHandler, (PushDataPackage) message).start(this.session);
		} else if (message instanceof UnRegisterPackage) { // 通知反注册
			new UnRegisterHandler(receiverHandler, (UnRegisterPackage) message).start(this.session);
		} else if (message instanceof BatchDataPackage) { // 收到消息
			// 消息处理
			new BatchDataHandler(receiverHandler, (BatchDataPackage) message).start(this.session);
		}
	}

	public void sessionClosed(IoSession session) {
		// Only state is cleared here; the heartbeat loop sees that registration is gone and
		// reopens the connection.
		isRegistered = false;
		onStatus();
		Log.d(TAG, "连接被关闭");

	}

	public void sessionCreated(IoSession session) {

	}

	public void sessionOpened(IoSession session) {
		Log.d(TAG, "连接打开，开始注册...");
		isRegistered = false;
		this.session = session;
		onStatus();
		// Registration is sent as soon as the session opens; isRegistered becomes true only when a
		// RegisterResPackage arrives in messageReceived.
		new RegisterHandler(connectProperty.getUserId(), connectProperty.getDeviceId(), connectProperty.getToken()).start(session);
	}


	public void setConnectProperty(ConnectProperty connectProperty) {
		this.connectProperty = connectProperty;
	}
	
	/**
	 * 启动connector;
	 */
	public void start(){
		// isRun is set before openConnect so that its finally block does not close the connection
		// it has just made.
		isRun = true;
		// 打开connector
		openConnect();
		
		new Thread(new Runnable() {
			public void run() {
				try {
					// The first check waits one interval (9000 ms) so that the first connect and
					// registration have time to finish.
					Thread.sleep(heartBeatOffset);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
				HeartBeatPackage hBp = new HeartBeatPackage();

				while (isRun) {
					try {
						Log.d(TAG, "session有效性:"
								+ (session == null ? " session == null "
										: session.isConnected()) + " 注册状态:"
								+ isRegistered);
						Message msg = new Message();
						msg.what = FeatConstants.PACK_STATUS;
						receiverHandler.sendMessage(msg);
						// 检查连接是否异常;
						if (isRun && (receiverIdleNum > 6 || !isRegistered 
								|| session == null || !session.isConnected())) {
							openConnect();
						}
						if (isRegistered) {
							// 发送心跳
							new HeartBeatHandler(hBp).start(session);
							// This counts the heartbeats sent; messageReceived sets it back to 0
							// on any inbound package.
							receiverIdleNum++;
						}
						onStatus();
						Thread.sleep(heartBeatOffset);
					} catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
					}
				}
			}
		}).start();
	}
}

/*
 * Keeps one process-wide Smack XMPPConnection in a static field behind a lazily created singleton.
 * getConnection builds a new connection only when none exists or the current one is not connected.
 * Before building, it registers smackx packet providers and reads host and port from ApiUrls.
 * disconnect closes the connection and clears the field, so the next getConnection builds a fresh
 * one. XmppConnectTask calls getConnection, then connect and login on the result, and calls
 * disconnect when a step fails.
 */
package com.fennorix.xmpp;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.MultipleAddressesProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.provider.XHTMLExtensionProvider;
import org.jivesoftware.smackx.search.UserSearch;

import com.fennorix.api.ApiUrls;

/**
 * 获取与服务器的xmpp连接
 * 
 */
public class XmppConnectionManager {
	private XmppConnectionManager() {
	}

	/**
	 * All state lives in these static fields; the instance itself holds nothing, so every caller
	 * shares one connection and configuration.
	 */
	private static XmppConnectionManager instance = null;
	private static XMPPConnection connection = null;
	private static ConnectionConfiguration configuration = null;

	/**
	 * Creates the single instance on first call and returns it afterwards.
	 */
	public static XmppConnectionManager getInstance() {
		if (instance == null) {
			instance = new XmppConnectionManager();
		}
		return instance;
	}

	/**
	 * Registers parsers on the given ProviderManager, keyed by element name and namespace, so that
	 * matching IQ and message payloads are parsed into smackx packet objects. This runs each time
	 * a new connection is built.
	 */
	public void registerProviders(ProviderManager pm) {
		pm.addIQProvider("query", "jabber:iq:private",
				new PrivateDataManager.PrivateDataIQProvider());

		try {
			// Time and Version are loaded by class name; if the class is absent, the exception is
			// ignored and that provider is not registered.
			pm.addIQProvider("query", "jabber:iq:time",
					Class.forName("org.jivesoftware.smackx.packet.Time"));
		} catch (ClassNotFoundException e) {
		}

		pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im",
				new XHTMLExtensionProvider());

		pm.addExtensionProvider("x", "jabber:x:roster",
				new RosterExchangeProvider());
		pm.addExtensionProvider("x", "jabber:x:event",
				new MessageEventProvider());

		// The five chat-state elements share one namespace, so each element name is registered on
		// its own with a separate provider.
		pm.addExtensionProvider("active",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("composing",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("paused",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("inactive",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("gone",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());

		pm.addIQProvider("si", "http://jabber.org/protocol/si",
				new StreamInitiationProvider());
		pm.addExtensionProvider("x", "jabber:x:conference",
				new GroupChatInvitation.Provider());

		pm.addIQProvider("query", "http://jabber.org/protocol/disco#items",
				new DiscoverItemsProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#info",
				new DiscoverInfoProvider());
		pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
		pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user",
				new MUCUserProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin",
				new MUCAdminProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner",
				new MUCOwnerProvider());
		pm.addExtensionProvider("x", "jabber:x:delay",
				new DelayInformationProvider());
		try {
			pm.addIQProvider("query", "jabber:iq:version",
					Class.forName("org.jivesoftware.smackx.packet.Version"));
		} catch (ClassNotFoundException e) {
		}
		pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());

		// The offline namespace is registered twice: as an IQ provider for offline requests and as
		// an extension provider for offline info attached to messages.
		pm.addIQProvider("offline", "http://jabber.org/protocol/offline",
				new OfflineMessageRequest.Provider());
		pm.addExtensionProvider("offline",
				"http://jabber.org/protocol/offline",
				new OfflineMessageInfo.Provider());

		pm.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());

		pm.addIQProvider("query", "jabber:iq:search", new UserSearch.Provider());
		pm.addIQProvider("sharedgroup",
				"http://www.jivesoftware.org/protocol/sharedgroup",
				new SharedGroupsInfo.Provider());
		pm.addExtensionProvider("addresses",
				"http://jabber.org/protocol/address",
				new MultipleAddressesProvider());
	}

	public XMPPConnection getConnection() {
		// A connected instance is returned unchanged; only a null or dropped connection causes
		// providers to be registered again and a new connection to be built.
		if (connection == null || !connection.isConnected()) {
			// A static, process-wide Smack flag.
			Connection.DEBUG_ENABLED = true;// 是否开启Debug模式
			// 注册各种Provider
			registerProviders(ProviderManager.getInstance());
			// 配置用于创建连接的参数
			configuration = new ConnectionConfiguration(
					ApiUrls.getXmppHostUrl(), Integer.parseInt(ApiUrls
							.getXmppPortUrl()), ApiUrls.getXmppHostUrl());
			// The host string serves as both the socket host and the service name. A non-numeric
			// port throws NumberFormatException, which XmppConnectTask turns into result 4.
			configuration.setSASLAuthenticationEnabled(false);// 是否开启SASL认证
			configuration.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);// 禁用TLS安全传输
			// Smack will not reconnect by itself; a dropped connection reports not connected and
			// is replaced on the next getConnection.
			configuration.setReconnectionAllowed(false);// 是否允许自动重新连接
			configuration.setSendPresence(true);// 登录后改变用户状态
			// A static roster setting: incoming subscription requests are left to be approved by
			// hand, not accepted automatically.
			Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);// 订阅模式为手动确定
			// The new connection is not yet open; callers must call connect and then login.
			connection = new XMPPConnection(configuration);
		}
		return connection;
	}

	/**
	 * Errors while closing are ignored, and the field is cleared either way so the next
	 * getConnection starts fresh.
	 */
	public void disconnect() {
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Exception e) {
			}
			connection = null;
		}
	}
}

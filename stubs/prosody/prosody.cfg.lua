-- Prosody (Debian's prosody 0.12) for the app's XMPP connection, on loopback only (see README).
-- The app logs in with legacy jabber:iq:auth (XEP-0078, mod_legacyauth), SASL and TLS off, so
-- plaintext authentication on an unencrypted stream is allowed here. The accounts are the pullUser/
-- pullPwd the HTTP stand-in hands out; it creates them with prosodyctl register <user> 127.0.0.1 <pwd>.
run_as_root = true
data_path = "/tmp/bangyang-prosody"
pidfile = "/tmp/bangyang-prosody/prosody.pid"
certificates = "/tmp/bangyang-prosody"
log = { info = "/tmp/bangyang-prosody/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
http_ports = { }
https_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"

modules_enabled = {
	"roster"; "legacyauth"; "saslauth"; "disco"; "presence"; "message"; "iq"; "ping"; "posix";
}
modules_disabled = { "tls"; "s2s"; "offline" }

VirtualHost "127.0.0.1"

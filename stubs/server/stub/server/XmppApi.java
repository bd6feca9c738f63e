// Part of the stand-in for the app's HTTP server (stubs/server; see README): the XMPP accounts. The XMPP
// server itself is real, Debian's prosody with the project's config (stubs/prosody/prosody.cfg.lua,
// started by the build); each pullUser/pullPwd the start-up sync hands out (SyncApi.pullAccount) is made
// an account of it on the route's xmppHost with prosodyctl register. The tests' devices all have the
// same (empty) device id, so the names are kept apart per stand-in by its address.
package stub.server;

import java.io.IOException;

public class XmppApi {

    private final StubServer server;

    XmppApi(StubServer server) {
        this.server = server;
    }

    /**
     * Registers the account {user, password} with prosody and hands it back. Every stand-in of this
     * machine shares the one prosody, so the user name is made this stand-in's own with its address.
     */
    String[] account(String[] account) {
        account[0] = account[0] + "_" + server.setting("bindAddress").replace('.', '_');
        String config = server.baseDir.resolve("../prosody/prosody.cfg.lua").normalize().toString();
        try {
            Process register = new ProcessBuilder("prosodyctl", "--config", config, "register",
                    account[0], server.setting("xmppHost"), account[1]).inheritIO().start();
            if (register.waitFor() != 0) {
                throw new IllegalStateException("prosodyctl register " + account[0] + " failed");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        return account;
    }
}

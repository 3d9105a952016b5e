// Stand-in for Getui push (com.igexin.sdk.PushManager). No push service exists here: it keeps what
// the app sets (initialised service, push on or off, the client id it is given on initialise, tags
// and the bound aliases); nothing is ever pushed.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushManager {

    /** setTag's answer: the tags are set. */
    public static final int TAG_SET = 0;
    /** setTag's answer: no client id yet (the service was never initialised). */
    public static final int TAG_NO_CLIENT_ID = 1;

    private static PushManager instance;

    private String clientId;
    private boolean serviceRunning;
    private boolean pushOn = true;
    private final List<String> tags = new ArrayList<String>();
    private final Set<String> aliases = new LinkedHashSet<String>();

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        serviceRunning = true;
    }

    public synchronized void stopService(Context context) {
        serviceRunning = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return serviceRunning && pushOn;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
        serviceRunning = clientId != null;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public String getVersion(Context context) {
        return "stand-in";
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized int setTag(Context context, Tag[] tagParam) {
        if (clientId == null) {
            return TAG_NO_CLIENT_ID;
        }
        tags.clear();
        for (Tag tag : tagParam) {
            tags.add(tag.getName());
        }
        return TAG_SET;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (clientId == null || alias == null || alias.length() == 0) {
            return false;
        }
        aliases.add(alias);
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (clientId == null) {
            return false;
        }
        return aliases.remove(alias);
    }

    /** The tags set last. */
    public synchronized List<String> getTags() {
        return new ArrayList<String>(tags);
    }

    /** The aliases bound to this client. */
    public synchronized Set<String> getAliases() {
        return new LinkedHashSet<String>(aliases);
    }
}
